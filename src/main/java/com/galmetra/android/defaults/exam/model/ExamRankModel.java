/*
 * Supplies the ranking request for one exam. getRankInfo calls the service's showUserRank and
 * returns its Observable for ExamRankPresenter to schedule and subscribe.
 */
package com.galmetra.android.defaults.exam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.exam.api.ExamService;
import com.galmetra.android.defaults.exam.domain.ExamRankResultInfo;
import com.galmetra.android.defaults.exam.presenter.ExamRankPresenter;

import rx.Observable;

public class ExamRankModel extends BaseMVPModel {

    private ExamRankPresenter mExamRankPresenter;

    public ExamRankModel(ExamRankPresenter mExamRankPresenter) {
        this.mExamRankPresenter = mExamRankPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * The method name differs from the service call it wraps. The exam id goes through unchanged,
     * and the body is typed as ExamRankResultInfo.
     */
    public Observable<ResponseModel<ExamRankResultInfo>> getRankInfo(String examId) {
        return ServiceManager.getService(ExamService.class).showUserRank(examId);
    }
}
