/*
 * Holds one row of DM_SCO as a mutable, serializable bean. DmScoDao builds it through the
 * ten-argument constructor in column order and writes it back through the getters. Fields are
 * boxed, so a NULL column stays null instead of becoming zero. The selected flag sits outside the
 * table mapping: the DAO never reads or writes it, so it is false again whenever an object is
 * rebuilt from the database.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;

/**
 * 下载的课程章节（sco），STATUS 为 -3 表示下载完成
 */
public class DmSco implements Serializable {

    /**
     * This is the primary key. It must be set before insert because the table declares it NOT NULL
     * and DmScoDao derives no value for it.
     */
    private String scoId;
    private String courseId;
    private String scoName;
    private Integer downloadId;
    private String url;
    private String path;
    /**
     * The Byte range is -128 to 127. DmScoDao reads this field back by narrowing a short, so only
     * values in that range survive a round trip.
     */
    private Byte status;
    /**
     * total and soFar are independent Integers, and nothing ties soFar to total. Code dividing
     * soFar by total has to handle a null or zero total itself.
     */
    private Integer total;
    private Integer soFar;
    private Long createTime;

    // KEEP FIELDS - put your custom fields here
    private boolean selected;
    // KEEP FIELDS END

    public DmSco() {
    }

    public DmSco(String scoId) {
        this.scoId = scoId;
    }

    /**
     * Argument order equals the DM_SCO column order that DmScoDao.readEntity passes positionally.
     * selected is left false.
     */
    public DmSco(String scoId, String courseId, String scoName, Integer downloadId, String url, String path, Byte status, Integer total, Integer soFar, Long createTime) {
        this.scoId = scoId;
        this.courseId = courseId;
        this.scoName = scoName;
        this.downloadId = downloadId;
        this.url = url;
        this.path = path;
        this.status = status;
        this.total = total;
        this.soFar = soFar;
        this.createTime = createTime;
    }

    public String getScoId() {
        return scoId;
    }

    public void setScoId(String scoId) {
        this.scoId = scoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getScoName() {
        return scoName;
    }

    public void setScoName(String scoName) {
        this.scoName = scoName;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Integer downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getSoFar() {
        return soFar;
    }

    public void setSoFar(Integer soFar) {
        this.soFar = soFar;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
