/*
 * Declares empty Presenter and View interfaces that only tie IPresenter to this View.
 */
package com.galmetra.biz.mine.mvp.contract;

import com.galmetra.lib.base.base.IBaseView;
import com.galmetra.lib.base.base.IPresenter;

public interface MineUserInfoContract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IBaseView {

    }
}
