/*
 * Turns create-live requests from the view into model or network work and reports progress,
 * success and errors back to the view. createLiveActivity passes its inputs to the model, which is
 * built with this presenter, and the outcome comes back through createLiveActivitySuccess, which
 * calls startLive on the view, or through createLiveActivityFailed. createSingleActivity chains
 * two requests itself: it uploads the poster file, writes the stored file id into the activity as
 * its poster URL, and then creates the activity. Each view call is skipped when mView is null.
 */
package com.galmetra.android.defaults.live.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.live.domain.CreateActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.model.CreateLiveModel;
import com.galmetra.android.defaults.live.view.CreateLiveView;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class CreateLivePresenter extends BaseMVPPresenter<CreateLiveView, CreateLiveModel> {
    @Override
    protected CreateLiveModel initModel() {
        return new CreateLiveModel(this);
    }

    public CreateLivePresenter(CreateLiveView view) {
        attachView(view);
    }

    /**
     * This method only starts the work: it shows progress but never hides it. Progress stays up
     * until createLiveActivitySuccess or createLiveActivityFailed runs. All six arguments go to
     * the model unchanged.
     */
    public void createLiveActivity(String localImagePath, String userId, String corpCode, PelvaDorActivityInfo pelvaDorActivityInfo, String appId, String appSecret) {
        if (null != mView) {
            mView.showProgress();
        }
        mModel.createLiveActivity(localImagePath, userId, corpCode, pelvaDorActivityInfo, appId, appSecret);

    }

    public void createLiveActivitySuccess(CreateActivityInfo activityInfo) {
        if (null != mView) {
            mView.hideProgress();
            mView.startLive(activityInfo);
        }
    }

    public void createLiveActivityFailed(AppErrorInfo errorInfo) {
        if (null != mView) {
            mView.hideProgress();
            mView.showErrorMessage(errorInfo);
        }
    }

    /**
     * The create request runs inside flatMap, so it starts only after the upload emits its result.
     * If the upload fails, the activity is never created and the error goes straight to onError.
     */
    public void createSingleActivity(String filePath, final String userId, final String corpCode, final PelvaDorActivityInfo openPelvaDorActivity) {
        if (null != mView) {
            mView.showProgress();
        }
        Observable observable = FileUploadUtil.uploadFileAndGetResult(filePath, false)
                .flatMap(new Func1<FileUploadResult, Observable<PelvaDorActivityInfo>>() {
                    @Override
                    public Observable<PelvaDorActivityInfo> call(FileUploadResult fileUploadResult) {
                        String storedFileId = fileUploadResult.getStoredFileId();
                        // This changes the caller's openPelvaDorActivity object before the create
                        // request is sent.
                        openPelvaDorActivity.setPosterUrl(storedFileId);
                        return mModel.createSingleActivity(userId, corpCode, openPelvaDorActivity)
                                .compose(RxJavaUtil.<PelvaDorActivityInfo>applySchedulersAndHandleError());
                    }
                });
        // The chain is kept in slot 0 of the inherited mSubscription array. A failure in either
        // the upload or the create request ends in onError, where ThrowableUtil turns it into an
        // AppErrorInfo that is shown after progress is hidden.
        mSubscription[0] = observable.compose(RxJavaUtil.<PelvaDorActivityInfo>applySchedulers())
                .subscribe(new Observer<PelvaDorActivityInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        if (null != mView) {
                            mView.hideProgress();
                            mView.showErrorMessage(errorInfo);
                        }
                    }

                    @Override
                    public void onNext(PelvaDorActivityInfo pelvaDorActivityInfo) {
                        if (null != mView) {
                            mView.hideProgress();
                            mView.createLiveSuccess(pelvaDorActivityInfo);
                        }
                    }
                });
    }
}
