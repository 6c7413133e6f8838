/*
 * Carries one knowledge item's download details: its id, name and type, the file's type and URL, a
 * cover path, a stored file name, and a user's id and name. Most fields have both a getter and a
 * setter here. coverPath, storedFileName and userId can only be read through this class's methods,
 * and userName can only be written, so anything else they need has to come from outside these
 * accessors.
 */
package com.galmetra.android.defaults.km.domain;

/**
 * 知识下载信息 (km/getDownloadKnowledgeInfo.do)
 */
public class KmKnowledgeDetail {

    private String knowledgeId;

    private String knowledgeName;

    private String knowledgeType;

    private String fileType;

    private String fileUrl;

    private String coverPath;

    private String storedFileName;

    private String userId;

    private String userName;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getStoredFileName() {
        return storedFileName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
