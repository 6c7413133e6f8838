/*
 * Plays a live room. start checks its input, then asks VHLssApi for watch info on an OkHttp
 * thread. The reply is parsed into a dispatch URL, a fallback JSON string and watermark settings,
 * which are handed to the wrapped MPlayer. Events and errors raised here are posted to the main
 * looper through one Handler. Once playback starts, the player is passed to PelvadorSDK.join as an
 * IVHService, and room messages reaching onMessage become listener events. Most controls forward
 * to MPlayer; seek, speed, duration and file playback do nothing for live streams.
 */
package com.pelvador.lss.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;

import com.pelvador.framework.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.lss.VHLssApi;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.player.MPlayer;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 直播播放器
 */
public class VHLivePlayer implements VHPlayer, IVHService {
    private static final String TAG = "VHLivePlayer";
    private Context mContext;
    private PelvadorConnectService.OnConnectStateChangedListener mOnConnectChangedListener;
    private VHPlayerListener mListener;
    private MPlayer mPlayer;
    /**
     * Set while a watch-info request is in flight, so repeated start calls don't issue a second
     * one; cleared on failure and after any response.
     */
    private boolean mLoading = false;
    /**
     * The whole watch-info reply with its data replaced by the default_server object, handed to
     * MPlayer.startPlay next to the dispatch URL.
     */
    private String mDefaultURLS;
    /**
     * Built by getData from the watch-info reply; stop and release never clear it, so resumeAble
     * stays true once a reply succeeded.
     */
    private String mDispatchURL;
    private String mRoomId;
    private String mLog;
    private String waterMarkUrl = "";
    /**
     * Watermark position from the reply: 1 left, 2 right, 3 right-bottom, 4 left-bottom; 0, also
     * used when the reply has no watermark object, turns the fetch off.
     */
    private int waterMarkGravity = 0;

    private VHLivePlayer() {
        mPlayer = new MPlayer(null, 1);
    }

