/*
 * Fetches one exam's ranking through ExamRankModel and RxJavaUtil's transformer, then spreads the
 * single ExamRankResultInfo over three view calls: the current user's rank, the exam info and the
 * rank list. Progress is shown when the request starts and hidden on both success and error.
 */
package com.galmetra.android.defaults.exam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.exam.domain.ExamRankResultInfo;
import com.galmetra.android.defaults.exam.model.ExamRankModel;
import com.galmetra.android.defaults.exam.view.ExamRankView;

import rx.Observer;

public class ExamRankPresenter extends BaseMVPPresenter<ExamRankView, ExamRankModel> {

    public ExamRankPresenter(ExamRankView mainView) {
        super();
        attachView(mainView);
    }

    @Override
    protected ExamRankModel initModel() {
        return new ExamRankModel(this);
    }

    /**
     * 获取用户排名信息
     */
    public void getRankInfo(String examId) {
        // mView is used without null checks here and in both callbacks, so the view must stay
        // attached until the request finishes.
        mView.showProgress();
        mModel.getRankInfo(examId).compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(new Observer<ExamRankResultInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error only hides the progress; no message is shown.
                mView.hideProgress();
            }

            @Override
            public void onNext(ExamRankResultInfo examinationRankInfo) {
                mView.hideProgress();
                // showCurrentUserRankInfo and showExamInfo both get the same object. showRankList
                // is called only when getExamResults is non-null.
                if (examinationRankInfo != null) {
                    mView.showCurrentUserRankInfo(examinationRankInfo);
                    mView.showExamInfo(examinationRankInfo);
                    if (examinationRankInfo.getExamResults() != null) {
                        mView.showRankList(examinationRankInfo.getExamResults());
                    }
                }
            }
        });
    }
}
