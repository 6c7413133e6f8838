/*
 * Shows a centered privacy-policy popup that tapping outside cannot close. Its text shows the
 * words "privacy policy" as blue clickable links that open the policy page through a CC component
 * call. Agree saves a preference flag and closes the popup, while Disagree only closes it. init()
 * works on contentView, which is the layout inflated by onCreateContentView, and builds the text
 * with the private SpanUtils extension at the bottom.
 */
package com.galmetra.android.defaults.uc.ui.popup

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.galmetra.android.defaults.R
import com.galmetra.lib.base.constant.WebBizConstant
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import com.galmetra.lib.base.utils.WebUrlUtils

import razerdp.basepopup.BasePopupWindow

/**
 * 隐私政策
 **/
class PrivacyPolicyPopup(context: Context) : BasePopupWindow(context) {
    init {
        popupGravity = Gravity.CENTER
        init()
        // Because tapping outside does nothing, the user must close the popup with one of the two
        // buttons.
        setOutSideDismiss(false)
    }

    private fun init() {
        // The tips TextView is capped at the screen height minus 360dp and given
        // LinkMovementMethod. ClickableSpan taps need this movement method to fire, and it also
        // lets text beyond the height cap scroll.
        val contentTmp = contentView

        /*隐私政策说明内容*/
        contentTmp.findViewById<TextView>(R.id.tvPrivacyPolicyTips).apply { maxHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(360f) }.movementMethod = LinkMovementMethod.getInstance()
        // The text is a header line with a link and the app name, a blank line, five statement
        // lines (the first with the app name), a blank line, then an agree line with a second
        // link.
        contentTmp.findViewById<TextView>(R.id.tvPrivacyPolicyTips).setText(
            SpanUtils().appendPrivacyPolicyClickableSpanLine(ResUtils.getString(R.string.privacy_policy_header_prefix_str, ResUtils.getString(R.string.app_name)), ResUtils.getString(R.string.privacy_policy), ResUtils.getString(R.string.privacy_policy_header_suffix_str))
                .appendLine()
                .appendLine(ResUtils.getString(R.string.privacy_policy_first_statement, ResUtils.getString(R.string.app_name)))
                .appendLine(ResUtils.getString(R.string.privacy_policy_second_statement))
                .appendLine(ResUtils.getString(R.string.privacy_policy_third_statement))
                .appendLine(ResUtils.getString(R.string.privacy_policy_fourth_statement))
                .appendLine(ResUtils.getString(R.string.privacy_policy_fifth_statement))
                .appendLine()
                /*同意隐私协议*/
                .appendPrivacyPolicyClickableSpanLine(ResUtils.getString(R.string.privacy_policy_bottom_prefix_str), ResUtils.getString(R.string.privacy_policy), ResUtils.getString(R.string.privacy_policy_bottom_suffix_str)).create()
        )

        /*不同意*/
        contentTmp.findViewById<TextView>(R.id.tvPrivacyPolicyDisagree)
            .setOnClickListener {
                // No flag is written here, so the stored preference stays unset or keeps its
                // earlier value.
                dismiss()
            }
        /*同意*/
        contentTmp.findViewById<TextView>(R.id.tvPrivacyPolicyAgree)
            .setOnClickListener {
                // The flag is saved before dismiss(). Any code that reads it must use the same
                // "agreed_privacy_policy" key.
                TbcSPUtils.getSP().put("agreed_privacy_policy", true)
                dismiss()
            }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.privacy_policy_popup_layout)
    }

    override fun onCreateShowAnimation(): Animation? {
        return getDefaultScaleAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return getDefaultScaleAnimation(false)
    }

    /**
     * Appends prefix, link text and suffix in that order and skips any part that is null. It
     * returns the same builder, so calls can be chained.
     */
    private fun SpanUtils.appendPrivacyPolicyClickableSpanLine(prefixStr: String? = null, privacyPolicyStr: String? = null, suffixStr: String? = null): SpanUtils {
        if (prefixStr != null) {
            append(prefixStr)
        }
        if (privacyPolicyStr != null) {
            // In SpanUtils the color and click span apply to the text appended just before them,
            // which here is only the link text.
            append(privacyPolicyStr).setForegroundColor(ResUtils.getColor(R.color.blue_link)).setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Routes to the "biz_web" component with a bundle holding the page title, the
                    // OTHER_LINK bridge type and the policy URL built from the app name.
                    CC.obtainBuilder("biz_web")
                        .setActionName("web_intent_to_tbc_web_activity")
                        .setContext(context)
                        .addParam("web_intent_data", Bundle().apply {
                            putString("web_intent_data_title", ResUtils.getString(R.string.privacy_policy))
                            putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.OTHER_LINK.value)
                            putString("web_intent_data_url", WebUrlUtils.getPrivacyPolicyURL(ResUtils.getString(R.string.app_name)))
                        })
                        .build()
                        .call()
                }

                // By default a ClickableSpan underlines its text and uses the theme link color.
                // This override keeps blue_link and removes the underline, so the link matches the
                // color set on the span.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResUtils.getColor(R.color.blue_link)
                    ds.isUnderlineText = false
                }
            })
        }
        if (suffixStr != null) {
            append(suffixStr)
        }
        return this
    }
}
