/*
 * Model for one news channel screen that only keeps the presenter passed to it; it issues no
 * requests, and detaching does nothing.
 */
package com.galmetra.android.defaults.headline.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.headline.presenter.HeadlineNewsPresenter;

/**
 * 文件名: HeadlineNewsModel
 * 描述: 新闻快讯相关请求处理
 */

public class HeadlineNewsModel extends BaseMVPModel {

    private HeadlineNewsPresenter mHeadlineNewsPresenter;

    public HeadlineNewsModel(HeadlineNewsPresenter mHeadlineNewsPresenter) {
        this.mHeadlineNewsPresenter = mHeadlineNewsPresenter;
    }

    @Override
    protected void detachModel() {

    }

}
