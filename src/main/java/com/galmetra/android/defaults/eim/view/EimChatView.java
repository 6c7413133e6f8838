/*
 * Methods a chat presenter calls: the Eim pair sets up the plain chat, and the Tam methods set up
 * the activity extras on top of it.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;

import java.util.List;

/**
 * The chat screen: a plain chat, or a training-activity group chat with its action bar and the
 * prompt of pending actions.
 */
public interface EimChatView extends BaseMVPView {

    void initEimData();

    void initEimComponents();

    void initTamData(ActInfo actInfo);

    void initTamComponents();

    void loadTamData();

    void updatePrivateChatTitle(String targetName);

    void showOnWallSuccessTip();

    /**
     * Receives the activity's pending material relations to show in the prompt window.
     */
    void showActivitiesPopView(List<ActMatRel> actMatRels);
}
