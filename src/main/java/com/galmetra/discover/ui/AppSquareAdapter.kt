/*
 * Binds each MobileAppBean into a grid cell with an icon and a name, both resolved per item
 * through the biz_discover_provide component. The list starts as GlobalData's app list as it
 * stands when the adapter is created.
 */
package com.galmetra.discover.ui

import android.widget.ImageView
import android.widget.TextView
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.discover.R
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.bean.MobileAppBean
import com.galmetra.lib.base.glide.ImageLoaderUtils

class AppSquareAdapter() : BaseQuickAdapter<MobileAppBean, BaseViewHolder>(R.layout.biz_discover_app_square_items, GlobalData.getInstance().allMobileAppList) {
    override fun convert(helper: BaseViewHolder, item: MobileAppBean) {
        // The component returns a number used as the image placeholder, and the cast fails if it
        // returns anything else.
        val placeholder = CC.obtainBuilder("biz_discover_provide")
                .setActionName("discover_request_get_appdefault_icon")
                .setContext(mContext)
                .setParamWithNoKey(item.appCode)
                .build()
                .call()
                .dataItemWithNoKey as Number
        ImageLoaderUtils.loadImage(mContext, helper.itemView.findViewById<ImageView>(R.id.ivDiscoverAppSquareIcon), item.appIcon, placeholder.toInt())

        val defaultName = CC.obtainBuilder("biz_discover_provide")
                .setActionName("discover_request_get_appdefault_name")
                .setContext(mContext)
                .setParams(
                        mapOf(Pair("appName", item.appName),
                                Pair("appCode", item.appCode))
                )
                .build()
                .call()
                .dataItemWithNoKey as String

        // For these four app codes the component's name is always shown, even when it is empty.
        if (ELS_MY_ROAD_MAP == item.appCode || LIVE_USER == item.appCode ||
                ELS_MOBILE_MY_COURSE == item.appCode || UP_MY_COURSE == item.appCode) {
            helper.itemView.findViewById<TextView>(R.id.tvDiscoverAppSquareName).text = defaultName
        } else {
            // Other apps fall back to the trimmed appName when the component name is null or
            // empty, e.g. "" with appName " Mail " shows "Mail".
            helper.itemView.findViewById<TextView>(R.id.tvDiscoverAppSquareName).text = if (StringUtils.isEmpty(defaultName)) item.appName?.trim() else defaultName
        }

    }

    companion object {
        const val ELS_MY_ROAD_MAP = "els_my_road_map"
        const val LIVE_USER = "live_user"
        const val ELS_MOBILE_MY_COURSE = "els_mobile_my_course"
        const val UP_MY_COURSE = "up_my_course"
    }
}
