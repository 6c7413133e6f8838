/*
 * Serializable pair of a stored video file id and a cover value, built either empty or with both
 * at once.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

public class ShortVideoBean implements Serializable {
    private String microVideoStoreFileId;
    private String microVideoCover;

    /**
     * Leaves both fields null until the setters run.
     */
    public ShortVideoBean() {
    }

    /**
     * Argument order is file id, then cover; both are Strings, so swapped arguments still compile.
     */
    public ShortVideoBean(String microVideoStoreFileId, String microVideoCover) {
        this.microVideoStoreFileId = microVideoStoreFileId;
        this.microVideoCover = microVideoCover;
    }

    public String getMicroVideoStoreFileId() {
        return microVideoStoreFileId;
    }

    public void setMicroVideoStoreFileId(String microVideoStoreFileId) {
        this.microVideoStoreFileId = microVideoStoreFileId;
    }

    public String getMicroVideoCover() {
        return microVideoCover;
    }

    public void setMicroVideoCover(String microVideoCover) {
        this.microVideoCover = microVideoCover;
    }
}
