/*
 * Shows the user's progress in a map stage. For required and elective courses it puts the minimum
 * hours and minimum average score beside the user's own values, and it lists the stage exams
 * through MapStageProgressExamListAdapter. onCreate inflates the layout and stores every view in
 * fields, and setData then reads a MapStageDetail to fill or hide each section. The fields are
 * only assigned in setComponents, so setData must be called after the dialog has been created, for
 * example after show(). Each section is hidden when the detail reports that none of its conditions
 * were set.
 */
package com.galmetra.android.defaults.map.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.exam.domain.ExamInfo;
import com.galmetra.android.defaults.map.adapter.MapStageProgressExamListAdapter;
import com.galmetra.android.defaults.map.domain.MapStageDetail;

import java.text.DecimalFormat;
import java.util.List;

/**
* @Description: 地图我的进度弹窗 
*/
public class MapStageMyProgressDialog extends Dialog{

	private LinearLayout mRequiredCourseLayout;  //必修课程的视图（如果没设置就不显示了）
	private TextView mRequiredCoursePeriodConditionTv;  //必修课程要求最少学时的条件
	private TextView mRequiredCourseScoreConditionTv;  //必修课程要求最低平均分的条件	
	private TextView mMyRequiredCoursePeriodTv;  //我必修课程学时
	private TextView mMyRequiredCourseScoreTv;  //我必修课程平均分

	private LinearLayout mElectiveCourseLayout;  //选修课程的视图（如果没设置就不显示了）
	private TextView mElectiveCoursePeriodConditionTv;  //选修课程要求最少学时的条件
	private TextView mElectiveCourseScoreConditionTv;  //选修课程要求最低平均分的条件
	private TextView mMyElectiveCoursePeriodTv;  //我选修课程学时
	private TextView mMyElectiveCourseScoreTv;  //我选修课程平均分
	private MapStageProgressExamListAdapter mExamListAdapter;
	private ListView mExamListView;  //阶段考试列表（如果没设置就不显示了）

	/**
	 * Kept only to build the exam list adapter in setComponents.
	 */
	private Context mContext;
	public MapStageMyProgressDialog(@NonNull Context context) {
		super(context,R.style.app_dialog_with_shadow_theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_stage_user_progress_dialog);
		setComponents();
	}

