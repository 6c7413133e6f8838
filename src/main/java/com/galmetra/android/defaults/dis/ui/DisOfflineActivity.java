/*
 * Shows a list of discover activities and lets the user filter it by state through a drop-down
 * menu. onCreate finds the views and list adapter, wires the return button, then builds the popup
 * menu, and onResume reloads the list each time the screen is shown. Opening the menu also shows
 * an overlay image that closes the menu when tapped, and the return button closes the menu first
 * when that overlay is visible. Each menu row goes through onClick, which swaps in a new adapter
 * with a state filter string, tints the chosen label and reloads; tapping the active filter again
 * restores the unfiltered list.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.dis.adapter.DiscoverListAdapter;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DensityUtils;

public class DisOfflineActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private TbcListView mDiscoverActLv;
    /** 缓存当前选中的状态，重复点击同一状态时取消筛选 **/
    private int mCurrentState;
    /**
     * Replaced by onClick on each filter change; onResume refreshes whichever adapter is current.
     */
    private DiscoverListAdapter mListAdapter;

    private ImageView mImageView;
    /**
     * Overlay shown while the menu is open; its visibility also serves as the menu-open check in
     * the return button handler.
     */
    private ImageView popImageView;
    private android.widget.PopupWindow mFunctionMenu;
    private RelativeLayout allActivityLayout;
    private RelativeLayout applyingLayout;
    private RelativeLayout underwayLayout;
    private RelativeLayout notStartLayout;
    private RelativeLayout finishedLayout;
    private TextView allText;
    private TextView applyingText;
    private TextView underwayText;
    private TextView notStartText;
    private TextView finishedText;
    /**
     * Anchor the menu drops down from.
     */
    private RelativeLayout tittleLayout;
    private Context mContext;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dis_offline);
        mContext=this;
        initComponents();
        initData();
        // Builds the menu and its row labels, which onClick and cleanColor use.
        initSelector();
    }

    /**
     * initselector function initialize popup function menu
     */
    private void initSelector() {
        mImageView= findViewById(R.id.dis_offline_selector_btn);
        // The menu is built once here and reused for every open.
        mFunctionMenu = initSelectMenu();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popImageView.setVisibility(View.VISIBLE);
                mFunctionMenu.showAsDropDown(tittleLayout);
            }
        });
    }

    private PopupWindow initSelectMenu() {
        View pupView=LayoutInflater.from(mContext).inflate(R.layout.dis_offine_menu_layout,null);
        // The menu spans the full screen width and wraps its content height.
        PopupWindow selectMenu=new PopupWindow(pupView,DensityUtils.getScreenWidth(mContext),ViewGroup.LayoutParams.WRAP_CONTENT);
        selectMenu.setBackgroundDrawable(new BitmapDrawable());
        // With outside touch and focus turned off, taps outside do not close the menu, so the
        // overlay, a row tap or the return button close it.
        selectMenu.setOutsideTouchable(false);
        selectMenu.setFocusable(false);
        //selection events:all,applying,underway,not start,finished.
        allActivityLayout=pupView.findViewById(R.id.dis_offline_all_activity);
        applyingLayout=pupView.findViewById(R.id.dis_offline_applying_activity);
        underwayLayout=pupView.findViewById(R.id.dis_offline_underway_activity);
        notStartLayout=pupView.findViewById(R.id.dis_offline_not_start_activity);
        finishedLayout=pupView.findViewById(R.id.dis_offline_finished_activity);
        allText=pupView.findViewById(R.id.dis_offline_all_text);
        applyingText=pupView.findViewById(R.id.dis_offline_applying_text);
        underwayText=pupView.findViewById(R.id.dis_offline_underway_text);
        notStartText=pupView.findViewById(R.id.dis_offline_not_start_text);
        finishedText=pupView.findViewById(R.id.dis_offline_finished_text);
        // All five rows share the activity's onClick, which tells them apart by view id.
        allActivityLayout.setOnClickListener(this);
        applyingLayout.setOnClickListener(this);
        underwayLayout.setOnClickListener(this);
        notStartLayout.setOnClickListener(this);
        finishedLayout.setOnClickListener(this);
        return selectMenu;
    }

    private void initComponents() {
        tittleLayout=findViewById(R.id.dis_offline_tittle_layout);
        popImageView=findViewById(R.id.dis_offline_pop_img);
        mDiscoverActLv = findViewById(R.id.discover_offline_activity_listview);
        mDiscoverActLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Items come from the adapter; a null item is ignored.
                ActInfo actInfo = (ActInfo) parent.getItemAtPosition(position);
                if (actInfo == null) {
                    return;
                }
                // 运营
                if ("act_operational".equals(actInfo.getActType())){
                    // Operational items open their page link in the in-app web view, formatted
                    // with the android_discover tag and channel FIND; an empty link does nothing.
                    if (StringUtils.isNotEmpty(actInfo.getPageLink())){
                        Intent intent = new Intent(DisOfflineActivity.this, AppWebViewActivity.class);
                        intent.putExtra("url", LinkUtil.getFormatLink(actInfo.getPageLink(),
                                "android_discover"));
                        intent.putExtra("channel", "FIND");
                        startActivity(intent);
                    }
                  // 活动
                }else{
                    // Every other item type is opened by TamUtil according to its state.
                    TamUtil.openActivityByState(actInfo, DisOfflineActivity.this);
                }
            }
        });
        // An empty filter string gives the unfiltered list, the same adapter that onClick rebuilds
        // when the active filter is tapped twice.
        mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this, "");
        mDiscoverActLv.setAdapter(mListAdapter);
        popImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Tapping the overlay hides it and closes the menu together, keeping the two in
                // step.
                popImageView.setVisibility(View.GONE);
                mFunctionMenu.dismiss();
            }
        });
    }

    private void initData() {
        ImageView finishBtn = findViewById(R.id.return_btn);
        if (finishBtn != null) {
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While the menu is open, the first back press only closes it; a second press
                    // finishes the activity.
                    if (popImageView.isShown()){
                        mFunctionMenu.dismiss();
                        popImageView.setVisibility(View.GONE);
                    }else{
                        finish();
                    }

                }
            });
        }
    }

    private void loadRefreshData() {
        // Asks the current adapter to reload; called from onResume, so the list loads on first
        // show and again whenever the user comes back.
        mListAdapter.updateData(true);
    }

    @Override public void onResume() {
        super.onResume();
        loadRefreshData();
    }

    @Override public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //popup menu item click events.
    @Override public void onClick(View view) {
        // The menu is closed and every label reset before the new state is chosen, so at most one
        // label stays highlighted.
        mFunctionMenu.dismiss();
        popImageView.setVisibility(View.GONE);
        cleanColor();
        // Tapping the active row clears the filter: e.g. with ENROLLING active, tapping it again
        // rebuilds the adapter with an empty filter and sets mCurrentState back to 0, leaving
        // every label uncolored.
        if (mCurrentState==view.getId()){
            mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this, "");
            mCurrentState=0;
        }else {
            // Row id maps to the filter string: all to ALL, applying to ENROLLING, finished to
            // FINISHED, not started to NOT_START, underway to IN_PROGRESS.
            switch (view.getId()) {
                //in all state
                case R.id.dis_offline_all_activity:
                    mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this, "ALL");
                    allText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
                    mCurrentState=R.id.dis_offline_all_activity;
                    break;
                //enrolling status
                case R.id.dis_offline_applying_activity:
                    mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this, "ENROLLING");
                    applyingText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
                    mCurrentState=R.id.dis_offline_applying_activity;
                    break;
                //state of activity is finished.
                case R.id.dis_offline_finished_activity:
                    mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this, "FINISHED");
                    finishedText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
                    mCurrentState=R.id.dis_offline_finished_activity;
                    break;
                //not start,not allowed to enroll.activity states not started
                case R.id.dis_offline_not_start_activity:
                    mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this, "NOT_START");
                    notStartText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
                    mCurrentState=R.id.dis_offline_not_start_activity;
                    break;
                case R.id.dis_offline_underway_activity:
                    mListAdapter = new DiscoverListAdapter(mDiscoverActLv, DisOfflineActivity.this, "IN_PROGRESS");
                    underwayText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
                    mCurrentState=R.id.dis_offline_underway_activity;
                    break;
            }
        }
        // The new adapter is attached to the list before it loads, so its results show in the
        // list.
        mDiscoverActLv.setAdapter(mListAdapter);
        mListAdapter.updateData(true);
    }

    /**
     * Resets all five menu labels to the unselected color.
     */
    private void cleanColor() {
        allText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
        applyingText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
        underwayText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
        notStartText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
        finishedText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
    }
}
