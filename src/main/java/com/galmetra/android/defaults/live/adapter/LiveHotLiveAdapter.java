/*
 * Fetches a ranked list of popular live sessions in one network call and shows each as a row with
 * its rank, title and online count. loadData makes the call with a fixed first argument of 5 plus
 * the current user id and corp code, and puts the result into the page it was given. getItemView
 * reads the inherited itemList by position and reuses rows through a ViewHolder kept in each
 * view's tag.
 */
package com.galmetra.android.defaults.live.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LiveHotLiveAdapter extends BaseListViewAdapter<PelvaDorActivityInfo> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public LiveHotLiveAdapter(TbcListView tbcListView, Context context) {
        super(tbcListView);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void updateMainView(Message msg) {
        // Messages from the base adapter are ignored; this list has no extra view to refresh.
        return;
    }

    @Override
    public Page<PelvaDorActivityInfo> loadData(Page<PelvaDorActivityInfo> page) {
        // Starts as an empty list, so any failure below still sets empty rows; only a success
        // whose result is null sets null rows.
        List<PelvaDorActivityInfo> pelvaDorActivityInfos = new ArrayList<>();
        try {
            // execute() runs the Retrofit call synchronously and blocks the calling thread until
            // the response or an exception arrives.
            Response<ResponseModel<List<PelvaDorActivityInfo>>> responseModelResponse = ServiceManager.getCallService(PelvaDorLiveService.class).getlistPopularLive(5, MainApplication.getUserId_2(), MainApplication.getCorpCode()).execute();
            ResponseModel<List<PelvaDorActivityInfo>> responseModel = responseModelResponse.body();
            // A null body is skipped without logging, leaving the empty list.
            if (responseModel != null) {
                if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                    pelvaDorActivityInfos = responseModel.getResult();
                } else {
                    LogUtil.debug("获取热门直播的信息失败，接口为：loadActivityInfo", responseModel.getMsg());
                }
            }
        } catch (Exception e) {
            // Any exception, including network failure, is logged here, and the method goes on to
            // return the page with empty rows.
            LogUtil.error("获取热门直播的信息失败，接口为：loadActivityInfo", e);
        }
        page.setRows(pelvaDorActivityInfos);
        return page;
    }

    @Override
    protected View getItemView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder;
        if (itemView == null) {
            // Inflated with no parent, so the XML layout parameters of the item root are not
            // applied.
            itemView = mLayoutInflater.inflate(R.layout.live_hotlive_item, null);
            holder = initViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        PelvaDorActivityInfo pelvaDorActivityInfo = itemList.get(position);
        // The rank is one-based: position 0 shows "1" and position 3 shows "4".
        String textId = String.valueOf(position + 1);
        holder.live_hotlive_item_id.setText(textId);
        // Positions 0 to 2 (ranks 1 to 3) get fake-bold text; every later rank gets the list's
        // rank colour instead.
        if (position > 2) {
            holder.live_hotlive_item_id.setTextColor(ResourcesUtils.getColor(R.color.live_hotlive_id_color));
        } else {
            holder.live_hotlive_item_id.getPaint().setFakeBoldText(true);
        }
        holder.live_hotlive_item_title.setText(pelvaDorActivityInfo.getActivityName());
        // A missing getOnLine() leaves the number text empty.
        holder.live_hotlive_item_number.setText(pelvaDorActivityInfo.getOnLine() == null ? "" : pelvaDorActivityInfo.getOnLine().toString() + ResourcesUtils.getString(R.string.live_hotlive_item_live));
        return itemView;
    }

    /**
     * Looks up the three row views once, when a row is first inflated, so recycled rows skip
     * findViewById.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.live_hotlive_item_id = convertView.findViewById(R.id.live_hotlive_item_id);
        holder.live_hotlive_item_title = convertView.findViewById(R.id.live_hotlive_item_title);
        holder.live_hotlive_item_number = convertView.findViewById(R.id.live_hotlive_item_number);
        return holder;
    }

    private static class ViewHolder {
        TextView live_hotlive_item_id;
        TextView live_hotlive_item_title;
        TextView live_hotlive_item_number;
    }
}
