/*
 * Model for the my-content screen; it stores its presenter, and its detach step only hands off to
 * the base class.
 */
package com.galmetra.android.defaults.me.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.me.presenter.MyContentPresenter;

public class MyContentModel extends BaseMVPModel{
    private MyContentPresenter mMyContentPresenter;

    public MyContentModel(MyContentPresenter myContentPresenter){
        this.mMyContentPresenter = myContentPresenter;
    }

    /**
     * Adds nothing to the base detach.
     */
    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
