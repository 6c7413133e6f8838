/*
 * Read-only holder of one knowledge search hit: id, name, file type, uploader name, average
 * rating, and view and download counts.
 */
package com.galmetra.android.defaults.search.domain;

/**
 * A knowledge item found by the keyword search.
 */
public class Knowledge {

    private String knowledgeId;
    private String knowledgeName;
    private String fileType;
    private String userName;
    private float avgPoint;
    /**
     * The counts are boxed Integers and can be null, so unboxing them into int throws
     * NullPointerException.
     */
    private Integer viewCnt;
    private Integer downloadCnt;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUserName() {
        return userName;
    }

    public float getAvgPoint() {
        return avgPoint;
    }

    public Integer getViewCnt() {
        return viewCnt;
    }

    public Integer getDownloadCnt() {
        return downloadCnt;
    }
}
