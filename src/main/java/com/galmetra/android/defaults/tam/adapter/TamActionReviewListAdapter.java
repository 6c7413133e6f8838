/*
 * Shows the published micro-activities of one activity as a day-grouped timeline list. loadData
 * fetches the entries synchronously from TamService and records every index where the publish day
 * changes between neighbouring entries. getItemView reuses or inflates a row and hands it to
 * setItemComponent. That method uses those indices to show a date header on the first row of each
 * day and to hide the connecting lines at group ends. It also sets the status mark, the star, the
 * icon and text, and a click action chosen by the entry's source type. infolist and timelistList
 * are written by loadData and read while binding, so a load must finish before rows are drawn.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tam.util.TamActivitySignCtrl;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Rows are read from the base class's itemList, which is filled from the page returned by
 * loadData.
 */
public class TamActionReviewListAdapter extends BaseListViewAdapter<ActMatRel> {
	
	/** 内部类 方便读取数据 */
	private class ViewHolder {
		/**
		 * For each of the three known attend statuses, exactly one of these three marks is made
		 * visible.
		 */
		ImageView readMark;
		ImageView unreadMark;
		ImageView invalid;
		ImageView newsImage;
		TextView  timeText;
		TextView  actionDetail;
		TextView  detailExplain;
		/**
		 * Timeline connectors above and below the row's icon; they are hidden where a day group
		 * starts or ends.
		 */
		ImageView upLine;
		ImageView downLine;
		/**
		 * Header container holding dateText; it is visible only on the first row of a day group.
		 */
		RelativeLayout topdate;
		TextView dateText;
		ImageView showStar;
		RelativeLayout reviewItemLayout;
	}
	private LayoutInflater mLayoutInflater;
	/**
	 * Only a successful load reassigns this list, so a failed or non-success load leaves the
	 * previous entries in place.
	 */
	private List<ActMatRel> infolist;
	/**
	 * Each value i means rows i and i+1 fall on different days, so row i is the last row of its
	 * day.
	 */
	private List<Integer> timelistList;
	private String activityId;
	private String activityName;
	private Activity activity;
	/**
	 * Decides whether a MICRO_SITE_SET row opens the web link (true) or the activity detail screen
	 * (false).
	 */
	private Boolean mircoSet;
	/**
	 * 构造函数 传入参数
	 * @param mListView
	 */
	public TamActionReviewListAdapter(TbcListView mListView,String actId,String actName,Boolean mircoSet,Activity activity) {
		// The inflater comes from the passed Activity, which is also the context used for toasts
		// and for starting screens on click.
		super(mListView);
		this.mircoSet = mircoSet;
		this.activity = activity;
		this.activityId = actId;
		this.activityName = actName;
		mLayoutInflater = LayoutInflater.from(activity);
	}
	@Override
	public Page<ActMatRel> loadData(Page<ActMatRel> page) {
		// 向平台请求微活动数据
		try {
			// A new Retrofit call is built on every load for the current activityId.
			Call<ResponseModel<List<ActMatRel>>> call = ServiceManager
					.getCallService(TamService.class)
					.loadPublishedMicroActivitiesCall(activityId);

			// execute() blocks the calling thread until the response arrives. Network errors throw
			// into the catch below, and body() is null for a non-2xx response.
			Response<ResponseModel<List<ActMatRel>>> re = call.execute();
			ResponseModel<List<ActMatRel>> model = re.body();

			if (model != null) {
				if (model.getCode() == AppErrorCode.SUCCESS) {
					infolist = model.getResult();
				}
			}
		} catch (Exception e) {
			LogUtil.error("\u83b7\u53d6\u5fae\u6d3b\u52a8\u5931\u8d25\uff0c\u63a5\u53e3\u4e3a\uff1aloadPublishedMicroActivities", e);
		}
		if(infolist!=null) {
			// Rebuilt on every load, so boundaries always match the latest infolist.
			timelistList= new ArrayList<Integer>();
			// Compares each adjacent pair. For publish days [A, A, B, C], pair (0,1) matches,
			// (1,2) differs and adds 1, and (2,3) differs and adds 2, giving [1, 2]. A list with
			// zero or one entry gives an empty boundary list.
			for(int i=0;i<infolist.size()-1;i++) {
				// Formatting to yyyy-MM-dd compares calendar days in the default time zone and
				// ignores the time of day.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String str = simpleDateFormat.format(infolist.get(i).getPublishTime());
				String str1 = simpleDateFormat.format(infolist.get(i+1).getPublishTime());
				if(!str.equals(str1)) {
					timelistList.add(i);
				}
			}
			
		}
		// The page gets the same list object kept in infolist, or null if no load has succeeded
		// yet.
		page.setRows(infolist);
		return page;
	}

