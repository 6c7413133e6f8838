/*
 * Callbacks a presenter uses to fill the search screen with hot tags and a refresh-button list,
 * and to show history tags.
 */
package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

import java.util.List;

/**
 * The course search page with its hot tags and search history.
 */
public interface TmcCourseSearchView extends BaseMVPView {

    void setHotTagList(List<String> hotTagList);

    void showHistoryTags();

    void setRefreshBtn(List<String> list);
}
