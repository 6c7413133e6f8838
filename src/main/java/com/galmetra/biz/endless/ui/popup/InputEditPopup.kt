/*
 * Shows a bottom-anchored comment box whose EditText an InputFilter caps at 140 characters. Its
 * submit button closes the popup and hands the typed text to an optional SubmitCommentListener.
 * Each showPopupWindow clears the field after the base show, and setInputEditHint can change the
 * hint at any time.
 */
package com.galmetra.biz.endless.ui.popup

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.galmetra.biz.endless.R
import razerdp.basepopup.BasePopupWindow

class InputEditPopup(context: Context) : BasePopupWindow(context) {
    private var listener: SubmitCommentListener? = null

    init {
        popupGravity = Gravity.BOTTOM
        init()
    }

    fun setInputEditHint(hint: String) {
        contentView.findViewById<EditText>(R.id.etInputEdit).hint = hint
    }

    private fun init() {
        // Caps the comment at 140 characters and toasts when input is cut off
        contentView.findViewById<EditText>(R.id.etInputEdit).filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    val destLength = dest.length - (dend - dstart)
                    val sourceLength = end - start
                    // Pasting 15 characters at that point gives maxLength 10, so the else branch
                    // keeps only the first 10.
                    val maxLength = 140 - destLength
                    val willTruncate = maxLength < sourceLength
                    if (willTruncate) {
                        ToastUtils.showShort(R.string.biz_endless_comment_word_limit)
                    }
                    when {
                        // When the field is full, the insert is rejected. A deletion has
                        // sourceLength 0, so it neither toasts nor gets blocked, because returning
                        // an empty source changes nothing.
                        maxLength <= 0 -> {
                            ""
                        }
                        // Returning null tells Android to accept the source unchanged.
                        maxLength >= sourceLength -> {
                            null
                        }
                        else -> {
                            source.subSequence(start, start + maxLength)
                        }
                    }
                })
        contentView.findViewById<TextView>(R.id.tvInputEditSubmit)
                .setOnClickListener {
                    dismiss()
                    listener?.run {
                        onSubmitComment(contentView.findViewById<EditText>(R.id.etInputEdit).text)
                    }
                }
        setAutoShowInputMethod(contentView.findViewById<EditText>(R.id.etInputEdit), true)
    }

    fun setSubmitCommentListener(listener: SubmitCommentListener) {
        this.listener = listener
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        // Clearing runs after the base show, so each opening starts with an empty field and no
        // text is left from the previous submit.
        reset()
    }

    private fun reset() {
        contentView.findViewById<EditText>(R.id.etInputEdit).setText("")
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.biz_endless_input_edit_popup)
    }

    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 200)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 200)
    }

    interface SubmitCommentListener {
        fun onSubmitComment(inputCS: CharSequence)
    }
}
