/*
 * Shows the chosen contacts as rounded avatars in a RecyclerView and reports which one was tapped.
 * The adapter itself is the click listener for every item view, attached when the view is created.
 * Each bind stores the item's position in the view's tag, and onClick reads that tag back to find
 * the contact in the current list.
 */
package com.galmetra.android.defaults.link.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkCallSelectedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Starts empty, so getItemCount is 0 until setData runs; setData stores the given list itself,
     * not a copy, and that list is read on bind and click.
     */
    private List<EimContacts> data = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.link_selected_list_item, null);
        view.setOnClickListener(this);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof Holder){
            ((Holder) holder).bind(data.get(position));
            ((Holder) holder).itemView.setTag(position);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    private class Holder extends RecyclerView.ViewHolder {
        private ImageView link_contacts_headImg;

        public Holder(View itemView) {
            super(itemView);
            link_contacts_headImg = (ImageView) itemView.findViewById(R.id.link_contacts_headImg);
        }



        public void bind(EimContacts contacts) {
            String faceUrl = contacts.getFaceUrl();
            // Both sides use the mc_dp_38 dimension and the corners mc_dp_2, with the terminal
            // drawable as the fallback image.
            ImageLoader.setRoundCornerCoverImage(link_contacts_headImg, faceUrl, R.drawable.link_terminal, ResourcesUtils.getDimen(R.dimen.mc_dp_38),ResourcesUtils.getDimen(R.dimen.mc_dp_38),ResourcesUtils.getDimen(R.dimen.mc_dp_2));
        }
    }


    public void setData(List<EimContacts> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    private onItemClickListener mOnItemClickListener;
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // This cast depends on the tag set in onBindViewHolder; with no listener set, taps do
            // nothing.
            int position = (int) v.getTag();
            mOnItemClickListener.onClick(data.get(position));
        }
    }

    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface onItemClickListener {
        void onClick(EimContacts contacts);
    }
}
