/*
 * Class roster view, given the user ids to refresh its contact list with.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import java.util.List;

/**
 * 班级同学录
 */
public interface TamAlumniView extends BaseMVPView {

	void updateContactsListView(List<String> userIdList);
}
