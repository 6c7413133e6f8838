/*
 * Callbacks a course detail screen implements so its presenter can show the course's
 * ElsCourseInfo, show or refresh completed DmSco lists, and refresh the DmDocument entries still
 * downloading.
 */
package com.galmetra.android.defaults.dm.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.dm.domain.DmDocument;

import java.util.List;

public interface DmCourseDetailView extends BaseMVPView {

	void showCompletedFileList(List<DmSco> scoList);

	void updateDownloadingFileList(List<DmDocument> list);

	void showCourseBaseInfo(ElsCourseInfo elsCourseInfo);

	void updateCompletedScoList(List<DmSco> dmScoList);

}
