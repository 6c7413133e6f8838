/*
 * Binds each row of the user search results: a circular avatar that falls back to the default
 * avatar image, the user name and the organization name from the UserBean.
 */
package com.galmetra.biz.endless.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.model.bean.UserBean
import com.galmetra.lib.base.glide.ImageLoaderUtils

class EndlessSearchUserAdapter(data:MutableList<UserBean>): BaseQuickAdapter<UserBean, BaseViewHolder>(
    R.layout.biz_endless_search_user_list_item_layout,
    data
)  {


    override fun convert(helper: BaseViewHolder, item: UserBean) {

        // Inside apply, findViewById and the text assignments act on this row's item view.
        helper.itemView.apply {
            //头像
            ImageLoaderUtils.loadImageCircle(
                mContext,
                findViewById(R.id.imEndlessSearchFaceUrl),
                item.faceUrl,
                R.drawable.ic_avatar_default
            )
            findViewById<TextView>(R.id.tvEndlessSearchUserName).text = item.userName
            findViewById<TextView>(R.id.tvEndlessSearchOrganizeName).text = item.organizeName
        }


    }

}
