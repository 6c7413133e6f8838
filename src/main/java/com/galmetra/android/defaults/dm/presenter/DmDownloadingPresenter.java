/*
 * Lists and deletes in-progress downloads for the downloading screen. Loading reads the
 * downloading list on a worker thread and shows it. Deletion takes the user's selection, sorts
 * each document by course or knowledge type, then pauses and removes the matching downloader tasks
 * by URL, deletes the local files and erases the database rows, before telling the view the delete
 * finished.
 */
package com.galmetra.android.defaults.dm.presenter;

import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.dm.constants.DmFileType;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.model.DmDownloadingModel;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.repository.DmLocalDataSource;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.dm.view.DmDownloadingView;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.FileDownloader;

public class DmDownloadingPresenter extends
        BaseMVPPresenter<DmDownloadingView, DmDownloadingModel> {

    public DmDownloadingPresenter(DmDownloadingView view) {
        this.attachView(view);
    }

    @Override
    protected DmDownloadingModel initModel() {
        return new DmDownloadingModel(this);
    }


    public void getDownloadingFileList() {
        GetDownloadingAsyncTask task = new GetDownloadingAsyncTask();
        task.execute();
    }

    /**
     * The task keeps this list and reads it later on the worker thread, so any change made to it
     * meanwhile changes what gets deleted.
     */
    public void deleteUnCompletedDocumentList(List<DmDocument> dmDocumentList) {
        DeleteUnCompletedDocumentsAsyncTask task = new
                DeleteUnCompletedDocumentsAsyncTask(dmDocumentList);
        task.execute();
    }


    public class GetDownloadingAsyncTask extends AsyncTask<String, Void,
            List<DmDocument>> {

        @Override
        protected List<DmDocument> doInBackground(String... strings) {
            return DmLocalDataSource.getDownloadingFileList();
        }

        @Override
        protected void onPostExecute(List<DmDocument> dmDocumentList) {
            super.onPostExecute(dmDocumentList);

            // The list is forwarded without a null check, so the view receives it even when null
            // or empty.
            if (mView != null) {
                mView.showDownloadingFileList(dmDocumentList);
            }
        }
    }

    public class DeleteUnCompletedDocumentsAsyncTask extends AsyncTask<String,
            Void, Map<String, List>> {
        private List<DmDocument> dmDocumentList;

        public DeleteUnCompletedDocumentsAsyncTask(
                List<DmDocument> dmDocumentList) {
            this.dmDocumentList = dmDocumentList;
        }

        @Override
        protected Map<String, List> doInBackground(String... strings) {
            // Ids and paths are appended in the same order, one entry per course or knowledge
            // document, so index i in each refers to the same file; documents of any other type
            // are skipped entirely.
            List<String> idList = new ArrayList<>();
            List<DmSco> scoList = new ArrayList<>();
            List<String> filePathList = new ArrayList<>();
            List<KnowledgeInfo> kmList = new ArrayList<>();
            if (dmDocumentList != null) {
                for (int i = 0; i < dmDocumentList.size(); i++) {
                    DmDocument document = dmDocumentList.get(i);
                    String type = document.getType();
                    //删除选中的课程
                    if (DmFileType.COURSE.equals(type)) {
                        DmSco sco = document.getScoInfo();
                        scoList.add(sco);
                        // The download URL serves as the downloader's task key, which is why pause
                        // and delete receive URLs rather than record ids.
                        idList.add(sco.getUrl());
                        filePathList.add(sco.getPath());
                    }
                    //删除选中的知识
                    else if (DmFileType.KM.equals(type)) {
                        KnowledgeInfo kmInfo = document.getKmInfo();
                        kmList.add(kmInfo);
                        idList.add(kmInfo.getFileUrl());
                        filePathList.add(kmInfo.getFileLocalPath());
                    }
                }
            }
            //暂停任务
            FileDownloader.pause(idList);
            //删除任务
            FileDownloader.delete(idList, true, null);
            //删除文件
            for (int i = 0; i < filePathList.size(); i++) {
                // Files are deleted one path at a time, after the downloader has paused and
                // dropped the tasks for the same URLs.
                String filePath = filePathList.get(i);
                FileDownloadManager.getImpl().deleteFile(filePath);
            }
            //抹掉数据库里面的记录
            DmCourseLocalDataSource.deleteDmScoList(scoList);
            // Knowledge rows are cleared through the knowledge store after the course sco rows;
            // either list is empty when nothing of that type was selected.
            KmLocalDataSource.deleteDmScoList(kmList);
            return null;
        }


        @Override
        protected void onPostExecute(Map<String, List> integerListMap) {
            super.onPostExecute(integerListMap);
            mView.onDeleteFileSuccess();

        }
    }
}
