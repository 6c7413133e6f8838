/*
 * Wraps the inflated refresh layout, list and loading-more view, and forwards the usual list and
 * refresh calls to them. Paging is driven by the internal scroll listener through
 * askForMoreIfNearEnd. That method reads the listener, threshold and loadingMore flag, which
 * setupMoreListener, removeMoreListener and hideMoreProgress set. The flag keeps at most one page
 * request open at a time.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.api.OnMoreListener;

/**
 * A RecyclerView inside a pull-to-refresh layout (id ptr_layout), with a "loading more" view at its
 * foot. When the list is scrolled to within itemsBeforeMore items of its end, the more listener is
 * asked once for the next page and the loading view shows; the screens set the listener up again
 * after each page that has a next one (which ends the wait), or remove it on the last page. Hiding
 * the loading view also ends the wait, so a failed page is asked for again on the next scroll.
 */
public class TbcRecyclerView extends FrameLayout {

    /**
     * All three are found in the inflated layout, so that layout must hold views with these ids
     * and types, or construction fails.
     */
    private final TbcSwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final View moreProgressView;

    private OnMoreListener onMoreListener;
    /**
     * How many items may remain below the last visible one before the next page is asked for.
     */
    private int itemsBeforeMore;
    /**
     * True from a page request until setupMoreListener or hideMoreProgress clears it; while it is
     * true, scrolling asks for nothing.
     */
    private boolean loadingMore;

    public TbcRecyclerView(Context context) {
        this(context, null);
    }

    public TbcRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dis_layout_tbc_recycler_view, this);
        swipeToRefresh = findViewById(R.id.ptr_layout);
        recyclerView = findViewById(R.id.dis_tbc_list);
        moreProgressView = findViewById(R.id.dis_tbc_more_progress);
        // Added once here; setOnScrollListener adds further listeners next to this one rather than
        // replacing it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                askForMoreIfNearEnd();
            }
        });
    }

    private void askForMoreIfNearEnd() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses can report the last visible item, so any
        // other layout manager never triggers paging.
        if (onMoreListener == null || loadingMore || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int total = layoutManager.getItemCount();
        // For example, 20 items, last visible position 17 and threshold 2 give 20 - 1 - 17 = 2, so
        // the next page is asked for. With nothing visible the position is -1, so an empty list
        // gives 0 - 1 + 1 = 0 and asks on its first scroll callback.
        if (total - 1 - lastVisible <= itemsBeforeMore) {
            // The flag is set before the listener runs, so a scroll arriving during the call does
            // not ask again.
            loadingMore = true;
            moreProgressView.setVisibility(View.VISIBLE);
            onMoreListener.onMoreAsked(total, itemsBeforeMore, lastVisible);
        }
    }

    public void setupMoreListener(OnMoreListener onMoreListener, int itemsBeforeMore) {
        this.onMoreListener = onMoreListener;
        this.itemsBeforeMore = itemsBeforeMore;
        // A new listener starts with no request pending, whatever the previous page left behind.
        loadingMore = false;
        hideMoreProgress();
    }

    public void removeMoreListener() {
        // Only the listener is cleared; the loading view and the flag stay as they are until
        // hideMoreProgress.
        onMoreListener = null;
    }

    public void hideMoreProgress() {
        moreProgressView.setVisibility(View.GONE);
        loadingMore = false;
    }

    public View getMoreProgressView() {
        return moreProgressView;
    }

    public TbcSwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setRefreshListener(TbcSwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * Touches on the list go to the listener first (a screen closes its comment bar on them).
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The listener goes on the inner RecyclerView, not on this frame, so it sees touches on
        // the list itself.
        recyclerView.setOnTouchListener(listener);
    }
}
