/*
 * Loads a downloaded course's details for the course-detail view off the main thread. Each public
 * entry point starts a fresh AsyncTask whose doInBackground reads the local stores and whose
 * onPostExecute, on the UI thread, hands the result to the view only while a view is attached and
 * the result is not null. The course-info path combines the course record with the size of its sco
 * list; the completed-file path passes the same list to two view callbacks in turn.
 */
package com.galmetra.android.defaults.dm.presenter;

import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.model.DmCourseDetailModel;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.repository.DmLocalDataSource;
import com.galmetra.android.defaults.dm.view.DmCourseDetailView;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

public class DmCourseDetailPresenter extends
        BaseMVPPresenter<DmCourseDetailView, DmCourseDetailModel> {


    public DmCourseDetailPresenter(DmCourseDetailView view) {
        this.attachView(view);
    }

    @Override
    protected DmCourseDetailModel initModel() {
        return new DmCourseDetailModel(this);
    }


    /**
     * A new task per call, since an AsyncTask instance can run only once; the course id travels as
     * the sole execute argument.
     */
    public void getCourseBaseInfo(String courseId) {
        GetCourseInfoAsyncTask task = new GetCourseInfoAsyncTask();
        task.execute(courseId);

    }

    public void getFirstDownloadingFile() {

        List<DmDocument> firstDocument = DmLocalDataSource
                .getDownloadingFileList();
        if (ListUtil.isNotEmptyList(firstDocument)) {

        }

    }

    public class GetCourseInfoAsyncTask extends AsyncTask<String, Void,
            ElsCourseInfo> {
        @Override
        protected ElsCourseInfo doInBackground(String... strings) {
            // Only the first argument is read; any further ids are ignored.
            String courseId = strings[0];
            System.out.println("==GetCourseInfoAsyncTask.doInBackground==" +
                                       courseId);
            ElsCourseInfo elsCourseInfo = ElsCourseLocalDataSource
                    .getElsCourseInfoById(courseId);
            List<ElsScoInfo> scoList = ElsCourseLocalDataSource
                    .getScoListByCourseId(courseId);

            // The sco count is set only when both lookups return data, so a course whose sco list
            // comes back empty keeps whatever count its record already had.
            if (elsCourseInfo != null && ListUtil.isNotEmptyList(scoList)) {
                elsCourseInfo.setScoSize(scoList.size());
            }

            return elsCourseInfo;
        }

        @Override
        protected void onPostExecute(ElsCourseInfo elsCourseInfo) {
            super.onPostExecute(elsCourseInfo);

            // A null course record is dropped silently, and a detached view gets no callback.
            if (mView != null && elsCourseInfo != null) {
                mView.showCourseBaseInfo(elsCourseInfo);
            }
        }
    }


    public void getCompletedFileList(String courseId) {
        GetCompletedScoListAsyncTask task = new GetCompletedScoListAsyncTask();
        task.execute(courseId);
    }

    public class GetCompletedScoListAsyncTask extends AsyncTask<String, Void,
            List<DmSco>> {

        @Override
        protected List<DmSco> doInBackground(String... strings) {
            return DmCourseLocalDataSource.getCompletedScoList(strings[0]);
        }

        @Override
        protected void onPostExecute(List<DmSco> dmScoList) {
            super.onPostExecute(dmScoList);

            if (mView != null && dmScoList != null) {
                mView.updateCompletedScoList(dmScoList);
                mView.showCompletedFileList(dmScoList);
            }
        }
    }
}
