/*
 * Carries one micro-course as a plain bean that can be passed between Android components through a
 * Parcel. Its Parcel constructor and writeToParcel handle the same eighteen fields in the same
 * order. The nested directory entries in courseItems travel as TmcCourseSco objects rebuilt
 * through that class's CREATOR, so this class's Parcel layout also depends on that class's own
 * layout. A second constructor builds a partial course from a single TmcCourseSco record, filling
 * only the id, cover, title and description fields.
 */
package com.galmetra.android.defaults.tmc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课程
 *
 */

public class TimeMicroCourse implements Parcelable {
    private String instruction;
    /**
     * 推出的课程简介
     */
    private String summary;
    private String currentItemTitle;
    /**
     * 选课人数
     */
    private Long selectedCount;
    private String courseStatus;
    private String coverImgUrl;
    /**
     * Starts as an empty list, so a course made by either public constructor can be iterated or
     * parcelled without a null check. setCourseItems can still store null, and a null list written
     * with writeTypedList comes back as null rather than empty.
     */
    private List<TmcCourseSco> courseItems = new ArrayList<>();
    private String courseStandard;
    /**
     * 标题名称
     */
    private String courseTitle;
    private String tagName;
    private Double coursePeriod;
    private Double score;
    private String id;
    /**
     * 当前课程目录的position
     */
    private String currentItemId;
    /**
     * 用户解锁到了最后一个节点
     */
    private Boolean inLastItem;
    /**
     * 推荐课程
     */
    private Boolean recommend;
    private String templateId;
    /**
     * 完成状态（false 未完成、true 完成）
     */
    private Boolean finishStatus;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Boolean getInLastItem() {
        return inLastItem;
    }

    public void setInLastItem(Boolean inLastItem) {
        this.inLastItem = inLastItem;
    }

    /**
     * Returns the same static CREATOR instance that the framework uses to rebuild parcelled
     * courses.
     */
    public static Creator<TimeMicroCourse> getCreator() {
        return CREATOR;
    }

    public String getCurrentItemId() {
        return currentItemId;
    }

    public void setCurrentItemId(String currentItemId) {
        this.currentItemId = currentItemId;
    }

    public TimeMicroCourse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later read and corrupts the
     * rebuilt object. Long, Double and Boolean fields use readValue, so a null written by
     * writeValue comes back as null instead of a default number or false.
     */
    protected TimeMicroCourse(Parcel in) {
        instruction = in.readString();
        summary = in.readString();
        currentItemTitle = in.readString();
        selectedCount = (Long) in.readValue(Long.class.getClassLoader());
        courseStatus = in.readString();
        coverImgUrl = in.readString();
        // createTypedArrayList pairs with the writeTypedList call in writeToParcel and rebuilds
        // each element through TmcCourseSco.CREATOR.
        courseItems = in.createTypedArrayList(TmcCourseSco.CREATOR);
        courseStandard = in.readString();
        courseTitle = in.readString();
        tagName = in.readString();
        coursePeriod = (Double) in.readValue(Double.class.getClassLoader());
        score = (Double) in.readValue(Double.class.getClassLoader());
        id = in.readString();
        currentItemId = in.readString();
        inLastItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        templateId = in.readString();
        finishStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public String getInstruction() {
        return instruction;
    }

    public String getCurrentItemTitle() {
        return currentItemTitle;
    }

    public void setCurrentItemTitle(String currentItemTitle) {
        this.currentItemTitle = currentItemTitle;
    }


    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Long getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(Long selectedCount) {
        this.selectedCount = selectedCount;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }


    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }


    public List<TmcCourseSco> getCourseItems() {
        return courseItems;
    }

    public void setCourseItems(List<TmcCourseSco> courseItems) {
        this.courseItems = courseItems;
    }

    public String getCourseStandard() {
        return courseStandard;
    }

    public void setCourseStandard(String courseStandard) {
        this.courseStandard = courseStandard;
    }


    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Double getCoursePeriod() {
        return coursePeriod;
    }

    public void setCoursePeriod(Double coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public Boolean getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(Boolean finishStatus) {
        this.finishStatus = finishStatus;
    }

    /**
     * Copies four values from the record: its courseId becomes id, its remark becomes instruction,
     * and its cover URL and title carry over directly. Every other field keeps its default, so
     * courseItems is an empty list and each wrapper field is null. A null record throws
     * NullPointerException at the first getter call.
     */
    public TimeMicroCourse(TmcCourseSco record) {
        this.id = record.getCourseId();
        this.coverImgUrl = record.getCoverImgUrl();
        this.courseTitle = record.getCourseTitle();
        this.instruction = record.getRemark();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instruction);
        dest.writeString(summary);
        dest.writeString(currentItemTitle);
        dest.writeValue(selectedCount);
        dest.writeString(courseStatus);
        dest.writeString(coverImgUrl);
        dest.writeTypedList(courseItems);
        dest.writeString(courseStandard);
        dest.writeString(courseTitle);
        dest.writeString(tagName);
        dest.writeValue(coursePeriod);
        dest.writeValue(score);
        dest.writeString(id);
        dest.writeString(currentItemId);
        dest.writeValue(inLastItem);
        dest.writeValue(recommend);
        dest.writeString(templateId);
        dest.writeValue(finishStatus);

    }


    /**
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<TimeMicroCourse> CREATOR = new Creator<TimeMicroCourse>() {
        @Override
        public TimeMicroCourse createFromParcel(Parcel in) {
            return new TimeMicroCourse(in);
        }

        @Override
        public TimeMicroCourse[] newArray(int size) {
            return new TimeMicroCourse[size];
        }
    };

}
