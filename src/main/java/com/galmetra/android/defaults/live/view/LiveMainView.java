/*
 * MVP view callback that tells the live home screen whether to show its create button.
 */
package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 直播首页：按是否有创建权限显示创建按钮
 */
public interface LiveMainView extends BaseMVPView {
    void showCreateActivityBtn(Boolean isCanCreate);
}
