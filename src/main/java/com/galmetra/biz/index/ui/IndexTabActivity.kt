/*
 * Hosts the main screen's bottom tab bar, building its tabs from feature switches, and orders the
 * popups shown at start-up. The lazily built tab list feeds the navigation bar set up in initView,
 * and its order also fixes the positions used by the tab click handler and the tab-switch event.
 * startLoad asks the presenter for data, and the View callbacks showAppUpdateDialog,
 * showAutoSignInPopup and showPopularizePopup keep the update dialog and sign-in popup in fields.
 * Later popups use those fields to wait for earlier ones to close, so the order is update, then
 * sign-in, then advert. EventBus handlers switch tabs, open the community screen or relaunch
 * login, and onResume sends users with no stored current user to login.
 */
package com.galmetra.biz.index.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.next.easynavigation.view.EasyNavigationBar
import com.galmetra.biz.index.R
import com.galmetra.biz.index.mvp.contract.IndexTabContract
import com.galmetra.biz.index.mvp.model.bean.AppVersionBean
import com.galmetra.biz.index.mvp.model.bean.PopUpInfoBean
import com.galmetra.biz.index.mvp.presenter.IndexTabPresenter
import com.galmetra.biz.index.ui.popup.IndexAddPopup
import com.galmetra.biz.index.ui.popup.IndexAdvertPopup
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.EventIndex2Community
import com.galmetra.lib.base.bean.EventToggleTab
import com.galmetra.lib.base.bean.EventUserOfflineReLogin
import com.galmetra.lib.base.bean.PendingTransition
import com.galmetra.lib.base.bean.TabInfoBean
import com.galmetra.lib.base.utils.DialogUtils
import com.galmetra.lib.base.utils.FastClickUtil
import com.galmetra.lib.base.utils.FunctionName
import com.galmetra.lib.base.utils.FunctionReleaseUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * 主页Fragment容器
 */
class IndexTabActivity : BaseMvpActivity<IndexTabPresenter>(), IndexTabContract.View {

    override fun createPresenter(): IndexTabPresenter {
        return IndexTabPresenter()
    }

    override fun layoutId(): Int = R.layout.biz_index_index_tab_activity

    /**
     * Kept so the sign-in and advert popups can wait for this dialog to be dismissed before
     * showing.
     */
    private var appUpdateDialog: MaterialDialog? = null
    /**
     * Set by showAutoSignInPopup so the advert popup can chain onto its dismissal.
     */
    private var autoSignInPopup: BasePopupWindow? = null
    /**
     * List order is tab order; positions from the navigation bar and the index count in
     * onEventChangeTab both rely on it. Built on first access, calling each component to obtain
     * its fragment.
     */
    private val tabInfoList by lazy {
        ArrayList<TabInfoBean>().apply {
            // 主页
            if (!FunctionReleaseUtils.isReleaseFunction(FunctionName.NEW_INDEX)
                && FunctionReleaseUtils.isReleaseFunction(FunctionName.SHOW_HOME_PAGE)
            ) {
                // HOME appears only when NEW_INDEX is off and SHOW_HOME_PAGE is on, and ADD only
                // when NEW_INDEX is on, so the two never appear together.
                add(
                    TabInfoBean(
                        TabInfoBean.TabType.HOME,
                        ResUtils.getString(R.string.index_tab_home),
                        R.mipmap.biz_index_ic_home_normal,
                        R.mipmap.biz_index_ic_home_selected,
                        CC.obtainBuilder("biz_index_provide").setActionName("index_tab_home_provide").build().call().getDataItemWithNoKey<SupportFragment>()
                    )
                )
            }
            // 资源
            add(
                TabInfoBean(
                    TabInfoBean.TabType.RESOURCES,
                    ResUtils.getString(R.string.index_tab_resources),
                    R.mipmap.biz_index_ic_resources_normal,
                    R.mipmap.biz_index_ic_resources_selected,
                    CC.obtainBuilder("biz_index_provide").setActionName("index_tab_resources_provide").build().call().getDataItemWithNoKey<SupportFragment>()
                )
            )
            // 添加
            if (FunctionReleaseUtils.isReleaseFunction(FunctionName.NEW_INDEX)) {
                // The ADD entry has empty text and no fragment argument; the empty title is what
                // switches the bar to MODE_ADD in initView.
                add(
                    TabInfoBean(
                        TabInfoBean.TabType.ADD,
                        "",
                        R.mipmap.biz_index_ic_add,
                        R.mipmap.biz_index_ic_add
                    )
                )
            }
            // 发现
            add(
                TabInfoBean(
                    TabInfoBean.TabType.DISCOVER,
                    ResUtils.getString(R.string.index_tab_discover),
                    R.mipmap.biz_index_ic_discover_normal,
                    R.mipmap.biz_index_ic_discover_selected,
                    CC.obtainBuilder("biz_index_provide").setActionName("index_tab_discover_provide").build().call().getDataItemWithNoKey<SupportFragment>()
                )
            )
            // 我的
            add(
                TabInfoBean(
                    TabInfoBean.TabType.MINE,
                    ResUtils.getString(R.string.index_tab_user),
                    R.mipmap.biz_index_ic_user_normal,
                    R.mipmap.biz_index_ic_user_selected,
                    CC.obtainBuilder("biz_mine").setActionName("mine_new_instance_mine_index_fragment").build().call().getDataItemWithNoKey<SupportFragment>()
                )
            )
        }
    }
    /**
     * Created on the first ADD tab click rather than with the activity.
     */
    private val addPopup by lazy { IndexAddPopup(mContext) }

