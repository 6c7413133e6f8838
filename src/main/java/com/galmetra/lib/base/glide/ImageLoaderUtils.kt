/*
 * Wraps Glide loads into ImageViews with an optional placeholder, rounded or circular cropping,
 * cache bypass, and download to a file. Each call builds fresh RequestOptions and binds the
 * request to the given context, so Glide ties the load to that context's lifecycle.
 */
package com.galmetra.lib.base.glide

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import java.io.File

/**
 * 图片加载（Glide）
 */
object ImageLoaderUtils {

    /**
     * @param placeholder 加载中和加载失败时显示的图
     * @param radius 圆角，单位 dp；为 null 时不裁圆角
     */
    fun loadImage(context: Context, imageView: ImageView, url: String?, placeholder: Int? = null, radius: Int? = null) {
        var options = RequestOptions()
        if (placeholder != null) {
            options = options.placeholder(placeholder).error(placeholder)
        }
        if (radius != null) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that fills the view; a radius of 8 means 8dp, converted to pixels, for example 24px
            // at density 3.
            options = options.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radius.toFloat())))
        }
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    /**
     * 圆形图片，如头像
     */
    fun loadImageCircle(context: Context, imageView: ImageView, url: String?, placeholder: Int? = null) {
        var options = RequestOptions.circleCropTransform()
        if (placeholder != null) {
            options = options.placeholder(placeholder).error(placeholder)
        }
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    /**
     * 不走缓存，用于内容会变而路径不变的本地文件
     */
    fun loadImageSkipCache(context: Context, imageView: ImageView, path: String?) {
        // Skipping both the memory cache and the disk cache forces a fresh read and decode on
        // every call, so an edited file at the same path shows its new content.
        Glide.with(context).load(path)
            .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(imageView)
    }

    /**
     * 下载图片到 Glide 的缓存文件，结果交给 target
     */
    fun downLoadImageFile(context: Context, url: String?, target: CustomTarget<File>) {
        Glide.with(context).downloadOnly().load(url).into(target)
    }
}
