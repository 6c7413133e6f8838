/*
 * Presenter for the login override screen; it attaches the view on construction and supplies a
 * LoginOverrideModel wired back to itself, with no other logic.
 */
package com.galmetra.android.defaults.index.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.index.model.LoginOverrideModel;
import com.galmetra.android.defaults.index.view.LoginOverrideView;

public class LoginOverridePresenter extends BaseMVPPresenter<LoginOverrideView, LoginOverrideModel> {

    public LoginOverridePresenter(LoginOverrideView view) {
        attachView(view);
    }

    @Override
    protected LoginOverrideModel initModel() {
        return new LoginOverrideModel(this);
    }
}
