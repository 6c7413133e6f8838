/*
 * Loads the chat contact list for EimContactsPresenter and adds members to a RongIM discussion.
 * getAllContacts decides between a remote fetch by corp code and the local contact store, then
 * fills pinyin, sorts the list, hands it to the presenter and writes it back to local storage.
 * Only the contact load is held in mSubscription, so close cancels that request alone.
 * addMemberToDiscussion reports through a RongIM callback and is not tracked for cancellation.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.presenter.EimContactsPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class EimContactsModel {

    private EimContactsPresenter mEimContactsPresenter;
    /**
     * Holds the latest getAllContacts subscription; a second call replaces the reference without
     * unsubscribing the earlier one.
     */
    private Subscription mSubscription;

    public EimContactsModel(EimContactsPresenter mEimContactsPresenter) {
        this.mEimContactsPresenter = mEimContactsPresenter;
    }

    public void getAllContacts() {
        // Observable.just takes the value of EimUtil.isNeedToUpdateContacts() when this line runs,
        // so the remote-or-local choice is made once per call, before any scheduler is applied.
        mSubscription = Observable.just(EimUtil.isNeedToUpdateContacts())
                .flatMap(new Func1<Boolean, Observable<List<EimContacts>>>() {
                    @Override
                    public Observable<List<EimContacts>> call(Boolean isNeed) {
                        if (isNeed) {
                            // The remote branch gets its own applySchedulersAndHandleError, and
                            // the outer applySchedulers below then applies to whichever branch was
                            // chosen.
                            return ServiceManager.getService(EimService.class)
                                    .loadAllContactsWithPinyin(MainApplication.getCorpCode())
                                    .compose(RxJavaUtil.<List<EimContacts>>applySchedulersAndHandleError());
                        } else {
                            // A local read is passed on unchanged, so an empty or null store
                            // reaches onNext and is reported there as a failure.
                            return Observable.just(ContactsLocalDataSource.getAllContacts());
                        }
                    }
                })
                .compose(RxJavaUtil.<List<EimContacts>>applySchedulers())
                .subscribe(new Observer<List<EimContacts>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mEimContactsPresenter.getAllContactsFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<EimContacts> eimContactses) {
                        // Both branches meet here; a null or empty list is never passed to
                        // getAllContactsSuccess.
                        if (ListUtil.isNotEmptyList(eimContactses)) {
                            // fillPinYin runs before the sort, so PinyinComparator sees the filled
                            // values.
                            EimUtil.fillPinYin(eimContactses);
                            Collections.sort(eimContactses, new PinyinComparator());
                            mEimContactsPresenter.getAllContactsSuccess(eimContactses);
                            // Saving after the presenter call means a list read from the local
                            // store is written back too, now in sorted order.
                            ContactsLocalDataSource.saveContactsList(eimContactses);
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            // A fixed cause string is used here because no Throwable exists for an
                            // empty result.
                            errorInfo.setCause("获取所有沟通联系人失败");
                            mEimContactsPresenter.getAllContactsFailed(errorInfo);
                        }
                    }
                });
    }

    public void addMemberToDiscussion(final String mDiscussionId, final List<String> memberIds) {
        // On success the presenter receives the same memberIds passed in; on failure it receives
        // the RongIM error code's message as the cause.
        RongIM.getInstance().addMemberToDiscussion(mDiscussionId, memberIds, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mEimContactsPresenter.addMembersToDiscussionSuccess(memberIds);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo error = new AppErrorInfo();
                error.setCause(errorCode.getMessage());
                mEimContactsPresenter.addMembersToDiscussionFailed(error);
            }
        });
    }

    /**
     * Can be called before any load or more than once; the null and isUnsubscribed checks make
     * extra calls do nothing.
     */
    public void close() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
