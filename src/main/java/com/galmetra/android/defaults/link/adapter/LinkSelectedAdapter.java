/*
 * Shows a list of contacts as round avatar images in a RecyclerView. On each bind the row's view
 * is tagged with its adapter position. The adapter itself is the click handler for every row: it
 * reads that tag back, looks up the contact and hands it to an optional item listener. setData
 * swaps in a new list and redraws every row.
 */
package com.galmetra.android.defaults.link.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LinkSelectedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    protected Context mContext;

    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called; setData stores
     * the caller's list reference rather than a copy.
     */
    private List<EimContacts> data ;

    public LinkSelectedAdapter(final Context mContext) {
        this.mContext = mContext;
        this.data = new ArrayList<EimContacts>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with no parent, so layout attributes on the item's root are not resolved
        // against the RecyclerView.
        View inflate = View.inflate(parent.getContext(), R.layout.link_selected_list_item, null);
        // One shared listener serves all rows; it finds the row from the position tag set in
        // onBindViewHolder.
        inflate.setOnClickListener(this);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Holder) {
            ((Holder) holder).bind(data.get(position));
            // The tag is reset on every bind because holders are recycled, e.g. a view first bound
            // at position 0 and later rebound at 5 reports 5 when clicked.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<EimContacts> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private class Holder extends RecyclerView.ViewHolder {

        private ImageView link_contacts_headImg;

        public Holder(final View itemView) {
            super(itemView);
            link_contacts_headImg = itemView.findViewById(R.id.link_contacts_headImg);
        }

        /**
         * 绑定数据
         */
        public void bind(EimContacts data) {
            String faceUrl = data.getFaceUrl();
            ImageLoader.setRoundImageView(link_contacts_headImg, faceUrl, R.drawable.link_terminal, mContext);
        }
    }

    /**
     * 设置条目点击事件
     */
    private onItemClickListener mOnItemClickListener;

    /**
     * Passing null makes clicks do nothing, because onClick checks the listener first.
     */
    public void setOnItemClickListener(final onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(final View v) {
        if (mOnItemClickListener != null) {
            // The cast relies on the Integer tag written in onBindViewHolder, so it holds the
            // position from the view's latest bind.
            int position = (int) v.getTag();
            // The listener gets the contact object itself, not its index.
            mOnItemClickListener.onClick(data.get(position));
        }
    }

    public interface onItemClickListener{
        void onClick (EimContacts item);
    }
}
