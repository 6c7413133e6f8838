/*
 * Runs a keyword search over live activities. The keyword becomes the activity name of an
 * otherwise empty PelvaDorActivityInfo used as the filter. This is sent with a page request and
 * the current user and corp, and the returned page, or an AppErrorInfo, goes to the presenter.
 */
package com.galmetra.android.defaults.live.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.presenter.LiveSearchPresenter;
import com.galmetra.android.mc.comp.listview.Page;

import rx.Observer;

public class LiveSearchModel extends BaseMVPModel {
    private LiveSearchPresenter mLiveSearchPresenter;

    public LiveSearchModel(LiveSearchPresenter presenter) {
        mLiveSearchPresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    public void searchSourceByKeyword(String keywords){
        PelvaDorActivityInfo activityInfo = new PelvaDorActivityInfo();
        activityInfo.setActivityName(keywords);

        // Only the page size is set, so each call requests a 10-row page; rows stay null and no
        // page number is set, so whatever position a new Page starts with is sent.
        Page<PelvaDorActivityInfo> page = new Page<>();
        page.setPageSize(10);
        page.setRows(null);

        // The user id and corp code are read from MainApplication at call time rather than passed
        // in, and the third argument is sent as null. This subscription is not stored in
        // mSubscription.
        ServiceManager.getService(PelvaDorLiveService.class).getListSearchLive(activityInfo,
                page,
                null,
                MainApplication.getUserId_2(),
                MainApplication.getCorpCode()
        )
                .compose(RxJavaUtil.<Page<PelvaDorActivityInfo>>applySchedulersAndHandleError())
                .subscribe(new Observer<Page<PelvaDorActivityInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mLiveSearchPresenter.searchLiveFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Page<PelvaDorActivityInfo> page) {
                        mLiveSearchPresenter.searchLiveSuccess(page);
                    }
                });
    }
}
