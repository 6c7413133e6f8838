/*
 * Shows the user's learning courses in a TbcListView through TmcMainLearningFragmentListAdapter,
 * which starts loading when the view is created. Tapping a course sets the shared static
 * TmcConstants.ENTRANCE_TYPE and asks the presenter to load that course by id. The two navigation
 * methods are the view callbacks the presenter can use to open either the action review screen or
 * the multitask and details screen.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.tmc.adapter.TmcMainLearningFragmentListAdapter;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcMainLearningPresenter;
import com.galmetra.android.defaults.tmc.view.TmcMainLearningView;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TmcMainLearningFragment extends BaseMVPFragment<TmcMainLearningPresenter>implements TmcMainLearningView{
	
	public static TmcMainLearningFragment newInstance(){
		return new TmcMainLearningFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected TmcMainLearningPresenter initPresenter() {
		return new TmcMainLearningPresenter(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tmc_main_learning_fragment, container, false);
		
		TbcListView listView = (TbcListView)view.findViewById(R.id.tmc_main_learning_fragment_listview);
		TmcMainLearningFragmentListAdapter adapter = new TmcMainLearningFragmentListAdapter(listView,this);
		listView.setAdapter(adapter);
		adapter.updateData(true);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// This is set before the null check, so any tap changes the static value that
				// TmcMainActivity later uses as its extra key.
				TmcConstants.ENTRANCE_TYPE = "course_centre";
				TimeMicroCourse timeMicroCourse = (TimeMicroCourse)parent.getItemAtPosition(position);
				// A null item is ignored and no load is requested.
				if (timeMicroCourse == null) {
					return;
				}
				mPresenter.loadData(timeMicroCourse.getId());
			}
		});
		return view;
	}
	@Override
	public void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse) {
		Intent intent =new Intent(getActivity(),TmcActionReviewActivity.class);
		intent.putExtra("courseName", timeMicroCourse.getCourseTitle());
		// The target screen gets only the title and id, under the keys "courseName" and
		// "courseId".
		intent.putExtra("courseId", timeMicroCourse.getId());
		startActivity(intent);
		
	}
	@Override
	public void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TmcCourseMultitaskAndDetailsActivity.class);
		// The whole course object goes in the extra, which compiles only because TimeMicroCourse
		// fits a Serializable or Parcelable putExtra overload.
		intent.putExtra("TimeMicroCourse", timeMicroCourse);
		// If the details activity is already in the task, the activities above it are closed and
		// it is brought to the front.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
