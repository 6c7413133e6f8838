/*
 * Describes one entry of a course directory as a Parcelable tree node. Each entry holds course,
 * chapter and media data, completion and unlock-credit values, and a children list of further
 * entries of the same type. The position flags and the parent fields (parent state, task id and
 * unlock credit) are only stored through setters, so the code that builds the list decides their
 * values. writeToParcel and the Parcel constructor must handle all thirty-seven fields in the same
 * order. Nesting is recursive because each child writes and reads its own children the same way.
 */
package com.galmetra.android.defaults.tmc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录完成情况（微课的完成供当前管理员预览专用，在正常逻辑中完成情况应具体到学习者微课完成情况中）
 *
 */

public class TmcCourseSco implements Parcelable {
    /**
     * 目录是否是第一节节点
     */
    private boolean isFirst;

    /**
     * 目录是否是最后一节节点
     */
    private boolean isLast;

    /**
     * 目录是否是中间节点
     */
    private boolean isMiddle;

    /**
     * 目录是否是总最后节点
     */
    private boolean isTotalLast;
    /**
     * 目录是否是总第一节点
     */
    private boolean isTotalFirst;

    /**
     * 目录父级是否是单个节点
     */
    private boolean isParentSingle;

    /**
     * 目录子节点是否是单个节点
     */
    private boolean isChildrenSingle;

    /**
     * 目录子节点是否是底部节点
     */
    private boolean isLastChildren;

    /**
     * 目录父级的地一级节点完成状态
     */
    private String parentCompletedState;

    /**
     * 目录父级的地一级节点
     */
    private String parentTaskId;

    /**
     * 目录父级的地一级节点所解锁的积分
     */
    private Double parentUnlockCredit;

    /**
     * 资源id
     */
    private String resourceId;

    /**
     * Plain int, so it is 0 until set. It is the last value in the Parcel layout.
     */
    private int itemPosition;



    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * This pair and getChapter/setChapter read and write the same isChapter field, so each pair
     * sees changes made through the other.
     */
    public Boolean getIsChapter() {
        return isChapter;
    }

    public void setIsChapter(Boolean isChapter) {
        this.isChapter = isChapter;
    }

    /**
     * The eight position flags are primitives, so they default to false and can never be null.
     * Each is stored as a single byte in the Parcel.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isMiddle() {
        return isMiddle;
    }

    public void setMiddle(boolean middle) {
        isMiddle = middle;
    }

    public boolean isTotalFirst() {
        return isTotalFirst;
    }

    public void setTotalFirst(boolean totalFirst) {
        isTotalFirst = totalFirst;
    }

    public boolean isTotalLast() {
        return isTotalLast;
    }

    public void setTotalLast(boolean totalLast) {
        isTotalLast = totalLast;
    }

    public boolean isParentSingle() {
        return isParentSingle;
    }

    public void setParentSingle(boolean parentSingle) {
        isParentSingle = parentSingle;
    }

    public boolean isChildrenSingle() {
        return isChildrenSingle;
    }

    public void setChildrenSingle(boolean childrenSingle) {
        isChildrenSingle = childrenSingle;
    }

    public boolean isLastChildren() {
        return isLastChildren;
    }

    public void setLastChildren(boolean lastChildren) {
        isLastChildren = lastChildren;
    }

    public String getParentCompletedState() {
        return parentCompletedState;
    }

    public void setParentCompletedState(String parentCompletedState) {
        this.parentCompletedState = parentCompletedState;
    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public Double getParentUnlockCredit() {
        return parentUnlockCredit;
    }

    public void setParentUnlockCredit(Double parentUnlockCredit) {
        this.parentUnlockCredit = parentUnlockCredit;
    }

    /**
     * 课程id
     */
    protected String courseId;

    /**
     * 课程title
     */
    protected String courseTitle;

    /**
     * 课程目录id
     */
    protected String scoId;

    /**
     * 章节名称
     */
    protected String scoName;

    /**
     * 是否是章节
     */
    protected Boolean isChapter;

    /**
     * 展示顺序位
     */
    protected String showOrder;

    /**
     * 视频播放url
     */
    protected String videoUrl;

    /**
     * 讲义下载的url
     */
    protected String lectureUrl;

