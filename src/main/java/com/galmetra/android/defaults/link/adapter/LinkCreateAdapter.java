/*
 * Lists contacts under pinyin letter headers, in one of two modes chosen by the constructor's type
 * flag. With type true each row shows a checkbox area, and tapping it or the row toggles the
 * contact's selected flag. That flag is held on the EimContacts object itself, and each toggle is
 * passed on to the OnUserSelectedChangeListener; a row tap also reports the contact to the
 * OnUserClickListener. With type false the checkbox area is hidden and a row tap only reports the
 * contact. The current user's row can't be toggled and always shows checked, and a new selection
 * is refused with a toast once the listener reports its limit.
 */
package com.galmetra.android.defaults.link.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.List;
import java.util.Locale;

public class LinkCreateAdapter extends BaseAdapter {

    private List<EimContacts> mContactsList = null;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * True turns on selection for every row; it is fixed at construction.
     */
    private boolean type;
    public LinkCreateAdapter(List<EimContacts> contacts, Context context, boolean type) {
        mContext = context;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
        this.mContactsList = contacts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until updateListView supplies one.
        return mContactsList == null ? 0 : mContactsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * View的初始化
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.link_create_list_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings its cached holder in the tag, so findViewById runs only for
            // newly inflated rows.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    /**
     * 对于布局的赋值
     *
     * @param position
     */
    private void setItemView(int position, final ViewHolder viewHolder) {
        final EimContacts contacts = mContactsList.get(position);

        final String currentUserId = MainApplication.getUserId_2();

        if(type){
            viewHolder.checkPlaceHolder.setVisibility(View.VISIBLE);
            viewHolder.checkPlaceHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In selection mode, taps on the current user's row change nothing.
                    if(!contacts.getUserId().equals(currentUserId)) {

                        // The limit only blocks adding: when the listener reports the maximum and
                        // this contact is not yet selected, a toast shows and nothing changes, but
                        // an already selected contact can still be cleared. The selection listener
                        // must be set before any tap in this mode, as it is called without a null
                        // check.
                        if(mOnUserSelectedChangeListener.onUserSelectedMaxSize() && !contacts.getSelected()) {
                            ActivityUtils.showCenterShortToast(mContext, "单位并发数超最大限制");
                            return;
                        }
                        // The box is flipped from the stored flag, then read back and written to
                        // the contact, so view and model agree before the listener is told; e.g. a
                        // contact with selected false becomes checked, stores true, and
                        // onUserSelectedChanged(true, contact) is called.
                        viewHolder.checkBox.setChecked(!contacts.getSelected());

                        boolean isChecked = viewHolder.checkBox.isChecked();
                        contacts.setSelected(isChecked);

                        mOnUserSelectedChangeListener.onUserSelectedChanged(isChecked, contacts);
                    }
                }
            });

            viewHolder.contactsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is reported before the toggle, so this listener hears of it even
                    // when the limit refuses the selection or the row is the current user's.
                    if(mOnUserClickListener != null) {
                        mOnUserClickListener.onUserClick(contacts.getUserId(),contacts.getUserName(),contacts.getFaceUrl());
                    }

