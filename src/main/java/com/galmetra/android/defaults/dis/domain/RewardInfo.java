/*
 * Carries a reward to the server and is built through its setters. The giver and receiver ids are
 * only set and never read back here. rewardAmount is a primitive that defaults to 0, while
 * coinAmount is boxed and stays null until it is set.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * A reward (coins) given to a colleague-circle message: who gives it to whom, for which message
 * (referId), how many coins, and the giver's usable coins before it.
 */
public class RewardInfo implements Serializable {
    //打赏人
    private String fromUserId;
    //被打赏人
    private String toUserId;
    //动态id
    private String referId;
    //打赏金币数
    private int rewardAmount;
    //打赏前可用金币
    private Integer coinAmount;

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    /**
     * Plain int, so a reward built without setRewardAmount reports 0 coins.
     */
    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public Integer getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(Integer coinAmount) {
        this.coinAmount = coinAmount;
    }
}
