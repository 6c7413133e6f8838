package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 正在直播列表，除 BaseMVPView 外没有别的方法
 */
public interface LiveBroadcastView extends BaseMVPView {
}
