/*
 * Holds mutable static download defaults: thread count, timeouts in milliseconds and a 4 KB copy
 * buffer size.
 */
package com.galmetra.android.mc.file.downloader;

public class DownloaderContext {
    /**线程数*/
    public static int THREAD_COUNT = 2;
    /**连接超时*/
    public static int CONNECTION_TIMEOUT = 5 * 1000;
    /**下载超时*/
    public static int DOWNLOAD_DATA_TIMEOUT = 60 * 60 * 1000;
    /**临时缓冲区大小*/
    public static int TEMP_BUFF_SIZE = 1024 * 4;

}
