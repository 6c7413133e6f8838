/*
 * The headline home screen's view contract. It is given the list of channels to show in its
 * category bar.
 */
package com.galmetra.android.defaults.headline.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;

import java.util.List;

/**
 * 文件名：HeadlineIndexView
 * 描述：新闻快讯首页视图，展示栏目导航条
 */
public interface HeadlineIndexView extends BaseMVPView {

    void showKategoryBar(List<HeadlineChannel> channels);
}
