/*
 * Live show view that is handed the list of member contacts to display.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import java.util.List;

/**
 * 现场秀成员列表
 */
public interface TamLiveShowView extends BaseMVPView {

	void showMemberList(List<EimContacts> memberList);
}
