/*
 * Shows the micro activities published under one activity as a timeline grouped by calendar day,
 * with a star toggle and a tap action on each row. loadData fetches the list on the calling thread
 * and keeps it in infolist. It also records in timelistList the indices where the day changes
 * between neighbouring items. getItemView inflates or reuses a row, and setItemComponent uses
 * those indices to draw day headers and connector lines. Star and row taps go to the two listener
 * interfaces, which the host must register through the setters before any row is clicked, because
 * the handlers call them without a null check.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description :微活动回顾编辑列表适配器
 */
public class TamActionReviewManageListAdapter
		extends BaseListViewAdapter<ActMatRel> {

	/**
	 * Indices i where item i and item i+1 fall on different yyyy-MM-dd days, so each entry marks
	 * the last row of a day other than the final day; for example days [A, A, B, C] give [1, 2].
	 */
	private List<Integer> timelistList;
	/**
	 * Most recent list the service returned; an unsuccessful or failed reload leaves the previous
	 * list here, and setItemComponent reads its size to find the last row.
	 */
	private List<ActMatRel> infolist;
	private LayoutInflater mInflater;
	private String activityId;
	private Context mContext;
	/**
	 * When true a MICRO_SITE_SET row opens its activity link; when false it calls onMicroSetClick
	 * instead.
	 */
	private Boolean mircoSet;
	private OnStarClickListener mOnStarClickListener;
	private OnActionClickListener mOnActionClickListener;

	public TamActionReviewManageListAdapter(TbcListView listView,String activityId,
			Boolean mircoSet,Context context) {
		super(listView);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mircoSet = mircoSet;
		this.activityId = activityId;
	}

	/**
	 * Blocks on Call.execute, so it must run off the Android main thread. Only a response whose
	 * code equals AppErrorCode.SUCCESS replaces infolist; exceptions are logged and swallowed, and
	 * the page then gets whatever infolist already held, which is null if nothing has loaded yet.
	 */
	public Page<ActMatRel> loadData(Page<ActMatRel> page) {
		try {
			Call<ResponseModel<List<ActMatRel>>> mCall = ServiceManager
					.getCallService(TamService.class)
					.loadPublishedMicroActivitiesCall(activityId);
			Response<ResponseModel<List<ActMatRel>>> respose = mCall.execute();
			ResponseModel<List<ActMatRel>> responseModel = respose.body();
			if (responseModel != null && responseModel.getCode() == AppErrorCode.SUCCESS) {
				infolist = responseModel.getResult();
			}
		} catch (Exception e) {
			LogUtil.error("获取微活动失败，接口为：loadPublishedMicroActivities",e);
		}
		// Neighbour pairs are compared by formatted day only, so two items at different times on
		// the same date are not a boundary; a list of zero or one items yields an empty index
		// list.
		if (infolist != null) {
			timelistList = new ArrayList<Integer>();
			for (int i = 0; i < infolist.size() - 1; i++) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String date1 = sdf.format(infolist.get(i).getPublishTime());
				String date2 = sdf.format(infolist.get(i + 1).getPublishTime());
				if (!date1.equals(date2)) {
					timelistList.add(i);
				}
			}
		}
		page.setRows(infolist);
		return page;

	}

	@Override
	protected View getItemView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.tam_action_review_manage_list_item, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemComponent(position, viewHolder);
		return convertView;
	}

	/**
	 * Rows are recycled, so each visibility below is set on every call, either to the default or
	 * to the boundary state.
	 */
	private void setItemComponent(final int postion, final ViewHolder viewHolder) {
		final ActMatRel actInfo = itemList.get(postion);
		long date = actInfo.getPublishTime();
		final String materialId = actInfo.getMaterialId();
		final String actMatId = actInfo.getActMatId();
		final String actionType = actInfo.getSourceType();
		if (actInfo != null) {
			viewHolder.timeTextManage
					.setText((DateUtil.formatDate(date, "HH:mm")));
			// Placeholder text; each recognised source type below overwrites both views with its
			// label and title.
			viewHolder.actionDetailManage.setText("" + postion);
			viewHolder.detailExplainManage.setText("" + postion);

			// Each loop sets the default state for every non-matching index and stops at the first
			// match, so the final state is the match state if any index matches. Trace with
			// boundaries [1, 2]: row 2 ends a day, so its down line hides; row 2 also follows
			// boundary 1, so it shows the date header with its own date and hides its up line.
			if (timelistList.size() > 0) {
				for (int i = 0; i < timelistList.size(); i++) {
					if (timelistList.get(i) == postion) {
						viewHolder.downLine.setVisibility(View.INVISIBLE);
						break;
					} else {
						viewHolder.downLine.setVisibility(View.VISIBLE);
					}
				}

				// A header appears only on the row right after a boundary, so the first day in the
				// list, which has no boundary before it, gets none.
				for (int i = 0; i < timelistList.size(); i++) {
					if ((timelistList.get(i) + 1) == postion) {
						viewHolder.topdate.setVisibility(View.VISIBLE);
						viewHolder.dateText.setText(DateUtil.formatDate(date,
								"yyyy-MM-dd"));
						break;
					} else {
						viewHolder.topdate.setVisibility(View.GONE);
					}
				}

				for (int i = 0; i < timelistList.size(); i++) {
					if ((timelistList.get(i) + 1) == postion) {
						viewHolder.upLine.setVisibility(View.INVISIBLE);
						break;
					} else {
						viewHolder.upLine.setVisibility(View.VISIBLE);
					}
				}
				// The first and last rows close the timeline at the ends, overriding what the
				// loops set.
				if (postion == 0) {
					viewHolder.upLine.setVisibility(View.INVISIBLE);
				}
				if (infolist.size() - 1 == postion) {
					viewHolder.downLine.setVisibility(View.INVISIBLE);
				}
			} else {
				// With no boundaries every row is on one day, so no header is shown and only the
				// ends of the list lose their connector lines.
				viewHolder.topdate.setVisibility(View.GONE);
				if (postion == 0) {
					viewHolder.upLine.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.upLine.setVisibility(View.VISIBLE);
				}
				if (infolist.size() - 1 == postion) {
					viewHolder.downLine.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.downLine.setVisibility(View.VISIBLE);
				}
			}

			// Toggles the level between IMPORTANT and null on the bound ActMatRel object itself,
			// so the choice survives scrolling, then reports the relation id and new level to the
			// star listener.
			viewHolder.isCheckedStar.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (viewHolder.isCheckedStar.isChecked()) {
						actInfo.setLevelType("IMPORTANT");
					} else {
						actInfo.setLevelType(null);
					}
					mOnStarClickListener.onStarClick(actMatId,
							actInfo.getLevelType());
				}
			});

			// Restores the check state from the item because the CheckBox may belong to a recycled
			// row; setChecked does not fire the click listener set above.
			if ("IMPORTANT".equals(actInfo.getLevelType())) {
				viewHolder.isCheckedStar.setChecked(true);
			} else {
				viewHolder.isCheckedStar.setChecked(false);
			}

			// Each branch sets label, title, icon and tap action for one source type. Sign-in rows
			// call onSignClick; the others build a link from source type, activity id, material id
			// and relation id and pass it to onMicroActionClick. A type matching no branch keeps
			// the position text set earlier.
			if ("SIGN_IN".equals(actInfo.getSourceType())) {
				viewHolder.actionDetailManage.setText(R.string.sign_in);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_sign);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						mOnActionClickListener.onSignClick();
					}
				});
			} else if ("QUICK_VOTE".equals(actInfo.getSourceType())) {
				viewHolder.actionDetailManage.setText(R.string.quick_vote);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_vote);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// actionType, materialId and actMatId were captured as finals when the row
						// was bound, so the link belongs to the item shown at that time.
						String url = TamUtil.getMircoActivityLink(actionType,
								activityId, materialId, actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
			} else if ("MICRO_COURSE".equals(actInfo.getSourceType())) {
				viewHolder.actionDetailManage.setText(R.string.micro_course);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage
						.setImageResource(R.drawable.tam_action_tiny_course);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String url = TamUtil.getMircoActivityLink(actionType,
								activityId, materialId, actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
			} else if ("QUESTIONNAIRE".equals(actInfo.getSourceType())) {
				viewHolder.actionDetailManage.setText(R.string.questionnaire);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_survey);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String url = TamUtil.getMircoActivityLink(actionType,
								activityId, materialId, actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
			} else if ("MICRO_WEBSITE".equals(actInfo.getSourceType())) {
				viewHolder.actionDetailManage.setText(R.string.micro_website);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_website);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String url = TamUtil.getMircoActivityLink(actionType,
								activityId, materialId, actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
			} else if ("EVALUATION".equals(actInfo.getSourceType())) {
				viewHolder.actionDetailManage.setText(R.string.evaluation);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_evaluate);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String url = TamUtil.getMircoActivityLink(actionType,
								activityId, materialId, actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
			} else if ("EXAM".equals(actInfo.getSourceType())) {
				viewHolder.actionDetailManage.setText(R.string.exam);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_exam);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String url = TamUtil.getMircoActivityLink(actionType,
								activityId, materialId, actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
			} else if (actInfo.getSourceType().equals("MICRO_SITE_SET")) {
				viewHolder.actionDetailManage.setText(R.string.site);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_website);
				if (mircoSet) {
					viewHolder.itemLayout
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									String url = TamUtil.getMircoActivityLink(
											actionType, activityId, materialId,
											actMatId);
									mOnActionClickListener
											.onMicroActionClick(url);
								}
							});
				} else {
					viewHolder.itemLayout
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									mOnActionClickListener.onMicroSetClick();
								}
							});
				}
			} else if (actInfo.getSourceType().equals("PUBLIC_NOTICE")) {
				viewHolder.actionDetailManage.setText(R.string.public_notice);
				viewHolder.detailExplainManage
						.setText(actInfo.getMaterialTitle());
				viewHolder.newsImageManage.setImageResource(R.drawable.tam_action_public_notice);
				viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String url = TamUtil.getMircoActivityLink(actionType,
								activityId, materialId, actMatId);
						mOnActionClickListener.onMicroActionClick(url);
					}
				});
			}
		}
	}

	@Override
	protected void updateMainView(Message msg) {

	}

	/**
	 * Looks each child view up once, so later binds reuse the references stored in the row's tag.
	 */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.newsImageManage = (ImageView) convertView
				.findViewById(R.id.tam_action_manage_news_image);
		viewHolder.timeTextManage = (TextView) convertView
				.findViewById(R.id.tam_action_review_manage_time_text);
		viewHolder.actionDetailManage = (TextView) convertView
				.findViewById(R.id.tam_action_manage_detail);
		viewHolder.detailExplainManage = (TextView) convertView
				.findViewById(R.id.tam_action_manage_detail_explain);
		viewHolder.topdate = (RelativeLayout) convertView
				.findViewById(R.id.tam_action_review_manage_top_date);
		viewHolder.upLine = (ImageView) convertView
				.findViewById(R.id.tam_action_review_manage_upline_image);
		viewHolder.downLine = (ImageView) convertView
				.findViewById(R.id.tam_action_review_manage_downline_image);
		viewHolder.dateText = (TextView) convertView
				.findViewById(R.id.tam_action_review_manage_show_date);
		viewHolder.isCheckedStar = (CheckBox) convertView
				.findViewById(R.id.tam_action_review_manage_ischecked_star);
		viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.tam_action_manage_itemlayout);
		return viewHolder;
	}

	public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
		this.mOnStarClickListener = onStarClickListener;
	}

	public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
		this.mOnActionClickListener = onActionClickListener;
	}

	/**
	 * Receives the relation id and the new level, which is IMPORTANT or null.
	 */
	public interface OnStarClickListener {
		void onStarClick(String id,String type);
	}

	/**
	 * onSignClick serves sign-in rows, onMicroSetClick serves MICRO_SITE_SET rows when mircoSet is
	 * false, and onMicroActionClick receives the link for every other recognised type.
	 */
	public interface OnActionClickListener {
		void onSignClick();
		void onMicroSetClick();
		void onMicroActionClick(String url);
	}

	/**
	 * Child views of one inflated row, stored as its tag by getItemView.
	 */
	private class ViewHolder {
		ImageView newsImageManage;
		TextView timeTextManage;
		RelativeLayout topdate;
		TextView dateText;
		ImageView upLine;
		ImageView downLine;
		TextView actionDetailManage;
		TextView detailExplainManage;
		CheckBox isCheckedStar;
		RelativeLayout itemLayout;
	}

}
