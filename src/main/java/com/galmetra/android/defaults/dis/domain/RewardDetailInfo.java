/*
 * A read-only record: only getters are shown, so its fields are filled from outside the class. The
 * coins and the time are boxed and may be null, so check them before unboxing.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * One record in a message's reward list: the giver's name and face, the coins and when.
 */
public class RewardDetailInfo implements Serializable {
    //打赏人姓名
    private String nickName;
    //打赏人头像
    private String faceUrl;
    //打赏金币数
    private Integer coinAmount;
    //打赏时间
    private Long createTime;

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Integer getCoinAmount() {
        return coinAmount;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
