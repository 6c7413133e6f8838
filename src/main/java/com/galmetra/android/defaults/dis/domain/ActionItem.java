/*
 * Holds a title and an optional Drawable for one action entry. The constructors take them either
 * as raw values or by looking them up in a Context's resources.
 */
package com.galmetra.android.defaults.dis.domain;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Drawable drawable, CharSequence title) {
        mDrawable = drawable;
        mTitle = title;
    }

    /**
     * Leaves mDrawable null, so code that reads it must handle a missing icon.
     */
    public ActionItem(CharSequence title) {
        mDrawable = null;
        mTitle = title;
    }

    /**
     * Constructor
     */
    public ActionItem(Context context, int titleId, int drawableId) {
        // Both lookups throw Resources.NotFoundException when an id does not exist.
        mTitle = context.getResources().getText(titleId);
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, CharSequence title, int drawableId) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    public void setItemTv(CharSequence charSequence){
        this.mTitle = charSequence;
    }
}
