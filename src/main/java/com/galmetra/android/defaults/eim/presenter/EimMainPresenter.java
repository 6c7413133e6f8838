/*
 * Connects a chat main screen's view with its model. The constructor keeps the view and builds a
 * model that receives this presenter as its callback target. Message listening is handed straight
 * to the model, and user-info failures the model reports are shown through the view.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.model.EimMainModel;
import com.galmetra.android.defaults.eim.view.EimMainView;

import java.util.List;

public class EimMainPresenter extends BasePresenter<EimMainView> implements IEimMainPresenter {
    private EimMainView mEimMainView;
    private EimMainModel mEimMainModel;

    public EimMainPresenter(EimMainView view) {
        this.mEimMainView = view;
        mEimMainModel = new EimMainModel(this);
    }

    public void listenEimMessageReceived() {
        mEimMainModel.listenEimMessageReceived();
    }

    @Override
    public void attachView(EimMainView view) {
        mEimMainView = view;
    }

    @Override
    public void detachView() {
        // After this the presenter holds no view, so a later attachView is needed before any view
        // callback.
        mEimMainView = null;
    }

    @Override
    public void getTargetUsersInfoSuccess(List<EimContacts> eimContactsList) {

    }

    @Override
    public void getTargetUsersInfoFailed(AppErrorInfo errorInfo) {
        mEimMainView.showErrorMessage(errorInfo);
    }

}
