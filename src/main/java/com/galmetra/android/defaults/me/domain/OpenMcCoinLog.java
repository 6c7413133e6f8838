/*
 * Data holder that exposes the rewarded coin count through a getter only.
 */
package com.galmetra.android.defaults.me.domain;

/**
 * 完成新手任务后的学豆（金币）奖励记录.
 */
public class OpenMcCoinLog {
    /** 奖励的学豆数 */
    private int coinAmount;

    public int getCoinAmount() {
        return coinAmount;
    }
}
