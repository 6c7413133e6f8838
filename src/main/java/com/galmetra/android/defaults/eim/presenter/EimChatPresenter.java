/*
 * Mediates the chat screen: forwards user actions to EimChatModel and turns its callbacks into
 * view updates. Requests that show progress hide it in both their success and failure callbacks.
 * getActInfo sets the screen's mode: a non-null ActInfo builds the activity-chat components and
 * loads their data, while a null ActInfo or a failure falls back to plain chat components. View
 * and model come from BaseMVPPresenter, with initModel supplying the model.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.model.EimChatModel;
import com.galmetra.android.defaults.eim.view.EimChatView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;

import java.util.List;

public class EimChatPresenter extends BaseMVPPresenter<EimChatView, EimChatModel> {
    public EimChatPresenter(EimChatView eimChatView) {
        attachView(eimChatView);
    }

    @Override
    protected EimChatModel initModel() {
        return new EimChatModel(this);
    }

    public void connectOnWallUrl(String url, String params) {
        mView.showProgress();
        mModel.connectOnWallUrl(url, params);
    }

    public void connectOnWallUrlSuccess() {
        mView.hideProgress();
        mView.showOnWallSuccessTip();
    }

    public void connectOnWallUrlFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    /**
     * No progress is shown for this request; the popup appears only for a non-empty list, so an
     * empty result leaves the screen unchanged.
     */
    public void getPublishActivities(String activityId) {
        mModel.getPublishActivities(activityId);
    }

    public void getPublishActivitiesSuccess(List<ActMatRel> activitiesList) {
        if (ListUtil.isNotEmptyList(activitiesList)) {
            mView.showActivitiesPopView(activitiesList);
        }
    }

    public void getPublishActivitiesFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }

    public void getActInfo(String groupId) {
        mView.showProgress();
        mModel.getActInfo(groupId);
    }

    public void getActInfoSuccess(String groupId, ActInfo actInfo) {
        mView.hideProgress();
        if (actInfo != null) {
            // Data is set before the components are built and before loadTamData, in that order.
            mView.initTamData(actInfo);
            mView.initTamComponents();
            mView.loadTamData();
        } else {
            // The plain-chat data is set before its components are built.
            mView.initEimData();
            mView.initEimComponents();
        }
    }

    public void getActInfoFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
        // On failure only initEimComponents runs; initEimData is not called, unlike the
        // null-ActInfo branch.
        mView.initEimComponents();
    }

    public void saveTargetUserInfo(String targetId) {
        mModel.saveTargetUserInfo(targetId);
    }

    /**
     * A null contact leaves the private chat title as it was.
     */
    public void getTargetUserInfoSuccess(EimContacts eimContacts) {
        if (eimContacts != null) {
            mView.updatePrivateChatTitle(eimContacts.getUserName());
        }
    }

    /**
     * Delegates to the model's getDiscussionChatInfo without showing progress; no matching result
     * callback is declared in this class.
     */
    public void saveDiscussionInfo(String mTargetId) {
         mModel.getDiscussionChatInfo(mTargetId);
    }

    public void saveActMember(String actId) {
        mModel.saveActMember(actId);
    }
}
