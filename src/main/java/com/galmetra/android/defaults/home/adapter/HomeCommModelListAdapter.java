/*
 * Binds MobileApp entries into a RecyclerView of app shortcuts. When constructed with a null list,
 * it shows a single placeholder entry whose code and type are "ALL". Item views and the ids of
 * their icon, name and clickable layout come from a CC component call, not from a layout in this
 * module. Each bind sets the icon, a display name and a click handler that opens the app and, for
 * the first four positions, records a module-entry event.
 */
package com.galmetra.android.defaults.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCommModelListAdapter extends RecyclerView.Adapter<HomeCommModelListAdapter.ModelViewHolder> {

    private Fragment mFragment;
    private List<MobileApp> mCommModelList;

    public HomeCommModelListAdapter(List<MobileApp> commModelList, Fragment fragment) {
        this.mFragment = fragment;
        if (commModelList == null) {
            mCommModelList = new ArrayList<>();
            // Inserting at size() appends, leaving a one-element list holding only the
            // placeholder.
            mCommModelList.add(mCommModelList.size(), getAppSquarItem());
        } else {
            this.mCommModelList = commModelList;
        }
    }

    /**
     * 获取一个假的"应用广场"
     */
    private MobileApp getAppSquarItem() {
        // Only code and type are set, so the name and icon URL stay unset and display falls back
        // to MobileAppUtil's defaults for code "ALL".
        MobileApp app = new MobileApp();
        app.setAppCode("ALL");
        app.setAppType("ALL");
        return app;
    }

    @Override
    public ModelViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The call is synchronous and must return all four entries ("textId", "parentId",
        // "imageId", "view"). The three ids are unboxed to int, so a missing one ends in a
        // NullPointerException.
        Map<String, Object> dataMap = CC.obtainBuilder("biz_discover")
                .setActionName("discover_action_obtain_layout_item")
                .setContext(parent.getContext())
                .build()
                .call()
                .getDataMap();
        int itemName = (int) dataMap.get("textId");
        int itemLayout = (int) dataMap.get("parentId");
        int itemIcon = (int) dataMap.get("imageId");
        View itemView = (View) dataMap.get("view");
        return new HomeCommModelListAdapter.ModelViewHolder(
                itemView, itemIcon, itemName, itemLayout
        );
    }

    @Override
    public void onBindViewHolder(final HomeCommModelListAdapter.ModelViewHolder holder, final int position) {
        final MobileApp appInfo = mCommModelList.get(position);
        // Default drawable for the app code, passed to ImageLoader alongside the remote icon URL.
        int imageId = MobileAppUtil.getAppDefaultIcon(appInfo.getAppCode());
        ImageLoader.setImageView(holder.modelIconIv, appInfo.getAppIcon(), imageId, mFragment);
        final String defaultName = MobileAppUtil.getAppDefaultName(appInfo.getAppCode(), appInfo.getAppName());
        // These four codes always show MobileAppUtil's default name as is, skipping the fallback
        // and text replacement in the other branch.
        if ("els_my_road_map".equals(appInfo.getAppCode())
                || "live_user".equals(appInfo.getAppCode())
                || "els_mobile_my_course".equals(appInfo.getAppCode())
                || "up_my_course".equals(appInfo.getAppCode())) {
            holder.modelNameTv.setText(defaultName);
        } else {
            // An empty default name falls back to the app's own name. The literal phrase is then
            // swapped for the localized offline_courses string wherever it appears.
            String name = StringUtils.isNotEmpty(defaultName) ? defaultName : appInfo.getAppName();
            name = name.replace("我的面授", ResourcesUtils.getString(R.string.offline_courses));
            holder.modelNameTv.setText(name);
        }
        holder.modelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so only taps on the first four bound
                // positions are recorded.
                if(position < 4){
                    CkEventCollectionUtil.pushModuleEnterData(appInfo.getAppCode(), defaultName);
                }
                // "android_banner" is passed to openApp as the entry source for every tap from
                // this list.
                MobileAppUtil.openApp(mFragment.getActivity(), appInfo,
                        "android_banner");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommModelList == null ? 0 : mCommModelList.size();
    }

    public class ModelViewHolder extends RecyclerView.ViewHolder {
        ImageView modelIconIv;
        TextView modelNameTv;
        ConstraintLayout modelLayout;

        public ModelViewHolder(View view, int imId, int nameId, int layoutId) {
            super(view);
            modelNameTv = view.findViewById(nameId);
            modelIconIv = view.findViewById(imId);
            modelLayout = view.findViewById(layoutId);
        }
    }
}
