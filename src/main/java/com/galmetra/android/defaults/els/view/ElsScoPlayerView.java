package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;

/**
 * SCO播放页
 */
public interface ElsScoPlayerView extends BaseMVPView {

    /**
     * 播放SCO
     * @param result the course, the sco and their study records
     */
    void playSco(ElsPlayerResult result);
}
