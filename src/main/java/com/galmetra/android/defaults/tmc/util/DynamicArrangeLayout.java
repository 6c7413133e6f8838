/*
 * Builds rows of tag TextViews inside a vertical bar, starting a new row when the next tag's
 * estimated width would pass the screen width minus the bar's padding. For hot tags, a cursor kept
 * between calls makes each call show the next batch of ten. Every tag click goes to the
 * OnClickTabListener given at construction.
 */
package com.galmetra.android.defaults.tmc.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lays search tags out as tappable texts in rows that wrap at the screen width, inside a vertical
 * bar. Hot tags show ten at a time, the next ten on every call (back to the first ten after the
 * last); history tags all show.
 */
public class DynamicArrangeLayout {

    public static final int HOT_TAGS = 0;
    public static final int HISTORY_TAG = 1;

    private static final int HOT_TAGS_BATCH = 10;

    private OnClickTabListener mOnClickTabListener;

    /** Index of the first hot tag of the next batch. */
    private int mHotTagsStart = 0;

    public DynamicArrangeLayout(OnClickTabListener onClickTabListener) {
        mOnClickTabListener = onClickTabListener;
    }

    public void arrangeL(int type, List<String> tags, LinearLayout bar) {
        bar.removeAllViews();
        // An empty list only clears the bar and leaves the hot-tag cursor unchanged.
        if (tags.isEmpty()) {
            return;
        }
        List<String> shownTags = tags;
        if (type == HOT_TAGS) {
            // Wraps back to the start when the previous batch reached the end or the list shrank.
            // With 25 tags, successive calls show 0-9, 10-19, 20-24, then 0-9 again.
            if (mHotTagsStart >= tags.size()) {
                mHotTagsStart = 0;
            }
            int end = Math.min(mHotTagsStart + HOT_TAGS_BATCH, tags.size());
            shownTags = tags.subList(mHotTagsStart, end);
            mHotTagsStart = end;
        }

        Context context = bar.getContext();
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        // The width limit comes from the screen, not from the bar's own measured width.
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels
                - bar.getPaddingLeft() - bar.getPaddingRight();
        LinearLayout row = null;
        int rowWidth = 0;
        for (final String tag : shownTags) {
            TextView tagTv = new TextView(context);
            tagTv.setText(tag);
            tagTv.setTextColor(0xFF333333);
            tagTv.setBackgroundColor(0xFFF0F0F0);
            tagTv.setPadding(space, space / 2, space, space / 2);
            tagTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickTabListener.onClickText(tag);
                }
            });
            // The estimate is the text width plus both side paddings and the right margin, 3 *
            // space. With space at 16 px, a 100 px text counts as 148 px.
            int tagWidth = (int) tagTv.getPaint().measureText(tag) + 3 * space;
            if (row == null || rowWidth + tagWidth > maxWidth) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                bar.addView(row);
                rowWidth = 0;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, space / 2, space, space / 2);
            row.addView(tagTv, params);
            rowWidth += tagWidth;
        }
    }

    public interface OnClickTabListener {
        void onClickText(String text);
    }
}
