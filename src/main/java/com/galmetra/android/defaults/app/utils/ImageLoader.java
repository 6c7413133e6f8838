/*
 * Loads images into ImageView widgets through Glide, in plain, circular and rounded-cover forms.
 * Each public method builds one Glide request bound to a Context or a Fragment, and may apply a
 * shared placeholder-and-error option set. It then either lets Glide set the image or supplies its
 * own target or transformation. The circular variants decode to a Bitmap and wrap it in a circular
 * RoundedBitmapDrawable. The cover variants decode to a Bitmap and pass it through
 * RoundCoverTransform, sized from dimension resources read through ResourcesUtils.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;

/**
 * 描述 图片加载工具封装
 *
 */

public class ImageLoader {

    /**
     * One static cross-fade shared by the drawable requests; the bitmap requests below never apply
     * it, so circular and cover images appear without the fade.
     */
    private static DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();

    /**
     * The same drawable serves as the placeholder while loading and as the error image on failure.
     * A new RequestOptions is built on each call, so the cover methods can chain more options onto
     * it without touching other requests.
     */
    private static RequestOptions defaultRequestOptions(@DrawableRes int defaultIdImg) {
        return new RequestOptions().placeholder(defaultIdImg).error(defaultIdImg);
    }

    /**
     * description:将图片地址对应的图片加载到ImageView上
     *
     * @param imageUrl 图片地址
     */

    public static void setImageView(ImageView imageView, String imageUrl, int defaultIdImg, Context context) {
        Glide.with(context)
                .load(imageUrl)
                .apply(defaultRequestOptions(defaultIdImg))
                .transition(transitionOptions)
                .into(imageView);
    }

    /**
     * Differs from the Context overload only in binding the request to the Fragment, so Glide
     * follows that Fragment's lifecycle.
     */
    public static void setImageView(ImageView imageView, String imageUrl, int defaultIdImg, Fragment fragment) {
        Glide.with(fragment)
                .load(imageUrl)
                .apply(defaultRequestOptions(defaultIdImg))
                .transition(transitionOptions)
                .into(imageView);
    }

    public static void setImageViewNoDefault(ImageView imageView, String imageUrl, Context context) {
        // Unlike setImageView, no placeholder or error drawable is applied.
        Glide.with(context).load(imageUrl).transition(transitionOptions).into(imageView);
    }

    /**
     * The Integer overload of load makes Glide treat the value as a drawable resource id rather
     * than a URL.
     */
    public static void setImageViewNoDefault(ImageView imageView, @DrawableRes Integer drawableId, Context context) {
        Glide.with(context).load(drawableId).transition(transitionOptions).into(imageView);
    }


