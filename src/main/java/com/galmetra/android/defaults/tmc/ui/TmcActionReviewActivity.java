/*
 * Shows a course's review list, where each locked item can be unlocked by spending credits and
 * each unlocked item opens an evaluation, a summary or a web page, and lets the user delete the
 * course. onCreate reads the course name and id from the launching intent, then builds the list
 * adapter with a ReviewHandler. The adapter posts REVIEW_LOAD_COMPLETED to that handler, which
 * enables or disables the delete button. Clicks on items arrive through OnScoItemClickListener.
 * For an unlock, the dialog is shown first and then the presenter is asked for the user's score,
 * because the presenter writes its results into views that showUnlockDialog stores in fields.
 * After a confirmed deletion the presenter calls backToOptionalCourseActivity.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tmc.adapter.TmcActionReviewListAdapter;
import com.galmetra.android.defaults.tmc.adapter.TmcActionReviewListAdapter.OnScoItemClickListener;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;
import com.galmetra.android.defaults.tmc.presenter.TmcActionReviewPresenter;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.defaults.tmc.view.TmcActionReviewView;
import com.galmetra.android.mc.comp.image.LoadingView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.num.RoundTool;
import com.galmetra.android.mc.util.DensityUtils;

import java.math.BigDecimal;

/**
 * The suppressed warnings include HandlerLeak, which lint raises for the non-static inner
 * ReviewHandler.
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class TmcActionReviewActivity extends BaseMVPActivity<TmcActionReviewPresenter> implements
		TmcActionReviewView {
	// Set to this in initData and used as the context for dialogs, intents and the adapter.
	private Context mContext;
	//当前可用学分
	private TextView mCurrentScore;
	//删除按钮
	private TextView mDeleteBtn;
	//解锁按钮对象
	private Button mUnlockOkBtn;
	//列表适配器对象
	private TmcActionReviewListAdapter mReviewListAdapter;
	// Read from the "courseName" extra. It is null if the launcher omitted it.
	private String mMicroCourseName;
	// Read from the "courseId" extra and passed to the adapter, the presenter and every link built
	// here.
	private String mMicroCourseId;

	// Given to the list adapter, which reports load completion through it.
	private ReviewHandler mHandler;
	// Belongs to the most recently shown unlock dialog. It stays null until the first unlock
	// dialog opens, so the show and hide calls below do nothing before then.
	private LoadingView mUnlockDialogLoadingView;


	@Override
	protected TmcActionReviewPresenter initPresenter() {
		// The presenter gets this activity as its TmcActionReviewView and reports results through
		// the overridden view methods.
		return new TmcActionReviewPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tmc_action_review);

		// Must run before initComponents, because the title, the adapter and the handler argument
		// all read fields that initData sets.
		initData();
		initComponents();
	}

	private void initData() {
		mContext = this;
		Intent intent = getIntent();
		mMicroCourseName = intent
				.getStringExtra("courseName");
		mMicroCourseId = intent
				.getStringExtra("courseId");

		// Created in onCreate on the main thread, so the no-argument Handler is bound to the UI
		// looper and handleMessage may touch views.
		mHandler = new ReviewHandler();
	}

	private void initComponents() {
		//返回按钮
		ImageView returnBtn = (ImageView) findViewById(R.id.return_btn);
		if (returnBtn != null) {
			returnBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		TextView titleTv = (TextView) findViewById(R.id.tmc_review_title_tv);
		if (titleTv != null) {
			titleTv.setText(mMicroCourseName);
		}
		
		// Unlike the other views here, right_btn is used without a null check, so the layout must
		// contain it.
		mDeleteBtn = (TextView) findViewById(R.id.right_btn);
		mDeleteBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDeleteCourseDialog();
			}
		});
		
		//目录列表
		TbcListView reViewListview = (TbcListView) findViewById(R.id.tmc_review_listview);
		if (reViewListview != null) {
			//列表适配器
			mReviewListAdapter = new TmcActionReviewListAdapter(reViewListview,mMicroCourseId,mHandler,mContext);
			reViewListview.setAdapter(mReviewListAdapter);
			// Starts the first load. onResume repeats this refresh every time the activity comes
			// to the foreground.
			mReviewListAdapter.updateData(true);
			mReviewListAdapter.setOnScoItemClickListener(new OnScoItemClickListener() {

				@Override
				public void onLockedItemClick(boolean isPrevisousCompleted, TmcCourseSco item) {
					
					// Decision: if the previous item is not completed, the TASK_UNCOMPLETED dialog
					// opens; if it is completed but has no unlock credit, the SYSTEM_DESIGN dialog
					// opens; otherwise the credit-based unlock dialog opens.
					if(isPrevisousCompleted){
						//前一个已完成
						//判断前一个是否解锁过，解锁过的话，现在应该是系统设置了是否解锁，否则，就是被重新锁上了，需要进行解锁
						if(item.getParentUnlockCredit()==null){
							showUnlockUnAvailableDialog(UnlockUnavailableReason.SYSTEM_DESIGN);
						}else{
							// The dialog must exist before the score request, because
							// showAvailableScore writes into the mCurrentScore field that this
							// dialog sets.
							showUnlockDialog(item);
							mPresenter.getUserAvailableScore();
						}
						
					}else{
						//显示上一个没有完成的解锁不可用的弹窗
						showUnlockUnAvailableDialog(UnlockUnavailableReason.TASK_UNCOMPLETED);
					}
				}

				@Override
				public void onUnLockedItemClick(TmcCourseSco item, String url) {
					//点击已经解锁的项，进入考试、评价、故事会 总结!!!!
					TmcMaterialInfo materialInfo = item.getMaterialInfo();
					// Items without material info ignore the click.
					if(materialInfo!=null){
						String sourceType=materialInfo.getSourceType();
						// The item's source type chooses the target screen. Any type not listed
						// below does nothing.
						if("COURSE_EVALUATE".equals(sourceType)){
							Intent intent = new Intent(mContext,TmcEvaluateActivity.class);
							intent.putExtra("courseId", mMicroCourseId);
							intent.putExtra("courseName", mMicroCourseName);
							intent.putExtra("coverImgUrl", url);
							startActivity(intent);
						}else if("summary".equals(sourceType)){
							Intent intent = new Intent();
							intent.setClass(mContext, TmcCourseSummaryActivity.class);
							intent.putExtra("courseId", mMicroCourseId);
							startActivity(intent);
						}else if("EVALUATION".equals(sourceType)||"QUESTIONNAIRE".equals(sourceType)
								||"EXAM".equals(sourceType)||"MICRO_COURSE".equals(sourceType)){
							Intent intent = new Intent();
							intent.setClass(mContext, TamWebViewActivity.class);
							// The link combines the source type, the course id, the parent task
							// id, the resource id and the material id.
							intent.putExtra(
									"web_url",
									TmcUtil.getTmcLink(sourceType, mMicroCourseId
											,item.getParentTaskId(),item.getResourceId(),item.getMaterialInfo().getMaterialId()));
							intent.putExtra("web_title",mMicroCourseName);
							startActivity(intent);
						}else if("MICRO_WEBSITE".equals(sourceType)){
							Intent intent = new Intent();
							intent.setClass(mContext, TamWebViewActivity.class);
							intent.putExtra(
									"web_url",
									TmcUtil.getTmcLink(sourceType, mMicroCourseId
											,item.getParentTaskId(),item.getResourceId(),item.getMaterialInfo().getMaterialId()));
						
							startActivity(intent);
						}
					}
				}
			});
		}
	}
	
	/**
	 * 显示解锁不可用弹窗
	 * @param Reason 未解锁还是系统设置
	 */
	private enum UnlockUnavailableReason {TASK_UNCOMPLETED,SYSTEM_DESIGN};
	// Both OK buttons exist in the layout; only the one matching the reason is shown and sized.
	private void showUnlockUnAvailableDialog(UnlockUnavailableReason Reason){
		final UnlockUnavailableDialog mMyUnLockDialog = new UnlockUnavailableDialog(mContext,R.style.app_dialog_with_shadow_theme);
		// show() must come before findViewById, because the dialog's onCreate sets the layout only
		// on its first show.
		mMyUnLockDialog.show();
		//背景图片
		RelativeLayout mUnavailableLayout=(RelativeLayout) mMyUnLockDialog.findViewById(R.id.tmc_review_unlock_unavailable_dialog_layout);
		int dialogWidth = DensityUtils.getScreenWidth(mContext);
		// Example: a screen width of 1080 gives a height of round(1080 / 1.4) = 771.
		int dialogAllHeight = (int) Math.round(dialogWidth / 1.4);
		mUnavailableLayout.setLayoutParams(new LayoutParams(dialogWidth,dialogAllHeight));
		//背景图片
		ImageView mUnavailableBg=(ImageView) mMyUnLockDialog.findViewById(R.id.tmc_review_unlock_unavailable_dialog_bg_iv);
		// The background image depends on the reason.
		if(UnlockUnavailableReason.TASK_UNCOMPLETED.equals(Reason)){
			mUnavailableBg.setImageResource(R.drawable.tmc_unavailable_lock_uncompleted_dialog_bg);
		}else{
			mUnavailableBg.setImageResource(R.drawable.tmc_unavailable_lock_sys_dialog_bg);
		}
		
		//按钮
		int dialogOkBtnWidth = (int) Math.round(dialogWidth / 3.0);
		// With width 1080, the button is 360 by round(360 / 4.5) = 80, and the bottom margin is
		// round(771 / 6.0) = 129.
		int dialogOkBtnHeight = (int) Math.round(dialogOkBtnWidth / 4.5);
		//系统设置
		Button mUnlockSysOKButton=(Button) mMyUnLockDialog.findViewById(R.id.tmc_review_unlock_sys_dialog_ok_btn);
		//前面没学完
		Button mUnlockUnCompletedOKButton=(Button) mMyUnLockDialog.findViewById(R.id.tmc_review_unlock_uncompleted_dialog_ok_btn);
		//先根据要求显示哪个按钮，再来进行设置按钮样式
		if(UnlockUnavailableReason.TASK_UNCOMPLETED.equals(Reason)){
			// Only the button for this reason stays visible. Both buttons still get a listener
			// that dismisses the dialog.
			mUnlockSysOKButton.setVisibility(View.GONE);
			mUnlockUnCompletedOKButton.setVisibility(View.VISIBLE);
			// The cast assumes the button's parent is a RelativeLayout.
			RelativeLayout.LayoutParams mlLayoutParams=(LayoutParams) mUnlockUnCompletedOKButton.getLayoutParams();
			mlLayoutParams.width = dialogOkBtnWidth;
			mlLayoutParams.height = dialogOkBtnHeight;
			mlLayoutParams.bottomMargin = (int) Math.round(dialogAllHeight / 6.0);
			mUnlockUnCompletedOKButton.setLayoutParams(mlLayoutParams);
		}else{
			mUnlockUnCompletedOKButton.setVisibility(View.GONE);
			mUnlockSysOKButton.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams mlLayoutParams=(LayoutParams) mUnlockSysOKButton.getLayoutParams();
			mlLayoutParams.width = dialogOkBtnWidth;
			mlLayoutParams.height = dialogOkBtnHeight;
			mlLayoutParams.bottomMargin = (int) Math.round(dialogAllHeight / 6.0);
			mUnlockSysOKButton.setLayoutParams(mlLayoutParams);
		}
		//点击事件
		mUnlockSysOKButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyUnLockDialog.dismiss();	
			}
		});
		
		mUnlockUnCompletedOKButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyUnLockDialog.dismiss();	
			}
		});
	}
	
	/**
	 * 显示解锁弹窗
	 * @param item
	 */
	public void showUnlockDialog(final TmcCourseSco item) {
		final UnlockDialog mMyUnLockDialog = new UnlockDialog(mContext,R.style.app_dialog_with_shadow_theme);
		// Shown first so that the views from its layout can be found.
		mMyUnLockDialog.show();
		//圆形头像
		ImageView headImg=(ImageView) mMyUnLockDialog.findViewById(R.id.tmc_unlock_dialog_user_head);
		// The round avatar comes from the application's stored face URL.
		ImageLoader.setHeadRoundImageView(headImg , MainApplication.getFaceUrl(), mContext);
		//等待加载条
		mUnlockDialogLoadingView = (LoadingView) mMyUnLockDialog
				.findViewById(R.id.tmc_unlock_dialog_loading_view);
		//当前学分
		mCurrentScore = (TextView) mMyUnLockDialog
				.findViewById(R.id.tmc_unlock_dialog_current_score);
		//需要显示什么，就传进去什么，只需要解锁需要的学分
		TextView mUnlockScore=(TextView) mMyUnLockDialog.findViewById(R.id.tmc_unlock_dialog_unlock_score);
		// The caller opens this dialog only when getParentUnlockCredit is non-null. Math.round
		// drops the fraction for display, so 12.6 shows as "13".
		mUnlockScore.setText(Math.round(item.getParentUnlockCredit())+"");
		// Kept in a field so the presenter can enable it later through setUnlockOkBtnEnable.
		mUnlockOkBtn = (Button) mMyUnLockDialog
				.findViewById(R.id.tmc_unlock_dialog_ok_btn);
		mUnlockOkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mMyUnLockDialog.dismiss();
				// Sends the exact credit value, not the rounded one shown, together with the
				// parent task id. The presenter reports the outcome through the view methods
				// below.
				mPresenter.unlockCourseItem(mMicroCourseId, item.getParentUnlockCredit(), 
						item.getParentTaskId());
				
			}
		});
		//取消解锁
		Button mUnlockCancelBtn = (Button) mMyUnLockDialog
				.findViewById(R.id.tmc_unlock_dialog_cancel_btn);
		mUnlockCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mMyUnLockDialog.dismiss();
			}
		});
		//关闭弹窗
		View mDismissBtn = (View) mMyUnLockDialog
				.findViewById(R.id.tmc_unlock_dialog_dismiss_btn);
		mDismissBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mMyUnLockDialog.dismiss();
			}
		});
	}

	/**
	 * 显示删除弹窗
	 */
	public void showDeleteCourseDialog() {
		final DeleteCourseDialog mMyDeleteCourseDialog = new DeleteCourseDialog(
				mContext,R.style.app_dialog_with_shadow_theme);
		// Shown before the lookups for the same reason as the unlock dialog.
		mMyDeleteCourseDialog.show();
		//背景
		RelativeLayout mDeleteCourseLayout=(RelativeLayout) mMyDeleteCourseDialog.findViewById(R.id.tmc_review_delete_course_dialog_layout);
		int dialogWidth = DensityUtils.getScreenWidth(mContext);
		int dialogHeight = (int) Math.round(dialogWidth / 1.4);
		// Example: a screen width of 1080 gives a background of 1080 by 771.
		mDeleteCourseLayout.setLayoutParams(new LayoutParams(dialogWidth,dialogHeight));
		
		//按钮
		LinearLayout mDeleteCourseBtnLayout=(LinearLayout) mMyDeleteCourseDialog.findViewById(R.id.tmc_delete_course_btn_layout);
		RelativeLayout.LayoutParams mlLayoutParams=(LayoutParams) mDeleteCourseBtnLayout.getLayoutParams();
		// With width 1080, the button row is round(1080 / 12.0) = 90 tall, and its bottom margin
		// is round(771 / 4.5) = 171.
		int dialogBtn = (int) Math.round(dialogWidth / 12.0);
		mlLayoutParams.width = dialogWidth;
		mlLayoutParams.height = dialogBtn;
		mlLayoutParams.bottomMargin = (int) Math.round(dialogHeight / 4.5);
		mDeleteCourseBtnLayout.setLayoutParams(mlLayoutParams);
		
		//确定按钮
		Button mDeleteOkBtn = (Button) mMyDeleteCourseDialog
				.findViewById(R.id.tmc_delete_course_ok_btn);
		mDeleteOkBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyDeleteCourseDialog.dismiss();
				// On success the presenter is expected to call backToOptionalCourseActivity.
				mPresenter.removeSelectMicroCourse(mMicroCourseId);
			}
		});
		
		//取消按钮
		Button mDeleteCancelBtn = (Button) mMyDeleteCourseDialog
				.findViewById(R.id.tmc_delete_course_cancel_btn);
		mDeleteCancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyDeleteCourseDialog.dismiss();
			}
		});
	}

	@Override
	public void backToOptionalCourseActivity() {
		// Returns to TmcMainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
		// stacked above it. It also finishes the multitask detail activity through its static
		// instance, if that instance exists, and then finishes this activity.
		Intent intent = new Intent();
		intent.setClass(this, TmcMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if (TmcCourseMultitaskAndDetailsActivity.instance != null) {
			TmcCourseMultitaskAndDetailsActivity.instance.finish();
		}
		finish();
	}
	
	@Override
	public void showGetScoreLodingView() {
		// Null-safe, because the presenter may call this before any unlock dialog has been opened.
		if(mUnlockDialogLoadingView!=null){
			mUnlockDialogLoadingView.show();
		}
	}
	
	@Override
	public void hideGetScoreLodingView() {
		if(mUnlockDialogLoadingView!=null){
			mUnlockDialogLoadingView.dismiss();
		}
	}
	
	@Override
	public void setUnlockOkBtnEnable() {
		// Enables the OK button of the latest unlock dialog once the presenter allows it.
		if(mUnlockOkBtn!=null){
			mUnlockOkBtn.setEnabled(true);
		}
	}
	
	@Override
	public void showAvailableScore(double score) {
		if(mCurrentScore!=null){
			// Rounds to two decimals, half up, so 3.14159 shows as "3.14".
			mCurrentScore.setText(String.valueOf(RoundTool.roundDouble(score, 2, BigDecimal.ROUND_HALF_UP)));
		}
	}
	
	@Override
	public void updateList() {
		if(mReviewListAdapter!=null){
			// Reloads the list, for example after a successful unlock.
			mReviewListAdapter.updateData(true);
		}
	}
		
	@Override
	public void showUnlockSuccessHints(String message) {
		ActivityUtils.showMiddleShortToast(mContext, message);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads when the activity returns from a screen opened here, so lock states are current.
		if(mReviewListAdapter!=null){
			mReviewListAdapter.updateData(true);
		}
		
	}
	// Each dialog class only sets its layout in onCreate. Sizing and listeners are applied by the
	// show methods after show().
	private class UnlockUnavailableDialog extends Dialog{
		Context context;

		public UnlockUnavailableDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tmc_review_unlock_unavailable_dialog);
		}
	}
	private class UnlockDialog extends Dialog {
		Context context;

		public UnlockDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.tmc_review_unlock_dialog);
		}
	}

	private class DeleteCourseDialog extends Dialog {
		Context context;

		public DeleteCourseDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tmc_review_delete_course_dialog);
		}
	}
	
	// Handles messages posted by the list adapter.
	private class ReviewHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// Only REVIEW_LOAD_COMPLETED is handled; any other message is ignored.
			switch(msg.what){
			case TmcConstants.REVIEW_LOAD_COMPLETED:
				//数据加载完，恢复删除按钮可用
				Bundle mBundle=msg.getData();
				if(mBundle!=null){
					// A missing key reads as false, which leaves the delete button enabled.
					boolean isTotalCourseAllCompleted = mBundle.getBoolean(TmcConstants.REVIEW_ISTOTALCOURSEALLCOMPLETED);
					//课程全部结束了，就不可以删除了
					mDeleteBtn.setEnabled(!isTotalCourseAllCompleted);
				};
				break;
			}
		}
		
	}
	

	
	
}
