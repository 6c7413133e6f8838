/*
 * Drives video course playback: loading the chapter list, fetching a video's play authorization,
 * reading the user's play records, and writing progress records during playback and on close.
 * Every method is one ElsService request passed through RxJavaUtil's scheduler-and-error
 * transformer. Each method has its own success and failure callbacks on the ElsDetailAliPresenter
 * given at construction, with errors converted to AppErrorInfo first. The methods share no state
 * besides the presenter, and none stores its Subscription.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.AliChapterInfo;
import com.galmetra.android.defaults.els.domain.AliplayAuthInfo;
import com.galmetra.android.defaults.els.domain.AliplayRecordInfo;
import com.galmetra.android.defaults.els.presenter.ElsDetailAliPresenter;

import java.util.List;

import rx.Observer;

/**
 * 阿里云的video
 */
public class ElsDetailAliModel extends BaseMVPModel {

    /**
     * Presenter receiving every success value and converted error from this model.
     */
    private ElsDetailAliPresenter mElsDetailAliPresenter;

    public ElsDetailAliModel(ElsDetailAliPresenter mElsDetailAliPresenter){
        this.mElsDetailAliPresenter = mElsDetailAliPresenter;
    }
    @Override
    protected void detachModel() {
      super.detachModel();
    }
    /**
     * 获取视频列表
     */
    public void getVideoList(String courseId, String packageId){
        // Requests the chapter list for the course within the given package. The list, even if
        // empty, is passed to getCourseInfoSuccess.
        ServiceManager.getService(ElsService.class).getVideoList(courseId,packageId)
                .compose(RxJavaUtil.<List<AliChapterInfo>>applySchedulersAndHandleError())
                .subscribe(new Observer<List<AliChapterInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Failures of the chapter-list request reuse the getCourseInfoFailed
                        // callback name.
                        mElsDetailAliPresenter.getCourseInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<AliChapterInfo> aliChapterInfoList) {
                        mElsDetailAliPresenter.getCourseInfoSuccess(aliChapterInfoList);
                    }
                });
    }

    /**
     * 获取阿里云视频授权信息
     */
    public void getVideoPlayAuth(String videoId){
        // Asks the service for play authorization for one video id and passes the returned
        // AliplayAuthInfo to the presenter.
        ServiceManager.getService(ElsService.class).getVideoPlayAuth(videoId)
                .compose(RxJavaUtil.<AliplayAuthInfo>applySchedulersAndHandleError())
                .subscribe(new Observer<AliplayAuthInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mElsDetailAliPresenter.getVideoPlayAuthFailed(errorInfo);
                    }

                    @Override
                    public void onNext(AliplayAuthInfo aliplayAuthInfo) {
                        mElsDetailAliPresenter.getVideoPlayAuthSuccess(aliplayAuthInfo);
                    }
                });
    }

    /**
     * 获取该课程的阿里云播放记录
     */
    public void getStudyRecordList(String courseId, String userId, String packageId){
        // Reads this user's play records for the course and package, and forwards the list as
        // emitted.
        ServiceManager.getService(ElsService.class).getStudyRecordList(courseId, userId, packageId)
                .compose(RxJavaUtil.<List<AliplayRecordInfo>>applySchedulersAndHandleError())
                .subscribe(new Observer<List<AliplayRecordInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mElsDetailAliPresenter.getStudyRecordListFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<AliplayRecordInfo> list) {
                        mElsDetailAliPresenter.getStudyRecordListSuccess(list);
                    }
                });
    }

    /**
     * 更新课程播放记录
     */
    public void updateCourseRecord(String recordId, String packageId, String userId, String courseId,
                                   String playInfo, long courseLength,Integer progress, long playTime,
                                   String osType,String playSource,long totalTime){
        // Sends the eleven playback fields in the same order as the parameters. progress is a
        // boxed Integer, so a null value is passed through as is.
        ServiceManager.getService(ElsService.class)
                .updateCourseRecord(recordId,packageId,userId,courseId,playInfo,
                        courseLength, progress, playTime,osType,playSource,totalTime)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mElsDetailAliPresenter.updateCourseRecordFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Whatever the service emits is handed to the presenter unchanged, with no
                        // parsing here.
                        mElsDetailAliPresenter.updateCourseRecordSuccess(obj);
                    }
                });
    }

    /**
     * 退出时更新播放记录
     */
    public void writeRecordWhileClose(String recordId, String packageId, String userId, String courseId,
                                      String playInfo, long courseLength,Integer progress, long playTime,
                                      String osType,String playSource,long totalTime){
        // Same eleven arguments and order as updateCourseRecord, but it goes to
        // writeRecordWhileClose and reports through the close-specific presenter callbacks.
        ServiceManager.getService(ElsService.class)
                .writeRecordWhileClose(recordId,packageId,userId,courseId,playInfo,
                        courseLength, progress, playTime,osType,playSource,totalTime)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Close-time write failures have their own callback, separate from
                        // updateCourseRecordFailed.
                        mElsDetailAliPresenter.writeRecordWhileCloseFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Object obj) {
                        mElsDetailAliPresenter.writeRecordWhileCloseSuccess(obj);
                    }
                });
    }
}
