/*
 * Extends BasePresenter for the user info contract's View and builds a MineUserInfoModel as each
 * presenter instance is constructed.
 */
package com.galmetra.biz.mine.mvp.presenter;

import com.galmetra.biz.mine.mvp.contract.MineUserInfoContract;
import com.galmetra.biz.mine.mvp.model.MineUserInfoModel;
import com.galmetra.lib.base.base.BasePresenter;

public class MineUserInfoPresenter extends BasePresenter<MineUserInfoContract.View> implements MineUserInfoContract.Presenter {

    private MineUserInfoModel mineUserInfoModel = new MineUserInfoModel();
}
