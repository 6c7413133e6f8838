/*
 * Builds and sends HTTP calls to the API base stored in PelvadorSDK. getBaseBuilder and
 * getMultipartBodyBuild start each form with the same identity fields, and getRequest turns a
 * relative path into a POST carrying the atom header. The shared OkHttpClient runs these calls
 * synchronously in initSDK and asynchronously in sendMsg. ProgressRequestBody streams a file
 * upload in chunks and reports progress on the main thread, and getCacheClient supplies a separate
 * client with a disk cache.
 */
package com.pelvador.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.logmanager.L;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class VHAPI {
    private final static String TAG = "VHAPI";
    /**
     * Created on the first getOkHttpClient call and reused by every later request.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Set on the first getCacheClient call.
     */
    public static OkHttpClient mCacheClient;
    private static final String client = "android";

    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * Every form request carries the same identity fields from the PelvadorSDK singleton, so init
     * must run first or they go out as empty strings.
     */
    public static FormBody.Builder getBaseBuilder(String accessToken) {
        return new FormBody.Builder()
                .add("client", client)
                .add("app_id", PelvadorSDK.getInstance().APP_ID)
                .add("package_check", PelvadorSDK.getInstance().packageCheck)
                .add("third_party_user_id", PelvadorSDK.getInstance().mUserId)
                .add("access_token", accessToken);
    }

    /**
     * Multipart counterpart of getBaseBuilder with the same identity fields, for bodies that also
     * carry file parts.
     */
    public static MultipartBody.Builder getMultipartBodyBuild(String accessToken) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("client", client)
                .addFormDataPart("app_id", PelvadorSDK.getInstance().APP_ID)
                .addFormDataPart("package_check", PelvadorSDK.getInstance().packageCheck)
                .addFormDataPart("third_party_user_id", PelvadorSDK.getInstance().mUserId)
                .addFormDataPart("access_token", accessToken);
    }

    /**
     * url is a relative path, so "v1/init/start" is appended to mAPIHost. Every request built here
     * is a POST.
     */
    public static Request getRequest(String url, RequestBody body) {
        return new Request.Builder()
                .addHeader("atom", PelvadorSDK.getInstance().mAtom)
                .url(PelvadorSDK.getInstance().mAPIHost + url)
                .post(body)
                .build();
    }

    /**
     * Blocks on execute, so it must run off the main thread. Returns the body text on a 2xx
     * response, and null on any other status or an IOException.
     */
    public static String initSDK() {
        FormBody.Builder builder = VHAPI.getBaseBuilder("pelvador");
        Request request = VHAPI.getRequest("v1/init/start", builder.build());
        Call call = VHAPI.getOkHttpClient().newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*************** 发送消息**************/

    public static void sendMsg(String msg, String accessToken, String type, String channelId, String roomId, Callback callback) {
        sendMsg(msg, accessToken, type, channelId, roomId, "0", callback);
    }
    /**
     * roomId is optional, but msg, type, channelId and no_audit are always added as form fields.
     */
    public static void sendMsg(String msg, String accessToken, String type, String channelId, String roomId, String no_audit, Callback callback) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(accessToken);
        builder.add("body", msg);
        builder.add("type", type);
        // Carries the current user info JSON, which is empty if setUserInfo was never called.
        builder.add("context", PelvadorSDK.getInstance().getmUserInfo());
        builder.add("channel_id", channelId);
        builder.add("no_audit", no_audit);
       if (!TextUtils.isEmpty(roomId)){
           builder.add("room_id",roomId);
       }
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v2/message/send", builder.build()));
        // A null callback falls back to DefaultCallback, which only logs the outcome.
        if (callback == null) {
            call.enqueue(new VHAPI.DefaultCallback());
        } else {
            call.enqueue(callback);
        }

    }



    public static class DefaultCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            L.e(TAG, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body and closes it, releasing the connection.
            String body = response.body().string();
            L.i(TAG, body);
        }

    }

    /*************** 上传文件**************/


    public static class ProgressRequestBody extends RequestBody {
        protected File file;
        protected String contentType;
        protected ProgressListener listener;
        private Handler handler;

        /**
         * The handler is bound to the main looper, so the listener runs on the main thread
         * whichever thread OkHttp writes from.
         */
        public ProgressRequestBody(String contentType, File file, ProgressListener listener) {
            this.file = file;
            this.contentType = contentType;
            this.listener = listener;
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(contentType);
        }

        @Override
        public long contentLength() throws IOException {
            // The file length is sent as Content-Length, so the file must not change between this
            // call and writeTo.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = Okio.source(file);
                final Buffer buf = new Buffer();
                // A one-element array lets the posted Runnable change the count. Posts run in
                // order on the main thread, so for a 5000-byte file read as 2048, 2048 and 904
                // bytes the listener sees 2952, 904 and then 0 with done true.
                Long[] remaining = {contentLength()};
                final Long total = contentLength();
                // Reads at most 2048 bytes per pass; read returns -1 at end of file.
                for (long finalReadCount; (finalReadCount = source.read(buf, 2048)) != -1; ) {
                    sink.write(buf, finalReadCount);
                    if (listener != null) {
                        final long finalReadCount1 = finalReadCount;
                        // progress is reported on the main thread
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The subtraction happens when the Runnable runs, not when the
                                // chunk is written, so progress may trail the actual upload.
                                listener.onProgress(total, remaining[0] -= finalReadCount1, remaining[0] == 0);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Read or write exceptions are printed, not rethrown.
                e.printStackTrace();
            } finally {
                if (source != null) {
                    source.close();
                }
            }

        }

        public interface ProgressListener {
            /**
             * total and remaining are in bytes; done is true once remaining reaches zero.
             */
            void onProgress(long total, long remaining, boolean done);
        }
    }


    /**
     * The context is used only on the first call, to place a 10 MiB (10 * 1024 * 1024 = 10,485,760
     * bytes) cache in its cache directory. This client connects with a 3-second timeout instead of
     * 10.
     */
    public static OkHttpClient getCacheClient(Context mContext) {
        if (mCacheClient == null) {
            Cache cache = new Cache(mContext.getCacheDir(), 10 * 1024 * 1024);
            mCacheClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .build();
        }
        return mCacheClient;
    }
}
