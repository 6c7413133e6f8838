/*
 * Methods the detail presenter calls to show a contact, keep a local copy of the contact's info
 * and open a private chat.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.UserInfo;

/**
 * A contact's detail screen.
 */
public interface EimContactsInfoDetailView extends BaseMVPView {

    void showUserInfo(UserInfo info);

    void updateUserInfoToLocal(UserInfo info);

    void navigateToPrivateChat(String userId, String userName);
}
