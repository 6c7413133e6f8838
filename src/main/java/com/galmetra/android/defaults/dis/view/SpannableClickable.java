/*
 * Base for the clickable name spans of the circle views. It fixes how the span is painted and
 * leaves the click action to each subclass.
 */
package com.galmetra.android.defaults.dis.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the given text colour, without the link underline. Subclasses say in
 * onClick what a click does.
 */
public abstract class SpannableClickable extends ClickableSpan {

    private final int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Replaces ClickableSpan's link styling entirely, so the span neither takes the link colour
     * nor keeps the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
