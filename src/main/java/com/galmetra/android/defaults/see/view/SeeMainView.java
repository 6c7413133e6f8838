package com.galmetra.android.defaults.see.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * AR 扫描页面，除 BaseMVPView 外没有别的方法
 */
public interface SeeMainView extends BaseMVPView {
}
