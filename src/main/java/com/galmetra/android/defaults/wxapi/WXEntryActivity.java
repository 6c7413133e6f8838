/*
 * Declares an empty activity that inherits all behaviour from the Umeng WeChat callback activity.
 */
package com.galmetra.android.defaults.wxapi;

import com.meltaria.annotation.WXCallbackFix;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

@WXCallbackFix("com.galmetra.android.bq.wxapi")
public class WXEntryActivity extends WXCallbackActivity {
}