	@Override
	protected void updateMainView(Message msg) {

	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// Standard holder reuse: a fresh row is inflated and its children looked up once, while a
		// recycled row takes its holder from the tag.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout params are not applied from the
			// ListView.
			convertView = mLayoutInflater.inflate(R.layout.tam_action_review_list_item, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every visibility and listener must be set again here for each
		// position.
		setItemComponent(position, viewHolder);
		return convertView;
	}	

	/** 辅助方法 */

	private void setItemComponent(int position, ViewHolder viewHolder) {
		// The row comes from itemList, but the boundary indices and last-row checks use infolist,
		// so both are assumed to hold the same rows in the same order.
		final ActMatRel tamInfo = itemList.get(position);
		Long publishTime = tamInfo.getPublishTime();
		final String materialId = tamInfo.getMaterialId();
		final String actMatId = tamInfo.getActMatId();
		final String actionType = tamInfo.getSourceType();
		if (tamInfo != null) {
			
			// Set for every row; whether it is seen depends on topdate's visibility below.
			viewHolder.dateText.setText(DateUtil.formatDate(new Date(publishTime), "yyyy-MM-dd"));
			// 是否标记阅读
			if ("COMPLETE".equals(tamInfo.getAttendStatusStr())) {
				viewHolder.unreadMark.setVisibility(View.INVISIBLE);
				viewHolder.readMark.setVisibility(View.VISIBLE);
				viewHolder.invalid.setVisibility(View.INVISIBLE);
			} else if ("UNCOMPLETED".equals(tamInfo.getAttendStatusStr())) {
				viewHolder.unreadMark.setVisibility(View.VISIBLE);
				viewHolder.readMark.setVisibility(View.INVISIBLE);
				viewHolder.invalid.setVisibility(View.INVISIBLE);
			}else if("INVALID".equals(tamInfo.getAttendStatusStr())) {
				viewHolder.invalid.setVisibility(View.VISIBLE);
				viewHolder.readMark.setVisibility(View.INVISIBLE);
				viewHolder.unreadMark.setVisibility(View.INVISIBLE);
			}
			// Rows whose level type is IMPORTANT show a star; all others hide it, so recycled rows
			// lose a previous star.
			if("IMPORTANT".equals(tamInfo.getLevelType())) {
				viewHolder.showStar.setVisibility(View.VISIBLE);
			}else {
				viewHolder.showStar.setVisibility(View.INVISIBLE);
			}
			
			//设置两头虚线
			if(timelistList.size()>0) {
				// Hides the lower line on the last row of each day. With boundaries [1, 2] in four
				// rows, rows 1 and 2 hide it, row 0 shows it, and row 3 hides it through the
				// last-row check below.
				for(int i=0;i<timelistList.size();i++) {
					if(timelistList.get(i) == position) {
						viewHolder.downLine.setVisibility(View.INVISIBLE);
						break;
					}else {
						viewHolder.downLine.setVisibility(View.VISIBLE);
					}
				}
				// The header and upper line are shown only on the first row of a new day, one past
				// a recorded boundary. Row 0 never matches here; its header is set below.
				for(int i=0;i<timelistList.size();i++) {
					if(timelistList.get(i)+1 == position) {
						viewHolder.topdate.setVisibility(View.VISIBLE);
						viewHolder.dateText.setText(DateUtil.formatDate(new Date(publishTime),"yyyy-MM-dd"));
						break;
					}else {
						viewHolder.topdate.setVisibility(View.GONE);
					}
				}
				// Hides the upper line on the first row of a new day. With boundaries [1, 2], rows
				// 2 and 3 lose it, and rows 0 and 1 keep it until the first-row rule below clears
				// it for row 0.
				for(int i=0;i<timelistList.size();i++) {
					if(timelistList.get(i)+1==position){
						viewHolder.upLine.setVisibility(View.INVISIBLE);
						break;
					}else {
						viewHolder.upLine.setVisibility(View.VISIBLE);
					}
					
				}
				// The first row has no upper line but shows the header, and the last row no lower
				// line, overriding the group rules above.
				if(position == 0) {
					viewHolder.upLine.setVisibility(View.INVISIBLE);
					viewHolder.topdate.setVisibility(View.VISIBLE);
				}
				if(infolist.size()-1 == position) {
					viewHolder.downLine.setVisibility(View.INVISIBLE);
				}
			}else {
				// With no day change, the whole list is one group: only the outer ends lose their
				// lines, and only the first row shows the header.
				if(position == 0) {
					viewHolder.upLine.setVisibility(View.INVISIBLE);
					viewHolder.topdate.setVisibility(View.VISIBLE);
				}else {
					viewHolder.upLine.setVisibility(View.VISIBLE);
					viewHolder.topdate.setVisibility(View.GONE);
				}
				
				
				if(infolist.size()-1 == position) {
					viewHolder.downLine.setVisibility(View.INVISIBLE);
				}else {
					viewHolder.downLine.setVisibility(View.VISIBLE);
				}
			}
	
			// The row shows only the time of day, since the day itself sits in the group header.
			viewHolder.timeText.setText(DateUtil.formatDate(new Date(publishTime), "HH:mm"));
			// The source type picks the label, icon and click action. Each branch replaces the
			// layout's listener, so a recycled row does not keep the previous row's handler.
			if(tamInfo.getSourceType().equals("SIGN_IN")) {
				int signIcon = R.drawable.tam_action_sign;
				viewHolder.actionDetail.setText(R.string.sign_in);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(signIcon);
				// An INVALID sign-in only shows a short toast. Any other status starts the review
				// sign flow with the activity, material and current user ids.
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if ("INVALID".equals(tamInfo.getAttendStatusStr())) {
							ActivityUtils.showShortToast(activity, "签到已过期");
						}else {
							// A new sign controller is created on every click, bound to the
							// screen's Activity and activity name.
							TamActivitySignCtrl tamSignCtrl = new TamActivitySignCtrl(activity, activityName);
							tamSignCtrl.goToReViewSign(activityId,
									materialId, MainApplication.getUserId_2());
						}
					}
				});
			}
			else if(tamInfo.getSourceType().equals("QUICK_VOTE")) {
				int voteIcon = R.drawable.tam_action_vote;
				viewHolder.actionDetail.setText(R.string.quick_vote);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(voteIcon);
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The link is built from the source type and three ids, then passed to the
						// web view screen as the web_url extra.
						String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
						Intent intent = new Intent();
						intent.putExtra("web_url", url);
						intent.setClass(activity, TamWebViewActivity.class);
						activity.startActivity(intent);
					}
				});
			}
			else if(tamInfo.getSourceType().equals("MICRO_COURSE")) {
				int courseIcon = R.drawable.tam_action_tiny_course;
				viewHolder.actionDetail.setText(R.string.micro_course);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(courseIcon);
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Stores this row's actMatId in a static field of EimPopupActUtil before
						// opening the page. Among these branches, only MICRO_COURSE and
						// MICRO_WEBSITE do this.
						EimPopupActUtil.finishedMaterialId = actMatId;
						String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
						Intent intent = new Intent();
						intent.putExtra("web_url", url);
						intent.setClass(activity, TamWebViewActivity.class);
						activity.startActivity(intent);
					}
				});
			}
			else if(tamInfo.getSourceType().equals("QUESTIONNAIRE")) {
				int questionnaireIcon = R.drawable.tam_action_survey;
				viewHolder.actionDetail.setText(R.string.questionnaire);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(questionnaireIcon);
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
						Intent intent = new Intent();
						intent.putExtra("web_url", url);
						intent.setClass(activity, TamWebViewActivity.class);
						activity.startActivity(intent);
					}
				});
			}
			else if(tamInfo.getSourceType().equals("MICRO_WEBSITE")) {
				int websiteIcon = R.drawable.tam_action_website;
				viewHolder.actionDetail.setText(R.string.micro_website);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(websiteIcon);
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Same static hand-off of actMatId as in the micro course branch, followed
						// by the usual web link launch.
						EimPopupActUtil.finishedMaterialId = actMatId;
						String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
						String materialTitle = tamInfo.getMaterialTitle();
						Intent intent = new Intent();
						intent.putExtra("web_url", url);
						intent.setClass(activity, TamWebViewActivity.class);
						activity.startActivity(intent);
					}
				});
			}
			else if(tamInfo.getSourceType().equals("EVALUATION")) {
				int evaluatIcon = R.drawable.tam_action_evaluate;
				viewHolder.actionDetail.setText(R.string.evaluation);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(evaluatIcon);
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
						Intent intent = new Intent();
						intent.putExtra("web_url", url);
						intent.setClass(activity, TamWebViewActivity.class);
						activity.startActivity(intent);
					}
				});
			}
			else if(tamInfo.getSourceType().equals("EXAM")) {
				int examIcon = R.drawable.tam_action_exam;
				viewHolder.actionDetail.setText(R.string.exam);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(examIcon);
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
						Intent intent = new Intent();
						intent.putExtra("web_url", url);
						intent.setClass(activity, TamWebViewActivity.class);
						activity.startActivity(intent);
					}
				});
			}
			else if(tamInfo.getSourceType().equals("MICRO_SITE_SET")) {
				// Site sets reuse the website icon but get their own label.
				int siteIcon = R.drawable.tam_action_website;
				viewHolder.actionDetail.setText(R.string.site);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(siteIcon);
				// The click target depends on the mircoSet flag passed to the constructor, not on
				// the row's data.
				if(mircoSet) {
					viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
							Intent intent = new Intent();
							intent.putExtra("web_url", url);
							intent.setClass(activity, TamWebViewActivity.class);
							activity.startActivity(intent);
						}
					});
				}else {
					viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Opens the activity's detail screen, passing only activityId.
							Intent intent = new Intent();
							intent.putExtra("activityId", activityId);
							intent.setClass(activity, TamActivityDetailActivity.class);
							activity.startActivity(intent);
						}
					});
				}
				
			}
			else if(tamInfo.getSourceType().equals("PUBLIC_NOTICE")) {
				// Public notices open their link in the web view, like most of the other types.
				int publicNoticeIcon = R.drawable.tam_action_public_notice;
				viewHolder.actionDetail.setText(R.string.public_notice);
				viewHolder.detailExplain.setText(tamInfo.getMaterialTitle());
				viewHolder.newsImage.setImageResource(publicNoticeIcon);
				viewHolder.reviewItemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String url = TamUtil.getMircoActivityLink(actionType,activityId, materialId, actMatId);
						Intent intent = new Intent();
						intent.putExtra("web_url", url);
						intent.setClass(activity, TamWebViewActivity.class);
						activity.startActivity(intent);
					}
				});
			}
		}
		
	}

	/**
	 * Looks up each child view once per inflated row. The casts must match the view types declared
	 * in tam_action_review_list_item.
	 */
	private ViewHolder initViewHolder(View convertView) {

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.readMark = (ImageView) convertView.findViewById(R.id.tam_action_review_attended);
		viewHolder.unreadMark = (ImageView) convertView.findViewById(R.id.tam_action_review_unattended);
		viewHolder.invalid = (ImageView) convertView.findViewById(R.id.tam_action_review_invalid);
		viewHolder.newsImage = (ImageView) convertView.findViewById(R.id.tam_action_news_image);
		viewHolder.timeText = (TextView) convertView.findViewById(R.id.tam_action_review_time_text);
		viewHolder.actionDetail = (TextView) convertView.findViewById(R.id.tam_action_detail);
		viewHolder.detailExplain = (TextView) convertView.findViewById(R.id.tam_action_detail_explain);
		viewHolder.upLine = (ImageView) convertView.findViewById(R.id.tam_action_review_upline_image);
		viewHolder.downLine = (ImageView) convertView.findViewById(R.id.tam_action_review_downline_image);
		viewHolder.dateText = (TextView) convertView.findViewById(R.id.tam_action_review_show_date);
		// The header is a RelativeLayout so it can be hidden as a whole with GONE, taking dateText
		// with it.
		viewHolder.topdate = (RelativeLayout) convertView.findViewById(R.id.tam_action_review_top_date);
		viewHolder.showStar = (ImageView) convertView.findViewById(R.id.tam_action_review_student_star);
		viewHolder.reviewItemLayout = (RelativeLayout) convertView.findViewById(R.id.tam_action_review_itemlayout);
		return viewHolder;
	}
	

}
