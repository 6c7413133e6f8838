/*
 * Holds one library material record: titles and links, display and sharing switches, category and
 * tag references, ownership and audit fields, and a free-form extension map. Every field is
 * private and reached only through a getter and setter that store or return it unchanged. Only
 * allowCopy starts with a value; every other field is a reference type and starts as null. Unlike
 * OpenElsCourseSco, which holds one in its materialInfo field, it does not implement Serializable.
 */
package com.galmetra.android.defaults.els.domain;

import java.util.List;
import java.util.Map;

/**
 * 资料信息对象
 *
 */
public class OpenMaterialInfo {

	/**
	 * The identifier is plain text with no format check; defaultMaterialId is a separate field
	 * that nothing here compares with it.
	 */
	private String materialId;

	private String keyword;
	/** 资料标题 */
	private String materialTitle;

	private String author;

	/**
	 * coverStorefileid, coverFilename and coverImageUrl are three separate cover fields; nothing
	 * here picks one of them or derives one from another.
	 */
	private String coverStorefileid;

	/**
	 * enableShowcover and the other enable flags are boxed Booleans, so null means unset and must
	 * be checked before unboxing into a condition.
	 */
	private Boolean enableShowcover;

	/** 摘要 */
	private String summary;

	/**
	 * articleLink and materialLink are separate strings stored exactly as given, with no URL
	 * check.
	 */
	private String articleLink;
	/* 资料下载地址 */
	private String materialLink;
	private Boolean enableUserview;
	private Boolean enableShare;
	/**
	 * Free text; nothing here limits it to a set of allowed values, and the same holds for
	 * authorityType and templateType.
	 */
	private String sourceType;
	/** 权限类型 */
	private String authorityType;
	/** 版式类型 */
	private String templateType;

	private Boolean enableShowresult;

	/**
	 * A plain String with no set of allowed values checked here.
	 */
	private String status;
	/** 被检索次数 */
	private Long countBrowse;
	/** 封面地址 */
	private String coverFilename;
	/** 单位编号 */
	private String corpCode;

	/**
	 * createTime, lastModifyTime and optTime are boxed Longs kept as given; nothing here keeps
	 * lastModifyTime at or after createTime.
	 */
	private Long createTime;

	/**
	 * createBy holds a creator value apart from createByName; nothing here keeps the two in step.
	 */
	private String createBy;

	private Long lastModifyTime;

	private String lastModifyBy;

	private Long optTime;

	/**
	 * Holds values of any type under string keys, so readers must cast each value and handle both
	 * a missing key and a null map.
	 */
	private Map<String, Object> extMap;

	/**
	 * The list tagIds and the single tagId and tagName are stored separately; nothing keeps tagId
	 * inside tagIds.
	 */
	private List<String> tagIds;

	private String tagName;

	/**
	 * Independent of the single questionId field in the same way tagIds is independent of tagId.
	 */
	private List<String> questionIds;

	/**
	 * 【被使用次数】
	 * */
	private Integer usageCount;

	/**
	 * Plain text kept apart from summary; nothing here derives one from the other.
	 */
	private String text;

	private String coverImageUrl;

	/**
	 * 【分类编号】
	 * */
	private String libCategoryId;

	/**
	 * 【是否允许使用人员复制资料】
	 * */
	private Boolean allowCopy = Boolean.TRUE;

	/**
	 * 【默认教材编号】
	 * */
	private String defaultMaterialId;

	/**
	 * 【资料类别】0：自有资料 1：协议资料 2：公有资料 3：私有资料
	 */
	private String contentType;

	/**
	 * 【是否复制协议资料】
	 */
	private Boolean copyFromDefault;
	/**
	 * 【问题ID】
	 */
	private String questionId;
	/**
	 * 【标签ID】
	 */
	private String tagId;
	/**
	 * 【创建人名称】
	 */
	private String createByName;

	/**
	 * 【收藏时间】
	 */
	private Long collectionTime;

	/**
	 * 【分类名称】
	 * */
	private String libCategoryName;
	/**
	 * 【资料类型】
	 * */
	private String originType;

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getMaterialTitle() {
		return materialTitle;
	}

