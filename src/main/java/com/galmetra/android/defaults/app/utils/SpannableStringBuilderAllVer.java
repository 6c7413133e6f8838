/*
 * A SpannableStringBuilder whose append methods return this subclass, so calls can be chained.
 * Null text is skipped rather than appended, and the three-argument append puts a span on just the
 * newly appended text.
 */
package com.galmetra.android.defaults.app.utils;

import android.text.SpannableStringBuilder;

public class SpannableStringBuilderAllVer extends SpannableStringBuilder {


    public SpannableStringBuilderAllVer() {
        super("");
    }

    public SpannableStringBuilderAllVer(CharSequence text) {
        super(text, 0, text.length());
    }

    public SpannableStringBuilderAllVer(CharSequence text,
                           int start, int end) {
        super(text, start, end);
    }

    public SpannableStringBuilderAllVer append(CharSequence text) {
        if (text == null) {
            return this;
        }
        int start = length();
        // Inserting at the current length is an append; replace returns the builder itself, hence
        // the cast.
        return (SpannableStringBuilderAllVer) replace(start, start, text, 0, text.length());
    } 

    public SpannableStringBuilderAllVer append(CharSequence text, Object what, int flags) {
        if (text == null) {
            return this;
        }
        // start is taken before appending so the span covers exactly the new range.
        int start = length();
        append(text);
        setSpan(what, start, length(), flags);
        return this;
    }


}
