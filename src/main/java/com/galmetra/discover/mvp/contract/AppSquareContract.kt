/*
 * MVP contract for the app square: View adds nothing to IBaseView, and Presenter requests apps by
 * three nullable filters.
 */
package com.galmetra.discover.mvp.contract

import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

interface AppSquareContract {
    interface View : IBaseView

    interface Presenter : IPresenter<View> {
        fun getListMobileAppByConditionNew(showWhere: String?, platform: String?, cloudVersion: String?)
    }
}
