/*
 * Notice publishing view that returns to the activity chat with the material id, actMatId and
 * notice content.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 发布公告
 */
public interface TamLaunchPublicNoticeView extends BaseMVPView {

	void backToTamChat(String materialId, String actMatId, String materialContent);
}
