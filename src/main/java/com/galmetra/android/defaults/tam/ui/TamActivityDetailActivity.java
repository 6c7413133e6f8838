/*
 * Reuses the web-view screen to show an activity's detail page, building the URL from the activity
 * ID before the parent's setup runs.
 */
package com.galmetra.android.defaults.tam.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.util.TamUtil;

/**
 * 活动详情：在网页中打开活动的详情页（报名中、审批中、未开始等状态的活动由此进入）
 */
public class TamActivityDetailActivity extends TamWebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 不带微活动类型时，链接指向活动详情页
        String activityId = getIntent().getStringExtra(TamConstrants.ACTIVITYID);
        // Written into the Intent before super.onCreate, so it is already in place by the time the
        // parent's onCreate runs.
        getIntent().putExtra(TamConstrants.WEB_URL, TamUtil.getMircoActivityLink(null, activityId));
        super.onCreate(savedInstanceState);
    }
}
