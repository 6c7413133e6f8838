/*
 * Lists hot topics so the user can pick one. loadData requests pages of ten topics with order type
 * HOTTEST, and each row shows its rank and title. The top three ranks get their own background
 * colors, while the rest share one. Tapping a row returns the topic's title and id as a result
 * with code 1011 and finishes the host activity.
 */
package com.galmetra.android.defaults.dis.adapter;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.Topic;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.io.IOException;

public class TopicSearchAdapter extends BaseListViewAdapter<Topic> {

	private LayoutInflater mInflater;
	private Activity activity;

	public TopicSearchAdapter(TbcListView lv,Activity activity) {
		super(lv);
		this.activity=activity;

		mInflater = LayoutInflater.from(activity);
	}

	/**
	 * Returns null when an IOException occurs, when the response is missing or not SUCCESS, or
	 * when the page has no rows. Only the non-success case is logged.
	 */
	@Override
	public Page loadData(Page<Topic> page) {
		Page<Topic> pageList=null;
		// The page size is forced to 10 on every request, whatever the caller set.
		page.setPageSize(10);
		page.setRows(null);
		Topic topic=new Topic();
		topic.setOrderType("HOTTEST");


		try {
			ResponseModel<Page<Topic>> model = ServiceManager.getCallService(DiscoverService.class).searchTopicPage(page, topic).execute().body();
			if (model != null) {
				if(model.getCode() == AppErrorCode.SUCCESS){
					Page<Topic> tempPage = model.getResult();
					if(tempPage != null && tempPage.getRows() != null){
						if (tempPage.getRows().size() > 0) {
							pageList = tempPage;
						}
					}
				}else{
					LogUtil.debug("话题搜索失败:searchTopicPage", model.getMsg());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return pageList;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {

		TopicViewHolder holder = null;
		if (convertView == null) {
			holder = new TopicViewHolder();
			convertView = mInflater.inflate(R.layout.dis_topic_search_item, parent, false);
			holder.disTopicTv = convertView.findViewById(R.id.dis_topic_item_tv);
			holder.disTopicPosition = convertView.findViewById(R.id.dis_topic_item_position);
			holder.hottestLayout = convertView.findViewById(R.id.dis_topic_item_hottest_layout);
			convertView.setTag(holder);
		} else
			holder = (TopicViewHolder) convertView.getTag();

		fillHolderWithData(holder, itemList.get(position), position);
		return convertView;
	}

	private void fillHolderWithData(TopicViewHolder holder, final Topic topic,
                                    int position) {
		// Rank is position plus one, so position 0 shows 1. Because views are recycled, every
		// branch below must set a background.
		holder.disTopicPosition.setText(String.valueOf(position + 1));
		holder.disTopicTv.setText(topic.getTitle());
		if (position == 0) {
			holder.disTopicPosition.setBackground(activity.getResources().getDrawable(R.color.color_E54545));
		} else if (position == 1) {
			holder.disTopicPosition.setBackground(activity.getResources().getDrawable(R.color.color_E89546));
		} else if (position == 2) {
			holder.disTopicPosition.setBackground(activity.getResources().getDrawable(R.color.color_EBCC56));
		} else {
			holder.disTopicPosition.setBackground(activity.getResources().getDrawable(R.color.color_ECECEC));
		}
		// The listener is reset on each bind so it captures the topic now shown in a recycled row.
		holder.hottestLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 将选中的话题返回给调用方
				Intent intent = new Intent();
				intent.putExtra("topic", topic.getTitle());
				intent.putExtra("topicId",topic.getTopicId());
				// The caller reads the extras topic and topicId from this result.
				activity.setResult(1011, intent);
				activity.finish();
			}
		});
	}

	class TopicViewHolder {
		TextView disTopicTv;
		TextView disTopicPosition;
		LinearLayout hottestLayout;
	}

	@Override
	protected void updateMainView(Message msg) {
	}

}
