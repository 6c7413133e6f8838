package com.galmetra.android.defaults.headline.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 文件名：HeadlineNewsView
 * 描述：栏目下新闻列表视图
 */
public interface HeadlineNewsView extends BaseMVPView {
}
