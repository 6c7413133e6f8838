/*
 * Model for the exercise result screen; it keeps the presenter passed to its constructor and its
 * own ExamDetail2Model, and declares no request methods.
 */
package com.galmetra.android.defaults.exam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.exam.presenter.ExamExerResultPresenter;

public class ExamExerResultModel extends BaseMVPModel {

    private ExamExerResultPresenter mPresenter;

    private ExamDetail2Model examModel = new ExamDetail2Model();

    public ExamExerResultModel(ExamExerResultPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
}
