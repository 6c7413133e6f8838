/*
 * Gives Glide a size-limited disk cache for images in the app's own image cache directory. Glide
 * calls applyOptions while it sets itself up, and it runs the factory below only when it first
 * needs the disk cache.
 */
package com.galmetra.android.defaults.app.core.configs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.galmetra.android.defaults.app.utils.AppPathUtil;

import java.io.File;

public class CustomGlideModule implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The directory is resolved once, when the options are applied, and the factory closure
        // captures it.
        File cacheDir = AppPathUtil.getImageDiskCacheDir(context);
        /* 设置缓存大小为40M */
        builder.setDiskCache(new DiskCache.Factory() {
                                 @Override
                                 public DiskCache build() {
                                     // The directory is created here, just before use, because it
                                     // may not exist yet; if it already exists, mkdirs just
                                     // returns false.
                                     cacheDir.mkdirs();
                                     // 1024 * 1024 * 40 = 41,943,040 bytes; once that limit is
                                     // reached, the LRU wrapper evicts the least recently used
                                     // entries.
                                     return DiskLruCacheWrapper.get(cacheDir, 1024 * 1024 * 40);
                                 }
                             }
        );
    }

    /**
     * No components are registered, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
