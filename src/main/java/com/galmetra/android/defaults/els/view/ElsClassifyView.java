package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.constants.ElsCategory;

/**
 *  搜索的类别
 *
 * <p>Title: ElsClassifyView</p>
 */
public interface ElsClassifyView extends BaseMVPView {
    /**
     * 显示课程类别数据
     * @param elsCategory 课程类别
     */
    void showElsCategoryData(ElsCategory elsCategory);
}
