/*
 * Callbacks for a picture-picking screen: update or refresh its grid with the selected album
 * images, or hide the grid.
 */
package com.galmetra.android.defaults.ugc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.ugc.domain.AlbumImage;

import java.util.List;

public interface UgcPicSelectView extends BaseMVPView {
	void updataGridview(List<AlbumImage> selected);

	void refreshGridview(List<AlbumImage> selected);

	void hideGridview();
}