	public void setMaterialTitle(String materialTitle) {
		this.materialTitle = materialTitle;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCoverStorefileid() {
		return coverStorefileid;
	}

	public void setCoverStorefileid(String coverStorefileid) {
		this.coverStorefileid = coverStorefileid;
	}

	public Boolean getEnableShowcover() {
		return enableShowcover;
	}

	public void setEnableShowcover(Boolean enableShowcover) {
		this.enableShowcover = enableShowcover;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getArticleLink() {
		return articleLink;
	}

	public void setArticleLink(String articleLink) {
		this.articleLink = articleLink;
	}

	public String getMaterialLink() {
		return materialLink;
	}

	public void setMaterialLink(String materialLink) {
		this.materialLink = materialLink;
	}

	public Boolean getEnableUserview() {
		return enableUserview;
	}

	public void setEnableUserview(Boolean enableUserview) {
		this.enableUserview = enableUserview;
	}

	public Boolean getEnableShare() {
		return enableShare;
	}

	public void setEnableShare(Boolean enableShare) {
		this.enableShare = enableShare;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getAuthorityType() {
		return authorityType;
	}

	public void setAuthorityType(String authorityType) {
		this.authorityType = authorityType;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public Boolean getEnableShowresult() {
		return enableShowresult;
	}

	public void setEnableShowresult(Boolean enableShowresult) {
		this.enableShowresult = enableShowresult;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A boxed Long, so a record whose count was never set returns null rather than 0.
	 */
	public Long getCountBrowse() {
		return countBrowse;
	}

	public void setCountBrowse(Long countBrowse) {
		this.countBrowse = countBrowse;
	}

	public String getCoverFilename() {
		return coverFilename;
	}

	public void setCoverFilename(String coverFilename) {
		this.coverFilename = coverFilename;
	}

	public String getCorpCode() {
		return corpCode;
	}

	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Long getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(Long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getLastModifyBy() {
		return lastModifyBy;
	}

	public void setLastModifyBy(String lastModifyBy) {
		this.lastModifyBy = lastModifyBy;
	}

	public Long getOptTime() {
		return optTime;
	}

	public void setOptTime(Long optTime) {
		this.optTime = optTime;
	}

	/**
	 * Returns the stored map itself, so entries the caller adds or removes change this record.
	 */
	public Map<String, Object> getExtMap() {
		return extMap;
	}

	public void setExtMap(Map<String, Object> extMap) {
		this.extMap = extMap;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits by the caller change this record.
	 */
	public List<String> getTagIds() {
		return tagIds;
	}

	public void setTagIds(List<String> tagIds) {
		this.tagIds = tagIds;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public List<String> getQuestionIds() {
		return questionIds;
	}

	/**
	 * Keeps the caller's list reference as given, so later changes by the caller show through.
	 */
	public void setQuestionIds(List<String> questionIds) {
		this.questionIds = questionIds;
	}

	/**
	 * A boxed Integer that stays null until set.
	 */
	public Integer getUsageCount() {
		return usageCount;
	}

	public void setUsageCount(Integer usageCount) {
		this.usageCount = usageCount;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

	public String getLibCategoryId() {
		return libCategoryId;
	}

	public void setLibCategoryId(String libCategoryId) {
		this.libCategoryId = libCategoryId;
	}

	/**
	 * A new object returns Boolean.TRUE from its field initializer, but after setAllowCopy(null)
	 * this returns null, so callers cannot count on a non-null value.
	 */
	public Boolean getAllowCopy() {
		return allowCopy;
	}

	public void setAllowCopy(Boolean allowCopy) {
		this.allowCopy = allowCopy;
	}

	public String getDefaultMaterialId() {
		return defaultMaterialId;
	}

	public void setDefaultMaterialId(String defaultMaterialId) {
		this.defaultMaterialId = defaultMaterialId;
	}

	/**
	 * Returns the raw code string; the setter accepts any text, including values outside the
	 * listed codes and null.
	 */
	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Boolean getCopyFromDefault() {
		return copyFromDefault;
	}

	public void setCopyFromDefault(Boolean copyFromDefault) {
		this.copyFromDefault = copyFromDefault;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public Long getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(Long collectionTime) {
		this.collectionTime = collectionTime;
	}

	public String getLibCategoryName() {
		return libCategoryName;
	}

	public void setLibCategoryName(String libCategoryName) {
		this.libCategoryName = libCategoryName;
	}

	public String getOriginType() {
		return originType;
	}

	public void setOriginType(String originType) {
		this.originType = originType;
	}
}
