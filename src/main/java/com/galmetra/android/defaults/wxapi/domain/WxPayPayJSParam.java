/*
 * A read-only pair of strings. Nothing in this class assigns them, so they read null until set by
 * other means.
 */
package com.galmetra.android.defaults.wxapi.domain;

/**
 * 网页发起微信支付时传来的预支付订单数据.
 */
public class WxPayPayJSParam {
    /** 预支付交易会话id */
    private String prepayid;

    /** 商户订单号 */
    private String outTradeNoStr;

    public String getPrepayid() {
        return prepayid;
    }

    public String getOutTradeNoStr() {
        return outTradeNoStr;
    }
}
