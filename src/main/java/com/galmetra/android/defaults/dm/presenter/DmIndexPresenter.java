/*
 * Drives the downloads index screen: it builds the merged list of finished course and knowledge
 * documents, reports whether unfinished downloads exist, and deletes finished or unfinished items.
 * Each operation runs in its own AsyncTask, reading or writing the local stores in doInBackground
 * and updating the view in onPostExecute on the UI thread. Deletions end by starting the matching
 * reload: deleting unfinished downloads rechecks the downloading area, and deleting finished items
 * rebuilds the downloaded list. In the load, filtering happens in the background, while wrapping
 * records into documents, which also queries each course's completed size, and sorting happen on
 * the UI thread.
 */
package com.galmetra.android.defaults.dm.presenter;

import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.dm.constants.DmFileType;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.domain.DmDocumentHolder;
import com.galmetra.android.defaults.dm.model.DmIndexModel;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.repository.DmLocalDataSource;
import com.galmetra.android.defaults.dm.util.DmDocumentComparator;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.dm.view.DmIndexView;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.wlf.filedownloader.FileDownloader;

public class DmIndexPresenter extends
        BaseMVPPresenter<DmIndexView, DmIndexModel> {


    public DmIndexPresenter(DmIndexView view) {
        this.attachView(view);
    }

    @Override
    protected DmIndexModel initModel() {
        return new DmIndexModel(this);
    }

    /**
     * 加载已经下载成功的文件
     */
    public void loadDownloadedDocuments() {
        // Each call starts a new task; calls in quick succession run independently, and each calls
        // showList when it finishes.
        GetDmDocumentListAsyncTask downloadedListAsyncTask = new
                GetDmDocumentListAsyncTask();
        downloadedListAsyncTask.execute();
    }

    public void getUnCompletedDocumentsList() {
        GetUnCompletedDocumentsAsyncTask task = new
                GetUnCompletedDocumentsAsyncTask();
        task.execute();
    }

    /**
     * Ignores any selection and collects every unfinished sco and knowledge record from the stores
     * itself.
     */
    public void deleteAllUnCompletedDocumentList() {
        DeleteUnCompletedDocumentsAsyncTask task = new
                DeleteUnCompletedDocumentsAsyncTask();
        task.execute();
    }

    /**
     * Documents must carry their records, since the delete reads the sco list of each course
     * document and the knowledge info of each knowledge document.
     */
    public void deleteCompletedDocumentList(List<DmDocument> documentList) {
        DeleteCompletedDocumentsAsyncTask task = new
                DeleteCompletedDocumentsAsyncTask(documentList);
        task.execute();
    }


    public class GetDmDocumentListAsyncTask extends AsyncTask<String, Void,
            DmDocumentHolder> {

        @Override
        protected DmDocumentHolder doInBackground(String... strings) {
            // Both store queries and the sco filtering run here, keeping these reads off the UI
            // thread.
            DmDocumentHolder documentHolder = new DmDocumentHolder();
            List<DmCourse> validDmCourse = DmCourseLocalDataSource
                    .getAllValidDmCourse();
            List<KnowledgeInfo> completedKmList = KmLocalDataSource
                    .getAllCompletedKmList();
            List<DmCourse> filterValidDmCourse = getFilterCourseList(
                    validDmCourse);
            documentHolder.setDmCourseList(filterValidDmCourse);
            documentHolder.setKnowledgeInfoList(completedKmList);
            return documentHolder;
        }

        /**
         * Returns every valid course, each with its sco list cut down to the stored scos that
         * still have a matching ElsScoInfo record; a course is kept even when all its scos are
         * dropped, e.g. a course with scos A and B where only A has a record ends up listing A
         * alone.
         */
        private List<DmCourse> getFilterCourseList(List<DmCourse>
                                                           validDmCourse) {
            List<DmCourse> list = new ArrayList<>();
            // An empty input yields an empty list, never null.
            if (ListUtil.isNotEmptyList(validDmCourse)) {
                for (int i = 0; i < validDmCourse.size(); i++) {
                    DmCourse course = validDmCourse.get(i);
                    List<DmSco> scoList = DmCourseLocalDataSource
                            .getDmScoSumByCourseId(course.getCourseId());

                    if (ListUtil.isNotEmptyList(scoList)) {
                        // An iterator is used so scos can be removed while walking the list,
                        // without skipping elements or throwing a concurrent-modification error.
                        Iterator<DmSco> iterator = scoList.iterator();
                        while (iterator.hasNext()) {
                            DmSco scoInfo = iterator.next();
                            ElsScoInfo elsScoInfo = ElsCourseLocalDataSource
                                    .getElsScoInfoById(scoInfo.getScoId());
                            if (elsScoInfo == null) {
                                iterator.remove();
                            }
                        }
                    }
                    // The list the store returned, minus the dropped scos, is written back onto
                    // the same course object before the course is kept.
                    course.setScoList(scoList);
                    list.add(course);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(DmDocumentHolder dmDocumentHolder) {
            super.onPostExecute(dmDocumentHolder);
            List<DmDocument> documentList = new ArrayList<>();
            List<DmDocument> courseDocumentList = new ArrayList<>();
            // The holder is never null here because doInBackground always returns a new one, but
            // either list inside may be null, hence the checks below.
            List<DmCourse> dmCourseList = dmDocumentHolder.getDmCourseList();
            if (dmCourseList != null) {
                for (int i = 0; i < dmCourseList.size(); i++) {
                    DmCourse course = dmCourseList.get(i);
                    DmDocument document = new DmDocument();
                    // Total size of the course's completed scos, stored on the course as its
                    // download total.
                    long size = DmCourseLocalDataSource
                            .getCompletedDmScoSizeByCourseId(
                                    course.getCourseId());
                    document.setChildCount(course.getScoSize());
                    document.setId(course.getCourseId());
                    document.setCreateTime(course.getCreateTime());
                    document.setType(DmFileType.COURSE);
                    course.setDownloadTotalSize(size);
                    document.setCourseInfo(course);
                    courseDocumentList.add(document);
                }
            }
            List<DmDocument> kmDocumentList = new ArrayList<>();
            List<KnowledgeInfo> knowledgeInfoList = dmDocumentHolder
                    .getKnowledgeInfoList();
            if (knowledgeInfoList != null) {
                for (int i = 0; i < knowledgeInfoList.size(); i++) {
                    KnowledgeInfo knowledgeInfo = knowledgeInfoList.get(i);
                    DmDocument document = new DmDocument();
                    document.setId(knowledgeInfo.getKnowledgeId());
                    document.setCreateTime(knowledgeInfo.getCreateTime());
                    document.setType(DmFileType.KM);
                    document.setKmInfo(knowledgeInfo);
                    // Only knowledge documents get a URL here; course documents built above have
                    // none set.
                    document.setUrl(knowledgeInfo.getFileUrl());
                    kmDocumentList.add(document);
                }
            }

            // Knowledge documents go in before course documents, which only decides the order of
            // items the comparator treats as equal, since Collections.sort is stable.
            documentList.addAll(kmDocumentList);
            documentList.addAll(courseDocumentList);
            Collections.sort(documentList, new DmDocumentComparator());

            if (mView != null) {
                mView.showList(documentList);
            }
        }
    }

    public class GetUnCompletedDocumentsAsyncTask extends
            AsyncTask<String, Void, List<DmDocument>> {

        @Override
        protected List<DmDocument> doInBackground(String... strings) {
            return DmLocalDataSource.getDownloadingFileList();
        }

        @Override
        protected void onPostExecute(List<DmDocument> uncompletedDocuments) {
            super.onPostExecute(uncompletedDocuments);

            // An empty result hides the downloading area and any other result shows it with the
            // list, in both cases only while a view is attached.
            if (ListUtil.isEmptyList(uncompletedDocuments)) {
                if (mView != null) {
                    mView.hideDownloadingLayout();
                }
            } else {
                if (mView != null) {
                    mView.showDownloadingLayout(uncompletedDocuments);
                }
            }

        }
    }

    public class DeleteUnCompletedDocumentsAsyncTask extends AsyncTask<String,
            Void, Map<String, List>> {
        @Override
        protected Map<String, List> doInBackground(String... strings) {
            // Every unfinished course sco and knowledge record is gathered from the stores, and
            // their URLs and local paths are collected in matching order for the downloader and
            // for file deletion.
            List<DmSco> allUnCompletedScoList = DmCourseLocalDataSource
                    .getAllUnCompletedScoList();
            List<KnowledgeInfo> allUnCompletedKmList = KmLocalDataSource
                    .getAllUnCompletedKmList();
            List<String> deleteIds = new ArrayList<>();
            List<String> filePathList = new ArrayList<>();

            if (ListUtil.isNotEmptyList(allUnCompletedScoList)) {
                for (int i = 0; i < allUnCompletedScoList.size(); i++) {
                    DmSco dmSco = allUnCompletedScoList.get(i);
                    deleteIds.add(dmSco.getUrl());
                    filePathList.add(dmSco.getPath());
                }
            }
            if (ListUtil.isNotEmptyList(allUnCompletedKmList)) {
                for (int i = 0; i < allUnCompletedKmList.size(); i++) {
                    KnowledgeInfo kmInfo = allUnCompletedKmList.get(i);
                    deleteIds.add(kmInfo.getFileUrl());
                    filePathList.add(kmInfo.getFileLocalPath());
                }
            }
            //暂停任务
            FileDownloader.pause(deleteIds);
            //删除任务
            FileDownloader.delete(deleteIds, true, null);
            //删除文件
            for (int i = 0; i < filePathList.size(); i++) {
                // Paths are deleted only after pause and delete have run for the same URLs.
                String filePath = filePathList.get(i);
                FileDownloadManager.getImpl().deleteFile(filePath);
            }
            //抹掉数据库里面的记录
            DmCourseLocalDataSource.deleteDmScoList(allUnCompletedScoList);
            // Rows are erased last, after downloader tasks and files, using the same lists that
            // were read at the start.
            KmLocalDataSource.deleteDmScoList(allUnCompletedKmList);
            return null;
        }

        @Override
        protected void onPostExecute(Map<String, List> map) {
            super.onPostExecute(map);

            // Rechecks the unfinished downloads so the view hides or refreshes the downloading
            // area once the deletion ends.
            getUnCompletedDocumentsList();
        }
    }

    public class DeleteCompletedDocumentsAsyncTask extends AsyncTask<String,
            Void, Map<String, List>> {

        private List<DmDocument> mDocumentList;

        public DeleteCompletedDocumentsAsyncTask(
                List<DmDocument> documentList) {
            mDocumentList = documentList;
        }

        @Override
        protected Map<String, List> doInBackground(String... strings) {

            // Groups the removed records under their file type key and is returned as the task
            // result, though onPostExecute reloads from the stores rather than reading it.
            Map<String, List> dmList = new HashMap<>();
            List<DmSco> courseList = new ArrayList<>();
            List<KnowledgeInfo> kmList = new ArrayList<>();
            if (ListUtil.isNotEmptyList(mDocumentList)) {
                for (int i = 0; i < mDocumentList.size(); i++) {
                    DmDocument document = mDocumentList.get(i);
                    if (DmFileType.COURSE.equals(document.getType())) {
                        DmCourse courseInfo = document.getCourseInfo();
                        if (courseInfo != null) {
                            // A course document contributes every sco on its course record, which
                            // for documents built by the load are the filtered scos; a null course
                            // record adds nothing.
                            courseList.addAll(courseInfo.getScoList());
                        }
                    } else if (DmFileType.KM.equals(document.getType())) {
                        kmList.add(document.getKmInfo());
                    }
                }
            }
            dmList.put(DmFileType.COURSE, courseList);
            dmList.put(DmFileType.KM, kmList);
            // Only database rows are removed here; no downloader tasks are paused and no local
            // files are deleted.
            DmCourseLocalDataSource.deleteDmScoList(dmList.get(DmFileType
                                                                       .COURSE));
            KmLocalDataSource.deleteDmScoList(dmList.get(DmFileType.KM));
            return dmList;
        }

        @Override
        protected void onPostExecute(Map<String, List> map) {
            super.onPostExecute(map);

            // Rebuilds the downloaded list so the view reflects the removals.
            loadDownloadedDocuments();
        }
    }

}
