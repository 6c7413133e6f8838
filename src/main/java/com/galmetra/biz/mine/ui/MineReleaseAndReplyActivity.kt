/*
 * Shows a menu page with a back button and two entries. Each entry calls the biz_mine_provide
 * component through the CC component bus, using a different action name.
 */
package com.galmetra.biz.mine.ui

import android.widget.ImageView
import android.widget.LinearLayout
import com.billy.cc.core.component.CC
import com.galmetra.biz.mine.R
import com.galmetra.lib.base.base.BaseActivity

class MineReleaseAndReplyActivity : BaseActivity() {
    override fun layoutId() = R.layout.biz_mine_release_and_reply_activity

    override fun initView() {
        //返回
        findViewById<ImageView>(R.id.ivMineReleaseAndReplyBack).setOnClickListener {
            finish()
        }
        //我的发布
        findViewById<LinearLayout>(R.id.llMineReleaseAndReplyMyRelease).setOnClickListener {
            // Both entries target the same component and differ only in their action name. The
            // result returned by call() is not used.
            CC.obtainBuilder("biz_mine_provide").setActionName("mine_click_my_release_tag_provide")
                .setContext(mContext).build().call()
        }
        //我的回复
        findViewById<LinearLayout>(R.id.llMineReleaseAndReplyMyReply).setOnClickListener {
            CC.obtainBuilder("biz_mine_provide").setActionName("mine_click_my_reply_tag_provide")
                .setContext(mContext).build().call()
        }
    }
}
