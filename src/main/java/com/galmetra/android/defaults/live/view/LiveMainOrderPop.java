/*
 * Popup with a two-option radio group that sets the list order for one status tab. The constructor
 * reads the order saved for this status and user and preselects the matching button. Each later
 * change saves the new value under the same key and passes the order and status to the listener.
 * The listener is read when a change happens, so it may be set after construction.
 */
package com.galmetra.android.defaults.live.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import razerdp.basepopup.BasePopupWindow;

/**
 * 直播列表排序：1 按开始时间，2 按观看人数。选中的排序按“live_main_order + 状态 + 用户 id”保存（列表首次加载时读取），
 * 并回调给当前标签页
 */
public class LiveMainOrderPop extends BasePopupWindow {
    public static final int ORDER_BY_TIME = 1;
    public static final int ORDER_BY_WATCH = 2;

    private final String mStatus;
    private LiveOrderByOnClickListener mListener;

    public interface LiveOrderByOnClickListener {
        void setOrderValue(int orderValue, String status);
    }

    public LiveMainOrderPop(Context context, String status) {
        super(context);
        mStatus = status;
        RadioGroup group = getContentView().findViewById(R.id.live_main_order_group);
        // Any stored value other than 2 selects the time option, including a missing value that
        // defaults to 1. The check runs before the change listener is attached, so the
        // preselection neither saves nor notifies.
        group.check(TbcSharedpreferences.get(orderKey(), ORDER_BY_TIME) == ORDER_BY_WATCH
                ? R.id.live_main_order_watch : R.id.live_main_order_time);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the watch button maps to time order.
                int order = checkedId == R.id.live_main_order_watch ? ORDER_BY_WATCH : ORDER_BY_TIME;
                TbcSharedpreferences.save(orderKey(), order);
                if (mListener != null) {
                    mListener.setOrderValue(order, mStatus);
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.live_main_order_pop);
    }

    private String orderKey() {
        // The key joins the status with the value of getUserId_2, so each status and each such
        // value keeps its own saved order.
        return "live_main_order" + mStatus + MainApplication.getUserId_2();
    }

    public void setLiveOrderByOnClickListener(LiveOrderByOnClickListener listener) {
        mListener = listener;
    }
}
