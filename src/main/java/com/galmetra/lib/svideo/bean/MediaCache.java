/*
 * Plain holder pairing a media directory with its selected files.
 */
package com.galmetra.lib.svideo.bean;

import java.util.List;

/**
 * 视频编辑相关(剪裁、预览)的缓存
 */
public class MediaCache {
    public MediaDir dir;                // 目录信息
    public List<MediaInfo> list;        // 目录中被选中的文件信息
}
