/*
 * A plain holder filled through setters only; it declares no getters and no checks, so any string,
 * null included, is stored as given.
 */
package com.galmetra.android.defaults.ugc.domain;

/**
 * A folder of pictures on the device (or the "all pictures" folder): its name, its path (the key
 * of its pictures) and the path of its cover picture.
 */
public class AlbumFolder {
    private String name;
    private String folderPath;
    private String coverPath;

    public void setName(String name) {
        this.name = name;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
