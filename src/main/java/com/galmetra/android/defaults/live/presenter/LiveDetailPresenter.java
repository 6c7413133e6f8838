/*
 * Coordinates the server calls of the live detail screen and routes their results to the view.
 * Guest data uses a callback pattern: loadGuestData shows progress and delegates to the model,
 * which is built with this presenter, and loadGuestDataSuccess or loadGuestDataFailed end that
 * progress. Each of the other operations builds an Rx chain from a model Observable and applies
 * RxJavaUtil.applySchedulers. It keeps the subscription in an indexed slot of the inherited
 * mSubscription array and turns what the chain emits into view calls. Every view call is skipped
 * while mView is null.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorDetailInfo;
import com.galmetra.android.defaults.live.model.LiveDetailModel;
import com.galmetra.android.defaults.live.view.LiveDetailView;

import rx.Observable;
import rx.Observer;

public class LiveDetailPresenter extends BaseMVPPresenter<LiveDetailView,LiveDetailModel> {
    public LiveDetailPresenter(LiveDetailView view) {
        attachView(view);
    }

    @Override
    protected LiveDetailModel initModel() {
        return new LiveDetailModel(this);
    }

    /**
     * This method shows progress and hands the request to the model. Progress stays up until
     * loadGuestDataSuccess or loadGuestDataFailed runs.
     */
    public void loadGuestData(String roomId, String corpCode){
        if (null != mView){
            mView.showProgress();
        }
        mModel.loadGuestData(roomId, corpCode);
    }

    /**
     * Closes the progress that loadGuestData opened, then passes the details to showGuest; with no
     * view attached, both steps are skipped.
     */
    public void loadGuestDataSuccess(PelvaDorDetailInfo pelvaDorDetailInfo){
        if (null != mView){
            mView.hideProgress();
            mView.showGuest(pelvaDorDetailInfo);
        }
    }
    public void loadGuestDataFailed(AppErrorInfo errorInfo){
        if (null != mView){
            mView.hideProgress();
            mView.showErrorMessage(errorInfo);
        }
    }

    /**
     * 获取直播token，成功后开始直播（观众则进入观看）
     * @param corpCode
     */
    public void getAccessTokenStr(String corpCode,String appKey,String secretKey){
        // Unlike loadGuestData, this method shows no progress. Each emitted token goes to
        // startLive. A failure is turned into an AppErrorInfo and shown instead, so startLive is
        // not reached.
        Observable accessTokenStr = mModel.getAccessTokenStr(corpCode, appKey, secretKey);
        // The subscription is kept in slot 0 of mSubscription, and the later methods use slots 1
        // to 5.
        mSubscription[0] = accessTokenStr.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(String token) {
                        if (null != mView) {
                            mView.startLive(token);
                        }
                    }
                });
    }


    /**
     * 记录观看直播
     */
    public void  watchLiveRecord(String roomId, String city, String type){
        // onNext ignores the Boolean reply from the server, so only a failure reaches the user, as
        // an error message.
        Observable observable = mModel.watchLiveRecord(roomId, city, type);
        mSubscription[1] = observable.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * 通知服务器开始活动
     * @param roomId
     */
    public void startActivity(String roomId, String corpCode, String userId){
        // Works like watchLiveRecord: the Boolean result is dropped and only errors are shown.
        Observable observable = mModel.startActivity(roomId, corpCode, userId);
        mSubscription[2] = observable.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * 校验是否达到总直播上限，出错时按已达上限处理
     * @param activityId
     */
    public void checkTotalConcurrent(String activityId, String corpCode){
        // onNext forwards isFull unchanged, so only a server answer of false reports the limit as
        // not reached. This method never shows an error message.
        Observable observable = mModel.checkTotalConcurrent(activityId, corpCode);
        mSubscription[3] = observable.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.checkTotalConcurrent(true);
                        }
                    }

                    @Override
                    public void onNext(Boolean isFull) {
                        if (null != mView) {
                            mView.checkTotalConcurrent(isFull);
                        }
                    }
                });
    }

    /**
     * 获取账户余额
     */
    public void getCoinAmount() {
        // Only a successful reply reaches the view, through getCoinAmount with the coin count.
        // onError is empty, so on failure the view gets no call at all.
        Observable coinAmount = mModel.getCoinAmount();
        mSubscription[3] = coinAmount.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer coinNum) {
                        if (null != mView) {
                            mView.getCoinAmount(coinNum);
                        }
                    }
                });
    }

    /**
     * 保存活动预约，并把结果作为支付状态通知界面
     */
    public void saveActivityReserve(String activityId) {
        // The flag passed to getPayStatus is the inverse of whether a reply arrived: any non-null
        // reserve id gives false, and a null reply gives true. A failure also gives false.
        Observable observable = mModel.saveActivityReserve(activityId);
        mSubscription[4] = observable.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.getPayStatus(false);
                        }
                    }

                    @Override
                    public void onNext(String reserveId) {
                        if (null != mView) {
                            if (reserveId != null) {
                                mView.getPayStatus(false);
                            } else {
                                mView.getPayStatus(true);
                            }
                        }
                    }
                });
    }

    /**
     * 从微活动拿detail信息
     * @param activityId
     */
    public void getOpenPelvaDorActivity(String activityId, String corpCode) {
        // A null activity from the model is dropped without any view call, so
        // setOpenPelvaDorActivity never receives null. Errors are shown as messages.
        Observable openPelvaDorActivity = mModel.getOpenPelvaDorActivity(activityId, corpCode);
        mSubscription[5] = openPelvaDorActivity.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<PelvaDorActivityInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                        }
                    }

                    @Override
                    public void onNext(PelvaDorActivityInfo pelvaDorActivityInfo) {
                        if (null != mView && pelvaDorActivityInfo != null) {
                            mView.setOpenPelvaDorActivity(pelvaDorActivityInfo);
                        }
                    }
                });
    }



}
