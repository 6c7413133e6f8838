/*
 * Drives file downloads for course items and knowledge documents through the FileDownloader
 * library and mirrors their progress into local storage. The start methods probe a URL, create or
 * resume the download into a per-course or per-document cache directory, and save a DmSco or
 * KnowledgeInfo row with status NULL. The library then reports progress to
 * mOnFileDownloadStatusListener. That listener decides from the file's directory whether the item
 * is a course or a document, writes the status and byte counts to the matching data source, and
 * forwards each change to the registered DownloadStatusUpdater objects. The single shared instance
 * from getImpl holds that updater list.
 */
package com.galmetra.android.defaults.dm.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

/**
 * <p><b>主要功能:</b></p>
 * 文档下载管理类
 */
public class FileDownloadManager {
    /**
     * Listeners are held strongly, so a registered updater stays referenced until it is removed
     * with removeDownloadStatusUpdater.
     */
    private ArrayList<DownloadStatusUpdater> updaterList = new ArrayList<DownloadStatusUpdater>();
    /**
     * Receives the status changes the listeners forward: status is a DmDownLoadStatus value,
     * isCourse tells a course item from a document, and downloadSpeed carries the library's speed
     * only for DOWNLOADING, while every other call passes 0.
     */
    public interface DownloadStatusUpdater {
        void update(DownloadFileInfo downloadFileInfo, byte status, boolean isCourse, float downloadSpeed);
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, when getImpl first touches
     * this class, so its creation needs no locking.
     */
    private static final class HolderClass {
        private static final FileDownloadManager INSTANCE = new FileDownloadManager();
    }

