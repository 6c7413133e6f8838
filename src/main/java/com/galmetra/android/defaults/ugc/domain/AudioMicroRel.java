/*
 * Serializable record for one segment of an audio micro course: a picture, a text, an order and a
 * recording. The picture and the recording are each held both as a server store file id and as a
 * URL or local file name. In the models here, a loaded course gets soundFileName set on every
 * segment, and upload results are turned into store file ids by order.
 */
package com.galmetra.android.defaults.ugc.domain;

import java.io.Serializable;

public class AudioMicroRel implements Serializable {

    //resourceId
    private String resourceId;
    //配图storeFileId
    private String imgStoreFileId;
    //文字描述
    private String content;
    //排序
    private Long showOrder;
    //配图链接
    private String imgUrl;
    //音频storeFileId
    private String soundStoreFileId;
    //音频链接
    private String soundUrl;
    //录音文件的名称
    private String soundFileName;
    //音频时长
    private int soundDuration;

    /**
     * Leaves every reference field null and soundDuration at 0.
     */
    public AudioMicroRel() {
    }

    /**
     * Sets only the picture URL and the recording name; the ids, content and order stay null and
     * the duration stays 0.
     */
    public AudioMicroRel(String imgUrl, String soundFileName) {
        this.imgUrl = imgUrl;
        this.soundFileName = soundFileName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getImgStoreFileId() {
        return imgStoreFileId;
    }

    public void setImgStoreFileId(String imgStoreFileId) {
        this.imgStoreFileId = imgStoreFileId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Boxed Long, so it can be null; MicroVideo keeps its order as a primitive int instead.
     */
    public Long getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Long showOrder) {
        this.showOrder = showOrder;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSoundStoreFileId() {
        return soundStoreFileId;
    }

    public void setSoundStoreFileId(String soundStoreFileId) {
        this.soundStoreFileId = soundStoreFileId;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getSoundFileName() {
        return soundFileName;
    }

    public void setSoundFileName(String soundFileName) {
        this.soundFileName = soundFileName;
    }

    /**
     * A primitive int that reads 0 when never set; the code shows no unit for it.
     */
    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }
}
