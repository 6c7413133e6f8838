/*
 * Shows a time micro course in one frame, either as a detail fragment or as a multitask course
 * fragment, chosen from the launch extras. initData reads the extras. When TmcUtil.isDetalFragment
 * accepts the detail_fragment extra, the detail fragment is built from the course id, name and URL
 * strings; otherwise viewDistribute chooses by the number of course items. Each fragment is pushed
 * onto the back stack and sets the two entry flags, which onBackPressedSupport reads to decide
 * between finishing and popping. A fragment registers through setSelectedFragment so that it is
 * asked about back presses first.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.util.TmcUtil;

public class TmcCourseMultitaskAndDetailsActivity extends BaseAppCompatActivity implements BackHandledFragment.BackHandledInterface {

	private BackHandledFragment mBackHandedFragment;
	private TimeMicroCourse timeMicroCourse;
	private String detailFragment;
	private String courseId;
	private String courseName;
	private String detailUrl;
	private int itemPosition;
	/**
	 * True when a detail fragment was opened without the multitask list before it. With a
	 * single-item course this is true and isMultitaskEndterDetails is false, so back finishes the
	 * activity.
	 */
	public Boolean isEndterDetails = false;
	/**
	 * Set once the multitask list has been shown; after that, opening details leaves
	 * isEndterDetails false.
	 */
	public Boolean isMultitaskEndterDetails = false;
	/**
	 * Set to the most recently initialised activity at the end of initData.
	 */
	public static TmcCourseMultitaskAndDetailsActivity instance;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		setContentView(R.layout.tmc_course_frame);
		initData();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		timeMicroCourse = bundle.getParcelable("TimeMicroCourse");
		detailFragment = bundle.getString("detail_fragment",null);
		courseId = bundle.getString("courseId");
		if (TmcUtil.isDetalFragment(detailFragment)) {
			courseName = bundle.getString("courseName");
			detailUrl = bundle.getString("detail_url");
			initTmcCourseDetailFragment(timeMicroCourse,0);
		} else {
			viewDistribute();
		}
		instance = this;
	}

	private void viewDistribute() {
		// A null or empty item list adds no fragment, because a size of 0 matches neither branch.
		if (null != timeMicroCourse.getCourseItems()) {
			if (timeMicroCourse.getCourseItems().size() == 1) {
				initTmcCourseDetailFragment(timeMicroCourse, 0);
			} else if (timeMicroCourse.getCourseItems().size() > 1) {
				initTmcMultitaskCourseFragment(timeMicroCourse);
			}
		}
	}

	/**
	 * 初始化微课详情
	 * 
	 * @param itemPosition
	 */
	private void initTmcCourseDetailFragment(TimeMicroCourse timeMicroCourse, int itemPosition) {
		// Must be set before the transaction so the back handler sees the state of the current
		// entry.
		isEndterDetails = !isMultitaskEndterDetails;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// In detail_fragment mode the course and position arguments are ignored, and the fragment
		// is built from the string extras instead.
		transaction.replace(R.id.tmc_course_frame,TmcUtil.isDetalFragment(detailFragment) ?
				TmcCourseDetailFragment.newInstance(detailFragment,courseId,courseName,detailUrl)
				:TmcCourseDetailFragment.newInstance(timeMicroCourse, itemPosition));
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Every fragment goes on the back stack, so after the first commit the entry count checked
		// in onBackPressedSupport is above zero.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 初始化
	 * 
	 * @param timeMicroCourse
	 */
	private void initTmcMultitaskCourseFragment(TimeMicroCourse timeMicroCourse) {
		isMultitaskEndterDetails = true;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.tmc_course_frame, TmcMultitaskCourseFragment.newInstance(timeMicroCourse));
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void onBackPressedSupport() {
		// When the registered fragment's onBackPressed returns true, the whole activity finishes
		// rather than just that fragment.
		if(mBackHandedFragment != null && mBackHandedFragment.onBackPressed()){
			//mBackHandedFragment进行此fragment的事件处理
			finish();
		} else if(getSupportFragmentManager().getBackStackEntryCount() == 0){
			super.onBackPressedSupport();
		}else{
			// A detail page opened directly is the only entry, so the activity finishes instead of
			// popping to an empty frame; in the multitask flow the top entry is popped.
			if (!isMultitaskEndterDetails && isEndterDetails) {
				finish();
			}else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}
}
