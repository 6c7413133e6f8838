/*
 * Fills the "me" page grid with app entries from a list of MobileApp. Each cell's label is chosen
 * by app code from a fixed string, the server app name, or a mapped default name. Its icon comes
 * from a fixed code-to-drawable table and is loaded with Glide tied to the hosting fragment. The
 * adapter keeps the given list itself and reads it on every call.
 */
package com.galmetra.android.defaults.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeMainAppGridViewAdapter extends BaseAdapter {

    /**
     * appCodeArr and appIconArr are parallel arrays of 13 entries, where index i of one pairs with
     * index i of the other. Adding a code needs an icon at the same index and another put line
     * below.
     */
    public static final String[] appCodeArr = {"sign_center", "my_card", "guang_hua_fulishe", "imall_exchange_record",
            "download_manager", "my_collection", "up_my_course", "els_course_center",
            "my_level", "my_publish", "my_comment", "my_learning_file", "my_task"};
    public static final Integer[] appIconArr = {R.drawable.me_main_app_sign_center, R.drawable.me_main_app_my_card,
            R.drawable.me_main_fulishe, R.drawable.me_main_app_exchange_record,
            R.drawable.me_main_app_download_manager, R.drawable.me_main_app_my_collection,
            R.drawable.me_main_app_my_course, R.drawable.me_main_app_micro_course,
            R.drawable.me_main_app_my_level, R.drawable.me_main_app_my_publish, R.drawable.me_main_app_my_comment,
            R.drawable.me_main_app_my_learning_file, R.drawable.me_main_app_my_task};
    /**
     * The map is filled in an instance initializer of an anonymous HashMap subclass, one put per
     * index from 0 to 12.
     */
    public static final Map<String, Integer> codeToIconMap = new HashMap<String, Integer>() {{
        put(appCodeArr[0], appIconArr[0]);
        put(appCodeArr[1], appIconArr[1]);
        put(appCodeArr[2], appIconArr[2]);
        put(appCodeArr[3], appIconArr[3]);
        put(appCodeArr[4], appIconArr[4]);
        put(appCodeArr[5], appIconArr[5]);
        put(appCodeArr[6], appIconArr[6]);
        put(appCodeArr[7], appIconArr[7]);
        put(appCodeArr[8], appIconArr[8]);
        put(appCodeArr[9], appIconArr[9]);
        put(appCodeArr[10], appIconArr[10]);
        put(appCodeArr[11], appIconArr[11]);
        put(appCodeArr[12], appIconArr[12]);
    }};

    private LayoutInflater mLayoutInflater;
    private List<MobileApp> mList;
    private Fragment mFragment;

    /**
     * The inflater comes from the fragment's activity, so the fragment must be attached when the
     * adapter is built.
     */
    public MeMainAppGridViewAdapter(List<MobileApp> list, Fragment mFragment) {
        this.mLayoutInflater = LayoutInflater.from(mFragment.getActivity());
        this.mFragment = mFragment;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call and convertView is ignored, so grid cells are never
        // recycled.
        convertView = mLayoutInflater.inflate(R.layout.me_main_app_gridview_item, parent, false);
        ImageView appIconImageView = (ImageView) convertView.findViewById(R.id.me_main_app_gridview_item_icon);
        TextView appNameTextView = (TextView) convertView.findViewById(R.id.me_main_app_gridview_item_title);
        MobileApp app = mList.get(position);
        String appNameMapping = MobileAppUtil.getAppDefaultName(app.getAppCode(), app.getAppName());
        // The two course codes always show the fixed els_main_title text, and road map and live
        // user always show the mapped default name. Any other code shows the server name when it
        // is non-empty and the mapped default otherwise.
        if ("els_mobile_my_course".equals(app.getAppCode()) ||
                "up_my_course".equals(app.getAppCode())) {
            appNameTextView.setText(ResourcesUtils.getString(R.string.els_main_title));
        } else if ("els_my_road_map".equals(app.getAppCode()) || "live_user".equals(app.getAppCode())) {
            appNameTextView.setText(appNameMapping);
        } else {
            appNameTextView.setText(StringUtils.isNotEmpty(app.getAppName()) ? app.getAppName() : appNameMapping);
        }
        // Icons come only from codeToIconMap, so a code missing from the table gives a null lookup
        // value.
        Glide.with(mFragment)
                .load(codeToIconMap.get(app.getAppCode()))
                .into(appIconImageView);

        return convertView;
    }
}
