/*
 * Shows an app square: a four-column grid of mobile apps fetched through the presenter. onCreate
 * runs the post-login init, sets the layout and the language configuration, builds the grid, and
 * then asks the presenter for the apps. The grid gets an adapter only when the list arrives
 * through the AppSquareView callback showMobileAppList, so it stays empty until then.
 */
package com.galmetra.android.defaults.square.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.defaults.square.adapter.SquareAppListAdapter;
import com.galmetra.android.defaults.square.presenter.AppSquarePresenter;
import com.galmetra.android.defaults.square.view.AppSquareView;

import java.util.List;

/**
 * APP广场页面
 */
public class AppSquareActivity extends BaseMVPActivity<AppSquarePresenter> implements AppSquareView {

    //APP 列表
    private RecyclerView mAppListview;

    // 上下文
    private Context mContext;

    /**
     * Read from the launching intent's "isFromDis" extra each time a list arrives, and then handed
     * to the adapter; it is false when the extra is absent.
     */
    private boolean isFromDis;

    @Override
    protected AppSquarePresenter initPresenter() {
        return new AppSquarePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitCenter.initAfterLogin(MainApplication.getInstance());
        setContentView(R.layout.app_square_activity);

        isFromDis = false;
        LanguageUtil.getInstance().setConfiguration();
        mContext = this;
        // initComponents runs before the fetch, so the grid and its layout manager are in place by
        // the time a list is set on it.
        initComponents();
        mPresenter.getMobileApps();
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        mAppListview = (RecyclerView) findViewById(R.id.square_app_listview);
        if(mAppListview!=null){
            mAppListview.setLayoutManager(new GridLayoutManager(mContext,4));
        }
    }

    @Override
    public void showMobileAppList(List<MobileApp> appList) {
        isFromDis = getIntent().getBooleanExtra("isFromDis", false);
        SquareAppListAdapter appListAdapter = new SquareAppListAdapter(appList,AppSquareActivity.this,isFromDis);
        mAppListview.setAdapter(appListAdapter);
    }

}
