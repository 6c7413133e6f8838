/*
 * Serializable data holder pairing an image with a sound clip, plus text content, an ordering
 * value and store file ids; every field is read and written through plain getters and setters with
 * no checks.
 */
package com.galmetra.biz.community.mvp.model.bean;

import java.io.Serializable;

public class AudioMicroRel implements Serializable {
    private  String resourceId;
    private  String imgStoreFileId;
    private  String content;
    /**
     * Boxed, so it stays null until set, unlike soundDuration, which reads 0 when never assigned.
     */
    private  Long showOrder;
    private      String imgUrl;
    private      String soundStoreFileId;
    private      String soundUrl;
    private      String soundFileName;
    private      int    soundDuration;

    /**
     * Leaves every field at its default so values can be filled in afterwards through the setters.
     */
    public AudioMicroRel() {
    }

    /**
     * Fills only the image URL and the sound file name; the other reference fields stay null and
     * soundDuration stays 0.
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

    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }
}