    /**
     * 圆形头像
     *
     * @param imageView  圆形头像
     * @param imageUrl   User headImg
     * @param defaultRes 当图片为空或加载失败时，默认的图片 Res
     * @param context    Context
     */
    public static void setRoundImageView(final ImageView imageView, String imageUrl, int defaultRes, Context context) {
        // asBitmap makes Glide deliver a decoded Bitmap, which the BitmapImageViewTarget below
        // needs to build a RoundedBitmapDrawable.
        Glide.with(context).
                asBitmap().
                load(imageUrl).
                apply(defaultRequestOptions(defaultRes)).
                into(new BitmapImageViewTarget(imageView) {
                    // Overriding setResource stops the raw bitmap from being placed in the view.
                    // The bitmap is wrapped in a drawable made circular with setCircular, and that
                    // drawable is set instead, created against the Context's Resources.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }

    /**
     * 圆形头像
     *
     * @param imageView 圆形头像
     * @param imageUrl  User headImg
     * @param context   Context
     */

    public static void setRoundImageView(final ImageView imageView, String imageUrl, Context context) {
        // Same circular handling as the overload above, but with no placeholder or error image.
        Glide.with(context).
                asBitmap().
                load(imageUrl).
                into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundedDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }

    /**
     * 圆形头像
     *
     * @param imageView  圆形头像
     * @param imageUrl   User headImg
     * @param defaultRes 当图片为空或加载失败时，默认的图片 Res
     * @param fragment   fragment
     */

    public static void setRoundImageView(final ImageView imageView, String imageUrl, int defaultRes, Fragment fragment) {
        // Fragment-bound circular load; the drawable is built from the Fragment's Resources when
        // the bitmap arrives.
        Glide.with(fragment).
                asBitmap().
                load(imageUrl).
                apply(defaultRequestOptions(defaultRes)).
                into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                        roundedDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }

    /**
     * 圆形头像
     *
     * @param imageView 圆形头像
     * @param imageUrl  User headImg
     * @param fragment  fragment
     */

    public static void setRoundImageView(final ImageView imageView, String imageUrl, Fragment fragment) {
        Glide.with(fragment).
                asBitmap().
                load(imageUrl).
                into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable =
                                RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);
                        roundedDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedDrawable);
                    }
                });
    }

    /**
     * Circular head image that falls back to user_head_img_default_cover while loading or on
     * failure; the Fragment overload below does the same.
     */
    public static void setHeadRoundImageView(ImageView imageView, String headImg, Context context) {
        setRoundImageView(imageView, headImg, R.drawable.user_head_img_default_cover, context);
    }

    public static void setHeadRoundImageView(ImageView imageView, String headImg, Fragment fragment) {
        setRoundImageView(imageView, headImg, R.drawable.user_head_img_default_cover, fragment);
    }

    /**
     * 系统主页知识，圆角封面
     */

    public static void setRoundCornerCoverImage(ImageView context, String cardPic, @DrawableRes int defaultRes) {

        String url;
        if (cardPic == null || cardPic.startsWith("http")) {
            url = cardPic;
        } else {
            url = "https://" + AppEnvConstants.host + "/els/" + cardPic;
        }

        // The sizes go in horizontal, vertical, radius order; RoundCoverTransform uses them as
        // cover width, cover height and corner radius.
        setRoundCornerCoverImage(context, url, defaultRes, ResourcesUtils.getDimen(R.dimen.mc_dp_135), ResourcesUtils.getDimen(R.dimen.mc_dp_75), ResourcesUtils.getDimen(R.dimen.mc_dp_4));
    }

    /**
     * 系统主页知识，圆角封面
     */

    public static void setRoundCornerCoverImage(ImageView context, int imageRes, @DrawableRes int defaultRes) {
        // Same fixed cover size and radius as the URL overload, for a drawable resource id that
        // needs no URL rewriting.
        setRoundCornerCoverImage(context, imageRes, defaultRes, ResourcesUtils.getDimen(R.dimen.mc_dp_135), ResourcesUtils.getDimen(R.dimen.mc_dp_75), ResourcesUtils.getDimen(R.dimen.mc_dp_4));
    }

    /**
     * 自定义图片加载
     *
     * @param context    imageview
     * @param cardPic    封面图片的url地址
     * @param defaultRes Glide加载失败 @DrawableRes defaultRes
     * @param coverHDp   封面水平的大小
     * @param coverVDp   封面垂直的大小
     * @param coverRDp   封面圆角的大小
     */

    public static void setRoundCornerCoverImage(ImageView context, String cardPic, @DrawableRes int defaultRes, int coverHDp, int coverVDp, int coverRDp) {
        // The request is bound to the ImageView's own Context. DiskCacheStrategy.ALL keeps both
        // the source and the transformed result. The transformed entry is keyed partly through
        // RoundCoverTransform.updateDiskCacheKey, so different sizes or radii are cached apart.
        Glide.with(context.getContext())
                .asBitmap()
                .load(cardPic)
                .apply(defaultRequestOptions(defaultRes).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundCoverTransform(coverRDp, coverHDp, coverVDp)))
                .into(context);
    }

    /**
     * 系统主页知识，圆角封面
     *
     * @param context    imageview
     * @param imageRes   封面图片的res
     * @param defaultRes Glide加载失败 @DrawableRes defaultRes
     * @param coverHDp   封面水平的大小
     * @param coverVDp   封面垂直的大小
     * @param coverRDp   封面圆角的大小
     */

    public static void setRoundCornerCoverImage(ImageView context, int imageRes, @DrawableRes int defaultRes, int coverHDp, int coverVDp, int coverRDp) {
        Glide.with(context.getContext())
                .asBitmap()
                .load(imageRes)
                .apply(defaultRequestOptions(defaultRes).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundCoverTransform(coverRDp, coverHDp, coverVDp)))
                .into(context);
    }
}
