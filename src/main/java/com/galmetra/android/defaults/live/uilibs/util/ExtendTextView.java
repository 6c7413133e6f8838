/*
 * TextView that turns a finger lift on one of its compound drawables into a callback with that
 * side's index. onTouchEvent asks drawableAt for the side that was hit and consumes the event only
 * on a hit. Every other touch goes to normal TextView handling.
 */
package com.galmetra.android.defaults.live.uilibs.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可点击四周图标的 TextView：抬手落在某个 compound drawable 上时回调它的下标（0 左，1 上，2 右，3 下）
 */
public class ExtendTextView extends AppCompatTextView {
    private DrawableClickListener mListener;

    public interface DrawableClickListener {
        void onDrawableClick(int i);
    }

    public ExtendTextView(Context context) {
        super(context);
    }

    public ExtendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so a press that starts elsewhere and lifts on an icon still
        // counts as a click.
        if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            int index = drawableAt(event.getX(), event.getY());
            if (index >= 0) {
                mListener.onDrawableClick(index);
                // Returning true consumes the lift, so the normal TextView handling of it is
                // skipped.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hit test by edge strips: left and right are tested before top and bottom, so in a corner the
     * side drawable wins. Example: with left padding 10 and a left icon 40 wide, a lift at x 45 is
     * within 50 and returns 0.
     */
    private int drawableAt(float x, float y) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
            return 0;
        }
        // Measured from the right edge: width 300, right padding 10 and an icon 40 wide give a hit
        // for x at or above 250.
        if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
            return 2;
        }
        if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
            return 1;
        }
        if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
            return 3;
        }
        return -1;
    }
}
