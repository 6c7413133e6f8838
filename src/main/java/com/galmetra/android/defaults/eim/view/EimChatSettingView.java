/*
 * Methods the settings presenter calls to redraw single parts of the screen.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * The chat settings screen: the members, the group name and the top / do-not-disturb switches.
 */
public interface EimChatSettingView extends BaseMVPView {

    void updateTitle();

    void updateMemberList(List<EimContacts> userList, boolean isSelecting);

    /**
     * Removing or adding single members lets the screen change its list in place instead of
     * reloading it.
     */
    void removeMemberInList(String targetId);

    void addMembersToList(List<EimContacts> usersList);

    void showGroupName();

    void hideGroupName();

    void setGroupName(String groupName);

    void setIsTopCheckbox(boolean isCheck);

    void changeIsTopCheckboxState();

    void setDontDisturbCheckbox(boolean isCheck);

    void changeDontDisturbCheckboxState();
}
