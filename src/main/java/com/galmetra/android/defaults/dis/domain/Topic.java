/*
 * Serves two ways: a topic read from the server through its getters, and a search condition built
 * with setTitle and setOrderType. colleagueCnt is boxed and may be null, and the topic detail
 * screen shows null as 0.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * A colleague-circle topic (#title#): what a post is tagged with and a topic page lists.
 * Also the search condition of the topic list (orderType, e.g. HOTTEST).
 */
public class Topic implements Serializable {
    //话题id
    private String topicId;
    //话题标题
    private String title;
    //参与同事数
    private Long colleagueCnt;
    //排序方式
    private String orderType;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public Long getColleagueCnt() {
        return colleagueCnt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
