/*
 * A ViewPager whose one-argument page change always jumps without animation, and whose touch
 * interception survives an IllegalArgumentException thrown by the base class by logging it and
 * returning false, so the touch is left to the child views.
 */
package net.lanrolia.diooto.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private final String TAG = NoScrollViewPager.class.getSimpleName();

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Passing false here means callers of the short form never get a smooth scroll; the
        // two-argument form is needed to animate.
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "onInterceptTouchEvent() ", ex);
            ex.printStackTrace();
            return false;
        }
    }

}
