/*
 * Loads one contact's user info through EimContactsInfoDetailModel and hands it to the view. On
 * success the view first shows the info, then is asked to update the local copy.
 * saveUserInfoToLocalContacts is the local write this class offers, and it stores only the user id
 * and face URL in ContactsLocalDataSource. Progress shown in loadData is hidden on both outcomes.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.eim.model.EimContactsInfoDetailModel;
import com.galmetra.android.defaults.eim.view.EimContactsInfoDetailView;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

public class EimContactsInfoDetailPresenter extends BaseMVPPresenter<EimContactsInfoDetailView, EimContactsInfoDetailModel> {
    public EimContactsInfoDetailPresenter(EimContactsInfoDetailView eimGroupContactsInfoView) {
        attachView(eimGroupContactsInfoView);
    }

    @Override
    protected EimContactsInfoDetailModel initModel() {
        return new EimContactsInfoDetailModel(this);
    }

    public void loadData(String userId) {
        mView.showProgress();
        mModel.getUserInfo(userId);
    }

    public void loadDataSuccess(UserInfo userInfo) {
        mView.hideProgress();
        mView.showUserInfo(userInfo);
        // Called after showUserInfo, so the local update follows the display.
        mView.updateUserInfoToLocal(userInfo);
    }

    public void loadDataFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);

    }

    /**
     * userInfo must be non-null; only the face URL is written, keyed by user id, and other fields
     * in the store are left as they were.
     */
    public void saveUserInfoToLocalContacts(UserInfo userInfo) {
        ContactsLocalDataSource.updateFaceUrl(userInfo.getUserId(), userInfo.getFaceUrl());
    }
}
