/*
 * Shows a daily sign-in card built from a SignInInfoBean and lets the user share it or save it as
 * an image. The init block fills the card's views from the bean and wires up the buttons. Each
 * share button is shown only when its feature is released and is hidden otherwise. Every share or
 * save path works from imageBitmap, a snapshot of the card view taken on first use, and every
 * saved file goes to the single lazy filePath. Show and dismiss use the library's default scale
 * animation, scaling in and out.
 */
package com.galmetra.biz.mine.ui.popup

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.model.bean.SignInInfoBean
import com.galmetra.lib.base.base.BaseActivity
import com.galmetra.lib.base.bean.EventStatisticsBean
import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.EventStatisticsUtils
import com.galmetra.lib.base.utils.FunctionName
import com.galmetra.lib.base.utils.FunctionReleaseUtils
import com.galmetra.lib.base.utils.PermissionUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.weiget.CharBackgroundView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import razerdp.basepopup.BasePopupWindow

/**
 * @function 我的-我要签到弹窗
 */
class MineSignInPopup(context: Context, private val bean: SignInInfoBean) : BasePopupWindow(context) {

    /**
     * Evaluated once, on the first save, from the current time, so every later save from this
     * popup writes to the same path and replaces the file.
     */
    private val filePath by lazy { CommonConstant.TBC_IMG_DIR + System.currentTimeMillis() + ".png" }
    /**
     * Rendered once from the card view the first time a button needs it; later changes to the card
     * do not reach the bitmap that is shared or saved.
     */
    private val imageBitmap by lazy { ImageUtils.view2Bitmap(contentView.findViewById<CardView>(R.id.cvMineSignInPopupContent)) }

    init {
        contentView.apply {
            //关闭弹窗
            findViewById<ImageView>(R.id.ivMineSignInPopupClose).setOnClickListener {
                dismiss()
            }

            //设置图片
            findViewById<ImageView>(R.id.ivMineSignInPopupImg).apply {
                ImageLoaderUtils.loadImage(context, this, bean.signImagePath)
            }

            //设置时间
            findViewById<TextView>(R.id.tvMineSignInPopupDate).also { tvDay ->
                SpanUtils()
                    .apply { append(DateUtils.transferLongToDate("dd", bean.signDate)).setFontSize(ResUtils.getDimension(R.dimen.mc_dp_24).toInt()) }
                    .apply { append(StringFormatUtils.formatEnglishMonth(DateUtils.transferLongToDate("MM", bean.signDate).toInt())) }
                    .apply { append(StringFormatUtils.formatChinaDayOfWeek((bean.signDay.rem(7) + 1))) }
                    .create()
                    .apply {
                        // The text joins three spans. The first is the day of month from signDate,
                        // sized to the mc_dp_24 dimension. The second is the month number passed
                        // to formatEnglishMonth, so "03" becomes 3. The third is signDay.rem(7) +
                        // 1 as the day of week: signDay 9 gives 9 % 7 = 2, then 3. For a
                        // non-negative signDay that value lies in 1..7.
                        tvDay.text = this
                    }
            }

            //设置签到次数
            findViewById<CharBackgroundView>(R.id.tvMineSignInPopupCount).apply {
                setText(bean.signCount.toString())
            }

            //设置每日一句
            findViewById<TextView>(R.id.tvMineSignInPopupAphorism).apply {
                text = bean.aphorism
            }
            findViewById<TextView>(R.id.tvMineSignInPopupAphorismAuthor).apply {
                text = " —— ${bean.aphorismAuthor}"
            }

            //设置APP logo图标
            findViewById<ImageView>(R.id.tvMineSignInPopupAppLogo).apply {
                setImageDrawable(AppUtils.getAppIcon())
            }

            //设置APP name
            findViewById<TextView>(R.id.tvMineSignInPopupAppName).apply {
                // The line is the app's name, with the share tip appended in gray_6 only when the
                // condition below holds.
                text = SpanUtils()
                    .apply {
                        //添加APP名称
                        append(AppUtils.getAppName())

                        //添加提示语
                        if ("lbox".isNullOrEmpty()) {
                            append(" " + ResUtils.getString(R.string.biz_mine_sign_in_share_tips))
                                .setForegroundColor(ResUtils.getColor(R.color.gray_6))
                        }
                    }
                    .create()
            }

            //分享到微信
            if (FunctionReleaseUtils.isReleaseFunction(FunctionName.WECHAT_SHARE)) {
                // Both WeChat buttons depend on the same WECHAT_SHARE flag, so they are shown or
                // hidden together.
                findViewById<TextView>(R.id.tvMineSignInPopupShareWeChat).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // The popup's context must be a BaseActivity, or this cast throws on tap.
                        // The card bitmap is sent as both the image and its own thumbnail, with no
                        // result callback.
                        ShareAction(context as BaseActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(UMImage(context, imageBitmap).apply { setThumb(this) })
                            .setCallback(null)
                            .share()

                        // The event is logged right after share() is called, not after a confirmed
                        // share.
                        EventStatisticsUtils.eventStatistics(
                            EventStatisticsBean.createSignInShareEvent("daily_check_in_to_wx"))
                    }
                }
            } else {
                findViewById<TextView>(R.id.tvMineSignInPopupShareWeChat).apply { visibility = View.GONE }
            }

            //分享到朋友圈
            if (FunctionReleaseUtils.isReleaseFunction(FunctionName.WECHAT_SHARE)) {
                findViewById<TextView>(R.id.tvMineSignInPopupShareMoments).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Works like the WeChat button but targets WEIXIN_CIRCLE and logs its own
                        // event name.
                        ShareAction(context as BaseActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(UMImage(context, imageBitmap).apply { setThumb(this) })
                            .setCallback(null)
                            .share()

                        EventStatisticsUtils.eventStatistics(
                            EventStatisticsBean.createSignInShareEvent("daily_check_in_to_wx_circle_friends"))
                    }
                }
            } else {
                findViewById<TextView>(R.id.tvMineSignInPopupShareMoments).apply { visibility = View.GONE }
            }

