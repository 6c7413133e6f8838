/*
 * Presenter for the video course detail screen, covering the chapter list, video play
 * authorization, the study record list and study record writes. Each request shows progress and
 * hands off to ElsDetailAliModel, whose success or failure callback hides progress and updates the
 * view. Every view access is guarded by a null check, so callbacks that arrive after the view is
 * gone are dropped. When a record is not uploaded, the play position is kept in shared preferences
 * instead.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.domain.AliChapterInfo;
import com.galmetra.android.defaults.els.domain.AliplayAuthInfo;
import com.galmetra.android.defaults.els.domain.AliplayRecordInfo;
import com.galmetra.android.defaults.els.model.ElsDetailAliModel;
import com.galmetra.android.defaults.els.view.ElsDetailAliView;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.util.Iterator;
import java.util.List;

public class ElsDetailAliPresenter extends
    BaseMVPPresenter<ElsDetailAliView, ElsDetailAliModel> {

    public ElsDetailAliPresenter(ElsDetailAliView elsDetailAliView) {
        attachView(elsDetailAliView);
    }

    @Override
    protected ElsDetailAliModel initModel() {
        return new ElsDetailAliModel(this);
    }

    public void getCourseInfo(String type,String id){
        // The model call runs even with no view attached; only the indicator is skipped.
        if(mView != null){
            mView.showProgress();
        }
        mModel.getVideoList(type,id);
    }

    public void getCourseInfoFailed(AppErrorInfo appErrorInfo) {
        if(mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }

    public void getCourseInfoSuccess(List<AliChapterInfo> resultData) {
        if(mView != null) {
            mView.hideProgress();
            // 去掉没有资源的章节
            Iterator<AliChapterInfo> it = resultData.iterator();
            while(it.hasNext()){
                AliChapterInfo chapter = it.next();
                if(chapter.getResourceDTOS().size() == 0){
                    it.remove();
                }
            }
            mView.showAliChapterList(resultData);
        }
    }

    public void getVideoPlayAuth(String videoId) {
        if(mView != null){
            mView.showProgress();
        }
        mModel.getVideoPlayAuth(videoId);
    }

    public void getVideoPlayAuthFailed(AppErrorInfo appErrorInfo) {
        if(mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }

    public void getVideoPlayAuthSuccess(AliplayAuthInfo aliplayAuthInfo) {
        if(mView != null) {
            mView.hideProgress();
            mView.showVideoPlayAuth(aliplayAuthInfo);
        }
    }


    public void getStudyRecordList(String UserId,String courseId , String resourceId) {
        if(mView != null){
            mView.showProgress();
        }
        mModel.getStudyRecordList(UserId,courseId,resourceId);
    }

    public void getStudyRecordListFailed(AppErrorInfo appErrorInfo) {
        if(mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }

    public void getStudyRecordListSuccess(List<AliplayRecordInfo> resultData) {
        if(mView != null) {
            mView.hideProgress();
            mView.showStudyRecordList(resultData);
        }
    }

    public void updateCourseRecord(boolean isUploadService, String id, String userId, String courseId, String scoId,
                                   String resourceId, long cumulativeTime, Integer finishStatus, long lastFinishPosition,
                                   String startTime, String finishTime, long totalTime) {
        // The preference key uses the logged-in user from GlobalData, not the userId argument, and
        // falls back to an empty id when no user info is set. Example: user u1 and resource r9
        // give course_local_progressu1r9; with no user the key is course_local_progressr9.
        String usId = "";
        if(GlobalData.getInstance().getUserInfo() != null){
            usId = GlobalData.getInstance().getUserInfo().getUserId();
        }
        if (isUploadService) {
            // The local position is removed before the upload starts, so it is gone even if the
            // upload later fails.
            if(TbcSPUtils.getSP().contains("course_local_progress" + usId + resourceId)){
                TbcSPUtils.getSP().remove("course_local_progress" + usId + resourceId);
            }
            if (mView != null) {
                mView.showProgress();
            }
            mModel.updateCourseRecord(id,userId,courseId,scoId,resourceId,cumulativeTime,finishStatus,lastFinishPosition,startTime,finishTime,totalTime);
        } else {
            // 不上传时仅在本地保存播放进度
            TbcSPUtils.getSP().put("course_local_progress" + usId + resourceId, (int) lastFinishPosition);
        }
    }

    /**
     * The result object is ignored; only the progress indicator is cleared.
     */
    public void updateCourseRecordSuccess(Object o) {
        if(mView != null) {
            mView.hideProgress();
        }
    }

    public void updateCourseRecordFailed(AppErrorInfo appErrorInfo) {
        if(mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }

    /**
     * Unlike updateCourseRecord, this always uploads and never touches the local progress key.
     */
    public void writeRecordWhileClose(String id, String userId, String courseId, String scoId,
                                      String resourceId, long cumulativeTime, Integer finishStatus, long lastFinishPosition,
                                      String startTime, String finishTime, long totalTime){
        if(mView != null) {
            mView.showProgress();
        }
        mModel.writeRecordWhileClose(id,userId,courseId,scoId,resourceId,cumulativeTime,finishStatus,lastFinishPosition,startTime,finishTime,totalTime);
    }

    public void writeRecordWhileCloseFailed(AppErrorInfo appErrorInfo) {
        if(mView != null) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }

    public void writeRecordWhileCloseSuccess(Object o) {
        if(mView != null) {
            mView.hideProgress();
        }
    }
}
