package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 照片墙发布
 */
public interface TamPhotoWallReleaseView extends BaseMVPView {
}
