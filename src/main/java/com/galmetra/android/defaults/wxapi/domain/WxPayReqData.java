/*
 * Read-only; the fields use snake_case names like the unified order parameters. The six strings
 * stay null and total_fee stays 0 unless assigned from outside this class.
 */
package com.galmetra.android.defaults.wxapi.domain;

/**
 * 网页传来的微信统一下单数据.
 */
public class WxPayReqData {
    private String out_trade_no;
    private String attach;
    private String body;
    private String detail;
    private String notify_url;
    private String spbill_create_ip;
    /**
     * Kept as an int, so an absent value reads as 0, not null.
     */
    private int total_fee;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getAttach() {
        return attach;
    }

    public String getBody() {
        return body;
    }

    public String getDetail() {
        return detail;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip;
    }

    public int getTotal_fee() {
        return total_fee;
    }
}
