/*
 * Binds ExamSubmitResultView to an ExamSubmitResultModel that receives this presenter; it attaches
 * the view in the constructor and makes no requests.
 */
package com.galmetra.android.defaults.exam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.exam.model.ExamSubmitResultModel;
import com.galmetra.android.defaults.exam.view.ExamSubmitResultView;

public class ExamSubmitResultPresenter extends BaseMVPPresenter<ExamSubmitResultView, ExamSubmitResultModel> {


    public ExamSubmitResultPresenter(ExamSubmitResultView mView) {
        super();
        attachView(mView);
    }

    @Override
    protected ExamSubmitResultModel initModel() {
        return new ExamSubmitResultModel(this);
    }
}
