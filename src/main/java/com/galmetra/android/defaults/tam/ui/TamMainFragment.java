/*
 * Shows the activity list in a TbcListView backed by a DiscoverListAdapter, with a drop-down menu
 * that filters the list by activity state. Tapping the selector button opens the PopupWindow under
 * the title bar and shows popImageView as an overlay. Tapping the overlay or choosing a category
 * closes both. onClick serves the five category rows: it rebuilds the adapter with that category's
 * filter string, or with the empty filter when the current category is tapped again, and then
 * reloads. Item taps open operational activities in a web view and send all others to TamUtil by
 * state.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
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
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.DiscoverListAdapter;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DensityUtils;

/**
 * 活动列表接口
 */
public class TamMainFragment extends BaseAppCompatActivity implements View.OnClickListener {
    TbcListView activityListView;
    /**
     * Holds this activity for use inside anonymous listeners, such as the collection button's
     * click handler.
     */
    private Activity mActivity;
    DiscoverListAdapter mListAdapter;
    private RelativeLayout tam_offline_tittle_layout;
    private ImageView tam_offline_selector_btn;
    private PopupWindow mFunctionMenu;//选项卡弹出框
    private ImageView popImageView;//菜单弹出时显示，点击关闭菜单
    private RelativeLayout allActivityLayout,//全部活动
            applyingLayout,//报名中
            underwayLayout,//进行中
            notStartLayout,//未开始
            finishedLayout;//已结束
    private TextView allText,//全部活动
            applyingText,//报名中
            underwayText,//进行中
            notStartText,//未开始
            finishedText;//已结束
    /**
     * Holds the view id of the category row that is active now, or 0 when no category filter is
     * applied, as at startup or after tapping the active row again.
     */
    private int mCurrentState;//当前点击的分类对应的id


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_fragment);
        // mActivity must be set before initComponents, because the collection button's listener
        // reads it when clicked.
        mActivity = this;
        initComponents();
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        initTitle();
        initFinishBtn(R.id.return_btn);
        initListView();
        initCollectionBtn();
        initSelector();
    }

    /**
     * 初始化顶部的选择器
     */
    private void initSelector() {
        tam_offline_tittle_layout = (RelativeLayout) findViewById(R.id.tam_offline_tittle_layout);
        tam_offline_selector_btn = (ImageView) findViewById(R.id.tam_offline_selector_btn);
        popImageView = (ImageView) findViewById(R.id.dis_offline_pop_img);

        // The menu is built here, before the listeners below use it, and initSelectMenu also fills
        // the category layout and text fields that onClick and cleanColor use.
        mFunctionMenu = initSelectMenu();

        tam_offline_selector_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown together with the menu, and tapping it is the path that
                // closes the menu again.
                popImageView.setVisibility(View.VISIBLE);
                mFunctionMenu.showAsDropDown(tam_offline_tittle_layout);
            }
        });

        popImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popImageView.setVisibility(View.GONE);
                mFunctionMenu.dismiss();
            }
        });
    }

    /**
     * 初始化弹出的顶部选择框
     *
     * @return 弹出菜单
     */
    private PopupWindow initSelectMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dis_offine_menu_layout, null);
        // The menu is as wide as the screen and as tall as its content. With outside touch and
        // focus both off, taps outside it do not dismiss it, so the overlay and the category rows
        // close it.
        PopupWindow mFunctionMenu = new PopupWindow(contentView, DensityUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        mFunctionMenu.setBackgroundDrawable(new BitmapDrawable());
        mFunctionMenu.setOutsideTouchable(false);
        mFunctionMenu.setFocusable(false);

        allActivityLayout = (RelativeLayout) contentView.findViewById(R.id.dis_offline_all_activity);
        applyingLayout = (RelativeLayout) contentView.findViewById(R.id.dis_offline_applying_activity);
        underwayLayout = (RelativeLayout) contentView.findViewById(R.id.dis_offline_underway_activity);
        notStartLayout = (RelativeLayout) contentView.findViewById(R.id.dis_offline_not_start_activity);
        finishedLayout = (RelativeLayout) contentView.findViewById(R.id.dis_offline_finished_activity);
        allText = (TextView) contentView.findViewById(R.id.dis_offline_all_text);
        applyingText = (TextView) contentView.findViewById(R.id.dis_offline_applying_text);
        underwayText = (TextView) contentView.findViewById(R.id.dis_offline_underway_text);
        notStartText = (TextView) contentView.findViewById(R.id.dis_offline_not_start_text);
        finishedText = (TextView) contentView.findViewById(R.id.dis_offline_finished_text);

        // The activity itself handles clicks on all five rows, and its onClick tells them apart by
        // view id.
        allActivityLayout.setOnClickListener(this);
        applyingLayout.setOnClickListener(this);
        underwayLayout.setOnClickListener(this);
        notStartLayout.setOnClickListener(this);
        finishedLayout.setOnClickListener(this);

        return mFunctionMenu;
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.tam_main_title_tv);
        // A null check keeps a layout that lacks the title view from failing here.
        if (title != null) {
            title.setText(ResourcesUtils.getString(R.string.tam_main_title_text));
        }
    }

    /**
     * 获取数据，并初始化listview
     */
    private void initListView() {
        activityListView = (TbcListView) findViewById(R.id.tam_main_listview);
        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item comes from the adapter attached to the list at that moment, so it
                // follows whichever category filter was last applied.
                ActInfo actInfo = (ActInfo) parent.getItemAtPosition(position);
                if (actInfo == null) {
                    return;
                }
                // Operational activities with a non-empty page link open that link in
                // AppWebViewActivity. An empty link does nothing, and every other type goes to
                // TamUtil.openActivityByState.
                if (("act_operational").equals(actInfo.getActType())) {
                	//运营活动处理逻辑
                    if (StringUtils.isNotEmpty(actInfo.getPageLink())) {
                        Intent mainIntent = new Intent(TamMainFragment.this, AppWebViewActivity.class);
                        // The page link is passed through LinkUtil with the "android_discover" tag
                        // before it goes to the web view, and the channel extra is set to "FIND".
                        mainIntent.putExtra("url", LinkUtil.getFormatLink(actInfo.getPageLink(),
                                "android_discover"));
                        mainIntent.putExtra("channel", "FIND");
                        TamMainFragment.this.startActivity(mainIntent);
                    }
                } else {
                	//其他活动按状态打开
                    TamUtil.openActivityByState(actInfo, TamMainFragment.this);
                }
            }
        });
        if (activityListView != null) {
            // The empty filter string is also what onClick uses when a category is turned off, so
            // startup and "no category" load the same list.
            mListAdapter = new DiscoverListAdapter(activityListView, this, "");
            activityListView.setAdapter(mListAdapter);
            // updateData(true) starts loading for the new adapter. onClick calls it the same way
            // after each adapter swap.
            mListAdapter.updateData(true);
        }
    }

    /**
     * 初始化右下角的我的收藏按钮
     */
    private void initCollectionBtn() {
        TbcImgButton mainCollectionBtn = (TbcImgButton) findViewById(R.id.tam_main_collection_btn);
        if (mainCollectionBtn != null) {
            mainCollectionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.startActivity(mActivity, TamCollectActivity.class);
                }
            });
        }
    }
    
    @Override
	public void onClick(View view) {
    	// The menu and overlay close first, whichever row was tapped.
    	mFunctionMenu.dismiss();
    	popImageView.setVisibility(View.GONE);
    	
    	// All five labels are reset before the matching one is highlighted, so only one label is
    	// ever in the selected color.
    	cleanColor();
    	// Tapping the active row again turns the filter off. For example, tapping "进行中" twice
    	// first loads "IN_PROGRESS", then goes back to the empty filter with mCurrentState 0 and
    	// no label highlighted.
    	if(mCurrentState == view.getId()){
    		mListAdapter = new DiscoverListAdapter(activityListView, this, "");
        	mCurrentState = 0;
    	}else {
    		
        	switch (view.getId()) {
    		case R.id.dis_offline_all_activity: //全部活动
    			mListAdapter = new DiscoverListAdapter(activityListView, this, "ALL");
    			allText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
    			mCurrentState = R.id.dis_offline_all_activity;
    			break;
    		case R.id.dis_offline_applying_activity: //报名中
    			mListAdapter = new DiscoverListAdapter(activityListView, this, "ENROLLING");
    			applyingText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
    			mCurrentState = R.id.dis_offline_applying_activity;
    			break;
    		case R.id.dis_offline_underway_activity: //进行中
    			mListAdapter = new DiscoverListAdapter(activityListView, this, "IN_PROGRESS");
    			underwayText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
				mCurrentState = R.id.dis_offline_underway_activity;
    			break;
    		case R.id.dis_offline_not_start_activity: //未开始
    			mListAdapter = new DiscoverListAdapter(activityListView, this, "NOT_START");
    			notStartText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
    			mCurrentState = R.id.dis_offline_not_start_activity;
    			break;
    		case R.id.dis_offline_finished_activity: //已结束
    			mListAdapter = new DiscoverListAdapter(activityListView, this, "FINISHED");
    			finishedText.setTextColor(getResources().getColor(R.color.dis_offline_select_text_color));
    			mCurrentState = R.id.dis_offline_finished_activity;
    			break;

    		// An id that matches no row leaves mListAdapter and mCurrentState as they were, so the
    		// lines below attach the same adapter again and reload it.
    		default:
    			break;
    		}
    	}
    	// A new adapter exists only after it is attached here, and updateData then fills it with
    	// the chosen filter.
    	activityListView.setAdapter(mListAdapter);
		mListAdapter.updateData(true);
	}
    
    /**
     * 清空字体颜色
     */
    private void cleanColor(){
    	// Only the color changes here; mCurrentState is left for onClick to manage.
    	allText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
    	applyingText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
    	underwayText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
    	notStartText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
    	finishedText.setTextColor(getResources().getColor(R.color.dis_offline_no_select_text_color));
    }
}
