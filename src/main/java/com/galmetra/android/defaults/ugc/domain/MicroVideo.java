/*
 * Serializable bean for one micro course video: ids, a local and a remote cover, a playback URL,
 * status, owner and audit fields. It holds no logic. Every field has a plain getter and setter,
 * and it reads as null, 0 or 0L until that setter runs.
 */
package com.galmetra.android.defaults.ugc.domain;

import java.io.Serializable;

/**
 * 微课视频的基础类。
 */

public class MicroVideo implements Serializable{
    private String microVideoId;//微课视频id
    private String microVideoCover;//微课封面本地路径
    private String microVideoCoverUrl;//微课封面网络文件路径，用于显示
    private String microVideoStoreFileId;//微课视频文件id
    private String microVideoUrl;//微课视频在线播放地址
    /**
     * A free String; no allowed values are checked here.
     */
    private String microVideoStatus;//微课视频状态
    private String corpCode;//机构编号
    /**
     * The three time fields are primitive long, so an unset time reads as 0 rather than null.
     */
    private long createTime;//创建时间
    private String createBy;//创建人
    private long lastModifyTime;//最后更新时间
    private String lastModifyBy;//最后更新人
    private long optTime;//更新时间
    /**
     * An int, unlike the Long order in AudioMicroRel, so an unset order reads 0 and cannot be told
     * apart from a real first position.
     */
    private int showOrder;//排序
    private String extType;//扩展方式
    private String userId;//数据表来源的用户

    public String getMicroVideoId() {return microVideoId;}

    public void setMicroVideoId(String microVideoId) {this.microVideoId = microVideoId;}

    public String getMicroVideoStoreFileId() {
        return microVideoStoreFileId;
    }

    public void setMicroVideoStoreFileId(String microVideoStoreFileId) {
        this.microVideoStoreFileId = microVideoStoreFileId;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public long getOptTime() {
        return optTime;
    }

    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMicroVideoStatus() {
        return microVideoStatus;
    }

    /**
     * Stores any value, null included, without checking it.
     */
    public void setMicroVideoStatus(String microVideoStatus) {
        this.microVideoStatus = microVideoStatus;
    }

    /**
     * Returns the local path; the network address for display comes from getMicroVideoCoverUrl.
     */
    public String getMicroVideoCover() {
        return microVideoCover;
    }

    public void setMicroVideoCover(String microVideoCover) {
        this.microVideoCover = microVideoCover;
    }

    public String getMicroVideoUrl() {
        return microVideoUrl;
    }

    public void setMicroVideoUrl(String microVideoUrl) {
        this.microVideoUrl = microVideoUrl;
    }

    public String getMicroVideoCoverUrl() {
        return microVideoCoverUrl;
    }

    public void setMicroVideoCoverUrl(String microVideoCoverUrl) {
        this.microVideoCoverUrl = microVideoCoverUrl;
    }
}
