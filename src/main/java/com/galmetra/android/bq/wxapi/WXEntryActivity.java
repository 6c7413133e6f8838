package com.galmetra.android.bq.wxapi;

/**
 * 微信回调结果界面。
 */
public class WXEntryActivity extends com.galmetra.android.defaults.wxapi.WXEntryActivity {

}
