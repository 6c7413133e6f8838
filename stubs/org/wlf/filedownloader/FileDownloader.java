// Stand-in for FileDownloader's FileDownloader: downloads files over HTTP (HttpURLConnection) into the folder each
// download names, a few at a time, resuming from the partial ".temp" file, with retries, and tells its listeners on
// the main thread how each download goes. The downloads it knows are kept in its own SharedPreferences, so after a
// restart they can be started (resumed), paused and deleted by url again.
package org.wlf.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener.DetectBigUrlFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDownloader {

    private static final String TAG = "FileDownloader";
    private static final long PROGRESS_INTERVAL_MS = 500;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService DETECTOR = Executors.newCachedThreadPool();
    private static final Map<String, DownloadFileInfo> FILES = new ConcurrentHashMap<>();
    private static final List<OnFileDownloadStatusListener> STATUS_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();
    private static FileDownloadConfiguration configuration;
    private static ExecutorService downloads;
    private static SharedPreferences records;

    private FileDownloader() {
    }

    /** Sets the configuration and loads the downloads known from earlier runs (complete, or paused). */
    public static void init(FileDownloadConfiguration config) {
        configuration = config;
        downloads = Executors.newFixedThreadPool(Math.max(1, config.downloadTaskSize));
        records = config.context.getSharedPreferences("org.wlf.filedownloader", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> record : records.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject((String) record.getValue());
                DownloadFileInfo info = new DownloadFileInfo(record.getKey(), json.getString("dir"),
                        json.getString("name"));
                info.fileSize = json.optLong("size");
                File file = new File(info.getFilePath());
                File temp = tempFile(info);
                info.downloadedSize = file.exists() ? file.length() : temp.length();
                info.status = file.exists() ? DownloadFileInfo.STATUS_COMPLETED : DownloadFileInfo.STATUS_PAUSED;
                FILES.put(info.getUrl(), info);
            } catch (JSONException e) {
                Log.w(TAG, "unreadable record of " + record.getKey(), e);
            }
        }
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!STATUS_LISTENERS.contains(listener)) {
            STATUS_LISTENERS.add(listener);
        }
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        if (!CHANGE_LISTENERS.contains(listener)) {
            CHANGE_LISTENERS.add(listener);
        }
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        CHANGE_LISTENERS.remove(listener);
    }

    /**
     * Tells the listener whether the url is already a download, or else (after asking the server) its file name and
     * size, with the configured download folder.
     */
    public static void detect(final String url, final OnDetectBigUrlFileListener listener) {
        if (FILES.containsKey(url)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDetectUrlFileExist(url);
                }
            });
            return;
        }
        DETECTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = open(url);
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    final long size = Math.max(0, connection.getContentLengthLong());
                    final String fileName = fileName(url, connection.getHeaderField("Content-Disposition"));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDetectNewDownloadFile(url, fileName, configuration.fileDownloadDir, size);
                        }
                    });
                } catch (final IOException | IllegalArgumentException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDetectUrlFileFailed(url,
                                    new DetectBigUrlFileFailReason("detect failed: " + e.getMessage(), e));
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Makes the url a download saved as saveDir/fileName and starts it. */
    public static void createAndStart(String url, String saveDir, String fileName) {
        final DownloadFileInfo info = new DownloadFileInfo(url, saveDir, fileName);
        FILES.put(url, info);
        saveRecord(info);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadFileChangeListener listener : CHANGE_LISTENERS) {
                    listener.onDownloadFileCreated(info);
                }
            }
        });
        enqueue(info);
    }

    /** Starts (or resumes) the download of this url, unless it is running, waiting or complete. */
    public static void start(String url) {
        DownloadFileInfo info = FILES.get(url);
        if (info == null) {
            Log.w(TAG, "not a download (detect and create it first): " + url);
            return;
        }
        synchronized (info) {
            if (info.status == DownloadFileInfo.STATUS_WAITING || info.status == DownloadFileInfo.STATUS_PREPARING
                    || info.status == DownloadFileInfo.STATUS_DOWNLOADING
                    || info.status == DownloadFileInfo.STATUS_COMPLETED) {
                return;
            }
        }
        enqueue(info);
    }

    public static void start(List<String> urls) {
        for (String url : urls) {
            start(url);
        }
    }

    /** Downloads this url again from the start. */
    public static void reStart(String url) {
        DownloadFileInfo info = FILES.get(url);
        if (info == null) {
            Log.w(TAG, "not a download (detect and create it first): " + url);
            return;
        }
        synchronized (info) {
            info.task = null;
            info.status = DownloadFileInfo.STATUS_PAUSED;
        }
        tempFile(info).delete();
        new File(info.getFilePath()).delete();
        info.downloadedSize = 0;
        enqueue(info);
    }

    public static void pause(String url) {
        DownloadFileInfo info = FILES.get(url);
        if (info == null) {
            return;
        }
        synchronized (info) {
            if (info.status == DownloadFileInfo.STATUS_WAITING) {
                // the queued task finds it is no longer its task and does nothing
                info.task = null;
                setStatus(info, DownloadFileInfo.STATUS_PAUSED);
            } else if (info.status == DownloadFileInfo.STATUS_PREPARING
                    || info.status == DownloadFileInfo.STATUS_DOWNLOADING) {
                // the running task stops and reports the pause
                info.task = null;
            }
        }
    }

    public static void pause(List<String> urls) {
        for (String url : urls) {
            pause(url);
        }
    }

    public static void pauseAll() {
        for (String url : FILES.keySet()) {
            pause(url);
        }
    }

    /** Stops and forgets the download; with deleteDownloadedFile also removes its file and partial file. */
    public static void delete(String url, boolean deleteDownloadedFile, final OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info = FILES.remove(url);
        // An unknown url returns without calling the listener. The library's delete reports that
        // failure to its OnDeleteDownloadFileListener instead.
        if (info == null) {
            return;
        }
        info.task = null;
        records.edit().remove(url).apply();
        if (deleteDownloadedFile) {
            new File(info.getFilePath()).delete();
            tempFile(info).delete();
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadFileChangeListener changeListener : CHANGE_LISTENERS) {
                    changeListener.onDownloadFileDeleted(info);
                }
                if (listener != null) {
                    listener.onDeleteDownloadFileSuccess(info);
                }
            }
        });
    }

    public static void delete(List<String> urls, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        for (String url : urls) {
            delete(url, deleteDownloadedFile, listener);
        }
    }

    // ---------------------------------------------------------------- the downloading

    private static void enqueue(final DownloadFileInfo info) {
        final Object token = new Object();
        synchronized (info) {
            info.task = token;
            setStatus(info, DownloadFileInfo.STATUS_WAITING);
        }
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (info) {
                    if (info.task != token) {
                        return;
                    }
                    info.status = DownloadFileInfo.STATUS_PREPARING;
                }
                for (int attempt = 0; ; attempt++) {
                    try {
                        download(info, token);
                        return;
                    } catch (IOException | IllegalArgumentException e) {
                        if (info.task != token) {
                            stopped(info);
                            return;
                        }
                        if (attempt >= configuration.retryDownloadTimes || e instanceof MalformedURLException
                                || e instanceof IllegalArgumentException) {
                            synchronized (info) {
                                setStatus(info, DownloadFileInfo.STATUS_FAILED);
                            }
                            notifyFailed(info, e);
                            return;
                        }
                        log("retry " + (attempt + 1) + " of " + info.getUrl() + " after " + e);
                    }
                }
            }
        });
    }

    private static void download(DownloadFileInfo info, Object token) throws IOException {
        File file = new File(info.getFilePath());
        File temp = tempFile(info);
        File dir = new File(info.getFileDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        long start = temp.length();
        HttpURLConnection connection = open(info.getUrl());
        try {
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0; // the server sends the whole file
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            info.fileSize = length < 0 ? 0 : start + length;
            info.downloadedSize = start;
            saveRecord(info);
            synchronized (info) {
                if (info.task != token) {
                    stopped(info);
                    return;
                }
                setStatus(info, DownloadFileInfo.STATUS_DOWNLOADING);
            }
            notifyStatus(info, DownloadFileInfo.STATUS_PREPARED, 0, -1);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp, start > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastTime = SystemClock.elapsedRealtime();
                long lastSize = info.downloadedSize;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (info.task != token) {
                        stopped(info);
                        return;
                    }
                    out.write(buffer, 0, read);
                    info.downloadedSize += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                        float speed = (info.downloadedSize - lastSize) / 1024f / ((now - lastTime) / 1000f);
                        long remaining = info.fileSize > 0 && speed > 0
                                ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speed) : -1;
                        notifyStatus(info, DownloadFileInfo.STATUS_DOWNLOADING, speed, remaining);
                        lastTime = now;
                        lastSize = info.downloadedSize;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("can't rename " + temp + " to " + file);
        }
        info.fileSize = info.downloadedSize;
        saveRecord(info);
        synchronized (info) {
            setStatus(info, DownloadFileInfo.STATUS_COMPLETED);
        }
    }

    /** The running download stopped: paused, unless it was deleted or started anew. */
    private static void stopped(DownloadFileInfo info) {
        synchronized (info) {
            if (info.task == null && FILES.get(info.getUrl()) == info) {
                setStatus(info, DownloadFileInfo.STATUS_PAUSED);
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(configuration.connectTimeout);
        connection.setReadTimeout(configuration.connectTimeout);
        return connection;
    }

    private static File tempFile(DownloadFileInfo info) {
        return new File(info.getFilePath() + ".temp");
    }

    private static String fileName(String url, String contentDisposition) {
        if (contentDisposition != null) {
            int index = contentDisposition.indexOf("filename=");
            if (index >= 0) {
                return contentDisposition.substring(index + "filename=".length()).replace("\"", "").trim();
            }
        }
        String last = Uri.parse(url).getLastPathSegment();
        return last != null ? last : String.valueOf(url.hashCode());
    }

    private static void saveRecord(DownloadFileInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("dir", info.getFileDir());
            json.put("name", info.getFileName());
            json.put("size", info.fileSize);
            records.edit().putString(info.getUrl(), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- telling the listeners

    /** Called holding the info's lock. */
    private static void setStatus(DownloadFileInfo info, int status) {
        info.status = status;
        log(info.getUrl() + " status " + status);
        if (status != DownloadFileInfo.STATUS_DOWNLOADING) {
            notifyStatus(info, status, 0, -1);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadFileChangeListener listener : CHANGE_LISTENERS) {
                    listener.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
                }
            }
        });
    }

    private static void notifyStatus(final DownloadFileInfo info, final int status, final float speed,
                                     final long remainingTime) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener listener : STATUS_LISTENERS) {
                    switch (status) {
                        case DownloadFileInfo.STATUS_WAITING:
                            listener.onFileDownloadStatusWaiting(info);
                            break;
                        case DownloadFileInfo.STATUS_PREPARED:
                            listener.onFileDownloadStatusPrepared(info);
                            break;
                        case DownloadFileInfo.STATUS_DOWNLOADING:
                            listener.onFileDownloadStatusDownloading(info, speed, remainingTime);
                            break;
                        case DownloadFileInfo.STATUS_PAUSED:
                            listener.onFileDownloadStatusPaused(info);
                            break;
                        case DownloadFileInfo.STATUS_COMPLETED:
                            listener.onFileDownloadStatusCompleted(info);
                            break;
                        default:
                            break;
                    }
                }
                if (status == DownloadFileInfo.STATUS_DOWNLOADING) {
                    for (OnDownloadFileChangeListener listener : CHANGE_LISTENERS) {
                        listener.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOADED_SIZE);
                    }
                }
            }
        });
    }

    private static void notifyFailed(final DownloadFileInfo info, Exception e) {
        String type = null;
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) {
            type = FileDownloadStatusFailReason.TYPE_URL_ILLEGAL;
        } else if (e instanceof SocketTimeoutException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            type = FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        } else if (String.valueOf(e.getMessage()).contains("ENOSPC")) {
            type = FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL;
        }
        final FileDownloadStatusFailReason reason = new FileDownloadStatusFailReason(info.getUrl(), type, e);
        log(info.getUrl() + " failed: " + e);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener listener : STATUS_LISTENERS) {
                    listener.onFileDownloadStatusFailed(info.getUrl(), info, reason);
                }
            }
        });
    }

    private static void log(String message) {
        if (configuration != null && configuration.debugMode) {
            Log.d(TAG, message);
        }
    }
}
