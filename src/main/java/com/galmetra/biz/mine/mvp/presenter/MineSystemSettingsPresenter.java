/*
 * Implements the settings contract's presenter on BasePresenter typed to the contract's View, and
 * eagerly creates its own model, so each presenter also builds an API service.
 */
package com.galmetra.biz.mine.mvp.presenter;

import com.galmetra.biz.mine.mvp.contract.MineSystemSettingsContract;
import com.galmetra.biz.mine.mvp.model.MineSystemSettingsModel;
import com.galmetra.lib.base.base.BasePresenter;

public class MineSystemSettingsPresenter extends BasePresenter<MineSystemSettingsContract.View> implements MineSystemSettingsContract.Presenter {

    private MineSystemSettingsModel mineSystemSettingsModel = new MineSystemSettingsModel();
}
