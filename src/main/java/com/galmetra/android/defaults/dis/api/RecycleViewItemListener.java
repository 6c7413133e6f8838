/*
 * Click and long-click callbacks keyed by item position; onItemLongClick returns a boolean result.
 */
package com.galmetra.android.defaults.dis.api;

public interface RecycleViewItemListener {

    void onItemClick(int position);
    boolean onItemLongClick(int position);
}
