/*
 * ViewGroup that turns a list of strings into TextView tags with rounded backgrounds. It places
 * them left to right and starts a new row when the next tag would pass the right padding edge.
 * onMeasure and onLayout apply the same wrapping rule and the same 10 dp spacing, so the measured
 * height matches the rows that are laid out. A click on a tag reports that tag's index in the list
 * to the listener, which is read at click time.
 */
package com.galmetra.android.defaults.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签云：文字标签按行排列，一行放不下时换行；点击标签回调其下标
 */
public class TagCloudView extends ViewGroup {
    /**
     * 10 dp, converted to pixels and truncated. It serves as the gap between tags and rows, the
     * tag padding and the corner radius.
     */
    private final int mSpacing = (int) (getResources().getDisplayMetrics().density * 10);
    private OnTagClickListener mListener;

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void setTags(List<String> tags) {
        // Old tags are removed first, so each call replaces the whole set and the indexes restart
        // at 0.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // Copying the index into a final local gives each click handler its own position.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextColor(Color.rgb(102, 102, 102));
            // Horizontal padding is the full spacing and vertical padding is half of it: with 30
            // px spacing that is 30 px and 15 px.
            tag.setPadding(mSpacing, mSpacing / 2, mSpacing, mSpacing / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(mSpacing);
            bg.setColor(Color.rgb(242, 242, 242));
            tag.setBackground(bg);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // measureChild subtracts this view's padding from the specs, so a single tag is
            // limited to the inner width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wraps only when the row already holds something, so a tag wider than maxWidth
            // gets a row of its own instead of leaving an empty row. Example: maxWidth 300,
            // spacing 30, tags 120 and 150 wide. After the first tag lineWidth is 150, and 150 +
            // 150 is not over 300, so both tags share a row.
            if (lineWidth > 0 && lineWidth + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The spacing is added after every tag, so lineWidth carries a trailing gap that
            // counts against the next tag's fit test.
            lineWidth += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Only wraps add earlier rows, so the last row is added here. With no children, the height
        // is just the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the full spec size. Height goes through resolveSize, so an EXACTLY
        // spec overrides it and an AT_MOST spec caps it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same test as in onMeasure, since x is the left padding plus the row's widths and
            // gaps. "x greater than the left padding" means the row is not empty.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
