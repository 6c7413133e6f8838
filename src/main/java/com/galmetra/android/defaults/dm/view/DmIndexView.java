/*
 * Callbacks for an index screen that lists completed DmDocument entries and shows or hides a
 * separate section for those still downloading.
 */
package com.galmetra.android.defaults.dm.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.dm.domain.DmDocument;

import java.util.List;

public interface DmIndexView extends BaseMVPView {

    void showDownloadingLayout(List<DmDocument> downloadingList);

    void showList(List<DmDocument> completedList);

    void hideDownloadingLayout();

}
