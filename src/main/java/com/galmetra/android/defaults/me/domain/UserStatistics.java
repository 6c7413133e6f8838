/*
 * Data holder whose only value, the available coin count, can only be read.
 */
package com.galmetra.android.defaults.me.domain;

/**
 * 用户空间首页统计信息.
 */
public class UserStatistics {
    /** 可用学豆（金币）数 */
    private int coinAmount;

    public int getCoinAmount() {
        return coinAmount;
    }
}
