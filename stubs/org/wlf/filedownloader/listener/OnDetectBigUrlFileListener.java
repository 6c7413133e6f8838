// Stand-in for FileDownloader's OnDetectBigUrlFileListener: the answer of FileDownloader.detect(url).
package org.wlf.filedownloader.listener;

public interface OnDetectBigUrlFileListener {

    /** The url is not yet a download: here is its file name, the configured folder and its size (0 if unknown). */
    void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize);

    /** The url is already a download (start, pause or delete it by url). */
    void onDetectUrlFileExist(String url);

    void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason);

    class DetectBigUrlFileFailReason extends Exception {

        public DetectBigUrlFileFailReason(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
