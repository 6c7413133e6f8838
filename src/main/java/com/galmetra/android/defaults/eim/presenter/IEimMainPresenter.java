/*
 * Success and failure callbacks for loading the user info of message senders.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * Results of EimMainModel's user-info lookup for message senders.
 */
public interface IEimMainPresenter {

    void getTargetUsersInfoSuccess(List<EimContacts> eimContactsList);

    void getTargetUsersInfoFailed(AppErrorInfo errorInfo);
}
