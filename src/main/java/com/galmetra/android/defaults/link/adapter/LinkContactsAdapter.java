/*
 * Fills a ListView with contact rows that each show an avatar, a name and a letter header,
 * grouping rows by the first letter of their pinyin. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag. setItemView rebinds every field on each call, because a reused
 * row still holds the previous contact's state. Header and divider visibility come from comparing
 * a row's letter with its neighbours' letters, so groups come out whole only when the list is
 * ordered by pinyin. Tapping a row passes the contact's id, name and face URL to the
 * OnUserClickListener.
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
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.List;
import java.util.Locale;

public class LinkContactsAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor or updateListView; it must be non-null, because
     * getCount reads its size directly.
     */
    private List<EimContacts> mContactsList = null;
    private LayoutInflater mInflater;
    private Context mContext;

    public LinkContactsAdapter(List<EimContacts> contacts, Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mContactsList = contacts;
    }

    @Override
    public int getCount() {
        return mContactsList.size();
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
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder built only when there is nothing to reuse;
        // otherwise the holder saved in the tag is used again, which avoids repeated findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.link_contacts_list_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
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
            // The group key is the first pinyin character, upper-cased in the default locale; each
            // pinyin must be non-empty or substring throws.
            String c = contacts.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());

            // 设置字母索引和条目线不显示
            if (position == 0) {
                // The first row always starts a group, so its header and both header lines are
                // shown without a comparison.
                viewHolder.link_contacts_letter_tv_line.setVisibility(View.VISIBLE);
                viewHolder.link_contacts_letter_tv_line1.setVisibility(View.VISIBLE);
                viewHolder.letterCatalog.setVisibility(View.VISIBLE);
                viewHolder.letterCatalog.setText(c);
            } else {
                String pre = mContactsList.get(position - 1).getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
                // A later row hides its header when its letter matches the row above; e.g. pinyins
                // li, liu, wang give a visible L at 0, nothing at 1 and a visible W at 2.
                if (c.equals(pre)) {
                    viewHolder.link_contacts_letter_tv_line.setVisibility(View.GONE);
                    viewHolder.link_contacts_letter_tv_line1.setVisibility(View.GONE);
                    viewHolder.letterCatalog.setVisibility(View.GONE);
                } else {
                    viewHolder.link_contacts_letter_tv_line.setVisibility(View.VISIBLE);
                    viewHolder.link_contacts_letter_tv_line1.setVisibility(View.VISIBLE);
                    viewHolder.letterCatalog.setVisibility(View.VISIBLE);
                    viewHolder.letterCatalog.setText(c);
                }
            }

            //自定义item下划线是否显示
            if(position !=getCount() - 1) {
                // The divider shows only when the next row has the same letter, so the last row of
                // a group has none before the next header; with li, liu, wang, row 0 gets a
                // divider and row 1 does not. The final row has no next item, so its divider is
                // not set here.
                String nC = mContactsList.get(position + 1).getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
                if (nC.equals(c)) {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.divider.setVisibility(View.GONE);
                }
            }
            String faceUrl = contacts.getFaceUrl();

            ImageLoader.setRoundImageView(viewHolder.headImg, faceUrl, R.drawable.link_terminal,mContext);


        String UserName = contacts.getUserName();

        viewHolder.userName.setText(UserName);
        String currentUserId = MainApplication.getUserId_2();
        // The current user's own row is drawn in grey; contacts.getUserId() must be non-null, as
        // it is the side being dereferenced.
        if(contacts.getUserId().equals(currentUserId)) {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
        } else {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.black));
        }
        UserName = contacts.getUserName();

        // The checkbox area is always hidden here, so this list offers no selection.
        viewHolder.checkPlaceHolder.setVisibility(View.GONE);
        //条目的点击事件
        viewHolder.contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new listener is made on each bind, so a tap always refers to the contact the
               // row now shows.
               if(mOnUserClickListener != null) {
                   mOnUserClickListener.onUserClick(contacts.getUserId(),contacts.getUserName(),contacts.getFaceUrl());
               }

            }
        });

    }

    /**
     * Replaces the list reference, not a copy, and redraws every row.
     */
    public void updateListView(List<EimContacts> list) {
        mContactsList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the very list the adapter reads, so changes made to it show after the next redraw.
     */
    public List<EimContacts> getList() {
        return mContactsList;
    }
    //定义成员变量
    private OnUserSelectedChangeListener mOnUserSelectedChangeListener;
    //写一个set方法
    public void setOnUserSelectedChangeListener(OnUserSelectedChangeListener onUserSelectedChangeListener) {
        this.mOnUserSelectedChangeListener = onUserSelectedChangeListener;
    }
    private OnUserClickListener mOnUserClickListener;

    public void setOnUserClickListener(OnUserClickListener onUserClickListener){
        this.mOnUserClickListener = onUserClickListener;
    }

    /**
     * Carries a contact and its new selected state.
     */
    public interface OnUserSelectedChangeListener{
        public void onUserSelectedChanged(boolean isSelected, EimContacts eimContacts);
    }

    /**
     * 封装对象方式，以减少执行findViewById()的次数
     *
     */
    private ViewHolder initViewHolder(View convertView) {
        // Runs once per inflated row; later binds read these cached views.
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
        viewHolder.link_contacts_letter_tv_line = convertView.findViewById(R.id.link_contacts_letter_tv_line);
        viewHolder.link_contacts_letter_tv_line1 = convertView.findViewById(R.id.link_contacts_letter_tv_line1);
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
        View link_contacts_letter_tv_line;
        View link_contacts_letter_tv_line1;
    }

    /**
     * Receives the tapped contact's id, name and face URL as separate strings.
     */
    public interface OnUserClickListener{
        public void onUserClick(String userId, String userName, String faceUrl);
    }
}
