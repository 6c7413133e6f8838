/*
 * Shows a stage's strategy: the conditions for advancing through required courses, elective
 * courses and exams, plus the stage's study goal and path rules. onCreate inflates the layout and
 * stores the views in fields. setData then builds each condition string from a string resource
 * with one-decimal numbers and hides the parts that the MapStageDetail marks as unset. setData
 * relies on those stored fields, so it must run after the dialog has been created.
 */
package com.galmetra.android.defaults.map.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.mc.character.StringUtils;

import java.text.DecimalFormat;

/**
* @Description:  地图阶段攻略弹窗
*/
public class MapStageStrategyDialog extends Dialog{

	private TextView mRequiredCourseConditionTv;  //必修课程升阶条件
	private TextView mElectiveCourseConditionTv;  //选修课程升阶条件
	private TextView mExamConditionTv;   //考试的升阶条件

	private LinearLayout mStudyGoalLayout;  //学习目标的布局视图
	private TextView mStudyGoalTv;  //学习目标的内容（如果没设置就不显示了）
	private LinearLayout mPathRuleLayout;  //路径规则的布局视图（如果没设置就不显示了）
	private TextView mPathRuleTv;  //路径规则的内容
	
	public MapStageStrategyDialog(@NonNull Context context) {
		super(context,R.style.app_dialog_with_shadow_theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_stage_strategy_dialog);
		setComponents();
	}

	private void setComponents(){
		ImageView closeBtn = (ImageView)findViewById(R.id.map_stage_strategy_dialog_cancel_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapStageStrategyDialog.this.dismiss();
			}
		});
		mRequiredCourseConditionTv = findViewById(R.id.map_stage_strategy_upgrade_condition_required_course_tv);
		mElectiveCourseConditionTv = findViewById(R.id.map_stage_strategy_upgrade_condition_elective_course_tv);
		mExamConditionTv = findViewById(R.id.map_stage_strategy_upgrade_condition_exam_tv);
		mStudyGoalLayout = findViewById(R.id.map_stage_study_goal_layout);
		mStudyGoalTv = findViewById(R.id.map_stage_study_goal_tv);

		mPathRuleLayout = findViewById(R.id.map_stage_path_rule_layout);
		mPathRuleTv = findViewById(R.id.map_stage_path_rule_tv);
	}

	/**
	 * Each block is decided on its own. Each course block is shown when either its score condition
	 * or its period condition was set.
	 */
	public void setData(MapStageDetail mapStageDetail){
		//必修课程条件
		boolean hadSetMustPeriod = mapStageDetail.getHadSetMustPeriod();
		boolean hadSetMustScore = mapStageDetail.getHadSetMustScore();

		if (!hadSetMustPeriod && !hadSetMustScore){
			mRequiredCourseConditionTv.setVisibility(View.GONE);
		}else{
			mRequiredCourseConditionTv.setVisibility(View.VISIBLE);

			double needMustScore = mapStageDetail.getNeedMustScore();
			String needMustScoreStr = new DecimalFormat("#0.0").format(needMustScore);

			double needMustPeriod = mapStageDetail.getNeedMustPeriod();
			String needMustPeriodStr = new DecimalFormat("#0.0").format(needMustPeriod);

			// The resource receives the score first and the hours second, both formatted with
			// "#0.0". A score of 60 and 8 hours are passed as "60.0" and "8.0".
			mRequiredCourseConditionTv.setText(ResourcesUtils.getString(R.string.map_stage_strategy_reuired_course_condition, needMustScoreStr,needMustPeriodStr));
		}

		//选修课程条件
		boolean hadSetElectivePeriod = mapStageDetail.getHadSetElectivePeriod();
		boolean hadSetElectiveScore = mapStageDetail.getHadSetElectiveScore();
		if(!hadSetElectivePeriod && !hadSetElectiveScore){
			mElectiveCourseConditionTv.setVisibility(View.GONE);
		}else{
			mElectiveCourseConditionTv.setVisibility(View.VISIBLE);
		}

		// Unlike the required block, the elective text is built and set whether or not its view is
		// visible, so a hidden view still holds the current text.
		double needSelectiveScore = mapStageDetail.getNeedSelectiveScore();
		String needSelectiveScoreStr = new DecimalFormat("#0.0").format(needSelectiveScore);

		double needSelectivePeriod = mapStageDetail.getNeedSelectivePeriod();
		String needSelectivePeriodStr = new DecimalFormat("#0.0").format(needSelectivePeriod);
		mElectiveCourseConditionTv.setText(ResourcesUtils.getString(R.string.map_stage_strategy_elective_course_condition, needSelectiveScoreStr, needSelectivePeriodStr));

		//考试条件
		boolean hadSetExamScore = mapStageDetail.getHadSetExamScore();
		if(!hadSetExamScore){
			mExamConditionTv.setVisibility(View.GONE);
		}else{
			mExamConditionTv.setVisibility(View.VISIBLE);
		}

		// The exam text is likewise set regardless of hadSetExamScore. Its only argument is the
		// pass score formatted to one decimal.
		double examPassScore = mapStageDetail.getExamPassScore();
		String examPassScoreStr = new DecimalFormat("#0.0").format(examPassScore);
		mExamConditionTv.setText(ResourcesUtils.getString(R.string.map_stage_strategy_exam_condition,examPassScoreStr));

		//学习目标
		String studyObjective = mapStageDetail.getStudyObjective();
		// An objective that StringUtils.isEmpty reports as empty hides the whole layout, including
		// its title, not just the text.
		if(StringUtils.isEmpty(studyObjective)){
			mStudyGoalLayout.setVisibility(View.GONE);
		}else{
			mStudyGoalLayout.setVisibility(View.VISIBLE);
			mStudyGoalTv.setText(studyObjective);
		}

		//路径规则
		String pathRuleStr = mapStageDetail.getComments();
		if(StringUtils.isEmpty(pathRuleStr)){
			mPathRuleLayout.setVisibility(View.GONE);
		}else{
			mPathRuleLayout.setVisibility(View.VISIBLE);
			mPathRuleTv.setText(pathRuleStr);
		}
	}

}
