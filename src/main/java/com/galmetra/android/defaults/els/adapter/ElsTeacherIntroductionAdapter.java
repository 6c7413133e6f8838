/*
 * Fills a list with one row per teacher, showing a round head image, the name and the
 * introduction, plus a horizontal strip of that teacher's courses. Rows are recycled through a
 * ViewHolder kept in each row's tag. Each bind either builds a fresh RecyclerView adapter for the
 * row's course list or, when the teacher has no course list, hides the course label and strip. The
 * fragment supplies the inflater and the context, and is also passed to image loading and to the
 * course strip adapter.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.els.domain.TeacherListInfo;

import java.util.ArrayList;
import java.util.List;

public class ElsTeacherIntroductionAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private Fragment mFragment;

	/**
	 * Never null after construction: a null argument is replaced by an empty list, so the adapter
	 * shows zero rows.
	 */
	List<TeacherListInfo> listInfos;

	public ElsTeacherIntroductionAdapter(Fragment fragment,
			List<TeacherListInfo> listInfos) {
		this.mFragment = fragment;
		this.listInfos = listInfos;
		// The inflater and the context both come from the fragment's activity, so the fragment
		// must be attached when the adapter is built.
		this.mInflater = LayoutInflater.from(fragment.getActivity());
		this.mContext = fragment.getActivity();
		if(listInfos == null){
			this.listInfos = new ArrayList<TeacherListInfo>();
		}
	}

	@Override
	public int getCount() {
		return listInfos != null ? listInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.els_teacher_introduction_listview_item, null);
			holder = new ViewHolder();
			holder.imageViewHead = (ImageView) convertView
					.findViewById(R.id.els_intro_item_teacher_head_img);
			holder.tvTeacherName = (TextView) convertView
					.findViewById(R.id.els_intro_item_teacher_name);
			holder.tvTeacherIntroduction = (TextView) convertView
					.findViewById(R.id.els_intro_item_teacher_abstract);
			holder.tvTeacherSeriesCourse = (TextView) convertView
					.findViewById(R.id.els_intro_item_teacher_course_series);
			holder.recyclerView = (RecyclerView) convertView
					.findViewById(R.id.els_intro_item_teacher_course);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.setRoundImageView(holder.imageViewHead, listInfos.get(position).getFaceUrl() , R.drawable.user_head_img_default_cover, mFragment);
		holder.tvTeacherName.setText(listInfos.get(position).getTeacherName());
		holder.tvTeacherIntroduction.setText(listInfos.get(position)
				.getTeacherIntroduce());
		// A null course list hides both the series label and the strip, while an empty but
		// non-null list still shows them. Both branches set visibility because a recycled row may
		// carry the state left by another teacher.
		if (listInfos.get(position).getCourseInfoRels() != null) {
			// A new horizontal layout manager and a new adapter are made on every bind, so a
			// recycled row never keeps the previous teacher's courses.
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(
					mFragment.getActivity());
			mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
			holder.recyclerView.setLayoutManager(mLayoutManager);
			ElsTeacherCourseRecyclerViewAdapter adapter = new ElsTeacherCourseRecyclerViewAdapter(
					listInfos.get(position).getCourseInfoRels(), mFragment);
			holder.recyclerView.setAdapter(adapter);
			holder.tvTeacherSeriesCourse.setVisibility(View.VISIBLE);
			holder.recyclerView.setVisibility(View.VISIBLE);
		} else {
			holder.tvTeacherSeriesCourse.setVisibility(View.GONE);
			holder.recyclerView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	private static class ViewHolder {

		ImageView imageViewHead;

		TextView tvTeacherName;

		TextView tvTeacherIntroduction;

		TextView tvTeacherSeriesCourse;

		RecyclerView recyclerView;

	}
}
