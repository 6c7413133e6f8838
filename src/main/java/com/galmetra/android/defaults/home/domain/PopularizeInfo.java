/*
 * A read-only promotion entry: the source type and resource it points to, its link title and URL,
 * and the image path, file URL and sub-file names for its picture.
 */
package com.galmetra.android.defaults.home.domain;

/**
 * 推广信息（首页、发现、资源页的轮播图，登录/欢迎页的广告图）
 */
public class PopularizeInfo {

	/** 推广ID */
	private String popularizeId;
	/** 推广来源类型 */
	private String sourceType;
	/** 关联资源ID */
	private String resourceId;
	/** 链接标题 */
	private String linkTitle;
	/** 链接地址 */
	private String linkUrl;
	/** 图片路径 */
	private String imagePath;
	/** 图片文件地址 */
	private String fileUrl;
	/** 图片子文件名 */
	private String subFileName2;
	private String subFileName3;

	public String getPopularizeId() {
		return popularizeId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getSubFileName2() {
		return subFileName2;
	}

	public String getSubFileName3() {
		return subFileName3;
	}
}
