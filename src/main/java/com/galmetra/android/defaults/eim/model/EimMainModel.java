/*
 * Resolves user info for message senders and registers it with the RongIM user info provider
 * through RyUtil. The model owns a senderIds list, created empty in the constructor and cleared
 * after a non-empty lookup. getTargetUsersInfo takes its own list argument, which shadows that
 * field. Failures go to EimMainPresenter.getTargetUsersInfoFailed.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.presenter.EimMainPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class EimMainModel {
    private EimMainPresenter mEimMainPresenter;

    /**
     * Created empty in the constructor; cleared only after a lookup returns at least one contact.
     */
    private List<String> senderIds;

    public EimMainModel(EimMainPresenter mEimMainPresenter) {
        this.mEimMainPresenter = mEimMainPresenter;
        senderIds = new ArrayList<>();
    }

    public void listenEimMessageReceived() {

    }
    /**
     * The parameter shares the field's name, so inside this method senderIds means the argument
     * and the field is reached as EimMainModel.this.senderIds.
     */
    private void getTargetUsersInfo(List<String> senderIds) {
        EimUtil.loadContactsWithPinyinByUserIds(senderIds)
                .compose(RxJavaUtil.<List<EimContacts>>applySchedulers())
                .subscribe(new Observer<List<EimContacts>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mEimMainPresenter.getTargetUsersInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<EimContacts> eimContactses) {
                        // A null or empty result returns early without touching the provider or
                        // clearing the field.
                        if (eimContactses == null || eimContactses.size() == 0) {
                            return;
                        }
                        // Sets the provider from the loaded contacts first, then refreshes it with
                        // the same list.
                        RyUtil.setUserInfoProvider(eimContactses);
                        RyUtil.refreshUserInfoProvider(eimContactses);
                        // Clearing happens only here, so ids are kept when the lookup fails or
                        // returns nothing.
                        EimMainModel.this.senderIds.clear();
                    }
                });
    }
}
