/*
 * Drives the exam detail screen: it loads exam info, requests a confirm code, enters the exam
 * paper and opens the paper review, reporting each outcome to ExamDetailView. The first two
 * requests go through ExamDetailModel with RxJavaUtil's transformer and keep their subscription in
 * mSubscription[0]. The last two use a separate ExamDetail2Model and receive the full response.
 * Every callback touches the view only after checking that mView is non-null.
 */
package com.galmetra.android.defaults.exam.presenter;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.model.ExamDetail2Model;
import com.galmetra.android.defaults.exam.model.ExamDetailModel;
import com.galmetra.android.defaults.exam.view.ExamDetailView;

import rx.Observable;
import rx.Observer;

public class ExamDetailPresenter extends BaseMVPPresenter<ExamDetailView, ExamDetailModel> {

    /**
     * Second model used next to mModel for the enter and review requests; it is created with the
     * presenter, not through initModel.
     */
    private ExamDetail2Model examModel = new ExamDetail2Model();

    public ExamDetailPresenter(ExamDetailView mainView) {
        super();
        attachView(mainView);
    }

    @Override
    protected ExamDetailModel initModel() {
        return new ExamDetailModel();
    }

    //考试信息
    public void getViewExam(String eid) {
        // The view must already be attached on entry, since showProgress runs before any null
        // check.
        mView.showProgress();
        // Declared raw so the composed stream can be subscribed with an Observer of the payload
        // type instead of ResponseModel.
        Observable observable = mModel.getViewExam(eid);
        mSubscription[0] = observable
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<ExamInfoNew>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.hideProgress();
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(ExamInfoNew senderInfo) {
                        // With a null payload neither hideProgress nor showExamDetail is called.
                        if (senderInfo != null && mView != null) {
                            mView.hideProgress();
                            mView.showExamDetail(senderInfo);
                        }
                    }
                });

    }
    //确认码
    public void sendConfirmCode(String eid) {
        // This request shows no progress indicator and ignores successful emissions; only an error
        // reaches the view.
        Observable observable = mModel.sendConfirmCode(eid);
        mSubscription[0] = observable
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView!=null){
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                    }
                });
    }
        /*进入考试*/
    public void enterMyExamPaper(String confirmCode, String examId) {
        mView.showProgress();
        examModel.enterMyExamPaper(confirmCode, examId).subscribe(response -> {
            if (mView != null){
                mView.hideProgress();
                // SUCCESS hands the whole response to the view; BUSINIESS_ERROR shows the server's
                // message; any other code falls back to the request_error string resource.
                if (response.getCode() == AppErrorCode.SUCCESS){
                    mView.enterMyExamPaperResult(response);
                } else if (response.getCode() == AppErrorCode.BUSINIESS_ERROR){
                    mView.showToast(response.getMsg());
                } else {
                    mView.showToast(ResourcesUtils.getString(R.string.request_error));
                }
            }
         }, throwable -> {
             // Failures are shown as a toast of the throwable's own message, not as the mapped
             // AppErrorInfo the other requests use.
             if (mView != null){
                 mView.hideProgress();
                 mView.showToast(throwable.getMessage());
             }
        });
    }
      /*考试解析*/
    public void myExamPaperView(String examId) {
        mView.showProgress();
        examModel.myExamPaperView(examId).subscribe(response -> {
            if (mView != null) {
                mView.hideProgress();
                // The response is passed on whatever its code; reading it is left to the view.
                mView.myExamPaperViewResult(response);
            }
        }, throwable ->{
            if (mView != null){
                mView.hideProgress();
                mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(throwable));
            }
        });
    }
}
