/*
 * Wraps the live-service requests used by the live detail screen. loadGuestData subscribes on its
 * own, keeps the subscription in the inherited mSubscription and reports to the presenter. Every
 * other method returns an Observable with schedulers and error handling applied, leaving
 * subscription and result handling to the caller.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorDetailInfo;
import com.galmetra.android.defaults.live.presenter.LiveDetailPresenter;

import rx.Observable;
import rx.Observer;

public class LiveDetailModel extends BaseMVPModel {
    private LiveDetailPresenter mLiveDetailPresenter;

    public LiveDetailModel(LiveDetailPresenter presenter) {
        mLiveDetailPresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    public void loadGuestData(String roomId, String corpCode){
        // Each call overwrites mSubscription, so only the latest load's subscription stays
        // referenced by that field.
        mSubscription = ServiceManager.getService(PelvaDorLiveService.class).getNameById(roomId, corpCode)
                .compose(RxJavaUtil.<PelvaDorDetailInfo>applySchedulersAndHandleError())
                .subscribe(new Observer<PelvaDorDetailInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Errors are converted to AppErrorInfo, so the presenter receives one
                        // error type whatever Throwable arrived.
                        mLiveDetailPresenter.loadGuestDataFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(PelvaDorDetailInfo pelvaDorDetailInfo) {
                        // A null item is dropped with no presenter callback, so in that case the
                        // screen gets neither success nor failure.
                        if(null != pelvaDorDetailInfo){
                            mLiveDetailPresenter.loadGuestDataSuccess(pelvaDorDetailInfo);
                        }
                    }
                });
    }

    /**
     * Like the methods below, this returns the composed request instead of subscribing; the caller
     * owns the subscription and must handle both results and errors.
     */
    public Observable<Boolean> watchLiveRecord(String roomId, String city, String type){
        return ServiceManager.getService(PelvaDorLiveService.class).watchLiveRecord(roomId, city, type)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError());
    }

    /**
     * The composed stream emits the token String itself, not the ResponseModel wrapper that the
     * same service call yields in CreateLiveModel.
     */
    public Observable<String> getAccessTokenStr(String corpCode, String appKey, String secretKey) {
        return ServiceManager.getService(PelvaDorLiveService.class).getAccessTokenStr(corpCode, appKey, secretKey)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError());
    }

    public Observable<Boolean> startActivity(String roomId, String corpCode, String userId) {
        return ServiceManager.getService(PelvaDorLiveService.class).startActivity(roomId, corpCode, userId)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError());
    }

    public Observable<Boolean> checkTotalConcurrent(String activityId, String corpCode) {
        return ServiceManager.getService(PelvaDorLiveService.class).checkTotalConcurrent(activityId, corpCode)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError());
    }

    public Observable<Integer> getCoinAmount() {
        return ServiceManager.getService(PelvaDorLiveService.class).getCoinAmount()
                .compose(RxJavaUtil.<Integer>applySchedulersAndHandleError());
    }

    public Observable<String> saveActivityReserve(String activityId) {
        return ServiceManager.getService(PelvaDorLiveService.class).saveActivityReserve(activityId)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError());
    }

    public Observable<PelvaDorActivityInfo> getOpenPelvaDorActivity(String activityId, String corpCode) {
        return ServiceManager.getService(PelvaDorLiveService.class).getOpenPelvaDorActivity(activityId, corpCode)
                .compose(RxJavaUtil.<PelvaDorActivityInfo>applySchedulersAndHandleError());
    }
}
