/*
 * Shows the app square as a four-column grid of apps. On start it asks the presenter to load all
 * Android apps for this app version, and whenever loading is dismissed the adapter is refilled
 * from GlobalData's app list. A tap resolves the app's display name through the
 * biz_discover_provide component and logs an open-app statistics event with that name and the
 * isFromDis flag. It then asks the same component to open the app.
 */
package com.galmetra.discover.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.galmetra.discover.R
import com.galmetra.discover.mvp.contract.AppSquareContract
import com.galmetra.discover.mvp.presenter.AppSquarePresenter
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.EventStatisticsBean
import com.galmetra.lib.base.bean.MobileAppBean
import com.galmetra.lib.base.utils.EventStatisticsUtils

class AppSquareActivity : BaseMvpActivity<AppSquarePresenter>(), AppSquareContract.View {

    override fun layoutId(): Int {
        return R.layout.biz_discover_app_square_activity
    }

    override fun createPresenter(): AppSquarePresenter {
        return AppSquarePresenter()
    }

    override fun initView() {
        setLeftViewShowAndListener()
        setActTitle(getString(R.string.biz_discover_home_all_app))

        with(findViewById<RecyclerView>(R.id.rvAppSquare)) {
            layoutManager = GridLayoutManager(mContext, 4)
            appSquareAdapter.let {
                // The item is read through the adapter, and a null item makes the tap do nothing.
                it.setOnItemClickListener { adapter, view, position ->
                    val mobileAppBean = it.getItem(position)

                    mobileAppBean?.let {
                        //跳转应用
                        val entranceName = CC.obtainBuilder("biz_discover_provide")
                                .setActionName("discover_request_get_appdefault_name")
                                .setContext(mContext)
                                .setParams(
                                        mapOf(Pair("appName", (adapter.data[position] as MobileAppBean).appName),
                                                Pair("appCode", (adapter.data[position] as MobileAppBean).appCode))
                                )
                                .build()
                                .call()
                                .dataItemWithNoKey as String

                        // Logged after the name lookup, since the event carries that name.
                        EventStatisticsUtils.eventStatistics(EventStatisticsBean.createOpenAppSquareEvent(isFromDis,
                                mobileAppBean.appCode,
                                entranceName))

                        // The whole bean is sent as JSON, not just its code.
                        CC.obtainBuilder("biz_discover_provide")
                                .setActionName("discover_request_open_app")
                                .setContext(mContext)
                                .setParamWithNoKey(GsonUtils.toJson(mobileAppBean))
                                .build()
                                .call()
                    }
                }

                adapter = it
            }
        }
    }

    override fun startLoad() {
        // Requests every app ("ALL") for the android platform, passing the installed version name
        // as cloudVersion.
        mPresenter.getListMobileAppByConditionNew("ALL", "android", AppUtils.getAppVersionName())
    }

    override fun dismissLoading() {
        super.dismissLoading()

        // Runs after each request ends, whether it succeeded or failed, so the grid is rebuilt
        // from GlobalData's list rather than from the response itself.
        appSquareAdapter.setNewData(GlobalData.getInstance().allMobileAppList)
    }

    private val isFromDis by lazy {
        // False when the starting intent has no isFromDis extra.
        intent.getBooleanExtra("isFromDis", false)
    }

    private val appSquareAdapter by lazy {
        AppSquareAdapter()
    }
}
