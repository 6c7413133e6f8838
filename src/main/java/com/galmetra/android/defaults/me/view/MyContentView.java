package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 我的内容
 */
public interface MyContentView extends BaseMVPView {
}
