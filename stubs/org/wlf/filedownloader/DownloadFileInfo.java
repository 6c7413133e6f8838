// Stand-in for FileDownloader's DownloadFileInfo: one download (its url, where it is saved, its size and how much of it
// is downloaded).
package org.wlf.filedownloader;

import java.io.File;

public class DownloadFileInfo {

    static final int STATUS_WAITING = 1;
    static final int STATUS_PREPARING = 2;
    static final int STATUS_DOWNLOADING = 3;
    static final int STATUS_PAUSED = 4;
    static final int STATUS_COMPLETED = 5;
    static final int STATUS_FAILED = 6;
    /** Only told to listeners: connected, the size is known (the status is then STATUS_DOWNLOADING). */
    static final int STATUS_PREPARED = 7;

    private final String url;
    private final String fileDir;
    private final String fileName;
    volatile long fileSize;
    volatile long downloadedSize;
    int status;
    /** The task that may download this file; a running task whose token this no longer is stops. */
    volatile Object task;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    /** fileDir/fileName; until it is complete the download is in this path + ".temp". */
    public String getFilePath() {
        return fileDir + File.separator + fileName;
    }

    /** The file's size in bytes, 0 while unknown. */
    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }
}
