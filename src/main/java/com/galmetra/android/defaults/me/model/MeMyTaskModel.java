/*
 * Builds the task list from two chained requests. The first fetches tasks of type NEWBIE_TASK from
 * MeService. Only when that list is non-empty does the second fetch the android app list for the
 * current version from SquareService. filterAndSort then drops tasks whose feature is switched off
 * locally, by a release flag or by a missing app code, moves tasks with a false account status to
 * the front, saves the statuses and passes the list to the presenter. An error or an empty list at
 * either step ends in loadMyTaskInfoFailed. Every request joins one CompositeSubscription, which
 * detachModel cancels.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.NoviceTask;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.presenter.MeMyTaskPresenter;
import com.galmetra.android.defaults.me.repository.NoviceLocalDataSource;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MeMyTaskModel extends BaseMVPModel {

    private MeMyTaskPresenter mPresenter;
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void detachModel() {
        // The composite is not set back to null after it is unsubscribed, and an unsubscribed
        // CompositeSubscription unsubscribes anything added later. So a request started after
        // detach is cancelled as soon as addSubscription runs.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public MeMyTaskModel(MeMyTaskPresenter presenter) {
        mPresenter =  presenter;
    }

    public void addSubscription(Subscription subscription) {
        // Created lazily on the first request, which is why detachModel checks for null.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void loadMyTaskInfo() {
        addSubscription(ServiceManager.getService(MeService.class)
                .listMcCoinTaskByUserId( "NEWBIE_TASK", "APP")
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Subscriber<List<NoviceTask>>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable throwable) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        loadMyTaskInfoFailed(errorInfo);
                    }

                    @Override public void onNext(List<NoviceTask> noviceTask) {
                        // An empty list counts as a failure with no cause, and
                        // loadMyTaskInfoFailed turns that into the generic network message.
                        if(ListUtil.isEmptyList(noviceTask)) {
                            loadMyTaskInfoFailed(null);
                        } else {
                            filterAndSortByRemote(noviceTask);
                        }
                    }
                }));
    }

    private void filterAndSortByRemote(final List<NoviceTask> noviceTask) {
        // The second request starts only from the first request's onNext, so the two never run in
        // parallel; noviceTask is final so that this subscriber can pass it on.
        addSubscription(ServiceManager.getService(SquareService.class).listMobileAppByConditionNew("ALL", "android", AppInfoUtil.getVersionName())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Subscriber<List<MobileApp>>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable throwable) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        loadMyTaskInfoFailed(errorInfo);
                    }

                    @Override public void onNext(List<MobileApp> mobileApps) {
                        if(ListUtil.isEmptyList(mobileApps)) {
                            loadMyTaskInfoFailed(null);
                        } else {
                            // The app list is cached before filtering, so the cache is updated
                            // even though only the task list reaches the presenter.
                            MobileAppLocalDataSource.saveMobileAppList(mobileApps);
                            filterAndSort(noviceTask,mobileApps);
                        }
                    }
                }));
    }

    private void filterAndSort(final List<NoviceTask> noviceTask, List<MobileApp> mobileApps) {

        // filterWithConditions removes tasks only when its boolean is true, so each call passes
        // the negated enable flag, and a disabled feature drops its tasks.
        filterWithConditions(noviceTask, !WelcomeLocalDataSource.getEnabledColleague(),
                "TASK_SEND_COLLEAGUE_CIRCLE");

        filterWithConditions(noviceTask, !WelcomeLocalDataSource.getEnableMicroListen(),
                "TASK_SHARE_SGQT");

        filterWithConditions(noviceTask,
                !FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_WELFARE),
                "TASK_IMALL_BUY");

        boolean knowledgePlatformEnable = false;
        boolean qaWendaEnable = false;
        boolean upMyCourseEnable = false;

        // A feature counts as enabled when any app in the list has its code. For example, with the
        // codes km_user and up_my_course, qaWendaEnable stays false, so both TASK_QA tasks are
        // removed below while the knowledge and course tasks stay.
        for (int i =0; i< mobileApps.size(); i++) {
            String appCode = mobileApps.get(i).getAppCode();
            if ("km_user".equals(appCode)) {
                knowledgePlatformEnable = true;
            } else if ("qa_wenda".equals(appCode)) {
                qaWendaEnable = true;
            } else if ("up_my_course".equals(appCode)) {
                upMyCourseEnable = true;
            }
        }

        filterWithConditions(noviceTask, !knowledgePlatformEnable,
                "TASK_KM_SHARE", "TASK_KM_DOWNLOAD");

        filterWithConditions(noviceTask, !qaWendaEnable,
                "TASK_QA_ANSWER_QUESTIONS", "TASK_QA_ASK_QUESTIONS");

        filterWithConditions(noviceTask, !upMyCourseEnable,
                "TASK_COMPLETE_COURSE");
        // Passing true means this task is removed on every load, whatever the remote data says.
        filterWithConditions(noviceTask, true, "TASK_LOOK_XMALL_COURSE");

        // Sorts in place. A task with a false account status goes ahead of one with true; for any
        // other pair the comparator returns 1, never 0.
        Collections.sort(noviceTask, new Comparator<NoviceTask>() {
            @Override public int compare(NoviceTask lhs, NoviceTask rhs) {
                return (!lhs.getAccountTaskStatus() && rhs.getAccountTaskStatus()) ? -1 : 1;
            }
        });

        // Saved after filtering and sorting, so the local store holds the same list the presenter
        // receives.
        NoviceLocalDataSource.saveAllTaskStatus(noviceTask);
        mPresenter.loadMyTaskInfoSuccess(noviceTask);
    }

    /**
     * Reuses one probe NoviceTask and changes only its name for each value. List.remove(Object)
     * drops at most the first element that NoviceTask.equals matches against the probe, so if a
     * name appears twice, one copy stays.
     */
    private void filterWithConditions(List<NoviceTask> noviceTask, boolean equals, String... values) {
        if (equals) {
            NoviceTask nt = new NoviceTask();
            for (String coinTaskName : values) {
                nt.setCoinTaskName(coinTaskName);
                noviceTask.remove(nt);
            }
        }
    }

    private void loadMyTaskInfoFailed(AppErrorInfo errorInfo) {
        // Both empty-list branches pass null, so they share a cause built from the
        // network_exception string resource.
        if(null == errorInfo) {
            errorInfo = new AppErrorInfo();
            errorInfo.setCause(ResourcesUtils.getString(R.string.network_exception));
        }
        mPresenter.loadMyTaskInfoFailed(errorInfo);
    }

}
