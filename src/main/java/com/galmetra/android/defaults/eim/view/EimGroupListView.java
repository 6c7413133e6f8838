/*
 * Methods the group list presenter calls to show the groups and to open the group that was tapped.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.eim.domain.EimGroup;

import java.util.List;

/**
 * The list of the user's groups; a group opens as an activity chat or as a plain group chat.
 */
public interface EimGroupListView extends BaseMVPView {

    void showGroupListView(List<EimGroup> eimGroupList);

    /**
     * Carries the activity fields the activity chat screen needs; batchSign is boxed and may be
     * null.
     */
    void navigateToActChatActivity(String actId, String actName, String actSchedId,
                                   String onlineType, String actState, Boolean batchSign);

    void navigateToGroupChatActivity(String targetId, String groupName);
}
