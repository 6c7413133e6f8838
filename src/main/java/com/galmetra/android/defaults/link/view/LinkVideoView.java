/*
 * View contract for the link video screen: showing a name, joining and leaving a meeting, handling
 * video clicks, and receiving attendee user ids.
 */
package com.galmetra.android.defaults.link.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

import java.util.List;

public interface LinkVideoView extends BaseMVPView {

    void setUpName(String name);

    void attendMeeting();

    void logoutMeeting();

    void setOnVideoclick();

    void getAttendUserId(List<String> userIdList);

}
