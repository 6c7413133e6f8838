// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter: the adapter the app's swipe list extends;
// the app calls none of its drag or swipe members (its swipe menus come from SwipeRecyclerView), so here it is a
// BaseQuickAdapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
