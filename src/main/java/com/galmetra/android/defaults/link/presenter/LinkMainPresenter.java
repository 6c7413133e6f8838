/*
 * Connects the link main screen to LinkMainModel for three requests: all contacts, link terminal
 * info and a count called BingFaShu. Each list request shows progress when a view is attached and
 * then asks the model; the matching Success or Failed method hides progress and hands the data or
 * error to the view. The null checks on mView let these callbacks arrive while no view is attached
 * without failing.
 */
package com.galmetra.android.defaults.link.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.link.domain.OpenLinkTerminal;
import com.galmetra.android.defaults.link.model.LinkMainModel;
import com.galmetra.android.defaults.link.view.LinkMainView;

import java.util.List;

public class LinkMainPresenter extends BaseMVPPresenter<LinkMainView, LinkMainModel> {

    public LinkMainPresenter(LinkMainView view) {
        attachView(view);
    }

    /**
     * 重写父类initModel方法
     */
    @Override
    protected LinkMainModel initModel() {
        return new LinkMainModel(this);
    }

    /**
     * Progress is shown before the model call so that getAllContactsSuccess or
     * getAllContactsFailed can hide it again.
     */
    public void loadContactsData() {
        if (null != mView) {
            mView.showProgress();
        }
        mModel.getAllContacts();
    }

    public void getAllContactsFailed(AppErrorInfo appErrorInfo) {
        if (null != mView) {
            mView.hideProgress();
            mView.showErrorMessage(appErrorInfo);
        }
    }

    public void getAllContactsSuccess(List<EimContacts> contacts) {
        if (null != mView) {
            mView.hideProgress();
            mView.showContactsList(contacts);
        }
    }

    public void getLinkTerminalInfo() {
        if (null != mView) {
            mView.showProgress();
        }
        mModel.getListTerminalInfo();
    }

    public void getLinkTerminalSuccess(List<OpenLinkTerminal> listTerminalInfo) {
        if (null != mView) {
            mView.hideProgress();
            mView.showTerminalInfoList(listTerminalInfo);
        }
    }

    /**
     * Unlike the contacts failure, the error details are not passed on; the view only shows a
     * generic terminal-list failure.
     */
    public void getLInkTerminalFailed(AppErrorInfo appErrorInfo) {
        if (null != mView) {
            mView.hideProgress();
            mView.showTerminalInfoListFail();
        }
    }

    /**
     * Unlike the two list requests, no progress is shown for this one.
     */
    public void getLinkBingFaShu() {
        mModel.getLinkBingFaShu();
    }

    public void getLinkBingFaShuSuccess(Integer BingFaShu) {
        // A null count is dropped here, so the view keeps whatever value it already shows.
        if (BingFaShu == null) {
            return;
        }
        mView.setLinkBingFaShu(BingFaShu);
    }
}
