/*
 * Fetches one entry's detail from the VipCourseService getGoodsInfo endpoint and reports the
 * outcome to the presenter that created it. Each request's Subscription is kept in one
 * CompositeSubscription. detachModel unsubscribes it, so pending requests stop delivering
 * callbacks.
 */
package com.galmetra.android.defaults.vip.detail;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.vip.api.VipCourseService;
import com.galmetra.android.defaults.vip.domain.VipCourseDetailInfo;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class VipCourseDetailModel extends BaseMVPModel {
    private CompositeSubscription mCompositeSubscription;
    private VipCourseDetailPresenter mPresenter;

    public VipCourseDetailModel(VipCourseDetailPresenter presenter) {
        this.mCompositeSubscription = new CompositeSubscription();
        this.mPresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
        // Once a CompositeSubscription is unsubscribed, any later add() unsubscribes the new
        // subscription at once, so requests made after detach never call back.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }


    public void getGoodsInfo(Map<String, String> paramMap) {
        // The composed transformer applies the schedulers and error handling. It also turns the
        // ResponseModel wrapper into the bare VipCourseDetailInfo that this subscriber receives.
        Subscription subscribe = ServiceManager.getService(VipCourseService.class)
                .getGoodsInfo(paramMap)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Subscriber<VipCourseDetailInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is converted to AppErrorInfo, and its cause text becomes the
                        // message the view shows.
                        AppErrorInfo err = ThrowableUtil.throwableToAppErrorInfo(e);
                        mPresenter.getGoodsInfoFail(err.getCause());
                    }

                    @Override
                    public void onNext(VipCourseDetailInfo data) {
                        // A null payload is reported as a failure with 数据异常, so the view's success
                        // callback only ever receives non-null data.
                        if (data != null) {
                            mPresenter.getGoodsInfoSuccess(data);
                        } else {
                            mPresenter.getGoodsInfoFail("数据异常");
                        }
                    }
                });
        // Kept so that detachModel can cancel the request.
        mCompositeSubscription.add(subscribe);
    }
}
