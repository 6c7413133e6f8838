/*
 * Mutable pair of channel id and name. It is the item type of the headline category bar.
 */
package com.galmetra.android.defaults.headline.domain;

/**
 * 文件名: HeadlineChannel
 * 描述: 新闻栏目
 */
public class HeadlineChannel {

    /** 栏目ID */
    private String channelId;
    /** 栏目名称 */
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
