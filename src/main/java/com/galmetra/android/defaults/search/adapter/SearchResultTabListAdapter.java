/*
 * Backs the search screen's row of result tabs: the activity supplies a list of TabInfo, and each
 * row shows the tab name plus a cursor image that is visible only for the selected tab. Selection
 * lives on the TabInfo objects themselves. updateData resets it to the first tab, and setSelected
 * moves it and redraws. Taps are not handled here but forwarded by position to the registered
 * OnTabClickListener, so the caller decides what a click means.
 */
package com.galmetra.android.defaults.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.search.domain.TabInfo;

import java.util.List;

public class SearchResultTabListAdapter extends BaseAdapter {

    /**
     * Held by reference, so selection flags are written into the caller's TabInfo objects; stays
     * null until a non-empty list arrives.
     */
    private List<TabInfo>         mTabInfos;
    private LayoutInflater        inflater;
    private OnTabClickListener    mOnTabClickListener;

    public SearchResultTabListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Null or empty input is ignored and the previous tabs are kept. No redraw is requested here,
     * so the caller must set or refresh the adapter afterwards.
     */
    public void updateData(List<TabInfo> currentTabInfos) {
        if (ListUtil.isNotEmptyList(currentTabInfos)) {
            this.mTabInfos = currentTabInfos;
            setDefaultSelected();
        }
    }

    @Override
    public int getCount() {
        return mTabInfos == null ? 0 : mTabInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid after updateData has supplied a list, with position in 0..getCount()-1.
        return mTabInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModelViewHolder mViewHolder;
        // A recycled row already carries its holder as a tag, so the findViewById lookups run only
        // once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_tab_item, parent, false);
            mViewHolder = initViewholder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ModelViewHolder) convertView.getTag();
        }
        TabInfo info = mTabInfos.get(position);
        mViewHolder.tabNameTv.setText(info.getTabName());
        // INVISIBLE rather than GONE keeps the cursor's space, so rows keep the same height
        // whether selected or not.
        mViewHolder.tabCursorIv.setVisibility(info.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set on every bind so that a recycled row reports its current position,
        // not the one it was first built for.
        mViewHolder.tabLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Exactly one tab ends up selected when position is in range; an out-of-range position leaves
     * every tab deselected.
     */
    public void setSelected(int position) {
        if (ListUtil.isNotEmptyList(mTabInfos))
            for (int i = 0; i < mTabInfos.size(); i++) {
                TabInfo info = mTabInfos.get(i);
                if (i == position)
                    info.setSelected(true);
                else
                    info.setSelected(false);
            }
        this.notifyDataSetChanged();
    }
    
    
    /**
     * Selects index 0; for a list of three tabs the flags become true, false, false.
     */
    private void setDefaultSelected(){
        if (ListUtil.isNotEmptyList(mTabInfos))
            for (int i = 0; i < mTabInfos.size(); i++) {
                TabInfo info = mTabInfos.get(i);
                if (i == 0)
                    info.setSelected(true);
                else
                    info.setSelected(false);
            }
    }

    private class ModelViewHolder {
        TextView tabNameTv;
        ImageView tabCursorIv;
        LinearLayout tabLayout;
    }

    private ModelViewHolder initViewholder(View convertView) {
        ModelViewHolder mHolder = new ModelViewHolder();
        mHolder.tabNameTv = (TextView) convertView.findViewById(R.id.app_tab_title_tv);
        mHolder.tabCursorIv = (ImageView) convertView.findViewById(R.id.app_tab_cursor_iv);
        mHolder.tabLayout = (LinearLayout) convertView.findViewById(R.id.app_tab_item_layout);
        return mHolder;
    }
    
    public void setOnTabClickListener(OnTabClickListener mOnTabClickListener) {
        this.mOnTabClickListener = mOnTabClickListener;
    }
    
    public interface OnTabClickListener{
        void onTabClick(int position);
    }
}
