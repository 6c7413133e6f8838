/*
 * The presenter calls these methods with each loaded part of the page. Only the rank lists have
 * their own failure call here.
 */
package com.galmetra.android.defaults.dis.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;

/**
 * What the discover page's presenter shows: the colleague circle's unread entry, the link entry,
 * the banner, the rank lists, the activities and the listening page.
 */
public interface DiscoverMainView extends BaseMVPView {

    void showWorkmateCircle(WorkmateCircle workmateCircle);

    /**
     * The flag is boxed and may be null.
     */
    void showLink(Boolean flag);

    void showBannerBoard(List<PopularizeInfo> popularizeInfos);

    void showRankListMessage(List<RankList> rankList);

    /**
     * Called instead of showRankListMessage when the rank lists fail to load.
     */
    void showRankListMessageError(AppErrorInfo error);

    void showDiscoverActList(List<ActInfo> list);

    void openXmly(String url);
}
