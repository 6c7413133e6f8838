/*
 * Shows a single row holding a custom horizontal scroll view of the first teacher's courses.
 * Tapping a course opens a course detail screen for it. The item count is one whenever the teacher
 * list is non-null, and binding fills the scroll view only at position zero, using the list entry
 * at index zero.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.domain.TeacherListInfo;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.view.TbcHorizontalScrollView;

import java.util.List;

public class ElsTeacherSeriesCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private Fragment mFragment;
	
	List<TeacherListInfo> listInfo;
	
	public ElsTeacherSeriesCourseAdapter(Fragment fragment, List<TeacherListInfo> listInfo) {
		this.mFragment = fragment;
		this.listInfo = listInfo;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View convertView = LayoutInflater.from(arg0.getContext()).inflate(R.layout.els_teacher_series_recycler_item, null);
		return new ViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only position zero is bound, so a non-null list must hold at least one teacher; further
		// teachers are never shown.
		if (position == 0 && holder instanceof ViewHolder) {
			final TeacherListInfo teacherListInfo = listInfo.get(position);
			ElsTeacherSeriesScrollAdapter adapter = 
					new ElsTeacherSeriesScrollAdapter(mFragment.getContext(), teacherListInfo.getCourseInfoRels());
			((ViewHolder)holder).scrollView.initDatas(adapter);
			
			((ViewHolder)holder).scrollView.setOnItemClickListener(new TbcHorizontalScrollView.OnItemClickListener() {
				
				@Override
				public void onClick(View view, int position) {
					Intent intent = new Intent();
					intent.setClass(mFragment.getContext(), ElsDetailNewActivity.class);
					intent.putExtra("courseId", teacherListInfo.getCourseInfoRels().get(position).getId());
                    // Started through the fragment, so the fragment's onActivityResult receives
                    // the result under request code 513.
                    mFragment.startActivityForResult(intent, 513);
				}
			});
		}
			
	}


	@Override
	public int getItemCount() {
		return listInfo == null ? 0 : 1;
	}

	private static class ViewHolder extends RecyclerView.ViewHolder {

		TbcHorizontalScrollView scrollView;

		public ViewHolder(View itemView) {
			super(itemView);
			scrollView = (TbcHorizontalScrollView) itemView
					.findViewById(R.id.els_teacher_series_item_horizontal_scroll);
		}

	}
}
