/*
 * The mine tab shows the cached user at once, then loads the profile from the server and, once it
 * arrives, statistics for the returned user id. Sign-in state and two unread counts are read again
 * whenever the fragment becomes visible; the counts arrive separately and are summed into one
 * badge. Entry clicks either start an activity of this module after an analytics-only component
 * call, or leave the whole action to the biz_mine_provide component.
 */
package com.galmetra.biz.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.billy.cc.core.component.CC
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.contract.MineIndexContract
import com.galmetra.biz.mine.mvp.model.bean.SignInInfoBean
import com.galmetra.biz.mine.mvp.model.bean.UserStatisticsBean
import com.galmetra.biz.mine.mvp.presenter.MineIndexPresenter
import com.galmetra.biz.mine.ui.popup.MineSignInPopup
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseMvpFragment
import com.galmetra.lib.base.bean.UserInfoBean
import com.galmetra.lib.base.constant.WebBizConstant
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.FastClickUtil
import com.galmetra.lib.base.utils.ResUtils
import kotlinx.android.synthetic.main.biz_mine_index_fragment.*

/**
 * 我的：用户信息、学习统计、签到，以及收藏、发布与回复、消息通知、在线客服、系统设置入口
 */
class MineIndexFragment : BaseMvpFragment<MineIndexPresenter>(), MineIndexContract.View {

    // The latest count from each source, kept apart so either callback can redraw the sum without
    // waiting for the other.
    private var unreadCommunicationCount = 0
    private var unreadAppCount = 0

    override fun createPresenter(): MineIndexPresenter = MineIndexPresenter()

    override fun layoutId(): Int = R.layout.biz_mine_index_fragment

    override fun initView() {
        // GlobalData falls back to the saved login user, so the header is filled before the server
        // answers; with neither, it stays as laid out.
        GlobalData.getInstance().userInfo?.let { showUserInfo(it) }

        clMineIndexUser.setOnClickListener {
            callProvide("mine_click_user_info_provide")
        }
        tvMineIndexSignIn.setOnClickListener {
            // FastClickUtil drops quick repeat taps so one tap sends one sign-in request.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            mPresenter.saveSign()
        }
        llMineIndexCollection.setOnClickListener {
            // This component call is only for analytics; this fragment does the navigation.
            callProvide("mine_click_collection_only_analytics_provide")
            startActivity(Intent(mContext, MineCollectionsIndexActivity::class.java))
        }
        llMineIndexReleaseAndReply.setOnClickListener {
            callProvide("mine_click_release_and_reply_only_analytics_provide")
            startActivity(Intent(mContext, MineReleaseAndReplyActivity::class.java))
        }
        llMineIndexMsgNotice.setOnClickListener {
            // Message notice, user info and system settings are handled entirely by the component.
            callProvide("mine_click_msg_notice_provide")
        }
        llMineIndexOnlineService.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            mPresenter.getOnlineServiceLink()
        }
        llMineIndexSystemSettings.setOnClickListener {
            callProvide("mine_click_system_settings_provide")
        }
    }

    override fun startLoad() {
        // Statistics are requested later in getUserBaseInfoResult, because they need the userId
        // that this call returns.
        mPresenter.getUserBaseInfo()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // 签到状态和未读数在其他页面可能变化，每次回到本页重新获取
        mPresenter.getUserHaveSign(this)
        mPresenter.getUnreadCommunicationNoticeCount(this)
        mPresenter.getUnreadAppNoticeCount(this)
    }

    private fun showUserInfo(userInfoBean: UserInfoBean) {
        tvMineIndexUserName.text = userInfoBean.userName
        tvMineIndexOrganize.text = userInfoBean.organizeName
        ImageLoaderUtils.loadImage(mContext, ivMineIndexAvatar, userInfoBean.faceUrl)
    }

    private fun callProvide(actionName: String) {
        // A synchronous component call whose result is not used.
        CC.obtainBuilder("biz_mine_provide").setActionName(actionName)
            .setContext(mContext).build().call()
    }

    override fun getUserBaseInfoResult(userInfoBean: UserInfoBean) {
        // Stored globally so later GlobalData.getUserInfo calls return the fresh profile.
        GlobalData.getInstance().userInfo = userInfoBean
        showUserInfo(userInfoBean)
        mPresenter.getUserStatisticsInfo(userInfoBean.userId)
    }

    override fun getUserStatisticsInfoResult(userStatisticsBean: UserStatisticsBean) {
        // Missing values show as zero, e.g. a null studyScore displays "0.0" and a null coinAmount
        // "0".
        tvMineIndexStudyScore.text = (userStatisticsBean.studyScore ?: 0.0).toString()
        tvMineIndexLearnTime.text = (userStatisticsBean.learnTime ?: 0.0).toString()
        tvMineIndexCoin.text = (userStatisticsBean.coinAmount ?: 0).toString()
    }

    /**
     * 配置了线上服务链接时在网页中打开，否则打开本地的在线客服页
     */
    override fun getOnlineServiceLinkResult(link: String) {
        if (link.isEmpty()) {
            startActivity(Intent(mContext, MineOnlineServiceActivity::class.java))
            return
        }
        val bundle = Bundle()
        // Title, page type and URL are packed into one bundle under web_intent_data for the
        // biz_web component's page action.
        bundle.putString("web_intent_data_title", ResUtils.getString(R.string.biz_mine_online_service))
        bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.OTHER_LINK.value)
        bundle.putString("web_intent_data_url", link)
        CC.obtainBuilder("biz_web").setActionName("web_intent_to_tbc_web_activity")
            .setContext(mContext)
            .addParam("web_intent_data", bundle)
            .build().call()
    }

    override fun saveSignResult(signInInfoBean: SignInInfoBean) {
        // The button switches to signed in before the popup shows the returned sign-in details.
        getUserHaveSignResult(true)
        MineSignInPopup(mContext, signInInfoBean).showPopupWindow()
    }

    override fun getUserHaveSignResult(haveSign: Boolean) {
        tvMineIndexSignIn.setText(if (haveSign) R.string.biz_mine_signed_in else R.string.biz_mine_sign_in)
    }

    override fun getUnreadCommunicationNoticeCountResult(count: Int) {
        unreadCommunicationCount = count
        showUnreadCount()
    }

    override fun getUnreadAppNoticeCountResult(count: Int) {
        unreadAppCount = count
        showUnreadCount()
    }

    private fun showUnreadCount() {
        // Example: 3 communication notices plus 2 app notices show 5; a total of 0 hides the
        // badge. Both counts are 0 until their callbacks run.
        val count = unreadCommunicationCount + unreadAppCount
        tvMineIndexMsgNoticeCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        tvMineIndexMsgNoticeCount.text = count.toString()
    }
}
