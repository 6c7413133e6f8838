/*
 * Hands out named subdirectories under the app's external files directory, falling back to
 * internal files when external storage is unavailable. Each directory is created when first
 * requested. Every getter goes through getDir, and the String variants only return the path of the
 * matching File.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用的本地目录（应用外部文件目录下，没有外部存储时用内部文件目录），取用时创建
 */
public class AppPathUtil {

    private static File getDir(Context context, String path) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, which is why
        // internal storage is used as the fallback.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, path);
        // mkdirs also creates missing parents. For example, asking for "record/pcm" first also
        // creates "record".
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 图片缓存 */
    public static File getImageDiskCacheDir(Context context) {
        return getDir(context, "image");
    }

    /** 对象与日志缓存 */
    public static File getObjectDiskCacheDir(Context context) {
        return getDir(context, "object");
    }

    /** 数据库 */
    public static File getDbCacheDir(Context context) {
        return getDir(context, "db");
    }

    /** 下载的课程 */
    public static File getCourseCacheDir(Context context, String courseId) {
        // courseId is used as a path segment exactly as given. For example, "42" yields course/42
        // under the chosen root.
        return getDir(context, "course" + File.separator + courseId);
    }

    public static String getCourseCacheDirPath(Context context, String courseId) {
        return getCourseCacheDir(context, courseId).getPath();
    }

    /** 下载的文档 */
    public static File getDocumentCacheDir(Context context, String knowledgeId) {
        return getDir(context, "document" + File.separator + knowledgeId);
    }

    public static String getDocumentCacheDirPath(Context context, String knowledgeId) {
        return getDocumentCacheDir(context, knowledgeId).getPath();
    }

    /** 录音 */
    public static File getRecordCacheDir(Context context) {
        return getDir(context, "record");
    }

    public static File getRecordPcmCacheDir(Context context) {
        // The pcm and wav directories are nested inside the directory that getRecordCacheDir
        // returns.
        return getDir(context, "record" + File.separator + "pcm");
    }

    public static File getRecordWavCacheDir(Context context) {
        return getDir(context, "record" + File.separator + "wav");
    }
}
