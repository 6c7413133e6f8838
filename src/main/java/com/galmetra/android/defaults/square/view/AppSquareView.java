/*
 * View contract for the app square page; on top of BaseMVPView, it receives the list of mobile
 * apps to show.
 */
package com.galmetra.android.defaults.square.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.MobileApp;

import java.util.List;

/**
 * APP广场页面视图
 */
public interface AppSquareView extends BaseMVPView {

	void showMobileAppList(List<MobileApp> appList);
}
