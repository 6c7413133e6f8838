/*
 * Lists chat groups in a RecyclerView, each row showing a fixed group icon and the group name, and
 * reports a tapped group's id and name to the OnGroupClickListener.
 */
package com.galmetra.android.defaults.eim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.eim.domain.EimGroup;

import java.util.ArrayList;
import java.util.List;

public class EimGroupListAdapter extends RecyclerView.Adapter<EimGroupListAdapter.GroupViewHolder> {

	/**
	 * Starts empty so getItemCount works before updateData; updateData may still set it to null,
	 * which getItemCount treats as zero rows.
	 */
	private List<EimGroup> mEimGroups = new ArrayList<>();

	private OnGroupClickListener mOnGroupClickListener;

	@Override
	public EimGroupListAdapter.GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eim_group_list_item, null);
		return new GroupViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return mEimGroups == null ? 0 : mEimGroups.size();
	}

	/**
	 * Replaces the list reference rather than copying it, then rebinds every row.
	 */
	public void updateData(List<EimGroup> list) {
		this.mEimGroups = list;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(EimGroupListAdapter.GroupViewHolder holder, int position) {
		final EimGroup group = mEimGroups.get(position);
		// Every group gets the same icon; only the name varies per row.
		holder.icon.setImageResource(R.drawable.eim_group_bg);
		holder.name.setText(group.getGroupName());
		// The listener is called without a null check, so setOnGroupClickListener must run before
		// any row is tapped.
		holder.itemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnGroupClickListener.onGroupItemlick(group.getGroupId(), group.getGroupName());
			}
		});
	}

	public void setOnGroupClickListener(OnGroupClickListener listener) {
		this.mOnGroupClickListener = listener;
	}

	public class GroupViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView name;
		RelativeLayout itemLayout;

		public GroupViewHolder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.eim_group_item_icon_iv);
			name = (TextView) view.findViewById(R.id.eim_group_item_name_tv);
			itemLayout = (RelativeLayout) view.findViewById(R.id.eim_group_item_layout);
		}
	}

	public interface OnGroupClickListener {
		void onGroupItemlick(String groupId, String groupName);
	}
}
