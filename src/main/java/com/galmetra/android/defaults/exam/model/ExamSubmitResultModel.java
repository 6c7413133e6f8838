/*
 * Holds the presenter that ExamSubmitResultPresenter.initModel passes in, and adds no requests or
 * detach handling of its own.
 */
package com.galmetra.android.defaults.exam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.exam.presenter.ExamSubmitResultPresenter;

public class ExamSubmitResultModel extends BaseMVPModel {

    private ExamSubmitResultPresenter mPresenter;

    public ExamSubmitResultModel(ExamSubmitResultPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
}
