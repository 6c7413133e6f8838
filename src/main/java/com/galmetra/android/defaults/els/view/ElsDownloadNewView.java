/*
 * Callbacks for the download screen. It receives the chapter list with its courseware list,
 * progress updates keyed by a long position, and requests to download one item or all.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;

import java.util.List;

/**
 *
 * <p>Title: ElsDownloadNewView</p>
 */
public interface ElsDownloadNewView extends BaseMVPView{
    /**
     * 显示章列表
     * @param chapterItemList 章列表
     * @param elsScoList 课件列表
     */
    void showChapterList(List<ElsCourseChapterItem> chapterItemList,
                                           List<ElsScoInfo> elsScoList);

    /**
     * 更新下载进度
     * @param position 位置
     */
    void updateDownloadCount(long position);

    /**
     * Takes a type string and the ElsScoInfo entry to fetch.
     */
    void dowloadSingle(String type, ElsScoInfo scoId);

    void downloadAll();
}