    /**
     * Splits the tab list into the parallel lists EasyNavigationBar expects; a fragment is added
     * only when the entry has one, so fragmentList can be shorter than titleList.
     */
    override fun initView() {
        val titleList = ArrayList<String>()
        val normalIconList = ArrayList<Int>()
        val selectedIconList = ArrayList<Int>()
        val fragmentList = ArrayList<Fragment>()
        tabInfoList.forEach {
            titleList.add(it.tabText)
            normalIconList.add(it.normalIcon)
            selectedIconList.add(it.selectIcon)
            it.fragment?.let { fragment -> fragmentList.add(fragment) }
        }
        findViewById<EasyNavigationBar>(R.id.navIndexTab).titleItems(titleList)
            .normalIconItems(normalIconList)
            .selectIconItems(selectedIconList)
            .fragmentList(fragmentList)
            .mode(if (titleList.contains("")) EasyNavigationBar.MODE_ADD else EasyNavigationBar.MODE_NORMAL)
            .fragmentManager(supportFragmentManager)
            .onTabClickListener(object : EasyNavigationBar.OnTabClickListener {
                override fun onTabClickEvent(view: View?, position: Int): Boolean {
                    // HOME maps to an empty action, so the navigation-screen button is still
                    // updated but no component call is made; ADD and unmatched types give null and
                    // skip both.
                    val action: String? = when (tabInfoList[position].type) {
                        TabInfoBean.TabType.HOME -> ""
                        TabInfoBean.TabType.TASK -> "index_event_collection_task_provide"
                        TabInfoBean.TabType.RESOURCES -> "index_event_collection_resources_provide"
                        TabInfoBean.TabType.DISCOVER -> "index_event_collection_discover_provide"
                        TabInfoBean.TabType.MINE -> "index_event_collection_mine_provide"
                        // With NEW_INDEX on, the tabs are RESOURCES, ADD, DISCOVER, MINE, so
                        // tapping position 1 opens the add popup instead of switching fragments.
                        TabInfoBean.TabType.ADD -> {
                            // 添加
                            if (FastClickUtil.isFastClick()) {
                                // A rapid repeat tap returns before the popup is shown.
                                return true
                            }
                            addPopup.showPopupWindow()
                            null
                        }
                        else -> null
                    }
                    action?.let {
                        if (it.isNotEmpty()) {
                            CC.obtainBuilder("biz_index_provide").setActionName(it).build().call()
                        }
                        // The endless-video button shows only on the first position and only when
                        // the "show_endless" preference is true; every other tab hides it.
                        findViewById<ImageView>(R.id.ivNegativeScreenSVideo).visibility = if (position == 0) {
                            if (TbcSPUtils.getSP().getBoolean("show_endless", false)) View.VISIBLE else View.GONE
                        } else {
                            View.GONE
                        }
                    }
                    return false
                }
            }).build()

        // 无限小视频滑屏
        findViewById<ImageView>(R.id.ivNegativeScreenSVideo).setOnClickListener {
            // Debounces the button so a double tap does not launch the endless video screen twice.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            CC.obtainBuilder("biz_endless").setActionName("endless_intent_endless_video").setContext(mContext).setParams(
                mapOf(
                    Pair("pending_transition_enter_anim", PendingTransition.SLIDE_IN_LEFT),
                    Pair("pending_transition_exit_anim", PendingTransition.SLIDE_OUT_RIGHT)
                )
            ).build().call()
        }
    }

    /**
     * Popups are not requested when the activity was opened with FromSetting set to true, while
     * the job service and push-message components are always started.
     */
    override fun startLoad() {
        mPresenter.loadJudgeInfo()
        if (intent?.getBooleanExtra("FromSetting", false) != true) {
            // 获取所有弹窗消息，优先级：app升级 -> 自动打卡 -> 广告推广
            mPresenter.getAllPopUpInfo()
        }
        CC.obtainBuilder("biz_index_provide").setActionName("index_start_ck_job_service_provide").setContext(mContext).build().call()
        // 推送消息
        CC.obtainBuilder("biz_index_provide").setActionName("index_intent_push_message_provide").setContext(mContext).build().call()
    }

    /**
     * Returns without a dialog unless the server version is newer than the installed one.
     */
    override fun showAppUpdateDialog(bean: AppVersionBean) {
        if (!isNewVersion(bean.version))
            return

        val spannableStringBuilder = SpanUtils()
            .append(ResUtils.getString(R.string.biz_index_app_update_title, bean.version)).setForegroundColor(
                ResUtils.getColor(R.color.gray_3)
            )
            .append(ResUtils.getString(R.string.biz_index_app_update_desc, bean.releaseNotes)).setForegroundColor(
                ResUtils.getColor(R.color.gray_6)
            )
            .create()

        MaterialDialog(mContext).show {
            title(R.string.biz_index_app_update)
            message(text = spannableStringBuilder)
            positiveButton(text = StringFormatUtils.formatColorCharSequence(R.string.biz_index_app_update_sure, R.color.blue_remind)) {
                // 打开更新地址
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)))
            }
            // For a forced update, noAutoDismiss keeps the dialog open after the positive button
            // launches the URL, and no cancel button is added; with cancelable and outside-touch
            // both false the dialog cannot be closed.
            if (bean.forceUpgrade) {  //强制更新
                noAutoDismiss()
            } else {
                negativeButton(
                    text = StringFormatUtils.formatColorCharSequence(
                        R.string.cancel,
                        R.color.gray_9
                    )
                )
            }
            cancelable(false)
            cancelOnTouchOutside(false)
            // Stored so showAutoSignInPopup and showPopularizePopup can detect that it is showing.
            appUpdateDialog = this
        }
    }

    override fun showAutoSignInPopup(popupWindow: BasePopupWindow) {
        autoSignInPopup = popupWindow
        // If the update dialog is open, the sign-in popup is deferred to its dismissal; otherwise
        // it shows at once.
        if (appUpdateDialog?.isShowing == true) {
            appUpdateDialog?.onDismiss {
                autoSignInPopup?.showPopupWindow()
            }
        } else {
            autoSignInPopup?.showPopupWindow()
        }
    }

    override fun showPopularizePopup(bean: PopUpInfoBean) {
        // Shows the advert when its identifier (resourceId, storeFileId and linkUrl joined)
        // differs from the stored one. For the same advert it shows only if never-show is unset
        // and more than a day has passed, e.g. last shown 25 hours ago gives 90,000,000 ms, more
        // than 86,400,000.
        val showPop: () -> Unit = {
            if (TbcSPUtils.getSP().getString(TbcSPUtils.Constant.ADVERT_POPUP_UNIQUE_IDENTIFICATION, "") != bean.resourceId + bean.storeFileId + bean.linkUrl) {
                IndexAdvertPopup(mContext, bean).showPopupWindow()
            } else if (!TbcSPUtils.getSP().getBoolean(TbcSPUtils.Constant.NEVER_SHOW_ADVERT_POPUP, false)) {
                val lastShowTime = TbcSPUtils.getSP().getLong(TbcSPUtils.Constant.ADVERT_POPUP_LAST_SHOW_TIME, 0)
                if (System.currentTimeMillis() - lastShowTime > ONE_DAY_TIMESTAMP) {
                    IndexAdvertPopup(mContext, bean).showPopupWindow()
                }
            }
        }
        // When a sign-in popup exists, its dismiss listener is replaced with the advert display
        // even if only the update dialog is open; the update dialog's dismissal is used only when
        // there is no sign-in popup.
        if (appUpdateDialog?.isShowing == true || autoSignInPopup?.isShowing == true) {
            autoSignInPopup?.let {
                autoSignInPopup?.onDismissListener = object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        showPop()
                    }
                }
            } ?: run {
                appUpdateDialog?.onDismiss {
                    showPop()
                }
            }
        } else {
            showPop()
        }
    }

    /**
     * Runs on every resume, so an empty stored current user reopens login each time the screen
     * returns.
     */
    override fun onResume() {
        super.onResume()
        if (StringUtils.isEmpty(TbcSPUtils.getSP().getString("CURRENTUSER", ""))) {
            CC.obtainBuilder("child_provide").setActionName("child_intent_login_provide").setContext(mContext).build().call()
        }
    }

    /**
     * Replaces the default back behaviour with an exit confirmation dialog.
     */
    override fun onBackPressedSupport() {
        DialogUtils.showAppExitDialog(mContext)
    }

    override fun useEventBus(): Boolean = true

    /**
     * 是否是新版本
     * @param version 服务器返回的版本号
     */
    private fun isNewVersion(version: String): Boolean {
        // Stays false unless a higher server component is found before the first difference.
        var result = false
        // Each run of digits becomes one entry, so "2.10.1" yields 2, 10 and 1.
        val versionList = RegexUtils.getMatches("[0-9]+(\\\\.[0-9]+)*", version)
        val nowVersionList = RegexUtils.getMatches("[0-9]+(\\\\.[0-9]+)*", AppUtils.getAppVersionName())
        // Compares up to three components in order and stops at the first difference. Server
        // 2.10.1 against installed 2.9.5 gives 2 equal, then 10 > 9, so true. Any exception, such
        // as a version with fewer than three parts, ends the loop with the result found so far.
        for (index in 0..2) {
            try {
                if (versionList[index].toInt() != nowVersionList[index].toInt()) {
                    if (versionList[index].toInt() > nowVersionList[index].toInt()) {
                        result = true
                    }
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
        return result
    }

    /**
     * 切换tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeTab(event: EventToggleTab) {
        // Counts only tabs that are not ADD, because the ADD entry contributes no fragment. With
        // RESOURCES, ADD, DISCOVER, MINE, a MINE event selects index 2.
        var selectIndex = 0
        tabInfoList.forEach {
            if (it.type == event.tabType) {
                findViewById<EasyNavigationBar>(R.id.navIndexTab).selectTab(selectIndex)
                // Returns from the whole function once the matching tab is selected; an unknown
                // tab type selects nothing.
                return
            }
            if (it.type != TabInfoBean.TabType.ADD) {
                selectIndex++
            }
        }
    }

    /**
     * 跳转社区
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIndex2Community(event: EventIndex2Community) {
        CC.obtainBuilder("biz_index_provide").setActionName("index_intent_community_provide").setContext(mContext).build().call()
    }

    /**
     * 重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserOfflineReLogin(event: EventUserOfflineReLogin) {
        // Drops repeated offline events arriving close together, so login is launched once.
        if (FastClickUtil.isFastClick()) {
            return
        }
        CC.obtainBuilder("child_provide").setActionName("child_intent_login_provide").setContext(mContext).build().call()
    }

    companion object {
        /**
         * 86,400,000 milliseconds, the minimum gap between repeat showings of the same advert.
         */
        private const val ONE_DAY_TIMESTAMP = 24 * 60 * 60 * 1000
    }
}
