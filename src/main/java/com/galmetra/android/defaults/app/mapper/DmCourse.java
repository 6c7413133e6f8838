/*
 * Downloaded course entity bean. The five columns set by the full constructor are the stored ones.
 * downloadTotalSize and scoList sit in the KEEP section, which the generator preserves across
 * regeneration, and no constructor sets them.
 */
package com.galmetra.android.defaults.app.mapper;

import java.io.Serializable;
import java.util.List;

/**
 * 下载的课程
 */
public class DmCourse implements Serializable {

    private String courseId;
    private String courseName;
    private String coverImgUrl;
    /**
     * Boxed types, so a missing value reads as null rather than 0.
     */
    private Integer scoSize;
    private Long createTime;

    // KEEP FIELDS - put your custom fields here
    private long downloadTotalSize;
    /**
     * Stays null until setScoList is called, so callers must check before iterating.
     */
    private List<DmSco> scoList;
    // KEEP FIELDS END

    public DmCourse() {
    }

    /**
     * Key-only constructor; every other field stays null or 0.
     */
    public DmCourse(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Takes the five columns in declaration order; downloadTotalSize and scoList are not part of
     * it.
     */
    public DmCourse(String courseId, String courseName, String coverImgUrl, Integer scoSize, Long createTime) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.coverImgUrl = coverImgUrl;
        this.scoSize = scoSize;
        this.createTime = createTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public Integer getScoSize() {
        return scoSize;
    }

    public void setScoSize(Integer scoSize) {
        this.scoSize = scoSize;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * A primitive long, so it reads 0 until set rather than null.
     */
    public long getDownloadTotalSize() {
        return downloadTotalSize;
    }

    public void setDownloadTotalSize(long downloadTotalSize) {
        this.downloadTotalSize = downloadTotalSize;
    }

    public List<DmSco> getScoList() {
        return scoList;
    }

    public void setScoList(List<DmSco> scoList) {
        this.scoList = scoList;
    }
}
