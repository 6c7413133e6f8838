/*
 * Wraps an MPlayer for on-demand playback. init asks VHVodApi for a recording's playback info on
 * an OkHttp callback, and getData turns the reply into a dispatch URL, a rewritten server JSON, a
 * stream type, cue-point text and watermark settings; start then hands these to MPlayer. The
 * required order is init, then wait for event -273 on the listener, then start; calling start
 * earlier only reports error -2. Listener events, errors and the watermark view update are posted
 * to the main looper through mDispatcher. release drops the MPlayer and both display targets, and
 * a later init builds a fresh MPlayer and reattaches the stored listener.
 */
package com.pelvador.vod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;

import com.pelvador.framework.PelvadorSDK;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.player.Constants;
import com.pelvador.player.MPlayer;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.vod.VodPlayer;
import com.pelvador.player.vod.VodPlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class VHVodPlayer implements VHPlayer {
    private static final String TAG = "VHVodPlayer";
    /**
     * Set to null by release and recreated by init, which passes the same argument 2 as the
     * constructor.
     */
    private MPlayer mPlayer;
    private Context mContext;
    private VHPlayerListener mListener;
    /**
     * Bound to the main looper so that listener callbacks and view changes run on the main thread
     * instead of the OkHttp callback thread or the download thread.
     */
    private Handler mDispatcher;
    private SurfaceView mSurfaceView;
    private VodPlayerView vodPlayerView;

    private String mRecordId = "";
    /**
     * mLoading blocks a second request while one is pending; mInit becomes true only after a reply
     * parses successfully, and start checks it.
     */
    private boolean mLoading = false;
    private boolean mInit = false;

    /**
     * Both are filled by getData and passed to MPlayer.startPlay in start; mStreamType keeps its
     * last value when a reply has an empty uri.
     */
    private String mDefaultURLS = "";
    private String mDispatchURL = "";
    private String mStreamType = "hls_domainname";

    private String waterMarkUrl = "";//水印
    private int waterMarkGravity = 0;//水印位置
    /**
     * Holds the cue_point text from the last parsed reply; getCurePoint returns it and is empty
     * until a reply sets it.
     */
    private String curePoint = ""; //打点数据内容

    /**
     * 构造函数
     *
     * @param context 必传参数
     */
    public VHVodPlayer(Context context) {
        // The context is required up front because both MPlayer and the watermark drawable's
        // resources depend on it.
        if (context == null) {
            throw new IllegalArgumentException("context must not null");
        }
        mContext = context;
        mPlayer = new MPlayer(context, 2);
        mDispatcher = new Handler(Looper.getMainLooper());
    }

    /**
     * The null check runs on the calling thread, while the listener is read again only when the
     * posted task runs on the main thread.
     */
    private void sendEvent(final int event, final String msg) {
        if (mListener != null) {
            mDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onEvent(event, msg);
                }
            });
        }
    }

    /**
     * The middle argument to onError is always 0 here.
     */
    private void sendError(final int errorCode, final String desc) {
        if (mListener != null) {
            mDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError(errorCode, 0, desc);
                }
            });
        }
    }

    /**
     * 初始化 点播信息
     *
     * @param record_id 观看参数
     * @param token     观看参数
     */
    public void init(final String record_id, String token) {
        // setDisplay only stores the view while mPlayer is null, so a view set after release is
        // attached here. The SurfaceView takes precedence over the VodPlayerView.
        if (mPlayer == null) {
            mPlayer = new MPlayer(mContext, 2);
            if (mListener != null) {
                mPlayer.setListener(mListener);
            }
            if (mSurfaceView != null) {
                mPlayer.setDisplay(mSurfaceView);
            } else if (vodPlayerView != null) {
                mPlayer.setDisplay(vodPlayerView);
            }
        }
        // A second call made while a request is pending returns here without using its own
        // record_id or token; the pending reply alone decides mInit and mRecordId.
        mInit = false;
        if (mLoading) {
            return;
        }
        mLoading = true;
        VHVodApi.getWatchPlaybackInfo(record_id, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged as error "-1" under collection code 2004 and
                // reported to the listener as error -1.
                mLoading = false;
                LogReporter.getInstance().setErr("-1");
                LogReporter.getInstance().onCollection("2004", false, null);
                sendError(-1, "error network,please try later！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // mLoading is cleared before parsing so that a failed parse still allows another
                // init. getData reports its own errors. Success also requires mPlayer to be
                // non-null, so a release during the request leaves mInit false.
                mLoading = false;
                String result = response.body().string();
                if (getData(result, record_id) && mPlayer != null) {
                    mInit = true;
                    mRecordId = record_id;
                    sendEvent(-273, "init success");
                }
            }
        });
    }

    /**
     * 获取播放状态
     */
    @Override
    public Constants.State getState() {
        if (mPlayer != null) {
            return mPlayer.getState();
        }
        return null;
    }

    /**
     * 设置player 绑定的surface用于画面输出
     */
    @Override
    public void setDisplay(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        mSurfaceView = surfaceView;
        if (mPlayer != null) {
            mPlayer.setDisplay(mSurfaceView);
        }
    }

    public void setDisplay(VodPlayerView playerView) {
        if (playerView == null) {
            return;
        }
        vodPlayerView = playerView;
        if (mPlayer != null) {
            mPlayer.setDisplay(vodPlayerView);
        }
    }

    /**
     * 开始播放，未初始化时通过{@link VHPlayerListener#onError(int errId, int code, String desc)}通知
     */
    public void start() {
        if (mInit) {
            // The watermark is fetched only when the reply gave a nonzero position, a
            // VodPlayerView is bound and that view has no watermark yet.
            if (waterMarkGravity != 0 && vodPlayerView != null && vodPlayerView.getWaterMark() == null) {
                setWaterMark();//获取水印
            }
            // The stream type is derived from the uri suffix in getData and must be set before
            // startPlay.
            mPlayer.setStreamType(mStreamType);
            mPlayer.startPlay(mDispatchURL, mDefaultURLS);
        } else {
            // Unlike sendError, this calls the listener directly on the caller's thread.
            if (mListener != null)
                mListener.onError(-2, 0, "请先初始化");

        }
    }

    @Override
    public void startPlay(String url) {
        // Plays a raw URL directly, without the stream type or dispatch URL that init prepares.
        if (mPlayer != null)
            mPlayer.startPlay(url);
    }

    /**
     * 停止视频数据接收和播放
     */
    @Override
    public void stop() {
        if (mPlayer != null)
            mPlayer.stop();
    }

    /**
     * 暂停视频播放
     */
    @Override
    public void pause() {
        if (mPlayer != null)
            mPlayer.pause();
    }

    /**
     * 恢复视频播放
     */
    @Override
    public void resume() {
        if (mPlayer != null)
            mPlayer.resume();
    }

    @Override
    public void release() {
        // mInit is cleared even when the player is already gone, so start reports -2 until a later
        // init succeeds.
        mInit = false;
        if (mPlayer != null) {
            mPlayer.release();
            // The display targets are dropped as well, so setDisplay must be called again before
            // or after the next init.
            mSurfaceView = null;
            vodPlayerView = null;
            mPlayer = null;
        }
    }

    /**
     * 定位seek
     */
    @Override
    public void seekto(long pos) {
        if (mPlayer != null)
            mPlayer.seekto(pos);
    }

    /**
     * 设置清晰度
     */
    public void setDPI(String dpi) {
        mPlayer.setDefinition(dpi);
    }

    /**
     * 设置播放速度，无播放器时返回1.0
     */
    @Override
    public float setSpeed(float f) {
        if (mPlayer != null) {
            return mPlayer.setSpeed(f);
        }
        return 1.f;
    }

    /**
     * 获取当前播放位置
     */
    @Override
    public long getPosition() {
        // Returns 0 after release.
        return mPlayer == null ? 0 : mPlayer.getPosition();
    }

    /**
     * 获取当前设置视频文件的总时长
     */
    @Override
    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    /**
     * 返回是否正在播放
     */
    @Override
    public boolean isPlaying() {
        return mPlayer.getState() == Constants.State.START;
    }

    /**
     * set player listener
     */
    @Override
    public void setListener(VHPlayerListener listener) {
        mListener = listener;
        mPlayer.setListener(mListener);
    }

    @Override
    public void setDrawMode(int mode) {
        mPlayer.setDrawMode(mode);
    }

    /**
     * 获取已缓冲位置
     *
     * @return 缓冲位置，非点播播放器时为0
     */
    public long getBufferedPosition() {
        if (mPlayer != null) {
            // Only an inner VodPlayer reports a buffered position; every other inner player kind
            // gives 0.
            if (mPlayer.mPlayer instanceof VodPlayer) {
                return mPlayer.mPlayer.getContentBufferedPosition();
            }
        }
        return 0;
    }

    public boolean isFreeSeekAble() {
        if (mPlayer != null) {
            return mPlayer.isFreeSeekAble();
        } else {
            // With no player, seeking is reported as unrestricted.
            return true;
        }
    }

    public void setFreeSeekAble(boolean freeSeekAble) {
        if (mPlayer != null) {
            mPlayer.setFreeSeekAble(freeSeekAble);
        }
    }


    @Override
    public void setLogParam(String param) {

    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer player) {

    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer player) {

    }

    /*
     * 解析点播信息，成功返回true；
     * data 字段替换为 default_server
     * */
    private boolean getData(String data, String recordId) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.optString("msg");
            // optInt gives 0 when code is missing, so a reply without a code takes the error
            // branch.
            final int code = jsonObject.optInt("code");
            // Any code other than 200 is passed to the listener as error -1 with the server's msg.
            // A missing data object throws here and is reported by the catch block instead; a
            // missing watermark object means no watermark.
            if (code == 200) {
                JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                // These fields are written before later steps that can throw, so a reply that
                // fails further down still replaces the cue point and watermark values.
                curePoint = dataJsonObject.optString("cue_point");//打点内容
                String definition = dataJsonObject.optString("definition");
                JSONObject defaultServer = dataJsonObject.optJSONObject("default_server");
                String dispatchServer = dataJsonObject.optString("dispatch_server");
                JSONObject waterMark = dataJsonObject.optJSONObject("watermark");
                waterMarkUrl = waterMark != null ? waterMark.optString("url") : "";
                // Position 0, or a missing watermark object, turns the watermark off in start;
                // values 1 to 4 are mapped to a placement in setWaterMark.
                waterMarkGravity = waterMark != null ? waterMark.optInt("position") : 0;
                //for log
                LogInfo.getInstance().roomId = recordId;
                if (mPlayer != null) {
                    mPlayer.setLogParam(LogInfo.getInstance().toString());
                }
                // Unlike the opt calls, getString throws when uri is absent, and a null
                // default_server throws as well; both cases end in the catch block.
                String uri = defaultServer.getString("uri");
                if (!TextUtils.isEmpty(uri)) {
                    if (uri.endsWith(".mp4")) {
                        mStreamType = "mp4_domainname";
                    } else {
                        mStreamType = "hls_domainname";
                    }
                }

                String rand = defaultServer.optString("rand");
                // With dispatch_server D, rand R, uri U and definition Q this yields
                // D/api/dispatch_replay?webinar_id=<app id>&rand=R&uid=id&uri=U&quality=Q&bu=1,
                // with the values appended as they are.
                mDispatchURL = dispatchServer + "/api/dispatch_replay?" +
                        "webinar_id=" + PelvadorSDK.getInstance().getAPP_ID() +
                        "&rand=" + rand +
                        "&uid=id" +
                        "&uri=" + uri +
                        "&quality=" + definition +
                        "&bu=1";
                // Only data is replaced, so mDefaultURLS keeps code, msg and any other top-level
                // keys, while data becomes the default_server object.
                jsonObject.put("data", defaultServer);
                mDefaultURLS = jsonObject.toString();
                L.i(TAG, "mDefaultURLS:" + mDefaultURLS);
                success = true;
                LogReporter.getInstance().onCollection("2004", null);
            } else {
                // The logged error joins code and message, so code 404 with msg "x" becomes
                // "404:x".
                LogReporter.getInstance().setErr(code + ":" + msg);
                LogReporter.getInstance().onCollection("2004", false, null);
                sendError(-1, msg);
                success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or field error is logged as "-2" but reaches the listener as error -1 with
            // the exception's message.
            LogReporter.getInstance().setErr("-2");
            LogReporter.getInstance().onCollection("2004", false, null);
            sendError(-1, e.getMessage());
        }
        return success;
    }

    /**
     * 获取 打点数据内容
     *
     * @return curePoint
     */
    public String getCurePoint() {
        return curePoint;
    }

    private void setWaterMark() {
        new Thread(new Runnable() {//下载水印
            @Override
            public void run() {
                try {
                    // Runs on a new thread for each qualifying start call, with 5-second connect
                    // and read timeouts.
                    URL url = new URL(waterMarkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    final Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    //回到主线程，设置水印
                    mDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view is checked again on the main thread because release or
                            // another download may have changed it since start.
                            if (vodPlayerView != null && vodPlayerView.getWaterMark() == null) {
                                vodPlayerView.setWaterMark(drawable);
                                // Position 1 maps to left, 2 to right, 3 to right bottom and 4 to
                                // left bottom. Any other value still sets the image but leaves the
                                // view's gravity unchanged.
                                switch (waterMarkGravity) {//水印位置
                                    case 1:
                                        vodPlayerView.setWaterMarkGravity(Gravity.LEFT);
                                        break;
                                    case 2:
                                        vodPlayerView.setWaterMarkGravity(Gravity.RIGHT);
                                        break;
                                    case 3:
                                        vodPlayerView.setWaterMarkGravity(Gravity.RIGHT | Gravity.BOTTOM);
                                        break;
                                    case 4:
                                        vodPlayerView.setWaterMarkGravity(Gravity.LEFT | Gravity.BOTTOM);
                                        break;
                                }
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
