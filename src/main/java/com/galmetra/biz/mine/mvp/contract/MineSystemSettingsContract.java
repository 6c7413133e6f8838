/*
 * Declares empty Presenter and View interfaces that only bind IPresenter to this View type.
 */
package com.galmetra.biz.mine.mvp.contract;

import com.galmetra.lib.base.base.IBaseView;
import com.galmetra.lib.base.base.IPresenter;

public interface MineSystemSettingsContract {

    interface Presenter extends IPresenter<View> {

    }

    interface View extends IBaseView {

    }
}
