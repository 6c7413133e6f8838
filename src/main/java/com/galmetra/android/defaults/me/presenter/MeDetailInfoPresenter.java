/*
 * Connects the personal-details screen to its model: user actions are forwarded to mModel, and the
 * model reports back through success and failure callbacks that drive progress, error display and
 * leaving the screen. An avatar change takes two steps: the uploaded image's server path is
 * fetched, then the view is updated and the model changes the user's face. Linking and unlinking
 * Wx are subscribed here directly, with their subscriptions kept in slots 1 and 2 of the inherited
 * mSubscription array and four preference keys written on success.
 */
package com.galmetra.android.defaults.me.presenter;

import android.content.Context;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.me.model.MeDetailInfoModel;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.me.view.MeDetailInfoView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import rx.Observable;
import rx.Observer;

public class MeDetailInfoPresenter extends BaseMVPPresenter<MeDetailInfoView,MeDetailInfoModel> implements IMeDetailInfoPresenter{

    /**
     * Attaches the view at construction; initModel supplies the model, built with this presenter
     * as its callback target.
     */
    public MeDetailInfoPresenter(MeDetailInfoView mMeDetailInfoView){
        this.attachView(mMeDetailInfoView);
    }

    public void getUserInfo(){
        mModel.getUserInfo();
    }
    
    /**
     * 获取头像上传之后在服务器的路径
     * @param path
     */
    public void getHeadImgServerPath(String path){
        mModel.getHeadImgServerUrl(path);
    }


    /**
     *　验证用户是否首次完善个人资料
     */
    public void isFirstImprovePersonalData(){
        mModel.isFirstImprovePersonalData();
    }


    /**
     * 上传个人信息至服务器
     * @param userInfo
     */
    public void upLoadUserInfo(UserInfo userInfo){
        // Progress shown here is hidden by whichever of upLoadUserInfoSuccess or
        // upLoadUserInfoFailed the model calls.
        mView.showProgress();
        mModel.upLoadUserInfo(userInfo);
    }

    /**
     * 上传个人信息至服务器 失败
     * @param appErrorInfo
     */
    public void upLoadUserInfoFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
        // The view leaves the edit screen even after a failed upload, the same as on success.
        mView.returnBackAfterModify();
    }

    /**
     * 更改现在登陆用户的头像　失败
     * @param appErrorInfo
     */
    public void updateUserFace(AppErrorInfo appErrorInfo){
        // Failure path for changing the face: it hides progress and shows the error, without
        // leaving the screen.
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 上传用户个人信息成功之后的回调
     */
    public void upLoadUserInfoSuccess(){
        mView.hideProgress();
        mView.returnBackAfterModify();
    }



    @Override
    protected MeDetailInfoModel initModel() {
        return new MeDetailInfoModel(this);
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        mView.showInfo(userInfo);
    }

    @Override
    public void getUserInfoFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    /**
     * 获取到服务器路径的回调
     * @param url   获取到服务器路径
     * @param faceUrl   需要更新成为新的服务器路径
     */
    @Override
    public void getHeadImgServerPathSuccess(String url,String faceUrl) {
        //更新头像信息
        mView.updateHeadImgInfo(url);
        //更改现在登陆用户的头像
        mModel.updateUserFace(faceUrl);
    }

    @Override
    public void getHeadImgServerPathFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    //完成新手任务任务列表
    public void showNoviceTaskCompleteDialog(){
        if(mView != null){
            // The view is cast to Context, so the attached view must be a Context; nothing happens
            // once the view is detached.
            NoviceTaskUtil.noviceTaskCompleted((Context)mView,"TASK_UPLOAD_HEAD_PHONE","app_me");
        }
    }

    public void unRelatedWx() {
        if(mView != null){
            mView.showProgress();
        }
        // The view may be gone, so each view call is guarded; the subscription goes in slot 1, and
        // a repeat call overwrites it.
        Observable observable = mModel.unRelatedWx();
        mSubscription[1] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.hideProgress();
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                            // On failure the view is told the unlink did not happen, and the
                            // stored link fields stay as they were.
                            mView.unRelatedWx(false);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        if(mView != null){
                            mView.hideProgress();
                            mView.unRelatedWx(true);
                        }
                        // The four link keys are reset to empty strings after success, even when
                        // no view is attached.
                        TbcSharedpreferences.save("openid","");
                        TbcSharedpreferences.save("nickname","");
                        TbcSharedpreferences.save("headimgurl","");
                        TbcSharedpreferences.save("unionid","");
                    }
                });
    }

    public void relatedWx(String openid, String unionid, String nickname, String headImgUrl) {
        if(mView != null){
            mView.showProgress();
        }
        Observable observable = mModel.relatedWx(openid,unionid,nickname,headImgUrl);
        // Kept in slot 2, apart from the unlink request in slot 1.
        mSubscription[2] = observable.compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.hideProgress();
                            mView.showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                            // Failure reports "not linked" with an empty name and image URL.
                            mView.isRelatedWx(false,"","");
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        if(mView != null){
                            mView.hideProgress();
                            mView.isRelatedWx(true,nickname,headImgUrl);
                            // These preference writes sit inside the view check, so they happen
                            // only while a view is attached.
                            TbcSharedpreferences.save("openid",openid);
                            TbcSharedpreferences.save("nickname",nickname);
                            TbcSharedpreferences.save("headimgurl",headImgUrl);
                            TbcSharedpreferences.save("unionid",unionid);
                        }
                    }
                });
    }
}
