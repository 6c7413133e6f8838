/*
 * Serves discovery requests from other modules over the CC component bus, under the name returned
 * by getName. onCall routes each action name to a handler. Icon and name lookups reply directly
 * with the MobileAppUtil result, opening an app parses one MobileApp from JSON, and saving parses
 * a MobileApp list and stores it in two places. Every branch, including unknown actions, sends its
 * CCResult before onCall returns.
 */
package com.galmetra.android.component

import android.app.Activity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.google.gson.reflect.TypeToken
import com.galmetra.android.bq.R
import com.galmetra.android.defaults.app.mapper.MobileApp
import com.galmetra.android.defaults.app.utils.ResourcesUtils
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource
import com.galmetra.android.defaults.square.util.MobileAppUtil

class BizDiscoverProvideComponent : IComponent {
    override fun getName():String{
        return "biz_discover_provide"
    }
    override fun onCall(cc : CC): Boolean{
        when (cc.actionName){
            "discover_request_get_appdefault_icon" -> {
                // The keyless parameter is cast to a nullable String and passed straight to
                // getAppDefaultIcon; that value becomes the keyless result.
                CC.sendCCResult(
                        cc.callId,
                        CCResult.successWithNoKey(
                                MobileAppUtil.getAppDefaultIcon(cc.getParamItemWithNoKey<Any>() as String?)
                        )
                )
            }
            "discover_request_open_app" -> open2AnyApp(cc)
            "discover_request_savematerialinfo_and_mobileapp" -> saveMaterialAppAndMobileApp(
                    cc
            )
            "discover_request_get_appdefault_name" -> {
                CC.sendCCResult(
                        cc.callId,
                        CCResult.successWithNoKey(
                                MobileAppUtil.getAppDefaultName(
                                        cc.getParamItem<Any>("appCode") as String?,
                                        cc.getParamItem<Any>("appName") as String?
                                )
                        )
                )
            }
            else -> CC.sendCCResult(cc.callId, CCResult.errorUnsupportedActionName())
        }
        // Returning false tells CC the result was already sent within this call, which every
        // branch above does.
        return false
    }


     /**
      * The caller's context must be an Activity or the cast throws. An empty JSON payload skips
      * opening but still reports success.
      */
     private fun open2AnyApp(cc: CC) {
         val appJson: String? = cc.getParamItemWithNoKey("")
         if (ObjectUtils.isNotEmpty(appJson)) {
             val mobileAppType = object : TypeToken<MobileApp>() {}.type
             MobileAppUtil.openApp(cc.context as Activity, GsonUtils.fromJson<MobileApp>(appJson,mobileAppType),
                     "SQUARE"
             )
         }
         CC.sendCCResult(cc.callId, CCResult.success())
    }

     private fun saveMaterialAppAndMobileApp(cc: CC) {
         var appJson: String = cc.getParamItemWithNoKey("")
         // Swap the hard-coded entry title for the localized offline courses label
         appJson = appJson.replace(
                 "我的面授",
                 ResourcesUtils.getString(R.string.offline_courses)
         )
         // The replacement runs before this emptiness check, so the payload must already be
         // non-null.
         if (ObjectUtils.isNotEmpty(appJson)) {
             val mobileAppListType = object : TypeToken<List<MobileApp>>() {}.type
             MobileAppUtil.saveMaterialInfo(GsonUtils.fromJson<List<MobileApp>>(appJson,mobileAppListType))
             // The JSON is parsed a second time so the local data source receives a separate list
             // from the one given to saveMaterialInfo.
             MobileAppLocalDataSource.saveMobileAppList(GsonUtils.fromJson<MutableList<MobileApp>>(appJson,mobileAppListType))
         }
         CC.sendCCResult(cc.callId, CCResult.success())
    }

}
