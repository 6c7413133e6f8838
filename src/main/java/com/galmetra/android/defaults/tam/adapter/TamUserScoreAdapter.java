/*
 * Feeds a paged list view with one user's score records for one activity. loadData, an override of
 * the base adapter, sends the requested page to the userScorePage service call with the activity
 * and user ids given to the constructor, and returns the resulting page or null. getItemView then
 * reads the inherited itemList and shows each record's score as a whole number, its remark as the
 * reason and its score time as month-day hour:minute. The constructor also adds the caller's
 * header view to the list view.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserScoreItem;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.Date;

public class TamUserScoreAdapter extends BaseListViewAdapter<UserScoreItem> {


	/**
	 * Together with userId, fixed at construction and sent with every page request.
	 */
	private String activityId;
	private String userId;
	
    private class ViewHolder {
        TextView date;
        TextView score;
        TextView reason;
    }

    LayoutInflater mLayoutInflater;

    public TamUserScoreAdapter(Activity activity, TbcListView listView,View headView, String activityId,String userId) {
        super(listView);
        this.activityId = activityId;
        this.userId = userId;
        mLayoutInflater = LayoutInflater.from(activity);
        addHeadView(listView,headView);
    }

    //获取listview数据数据
	@Override
	public Page<UserScoreItem> loadData(Page<UserScoreItem> page) {
		// Clears rows on the request page so items from an earlier load are not sent along with
		// the request.
		page.setRows(null);
        Page<UserScoreItem> nextPage = null;
        try {
        	 ResponseModel<Page<UserScoreItem>> response = ServiceManager.getCallService(TamService.class).userScorePage(page,this.activityId,this.userId).execute().body();	
	        // Only a non-null response whose code equals AppErrorCode.SUCCESS yields a page; any
	        // other code leaves nextPage null.
	        if (null != response && AppErrorCode.SUCCESS == response.getCode()) {	        	
	               nextPage = response.getResult();	            
	        }
		} catch (Exception e) {
			 LogUtil.error("获取积分明细失败，接口为：userScorePage", e);
		}
       
        return nextPage;

	}

	private void addHeadView(TbcListView Listview,View headView){
		Listview.addHeaderView(headView);
	}
    
    @Override
    protected View getItemView(int position, View convertView,
            ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating only for a new row and caching the three TextViews in its tag keeps
        // findViewById out of the bind path for recycled rows.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.tam_user_score_list_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setItemComponent(position, viewHolder);
        return convertView;
    }

    private void setItemComponent(int position, ViewHolder holder) {
            // itemList is inherited from the base adapter and holds the records loaded so far.
            UserScoreItem scoreItem = itemList.get(position);
            if (scoreItem != null) {
            	Long time = scoreItem.getScoreTime();
                Float score = scoreItem.getScore();
                String reason = scoreItem.getRemark();
                
                // The score is truncated by intValue, so 2.7 shows as 2; when the score is null
                // the score text is left as it was.
                if (score != null) {
                    holder.score.setText(score.intValue()+"");
                }                
                holder.reason.setText(reason);              
                // The score time is taken as epoch milliseconds, and the MM-dd HH:mm pattern drops
                // the year and seconds.
                Date checkInDate = new Date(time);              
                String date = DateUtil.formatDate(checkInDate, "MM-dd HH:mm");                   
                holder.date.setText(date);

            }


    }

    private ViewHolder initViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.date = (TextView) view.findViewById(R.id.tam_my_score_addscore_time);
        viewHolder.score = (TextView) view.findViewById(R.id.tam_my_score);
        viewHolder.reason = (TextView) view.findViewById(R.id.tam_my_score_addscore_reason);
        
        return viewHolder;
    }


	/**
	 * Left empty, so messages the base class passes here have no effect on this adapter.
	 */
	@Override
	protected void updateMainView(Message msg) {

	}

}
