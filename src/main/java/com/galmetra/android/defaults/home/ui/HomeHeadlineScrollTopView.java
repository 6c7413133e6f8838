/*
 * Vertical ticker that cycles daily headlines one row at a time. setData builds a row per
 * headline, clamps the view to one row height and starts a Handler loop. Each tick animates a
 * one-row scroll through the Scroller, which computeScroll applies frame by frame, then rotates
 * scrollList and rebinds the rows. The list passed to setData is kept and rotated in place, and
 * cancelAuto stops the loop.
 */
package com.galmetra.android.defaults.home.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.List;

public class HomeHeadlineScrollTopView extends LinearLayout {

	private final int SCROLL_SPEED = 1000;
	private final int SHOW_DURING = 2500;
	private final int HEIGHT = 35;
	private Scroller mScroller;
	private List<DailyHeadline> scrollList;
	private OnAdapterClickListener<DailyHeadline> click;
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Removing pending messages before queuing the next one keeps ticks from piling up.
			mHandler.removeMessages(0);
			smoothScrollBy(0, DensityUtils.dpToPx(getContext(), HEIGHT));
			resetView();
			mHandler.sendEmptyMessageDelayed(0, SHOW_DURING);
		}
	};

	public HomeHeadlineScrollTopView(Context context) {
		super(context);
		init();
	}
	
	public HomeHeadlineScrollTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		mScroller = new Scroller(getContext());
	}
	
	public void setData(List<DailyHeadline> scrollList) {
		this.scrollList = scrollList;
		if(scrollList!=null){
			// Old rows are dropped so rows from a previous list are not reused.
			removeAllViews();
			int size = scrollList.size();
			// 只有一个每日头条的时候不滚动
			if(size==1){
				addContentView(0);
			}else{
				for (int i = 0; i < size; i++) {
					addContentView(i);
				}
				getLayoutParams().height = DensityUtils.dpToPx(getContext(), HEIGHT);
				
				// 开启滚动
				// 先关闭上次的
				cancelAuto();
				// 在开启
				mHandler.sendEmptyMessageDelayed(0, SHOW_DURING);
				// 默认滚动一个view的高度
				smoothScrollBy(0, DensityUtils.dpToPx(getContext(), HEIGHT));
			}
		}
	}
	
	public void setClickListener(OnAdapterClickListener<DailyHeadline> click){
		this.click=click;
	}

	// 把被移除的item显示的内容放到最后一个
	private void resetView() {
		DailyHeadline daily = scrollList.get(0);
		scrollList.remove(0);
		scrollList.add(daily);
		for (int i = 0; i < scrollList.size(); i++) {
			addContentView(i);
		}
	}

	public void cancelAuto() {
		mHandler.removeMessages(0);
	}
	
	
	private void addContentView(int index) {
		ViewHolder holder;
		// Existing rows are rebound instead of re-inflated, and the click listener is replaced
		// too, so it reports the headline now bound to that row.
		if (index >= getChildCount()) {
			holder = new ViewHolder();
			View v = View.inflate(getContext(), R.layout.home_headline_item,
					null);
			holder.nameTv = (TextView) v.findViewById(R.id.home_headline_item_content);
			v.setTag(holder);
			addView(v, LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), HEIGHT));
		} else {
			holder = (ViewHolder) getChildAt(index).getTag();
		}
		final DailyHeadline daily = scrollList.get(index);
		holder.nameTv.setText(daily.getTitle());
		holder.nameTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(click != null){
					click.onAdapterClick(null, daily);
				}
			}
		});
	}
	
	public void smoothScrollBy(int dx, int dy) {
		// Each scroll starts at y 0, not at the current offset. With [A,B,C] the first scroll
		// shows B. On the next tick the scroll restarts at 0 and resetView rebinds the rows to
		// [B,C,A], so B stays in place while C slides in.
		mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, SCROLL_SPEED);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// postInvalidate asks for another frame while the Scroller is still running.
			postInvalidate();
		}
		super.computeScroll();
	}

	private class ViewHolder {
		TextView nameTv;
	}
	
	public interface OnAdapterClickListener<T> { 
		
	    /**
	     * adapter view中item被点击时使用
	     */
	    void onAdapterClick(View view, T t);  	
	} 

}
