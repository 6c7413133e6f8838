/*
 * Fetches a course's pretest paper or exam paper and submits answers to either, relaying results
 * to the ElsBeforeCoursePresenter given at construction. Each method gets ElsService from
 * ServiceManager, applies RxJavaUtil's scheduler-and-error transformer, and subscribes with an
 * anonymous Observer that forwards onNext to the presenter. Both loaders report through the same
 * loadDataSuccess callback, so the callback alone does not say which paper arrived. Both
 * submitters likewise share submitAfterPagerSuccess and submitFailed. No subscription is kept in
 * mSubscription here.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.presenter.ElsBeforeCoursePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 课程课前/课后测试
 */
public class ElsBeforeCourseModel extends BaseMVPModel {

    /**
     * Receives every load and submit callback from this model; it is set only in the constructor.
     */
    private ElsBeforeCoursePresenter elsBeforeCoursePresenter;
    public ElsBeforeCourseModel(ElsBeforeCoursePresenter elsBeforeCoursePresenter){
        this.elsBeforeCoursePresenter = elsBeforeCoursePresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * Loads the pretest paper through loadPretestPaper and hands the emitted paper to
     * loadDataSuccess.
     */
    public void loadData(String id){
        ServiceManager.getService(ElsService.class).loadPretestPaper(id)
                .compose(RxJavaUtil.<OpenCoursePaper>applySchedulersAndHandleError())
                .subscribe(new Observer<OpenCoursePaper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is only converted through ThrowableUtil. Unlike the submit
                        // methods, this loader calls no presenter method on failure.
                        ThrowableUtil.throwableToAppErrorInfo(e);
                    }

                    @Override
                    public void onNext(OpenCoursePaper beforePaperInfo) {
                        elsBeforeCoursePresenter.loadDataSuccess(beforePaperInfo);
                    }
                });
    }

    /**
     * Loads the exam paper, passing the fixed type string "examine_paper" as the second service
     * argument. The result goes to the same loadDataSuccess used by loadData.
     */
    public void loadDataAfter(String id){
        ServiceManager.getService(ElsService.class).loadExamPaper(id,"examine_paper")
                .compose(RxJavaUtil.<OpenCoursePaper>applySchedulersAndHandleError())
                .subscribe(new Observer<OpenCoursePaper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableUtil.throwableToAppErrorInfo(e);
                    }

                    @Override
                    public void onNext(OpenCoursePaper afterPaperInfo) {
                        elsBeforeCoursePresenter.loadDataSuccess(afterPaperInfo);
                    }
                });
    }

    public void submitExam(String courseId, String examPaperId, List<OpenCourseAnswerItem> list){
        ElsService elsService = ServiceManager.getService(ElsService.class);
        // Wraps the answer list in a one-entry map keyed "answers", and that map is what the
        // service receives as its answer argument. An empty or null list is put in as is.
        Map<String, List<OpenCourseAnswerItem>> answer = new HashMap<>();
        answer.put("answers", list);
        elsService.submitExam(courseId, examPaperId, answer)
                .compose(RxJavaUtil.<OpenCoursePaperSubmitResult>applySchedulersAndHandleError())
                .subscribe(new Observer<OpenCoursePaperSubmitResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Only the cause taken from AppErrorInfo is passed to the presenter, not
                        // the whole error object.
                        elsBeforeCoursePresenter.submitFailed(errorInfo.getCause());
                    }

                    @Override
                    public void onNext(OpenCoursePaperSubmitResult openCoursePaperSubmitResult) {
                        elsBeforeCoursePresenter.submitAfterPagerSuccess(openCoursePaperSubmitResult);
                    }
                });

    }
    /**
     * Pretest counterpart of submitExam. It takes no course id but wraps the answers in the same
     * "answers" map and reports through the same presenter callbacks.
     */
    public void submitPretest(String examPaperId, List<OpenCourseAnswerItem> list){
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Map<String, List<OpenCourseAnswerItem>> answer = new HashMap<>();
        answer.put("answers", list);
        elsService.submitPretest( examPaperId, answer)
                .compose(RxJavaUtil.<OpenCoursePaperSubmitResult>applySchedulersAndHandleError())
                .subscribe(new Observer<OpenCoursePaperSubmitResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        elsBeforeCoursePresenter.submitFailed(errorInfo.getCause());
                    }

                    @Override
                    public void onNext(OpenCoursePaperSubmitResult openCoursePaperSubmitResult) {
                        elsBeforeCoursePresenter.submitAfterPagerSuccess(openCoursePaperSubmitResult);
                    }
                });

    }
}
