/*
 * Wraps a MaterialDialog built from the given Context in a chainable builder. Each configuration
 * method forwards to the dialog and returns the same wrapper, so calls can be strung together, and
 * one of the show methods ends the chain. The same dialog instance is kept for the wrapper's whole
 * life, so later calls change that one dialog. Two nested abstract classes let Java callers pass
 * Kotlin function-type callbacks by subclassing and overriding invoke.
 */
package com.galmetra.lib.base.utils

import android.content.Context
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.listItems

class MaterialDialogUtils constructor(c: Context) {

    /**
     * Every method reaches the dialog through a safe call, so each one does nothing if this field
     * is null.
     */
    private var materialDialog: MaterialDialog? = MaterialDialog(c)

    fun title(@StringRes res: Int): MaterialDialogUtils {
        materialDialog?.title(res = res)
        return this
    }

    fun title(text: String): MaterialDialogUtils {
        materialDialog?.title(text = text)
        return this
    }

    fun message(@StringRes res: Int): MaterialDialogUtils {
        materialDialog?.message(res = res)
        return this
    }

    fun message(text: CharSequence): MaterialDialogUtils {
        materialDialog?.message(text = text)
        return this
    }

    fun positiveButton(@StringRes res: Int): MaterialDialogUtils {
        materialDialog?.positiveButton(res = res);
        return this
    }

    fun positiveButton(text: CharSequence): MaterialDialogUtils {
        materialDialog?.positiveButton(text = text)
        return this
    }

    /**
     * The click lambda receives the dialog itself, so the callback can read or dismiss it.
     */
    fun positiveButton(@StringRes res: Int, click: (MaterialDialog) -> Unit): MaterialDialogUtils {
        materialDialog?.positiveButton(res = res, click = click)
        return this
    }

    fun positiveButton(text: CharSequence, click: (MaterialDialog) -> Unit): MaterialDialogUtils {
        materialDialog?.positiveButton(text = text, click = click)
        return this
    }

    fun negativeButton(@StringRes res: Int): MaterialDialogUtils {
        materialDialog?.negativeButton(res = res)
        return this
    }

    fun negativeButton(text: CharSequence): MaterialDialogUtils {
        materialDialog?.negativeButton(text = text)
        return this
    }

    fun negativeButton(@StringRes res: Int, click: (MaterialDialog) -> Unit): MaterialDialogUtils {
        materialDialog?.negativeButton(res = res, click = click)
        return this
    }

    fun negativeButton(text: CharSequence, click: (MaterialDialog) -> Unit): MaterialDialogUtils {
        materialDialog?.negativeButton(text = text, click = click)
        return this
    }

    fun neutralButton(@StringRes res: Int): MaterialDialogUtils {
        materialDialog?.neutralButton(res = res)
        return this
    }

    fun neutralButton(text: CharSequence): MaterialDialogUtils {
        materialDialog?.neutralButton(text = text)
        return this
    }

    fun neutralButton(@StringRes res: Int, click: (MaterialDialog) -> Unit): MaterialDialogUtils {
        materialDialog?.neutralButton(res = res, click = click)
        return this
    }

    fun neutralButton(text: CharSequence, click: (MaterialDialog) -> Unit): MaterialDialogUtils {
        materialDialog?.neutralButton(text = text, click = click)
        return this
    }

    // 点击外部 以及返回键 取消消失
    fun cancelable(cancelable: Boolean): MaterialDialogUtils {
        // A single flag drives both back-press cancelling and touch-outside cancelling, so one
        // cannot be enabled without the other.
        materialDialog?.cancelable(cancelable)
        materialDialog?.cancelOnTouchOutside(cancelable)
        return this
    }

    fun show() {
        materialDialog?.show()
    }

    fun showNoAutoDismiss() {
        // With auto-dismiss turned off, button clicks leave the dialog open, and the click
        // callbacks must dismiss it themselves.
        materialDialog?.noAutoDismiss()
        materialDialog?.show();
    }

    fun listItemsShow(items: List<CharSequence>?, selection: ((MaterialDialog, Int, CharSequence) -> Unit)?) {
        // Sets the list and shows the dialog in one step; the selection callback receives the
        // dialog, the tapped index and that item's text.
        materialDialog?.listItems(items = items, selection = selection)
        materialDialog?.show()
    }

    /**
     * Nullable because it reads through the nullable field; it is null only when that field is
     * null.
     */
    fun isShowing(): Boolean? {
        return materialDialog?.isShowing
    }

    fun onDismiss(dismiss: (MaterialDialog) -> Unit): MaterialDialogUtils {
        materialDialog?.onDismiss { dismiss(it) }
        return this
    }


    /**
     * Java callers override invoke, and createItemListener turns that override into the function
     * type that listItemsShow expects.
     */
    abstract class ItemListener4Java {
        fun createItemListener(): ((dialog: MaterialDialog, index: Int, text: CharSequence) -> Unit)? {
            return { dialog, index, text: CharSequence -> invoke(dialog, index, text) }
        }

        abstract fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence)
    }

    /**
     * Same adapter for button and dismiss callbacks: the returned lambda forwards each dialog to
     * the overridden invoke.
     */
    abstract class DialogCallback4Java {
        fun createDialogCallback(): (MaterialDialog) -> Unit {
            return { dialog -> invoke(dialog) }
        }

        abstract fun invoke(dialog: MaterialDialog)
    }
}
