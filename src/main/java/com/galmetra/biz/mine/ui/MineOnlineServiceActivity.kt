/*
 * Shows the online service page with a back button and a title, and makes the customer service
 * image square once it has been laid out.
 */
package com.galmetra.biz.mine.ui

import android.widget.ImageView
import com.galmetra.biz.mine.R
import com.galmetra.lib.base.base.BaseActivity

class MineOnlineServiceActivity : BaseActivity() {
    override fun layoutId() = R.layout.biz_mine_online_service_activity
    override fun initView() {
        setLeftViewShowAndListener()
        setActTitle(getString(R.string.biz_mine_online_service))
        // Posting the work defers it until after layout, so measuredWidth holds a real width.
        // Reassigning layoutParams then requests a relayout with the new height.
        window.decorView.post {
            findViewById<ImageView>(R.id.ivMineMyCustomerService)?.apply {
                this.layoutParams.height = this.measuredWidth
                this.layoutParams = this.layoutParams
            }
        }
    }
}
