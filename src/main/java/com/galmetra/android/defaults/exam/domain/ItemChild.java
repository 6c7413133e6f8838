/*
 * Declares the data of one child item under a parent item: display order, answer, scores,
 * authorship and timestamps, options, attachments and a free-form extension map. Only fields are
 * declared here.
 */
package com.galmetra.android.defaults.exam.domain;

import java.util.List;
import java.util.Map;

public class ItemChild {
    private Double showOrder;
    private String corpCode;
    private String parentItemId;
    private String parentItemNumber;
    private String answer;
    private Double score;
    private String lastModifyBy;
    private String createBy;
    /**
     * lastModifyTime and createTime are primitive longs and read 0 when absent, while optTime is a
     * Long that can stay null.
     */
    private long lastModifyTime;
    private long createTime;
    private String itemChildId;
    private Map<String, Object> extMap;
    private List<ItemChildOption> itemChildOptions;
    private List<Attachment> attachments;
    private String itemName;
    private Double viewScore;
    private Long optTime;
    private int[] correctOptionts;
}
