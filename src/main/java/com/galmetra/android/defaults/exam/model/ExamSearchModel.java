/*
 * Model behind the exam search screen; it stores the presenter handed to it and leaves detach
 * handling to BaseMVPModel, while the presenter makes its requests through ExamDetail2Model.
 */
package com.galmetra.android.defaults.exam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.exam.presenter.ExamSearchPresenter;

public class ExamSearchModel extends BaseMVPModel {

    private ExamSearchPresenter mExamSearchPresenter;

    public ExamSearchModel(ExamSearchPresenter mExamSearchPresenter) {
        this.mExamSearchPresenter = mExamSearchPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