            //分享到社区
            if (FunctionReleaseUtils.isReleaseFunction(FunctionName.COMMUNITY)) {
                findViewById<TextView>(R.id.tvMineSignInPopupShareCommunity).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // The work runs in the callback passed to requestStorage. It writes the
                        // card as a PNG to filePath, then passes that path with no key to the
                        // child_provide component's child_share_image_to_community_provide action,
                        // then logs the event.
                        PermissionUtils.requestStorage({
                            //保存文件
                            ImageUtils.save(imageBitmap, filePath, Bitmap.CompressFormat.PNG)

                            //传递图片
                            CC.obtainBuilder("child_provide")
                                .setActionName("child_share_image_to_community_provide")
                                .setContext(context)
                                .setParamWithNoKey(filePath)
                                .build()
                                .call()

                            //埋点
                            EventStatisticsUtils.eventStatistics(
                                EventStatisticsBean.createSignInShareEvent("daily_check_in_to_colleague"))
                        })
                    }
                }
            } else {
                findViewById<TextView>(R.id.tvMineSignInPopupShareCommunity).apply { visibility = View.GONE }
            }

            //下载到本地
            findViewById<TextView>(R.id.tvMineSignInPopupShareDownload).setOnClickListener {

                // Unlike the share buttons, the download button is never hidden here. Once storage
                // permission is granted, its callback saves the PNG, asks the system to scan
                // filePath so media apps can find it, and shows a success toast.
                PermissionUtils.requestStorage({
                    //保存文件
                    ImageUtils.save(imageBitmap, filePath, Bitmap.CompressFormat.PNG)

                    //通知媒体库
                    FileUtils.notifySystemToScan(filePath)

                    //Toast
                    ToastUtils.showShort(R.string.biz_mine_img_download_success_tips)
                })
            }

        }
    }

    /**
     * Inflates the popup's layout; every view looked up in init comes from it.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.biz_mine_sign_in_popup_layout)
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultScaleAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultScaleAnimation(false)
    }

}
