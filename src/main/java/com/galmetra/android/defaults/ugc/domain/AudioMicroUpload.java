/*
 * Pair of store file ids, one for a picture and one for a recording, used as the element type of
 * the list sent to save a micro course.
 */
package com.galmetra.android.defaults.ugc.domain;

public class AudioMicroUpload {

    // 配图storeFileId
    private String imgStoreFileId;
    // 音频storeFileId
    private String soundStoreFileId;

    /**
     * Argument order is picture id then sound id; swapping them would attach the recording id to
     * the picture.
     */
    public AudioMicroUpload(String imgStoreFileId, String soundStoreFileId) {
        this.imgStoreFileId = imgStoreFileId;
        this.soundStoreFileId = soundStoreFileId;
    }

    public AudioMicroUpload() {
    }

    public String getImgStoreFileId() {
        return imgStoreFileId;
    }

    public void setImgStoreFileId(String imgStoreFileId) {
        this.imgStoreFileId = imgStoreFileId;
    }

    public String getSoundStoreFileId() {
        return soundStoreFileId;
    }

    public void setSoundStoreFileId(String soundStoreFileId) {
        this.soundStoreFileId = soundStoreFileId;
    }
}
