/*
 * Opens exercise papers and their error view from the search screen through its own
 * ExamDetail2Model, turning the int version into a decimal String before each request. Both
 * methods show progress, then hide it in whichever callback runs and pass the view either the
 * result or a mapped AppErrorInfo.
 */
package com.galmetra.android.defaults.exam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.exam.model.ExamDetail2Model;
import com.galmetra.android.defaults.exam.model.ExamSearchModel;
import com.galmetra.android.defaults.exam.view.ExamSearchView;

public class ExamSearchPresenter extends BaseMVPPresenter<ExamSearchView, ExamSearchModel> {

    private ExamDetail2Model examModel = new ExamDetail2Model();
    public ExamSearchPresenter(ExamSearchView mView) {
        super();
        attachView(mView);
    }

    @Override
    protected ExamSearchModel initModel() {
        return new ExamSearchModel(this);
    }


    /*我的练习*/
    public void getEnterMyExercisePaper(String exerciseId, int version){
        // The view must be attached on entry; showProgress has no null check, unlike the
        // callbacks.
        mView.showProgress();
        // The version int is sent as its decimal string, for example 7 becomes "7".
        examModel.getEnterMyExercisePaper(exerciseId, String.valueOf(version)).subscribe(response ->{
            if (mView != null){
                mView.hideProgress();
                // The full response goes to the view, while getExercisePaperErrorView below
                // unwraps it.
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
        // Same decimal conversion, so 12 is sent as "12". The response code is not checked before
        // getBizResult is passed on.
        examModel.getExercisePaperErrorView(exerciseId, String.valueOf(version)).subscribe(response -> {
            if (mView != null){
                mView.hideProgress();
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
