/*
 * Reuses StudyMallWebActivity's web page and back handling and overrides only two of its hooks.
 * initTitleLayout inflates this screen's own title bar and wires its return button. pageUrl
 * supplies the link that MobileAppUtil.getModelLink returns for AppCode.IM_INFORMATION_CENTER.
 */
package com.galmetra.android.defaults.nc.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.square.constants.AppCode;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.xmall.ui.StudyMallWebActivity;

/**
 * 通知中心：打开消息中心网页（网页与返回键同学习商城的网页页面，标题栏为自己的）.
 */
public class NoticeCenterActivity extends StudyMallWebActivity {

    @Override
    protected View initTitleLayout() {
        View titleLayout = LayoutInflater.from(this).inflate(R.layout.nc_notice_center_activity, null);
        initFinishBtn(titleLayout.findViewById(R.id.return_btn));
        return titleLayout;
    }

    @Override
    protected String pageUrl() {
        return MobileAppUtil.getModelLink(AppCode.IM_INFORMATION_CENTER);
    }
}
