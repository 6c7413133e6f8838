/*
 * Callbacks for the contacts model's two requests, each with a success path and a failure path.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * Results of EimContactsModel: the contacts load and adding members to a discussion.
 */
public interface IEimContactsPresenter {

    void getAllContactsSuccess(List<EimContacts> eimContacts);

    void getAllContactsFailed(AppErrorInfo errorInfo);

    /**
     * Receives the ids of the members who were added.
     */
    void addMembersToDiscussionSuccess(List<String> memberIds);

    void addMembersToDiscussionFailed(AppErrorInfo error);
}
