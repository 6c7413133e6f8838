/*
 * Relays a video meeting screen's actions to LinkVideoModel and the results back to LinkVideoView.
 * Leaving and attending a meeting both send the meeting serial, host user id and attendee user id
 * to the model, and each has a Success and a Failed callback. Every failure goes to the view's
 * showErrorMessage. setUpName and setOnVideoclick pass straight through to the view.
 */
package com.galmetra.android.defaults.link.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.link.model.LinkVideoModel;
import com.galmetra.android.defaults.link.view.LinkVideoView;

import java.util.List;

public class LinkVideoPresenter extends BaseMVPPresenter<LinkVideoView, LinkVideoModel> {


    public LinkVideoPresenter(LinkVideoView view) {
        attachView(view);
    }

    @Override
    protected LinkVideoModel initModel() {
        return new LinkVideoModel(this);
    }


    /**
     * The view's logoutMeeting is not called here; it is left to logoutMeetingSuccess.
     */
    public void finishActivity(String meetingSn, String meetingHostUserId,
                               String meetingAttendeeUserId, boolean isManuallyLaunch) {

        mModel.logoutMeeting(meetingSn, meetingHostUserId, meetingAttendeeUserId);

    }

    public void logoutMeetingSuccess() {
        mView.logoutMeeting();
    }

    public void logoutMeetingFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    public void attendMeeting(String meetingSn, String meetingHostUserId,
                              String meetingAttendeeUserId) {

        // Attending a meeting is done through the model's bindUserLink call.
        mModel.bindUserLink(meetingSn, meetingHostUserId, meetingAttendeeUserId);
    }

    public void attendMeetingSuccess() {
        mView.attendMeeting();
    }

    public void attendMeetingFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }

    public void setUpName(String upName) {
        mView.setUpName(upName);
    }

    public void setOnVideoclick() {
        mView.setOnVideoclick();
    }

    /**
     * @param userName 房主名字
     */
    public void getAttendUserId(String userName) {
        // Looks up attendee user ids by the host's name; the resulting list reaches the view
        // through getAttendUserIdSuccess.
        mModel.getAttendUserId(userName);
    }

    /**
     * @param userId 用户id
     */
    public void getAttendUserIdSuccess(List<String> userId) {
        mView.getAttendUserId(userId);
    }

    public void getAttendUserIdFailed(AppErrorInfo appErrorInfo) {
        mView.showErrorMessage(appErrorInfo);
    }
}
