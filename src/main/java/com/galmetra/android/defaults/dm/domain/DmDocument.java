/*
 * Holds one download row as plain fields with getters and setters. Nothing is checked or derived,
 * so the code that fills a row must set the record that matches its type.
 */
package com.galmetra.android.defaults.dm.domain;

import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;

/**
 * One row of the download lists: a course (DmFileType.COURSE, with its course or sco record) or a
 * knowledge file (DmFileType.KM, with its knowledge record).
 */
public class DmDocument {

    private String id;

    /**
     * One of the DmFileType values; it decides which of courseInfo, scoInfo or kmInfo is meant to
     * be read.
     */
    private String type;

    private String url;

    private long createTime;

    private int childCount;

    /**
     * Selection state is held on the row itself, so it lasts exactly as long as this row object
     * does.
     */
    private boolean selected;

    /**
     * Only the record matching type is expected to be set; the others stay null.
     */
    private DmCourse courseInfo;

    private DmSco scoInfo;

    private KnowledgeInfo kmInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public DmCourse getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(DmCourse courseInfo) {
        this.courseInfo = courseInfo;
    }

    public DmSco getScoInfo() {
        return scoInfo;
    }

    public void setScoInfo(DmSco scoInfo) {
        this.scoInfo = scoInfo;
    }

    public KnowledgeInfo getKmInfo() {
        return kmInfo;
    }

    public void setKmInfo(KnowledgeInfo kmInfo) {
        this.kmInfo = kmInfo;
    }
}