	/**
	 * Looks up every view in the layout that onCreate has just set and attaches an empty adapter.
	 * setData fills that adapter later through updateData.
	 */
	private void setComponents(){
		ImageView cancelBtn = (ImageView)findViewById(R.id.map_stage_user_progress_dialog_cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapStageMyProgressDialog.this.dismiss();
			}
		});

		mRequiredCourseLayout = findViewById(R.id.map_stage_user_progress_required_course_layout);
		mRequiredCoursePeriodConditionTv = findViewById(R.id.map_stage_user_progress_required_period_condition_tv);
		mRequiredCourseScoreConditionTv = findViewById(R.id.map_stage_user_progress_required_score_condition_tv);
		mMyRequiredCoursePeriodTv = findViewById(R.id.map_stage_user_progress_my_required_period_tv);
		mMyRequiredCourseScoreTv = findViewById(R.id.map_stage_user_progress_my_required_score_tv);

		mElectiveCourseLayout = findViewById(R.id.map_stage_user_progress_elective_course_layout);
		mElectiveCoursePeriodConditionTv = findViewById(R.id.map_stage_user_progress_elective_period_condition_tv);
		mElectiveCourseScoreConditionTv = findViewById(R.id.map_stage_user_progress_elective_score_condition_tv);
		mMyElectiveCoursePeriodTv = findViewById(R.id.map_stage_user_progress_my_elective_period_tv);
		mMyElectiveCourseScoreTv = findViewById(R.id.map_stage_user_progress_my_elective_score_tv);

		mExamListView = findViewById(R.id.map_stage_user_progress_exam_listview);
		mExamListAdapter = new MapStageProgressExamListAdapter(mContext);
		mExamListView.setFocusable(false);
		mExamListView.setAdapter(mExamListAdapter);
	}

	/**
	 * Fills the three sections from one MapStageDetail. Calling it again overwrites all texts and
	 * visibilities, so the same dialog can show another stage. The required section is shown if
	 * either its hours condition or its score condition was set. In that case all four numbers are
	 * written, including the one whose condition was not set.
	 */
	public void setData(MapStageDetail mapStageDetail){
		boolean hadSetMustPeriod = mapStageDetail.getHadSetMustPeriod();
		boolean hadSetMustScore = mapStageDetail.getHadSetMustScore();
		if (!hadSetMustPeriod && !hadSetMustScore){
			mRequiredCourseLayout.setVisibility(View.GONE);
		}else{
			mRequiredCourseLayout.setVisibility(View.VISIBLE);

			double needMustPeriod = mapStageDetail.getNeedMustPeriod();
			// Each number is formatted with exactly one decimal and at least one integer digit: 12
			// becomes "12.0", 3.46 becomes "3.5" and 0.04 becomes "0.0".
			String needMustPeriodStr = new DecimalFormat("#0.0").format(needMustPeriod);
			// Condition texts carry a ">=" prefix to mark a minimum. The user's own values below
			// are shown without it.
			mRequiredCoursePeriodConditionTv.setText(">=" + needMustPeriodStr);

			double needMustScore = mapStageDetail.getNeedMustScore();
			String needMustScoreStr = new DecimalFormat("#0.0").format(needMustScore);
			mRequiredCourseScoreConditionTv.setText(">=" + needMustScoreStr);

			double mustPeriod = mapStageDetail.getMustPeriod();
			String mustPeriodStr = new DecimalFormat("#0.0").format(mustPeriod);
			mMyRequiredCoursePeriodTv.setText(mustPeriodStr);

			double mustScore = mapStageDetail.getMustScore();
			String mustScoreStr = new DecimalFormat("#0.0").format(mustScore);
			mMyRequiredCourseScoreTv.setText(mustScoreStr);
		}

		boolean hadSetElectivePeriod = mapStageDetail.getHadSetElectivePeriod();
		boolean hadSetElectiveScore = mapStageDetail.getHadSetElectiveScore();
		// Same rule as the required section: this section is hidden only when neither the elective
		// hours condition nor the elective score condition was set.
		if(!hadSetElectivePeriod && !hadSetElectiveScore){
			mElectiveCourseLayout.setVisibility(View.GONE);
		}else{
			mElectiveCourseLayout.setVisibility(View.VISIBLE);

			// The elective figures come from the getters named Selective. The dialog's own fields
			// call the same figures Elective.
			double needElectivePeriod = mapStageDetail.getNeedSelectivePeriod();
			String needElectivePeriodStr = new DecimalFormat("#0.0").format(needElectivePeriod);
			mElectiveCoursePeriodConditionTv.setText(">=" + needElectivePeriodStr);

			double needElectiveScore = mapStageDetail.getNeedSelectiveScore();
			String needElectiveScoreStr = new DecimalFormat("#0.0").format(needElectiveScore);
			mElectiveCourseScoreConditionTv.setText(">=" + needElectiveScoreStr);

			double electivePeriod = mapStageDetail.getSelectivePeriod();
			String electivePeriodStr = new DecimalFormat("#0.0").format(electivePeriod);
			mMyElectiveCoursePeriodTv.setText(electivePeriodStr);

			double electiveScore = mapStageDetail.getSelectiveScore();
			String electiveScoreStr = new DecimalFormat("#0.0").format(electiveScore);
			mMyElectiveCourseScoreTv.setText(electiveScoreStr);
		}

		List<ExamInfo> examInfoList = mapStageDetail.getStageExamList();
		boolean hadSetExamScore = mapStageDetail.getHadSetExamScore();

		// The exam list's visibility depends only on hadSetExamScore, not on whether the list is
		// empty. When the flag is false the adapter is not updated and keeps whatever it held from
		// an earlier call.
		if(hadSetExamScore){
			mExamListView.setVisibility(View.VISIBLE);
			mExamListAdapter.updateData(examInfoList);
		}else{
			mExamListView.setVisibility(View.GONE);
		}
	}

}
