/*
 * Exam ranking view that is handed a list of ActMatRel entries to show as tests.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import java.util.List;

/**
 * 考试排名
 */
public interface TamTestRankView extends BaseMVPView {

	void showTestList(List<ActMatRel> actMatRelList);
}
