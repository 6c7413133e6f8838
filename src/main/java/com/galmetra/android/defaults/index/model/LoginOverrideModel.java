/*
 * Model for the login override screen that keeps a reference to its presenter and adds no
 * behaviour of its own; detaching simply runs the base model's cleanup.
 */
package com.galmetra.android.defaults.index.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.index.presenter.LoginOverridePresenter;

public class LoginOverrideModel extends BaseMVPModel {

    private LoginOverridePresenter mLoginOverridePresenter;

    public LoginOverrideModel(LoginOverridePresenter loginOverridePresenter) {
        this.mLoginOverridePresenter = loginOverridePresenter;
    }


    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
