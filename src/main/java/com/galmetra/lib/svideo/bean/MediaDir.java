/*
 * Public-field description of a media folder as shown in a picker: name, cover thumbnail, file
 * count, path and type.
 */
package com.galmetra.lib.svideo.bean;

public class MediaDir {
    public String dirName;         // 当前文件夹名字
    public String thumbnailUrl;// 当前文件夹第一张文件缩略图
    public int fileCount;           // 当前文件夹文件数量
    public String VideoDirPath;// 当前文件夹路径
    public int type;                // video_format_key 0：所有视频 1：视频，2：视频图片
    public int id;                  // video_format_key
    public int resId;               // 文件夹没有视频时，显示的背景图

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaDir) {
            MediaDir mediaDir = (MediaDir) obj;
            // Folders are equal when their names match; other fields are ignored.
            return this.dirName.equals(mediaDir.dirName);
        }
        return false;
    }
}
