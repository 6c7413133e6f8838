package com.galmetra.android.defaults.see.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * AR 识别到的视频的播放页面，除 BaseMVPView 外没有别的方法
 */
public interface SeeVideoPlayView extends BaseMVPView {
}
