/*
 * Callbacks the chat settings model calls when each request ends. Most requests have a success and
 * a failure method; the top, notification and group-name reads have only a success callback here.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * Results of EimChatSettingModel's requests on a conversation.
 */
public interface IEimChatSettingPresenter {

    void getMembersInfoSuccess(List<EimContacts> memberList, boolean isOwner);

    void getMembersInfoFailed(AppErrorInfo errorInfo);

    void getConversationTopStateSuccess(boolean isTop);

    void getConversationNotificationStateSuccess(boolean isDontDisturb);

    void getGroupNameSuccess(String groupName);

    void setConversationTopSuccess();

    void setConversationTopFailed(AppErrorInfo error);

    void setConversationNotificationStatusSuccess();

    void setConversationNotificationStatusFailed(AppErrorInfo error);

    void modifyGroupNameSuccess(String groupName);

    void modifyGroupNameFailed(AppErrorInfo errorInfo);

    void clearHistorySuccess();

    void clearHistoryFailed(AppErrorInfo error);

    void getChatInfoFailed(AppErrorInfo errorInfo);

    /**
     * Receives the id of the member who was removed, so the screen can drop just that entry.
     */
    void removeMemberSuccess(String removedId);

    void removeMemberFailed(AppErrorInfo errorInfo);

    /**
     * Carries only the newly added members' info, so the list can be appended to rather than
     * rebuilt.
     */
    void getNewMemberUserInfoSuccess(List<EimContacts> addedMember);

    void getNewMemberUserInfoFailed(AppErrorInfo errorInfo);
}
