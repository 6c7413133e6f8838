/*
 * Creates a public notice for an activity and passes the new notice id, the related
 * activity-material id and the submitted content to the presenter, or passes an AppErrorInfo on
 * failure. This class does not extend BaseMVPModel. It keeps its own single subscription, which
 * close cancels.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamLaunchPublicNoticePresenter;

import java.util.Map;

import rx.Observer;
import rx.Subscription;

/**
 * Model for TamLaunchPublicNotice
 *
 */
public class TamLaunchPublicNoticeModel {
    private TamLaunchPublicNoticePresenter mPublicNoticePresenter;
    /**
     * Only the latest launchPublicNotice request is held, because each call overwrites this field.
     */
    private Subscription mSubscription;

    public TamLaunchPublicNoticeModel(TamLaunchPublicNoticePresenter publicNoticePresenter) {
        mPublicNoticePresenter = publicNoticePresenter;
    }

    /**
     * 发起活动公告
     * @param title
     * @param content
     */
    public void launchPublicNotice(String activityId, final String content) {
        // The content parameter is final because the callback hands it back on success, so the
        // presenter can show the text it sent.
        mSubscription = ServiceManager.getService(TamService.class)
                .createPublicNotice(activityId, content)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mPublicNoticePresenter.launchNoticeFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        // The ids are read from the response map by these two keys. A missing key
                        // gives null, and the value is passed on without a check.
                        String publicNoticeId = result.get("publicNoticeId");
                        String actMatId = result.get("actMatId");
                        mPublicNoticePresenter.launchNoticeSuccess(publicNoticeId, actMatId, content);
                    }
                });
    }

    /**
     * The null and isUnsubscribed checks make close harmless before any request, after completion,
     * or when called twice.
     */
    public void close() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
