/*
 * Drives the chat settings screen: each user action shows progress and calls the matching
 * EimChatSettingModel method, and the model reports back through the IEimChatSettingPresenter
 * callbacks here. It keeps its own view and model fields; the model is built in the constructor
 * with this presenter, and attachView and detachView only swap the view reference. For the top and
 * do-not-disturb settings, success just hides progress, while failure toggles the checkbox back
 * and shows no message.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.model.EimChatSettingModel;
import com.galmetra.android.defaults.eim.view.EimChatSettingView;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class EimChatSettingPresenter extends BasePresenter<EimChatSettingView> implements IEimChatSettingPresenter {

    /**
     * Set by the constructor and by attachView; detachView sets it to null.
     */
    private EimChatSettingView mChatSettingView;

    private EimChatSettingModel mChatSettingModel;

    public EimChatSettingPresenter(EimChatSettingView chatSettingView) {
        this.mChatSettingView = chatSettingView;
        mChatSettingModel = new EimChatSettingModel(this);
    }

    public void getChatInfo(Conversation.ConversationType conversationType, String mTargetId) {
        mChatSettingView.showProgress();
        // conversationType must be non-null, since equals is called on it; PRIVATE goes to
        // getPrivateChatInfo and every other type goes to getGroupChatInfo.
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            mChatSettingModel.getPrivateChatInfo(mTargetId);
        } else {
            mChatSettingModel.getGroupChatInfo(mTargetId);
        }
    }

    public void setConversationTop(Conversation.ConversationType conversationType, String targetId, boolean isTop) {
        mChatSettingView.showProgress();
        mChatSettingModel.setConversationTop(conversationType, targetId, isTop);
    }

    public void setConversationNotificationState(Conversation.ConversationType conversationType, String targetId, boolean isBlocked) {
        mChatSettingView.showProgress();
        mChatSettingModel.setConversationNotificationState(conversationType, targetId, isBlocked);
    }

    public void removeMember(String mTargetId, String memberId) {
        mChatSettingView.showProgress();
        mChatSettingModel.removeMemberFromDiscussion(mTargetId, memberId);
    }

    public void getNewMemberUserInfo(List<String> memberIds) {
        mChatSettingView.showProgress();
        mChatSettingModel.getNewMemberUserInfo(memberIds);
    }

    public void modifyGroupName(String mTargetId, String newName) {
        mChatSettingView.showProgress();
        mChatSettingModel.modifyGroupName(mTargetId, newName);
    }

    public void clearHistory(Conversation.ConversationType conversationType, String targetId) {
        mChatSettingView.showProgress();
        mChatSettingModel.clearHistory(conversationType, targetId);
    }

    @Override
    public void getMembersInfoSuccess(List<EimContacts> memberList, boolean isOwner) {
        mChatSettingView.hideProgress();
        mChatSettingView.updateMemberList(memberList, isOwner);
        mChatSettingView.updateTitle();
    }

    @Override
    public void getMembersInfoFailed(AppErrorInfo errorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(errorInfo);
    }

    @Override
    public void getConversationTopStateSuccess(boolean isTop) {
        mChatSettingView.setIsTopCheckbox(isTop);
    }

    @Override
    public void getConversationNotificationStateSuccess(boolean isDontDisturb) {
        mChatSettingView.setDontDisturbCheckbox(isDontDisturb);
    }

    @Override
    public void getGroupNameSuccess(String groupName) {
        mChatSettingView.setGroupName(groupName);
    }

    @Override
    public void setConversationTopSuccess() {
        mChatSettingView.hideProgress();
    }

    @Override
    public void setConversationTopFailed(AppErrorInfo error) {
        // The checkbox is toggled rather than set to a value, and the error is not shown; progress
        // is still hidden.
        mChatSettingView.changeIsTopCheckboxState();
        mChatSettingView.hideProgress();
    }

    @Override
    public void setConversationNotificationStatusSuccess() {
        mChatSettingView.hideProgress();
    }

    @Override
    public void setConversationNotificationStatusFailed(AppErrorInfo error) {
        // Same as the top setting: the do-not-disturb checkbox is toggled back, with no error
        // message.
        mChatSettingView.changeDontDisturbCheckboxState();
        mChatSettingView.hideProgress();
    }

    @Override
    public void modifyGroupNameSuccess(String groupName) {
        mChatSettingView.hideProgress();
        mChatSettingView.setGroupName(groupName);
    }

    @Override
    public void modifyGroupNameFailed(AppErrorInfo errorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(errorInfo);
    }

    @Override
    public void clearHistorySuccess() {
        mChatSettingView.hideProgress();
    }

    @Override
    public void clearHistoryFailed(AppErrorInfo error) {
        mChatSettingView.hideProgress();
    }

    /**
     * Progress is hidden here, as in the other failure callbacks.
     */
    @Override
    public void getChatInfoFailed(AppErrorInfo errorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(errorInfo);
    }

    @Override
    public void removeMemberSuccess(String removedId) {
        mChatSettingView.hideProgress();
        mChatSettingView.removeMemberInList(removedId);
        mChatSettingView.updateTitle();
    }

    @Override
    public void removeMemberFailed(AppErrorInfo errorInfo) {
        mChatSettingView.hideProgress();
        mChatSettingView.showErrorMessage(errorInfo);
    }

    @Override
    public void getNewMemberUserInfoSuccess(List<EimContacts> addedMember) {
        mChatSettingView.hideProgress();
        mChatSettingView.addMembersToList(addedMember);
        mChatSettingView.updateTitle();
    }

    @Override
    public void getNewMemberUserInfoFailed(AppErrorInfo errorInfo) {
        mChatSettingView.hideProgress();
    }

    @Override
    public void attachView(EimChatSettingView eimChatSettingView) {
        this.mChatSettingView = eimChatSettingView;
    }

    @Override
    public void detachView() {
        this.mChatSettingView = null;
    }
}
