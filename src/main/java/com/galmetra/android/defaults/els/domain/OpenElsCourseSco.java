/*
 * Describes one node of a course outline as a Serializable bean: identity and ordering fields,
 * media and lecture links, completion state, and a children list of the same type that lets nodes
 * form a tree. Parent links are only values: parentId and parentTitle are strings stored on the
 * node, not references, and nothing here keeps them in step with any parent's children list. Every
 * accessor just reads or writes its field.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;
import java.util.List;

public class OpenElsCourseSco implements Serializable {

	/**
	 * The fields down to minStudyTime are protected, so subclasses and same-package code can use
	 * them directly.
	 */
	protected String scoId;
	protected String scoName;
	/**
	 * A String, so sorting by it compares text: "10" sorts before "9" unless callers parse it
	 * first.
	 */
	protected String showOrder;
	protected String lecture;
	protected String lectureUrl;
	/**
	 * Exposed through getChapter and setChapter, so under JavaBeans naming the property is
	 * "chapter", not "isChapter"; as a boxed Boolean it is null until set.
	 */
	protected Boolean isChapter;
	protected String courseId;
	protected String videoUrl;
	/**
	 * A boxed Long with no unit fixed here; null until set, so arithmetic on it must check first.
	 */
	protected Long minStudyTime;
	private String resourceId;

	private String completedStatus;
	private Long completedDate;
	private Double unlockCredit;
	private String completedTime;
	/**
	 * Has package access, so other classes in this package can read or replace the list without
	 * setChildren. Nothing here initializes it, so it is null until set, and a recursive walk over
	 * the tree must check for that.
	 */
	List<OpenElsCourseSco> children;
	/**
	 * OpenMaterialInfo does not implement Serializable, so Java serialization of a node, or of any
	 * node holding it among its children, succeeds only while this field is null.
	 */
	private OpenMaterialInfo materialInfo;
	private String parentId;
	private String parentTitle;
	/**
	 * Text, like showOrder; nothing ties it to the node's position in its parent's children list.
	 */
	private String itemNum;
	private String remark;

	/**
	 * A boxed Long that is null until set and is kept apart from minStudyTime; nothing here
	 * compares the two.
	 */
	private Long duration;
	private Boolean canEdit;
	private String launchFileId;
	/**
	 * A boxed Boolean set from outside; nothing here checks it against the node's place in its
	 * parent's children.
	 */
	private Boolean lastItem;
	private String scormType;
	private String courseTitle;
	private String resourceTitle;
	private String coverImgUrl;
	private String media;
	private String mediaFileId;

	public String getCompletedTime() {
		return completedTime;
	}

	public void setCompletedTime(String completedTime) {
		this.completedTime = completedTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getScormType() {
		return scormType;
	}

	public void setScormType(String scormType) {
		this.scormType = scormType;
	}

	public Boolean getLastItem() {
		return lastItem;
	}

	public void setLastItem(Boolean lastItem) {
		this.lastItem = lastItem;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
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

	public void setLecture(String lecture) {
		this.lecture = lecture;
	}

	public String getLectureUrl() {
		return lectureUrl;
	}

	public void setLectureUrl(String lectureUrl) {
		this.lectureUrl = lectureUrl;
	}

	public String getScoId() {
		return scoId;
	}

	public void setScoId(String scoId) {
		this.scoId = scoId;
	}

	public String getScoName() {
		return scoName;
	}

	public void setScoName(String scoName) {
		this.scoName = scoName;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public Long getMinStudyTime() {
		return minStudyTime;
	}

	public void setMinStudyTime(Long minStudyTime) {
		this.minStudyTime = minStudyTime;
	}

	public String getCompletedStatus() {
		return completedStatus;
	}

	public void setCompletedStatus(String completedStatus) {
		this.completedStatus = completedStatus;
	}

	public Long getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Long completedDate) {
		this.completedDate = completedDate;
	}

	public Double getUnlockCredit() {
		return unlockCredit;
	}

	public void setUnlockCredit(Double unlockCredit) {
		this.unlockCredit = unlockCredit;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this node.
	 */
	public List<OpenElsCourseSco> getChildren() {
		return children;
	}

	/**
	 * Keeps the caller's list reference as given, without copying it.
	 */
	public void setChildren(List<OpenElsCourseSco> children) {
		this.children = children;
	}

	public OpenMaterialInfo getMaterialInfo() {
		return materialInfo;
	}

	public void setMaterialInfo(OpenMaterialInfo materialInfo) {
		this.materialInfo = materialInfo;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentTitle() {
		return parentTitle;
	}

	public void setParentTitle(String parentTitle) {
		this.parentTitle = parentTitle;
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

	public String getLaunchFileId() {
		return launchFileId;
	}

	public void setLaunchFileId(String launchFileId) {
		this.launchFileId = launchFileId;
	}

	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}

	public String getResourceTitle() {
		return resourceTitle;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getMedia() {
		return media;
	}

	public void setMediaFileId(String mediaFileId) {
		this.mediaFileId = mediaFileId;
	}

	public String getMediaFileId() {
		return mediaFileId;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public Long getDuration() {
		return duration;
	}
}
