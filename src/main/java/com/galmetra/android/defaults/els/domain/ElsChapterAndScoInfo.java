/*
 * Bundles a chapter structure, a list of ElsScoInfo entries and the course info into one
 * Serializable object so they can be passed together. The accessors only store and return the
 * references.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;

import java.io.Serializable;
import java.util.List;

public class ElsChapterAndScoInfo implements Serializable {

    private ElsCourseChapter mElsCourseChapter;
    /**
     * The list is kept by reference, so later changes to the caller's list show up here too. It is
     * null until set.
     */
    private List<ElsScoInfo> mElsScoInfoList;
    private ElsCourseInfo mElsCourseInfo;

    public ElsCourseChapter getElsCourseChapter() {
        return mElsCourseChapter;
    }

    public void setElsCourseChapter(ElsCourseChapter elsCourseChapter) {
        mElsCourseChapter = elsCourseChapter;
    }

    public List<ElsScoInfo> getElsScoInfoList() {
        return mElsScoInfoList;
    }

    public void setElsScoInfoList(List<ElsScoInfo> elsScoInfoList) {
        mElsScoInfoList = elsScoInfoList;
    }

    public ElsCourseInfo getElsCourseInfo() {
        return mElsCourseInfo;
    }

    public void setElsCourseInfo(ElsCourseInfo elsCourseInfo) {
        mElsCourseInfo = elsCourseInfo;
    }
}
