/*
 * Carries a media item's file path, MIME type and timing between components as a Parcelable. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them. A new field
 * must be added at the same position in both, or the values shift into the wrong fields.
 */
package com.galmetra.lib.svideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的一段媒体（视频或图片），用于导入编辑
 */
public class MediaInfo implements Parcelable {
    public String filePath;
    /**
     * 如 video/mp4、image/jpeg
     */
    public String mimeType;
    /**
     * 开始时间与时长，单位毫秒
     */
    public long startTime;
    public long duration;

    public MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        filePath = in.readString();
        mimeType = in.readString();
        startTime = in.readLong();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeLong(startTime);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
