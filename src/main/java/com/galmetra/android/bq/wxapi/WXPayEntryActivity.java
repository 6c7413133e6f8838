package com.galmetra.android.bq.wxapi;

/**
 * 微信支付回调结果界面。
 */
public class WXPayEntryActivity extends com.galmetra.android.defaults.wxapi.WXPayEntryActivity {

}
