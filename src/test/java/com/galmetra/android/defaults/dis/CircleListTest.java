/*
 * Drives TbcRecyclerView's load-more behaviour with 40 rows of 50 pixels in a 300 by 500 frame,
 * counting calls to an OnMoreListener. A long scroll reaches the end of the list, and small
 * scrolls back and forth make the list check its end again. The more-progress view's visibility is
 * checked after each change of listener state.
 */
package com.galmetra.android.defaults.dis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.api.OnMoreListener;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The circle lists' paging: a list scrolled to its end asks once for the next page, asks again
 * only when the screen has set the listener up after that page, and stops on the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleListTest {

    /**
     * Incremented by every onMoreAsked call, whatever its arguments.
     */
    private int asked;

    private final OnMoreListener moreListener = new OnMoreListener() {
        @Override
        public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
            asked++;
        }
    };

    @Test
    public void theEndOfTheListAsksOncePerPageUntilTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TbcRecyclerView list = new TbcRecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(300, 500));
        activity.setContentView(root);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowsAdapter(40));
        // Registered before the first layout, yet nothing may be asked until the list is scrolled.
        list.setupMoreListener(moreListener, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling is done on the inner RecyclerView found by its id inside TbcRecyclerView, not
        // on the wrapper.
        RecyclerView recyclerView = list.findViewById(R.id.dis_tbc_list);
        assertEquals(0, asked);

        // 40 rows of 50 pixels give 2000 pixels of content in a list 500 pixels tall, so this
        // scroll reaches the end. The small scroll after it must still leave the count at one.
        recyclerView.scrollBy(0, 100000);
        recyclerView.scrollBy(0, 100);
        assertEquals(1, asked);
        // Asking for a page shows the progress view.
        assertEquals(View.VISIBLE, list.getMoreProgressView().getVisibility());

        // Setting the listener up again after a page arrives hides the progress view. It also
        // re-arms the list, so returning to the end asks once more.
        list.setupMoreListener(moreListener, 1);
        assertEquals(View.GONE, list.getMoreProgressView().getVisibility());
        recyclerView.scrollBy(0, -100);
        recyclerView.scrollBy(0, 100);
        assertEquals(2, asked);

        // Removing the listener marks the last page: scrolling at the end no longer asks, so the
        // count stays at 2 and the progress stays hidden.
        list.removeMoreListener();
        list.hideMoreProgress();
        recyclerView.scrollBy(0, -100);
        recyclerView.scrollBy(0, 100);
        assertEquals(2, asked);
        assertEquals(View.GONE, list.getMoreProgressView().getVisibility());
    }

    /**
     * Every row is a TextView with a fixed height of 50 pixels, so the total scroll length is
     * predictable.
     */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
