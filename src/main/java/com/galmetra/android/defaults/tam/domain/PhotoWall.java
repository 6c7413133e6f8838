/*
 * One photo-wall post of an activity, with its text, images, likes and comments. Two fields are
 * kept only on the client for display: contentLineStatus records whether the text has been
 * measured against the line limit, and moreContent records whether the full text is expanded.
 * Setters cover the activity ID, text, author, time, stored file, likes and comments.
 */
package com.galmetra.android.defaults.tam.domain;

import java.util.List;

/**
 * 照片墙
 */
public class PhotoWall {

	private String photoWallId;//照片墙ID
	private String activityId;//活动ID
	private String content;//内容
	private String createBy;//发布人ID
	private Long createTime;//发布时间
	private String storeFileId;//上传图片的存储文件ID
	private List<String> imagePathList;//图片地址
	private List<String> praiseUserIds;//点赞人ID
	/**
	 * Boxed, so it may be null as well as true or false; unboxing null throws.
	 */
	private Boolean hadPraise;//当前用户是否已点赞
	private List<PhotoWallComment> photoWallCommentList;//评论
	/**
	 * Starts at 0, meaning not measured, because an int field defaults to zero; measuring sets it
	 * to 1 or 2.
	 */
	private int contentLineStatus;//内容行数状态：0 未测量，1 不超过限制，2 超过限制
	/**
	 * Primitive, so a post starts collapsed (false) until setMoreContent changes it.
	 */
	private boolean moreContent;//是否展开全文

	public String getPhotoWallId() {
		return photoWallId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setStoreFileId(String storeFileId) {
		this.storeFileId = storeFileId;
	}

	public List<String> getImagePathList() {
		return imagePathList;
	}

	public List<String> getPraiseUserIds() {
		return praiseUserIds;
	}

	public void setPraiseUserIds(List<String> praiseUserIds) {
		this.praiseUserIds = praiseUserIds;
	}

	public Boolean getHadPraise() {
		return hadPraise;
	}

	public void setHadPraise(Boolean hadPraise) {
		this.hadPraise = hadPraise;
	}

	public List<PhotoWallComment> getPhotoWallCommentList() {
		return photoWallCommentList;
	}

	public void setPhotoWallCommentList(List<PhotoWallComment> photoWallCommentList) {
		this.photoWallCommentList = photoWallCommentList;
	}

	public int getContentLineStatus() {
		return contentLineStatus;
	}

	public void setContentLineStatus(int contentLineStatus) {
		this.contentLineStatus = contentLineStatus;
	}

	public boolean isMoreContent() {
		return moreContent;
	}

	public void setMoreContent(boolean moreContent) {
		this.moreContent = moreContent;
	}
}
