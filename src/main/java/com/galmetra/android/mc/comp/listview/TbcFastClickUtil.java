/*
 * Click throttling on an 800 ms window kept in one static timestamp, so every instance and both
 * static helpers share the same last-click time. isFastDoubleClick moves the timestamp only when
 * it lets a click through. isMoreClick moves it on every call, so a steady run of taps closer than
 * 800 ms stays blocked. Example: taps at 0, 500 and 900 ms pass, block, block under isMoreClick,
 * but pass, block, pass under isFastDoubleClick. onItemClick lets a tap on a view with a different
 * id through at once, and drops repeat taps on the same id that come within the window.
 */
package com.galmetra.android.mc.comp.listview;

import android.view.View;
import android.widget.AdapterView;

/**
 * 监听事件快速点击处理类
 *
 */
public abstract class TbcFastClickUtil implements AdapterView.OnItemClickListener
{

    public static final int MIN_CLICK_DELAY_TIME = 800;
    private static long mLastClickTime;

    /**
     * Id of the last item view that got through; -1 before any click.
     */
    private int mLastViewId = -1;

    public static boolean isFastDoubleClick()
    {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime > MIN_CLICK_DELAY_TIME)
        {
            mLastClickTime = time;
            return false;
        }
        return true;
    }

    public static boolean isMoreClick()
    {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime > MIN_CLICK_DELAY_TIME)
        {
            mLastClickTime = time;
            return false;
        }
        mLastClickTime = time;
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        long time = System.currentTimeMillis();
        final int viewId = view.getId();
        if (mLastViewId != viewId)
        {
            mLastViewId = viewId;
            mLastClickTime = time;
            onNoDoubleClick(parent, view, position, id);
            return;
        }
        else
        {

            if (time - mLastClickTime > MIN_CLICK_DELAY_TIME)
            {

                mLastClickTime = time;
                onNoDoubleClick(parent, view, position, id);
            }
        }
    }

    protected abstract void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id);

}
