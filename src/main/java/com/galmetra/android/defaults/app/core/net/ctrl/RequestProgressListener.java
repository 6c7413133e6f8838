package com.galmetra.android.defaults.app.core.net.ctrl;

/**
 * 上传进度回调接口
 */
public interface RequestProgressListener {

    /**
     * 上传进度回调接口
     *
     * @param contentLength  Http请求总字节数
     * @param bytesRead      已经写入写出流的字节数
     * @param isWriteToServer    当isWriteToServer = true的时候，表示将字节流写入了Http请求（上传进度）
     */
    void onRequestProgress(final long bytesRead, final long contentLength, final boolean isWriteToServer);

}
