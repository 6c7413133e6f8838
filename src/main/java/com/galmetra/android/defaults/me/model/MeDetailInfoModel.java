/*
 * Connects a MeDetailInfoPresenter to local and remote user-profile operations. getUserInfo
 * answers at once from GlobalData. The upload, profile update, face update and first-improve check
 * each start an RxJava request, keep its Subscription in a dedicated field and report through a
 * presenter callback. relatedWx and unRelatedWx instead return the raw service Observable for the
 * caller to subscribe to. close() cancels whichever of the four stored requests are still active.
 */
package com.galmetra.android.defaults.me.model;

import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.presenter.MeDetailInfoPresenter;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.lib.base.GlobalData;

import rx.Observable;
import rx.Observer;
import rx.Subscription;


public class MeDetailInfoModel extends BaseMVPModel  {
    /**
     * Receives every callback from this model; it is never cleared, even by close().
     */
    private MeDetailInfoPresenter mMeDetailInfoPresenter;
    /**
     * Each call to the matching method overwrites its field, so close() can cancel only the most
     * recent request of each kind.
     */
    private Subscription mUploadSubscription;
    private Subscription mModifySubscription;
    private Subscription mUpdateFaceSubscription;
    private Subscription mFirstImproveSubscription;

    public MeDetailInfoModel(MeDetailInfoPresenter MeDetailInfoPresenter){
        mMeDetailInfoPresenter = MeDetailInfoPresenter;
    }

    public void getUserInfo(){
        // Serialises the global user info to JSON and parses it back, so the presenter gets a
        // UserInfo built from that JSON rather than the GlobalData object itself.
        UserInfo userinfo = GsonUtils.fromJson(GsonUtils.toJson(GlobalData.getInstance().getUserInfo()),
                UserInfo.class);
        // When nothing could be parsed, the failure carries a message taken from resources instead
        // of one converted from an exception.
        if (userinfo != null) {
            mMeDetailInfoPresenter.getUserInfoSuccess(userinfo);
        } else {
            AppErrorInfo appErrorInfo = new AppErrorInfo();
            appErrorInfo.setCause(ResourcesUtils.getString(R.string.me_main_get_user_info_empty));
            mMeDetailInfoPresenter.getUserInfoFailed(appErrorInfo);
        }
    }

    public void getHeadImgServerUrl(String path) {
        // The true flag is passed to FileUploadUtil unchanged; the result arrives in onNext, and
        // failures reach getHeadImgServerPathFailed.
        mUploadSubscription = FileUploadUtil.uploadFileAndGetResult(path, true)
                                                          .compose(RxJavaUtil.applySchedulers())
                                                          .subscribe(new Observer<FileUploadResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mMeDetailInfoPresenter.getHeadImgServerPathFailed(errorInfo);
            }

            @Override
            public void onNext(FileUploadResult fileUploadResult) {
                // If getSignedUrl returns s, the presenter receives s + "/tiny" together with the
                // stored file id unchanged.
                String imgUrl = fileUploadResult.getSignedUrl() + "/tiny";
                String imgId = fileUploadResult.getStoredFileId();
                mMeDetailInfoPresenter.getHeadImgServerPathSuccess(imgUrl, imgId);
            }
        });
    }

    public void isFirstImprovePersonalData() {
        // Sends the current user id and the fixed value cloudStudy. The Boolean result is only
        // printed to standard output and errors are swallowed, so the presenter is told nothing
        // either way.
        mFirstImproveSubscription = ServiceManager.getService(MeService.class)
                .isFirstImprovePersonalData(MainApplication.getUserId_2(),"cloudStudy")
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        System.out.print(result);
                    }

                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                    }
                });
    }

    public void upLoadUserInfo(final UserInfo userInfo) {
        // The final argument lets the observer store this same object in MainApplication on
        // success.
        mModifySubscription = ServiceManager.getService(UcService.class).updateUserDetail(userInfo)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        mMeDetailInfoPresenter.upLoadUserInfoFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Global state is updated before the presenter callback, so anything read
                        // from MainApplication during upLoadUserInfoSuccess already sees the new
                        // values.
                        MainApplication.setUserInfo(userInfo);
                        mMeDetailInfoPresenter.upLoadUserInfoSuccess();
                    }
                });
    }

    public void updateUserFace(String faceUrl){
        mUpdateFaceSubscription = ServiceManager.getService(UcService.class).updateUserFace(faceUrl)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        // Failures go to presenter.updateUserFace, while success shows the novice
                        // task completion dialog instead of calling a dedicated success method.
                        mMeDetailInfoPresenter.updateUserFace(appErrorInfo);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mMeDetailInfoPresenter.showNoviceTaskCompleteDialog();
                    }
                });
    }

    /**
     * No scheduler transform or subscription tracking is applied here. The caller picks threads,
     * subscribes and must cancel the request itself, because close() does not know about it.
     */
    public Observable<ResponseModel<Void>> unRelatedWx(){
        return ServiceManager.getService(UcService.class).unRelatedWx();
    }

    public Observable<ResponseModel<Void>> relatedWx(String openId, String unionId, String nickName, String faceUrl){
        return ServiceManager.getService(UcService.class).relatedWx(openId, unionId, nickName, faceUrl);
    }

    /**
     * Each field is checked for null because its request may never have started, and with
     * isUnsubscribed so that a repeated close() does no further work.
     */
    public void close() {
        if(mUploadSubscription != null && !mUploadSubscription.isUnsubscribed()){
            mUploadSubscription.unsubscribe();
        }
        if(mModifySubscription != null && !mModifySubscription.isUnsubscribed()){
            mModifySubscription.unsubscribe();
        }
        if(mUpdateFaceSubscription != null && !mUpdateFaceSubscription.isUnsubscribed()){
            mUpdateFaceSubscription.unsubscribe();
        }
        if(mFirstImproveSubscription != null && !mFirstImproveSubscription.isUnsubscribed()){
            mFirstImproveSubscription.unsubscribe();
        }
    }
}
