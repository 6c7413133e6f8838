/*
 * Represents one entry in the course table of contents, holding resource identity, timing, status
 * strings, flags and an optional ElsScoInfo. It nests further entries through its children list,
 * forming a tree. At construction only two fields are set: children starts as an empty list and
 * isSelected as false. downloadStatus starts at 0 and every other field starts null until a setter
 * fills it.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsScoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:ElsCourseChapterItem </p>
 * <p>Description: 课程目录项领域对象 ，所有的属性结合后台返回的数据设置,二次或者三次目录项请参见属性<code>children</code>字段</p>
 */
public class ElsCourseChapterItem {
	/**
	 * canStudy and canClick are separate Boolean fields with no link between them in code. Either
	 * can be null, which is neither true nor false.
	 */
	private Boolean canStudy;
	private String corpCode;
	private String createBy;
	private Long createTime;
	/**
	 * duration and the audit times are Long, and minStudyTime is Integer; no unit is fixed here.
	 * Comparing duration with minStudyTime needs both to be non-null and converted to a common
	 * type first.
	 */
	private Long duration;
	private String finishStatus;
	private String lastModifyBy;
	private Long lastModifyTime;
	private Integer minStudyTime;
	private String resourceId;
	private String resourceTitle;
	private String resourceType;
	private String launchFileId;
	private String parentId;
	private String parentTitle;
	/**
	 * Starts false. Because the accessors are isSelected() and setSelected(), JavaBeans naming
	 * rules call the property selected, even though the field is named isSelected.
	 */
	private boolean isSelected = false;
	/**
	 * Initialised to an empty list so a leaf item can be iterated without a null check.
	 * setChildren(null) replaces it and brings the null case back. An item with no children has
	 * size 0, which is where a recursive walk of the tree stops.
	 */
	private List<ElsCourseChapterItem> children = new ArrayList<ElsCourseChapterItem>();
	private ElsScoInfo scoInfo;
	private String completedStatus;
	/**
	 * A primitive byte, so it defaults to 0 and only holds values from -128 to 127. Passing any
	 * int, even a constant like 5, to setDownloadStatus needs an explicit cast, and values above
	 * 127 wrap; for example, (byte) 200 becomes -56.
	 */
	private byte downloadStatus;
	private String launch;
	private Boolean canClick;

	public String getLaunch() {
		return launch;
	}

	public void setLaunch(String launch) {
		this.launch = launch;
	}
	public Boolean getCanClick() {
		return canClick;
	}

	public void setCanClick(Boolean canClick) {
		this.canClick = canClick;
	}

	public Boolean getCanStudy() {
		return canStudy;
	}

	public void setCanStudy(Boolean canStudy) {
		this.canStudy = canStudy;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public String getFinishStatus() {
		return finishStatus;
	}
	public void setFinishStatus(String finishStatus) {
		this.finishStatus = finishStatus;
	}
	
	public String getLastModifyBy() {
		return lastModifyBy;
	}
	public void setLastModifyBy(String lastModifyBy) {
		this.lastModifyBy = lastModifyBy;
	}
	public Long getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(Long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public Integer getMinStudyTime() {
		return minStudyTime;
	}
	public void setMinStudyTime(Integer minStudyTime) {
		this.minStudyTime = minStudyTime;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getResourceTitle() {
		return resourceTitle;
	}
	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}

	public String getCompletedStatus() {
		return completedStatus;
	}

	public void setCompletedStatus(String completedStatus) {
		this.completedStatus = completedStatus;
	}
	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getLaunchFileId() {
		return launchFileId;
	}

	public void setLaunchFileId(String launchFileId) {
		this.launchFileId = launchFileId;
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

	private String scormType;

	public String getScormType() {
		return scormType;
	}

	public void setScormType(String scormType) {
		this.scormType = scormType;
	}

	public List<ElsCourseChapterItem> getChildren() {
		return children;
	}

	public void setChildren(List<ElsCourseChapterItem> children) {
		this.children = children;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public ElsScoInfo getScoInfo() {
		return scoInfo;
	}

	public void setScoInfo(ElsScoInfo scoInfo) {
		this.scoInfo = scoInfo;
	}

	public byte getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(byte downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

}
