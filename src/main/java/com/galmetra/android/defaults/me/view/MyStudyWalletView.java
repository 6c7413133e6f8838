package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 我的学习钱包
 */
public interface MyStudyWalletView extends BaseMVPView {
}