                        // Same toggle as the checkbox area, so a tap anywhere on the row selects
                        // or clears the contact.
                        if(!contacts.getUserId().equals(currentUserId)) {

                            if(mOnUserSelectedChangeListener.onUserSelectedMaxSize() && !contacts.getSelected()) {
                                ActivityUtils.showCenterShortToast(mContext, "单位并发数超最大限制");
                                return;

                            }
                            viewHolder.checkBox.setChecked(!contacts.getSelected());
                            boolean isChecked = viewHolder.checkBox.isChecked();
                        contacts.setSelected(isChecked);

                        mOnUserSelectedChangeListener.onUserSelectedChanged(isChecked, contacts);
                    }
                }
            });
        }else{
            // Plain mode: no checkbox and no toggling, only the tap report.
            viewHolder.checkPlaceHolder.setVisibility(View.GONE);
            //条目的点击事件
            viewHolder.contactsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnUserClickListener != null) {
                        mOnUserClickListener.onUserClick(contacts.getUserId(),contacts.getUserName(),contacts.getFaceUrl());
                    }

                }
            });
        }
        // The group key is the first pinyin character, upper-cased; pinyin must be non-empty.
        String c = contacts.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());

        // 设置字母索引和条目线不显示
        if (position == 0) {
            viewHolder.letterCatalog.setVisibility(View.VISIBLE);
            viewHolder.letterCatalog.setText(c);
        } else {
            String pre = mContactsList.get(position - 1).getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
            // The header shows only when the letter differs from the row above, and the first row
            // always shows one. This row has no header line views, and its divider is not changed.
            if (c.equals(pre)) {
                viewHolder.letterCatalog.setVisibility(View.GONE);
            } else {
                viewHolder.letterCatalog.setVisibility(View.VISIBLE);
                viewHolder.letterCatalog.setText(c);
            }
        }



        String faceUrl = contacts.getFaceUrl();

        ImageLoader.setRoundImageView(viewHolder.headImg, faceUrl, R.drawable.link_terminal, mContext);


        String UserName = contacts.getUserName();

        viewHolder.userName.setText(UserName);
        // The checked state lives on the contact, so each bind restores the box from
        // getSelected(); the current user's box is forced on and the name greyed.
        if(contacts.getUserId().equals(currentUserId)) {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.black));
            viewHolder.checkBox.setChecked(contacts.getSelected());

        }
    }

    /**
     * Replaces the list reference and redraws; the selected flags travel with the contact objects
     * in the new list.
     */
    public void updateListView(List<EimContacts> list) {
        mContactsList = list;
        notifyDataSetChanged();

    }

    public List<EimContacts> getList() {
        // The same list the adapter reads and toggles, so the owner can collect the selected
        // contacts from it.
        return mContactsList;
    }
    //定义成员变量
    private LinkCreateAdapter.OnUserSelectedChangeListener mOnUserSelectedChangeListener;
    //写一个set方法
    public void setOnUserSelectedChangeListener(LinkCreateAdapter.OnUserSelectedChangeListener onUserSelectedChangeListener) {
        this.mOnUserSelectedChangeListener = onUserSelectedChangeListener;
    }
    private LinkCreateAdapter.OnUserClickListener mOnUserClickListener;

    public void setOnUserClickListener(LinkCreateAdapter.OnUserClickListener onUserClickListener){
        this.mOnUserClickListener = onUserClickListener;
    }

    /**
     * This adapter treats a true result from onUserSelectedMaxSize as no room for another
     * selection.
     */
    public interface OnUserSelectedChangeListener {
        public void onUserSelectedChanged(boolean isSelected, EimContacts eimContacts);
        public boolean onUserSelectedMaxSize();
    }

    /**
     * 封装对象方式，以减少执行findViewById()的次数
     *
     */
    private ViewHolder initViewHolder(View convertView) {
        // Runs once per inflated row; later binds reuse the cached views.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.letterCatalog = (TextView) convertView
                .findViewById(R.id.link_contacts_letter_tv);
        viewHolder.contactsLayout = (LinearLayout) convertView
                .findViewById(R.id.link_contacts_contacts_layout);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.link_contacts_check_box);
        viewHolder.checkPlaceHolder = (RelativeLayout) convertView.findViewById(R.id.link_contacts_check_place_holder);
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.link_contacts_headImg);
        viewHolder.userName = (TextView) convertView.findViewById(R.id.link_contacts_user_name_tv);
        viewHolder.divider = convertView.findViewById(R.id.link_contacts_item_divider);
        return viewHolder;
    }

    private class ViewHolder {
        TextView letterCatalog;// 该contacts的首选字母索引
        LinearLayout contactsLayout;
        ImageView headImg;
        TextView userName;// 用户名
        View divider;
        CheckBox checkBox;
        RelativeLayout checkPlaceHolder;
    }



    public interface OnUserClickListener{
        public void onUserClick(String userId, String userName,String faceUrl);
    }
}
