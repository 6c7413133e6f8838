/*
 * Fetches the ids of users who actually attended an activity and passes the list, or an
 * AppErrorInfo, to the presenter. The request is held in the inherited mSubscription, and
 * detachModel cancels it if it is still running.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamAlumniPresenter;

import java.util.List;

import rx.Subscriber;

/**
 * Model for TamAlumni
 *
 */
public class TamAlumniModel extends BaseMVPModel {
    private TamAlumniPresenter mTamAlumniPresenter;

    public TamAlumniModel(TamAlumniPresenter mTamAlumniPresenter) {
        this.mTamAlumniPresenter = mTamAlumniPresenter;
    }

    /**
     * 获取实际已参加活动用户id列表
     * @param activityId
     */
    public void getUserIdListByActivityId(String activityId) {
        // Each call replaces mSubscription, so only the latest request can be cancelled by
        // detachModel.
        mSubscription = ServiceManager.getService(TamService.class)
                .loadAllAttendUserIdByActivityId(activityId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTamAlumniPresenter.getUserIdListByActivityIdFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(List<String> userIdList) {
                        mTamAlumniPresenter.getUserIdListByActivityIdSuccess(userIdList);
                    }
                });
    }

    @Override
    protected void detachModel() {
        // The null and isUnsubscribed checks let detach run before any request or after
        // completion.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
