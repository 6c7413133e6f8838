/*
 * Lists users ranked by their test result for one activity material and lets the viewer select
 * users who have no extra score yet. loadData requests one ranked page from the server using the
 * activity, material and activity-material ids, then fetches contacts for the page's user ids and
 * copies their face URLs onto the rows. Each row shows a cup or rank number, the avatar, name,
 * correct count, time taken, and either the score already added or a select toggle. Selection is
 * stored on each TestResultInfo and reported to the registered listener with the user id and
 * position.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.domain.TestResultInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加分测试排名适配器
 */
public class TamTestRankAddScoreAdapter extends BaseListViewAdapter<TestResultInfo> {

	/**
	 * The three ids are passed unchanged to userExamRankPage on every load.
	 */
	private String mActivityId;
	private String mActMatId;
	private String mMaterialId;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private OnUserSelectedChangeListener mOnUserSelectedChangeListener;

	public TamTestRankAddScoreAdapter(TbcListView listView, String activityId, String materialId,
									  String actMatId, Context context) {
		super(listView);
		this.mContext = context;
		this.mActivityId = activityId;
		this.mMaterialId = materialId;
		this.mActMatId = actMatId;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public Page<TestResultInfo> loadData(final Page<TestResultInfo> page){
		// The returned page is the server's, not the one passed in; it stays null, and null is
		// returned, when the request fails, the code is not success, or the call throws before it
		// is assigned.
		Page<TestResultInfo> resultInfoPage = null;
		// The incoming page's rows are cleared before it is sent as the request's paging argument.
		page.setRows(null);
		try {
			ResponseModel<Page<TestResultInfo>> resModel =
					ServiceManager.getCallService(TamService.class)
							.userExamRankPage(page, mActivityId, mMaterialId, mActMatId).execute().body();
			if (null != resModel && resModel.getCode() == AppErrorCode.SUCCESS){
				resultInfoPage = resModel.getResult();
			}
			// Contacts are only fetched when the page has rows; if that lookup fails the page is
			// still returned, without face URLs from the contacts.
			if(resultInfoPage != null && resultInfoPage.getRows() != null){
				ResponseModel<List<EimContacts>> eimModel =
						EimUtil.loadContactsWithPinyinByUserIdsCall(getUserIds(resultInfoPage)).execute().body();
				if (null != eimModel && eimModel.getCode() == AppErrorCode.SUCCESS) {
					//设置测试结果用户基本信息（头像等）
					setUserBaseInfo(eimModel.getResult(), resultInfoPage.getRows());
				}
			}
		} catch (Exception e) {
			// The error is logged and whatever page was already received is returned.
			LogUtil.error("获取学员排名统计失败，接口为：userScorePage", e);
		}
		return resultInfoPage;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.tam_test_rank_add_score_list_item, parent, false);
			initCompoments(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setComponents(holder, position);
		return convertView;
	}

	private void setComponents(final ViewHolder holder, final int position) {
		final TestResultInfo testResultInfo = itemList.get(position);
		// Only ranks above zero set the icon; a null or non-positive rank leaves the icon
		// untouched.
		if (null != testResultInfo.getUserRank() &&
				testResultInfo.getUserRank() > 0) {
			int ranking = testResultInfo.getUserRank();
			// Text is cleared first because the top three show an image only; e.g. rank 5 gets the
			// plain background with the text "5".
			holder.rankingIcon.setText("");
			//排名奖章数字
			//奖章的背景图：金，银，铜牌
			if (ranking == TamConstrants.USER_NUMBER_ONE) {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_golden_cup);
			} else if (ranking == TamConstrants.USER_NUMBER_TWO) {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_silver_cup);
			} else if (ranking == TamConstrants.USER_NUMBER_THREE) {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_copper_cup);
			} else {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_ranking_background);
				holder.rankingIcon.setText(ranking+"");
			}
		}
		// Same avatar loading as elsewhere: default cover while loading or on error, and the
		// bitmap is wrapped in a circular drawable.
		Glide.with(mContext).asBitmap()
				.load(testResultInfo.getFaceUrl())
				.apply(new RequestOptions().centerCrop()
						.error(R.drawable.user_head_img_default_cover)
						.placeholder(R.drawable.user_head_img_default_cover))
				.into(new BitmapImageViewTarget(holder.headImg) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						holder.headImg.setImageDrawable(circularBitmapDrawable);
					}
				});

		holder.userNameTv.setText(testResultInfo.getUserName());

		// Correct count and question total are passed to the format string in that order.
		holder.correctNumTv.setText(ResourcesUtils.getString(R.string.tam_exitencorrect_num, testResultInfo.getCountCorrect(), testResultInfo.getQuestionSum()));
		//用时差值
		holder.useTimeTv.setText(ResourcesUtils.getString(R.string.tam_user_time,
				TamUtil.getUseTime(testResultInfo.getStartTime(), testResultInfo.getEndTime())));
		// Cleared because a recycled row may still show a previous score.
		holder.addScoreState.setText("");
		// A non-negative plusScore means a score was already given, so its text shows on white
		// instead of the toggle; a null or negative score falls through to the selection icons.
		if (null != testResultInfo.getPlusScore() && testResultInfo.getPlusScore() >= 0) {
			holder.addScoreState.setBackgroundResource(R.color.white);
			holder.addScoreState.setText(ResourcesUtils.getString(R.string.tam_increase_scores,
					testResultInfo.getPlusScore()));
		} else if (testResultInfo.isSelected()) {
			holder.addScoreState.setBackgroundResource(R.drawable.tam_selected);
		} else {
			holder.addScoreState.setBackgroundResource(R.drawable.tam_clead);
		}
		holder.addScoreState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only rows with a null plusScore toggle; a row with any score, even a negative
				// one, ignores the click.
				if(testResultInfo.getPlusScore() == null){
					// The flag lives on the item, so the choice survives row recycling; the
					// background is switched at once without redrawing the list.
					if(testResultInfo.isSelected()){
						testResultInfo.setSelected(false);
						holder.addScoreState.setBackgroundResource(R.drawable.tam_clead);
					}else{
						testResultInfo.setSelected(true);
						holder.addScoreState.setBackgroundResource(R.drawable.tam_selected);
					}
					// Reports the new state; the listener is called without a null check, so one
					// must be registered first.
					mOnUserSelectedChangeListener.onUserSelectedChanged(testResultInfo.isSelected(),testResultInfo.getUserId(),position);
				}
			}
		});

	}

	/**
	 * One id per row of the page, in row order, with duplicates kept.
	 */
	private List<String> getUserIds(Page<TestResultInfo> testResultPage) {
		List<String> userIds = new ArrayList<>();
		for (int i = 0; i < testResultPage.getRows().size(); i++) {
			userIds.add(testResultPage.getRows().get(i).getUserId());
		}
		return userIds;
	}

	/**
	 * For each result the first contact with an equal user id supplies the face URL; results with
	 * no match keep their existing one.
	 */
	private void setUserBaseInfo(List<EimContacts> eimContacts,List<TestResultInfo> testResultInfos) {
		for (int i = 0; i < testResultInfos.size(); i++) {
			TestResultInfo testResultInfo = testResultInfos.get(i);
			for (int j = 0; j < eimContacts.size(); j++) {
				EimContacts eimContact = eimContacts.get(j);
				String userId = eimContact.getUserId();
				if (testResultInfo.getUserId().equals(userId)) {
					testResultInfo.setFaceUrl(eimContact.getFaceUrl());
					break;
				}
			}
		}
	}

	public void setOnUserSelectedChangeListener(OnUserSelectedChangeListener onUserSelectedChangeListener){
		this.mOnUserSelectedChangeListener = onUserSelectedChangeListener;
	}

	private void initCompoments(View parent, ViewHolder holder) {
		// Both the rank icon and the score state are Buttons, so they take text and a background.
		holder.rankingIcon = (Button) parent.findViewById(R.id.tam_test_rank_add_score_list_item_ranking_icon);
		holder.headImg = (ImageView) parent.findViewById(R.id.tam_test_rank_add_score_list_item_head_img);
		holder.userNameTv = (TextView) parent.findViewById(R.id.tam_test_rank_add_score_list_item_user_name);
		holder.correctNumTv = (TextView) parent.findViewById(R.id.tam_test_rank_add_score_list_item_correct_num);
		holder.useTimeTv = (TextView) parent.findViewById(R.id.tam_test_rank_add_score_list_item_use_time);
		holder.addScoreState = (Button) parent.findViewById(R.id.tam_test_rank_add_score_list_item_score);
	}

	@Override
	protected void updateMainView(Message msg) {
		//无需更新主页面
	}

	private class ViewHolder {
		Button rankingIcon;
		ImageView headImg;
		TextView userNameTv;
		TextView correctNumTv;
		TextView useTimeTv;
		Button addScoreState;
	}

	public interface OnUserSelectedChangeListener{
		//用户选中/取消选中回调
		void onUserSelectedChanged(boolean isSelected, String userId, Integer position);
	}
}
