/*
 * Callbacks for a downloading screen: showing or receiving lists of DmDocument entries being
 * downloaded, and reacting once a file deletion succeeds.
 */
package com.galmetra.android.defaults.dm.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.dm.domain.DmDocument;

import java.util.List;

public interface DmDownloadingView extends BaseMVPView {

	void showDownloadingFileList(List<DmDocument> downloadingList);

	void getDownloadingFileListSuccess(List<DmDocument> returnDocuments);

	void onDeleteFileSuccess();

}
