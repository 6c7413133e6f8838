/*
 * Supplies course cards to the custom horizontal scroll view. It gives a count and, for each
 * position, a freshly inflated view with a cover image, a title and edge borders. It extends no
 * framework adapter class.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;

import java.util.List;

public class ElsTeacherSeriesScrollAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private List<ElsCourseInfo> courseInfos;
	
	public ElsTeacherSeriesScrollAdapter(Context context, List<ElsCourseInfo> courseInfos) {
		this.mContext = context;
		this.courseInfos = courseInfos;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Expects a non-null course list, because the size is read directly.
	 */
	public int getCount() {
		return courseInfos.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each call inflates a new view and holder, using parent only for
		// layout parameters.
		ViewHolder holder = new ViewHolder();
		View view = mInflater.inflate(R.layout.els_teacher_series_course_list_item, parent, false);
		holder.courseCoverImg = (ImageView) view.findViewById(R.id.els_teacher_series_img);
		holder.courseNameText = (TextView) view.findViewById(R.id.els_teacher_series_course_name);
		holder.leftBorder = (View) view.findViewById(R.id.els_teacher_series_course_list_left_border);
		holder.rigthBorder = (View) view.findViewById(R.id.els_teacher_series_course_list_right_border);
		
		ImageLoader.setRoundCornerCoverImage(holder.courseCoverImg, courseInfos.get(position).getCoverImgUrl(), R.drawable.els_cover_default_transverse_img);
		holder.courseNameText.setText(courseInfos.get(position).getCourseTitle());
		
		// The left border appears only on the first card and the right border only on the last, so
		// a list of one course shows both. With three courses, index 0 gets the left border, index
		// 2 the right, and index 1 neither.
		if (position == 0) {
			holder.leftBorder.setVisibility(View.VISIBLE);
		} else {
			holder.leftBorder.setVisibility(View.GONE);
		}
		if (position == courseInfos.size() - 1 ) {
			holder.rigthBorder.setVisibility(View.VISIBLE);
		} else {
			holder.rigthBorder.setVisibility(View.GONE);
		}
		
		return view;
	}

	private class ViewHolder {

		ImageView courseCoverImg;
		
		TextView courseNameText;
		
		View leftBorder;
		
		View rigthBorder;
	}
}
