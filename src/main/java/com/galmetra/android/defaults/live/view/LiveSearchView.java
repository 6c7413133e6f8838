/*
 * MVP view for live search. One callback delivers the list of activity results, and the other
 * switches the no-result state on or off by its boolean.
 */
package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;

import java.util.List;

/**
 * 直播搜索：显示搜索结果，或（参数为 true 时）显示无结果
 */
public interface LiveSearchView extends BaseMVPView {
    void showSeacrchLiveList(List<PelvaDorActivityInfo> list);

    void showSearchLives(boolean noResult);
}