    /**
     * 设置连接状态监听
     *
     * @param listener
     */
    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
        mOnConnectChangedListener = listener;
    }

    /**
     * 开始播放，需要授权后的唯一id和用户session，请根据开发文档自行获取
     */
    public void start(String roomId, String token) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(token)) {
            L.e(TAG, "roomId or accessToken should not be null");
            return;
        }
        // Only the START state is rejected; any other state goes on to a fresh watch-info fetch.
        if (mPlayer.getState() == Constants.State.START) {
            L.e(TAG, "player has already started");
            return;
        }
        // Playback begins asynchronously when the reply arrives; this method returns at once.
        disPatchURL(roomId, token);
    }

    /**
     * 获取当前播放器的状态
     *
     * @return 播放器状态
     */
    @Override
    public Constants.State getState() {
        return mPlayer.getState();
    }

    /**
     * 是否可以播放
     */
    public boolean resumeAble() {
        return !TextUtils.isEmpty(mDispatchURL);
    }

    /**
     * 设置清晰度
     *
     * @param dpi
     */
    public void setDPI(String dpi) {
        mPlayer.setDefinition(dpi);
    }

    /**
     * 播放器停止播放
     */
    @Override
    public void stop() {
        mPlayer.stop();
    }

    /**
     * 播放器暂停播放,需要在Resume调用后才可以继续播放
     */
    @Override
    public void pause() {
        mPlayer.pause();
    }

    /**
     * 调用pause方法后，需要继续播放调用此方法
     */
    @Override
    public void resume() {
        mPlayer.resume();
    }

    /**
     * 播放器释放资源,调用后播放器被销毁
     */
    @Override
    public void release() {
        // The listener is cleared first so no callback fires during stop and release. Once mPlayer
        // is null, only isPlaying and the async start path check for it, so no other call may
        // follow release.
        mListener = null;
        mPlayer.setListener(null);
        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
    }

    /**
     * 设置视频播放器
     */
    @Override
    public void setVideoPlayer(IVHVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        if (null != videoPlayer && videoPlayer instanceof VHVideoPlayerView) {
            // mContext comes only from a VHVideoPlayerView; setWaterMark needs it, and start
            // reaches setWaterMark only for that type.
            mContext = ((VHVideoPlayerView) videoPlayer).getContext();
        }
        mPlayer.setVideoPlayer(videoPlayer);
    }


    @Override
    public void setAudioPlayer(IVHAudioPlayer audioPlayer) {
        mPlayer.setAudioPlayer(audioPlayer);
    }

    /**
     * 是否正在播放
     *
     * @return true 正在播放 ； false 没有播放
     */
    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 设置播放监听
     *
     * @param listener 自定义的播放回调
     */
    @Override
    public void setListener(VHPlayerListener listener) {
        this.mListener = listener;
        mPlayer.setListener(listener);
    }

    @Override
    public long getDuration() {
        // Live streams have no duration or position, so both report 0.
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }


    /**
     * @param mode
     * 直播不支持指定位置播放
     */
    @Override
    public void seekto(long mode) {
    }

    @Override
    public float setSpeed(float speed) {
        // The requested speed is ignored and 1.0 is always reported.
        return 1.0f;
    }

    /**
     * @param drawMode
     * 设置画面模式
     */
    @Override
    public void setDrawMode(int drawMode) {
        mPlayer.setDrawMode(drawMode);
    }

    /**
     * @param path
     * 直播不支持根据文件地址播放
     */
    @Override
    public void startPlay(String path) {

    }


    /**
     * @param surface
     * 直播不支持设置surfaceView
     */
    @Override
    public void setDisplay(SurfaceView surface) {
    }

    /**
     * @param logParam
     * 直播不支持设置日志相关信息
     */
    @Override
    public void setLogParam(String logParam) {

    }

    /**
     * 获得频道号
     *
     * @return
     */
    @Override
    public String getChannelId() {
        return mRoomId;
    }

    /**
     * 获取缓冲进度的时间
     *
     * @return 已缓冲的视频时长
     */
    public int getRealityBufferTime() {
        return mPlayer.getRealityBufferTime();
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int code) {
        if (mOnConnectChangedListener != null) {
            mOnConnectChangedListener.onStateChanged(state, code);
        }
    }

    /**
     * 这里根据body里的type字段监听流状态变化 live_start / live_over / live_converted
     *
     * @param body 服务端下发的消息内容
     */
    @Override
    public void onMessage(String body) {
        //1、判断服务消息体是否正常
        if (TextUtils.isEmpty(body)) return;
        String serviceType, type;
        try {
            JSONObject jsonObject = new JSONObject(body);
            serviceType = jsonObject.optString("service_type");
            if (TextUtils.isEmpty(serviceType)) {//2、判断服务消息类型是否正常
                return;
            }
            //过滤非主流程消息，根据service_type字段进行处理
            switch (serviceType) {
                // Only service_room messages are handled; their data field is itself a JSON string
                // and is parsed a second time.
                case "service_room":
                    String data = jsonObject.optString("data");
                    jsonObject = new JSONObject(data);
                    type = jsonObject.optString("type");
                    if (TextUtils.isEmpty(type)) {//3、判断信令的消息类型是否正常
                        return;
                    }
                    if (type.equals("live_start")) {
                        // The inner data object, serialized again, becomes the event message;
                        // live_start posts -272 and live_over posts -273.
                        sendEvent(-272, jsonObject.toString());
                    } else if (type.equals("live_over")) {
                        sendEvent(-273, jsonObject.toString());
                    } else if (type.equals("live_converted")) {
                        // live_converted posts no event; it only calls MPlayer.pushMsgInfo, which
                        // is skipped after release.
                        if (mPlayer != null) mPlayer.pushMsgInfo();
                    }
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON at either level is logged and the message is dropped.
            e.printStackTrace();
        }
    }

    /**
     * 根据房间id获取播放信息
     *
     * @param roomId
     */
    private void disPatchURL(final String roomId, final String token) {
        if (mLoading) return;
        mLoading = true;
        // Both callbacks run on an OkHttp thread, so anything meant for the listener goes through
        // mDispatcher.
        VHLssApi.getWatchLiveInfo(roomId, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mLoading = false;
                LogReporter.getInstance().setErr("-1");
                LogReporter.getInstance().onCollection("2003", false, null);
                // A network failure is reported to LogReporter under 2003 as error -1, and
                // listeners get event -1.
                sendEvent(-1, "error network,please try later\uff01");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    L.i(TAG, result);
                    // getData fills mDispatchURL, mDefaultURLS, mLog and the watermark fields.
                    // mRoomId is set only when it returns true, and mPlayer is checked because
                    // release may have run while the request was pending.
                    if (getData(result, roomId, token)) {
                        mRoomId = roomId;
                        if (mPlayer != null) start();
                    }
                } finally {
                    // The flag is cleared even when reading the body or parsing throws.
                    mLoading = false;
                }
            }
        });
    }

    private void start() {
        if (mPlayer == null) return;
        mPlayer.setLogParam(mLog);
        Log.e(TAG, "start: " + mLog);
        mPlayer.startPlay(mDispatchURL, mDefaultURLS);
        // Joining happens after startPlay; onMessage and onConnectStateChanged are this player's
        // IVHService callbacks.
        PelvadorSDK.getInstance().join(this);
        // The watermark is downloaded only when the position is nonzero, the view is a
        // VHVideoPlayerView and it shows no watermark yet, so a later restart doesn't fetch it
        // again.
        if (waterMarkGravity != 0 && this.videoPlayer != null && this.videoPlayer instanceof VHVideoPlayerView && ((VHVideoPlayerView) this.videoPlayer).getWaterMark() == null) {
            setWaterMark();
        }
    }

    /**
     * Returns true only for code 200 with stream_status 1 or absent; every other outcome reports
     * to LogReporter and posts an error or event instead.
     */
    private boolean getData(String result, final String roomId, String accessToken) {
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String msg = jsonObject.optString("msg");
            int code = jsonObject.optInt("code");
            // A non-200 code reaches onError with the server msg and is logged under 2003 as
            // "code:msg".
            if (code != 200) {
                sendError(-1, msg);
                LogReporter.getInstance().setErr(code+":"+msg);
                LogReporter.getInstance().onCollection("2003", false, null);
                return ret;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            JSONObject streamInfo = data.optJSONObject("default_server");
            // A reply without stream_status is treated as live.
            int status = 1;//默认在直播状态
            if (data.has("stream_status")) {
                status = data.optInt("stream_status");
            }
            if (status == 1) {
                ret = true;
                LogInfo info = LogInfo.getInstance();
                info.roomId = roomId;
                mLog = LogInfo.getInstance().toString();
                Log.e(TAG, "getData: " + mLog);
                // For example, dispatch_server "S", room "r1", rand "7" and app_type 2 give
                // "S/api/dispatch_play?webinar_id=r1&rand=7&uid=id&bu=1&app_type=2".
                mDispatchURL = data.optString("dispatch_server") + "/api/dispatch_play?webinar_id=" + roomId +
                        "&rand=" + streamInfo.optString("rand") + "&uid=" + "id" + "&bu=1&app_type=" + data.optInt("app_type");
                // This changes jsonObject in place, so the string below is the full reply with
                // default_server standing where data was.
                jsonObject.put("data", streamInfo);
                mDefaultURLS = jsonObject.toString();
                L.i(TAG, "mDefaultURLS:" + mDefaultURLS);
                JSONObject waterMark = data.optJSONObject("watermark");
                // An absent watermark object means no watermark. An absent data or default_server
                // throws above, and the catch below turns it into a "-2" report and a false result.
                waterMarkUrl = waterMark != null ? waterMark.optString("url") : "";
                waterMarkGravity = waterMark != null ? waterMark.optInt("position") : 0;
            } else {//没有推流信息
                // When the stream isn't live, ret stays false, but the collection below still
                // reports 2003 without an error.
                sendEvent(-275, "There is no stream push !");
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            LogReporter.getInstance().setErr("-2");
            LogReporter.getInstance().onCollection("2003", false, null);
            return ret;
        }

        // Reached for every code-200 reply that parsed. If reporting itself throws, it is reported
        // again as error -2.
        try {
            LogReporter.getInstance().onCollection("2003", null);
        } catch (Exception e) {
            e.printStackTrace();
            LogReporter.getInstance().setErr("-2");
            LogReporter.getInstance().onCollection("2003", false, null);
        }
        return ret;
    }

    /**
     * Bound to the main looper, so listener callbacks and watermark view updates run on the UI
     * thread.
     */
    private Handler mDispatcher = new Handler(Looper.getMainLooper());

    private void sendEvent(final int event, final String msg) {
        // Checked both before posting and inside run, since release may null mListener between the
        // two.
        if (mListener != null) {
            mDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onEvent(event, msg);
                }
            });
        }
    }

    /**
     * Works like sendEvent but calls onError, passing 0 as the middle argument.
     */
    private void sendError(final int event, final String msg) {
        if (mListener != null) {
            mDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onError(event, 0, msg);
                }
            });
        }
    }

    /**
     * Kept alongside MPlayer's copy so start and setWaterMark can check its type and current
     * watermark.
     */
    private IVHVideoPlayer videoPlayer;

    private void setWaterMark() {
        // The download runs on a new thread; only the view update is posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 根据URL设置水印
                     */
                    URL url = new URL(waterMarkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 5 seconds; the resulting IOException
                    // ends the thread with no watermark set.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    InputStream inputStream = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    final Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    mDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread because another fetch may have set
                            // a watermark in the meantime.
                            if (videoPlayer != null && ((VHVideoPlayerView) videoPlayer).getWaterMark() == null) {
                                ((VHVideoPlayerView) videoPlayer).setWaterMark(drawable);
                                // A position outside 1 to 4 still shows the image but keeps the
                                // view's current gravity.
                                switch (waterMarkGravity) {
                                    case 1:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.LEFT);
                                        break;
                                    case 2:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.RIGHT);
                                        break;
                                    case 3:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.RIGHT|Gravity.BOTTOM);
                                        break;
                                    case 4:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.LEFT|Gravity.BOTTOM);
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


    /**
     * These private setters are reached only through Builder and forward straight to MPlayer.
     */
    private void setmConnectTimeout(int timeout) {
        mPlayer.setmConnectTimeout(timeout);
    }

    private void setmReconnectTimes(int times) {
        mPlayer.setmReconnectTimes(times);
    }

    private void setmBufferSeconds(int seconds) {
        mPlayer.setmBufferSeconds(seconds);
    }

    private void setmDecodeMode(int mode) {
        mPlayer.setmDecodeMode(mode);
    }

    private void setmStreamType(int type) {
        mPlayer.setmStreamType(type);
    }

    /**
     * Each Builder creates its player when constructed. Every setter applies at once, and build
     * returns that same instance each time it is called.
     */
    public static class Builder {
        VHLivePlayer player = new VHLivePlayer();

        /**
         * 设置自定义音频解码
         *
         * @param audiplayer 传入自定义音频播放器回调
         * @return Builder
         */
        public Builder audioPlayer(IVHAudioPlayer audiplayer) {
            player.setAudioPlayer(audiplayer);
            return this;
        }

        /**
         * 指定视频播放器
         *
         * @param player 核心播放器回调
         * @return Builder
         */
        public Builder videoPlayer(IVHVideoPlayer player) {
            this.player.setVideoPlayer(player);
            return this;
        }

        /**
         * 指定监听回调
         *
         * @param listener 回调
         * @return Builder
         */
        public Builder listener(VHPlayerListener listener) {
            player.setListener(listener);
            return this;
        }

        public Builder bufferSeconds(int buffer) {
            // Zero or negative values are ignored and MPlayer keeps its own setting;
            // reconnectTimes and connectTimeout follow the same rule.
            if (buffer > 0) {

                player.setmBufferSeconds(buffer);
            }
            return this;
        }

        /**
         * 设置重连次数
         * @param times 重连次数
         * @return Builder
         */
        public Builder reconnectTimes(int times) {
            if (times > 0) {
                player.setmReconnectTimes(times);
            }
            return this;
        }

        /**
         * 设置连接超时
         * @param timeout 超时时间
         * @return Builder
         */
        public Builder connectTimeout(int timeout) {
            if (timeout > 0) {
                player.setmConnectTimeout(timeout);
            }
            return this;
        }

        public VHLivePlayer build() {
            return player;
        }
    }
}
