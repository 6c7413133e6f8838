/*
 * An image view whose height follows its width. When the ratio is nonzero, onMeasure sets the
 * height to exactly 9/16 of the measured width; when it is zero, the parent's height spec is used
 * unchanged.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RatioImageView extends AppCompatImageView {
    /**
     * Only whether this is zero matters to measuring; any nonzero value gives the same 9:16
     * height.
     */
    private float mRatio = 1f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is read from the spec whatever its mode, so with AT_MOST or UNSPECIFIED it may
        // not match the final width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math gives 320 px wide to 320 * 9 / 16 = 180 px tall, rounding down when the
        // width is not a multiple of 16.
        super.onMeasure(
                widthMeasureSpec,
                //比率非0时高度取宽度的9/16
                mRatio == 0 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY)
        );
    }
}
