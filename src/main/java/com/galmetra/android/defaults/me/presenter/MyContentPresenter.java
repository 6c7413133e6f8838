/*
 * Ties the my-content view to its model; it only attaches the view and creates the model.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.me.model.MyContentModel;
import com.galmetra.android.defaults.me.view.MyContentView;

public class MyContentPresenter extends BaseMVPPresenter<MyContentView,MyContentModel>{

    //我的　．　我的内容
    public MyContentPresenter(MyContentView mMyContentView) {
        this.attachView(mMyContentView);
    }
    /**
     * The model gets this presenter but calls none of its methods.
     */
    @Override
    protected MyContentModel initModel() {
        return new MyContentModel(this);
    }
}
