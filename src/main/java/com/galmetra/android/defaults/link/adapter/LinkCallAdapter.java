/*
 * Backs a ListView of contacts that can be picked for a call, keeping each pick on the EimContacts
 * object itself so that it survives row recycling. getView reuses rows through a ViewHolder stored
 * as the view tag, and setItemView binds the avatar, name and check state and installs two click
 * handlers per row. Tapping the check area toggles a contact unless it is the current user, who is
 * always shown checked in gray, or unless the listener says the limit is reached and the contact
 * is not yet picked. Tapping the rest of the row only forwards the contact to the optional user
 * click listener.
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

public class LinkCallAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<EimContacts> mContactsList;

    /**
     * Asked for the limit and told of each change on every check tap; the handler calls it without
     * a null check, so it has to be set before the list can be tapped.
     */
    private OnUserSelectedChangeListener mOnUserSelectedChangeListener;
    /**
     * Optional; whole-row taps do nothing while it is null.
     */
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

    public LinkCallAdapter(List<EimContacts> contactsList, Context mContext) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mContactsList = contactsList;
    }

    public int getCount() {
        // A null list shows as an empty list.
        return mContactsList == null ? 0 : mContactsList.size();
    }

    public Object getItem(int position) {
        // Rows are bound from mContactsList by position in setItemView, not through getItem.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and its holder cached once; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.link_create_list_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    private void setItemView(final int position, final ViewHolder viewHolder) {
        // Every contact needs a non-null userId, since equals is called on it below.
        final EimContacts contacts = mContactsList.get(position);
        String faceUrl = contacts.getFaceUrl();
        ImageLoader.setRoundImageView(viewHolder.headImg, faceUrl, R.drawable.link_terminal, mContext);

        String userName = contacts.getUserName();
        viewHolder.userName.setText(userName);
        final String currentUserId = MainApplication.getUserId_2();
        // The current user's row is always checked and gray, whatever getSelected returns.
        if (contacts.getUserId().equals(currentUserId)) {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.black));
            viewHolder.checkBox.setChecked(contacts.getSelected());
        }

        // The listeners are set again on each bind so that they capture this position's contact,
        // not the one the recycled view showed before.
        viewHolder.checkPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!contacts.getUserId().equals(currentUserId)) {
                    // At the limit only unpicked contacts are blocked; for example, with the limit
                    // reached, tapping a picked contact still unchecks it and reports false.
                    if (mOnUserSelectedChangeListener.onUserSelectedMaxSize() && !contacts.getSelected()) {
                        return;
                    }
                    // The new state is the inverse of the stored one, and it is written back to
                    // the contact before the listener hears of it, so a later rebind shows the
                    // same state.
                    viewHolder.checkBox.setChecked(!contacts.getSelected());
                    boolean selected = viewHolder.checkBox.isChecked();
                    contacts.setSelected(selected);
                    mOnUserSelectedChangeListener.onUserSelectedChanged(selected, contacts);
                }
            }
        });

        viewHolder.contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnUserClickListener != null) {
                    mOnUserClickListener.onUserClick(contacts.getUserId(),
                            contacts.getUserName(), contacts.getFaceUrl());
                }
            }
        });
    }

    public void updateListView(List<EimContacts> mContactsList) {
        // Replaces the list reference and rebinds visible rows; getList returns this same list.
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
    }

    /**
     * Looks up each child view once per inflated row; later binds read them from the holder.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contactsLayout = (LinearLayout) convertView.findViewById(R.id.link_contacts_contacts_layout);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.link_contacts_check_box);
        viewHolder.checkPlaceHolder = (RelativeLayout) convertView.findViewById(R.id.link_contacts_check_place_holder);
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.link_contacts_headImg);
        viewHolder.userName = (TextView) convertView.findViewById(R.id.link_contacts_user_name_tv);
        viewHolder.divider = convertView.findViewById(R.id.link_contacts_item_divider);

        return viewHolder;
    }
}
