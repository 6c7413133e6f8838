/*
 * Passes exam requests straight through to ExamService and returns each Observable unchanged.
 * Scheduling, subscription and error mapping are left to the caller, and the streams still carry
 * the ResponseModel wrapper.
 */
package com.galmetra.android.defaults.exam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.exam.api.ExamService;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;

import rx.Observable;

public class ExamDetailModel extends BaseMVPModel {

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * Rx观察者获取考试信息
     *  @param examId 考试ID
     * */
    public Observable<ResponseModel<ExamInfoNew>> getViewExam(String examId) {
        // The exam info request goes through getCallService, while the other three requests in
        // this class use getService.
        return ServiceManager.getCallService(ExamService.class).getViewExam(examId);
    }

    /**
     * The confirm code and exam id are passed through unchanged. Any check on them is left to the
     * service.
     */
    public Observable<ResponseModel<Object>> enterMyExamPaper(String confirmCode, String examId){
        return ServiceManager.getService(ExamService.class).enterMyExamPaper(confirmCode, examId);
    }

    /**
     * The exam id goes through as is. The body is typed Object, so this layer gives callers no
     * payload structure.
     */
    public Observable<ResponseModel<Object>> myExamPaperView(String examId){
        return ServiceManager.getService(ExamService.class).myExamPaperView(examId);
    }

    /*发送确认码*/
    public Observable<ResponseModel<Object>> sendConfirmCode(String examId) {
        return ServiceManager.getService(ExamService.class).sendConfirmCode(examId);
    }

}
