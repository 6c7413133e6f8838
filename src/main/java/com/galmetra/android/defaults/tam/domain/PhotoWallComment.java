/*
 * One comment on a photo-wall post, tied to the post by photoWallId, with parentId naming the user
 * being replied to. Every field except commentId has a setter, so a new comment can be filled in
 * field by field, while commentId can only be read.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 照片墙评论
 */
public class PhotoWallComment {

	private String commentId;//评论ID
	private String photoWallId;//照片墙ID
	private String parentId;//被回复人ID
	private String content;//评论内容
	private String createBy;//评论人ID

	public String getCommentId() {
		return commentId;
	}

	public String getPhotoWallId() {
		return photoWallId;
	}

	public void setPhotoWallId(String photoWallId) {
		this.photoWallId = photoWallId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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
}
