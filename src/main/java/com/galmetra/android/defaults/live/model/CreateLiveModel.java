/*
 * Creates a live activity by running two requests as one combined stream. The local poster image
 * is uploaded, its stored file id is written into the activity, and the activity is created on the
 * server; alongside this, an access token is requested for the same corp code. Both results are
 * paired into a CreateActivityInfo and passed to the presenter given at construction, and a
 * failure from either branch reaches the presenter as an AppErrorInfo. createSingleActivity skips
 * the upload and the token and returns the raw request for the caller to subscribe to.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.CreateActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.presenter.CreateLivePresenter;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func2;

public class CreateLiveModel extends BaseMVPModel {
    /**
     * Receives the outcome of createLiveActivity; set once by the constructor.
     */
    private CreateLivePresenter mCreateLivePresenter;

    public CreateLiveModel(CreateLivePresenter presenter) {
        mCreateLivePresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 创建直播活动
     */
    public void createLiveActivity(final String localImagePath, final String userId, final String corpCode, final PelvaDorActivityInfo openPelvaDorActivity,
                                   String appId, String appSecret) {
        // The create request is chained after the upload with flatMap, so it is only made once the
        // upload has produced a FileUploadResult; if the upload fails, no activity is created.
        Observable<ResponseModel<PelvaDorActivityInfo>> pelvaDorActivityInfoObservable = FileUploadUtil.uploadFileAndGetResult(localImagePath, false)
                .flatMap(new Func1<FileUploadResult, Observable<ResponseModel<PelvaDorActivityInfo>>>() {
                    @Override
                    public Observable<ResponseModel<PelvaDorActivityInfo>> call(FileUploadResult fileUploadResult) {
                        String storedFileId = fileUploadResult.getStoredFileId();
                        // This changes the caller's openPelvaDorActivity object in place, so the
                        // caller sees the stored file id set as its poster URL.
                        openPelvaDorActivity.setPosterUrl(storedFileId);
                        return ServiceManager.getService(PelvaDorLiveService.class)
                                .createActivity(openPelvaDorActivity, userId, corpCode);
                    }
                });

        Observable<ResponseModel<String>> getAccessTokenStrObservable = ServiceManager.getService(PelvaDorLiveService.class).getAccessTokenStr(corpCode, appId, appSecret);
        // zip runs the combiner only when both the created activity and the token have arrived,
        // and an error from either stream goes to onError. Each stream is composed first, which is
        // why the combiner receives the unwrapped PelvaDorActivityInfo and String rather than
        // ResponseModel wrappers.
        Observable.zip(pelvaDorActivityInfoObservable.compose(RxJavaUtil.applySchedulersAndHandleError()), getAccessTokenStrObservable.compose(RxJavaUtil.applySchedulersAndHandleError()),
                new Func2<PelvaDorActivityInfo, String, CreateActivityInfo>() {
                    @Override
                    public CreateActivityInfo call(PelvaDorActivityInfo activityInfo, String accessTokenStr) {
                        CreateActivityInfo createActivityInfo = new CreateActivityInfo();
                        createActivityInfo.setAccessToken(accessTokenStr);
                        createActivityInfo.setvHallActivityInfo(activityInfo);
                        return createActivityInfo;
                    }
                })
                .flatMap(new Func1<CreateActivityInfo, Observable<CreateActivityInfo>>() {
                    @Override
                    public Observable<CreateActivityInfo> call(CreateActivityInfo createActivityInfo) {
                        // Passes the combined value through unchanged before the final scheduler
                        // step.
                        return Observable.just(createActivityInfo);
                    }
                }).compose(RxJavaUtil.<CreateActivityInfo>applySchedulers())
                .subscribe(new Observer<CreateActivityInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mCreateLivePresenter.createLiveActivityFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(CreateActivityInfo createActivityInfo) {
                        mCreateLivePresenter.createLiveActivitySuccess(createActivityInfo);
                    }
                });
    }

    /**
     * 创建微吼单活动
     */
    public Observable<ResponseModel<PelvaDorActivityInfo>> createSingleActivity(String userId, String corpCode, PelvaDorActivityInfo openPelvaDorActivity) {
        // No image is uploaded and no token is fetched, and the ResponseModel is returned without
        // the error-handling compose, so the caller unwraps it.
        return ServiceManager.getService(PelvaDorLiveService.class).createSingleActivity(openPelvaDorActivity, userId, corpCode);
    }

}
