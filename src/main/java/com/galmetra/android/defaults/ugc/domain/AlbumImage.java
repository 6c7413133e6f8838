/*
 * One path string, stored and returned unchanged; null is allowed and never checked.
 */
package com.galmetra.android.defaults.ugc.domain;

/**
 * A picture on the device, by its file path.
 */
public class AlbumImage {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
