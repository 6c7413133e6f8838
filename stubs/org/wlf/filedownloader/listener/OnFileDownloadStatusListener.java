// Stand-in for FileDownloader's OnFileDownloadStatusListener: told on the main thread how each download goes.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnFileDownloadStatusListener {

    /** Queued behind the downloads already running. */
    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    /** Connected; the file size is known. */
    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    /** Progress; downloadSpeed in KB/s, remainingTime in seconds (-1 if unknown). */
    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                    FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason extends Exception {

        public static final String TYPE_URL_ILLEGAL = "TYPE_URL_ILLEGAL";
        public static final String TYPE_STORAGE_SPACE_IS_FULL = "TYPE_STORAGE_SPACE_IS_FULL";
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";
        public static final String TYPE_NETWORK_TIMEOUT = "TYPE_NETWORK_TIMEOUT";

        private final String url;
        private final String type;

        /** type: one of the TYPE_ constants, or null for another failure. */
        public FileDownloadStatusFailReason(String url, String type, Throwable cause) {
            super(cause == null ? null : cause.getMessage(), cause);
            this.url = url;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
