/*
 * Presenter for the pre-course and post-course tests. It shows or hides the view's progress
 * indicator and forwards loading and submission requests to ElsBeforeCourseModel, which reports
 * back through loadDataSuccess, submitAfterPagerSuccess and submitFailed. None of the methods
 * checks mView for null, so no call, including a late model callback, may reach this presenter
 * after recycle.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.model.ElsBeforeCourseModel;
import com.galmetra.android.defaults.els.view.ElsBeforeCourseView;

import java.util.List;

public class ElsBeforeCoursePresenter extends
    BaseMVPPresenter<ElsBeforeCourseView, ElsBeforeCourseModel> {

    /**
     * 初始化model
     */
    @Override
    protected ElsBeforeCourseModel initModel() {
        return new ElsBeforeCourseModel(this);
    }

    /**
     * 初始化view
     * @param beforeCourseView
     */
    public ElsBeforeCoursePresenter(ElsBeforeCourseView beforeCourseView) {
        attachView(beforeCourseView);
    }

    /**
     * 视图回收
     */
    public void recycle(){
        // Detaches the view by setting mView to null directly; the model is left as it is.
        mView = null;
    }

    /**
     * 加载课前测内容
     */
    public void loadData(String scoId){
        mView.showProgress();
        mModel.loadData(scoId);
    }

    /**
     * 加载课后测内容
     * @param scoId
     */
    public void loadDataAfter(String scoId){
        // Unlike loadData, no progress indicator is shown before the post-test loads, yet
        // loadDataSuccess still calls hideProgress.
        mModel.loadDataAfter(scoId);
    }

    /**
     * 加载数据回调
     * @param paper 试卷对象
     */
    public void loadDataSuccess(OpenCoursePaper paper){
        mView.hideProgress();
        mView.showPager(paper);
    }

    /**
     * 跳转到下一页
     * @param currentItem 当前显示题目的索引
     */
    public void toNextPager(int currentItem){
        mView.toNextPager(currentItem);
    }

    /**
     * 提交课后测
     * @param scoId
     * @param paperId
     * @param paperAnswers
     */
    @SuppressWarnings("unchecked")
    public void submitAfterPager(final String scoId,
                                 final String paperId, final List<OpenCourseAnswerItem> paperAnswers) {
        mView.showProgress();
        mModel.submitExam(scoId, paperId, paperAnswers);
    }

    /**
     * 提交课后测回调
     * @param paperSubmitResult
     */
    public void submitAfterPagerSuccess(OpenCoursePaperSubmitResult paperSubmitResult){
        mView.hideProgress();
        mView.submitPager(paperSubmitResult);
    }

    /**
     * 提交课前测
     * @param scoId
     * @param paperId
     * @param paperAnswers
     */
    @SuppressWarnings("unchecked")
    public void submitBeforePager(final String scoId,
                                  final String paperId, final List<OpenCourseAnswerItem> paperAnswers) {
        mView.showProgress();
        // paperId is accepted but not forwarded; the pre-test submission uses only scoId and the
        // answers.
        mModel.submitPretest(scoId, paperAnswers);
    }

    public void changeAnswers(List<OpenCourseAnswerItem> mAnswerList, OpenCourseQuestion questions, int position) {
        mView.changeAnswers(mAnswerList,questions,position);
    }

    /**
     * Makes the same view call as toNextPager, passing the index through unchanged.
     */
    public void changePager(int index){
        mView.toNextPager(index);
    }

    /**
     * Shared failure path for both submissions: it clears the progress indicator shown by the
     * submit methods before reporting the message.
     */
    public void submitFailed(String message) {
        mView.hideProgress();
        mView.submitFailed(message);
    }
}
