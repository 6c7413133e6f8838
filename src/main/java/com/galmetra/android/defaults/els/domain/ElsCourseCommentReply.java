/*
 * Holds one discussion post or reply: the object it is attached to, the floorToResource and
 * floorToPost numbers, last-reply details, the creator, flags, content, counters, backup
 * attributes, and the faceUrl and frameUrl strings. Replies nest through discussList, which holds
 * further instances of this same class, so a whole thread forms a tree. Because the class is
 * Serializable, writing one instance also writes its creator and every nested reply.
 * ElsCourseCommentReplyCreator must therefore be serializable too.
 */
package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ElsCourseCommentReply implements Serializable {
	private String discussId;
	private String objectId;
	private String objectType;
	private String idPath;
	private String appCode;
	private Integer floorToResource;
	private Integer floorToPost;
	private String lastReplyPerson;
	/**
	 * lastReplyTime is a java.util.Date, which is mutable and returned by reference, so calling
	 * setTime on the returned value changes this object. createTime below is a Long instead, so
	 * the two times use different representations.
	 */
	private Date lastReplyTime;
	private ElsCourseCommentReplyCreator creator;
	/**
	 * The getters are getIsTopic and getIsTop rather than isTopic and isTop, and both return null
	 * when unset. In that case, if (getIsTop()) throws NullPointerException.
	 */
	private Boolean isTopic;
	private Boolean isTop;
	private String content;
	/**
	 * Each element is another reply with its own discussList, so walking a thread means recursion.
	 * The field is null until set, so code iterating it must check for null at every level.
	 */
	private List<ElsCourseCommentReply> discussList;
	private Long createTime;
	private String backupAttribute1;
	private String backupAttribute2;
	private String backupAttribute3;
	private String discussName;
	/**
	 * peakCount, treadCount, replyCount and recommendCount are stored exactly as given. replyCount
	 * is not computed from discussList, so the two can disagree; for example, replyCount can be 5
	 * while only 2 entries are loaded.
	 */
	private Integer peakCount;
	private Integer treadCount;
	private Integer replyCount;
	private Integer recommendCount;
	private String faceUrl;

	/**
	 * frameUrl is declared after its accessors, which Java allows. Like faceUrl, it is a plain
	 * string with no format check.
	 */
	public String getFrameUrl() {
		return frameUrl;
	}

	public void setFrameUrl(String frameUrl) {
		this.frameUrl = frameUrl;
	}

	private String frameUrl;

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getDiscussId() {
		return discussId;
	}

	public void setDiscussId(String discussId) {
		this.discussId = discussId;
	}

	public String getDiscussName() {
		return discussName;
	}

	public void setDiscussName(String discussName) {
		this.discussName = discussName;
	}

	public Integer getPeakCount() {
		return peakCount;
	}

	public void setPeakCount(Integer peakCount) {
		this.peakCount = peakCount;
	}

	public Integer getTreadCount() {
		return treadCount;
	}

	public void setTreadCount(Integer treadCount) {
		this.treadCount = treadCount;
	}

	public Integer getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
	}

	public Integer getRecommendCount() {
		return recommendCount;
	}

	public void setRecommendCount(Integer recommendCount) {
		this.recommendCount = recommendCount;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getIdPath() {
		return idPath;
	}

	public void setIdPath(String idPath) {
		this.idPath = idPath;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public Integer getFloorToResource() {
		return floorToResource;
	}

	public void setFloorToResource(Integer floorToResource) {
		this.floorToResource = floorToResource;
	}
	public Integer getFloorToPost() {
		return floorToPost;
	}

	public void setFloorToPost(Integer floorToPost) {
		this.floorToPost = floorToPost;
	}

	public String getLastReplyPerson() {
		return lastReplyPerson;
	}

	public void setLastReplyPerson(String lastReplyPerson) {
		this.lastReplyPerson = lastReplyPerson;
	}

	public Date getLastReplyTime() {
		return lastReplyTime;
	}

	public void setLastReplyTime(Date lastReplyTime) {
		this.lastReplyTime = lastReplyTime;
	}

	public ElsCourseCommentReplyCreator getCreator() {
		return creator;
	}

	public void setCreator(ElsCourseCommentReplyCreator creator) {
		this.creator = creator;
	}

	public Boolean getIsTopic() {
		return isTopic;
	}

	public void setIsTopic(Boolean isTopic) {
		this.isTopic = isTopic;
	}

	public Boolean getIsTop() {
		return isTop;
	}
	public void setIsTop(Boolean isTop) {
		this.isTop = isTop;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public List<ElsCourseCommentReply> getDiscussList() {
		return discussList;
	}

	public void setDiscussList(
			List<ElsCourseCommentReply> discussList) {
		this.discussList = discussList;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getBackupAttribute1() {
		return backupAttribute1;
	}
	public void setBackupAttribute1(String backupAttribute1) {
		this.backupAttribute1 = backupAttribute1;
	}
	public String getBackupAttribute2() {
		return backupAttribute2;
	}
	public void setBackupAttribute2(String backupAttribute2) {
		this.backupAttribute2 = backupAttribute2;
	}

	public String getBackupAttribute3() {
		return backupAttribute3;
	}

	public void setBackupAttribute3(String backupAttribute3) {
		this.backupAttribute3 = backupAttribute3;
	}

}