    /**
     * 单例获取下载管理器
     * @return
     */
    public static FileDownloadManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * Detection leads to one of three paths. A URL the downloader has never seen is created under
     * the course cache directory, named by scoId. A URL it already knows is restarted or started,
     * depending on whether a DmSco row exists. A failed detection does nothing, so the item is
     * neither queued nor recorded.
     */
    public void startDownloadCourse(String courseListUrl, final ElsScoInfo elsScoInfo, final String courseId, final Context context) {
        // 探测大文件
        FileDownloader.detect(courseListUrl, new OnDetectBigUrlFileListener() {
            @Override
            public void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize) {
                String parentDir = AppPathUtil.getCourseCacheDirPath(context, courseId);
                final String scoId = elsScoInfo.getScoId();

                // Naming the file after scoId is what lets the status callbacks recover the scoId
                // from getFileName() and update this row.
                FileDownloader.createAndStart(
                        url,// 下载地址
                        parentDir, // 保存文件夹
                        scoId // 保存文件名
                );

                // 存库
                DmSco dmSco = new DmSco();
                dmSco.setScoId(scoId);
                dmSco.setCourseId(courseId);
                // The stored path is the same directory and name handed to the downloader, so
                // deleteFile can later remove the file and its .temp file from it.
                dmSco.setPath(parentDir + "/" + scoId);
                dmSco.setUrl(url);
                dmSco.setScoName(elsScoInfo.getScoName());
                // Status NULL marks a freshly recorded item; the status callbacks replace it with
                // WAITING, DOWNLOADING and the later states.
                dmSco.setStatus(DmDownLoadStatus.NULL);
                dmSco.setCreateTime(new Date().getTime());
                DmCourseLocalDataSource.saveDmSco(dmSco);
            }

            @Override
            public void onDetectUrlFileExist(String url) {
                final String scoId = elsScoInfo.getScoId();
                DmSco dmSco = DmCourseLocalDataSource.getDmSco(scoId);
                // When the downloader knows the URL but there is no row, the row is rebuilt with
                // the same fields as a new download and the transfer goes through reStart; with a
                // row present it is only started.
                if (dmSco == null) {
                    String parentDir = AppPathUtil.getCourseCacheDirPath(context, courseId);
                    // 存库
                    dmSco = new DmSco();
                    dmSco.setScoId(scoId);
                    dmSco.setCourseId(courseId);
                    dmSco.setPath(parentDir + "/" + scoId);
                    dmSco.setUrl(url);
                    dmSco.setScoName(elsScoInfo.getScoName());
                    dmSco.setStatus(DmDownLoadStatus.NULL);
                    dmSco.setCreateTime(new Date().getTime());
                    DmCourseLocalDataSource.saveDmSco(dmSco);

                    // 再重新开始
                    FileDownloader.reStart(url);
                }else {
                    // 开始下载
                    FileDownloader.start(url);
                }
            }

            @Override
            public void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason e) {

            }
        });
    }

    /**
     * 开始下载文件
     * @param knowledgeDetail
     * @param url
     */
    public void startDownloadKm(String url, final KmKnowledgeDetail knowledgeDetail, final Context context) {
        // Follows the same detect, create-or-start and record pattern as startDownloadCourse, but
        // for a knowledge document. Files go under the document cache directory for the knowledge
        // id and are named by getDocumentFileName, and the row is a KnowledgeInfo saved through
        // KmLocalDataSource.
        FileDownloader.detect(url, new OnDetectBigUrlFileListener() {
            @Override
            public void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize) {
                // The status callbacks recover the knowledge id with getKmDownloadId from the text
                // after "document/" in this directory, so the directory must end with the
                // knowledge id for progress to reach this row.
                String parentDir = AppPathUtil.getDocumentCacheDirPath(context, knowledgeDetail.getKnowledgeId());
                String documentName = getDocumentFileName(knowledgeDetail);
                FileDownloader.createAndStart(
                        url,// 下载地址
                        parentDir, // 保存文件夹
                        documentName // 保存文件名
                );

                // 存库
                KnowledgeInfo knowledgeInfo = new KnowledgeInfo();
                knowledgeInfo.setKnowledgeName(knowledgeDetail.getKnowledgeName());
                knowledgeInfo.setKnowledgeId(knowledgeDetail.getKnowledgeId());
                knowledgeInfo.setFileLocalPath(parentDir + "/" + documentName);
                knowledgeInfo.setFileUrl(knowledgeDetail.getFileUrl());
                knowledgeInfo.setFileType(knowledgeDetail.getFileType());
                knowledgeInfo.setCoverPath(knowledgeDetail.getCoverPath());

                knowledgeInfo.setStatus(DmDownLoadStatus.NULL);
                knowledgeInfo.setKnowledgeType(knowledgeDetail.getKnowledgeType());
                knowledgeInfo.setCreateTime(new Date().getTime());

                KmLocalDataSource.savaKm(knowledgeInfo);
            }

            @Override
            public void onDetectUrlFileExist(String url) {
                // Rows are looked up by knowledge id; a missing row is recreated and the download
                // restarted, while an existing one is only started.
                final KnowledgeInfo knowledgeInfo = KmLocalDataSource.getKm(knowledgeDetail.getKnowledgeId());
                if (knowledgeInfo == null) {
                    String parentDir = AppPathUtil.getDocumentCacheDirPath(context, knowledgeDetail.getKnowledgeId());
                    String documentName = getDocumentFileName(knowledgeDetail);
                    // 存库
                    KnowledgeInfo nsInfo = new KnowledgeInfo();
                    nsInfo.setKnowledgeName(knowledgeDetail.getKnowledgeName());
                    nsInfo.setKnowledgeId(knowledgeDetail.getKnowledgeId());
                    nsInfo.setFileLocalPath(parentDir + "/" + documentName);
                    nsInfo.setFileUrl(knowledgeDetail.getFileUrl());
                    nsInfo.setFileType(knowledgeDetail.getFileType());
                    nsInfo.setCoverPath(knowledgeDetail.getCoverPath());

                    nsInfo.setStatus(DmDownLoadStatus.NULL);
                    nsInfo.setKnowledgeType(knowledgeDetail.getKnowledgeType());
                    nsInfo.setCreateTime(new Date().getTime());

                    KmLocalDataSource.savaKm(nsInfo);

                    // 再重新开始
                    FileDownloader.reStart(url);
                }else {
                    // 开始下载
                    FileDownloader.start(url);
                }
            }

            @Override
            public void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason e) {
                // A failed detection is only printed to standard output; no row is written and
                // nothing is queued.
                System.out.println("===FileDownloadManager.onDetectUrlFileFailed==" + e.getMessage());
            }
        });
    }

    /**
     * 删除文件
     *
     * @param downloadedCourseList
     */
    public void deleteDownloadedScoList(List<DmSco> downloadedCourseList) {
        // A null list does nothing. Rows are removed from the database first; then each download
        // is paused, deleted from the downloader by URL, and its saved path and .temp file are
        // removed.
        if (downloadedCourseList != null) {
            DmCourseLocalDataSource.deleteDmScoList(downloadedCourseList);
            for(int i=0; i<downloadedCourseList.size(); i++) {
                DmSco dmSco = downloadedCourseList.get(i);
                String url = dmSco.getUrl();
                FileDownloader.pause(url);
                FileDownloader.delete(url, true, null);
                deleteFile(dmSco.getPath());
            }
        }
    }

    /**
     * 批量下载课程和资源
     * @param dmDocumentList
     */
    public void startAll(List<DmDocument> dmDocumentList) {
        // Only non-null documents with a non-empty URL are queued, and all of them go to the
        // downloader in one start call; if none qualify, an empty list is passed. A null list does
        // nothing.
        if (dmDocumentList != null) {
            List<String> dmUrlList = new ArrayList<String>();
            for(int i=0; i<dmDocumentList.size(); i++) {
                DmDocument dmDocument = dmDocumentList.get(i);
                if (null != dmDocument && StringUtils.isNotEmpty(dmDocument.getUrl())) {
                    dmUrlList.add(dmDocument.getUrl());
                }
            }
            FileDownloader.start(dmUrlList);
        }
    }

    /**
     * Duplicates are rejected through contains, which uses the updater's equals, so one updater is
     * notified once per change however often it registers.
     */
    public void addDownloadStatusUpdater(DownloadStatusUpdater downloadStatusUpdater) {
        if (!updaterList.contains(downloadStatusUpdater)) {
            updaterList.add(downloadStatusUpdater);
        }
    }

    public void removeDownloadStatusUpdater(DownloadStatusUpdater downloadStatusUpdater) {
        updaterList.remove(downloadStatusUpdater);
    }

    private void update(DownloadFileInfo downloadFileInfo, byte status, boolean isCourse, float downloadSpeed) {
        // Iterating a clone lets an updater add or remove updaters, itself included, inside its
        // callback without a ConcurrentModificationException from the live list; such changes
        // apply from the next notification.
        List<DownloadStatusUpdater> tempUpdaterList = (List<DownloadStatusUpdater>) updaterList.clone();
        for (DownloadStatusUpdater updater: tempUpdaterList) {
            updater.update(downloadFileInfo, status, isCourse, downloadSpeed);
        }
    }

    /**
     * 删除文件
     * @param url
     */
    public void deleteFile(String url) {
        // The argument is a local file path, as stored by DmSco.setPath, not a download URL. Each
        // file is deleted only if it exists, and the delete result is not checked.
        File file = new File(url);
        if (file.exists()) {
            file.delete();
        }
        // 同时删除未下载完成的临时文件
        File tempFile = new File(url + ".temp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    // 下载监听器
    public OnFileDownloadStatusListener mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
            // Each status callback ignores a null info, classifies the file with isCourseFile, and
            // writes the new state to DmSco by file name or to KnowledgeInfo by the id taken from
            // the directory. It then notifies the updaters.
            if (downloadFileInfo == null) {
                return;
            }
            String filePath = downloadFileInfo.getFileDir();

            boolean isCourse = false;
            filePath = downloadFileInfo.getFilePath();
            // A file counts as a course when its directory is a course directory and not a
            // document directory; the file name is not considered.
            if (isCourseFile(downloadFileInfo)) {
                isCourse = true;
                // 课程
                String scoId = downloadFileInfo.getFileName();
                DmCourseLocalDataSource.updateDmScoStatus(DmDownLoadStatus.WAITING, scoId);
            }else {
                String knowledgeId = getKmDownloadId(downloadFileInfo);
                KmLocalDataSource.updateKmStatus(DmDownLoadStatus.WAITING, knowledgeId);
            }

            update(downloadFileInfo, DmDownLoadStatus.WAITING, isCourse, 0);
        }

        // Only the total size is stored here, cast to int; the status is left unchanged and no
        // updater is notified, so updaters first hear of progress at DOWNLOADING.
        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            if (downloadFileInfo == null) {
                return;
            }
            String filePath = downloadFileInfo.getFilePath();

            if (isCourseFile(downloadFileInfo)) {
                String scoId = downloadFileInfo.getFileName();
                long fileSize = downloadFileInfo.getFileSizeLong();
                DmCourseLocalDataSource.updateDmScoTotalBytes(
                        (int)downloadFileInfo.getFileSizeLong(),
                        downloadFileInfo.getFileName());
            }else {
                String knowledgeId = getKmDownloadId(downloadFileInfo);
                KmLocalDataSource.updateKmFileSize((int) downloadFileInfo.getFileSizeLong(), knowledgeId);
            }
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
            if (downloadFileInfo == null) {
                return;
            }
            boolean isCourse = false;
            String filePath = downloadFileInfo.getFilePath();
            // Each progress tick writes both the DOWNLOADING status and the bytes received so far,
            // so the row holds the latest count.
            if (isCourseFile(downloadFileInfo)) {
                isCourse = true;
                // 课程
                String scoId = downloadFileInfo.getFileName();
                DmCourseLocalDataSource.updateDmScoStatus(DmDownLoadStatus.DOWNLOADING, scoId);
                DmCourseLocalDataSource.updateDmScoSoFarBytes(
                        (int) downloadFileInfo.getDownloadedSizeLong(),
                        downloadFileInfo.getFileName()
                );
            }else {
                String knowledgeId = getKmDownloadId(downloadFileInfo);
                KmLocalDataSource.updateKmStatus(DmDownLoadStatus.DOWNLOADING, knowledgeId);
                KmLocalDataSource.updateKmFileDownloadSize((int) (downloadFileInfo.getDownloadedSizeLong()),knowledgeId);
            }

            update(downloadFileInfo, DmDownLoadStatus.DOWNLOADING, isCourse, downloadSpeed);
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            if (downloadFileInfo == null) {
                return;
            }

            boolean isCourse = false;
            String filePath = downloadFileInfo.getFilePath();
            // Pausing stores the bytes received so far alongside PAUSE, keeping the row's progress
            // at the point where the transfer stopped.
            if (isCourseFile(downloadFileInfo)) {
                // 课程
                isCourse = true;
                String scoId = downloadFileInfo.getFileName();
                DmCourseLocalDataSource.updateDmScoStatus(DmDownLoadStatus.PAUSE, scoId);
                DmCourseLocalDataSource.updateDmScoSoFarBytes(
                        (int) downloadFileInfo.getDownloadedSizeLong(),
                        downloadFileInfo.getFileName());
            }else {
                String knowledgeId = getKmDownloadId(downloadFileInfo);
                KmLocalDataSource.updateKmStatus(DmDownLoadStatus.PAUSE, knowledgeId);
                KmLocalDataSource.updateKmFileDownloadSize((int)(downloadFileInfo.getDownloadedSizeLong()),knowledgeId);

            }

            update(downloadFileInfo, DmDownLoadStatus.PAUSE, isCourse, 0);
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            if (downloadFileInfo == null) {
                return;
            }
            boolean isCourse = false;

            String filePath = downloadFileInfo.getFilePath();
            if (isCourseFile(downloadFileInfo)) {
                // 课程
                isCourse = true;
                String scoId = downloadFileInfo.getFileName();
                DmCourseLocalDataSource.updateDmScoStatus(DmDownLoadStatus.COMPLETED, scoId);
                // The total size is written again on completion, so the row holds the size the
                // library reports for the finished file.
                DmCourseLocalDataSource.updateDmScoTotalBytes(
                        (int)downloadFileInfo.getFileSizeLong(),
                        downloadFileInfo.getFileName());
            }else {
                String knowledgeId = getKmDownloadId(downloadFileInfo);
                // DocumentDownloadFragment lists only KnowledgeInfo rows whose status is
                // COMPLETED.
                KmLocalDataSource.updateKmStatus(DmDownLoadStatus.COMPLETED, knowledgeId);
                KmLocalDataSource.updateKmFileSize((int) downloadFileInfo.getFileSizeLong(), knowledgeId);
            }

            update(downloadFileInfo, DmDownLoadStatus.COMPLETED, isCourse, 0);
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            // 文档下载错误回调
            String failType = failReason.getType();
            String failUrl = failReason.getUrl();// 或：failUrl = url

            if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                // 下载 Url 不合法

            } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                // 存储空间已满

            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                // 网络不可用

            } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                // 网络异常

            } else {
                // 更多错误..

            }

            Throwable failCause = failReason.getCause();// 下载失败的原因
            String failMsg = failReason.getMessage();// 下载失败的原因

            // Without file info there is no file name or directory to find the row by, so nothing
            // is recorded or forwarded for this failure.
            if (downloadFileInfo == null) {
                return;
            }
            boolean isCourse = false;
            String filePath = downloadFileInfo.getFilePath();
            if (isCourseFile(downloadFileInfo)) {
                isCourse = true;
                // 课程
                String scoId = downloadFileInfo.getFileName();
                DmCourseLocalDataSource.updateDmScoStatus(DmDownLoadStatus.ERROR, scoId);
            }else {
                String knowledgeId = getKmDownloadId(downloadFileInfo);
                KmLocalDataSource.updateKmStatus(DmDownLoadStatus.ERROR, knowledgeId);
            }

            update(downloadFileInfo, DmDownLoadStatus.ERROR, isCourse, 0);
        }
    };

    /**
     * Builds the saved name from the knowledge name plus the lower-cased file type; for example
     * "Unit 3/Notes" with "PDF" becomes "Unit 3_Notes.pdf". Slashes and backslashes are replaced
     * so the name stays one path segment. A result of exactly "." or ".." has its dots replaced
     * because those names mean the current and parent directory.
     */
    private static String getDocumentFileName(KmKnowledgeDetail knowledgeDetail) {
        String name = knowledgeDetail.getKnowledgeName() + "." + knowledgeDetail.getFileType().toLowerCase(Locale.getDefault());
        name = name.replace('/', '_').replace('\\', '_');
        if (".".equals(name) || "..".equals(name)) {
            name = name.replace('.', '_');
        }
        return name;
    }

    /**
     * Decides by substring on the directory: "/data/course/c1" is a course, while
     * "/data/course/document/7" and "/data/document/7" are not. A directory that never contains
     * "course" is treated as a document.
     */
    private static boolean isCourseFile(DownloadFileInfo downloadFileInfo) {
        String dir = downloadFileInfo.getFileDir();
        return dir.contains("course") && !dir.contains("document");
    }

    /**
     * Returns the text after the first "document" in the directory plus one separator character.
     * For "/cache/document/42", indexOf gives 7, the substring starts at 7 + 8 + 1 = 16, and the
     * result is "42". It is called only for files that isCourseFile rejected.
     */
    @NonNull
    private String getKmDownloadId(DownloadFileInfo downloadFileInfo) {
        String path = downloadFileInfo.getFileDir();
        int start= path.indexOf("document");
        return path.substring(start + "document".length()+1, path.length());
    }

    // 下载监听器
    public OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {

        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {

        }

        // Of the file-change events, only deletion is acted on; it is forwarded to the updaters as
        // DELETE, with isCourse taken from isCourseFile, and no database row is touched here.
        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
            // 删除了下载中的任务
            if (downloadFileInfo != null) {
                String filePath = downloadFileInfo.getFilePath();
                if (isCourseFile(downloadFileInfo)) {
                    // 课程
                    update(downloadFileInfo, DmDownLoadStatus.DELETE, true, 0);
                }else {
                    update(downloadFileInfo, DmDownLoadStatus.DELETE, false, 0);
                }
            }
        }
    };
}
