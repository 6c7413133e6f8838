/*
 * Callbacks a presenter uses to push video data into the screen: a playback authorization, the
 * chapter list and the list of study records.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.AliChapterInfo;
import com.galmetra.android.defaults.els.domain.AliplayAuthInfo;
import com.galmetra.android.defaults.els.domain.AliplayRecordInfo;

import java.util.List;

/**
 * <p>Title: ElsDetailAliView</p>
 *
 */
public interface ElsDetailAliView extends BaseMVPView{
    /**
     * 显示阿里视频播放凭证
     * @param data
     */
    void showVideoPlayAuth(AliplayAuthInfo data);

    /**
     * 显示阿里章节列表
     * @param data
     */
    void showAliChapterList(List<AliChapterInfo> data);

    /**
     * Receives the study records as one list, as showAliChapterList does for chapters.
     */
    void showStudyRecordList(List<AliplayRecordInfo> data);
}
