/*
 * The material behind a micro activity: title, type, summary, cover image and creation time, all
 * read-only. Being Serializable, it can be passed between screens in an Intent;
 * ITamDesignPresenter.publishActSuccess hands one back with the new relation ID.
 */
package com.galmetra.android.defaults.tam.domain;

import java.io.Serializable;

/**
 * 活动素材信息
 */
public class MaterialInfo implements Serializable {

	private String materialId;//素材ID
	private String materialTitle;//素材标题
	private String sourceType;//素材类型
	private String summary;//摘要
	private String coverImageUrl;//封面地址
	private Long createTime;//创建时间

	public String getMaterialId() {
		return materialId;
	}

	public String getMaterialTitle() {
		return materialTitle;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getSummary() {
		return summary;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public Long getCreateTime() {
		return createTime;
	}
}
