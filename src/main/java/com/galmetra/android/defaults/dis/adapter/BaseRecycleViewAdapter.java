/*
 * Subclasses supply onCreateViewHolder, onBindViewHolder and getItemCount. This base only stores
 * the item list and the click listener that those methods use.
 */
package com.galmetra.android.defaults.dis.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.dis.api.RecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base holding the item list (datas) and the item click listener that the
 * subclasses bind against. setDatas keeps the given list by reference; callers append to
 * getDatas() and then call notifyDataSetChanged.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> datas = new ArrayList<T>();

    protected RecycleViewItemListener itemListener;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        // No notify call is made here, so the caller must trigger the refresh after replacing the
        // list.
        this.datas = datas;
    }

    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
