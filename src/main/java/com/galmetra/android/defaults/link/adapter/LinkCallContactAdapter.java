/*
 * Backs a contact ListView grouped by the first letter of each contact's pinyin, in which some
 * users are locked as already chosen. The ids in userIds, to which setItemView adds the current
 * user's id, mark rows that are shown checked in gray and can't be toggled. Other rows toggle
 * their selection on the EimContacts object when either the check area or the whole row is tapped,
 * unless the limit listener says the maximum is reached, in which case a toast appears instead. A
 * whole-row tap also passes the contact to the optional user click listener first, and rows are
 * recycled through a ViewHolder kept in the view tag.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LinkCallContactAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Ids shown as fixed selections. The constructor replaces this with its argument, which may be
     * null, and binding adds the current user's id to that same list, so the caller's list changes
     * too.
     */
    private List<String> userIds = new ArrayList<>();

    private List<EimContacts> mContactsList;

    /**
     * Called without a null check on taps of unlocked rows, so it has to be set before the list
     * can be tapped.
     */
    private OnUserSelectedChangeListener mOnUserSelectedChangeListener;
    private OnUserClickListener mOnUserClickListener;


    public interface OnUserSelectedChangeListener {
        /**
         * 通讯录用户选中改变监听
         *
         * @param selected
         */
        void onUserSelectedChanged(boolean selected, EimContacts contact);

        /**
         * 是否已达到可选用户数上限
         */
        boolean onUserSelectedMaxSize();
    }

    public interface OnUserClickListener {
        /**
         * 用户点击回调
         *
         * @param userId
         */
        void onUserClick(String userId, String userName, String faceUrl);
    }

    public LinkCallContactAdapter(List<EimContacts> contactsList, Context mContext, List<String> userIds) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mContactsList = contactsList;
        this.userIds = userIds;
    }

    public int getCount() {
        // mContactsList must not be null here; there is no empty fallback.
        return mContactsList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.link_call_contact_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    private void setItemView(final int position, final ViewHolder viewHolder) {
        final EimContacts contacts = mContactsList.get(position);
        // The header letter is the upper-cased first character of pinyin, so every contact needs
        // non-empty pinyin. Each row compares only with its neighbours: for pinyin "li", "liu" and
        // "wang", row 0 shows L, row 1 hides its header and row 2 shows W.
        final String letterCatalog = contacts.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());

        if (position == 0) {
            viewHolder.letterCatalog.setVisibility(View.VISIBLE);
            viewHolder.letterCatalog.setText(letterCatalog);
        } else if (letterCatalog.equals(mContactsList.get(position - 1).getPinyin()
                .substring(0, 1).toUpperCase(Locale.getDefault()))) {
            viewHolder.letterCatalog.setVisibility(View.GONE);
        } else {
            viewHolder.letterCatalog.setVisibility(View.VISIBLE);
            viewHolder.letterCatalog.setText(letterCatalog);
        }

        // The divider shows only when the next row has the same letter, so it separates rows
        // inside one group; the last row has no next row and skips this check.
        if (position != getCount() - 1) {
            String letterCatalogitem = mContactsList.get(position + 1).getPinyin()
                    .substring(0, 1).toUpperCase(Locale.getDefault());
            if (letterCatalogitem.equals(letterCatalog)) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }
        }

        String faceUrl = contacts.getFaceUrl();
        ImageLoader.setRoundImageView(viewHolder.headImg, faceUrl, R.drawable.link_terminal, mContext);

        String userName = contacts.getUserName();
        viewHolder.userName.setText(userName);
        // Adds the current user's id on the first bind, so hasId treats that user's row as locked;
        // a null userIds skips this, and then no row is locked.
        if (userIds != null && !userIds.contains(MainApplication.getUserId_2())) {
            userIds.add(MainApplication.getUserId_2());
        }
        // Locked rows are checked and gray whatever getSelected returns.
        if (hasId(position)) {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.black));
            viewHolder.checkBox.setChecked(contacts.getSelected());
        }

        String name = contacts.getUserName();


        // The check area and the whole row run the same toggle; locked rows ignore both.
        viewHolder.checkPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasId(position)) {
                    // At the limit only picking a new contact is refused, with a toast; unpicking
                    // still works. For example, with the limit reached, tapping a picked contact
                    // unchecks it and reports false.
                    if (mOnUserSelectedChangeListener.onUserSelectedMaxSize() && !contacts.getSelected()) {
                        ActivityUtils.showCenterShortToast(mContext, "单位并发数超最大限制");
                        return;
                    }
                    // The new state is written back to the contact before the listener is told, so
                    // a rebind after recycling shows the same state.
                    viewHolder.checkBox.setChecked(!contacts.getSelected());
                    boolean selected = viewHolder.checkBox.isChecked();
                    contacts.setSelected(selected);
                    mOnUserSelectedChangeListener.onUserSelectedChanged(selected, contacts);
                }
            }
        });

        viewHolder.contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires before the toggle below, so this listener sees the contact's selection as
                // it was before the tap.
                if (mOnUserClickListener != null) {
                    mOnUserClickListener.onUserClick(contacts.getUserId(),
                            contacts.getUserName(), contacts.getFaceUrl());
                }

                if (!hasId(position)) {
                    if (mOnUserSelectedChangeListener.onUserSelectedMaxSize() && !contacts.getSelected()) {
                        ActivityUtils.showCenterShortToast(mContext, "单位并发数超最大限制");
                        return;
                    }
                    viewHolder.checkBox.setChecked(!contacts.getSelected());
                    boolean selected = viewHolder.checkBox.isChecked();
                    contacts.setSelected(selected);
                    mOnUserSelectedChangeListener.onUserSelectedChanged(selected, contacts);
                }
            }
        });
    }

    public void updateListView(List<EimContacts> mContactsList) {
        // Replaces the list reference and rebinds visible rows; the userIds list is kept.
        this.mContactsList = mContactsList;
        notifyDataSetChanged();
    }

    public List<EimContacts> getList() {
        return mContactsList;
    }

    public void setOnUserSelectedChangeListener(OnUserSelectedChangeListener selectedChangeListener) {
        this.mOnUserSelectedChangeListener = selectedChangeListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.mOnUserClickListener = onUserClickListener;
    }

    private class ViewHolder {
        LinearLayout contactsLayout;
        CheckBox checkBox;
        RelativeLayout checkPlaceHolder;
        ImageView headImg;
        TextView userName;
        View divider;
        TextView letterCatalog;
    }


    /**
     * Looks up each child view once per inflated row, including the letter header.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contactsLayout = (LinearLayout) convertView.findViewById(R.id.link_contacts_contacts_layout);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.link_contacts_check_box);
        viewHolder.checkPlaceHolder = (RelativeLayout) convertView.findViewById(R.id.link_contacts_check_place_holder);
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.link_contacts_headImg);
        viewHolder.userName = (TextView) convertView.findViewById(R.id.link_contacts_user_name_tv);
        viewHolder.divider = convertView.findViewById(R.id.link_contacts_item_divider);
        viewHolder.letterCatalog = (TextView) convertView.findViewById(R.id.link_contacts_letter_tv);

        return viewHolder;
    }

    /**
     * Scans userIds in order for the row's userId, so entries must be non-null since equals is
     * called on them; it runs on every bind and every tap.
     */
    private boolean hasId(int position) {
        if (userIds != null) {
            for (String item : userIds) {
                if (item.equals(mContactsList.get(position).getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
