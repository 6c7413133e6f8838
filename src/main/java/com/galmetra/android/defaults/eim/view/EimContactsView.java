/*
 * Methods the contacts presenter calls after loading the contacts or after a choice of members is
 * finished.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * The contacts screen: lists the contacts and starts a private or discussion chat, or hands the
 * chosen members back to the chat settings.
 */
public interface EimContactsView extends BaseMVPView {

    void showContactsList(List<EimContacts> eimContactsList);

    void navigateToPrivateChat(String userId, String name);

    void navigateToDiscussionChat(List<String> memberIdList, String discussionName);

    /**
     * Hands the chosen member ids back instead of opening a chat.
     */
    void backToChatSetting(List<String> memberIdList);
}
