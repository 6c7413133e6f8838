/*
 * Drives the sign-in flow for an activity. getCurrentValidSignInfo fetches the current sign-in
 * record and branches: photo sign-ins go to getTmsActivityPicTransferType, which picks the photo
 * or transfer screen from the returned type, and other sign-ins go to the presenter's directSign.
 * directSign builds a UserSignInfo for the current user and saves it, then reports success or one
 * of two failure forms. Results return only through presenter callbacks, and detachModel cancels
 * the two stored subscriptions.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamActivitySignPresenter;

import rx.Observer;
import rx.Subscription;

/**
 * Model for TamActivitySign
 *
 */
public class TamActivitySignModel extends BaseMVPModel {

    /**
     * Receives every result and error from this model; set once in the constructor.
     */
    private TamActivitySignPresenter mTamActivitySignPresenter;

    /**
     * Holds the save call started by directSign, separately from mSubscription, so that a fetch
     * started later does not replace it before detachModel runs.
     */
    private Subscription mUserSignInfoSubscription;
    
    /**
     * Last sign id passed to getTmsActivityPicTransferType.
     */
    private String sign_id;
    
    public TamActivitySignModel(TamActivitySignPresenter mTamActivitySignPresenter) {
        this.mTamActivitySignPresenter = mTamActivitySignPresenter;
    }

	@Override
	protected void detachModel() {		
        // Each subscription is checked for null and for already being unsubscribed. This lets
        // detach run safely before any request was made or after one finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
         if (mUserSignInfoSubscription != null && !mUserSignInfoSubscription.isUnsubscribed()) {
            mUserSignInfoSubscription.unsubscribe();
        }
	}

    /**
     * 获取当前有效签到信息，判断签到方式为拍照或签到,拍照签到需要跳到照片传输
     *
     * @param activityId
     */
    public void getCurrentValidSignInfo(final String activityId) {
        // Replaces any earlier fetch held in mSubscription, so detachModel cancels only the most
        // recent one.
        mSubscription = ServiceManager.getService(TamService.class)
                .getCurrentValidSignInfo(activityId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<LaunchSignInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTamActivitySignPresenter.getCurrentValidSignInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(LaunchSignInfo launchSignInfo) {
                        // A null record means there is no sign-in open for this activity. It is
                        // reported as empty, not as an error.
                        if (launchSignInfo != null) {
                            Boolean isEnablePic = launchSignInfo.getEnablePic();
                            // A null getEnablePic counts as false. The explicit null check
                            // prevents a NullPointerException when the Boolean is unboxed.
                            if (isEnablePic != null && isEnablePic) {
                                getTmsActivityPicTransferType(activityId, launchSignInfo.getSignId(), MainApplication.getUserId_2(), launchSignInfo);
                            } else {
                                mTamActivitySignPresenter.directSign(launchSignInfo);
                            }
                        } else {
                            mTamActivitySignPresenter.getEmptySignInfo();
                        }
                    }
                });
    }

    /**
     * 判断传输类型
     *
     * @param sign_id
     * @param userId
     */
    public void getTmsActivityPicTransferType(String activityId, String sign_id, String userId, final LaunchSignInfo launchSignInfo) {
        this.sign_id = sign_id;
        // This subscription is not kept, so detachModel cannot cancel it. Errors are reported
        // to the presenter as a sign-info failure.
        ServiceManager.getService(TamService.class)
                .getTmsActivityPicTransferType(activityId, sign_id, userId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTamActivitySignPresenter.getCurrentValidSignInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(String type) {
                        LogUtil.debug("------->>>>>", type);
                        // NORMAL and TO_TRANSFER both lead to the photograph sign-in, and
                        // TRANSFER_RE leads to the transfer screen. Any other value, including
                        // null, triggers no presenter callback, so the screen gets no response.
                        if ("NORMAL".equals(type) || "TO_TRANSFER".equals(type)) {
                            mTamActivitySignPresenter.getPhotographSignInfo(launchSignInfo);
                        } else if ("TRANSFER_RE".equals(type)) {
                            mTamActivitySignPresenter.goTransfer(launchSignInfo);
                        }
                    }
                });

    }

    /**
     * 点击签到按钮直接签到
     *
     * @param launchSignInfo
     */
    public void directSign(final LaunchSignInfo launchSignInfo) {
        TamService tamService = ServiceManager.getService(TamService.class);
        final UserSignInfo userSignInfo = new UserSignInfo();
        userSignInfo.setSignId(launchSignInfo.getSignId());
        userSignInfo.setUserId(MainApplication.getUserId_2());
        userSignInfo.setActivityId(launchSignInfo.getActivityId());
        // A null stored-file id marks this as a sign-in without a photo.
        userSignInfo.setPicStorefileid(null);

        mUserSignInfoSubscription = tamService.saveSignResultV2(userSignInfo)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<UserSignInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cause text is compared word for word with the fixed not-a-member
                        // prompt below. A change in the server's wording sends the error to the
                        // plain failure path.
                        String causeString = ThrowableUtil.throwableToAppErrorInfo(e).getCause().toString();
                        String notNormalUser = "您还不是该活动的成员，确认要申请参加吗？";
                        if (notNormalUser.equals(causeString)){
                            // Only for the not-a-member case is the submitted UserSignInfo passed
                            // back, so the presenter can act on that same sign-in request.
                            mTamActivitySignPresenter.signFailed(ThrowableUtil.throwableToAppErrorInfo(e), userSignInfo);
                        }else {
                            mTamActivitySignPresenter.signFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                        }

                    }

                    @Override
                    public void onNext(UserSignInfo result) {
                        // Clears the shared flag in EimPopupActUtil once a sign-in succeeds,
                        // before the presenter is notified.
                        EimPopupActUtil.hasValidSign = false;
                        mTamActivitySignPresenter.signSuccess(result, launchSignInfo);
                    }
                });
    }
}
