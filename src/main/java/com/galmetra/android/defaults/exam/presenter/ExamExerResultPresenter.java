/*
 * Handles the exercise result screen's three requests through its own ExamDetail2Model. Each one
 * shows progress first, then either hands the result to ExamExerResultView or maps the throwable
 * to an AppErrorInfo for showErrorMessage. Here the version is taken as a String and forwarded as
 * is.
 */
package com.galmetra.android.defaults.exam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.exam.model.ExamDetail2Model;
import com.galmetra.android.defaults.exam.model.ExamExerResultModel;
import com.galmetra.android.defaults.exam.view.ExamExerResultView;

public class ExamExerResultPresenter extends BaseMVPPresenter<ExamExerResultView, ExamExerResultModel> {


    private ExamDetail2Model examModel = new ExamDetail2Model();
    public ExamExerResultPresenter(ExamExerResultView mView) {
        super();
        attachView(mView);
    }

    @Override
    protected ExamExerResultModel initModel() {
        return new ExamExerResultModel(this);
    }

    /*进入练习*/
    public void getEnterMyExercisePaper(String exerciseId, String version){
        // The view must be attached on entry, because showProgress runs before the null checks in
        // the callbacks.
        mView.showProgress();
        examModel.getEnterMyExercisePaper(exerciseId, version).subscribe(response ->{
            if (mView != null){
                mView.hideProgress();
                mView.showEnterMyExercisePaper(response);
            }
        }, throwable -> {
            if (mView != null){
                mView.hideProgress();
                mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(throwable));
            }
        });
    }

/*查看练习错题*/
    public void getExercisePaperErrorView(String exerciseId, String version){
        mView.showProgress();
        examModel.getExercisePaperErrorView(exerciseId, version).subscribe(response -> {
            if (mView != null){
                mView.hideProgress();
                // The whole response is passed here, while getExamPager unwraps it with
                // getBizResult.
                mView.showExercisePaperErrorView(response);
            }
        }, throwable -> {
            if (mView != null) {
                mView.hideProgress();
                mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(throwable));
            }
        });
    }


    /* 获取Pager*/
    public void getExamPager(String exerciseId, String version){
        mView.showProgress();
        examModel.getExercisePaperErrorView(exerciseId, version).subscribe(response -> {
            if (mView != null){
                mView.hideProgress();
                // The response code is not checked; the view receives whatever getBizResult
                // returns.
                mView.showExamPagerBean(response.getBizResult());
            }
        }, throwable -> {
            if (mView != null) {
                mView.hideProgress();
                mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(throwable));
            }
        });
    }
}
