/*
 * Recursively copies the asset tree under svideo into a matching directory under the app's
 * external files directory, writing each asset to a file of the same relative path.
 */
package com.galmetra.lib.svideo.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 短视频资源：把 assets 中 svideo 目录下的资源（滤镜、音乐等）复制到应用外部存储的 svideo 目录
 */
public class Common {

    public static final String ASSET_DIR = "svideo";

    public static void copyAll(Context context) {
        copyAssets(context.getAssets(), ASSET_DIR, new File(context.getExternalFilesDir(null), ASSET_DIR));
    }

    private static void copyAssets(AssetManager assets, String path, File target) {
        try {
            String[] children = assets.list(path);
            // AssetManager.list returns an empty array for a plain file, so an entry with children
            // is treated as a directory and anything else is opened as a file. An empty directory
            // is therefore opened as a file, and the IOException skips it.
            if (children != null && children.length > 0) {
                target.mkdirs();
                for (String child : children) {
                    copyAssets(assets, path + "/" + child, new File(target, child));
                }
                return;
            }
            try (InputStream in = assets.open(path)) {
                FileIOUtils.writeFileFromIS(target, in);
            }
        } catch (IOException e) {
            // 应用没有带这项资源
        }
    }
}
