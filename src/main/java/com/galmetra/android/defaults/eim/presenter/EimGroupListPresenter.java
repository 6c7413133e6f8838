/*
 * Lists the user's groups and opens the matching chat when one is picked. getGroupListSuccess
 * merges the two group lists in EimGroupInfo into one list for the view. getActInfo asks the model
 * for the activity bound to the picked group and routes to activity chat or plain group chat. Each
 * request shows progress and hides it in both its success and failure callbacks.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.eim.domain.EimGroupInfo;
import com.galmetra.android.defaults.eim.model.EimGroupListModel;
import com.galmetra.android.defaults.eim.view.EimGroupListView;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EimGroupListPresenter extends BaseMVPPresenter<EimGroupListView, EimGroupListModel> {
    public EimGroupListPresenter(EimGroupListView eimGroupListView) {
        attachView(eimGroupListView);
    }

    @Override
    protected EimGroupListModel initModel() {
        return new EimGroupListModel(this);
    }

    public void getGroupList() {
        mView.showProgress();
        mModel.getGroupList();
    }

    public void getGroupListSuccess(EimGroupInfo eimGroupInfo) {
        mView.hideProgress();
        // A null EimGroupInfo hides progress and shows nothing; either sublist may be null and is
        // skipped.
        if (eimGroupInfo != null) {
            List<EimGroup> groupList = new ArrayList<>();
            if (eimGroupInfo.getTamGroups() != null) {
                // getTamGroups entries come first, then getUcGroups entries; for example 2 and 3
                // groups give a list of 5 in that order.
                groupList.addAll(eimGroupInfo.getTamGroups());
            }
            if (eimGroupInfo.getUcGroups() != null) {
                groupList.addAll(eimGroupInfo.getUcGroups());
            }

            mView.showGroupListView(groupList);
        }
    }

    public void getGroupListFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void getActInfo(String groupId, String groupName) {
        mView.showProgress();
        mModel.getActInfo(groupId, groupName);
    }

    public void getActInfoSuccess(String groupId, String groupName, ActInfo actInfo) {
        mView.hideProgress();
        // Both a non-null ActInfo and a non-empty activity id are needed; an ActInfo with an empty
        // id falls through to plain group chat with the name passed in.
        if (actInfo != null && StringUtils.isNotEmpty(actInfo.getActivityId())) {
            mView.navigateToActChatActivity(groupId, actInfo.getActivityId(), actInfo.getActivityName(), actInfo.getChargePersonid(), actInfo.getStatus(), actInfo.getMircoSet());
        } else {
            mView.navigateToGroupChatActivity(groupId, groupName);
        }
    }

    public void getActInfoFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        // Failure shows the error and navigates nowhere.
        mView.showErrorMessage(errorInfo);
    }
}