    /**
     * 讲义需要查看的url
     */
    protected String lecture;

    /**
     * 最小学习时间
     */
    protected Long minStudyTime;

    /**
     * 完成状态   未开始、学习中、已完成
     */
    private String completedStatus;

    /**
     * 完成时间
     */
    private Long completedDate;

    /**
     * 已学习的时长
     */
    private String completedTime;

    /**
     * 解锁该微课所需积分
     */
    private Double unlockCredit;

    /**
     * 子目录
     */
    List<TmcCourseSco> children;

    /**
     * 资料信息
     */
    private TmcMaterialInfo materialInfo;
    /**
     * 父预览课件id
     */
    private String parentId;

    /**
     * 父预览课件名称
     */
    private String parentTitle;

    /**
     * 预览课件序号
     */
    private String itemNum;

    /**
     * 是否可编辑
     */
    private Boolean canEdit;

    /**
     * 启动文件id
     */
    private String launchFileId;


    /**
     * 封面图片
     */
    private String coverImgUrl;

    /**
     * 课程简介
     */
    private String remark;

    /**
     * 是否是往期内容
     */
    private Boolean lastItem;


    /**
     * TimeMicroCourse(TmcCourseSco) uses this value as the new course's id.
     */
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String paramCourseId) {
        courseId = paramCourseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String paramCourseTitle) {
        courseTitle = paramCourseTitle;
    }

    public Boolean getChapter() {
        return isChapter;
    }

    public void setChapter(Boolean chapter) {
        isChapter = chapter;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String paramLecture) {
        lecture = paramLecture;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String paramLectureUrl) {
        lectureUrl = paramLectureUrl;
    }

    public String getScoId() {
        return scoId;
    }

    public void setScoId(String paramScoId) {
        scoId = paramScoId;
    }

    public String getScoName() {
        return scoName;
    }

    public void setScoName(String paramScoName) {
        scoName = paramScoName;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String paramShowOrder) {
        showOrder = paramShowOrder;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String paramVideoUrl) {
        videoUrl = paramVideoUrl;
    }

    public Long getMinStudyTime() {
        return minStudyTime;
    }

    public void setMinStudyTime(Long paramMinStudyTime) {
        minStudyTime = paramMinStudyTime;
    }

    public String getCompletedStatus() {
        return completedStatus;
    }

    public void setCompletedStatus(String paramCompletedState) {
        completedStatus = paramCompletedState;
    }

    public Long getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(Long paramCompletedDate) {
        completedDate = paramCompletedDate;
    }

    public String getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(String paramCompletedTime) {
        completedTime = paramCompletedTime;
    }

    public Double getUnlockCredit() {
        return unlockCredit;
    }

    public void setUnlockCredit(Double unlockCredit) {
        this.unlockCredit = unlockCredit;
    }


    /**
     * May be null on an entry built with the no-argument constructor, because the field has no
     * initialiser. After unparcelling it is always a list, possibly empty, since the Parcel
     * constructor creates it before reading.
     */
    public List<TmcCourseSco> getChildren() {
        return children;
    }

    public void setChildren(List<TmcCourseSco> children) {
        this.children = children;
    }


    public TmcMaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(TmcMaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }


    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }


    public String getLaunchFileId() {
        return launchFileId;
    }

    public void setLaunchFileId(String launchFileId) {
        this.launchFileId = launchFileId;
    }


    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }


    /**
     * TimeMicroCourse(TmcCourseSco) copies this value into the course's instruction field.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public Boolean getLastItem() {
        return lastItem;
    }

    public void setLastItem(Boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * Leaves every reference field null, every flag false and itemPosition 0. The entry is then
     * filled through setters.
     */
    public TmcCourseSco() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseId);
        dest.writeString(courseTitle);
        dest.writeString(scoId);
        dest.writeString(scoName);
        dest.writeValue(isChapter);
        dest.writeString(showOrder);
        dest.writeString(videoUrl);
        dest.writeString(lectureUrl);
        dest.writeString(lecture);
        dest.writeValue(minStudyTime);
        dest.writeString(completedStatus);
        dest.writeValue(completedDate);
        dest.writeString(completedTime);
        dest.writeValue(unlockCredit);
        // writeList sends each child through writeValue, which for a Parcelable records its class
        // name and then calls that child's writeToParcel. The whole subtree is therefore written
        // depth-first inside this entry's data, and deep trees make the Parcel grow with every
        // level.
        dest.writeList(children);
        // materialInfo is written with its class name. A null value is written as a null marker
        // and reads back as null.
        dest.writeParcelable(materialInfo, flags);
        dest.writeString(parentId);
        dest.writeString(parentTitle);
        dest.writeString(itemNum);
        dest.writeValue(canEdit);
        dest.writeString(launchFileId);
        dest.writeString(resourceId);
        dest.writeString(coverImgUrl);
        dest.writeString(remark);
        dest.writeValue(lastItem);
        // Primitive booleans are encoded as 1 for true and 0 for false.
        dest.writeByte(isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(isLast ? (byte) 1 : (byte) 0);
        dest.writeByte(isMiddle ? (byte) 1 : (byte) 0);
        dest.writeByte(isTotalFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(isTotalLast ? (byte) 1 : (byte) 0);
        dest.writeByte(isParentSingle ? (byte) 1 : (byte) 0);
        dest.writeByte(isChildrenSingle ? (byte) 1 : (byte) 0);
        dest.writeByte(isLastChildren ? (byte) 1 : (byte) 0);
        dest.writeString(parentCompletedState);
        dest.writeString(parentTaskId);
        dest.writeValue(parentUnlockCredit);
        // Written last, so it must also be read last.
        dest.writeInt(itemPosition);
    }

    /**
     * Must mirror writeToParcel field for field. For example, if a new field were written between
     * remark and lastItem but not read here, lastItem would receive that field's data, and every
     * flag read after it would be shifted.
     */
    protected TmcCourseSco(Parcel in) {
        courseId = in.readString();
        courseTitle = in.readString();
        scoId = in.readString();
        scoName = in.readString();
        isChapter = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showOrder = in.readString();
        videoUrl = in.readString();
        lectureUrl = in.readString();
        lecture = in.readString();
        minStudyTime = (Long) in.readValue(Long.class.getClassLoader());
        completedStatus = in.readString();
        completedDate = (Long) in.readValue(Long.class.getClassLoader());
        completedTime = in.readString();
        unlockCredit = (Double) in.readValue(Double.class.getClassLoader());
        // A fresh list is created first because readList fills an existing list rather than
        // returning one. The TmcCourseSco class loader lets the nested entries, and through them
        // their own children, be recreated.
        children = new ArrayList<TmcCourseSco>();
        in.readList(children, TmcCourseSco.class.getClassLoader());
        // The TmcMaterialInfo class loader is passed so the class named in the Parcel can be found
        // when rebuilding it.
        materialInfo = in.readParcelable(TmcMaterialInfo.class.getClassLoader());
        parentId = in.readString();
        parentTitle = in.readString();
        itemNum = in.readString();
        canEdit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        launchFileId = in.readString();
        resourceId = in.readString();
        coverImgUrl = in.readString();
        remark = in.readString();
        lastItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Any non-zero byte is read as true, which matches the 1/0 encoding in writeToParcel.
        isFirst = in.readByte() != 0;
        isLast = in.readByte() != 0;
        isMiddle = in.readByte() != 0;
        isTotalFirst = in.readByte() != 0;
        isTotalLast = in.readByte() != 0;
        isParentSingle = in.readByte() != 0;
        isChildrenSingle = in.readByte() != 0;
        isLastChildren = in.readByte() != 0;
        parentCompletedState = in.readString();
        parentTaskId = in.readString();
        parentUnlockCredit = (Double) in.readValue(Double.class.getClassLoader());
        itemPosition = in.readInt();
    }

    /**
     * Used by the framework and by TimeMicroCourse's createTypedArrayList to rebuild entries.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<TmcCourseSco> CREATOR = new Creator<TmcCourseSco>() {
        @Override
        public TmcCourseSco createFromParcel(Parcel in) {
            return new TmcCourseSco(in);
        }

        @Override
        public TmcCourseSco[] newArray(int size) {
            return new TmcCourseSco[size];
        }
    };
}
