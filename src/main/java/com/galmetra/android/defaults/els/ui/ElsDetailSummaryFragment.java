/*
 * Shows the summary of one course: its title, optional meaning, audience and objectives, the
 * rating, learner, praise, period and credit figures, the teacher, the step that earns credit, and
 * a list of teacher courses. A serialized ElsCourseInfo passed through newInstance is read in
 * onCreate. onCreateView then inflates the layout, binds the views with Butter Knife and fills
 * them in initComponents. The intro block starts collapsed and toggles on each tap of the name row
 * through setIntroduceExpandState, while measureLineCount decides after layout whether the expand
 * icon is shown. onDestroyView releases the bound views.
 */
package com.galmetra.android.defaults.els.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.comp.TbcRatingBar;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.view.FullyLinearLayoutManager;
import com.galmetra.android.defaults.els.adapter.ElsTeacherSeriesCourseAdapter;
import com.galmetra.android.defaults.els.constants.ElsConstants;
import com.galmetra.android.defaults.els.domain.TeacherListInfo;
import com.galmetra.android.defaults.els.presenter.ElsDetailSummaryPresenter;
import com.galmetra.android.defaults.els.view.ElsDetailSummaryView;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

/**
 * 课程详情说明界面
 * 
 */
public class ElsDetailSummaryFragment extends BaseMVPFragment<ElsDetailSummaryPresenter> implements ElsDetailSummaryView {
	@BindView(R.id.els_introduce_course_name)
	TextView mCourseNameTv;
	@BindView(R.id.els_introduce_expand_icon_iv)
	ImageView mExpandIcon;
	@BindView(R.id.els_introduce_name_layout)
	RelativeLayout mNameLayout;
	@BindView(R.id.els_introduce_course_sense_tv)
	TextView mCourseSenseTv;
	@BindView(R.id.els_intro_course_sense_layout)
	LinearLayout mCourseSenseLayout;
	@BindView(R.id.els_introduce_course_object_tv)
	TextView mCourseObjectTv;
	@BindView(R.id.els_intro_course_object_layout)
	LinearLayout mCourseObjectLayout;
	@BindView(R.id.els_introduce_course_target_tv)
	TextView mCourseTargetTv;
	@BindView(R.id.els_intro_course_target_layout)
	LinearLayout mCourseTargetLayout;
	@BindView(R.id.els_intro_introduction_layout)
	LinearLayout mIntroductionLayout;
	@BindView(R.id.els_introduce_course_ratingBar)
	TbcRatingBar mRatingBar;
	@BindView(R.id.els_introduce_evaluated_score_tv)
	TextView mEvaluateScoreTv;
	@BindView(R.id.els_introduce_study_number)
	TextView mStudyNumberTv;
	@BindView(R.id.els_introduce_term_of_praise_count)
	TextView mPraiseCountTv;
	@BindView(R.id.els_introduce_learn_time)
	TextView mLearnTimeTv;
	@BindView(R.id.els_introduce_credit)
	TextView mCreditTv;
	@BindView(R.id.els_introduce_teacher)
	TextView mTeacherTv;
	@BindView(R.id.els_introduce_term_of_completion)
	TextView mCompletionTv;

	@BindView(R.id.els_introduce_lecturer_series_recyclerView)
	RecyclerView mTeacherSeriesRecyclerView;
	@BindView(R.id.els_introduce_teacher_courses_layout)
	LinearLayout mTeacherCoursesLayout;

	/**
	 * 1 when the title fits on one line, 2 when it needs more; set only inside the runnable posted
	 * by measureLineCount.
	 */
	private int mCourseNameTvHeight = 0;
	/**
	 * Records the state the next call to setIntroduceExpandState will undo: true means the next
	 * call collapses. Starting at true makes the call at the end of initComponents collapse the
	 * block and set this to false, so the first tap expands it.
	 */
	private boolean mIntroduceExpanded = true;

	private View mFragmentView;

	/**
	 * Null only if the arguments lack the key; several initComponents branches test for that case.
	 */
	private ElsCourseInfo mCourseInfo;//课程实体类
	Unbinder unbinder;
	/**
	 * The adapter and the teacher list are set only when the course has at least one teacher
	 * entry, and stay null otherwise.
	 */
	private ElsTeacherSeriesCourseAdapter mTeacherCourseAdapter;
	private List<TeacherListInfo> mTeacherListInfo;

	/**
	 * 绑定Presenter
	 */
	@Override
	protected ElsDetailSummaryPresenter initPresenter() {
		return new ElsDetailSummaryPresenter(this);
	}

