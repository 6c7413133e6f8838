/*
 * Drives the contact picker: loads all contacts through EimContactsModel, starts private or
 * discussion chats, and adds picked contacts to an existing discussion. The model is built in the
 * constructor and calls back through IEimContactsPresenter. stopGetData cancels a pending contact
 * load. A failed load shows an empty list rather than an error, and a failed member addition only
 * hides progress.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.model.EimContactsModel;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.view.EimContactsView;
import com.galmetra.android.defaults.ry.util.RyUtil;

import java.util.ArrayList;
import java.util.List;

public class EimContactsPresenter extends BasePresenter<EimContactsView> implements IEimContactsPresenter {

    private EimContactsView mEimContactsView;

    private EimContactsModel mEimContactsModel;

    public EimContactsPresenter(EimContactsView mEimContactsView) {
        this.mEimContactsView = mEimContactsView;
        mEimContactsModel = new EimContactsModel(this);
    }

    public void loadAllContacts() {
        mEimContactsView.showProgress();
        mEimContactsModel.getAllContacts();
    }

    public void stopGetData() {
        // Cancels only the contact load; a pending addMemberToDiscussion callback still arrives.
        mEimContactsModel.close();
    }

    public void createPrivateChat(EimContacts eimContacts) {
        // Registers just this one contact with RyUtil's user info provider before navigating, then
        // passes its id and name to the view.
        List<EimContacts> privateMembers = new ArrayList<>();
        privateMembers.add(eimContacts);
        RyUtil.setUserInfoProvider(privateMembers);
        mEimContactsView.navigateToPrivateChat(eimContacts.getUserId(), eimContacts.getUserName());
    }

    public void createDiscussionChat(List<String> discussionMembers) {
        // The value passed as targetId is the eim_discussion_default_name string resource
        // formatted with the current user's name.
        String targetId = ResourcesUtils.getString(R.string.eim_discussion_default_name, MainApplication.getUserName());
        mEimContactsView.navigateToDiscussionChat(discussionMembers, targetId);
    }

    public void setUserInfoProvider(List<EimContacts> allContacts) {
        RyUtil.setUserInfoProvider(allContacts);
    }

    public void addMemberToDiscussion(String targetId, List<EimContacts> newMembers) {
        mEimContactsView.showProgress();
        // Contacts are reduced to ids for the RongIM call; addMembersToDiscussionSuccess later
        // receives these same ids.
        List<String> newMemberIds = EimUtil.getUserIdList(newMembers);

        mEimContactsModel.addMemberToDiscussion(targetId, newMemberIds);
    }

    @Override
    public void attachView(EimContactsView eimContactsView) {
        mEimContactsView = eimContactsView;
    }

    @Override
    public void detachView() {
        mEimContactsView = null;
    }

    @Override
    public void getAllContactsSuccess(List<EimContacts> eimContacts) {
        mEimContactsView.hideProgress();
        mEimContactsView.showContactsList(eimContacts);
    }

    @Override
    public void getAllContactsFailed(AppErrorInfo errorInfo) {
        // errorInfo is not shown; the view gets an empty list so it leaves the loading state with
        // nothing listed.
        mEimContactsView.hideProgress();
        mEimContactsView.showContactsList(new ArrayList<EimContacts>());
    }

    @Override
    public void addMembersToDiscussionSuccess(List<String> memberIds) {
        mEimContactsView.hideProgress();
        // The added ids are handed back so the chat settings screen can show the new members.
        mEimContactsView.backToChatSetting(memberIds);
    }

    @Override
    public void addMembersToDiscussionFailed(AppErrorInfo error) {
        mEimContactsView.hideProgress();
    }
}
