/*
 * Lists the sign-in sessions of one activity. loadData ignores paging and makes one blocking
 * request for all sign-in records of the activity id. It stores the result, or null on failure, as
 * the rows of the page it was given. getItemView then shows each record's start time, a label for
 * its status, and the value computed by TamUtil.getSignEffectiveTime.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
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
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;

public class TamSignManageAdapter extends BaseListViewAdapter<LaunchSignInfo> {
    private LayoutInflater mInflater;
    /**
     * Every load requests records for this one activity id only.
     */
    private String activityId;
    private Context mContext;

    /**
     * 构造函数
     * @param listView list view
     * @param activityId activity id
     * @param context context
     */
    public TamSignManageAdapter(TbcListView listView, String activityId, Context context) {
        super(listView);
        this.mContext = context;
        this.activityId = activityId;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public Page loadData(Page page) {
        // data stays null when the body is missing, the code is not SUCCESS, or the call throws.
        // The page therefore always gets its rows replaced, possibly with null.
        List<LaunchSignInfo> data = null;
        try {
            TamSignManageService signManageService = ServiceManager.getCallService(TamSignManageService.class);
            // Only the activity id is sent, and the page's number and size are not used, so all
            // records arrive as a single page.
            Call<ResponseModel<List<LaunchSignInfo>>> call = signManageService.loadSignInfos(this.activityId);
            // execute() blocks the calling thread until the Retrofit response arrives.
            ResponseModel<List<LaunchSignInfo>> responseModel = call.execute().body();
            if (responseModel != null && responseModel.getCode() == AppErrorCode.SUCCESS) {

                data = responseModel.getResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("接口为：loadSignInfos", e);
        }
        page.setRows(data);
        return page;
    }

    @Override
    protected void updateMainView(Message msg) {
        // 无实现
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tam_sign_manage_item,
                    parent, false);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setItemView(position, holder);
        return convertView;
    }

    private void setItemView(int position, ViewHolder viewHolder) {
        LaunchSignInfo signInfo = itemList.get(position);

        // The formatter shows the start time to the minute, without seconds, using the device's
        // default time zone. A new instance is made for each row rather than shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        viewHolder.signNameTv.setText(simpleDateFormat.format(signInfo.getStartTime()));

        // Only the three codes SIGN_ING, SIGN_END and SIGN_FILED set a status label; any other
        // value leaves the text view as it was.
        if (signInfo.getStatus().equals("SIGN_ING")) {
            viewHolder.signStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_in_process));
        } else if (signInfo.getStatus().equals("SIGN_END")) {
            viewHolder.signStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_end));
        } else if (signInfo.getStatus().equals("SIGN_FILED")) {
            viewHolder.signStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_filed));
        }

        // The effective time is derived by TamUtil from the whole record, not read from a single
        // field here.
        int signEffectiveTime = TamUtil.getSignEffectiveTime(signInfo);

        // The integer is substituted into the tam_sign_time format string.
        viewHolder.effectiveTimeTv.setText(ResourcesUtils.getString(R.string.tam_sign_time, signEffectiveTime));
    }

    private class ViewHolder {

        // 签到名称
        TextView signNameTv;

        // 签到状态
        TextView signStateTv;

        // 有效时间
        TextView effectiveTimeTv;
    }

    /**
     * Looks up the three child views once per inflated row, and getItemView stores the holder as
     * the row's tag.
     */
    private ViewHolder initViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.signNameTv = (TextView) view.findViewById(R.id.tam_sign_manage_item_name);
        holder.signStateTv = (TextView) view.findViewById(R.id.tam_sign_manage_item_sign_state);
        holder.effectiveTimeTv = (TextView) view.findViewById(R.id.tam_sign_manage_item_effective_time);

        return holder;
    }

}
