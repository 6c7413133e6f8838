/*
 * Holds two string criteria that are filled through setters and passed on as a Serializable. The
 * class has no getters.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * The search condition of the offline activity list: the activity status to list and the order.
 */
public class ActivityInfo implements Serializable {
    //活动状态
    private String status;
    //排序方式
    private String orderType;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
