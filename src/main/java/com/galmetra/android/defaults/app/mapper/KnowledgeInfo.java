/*
 * Holds one course record as mutable fields that KnowledgeInfoDao maps one-to-one onto the
 * KNOWLEDGE_INFO table, together with its download progress and local-file state. The DAO builds
 * instances through the full constructor when it reads rows, and reads every field back through
 * the getters when it binds inserts and updates. The constructor's parameter order and the set of
 * getters are therefore what tie this class to the table. All fields are boxed so a missing column
 * can stay null; getCreateTime is the one getter that turns null into 0.
 */
package com.galmetra.android.defaults.app.mapper;

import java.util.Date;

/**
 * 课程实体类
 */
public class KnowledgeInfo {

    /**
     * Primary key of the table (KNOWLEDGE_ID, TEXT NOT NULL) and the DAO's entity key, so it has
     * to be set before an insert and be unique per row.
     */
    private String knowledgeId;
    /** 用户id */
    private String userId;
    /** 下载id */
    private Integer downloadId;
    /** 知识编码 */
    private String knowledgeCode;
    /** 知识名称 */
    private String knowledgeName;
    /** 所属微课程分类 */
    private String categoryName;
    /** 微课程类型 */
    private String knowledgeType;
    /** 文件类型 */
    private String fileType;
    /** 平均分 */
    private Float avgPoint;
    /**
     * Kept as a Float and stored in the REAL column USER_NAME, so the DAO writes it with
     * bindDouble and reads it with getFloat, the same as avgPoint.
     */
    private Float userName;
    /** 课程收藏 */
    private Boolean collect;
    /** 文件地址 */
    private String fileUrl;
    /** 文件下载后本地地址 */
    private String fileLocalPath;
    /** 文件大小 */
    private Long fileSize;
    /** 文件下载设置 */
    private String downloadSetting;
    /** 文件已下载大小 */
    private Long fileDownloadSize;
    /** 下载时间 */
    private Date downloadTime;
    /** 下载状态 */
    private Byte status;
    /** 是否授权 */
    private Boolean auth;
    /** 封面地址 */
    private String coverPath;
    /** 创建时间 */
    private Long createTime;

    /**
     * Every field starts null; the setters or the DAO's in-place readEntity can fill it
     * afterwards.
     */
    public KnowledgeInfo() {
    }

    /**
     * Only the key is set, so bindValues would leave every other column NULL, apart from
     * CREATE_TIME, which is written as 0 (see getCreateTime).
     */
    public KnowledgeInfo(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    /**
     * Parameters follow the column ordinals 0 to 20 of KnowledgeInfoDao.Properties, which
     * readEntity relies on when it passes cursor values by position; a field added here or moved
     * must be changed in the DAO in the same order.
     */
    public KnowledgeInfo(String knowledgeId, String userId, Integer downloadId, String knowledgeCode, String knowledgeName, String categoryName,
            String knowledgeType, String fileType, Float avgPoint, Float userName, Boolean collect, String fileUrl, String fileLocalPath,
            Long fileSize, String downloadSetting, Long fileDownloadSize, Date downloadTime, Byte status, Boolean auth, String coverPath, Long createTime) {
        this.knowledgeId = knowledgeId;
        this.userId = userId;
        this.downloadId = downloadId;
        this.knowledgeCode = knowledgeCode;
        this.knowledgeName = knowledgeName;
        this.categoryName = categoryName;
        this.knowledgeType = knowledgeType;
        this.fileType = fileType;
        this.avgPoint = avgPoint;
        this.userName = userName;
        this.collect = collect;
        this.fileUrl = fileUrl;
        this.fileLocalPath = fileLocalPath;
        this.fileSize = fileSize;
        this.downloadSetting = downloadSetting;
        this.fileDownloadSize = fileDownloadSize;
        this.downloadTime = downloadTime;
        this.status = status;
        this.auth = auth;
        this.coverPath = coverPath;
        this.createTime = createTime;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Integer downloadId) {
        this.downloadId = downloadId;
    }

    public String getKnowledgeCode() {
        return knowledgeCode;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getKnowledgeType() {
        return knowledgeType;
    }

    public void setKnowledgeType(String knowledgeType) {
        this.knowledgeType = knowledgeType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Float getAvgPoint() {
        return avgPoint;
    }

    public void setAvgPoint(Float avgPoint) {
        this.avgPoint = avgPoint;
    }

    public Float getUserName() {
        return userName;
    }

    public void setUserName(Float userName) {
        this.userName = userName;
    }

    /**
     * The DAO stores this flag as 1 or 0 and reads any non-zero value back as true.
     */
    public Boolean getCollect() {
        return collect;
    }

    public void setCollect(Boolean collect) {
        this.collect = collect;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadSetting() {
        return downloadSetting;
    }

    public void setDownloadSetting(String downloadSetting) {
        this.downloadSetting = downloadSetting;
    }

    public Long getFileDownloadSize() {
        return fileDownloadSize;
    }

    public void setFileDownloadSize(Long fileDownloadSize) {
        this.fileDownloadSize = fileDownloadSize;
    }

    /**
     * The DAO stores this as epoch milliseconds in DOWNLOAD_TIME and creates a new Date from that
     * number on each read.
     */
    public Date getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(Date downloadTime) {
        this.downloadTime = downloadTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Returns a primitive, so a null createTime comes out as 0; because of this the DAO's null
     * check in bindValues always passes, and a record with no creation time is stored with
     * CREATE_TIME 0 instead of NULL.
     */
    public long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
