/*
 * Fetches the paged exam list and the exercise list for the index screen. It forwards the paging
 * arguments to ExamService through getCallService and returns the resulting Observables, which
 * still wrap each list in ResponseModel.
 */
package com.galmetra.android.defaults.exam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.exam.api.ExamService;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.android.defaults.exam.presenter.ExamIndexPresenter;

import java.util.List;

import rx.Observable;

public class ExamIndexModel extends BaseMVPModel {

    private ExamIndexPresenter mExamIndexPresenter;

    public ExamIndexModel(ExamIndexPresenter mExamIndexPresenter) {
        this.mExamIndexPresenter = mExamIndexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * Rx观察者获取考试列表信息
     */
    public Observable<ResponseModel<List<ExamInfoNew>>> getMyExamList(int type, int pageNo, int pageSize) {
        // The three ints are forwarded in the same order they arrive. The caller must supply
        // type, pageNo and pageSize in exactly that order.
        return ServiceManager.getCallService(ExamService.class).getMyExamList(type, pageNo, pageSize);
    }

    /*获得我的练习List*/
    public Observable<ResponseModel<List<Exercise>>> getMyExerList(int page, int pageSize) {
        // There is no type argument here, unlike getMyExamList; only the page and the page size
        // are passed, in that order.
        return ServiceManager.getCallService(ExamService.class).getMyExerList(page, pageSize);
    }

}
