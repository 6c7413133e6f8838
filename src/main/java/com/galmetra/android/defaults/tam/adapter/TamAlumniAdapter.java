/*
 * Lists the contacts of one activity as a directory grouped by the first letter of each contact's
 * pinyin. loadData fetches the contacts on the calling thread, hands them to
 * RyUtil.setUserInfoProvider and sorts them with PinyinComparator. getItemView then binds each row
 * through loadItemView, which compares a row's letter with its neighbours to decide where letter
 * headers and dividers go. The host can replace the rows through updateListView.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class TamAlumniAdapter extends BaseListViewAdapter<EimContacts> {

    private LayoutInflater mLayoutInflater;
    private String activityId, managerIds, groupId;
    /**
     * Only when this is true can the manager badge appear, and then only for users that
     * TamUtil.isManager finds in managerIds.
     */
    private boolean isManager;
    private List<String> userIdList;
    private Activity activity;

    public TamAlumniAdapter(TbcListView listView, Activity activity, String activityId,
                            String managerIds, String groupId, boolean isManager, List<String> userIdList) {
        super(listView);
        this.activityId = activityId;
        this.activity = activity;
        this.managerIds = managerIds;
        this.groupId = groupId;
        this.isManager = isManager;
        this.userIdList = userIdList;
        this.mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    public Page loadData(Page page) {
        List<EimContacts> eimContactses = null;
        try {
            if (!StringUtils.isBlank(activityId)) {
                Call<ResponseModel<List<EimContacts>>> mCall = ServiceManager
                        .getCallService(TamService.class)
                        .loadContactsUserListCall(activityId);
                Response<ResponseModel<List<EimContacts>>> response = mCall.execute();
                ResponseModel<List<EimContacts>> responseModel = response.body();
                // The list reaches RyUtil.setUserInfoProvider whether or not this check passes, so
                // it may be given null.
                if (responseModel != null
                        && responseModel.getCode() == AppErrorCode.SUCCESS) {
                    eimContactses = responseModel.getResult();
                }
                // 设置userInfoProvider
                RyUtil.setUserInfoProvider(eimContactses);
            }
        } catch (Exception e) {
            LogUtil.error("根据指定的用户Id集合获取用户的基本信息失败，接口为：loadContactsWithPinyinByUserIds", e);
        }
        // loadItemView groups rows by comparing each letter only with the adjacent rows, so rows
        // with the same letter form one group only if this sort puts them next to each other.
        if (eimContactses != null && eimContactses.size() != 0) {
            Collections.sort(eimContactses, new PinyinComparator());
        }
        page.setRows(eimContactses);
        return page;
    }

    @Override
    protected View getItemView(int position, View convertView,
                               ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.tam_alumni_list_item, null);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadItemView(position, holder);
        return convertView;
    }

    private ViewHolder initViewHolder(View converView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contactsLl = (LinearLayout) converView
                .findViewById(R.id.tam_alumni_contacts_layout);
        viewHolder.catalog = (TextView) converView
                .findViewById(R.id.tam_alumni_letter_tv);
        viewHolder.title = (TextView) converView
                .findViewById(R.id.tam_alumni_user_name_tv);
        viewHolder.headImg = (ImageView) converView
                .findViewById(R.id.tam_alumni_headImg);
        viewHolder.managerLogo = (ImageView) converView
                .findViewById(R.id.tam_alumni_manager_tag);
        viewHolder.divider = (View) converView
                .findViewById(R.id.tam_alumni_item_divider);
        return viewHolder;
    }

    private static class ViewHolder {
        TextView catalog;
        TextView title;
        ImageView headImg;
        ImageView managerLogo;
        LinearLayout contactsLl;
        View divider;
    }

    /**
     * 加载item内容
     */
    private void loadItemView(int position, ViewHolder holder) {
        // Every contact needs a non-empty pinyin, since the group letter is taken with
        // substring(0, 1).
        final EimContacts contacts = itemList.get(position);
        // 获取拼音首字母
        String catalog = contacts.getPinyin().substring(0, 1);
        if (isManager && TamUtil.isManager(managerIds, contacts.getUserId())) {
            holder.managerLogo.setVisibility(View.VISIBLE);
        } else {
            holder.managerLogo.setVisibility(View.GONE);
        }
        holder.contactsLl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TamUtil.openContactsInfoActivity(activity, contacts.getUserId(),
                        contacts.getUserName(), managerIds, groupId);
            }
        });

        // Shown by default and hidden below for the last row of each letter group; setting it
        // first undoes a hide left on a recycled row.
        holder.divider.setVisibility(View.VISIBLE);

        // Trace with pinyins an, ao, bo: row 0 shows header A and keeps its divider because the
        // next letter is also a; row 1 hides its header and its divider because the next letter is
        // b; row 2 shows header B and hides its divider as the last row. Letters compare
        // case-insensitively, and with a single row the divider stays visible.
        if (position == 0) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(catalog.toUpperCase(Locale.getDefault()));

            if (itemList.size() != 1) {
                if (!catalog.equalsIgnoreCase(itemList
                        .get(position + 1).getPinyin().substring(0, 1))) {
                    holder.divider.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            // 当前item的分组字母 与上一个item的分组字母（即A A）相同， 则不显示分组的标题栏
            if (catalog.equalsIgnoreCase((itemList.get(position - 1))
                    .getPinyin().substring(0, 1))) {
                holder.catalog.setVisibility(View.GONE);
            } else {// 显示当前item的分组的字母
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(catalog.toUpperCase());
            }

            // 最后一位(线下删除)
            if (position >= itemList.size() - 1) {
                holder.divider.setVisibility(View.INVISIBLE);
                // 当前item的分组字母与下一个的分组字母不相同，说明是当前分组的最后一个字母选手了。隐藏下分割线
            } else if (!catalog.equalsIgnoreCase((itemList
                    .get(position + 1)).getPinyin().substring(0, 1))) {
                holder.divider.setVisibility(View.INVISIBLE);
            }
        }
        holder.title.setText(contacts.getUserName());

        //头像图片
        ImageLoader.setRoundImageView(holder.headImg, contacts.getFaceUrl(),
                R.drawable.user_head_img_default_cover, activity);
    }


    // 提供给Activity刷新数据
    public void updateListView(List<EimContacts> list) {
        // Replaces the rows with the given list itself and redraws, so later changes the caller
        // makes to that list show on the next redraw.
        itemList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own row list, not a copy.
     */
    public List<EimContacts> getList() {
        return itemList;
    }
}
