package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * The main messaging screen, told when loading the senders' user info failed.
 */
public interface EimMainView extends BaseMVPView {
}
