/*
 * One news item of the headline list. type and priority are the only fields with setters, so they
 * are the only ones that can change after the object is built.
 */
package com.galmetra.android.defaults.headline.domain;

/**
 * 文件名: DailyHeadline
 * 描述: 新闻快讯的一条新闻
 */
public class DailyHeadline {

    /** 新闻内容ID */
    private String contentId;
    /** 标题 */
    private String title;
    /** 所属栏目名称 */
    private String channelName;
    /** 发布时间 */
    private long releaseDate;
    /** 评论数 */
    private int commentCount;
    /** 浏览数 */
    private int viewCount;
    /** 列表项类型，答题项为 ANSWER_TYPE */
    private String type;
    /** 优先级：2 精华，3 置顶 */
    private int priority;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Kept as a raw number and formatted by whoever displays it.
     */
    public long getReleaseDate() {
        return releaseDate;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