	/**
	 * The bundle key must match the one onCreate reads. The course info travels as a Serializable
	 * argument, so it is still there when the fragment is recreated from its arguments.
	 */
	public static ElsDetailSummaryFragment newInstance(ElsCourseInfo courseInfo) {
		ElsDetailSummaryFragment fragment = new ElsDetailSummaryFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("courseInfo", courseInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set by newInstance, because getArguments() is dereferenced directly.
		mCourseInfo = (ElsCourseInfo) getArguments().getSerializable("courseInfo");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mFragmentView = inflater.inflate(R.layout.els_intro_fragment_new2, container, false);
		// Binding must come before initComponents, which writes to the bound views; the Unbinder
		// is kept for onDestroyView.
		unbinder = ButterKnife.bind(this,mFragmentView);
		initComponents();
		return mFragmentView;
	}

	private void initComponents() {
		// 初始化课程信息
		if (mCourseInfo != null && StringUtils.isNotEmpty(mCourseInfo.getCourseTitle())) {
			mCourseNameTv.setText(mCourseInfo.getCourseTitle());
		}
		// 初始化课程介绍
		mNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIntroduceExpandState();
			}
		});

		// Starts as an empty string so the emptiness test below and the notIntroduce check work
		// even without a meaning.
		String meaning = "";
		if (mCourseInfo != null && StringUtils.isNotEmpty(mCourseInfo.getMeaning())) {
			meaning = mCourseInfo.getMeaning();
		}
		if (StringUtils.isNotEmpty(meaning)) {
			mCourseSenseLayout.setVisibility(View.VISIBLE);
			mCourseSenseTv.setText(meaning);
		} else {
			mCourseSenseLayout.setVisibility(View.GONE);
		}

		String orientObj = mCourseInfo.getOrientObj();
		if (StringUtils.isNotEmpty(orientObj)) {
			mCourseObjectLayout.setVisibility(View.VISIBLE);
			mCourseObjectTv.setText(orientObj);
		} else {
			mCourseObjectLayout.setVisibility(View.GONE);
		}

		String objectives = mCourseInfo.getObjectives();
		if (StringUtils.isNotEmpty(objectives)) {
			mCourseTargetLayout.setVisibility(View.VISIBLE);
			mCourseTargetTv.setText(objectives);
		} else {
			mCourseTargetLayout.setVisibility(View.GONE);
		}
		//当课程介绍、适用对象、学习目标有一个不为空时，模块也为显示，否则不显示
		boolean notIntroduce = (StringUtils.isEmpty(meaning) && StringUtils.isEmpty(orientObj) && StringUtils.isEmpty(objectives) );
		// Passes whether all three intro sections are empty, so the expand icon can be hidden when
		// nothing beyond a one-line title would appear.
		measureLineCount(mCourseNameTv,notIntroduce);

		// 初始化评分
		if (mCourseInfo != null && mCourseInfo.getAvgPoint() != null) {
			Float courseScore = mCourseInfo.getAvgPoint();
			// Caps the average at ElsConstants.MAX_AVG_POINT before it reaches both the rating bar
			// and the score text, so the stars and the number show the same capped value.
			if (courseScore > ElsConstants.MAX_AVG_POINT) {
				courseScore = ElsConstants.MAX_AVG_POINT;
			}
			mRatingBar.setRating(courseScore);
			mEvaluateScoreTv.setText(String.valueOf(courseScore));
		} else {
			// With no course info or no average, both the rating bar and the text show zero.
			mRatingBar.setRating(0);
			mEvaluateScoreTv.setText("0");
		}

		// 初始化讲师
		if (mCourseInfo != null && StringUtils.isNotEmpty(mCourseInfo.getTeacher())) {
			// The teacher, period, credit and completion lines fall back to the els_teacher_null
			// string inside the same formatted resource rather than being hidden.
			mTeacherTv.setText(ResourcesUtils.getString(R.string.els_lecturer, mCourseInfo.getTeacher()));
		} else {
			mTeacherTv.setText(ResourcesUtils.getString(R.string.els_lecturer, getString(R.string.els_teacher_null)));
		}

		// 初始化学时
		if (mCourseInfo != null && mCourseInfo.getCoursePeriod() != null) {
			mLearnTimeTv.setText(getString(R.string.els_course_detail_learning_time, String.valueOf(mCourseInfo.getCoursePeriod())));
		} else {
			mLearnTimeTv.setText(getString(R.string.els_course_detail_learning_time, getString(R.string.els_teacher_null)));
		}



		// 初始化选课
		if (mCourseInfo != null && mCourseInfo.getSelectCount() != 0) {
			mStudyNumberTv.setText(String.valueOf(mCourseInfo.getSelectCount()));
		} else {
			mStudyNumberTv.setText("0");
		}

		// 初始化课程学分
		if (mCourseInfo != null && mCourseInfo.getScore() != null) {
			mCreditTv.setText(getString(R.string.els_course_detail_credit, String.valueOf(mCourseInfo.getScore())));
		} else {
			mCreditTv.setText(getString(R.string.els_course_detail_credit, getString(R.string.els_teacher_null)));
		}

		// 初始化点赞数
		if (mCourseInfo != null && mCourseInfo.getPraiseCount() != null) {
			mPraiseCountTv.setText(String.valueOf(mCourseInfo.getPraiseCount()));
		} else {
			mPraiseCountTv.setText("0");
		}

		// 初始化怎么能拿到学分
		if (mCourseInfo != null && StringUtils.isNotEmpty(mCourseInfo.getStepToGetScore())) {
			// The three known step codes are turned into localized step names; any other non-empty
			// code is shown as raw text inside the same template.
			if ("COURSE_COURSE_STUDY".equals(mCourseInfo.getStepToGetScore())) {
				mCompletionTv.setText(ResourcesUtils.getString(R.string.els_complete_condition, getString(R.string.course_study)));
			} else if ("COURSE_EVALUATE".equals(mCourseInfo.getStepToGetScore())) {
				mCompletionTv.setText(ResourcesUtils.getString(R.string.els_complete_condition, getString(R.string.course_evaluate)));
			} else if ("COURSE_EXAM".equals(mCourseInfo.getStepToGetScore())) {
				mCompletionTv.setText(ResourcesUtils.getString(R.string.els_complete_condition, getString(R.string.test_after_class)));
			} else {
				mCompletionTv.setText(ResourcesUtils.getString(R.string.els_complete_condition, mCourseInfo.getStepToGetScore()));
			}
		} else {
			mCompletionTv.setText(ResourcesUtils.getString(R.string.els_complete_condition, getString(R.string.els_teacher_null)));
		}

		// The teacher-course list is set up only for a non-empty teacher list; otherwise the
		// section keeps the visibility it has in the layout.
		if (mCourseInfo!=null && mCourseInfo.getTeacherList()!=null && mCourseInfo.getTeacherList().size()>0){
			mTeacherCoursesLayout.setVisibility(View.VISIBLE);
			mTeacherListInfo = mCourseInfo.getTeacherList();
			mTeacherSeriesRecyclerView.setFocusable(false);
			FullyLinearLayoutManager teacherManager = new FullyLinearLayoutManager(getActivity());
			mTeacherSeriesRecyclerView.setLayoutManager(teacherManager);
			mTeacherCourseAdapter = new ElsTeacherSeriesCourseAdapter(this,mTeacherListInfo);
			mTeacherSeriesRecyclerView.setAdapter(mTeacherCourseAdapter);
		}

		// Runs last with mIntroduceExpanded still true, so the view opens collapsed: intro hidden,
		// title on one line, down icon.
		setIntroduceExpandState();
	}

	/**
	 * The line count is read in a runnable posted to the title view, so it runs on the main thread
	 * after the current work, once the text has a layout; getLineCount returns 0 while the view
	 * has none.
	 */
	private void measureLineCount(final TextView content, final boolean notIntroduce) {
		content.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (content.getLineCount() > 1) {
						mCourseNameTvHeight = 2;
					} else {
						mCourseNameTvHeight = 1;
					}
					// Example: a one-line title with meaning, audience and objectives all empty
					// hides the icon, while a two-line title or any non-empty intro section shows
					// it.
					if (1 == mCourseNameTvHeight && notIntroduce) {
						mExpandIcon.setVisibility(View.GONE);
					} else {
						mExpandIcon.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Applies the state opposite to the recorded one, then flips the flag; it is called once from
	 * initComponents and then on each tap of the name row.
	 */
	private void setIntroduceExpandState() {
		if (!mIntroduceExpanded) {
			mIntroductionLayout.setVisibility(View.VISIBLE);
			//设置最大显示行数,显示多少行
			mCourseNameTv.setMaxLines(Integer.MAX_VALUE);
			mExpandIcon.setImageResource(R.drawable.els_introduce_expand_icon_up);
		} else {
			mIntroductionLayout.setVisibility(View.GONE);
			mCourseNameTv.setMaxLines(1);
			mExpandIcon.setImageResource(R.drawable.els_introduce_expand_icon_down);
		}
		mIntroduceExpanded = !mIntroduceExpanded;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields; a second unbind on the same binding throws, so this relies
		// on one onDestroyView per bind.
		unbinder.unbind();
	}
}
