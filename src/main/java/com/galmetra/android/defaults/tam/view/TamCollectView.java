/*
 * Collection page view; showAllCollections asks it to reload the whole list.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 我的收藏
 */
public interface TamCollectView extends BaseMVPView {

	void showAllCollections();
}
