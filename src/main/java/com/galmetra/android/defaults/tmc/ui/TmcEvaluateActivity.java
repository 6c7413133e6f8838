/*
 * Lets a user rate a micro course as useful or useless and, once the course is rated, shows the
 * share of each vote with animated progress bars. onCreate reads the course id, name and cover URL
 * from the launching Intent, then asks the presenter whether the user has already evaluated the
 * course. The overridden view methods are the presenter's callbacks: they switch between the
 * operate layout and the statistics layout and fill whichever one is shown. Checking either radio
 * button writes the course id and a status into the record and passes it to the presenter. The
 * statistics path works out two percentages, then starts a handler that raises each bar by one
 * every 15 ms.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.defaults.tmc.presenter.TmcEvaluatePresenter;
import com.galmetra.android.defaults.tmc.view.TmcEvaluateView;

/**
 * 微课评价
 *
 */
public class TmcEvaluateActivity extends BaseMVPActivity<TmcEvaluatePresenter>
		implements TmcEvaluateView {

	/**
	 * These two values serve as Message.what codes, so each bar's animation runs as its own chain
	 * of messages and removeMessages clears only that bar's chain.
	 */
	private final int USEFUL_PROGRESS_FLAG = 100;//有用进度标识
	private final int USELESS_PROGRESS_FLAG = 200;//无用进度标识

	private LinearLayout mOperateLayout;//操作容器
	private LinearLayout mStatisticsLayout;//统计容器
	private RadioButton mAgreeRbt;//有用按钮
	private RadioButton mDisagreeRbt;//无用按钮

	private TextView mTitleTv;
	private String mCourseId;
	private String mCourseName;
	private String mCourseCoverUrl;

	private Context mContext;

	//有用比例
	private int mUsefulProportionNum;
	//无用比例
	private int mUselessProportionNum;
	//有用进度条
	private ProgressBar mUsefulProgressBar;
	//无用进度条
	private ProgressBar mUselessProgressBar;
	//进度条动画当前进度
	private int usefulProgressStart = 0;
	/**
	 * Starts at 0 and is never reset in this class, so a second setStatisticsInfo call animates on
	 * from the last value rather than from zero.
	 */
	private int uselessProgressStart = 0;

	private ProgressAnimHandler mHandler;

	@Override
	protected TmcEvaluatePresenter initPresenter() {
		return new TmcEvaluatePresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tmc_course_evaluate);
		initData();
		initComponents();
		// Runs last so that mCourseId and the view fields used by the callbacks are already set.
		mPresenter.getUserIsEvaluated(mCourseId);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mContext = this;
		Intent intent = getIntent();
		mCourseId = intent.getStringExtra("courseId");
		mCourseName = intent.getStringExtra("courseName");
		mCourseCoverUrl = intent.getStringExtra(
				"coverImgUrl");
		// Created in onCreate on the main thread, so the no-argument Handler binds to the main
		// looper and handleMessage may update views.
		mHandler = new ProgressAnimHandler();
	}

	/**
	 * 初始化组件
	 */
	private void initComponents() {
		initFinishBtn(R.id.return_btn);
		mTitleTv = (TextView) findViewById(R.id.tmc_evaluate_title_tv);
		mOperateLayout = (LinearLayout) findViewById(
				R.id.tmc_evaluate_operate_layout);
		mStatisticsLayout = (LinearLayout) findViewById(
				R.id.tmc_evaluate_statistics_layout);
	}

	@Override
	public void showOperateLayout() {
		mOperateLayout.setVisibility(View.VISIBLE);
		mStatisticsLayout.setVisibility(View.GONE);
	}

	@Override
	public void showStatisticsLayout() {
		mStatisticsLayout.setVisibility(View.VISIBLE);
		mOperateLayout.setVisibility(View.GONE);

	}

	@Override
	public void setStatisticsInfo(UserPraiseRecord result) {
		// A status other than "USEFUL", including null, takes the useless branch below.
		String status = result.getStatus();
		mTitleTv.setText(ResourcesUtils.getString(
				R.string.tmc_course_evaluate_statistics));

		TextView promptTv = (TextView) findViewById(
				R.id.tmc_evaluate_statistics_prompt);
		if (promptTv != null) {
			// 提示中的人数不含当前用户
			if ("USEFUL".equals(status)) {
				// For example, with a praise count of 5 and status USEFUL, the prompt shows 4.
				promptTv.setText(ResourcesUtils.getString(
						R.string.tmc_evaluate_statistics_usable_prompt,
						result.getPraiseCount() - 1));
			} else {
				promptTv.setText(ResourcesUtils.getString(
						R.string.tmc_evaluate_statistics_useless_prompt,
						result.getUnPraiseCount() - 1));
			}
		}

		// If both counts are 0, both divisions give NaN, Math.round returns 0 and both proportions
		// become 0.
		int totalNum =
				result.getPraiseCount() + result.getUnPraiseCount();
		// Each percentage is rounded on its own, so the two can add up to 101: counts of 1 and 7
		// give 12.5→13 and 87.5→88.
		mUsefulProportionNum = (int) Math.round(
				((double) result.getPraiseCount() / (double) totalNum) * 100);
		TextView usableValueTv = (TextView) findViewById(
				R.id.tmc_evaluate_statistics_usable_value);
		if (usableValueTv != null) {
			usableValueTv.setText(ResourcesUtils.getString(
					R.string.tmc_evaluate_statistics_num,
					mUsefulProportionNum));
		}
		// The handler reads this field, so the bar must be assigned before showProportionAnim
		// runs.
		mUsefulProgressBar = (ProgressBar) findViewById(
				R.id.tmc_evaluate_statistics_usable_seekbar);

		mUselessProportionNum = (int) Math.round(
				((double) result.getUnPraiseCount() / (double) totalNum) * 100);
		TextView uselessValueTv = (TextView) findViewById(
				R.id.tmc_evaluate_statistics_useless_value);
		if (uselessValueTv != null) {
			uselessValueTv.setText(ResourcesUtils.getString(
					R.string.tmc_evaluate_statistics_num,
					mUselessProportionNum));
		}
		mUselessProgressBar = (ProgressBar) findViewById(
				R.id.tmc_evaluate_statistics_useless_seekbar);

		showProportionAnim();
	}

	/**
	 * 评价结果动画
	 */
	private void showProportionAnim() {
		// Both chains are queued at once on the same handler, so the two bars fill side by side
		// with interleaved steps.
		mHandler.sendEmptyMessage(USEFUL_PROGRESS_FLAG);
		mHandler.sendEmptyMessage(USELESS_PROGRESS_FLAG);
	}

	@Override
	public void setOperateInfo(final UserPraiseRecord userPraiseRecord) {
		mTitleTv.setText(mCourseName);

		ImageView imageView = (ImageView) findViewById(
				R.id.tmc_evaluate_operate_cover_image);
		if (imageView != null) {
			ImageLoader.setImageView(imageView, mCourseCoverUrl,
					R.drawable.tmc_course_synopsis_empty, mContext);
		}

		mAgreeRbt = (RadioButton) findViewById(
				R.id.tmc_evaluate_operate_agree_btn);
		// Only the checked state acts. When the other button in the group is unchecked, it fires
		// with false and is ignored. Both listeners mutate the same record passed in by the
		// presenter.
		mAgreeRbt.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							userPraiseRecord.setCourseId(mCourseId);
							userPraiseRecord.setStatus("USEFUL");
							mPresenter.evaluateCourse(userPraiseRecord);
						}
					}
				}
		);

		mDisagreeRbt = (RadioButton) findViewById(
				R.id.tmc_evaluate_operate_disagree_btn);
		mDisagreeRbt.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							userPraiseRecord.setCourseId(mCourseId);
							userPraiseRecord.setStatus("USELESS");
							mPresenter.evaluateCourse(userPraiseRecord);
						}
					}
				}
		);
	}

	/**
	 * Each message sets the bar to the current value. If that value is below the target, the
	 * handler adds one and posts the same code again after 15 ms. A target of 75 takes 76
	 * messages, about 1.1 s. When the target is reached, no further message is posted and any
	 * pending message with that code is removed.
	 */
	private class ProgressAnimHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == USEFUL_PROGRESS_FLAG) {
				mUsefulProgressBar.setProgress(usefulProgressStart);
				if (usefulProgressStart < mUsefulProportionNum) {
					usefulProgressStart = usefulProgressStart + 1;
					mHandler.sendEmptyMessageDelayed(USEFUL_PROGRESS_FLAG, 15);
				} else {
					mHandler.removeMessages(USEFUL_PROGRESS_FLAG);
				}
			} else if (msg.what == USELESS_PROGRESS_FLAG) {
				mUselessProgressBar.setProgress(uselessProgressStart);
				if (uselessProgressStart < mUselessProportionNum) {
					uselessProgressStart = uselessProgressStart + 1;
					mHandler.sendEmptyMessageDelayed(USELESS_PROGRESS_FLAG, 15);
				} else {
					mHandler.removeMessages(USELESS_PROGRESS_FLAG);
				}
			}
		}
	}
}
