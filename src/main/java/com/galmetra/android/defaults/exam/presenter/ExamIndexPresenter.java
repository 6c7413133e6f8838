/*
 * Loads the index screen's exam list and exercise list, and opens exercise papers from them. The
 * two list requests go through ExamIndexModel with RxJavaUtil's transformer and store their
 * subscriptions in separate slots, 0 for exams and 1 for exercises, so one request does not
 * overwrite the other's reference. The paper requests use a separate ExamDetail2Model, convert the
 * int version to a String, and show a progress indicator that both of their callbacks hide. Every
 * callback checks mView for null before using it.
 */
package com.galmetra.android.defaults.exam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.android.defaults.exam.model.ExamDetail2Model;
import com.galmetra.android.defaults.exam.model.ExamIndexModel;
import com.galmetra.android.defaults.exam.view.ExamIndexView;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class ExamIndexPresenter extends BaseMVPPresenter<ExamIndexView, ExamIndexModel> {

    private ExamDetail2Model examModel = new ExamDetail2Model();
    public ExamIndexPresenter(ExamIndexView mainView) {
        super();
        attachView(mainView);
    }

    @Override
    protected ExamIndexModel initModel() {
        return new ExamIndexModel(this);
    }

    //我的考试列表
    public void getMyExamList(int type, int pageNo, int pageSize) {
        // Declared raw so the composed stream can be subscribed with an
        // Observer<List<ExamInfoNew>> instead of the ResponseModel wrapper.
        Observable observable = mModel.getMyExamList(type, pageNo, pageSize);
        mSubscription[0] = observable
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<ExamInfoNew>>() {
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
                    public void onNext(List<ExamInfoNew> serverlistnews) {
                        if (mView != null) {
                            // A null list calls isEmpty(true). An empty but non-null list still
                            // goes to showMyExamList, so the view must handle a size of zero
                            // itself.
                            if (serverlistnews != null){
                                mView.showMyExamList(serverlistnews);
                            } else {
                                mView.isEmpty(true);
                            }
                        }
                    }
                });

    }

    /*我的练习*/
    public void getMyExerList(int page, int pageSize){
        // Neither list request shows a progress indicator, so apart from the list itself, errors
        // are the only feedback.
        Observable observable = mModel.getMyExerList(page, pageSize);
        mSubscription[1] = observable
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<Exercise>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(List<Exercise> exercises) {
                        if (mView != null){
                            if (exercises != null){
                                mView.showMyExerList(exercises);
                            } else {
                                // This passes false where the exam list passes true; the flag is
                                // the only thing that tells the two null-list cases apart in the
                                // shared isEmpty callback.
                                mView.isEmpty(false);
                            }
                        }
                    }
                });
    }

    public void getEnterMyExercisePaper(String exerciseId, int version){
        mView.showProgress();
        // The int version is converted to a string, for example 42 becomes "42", to match the
        // ExamDetail2Model signature.
        examModel.getEnterMyExercisePaper(exerciseId, String.valueOf(version)).subscribe(response ->{
            if (mView != null){
                mView.hideProgress();
                // The full response object is passed here, unlike getExercisePaperErrorView below,
                // which unwraps it with getBizResult.
                mView.showEnterMyExercisePaper(response);
            }
        }, throwable -> {
            if (mView != null){
                mView.hideProgress();
                mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(throwable));
            }
        });
    }

    public void getExercisePaperErrorView(String exerciseId, int version){
        mView.showProgress();
        examModel.getExercisePaperErrorView(exerciseId, String.valueOf(version)).subscribe(response -> {
            if (mView != null){
                mView.hideProgress();
                // The response code is not checked before getBizResult goes to the view.
                mView.showExercisePaperErrorView(response.getBizResult());
            }
        }, throwable -> {
            if (mView != null) {
                mView.hideProgress();
                mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(throwable));
            }
        });
    }
}
