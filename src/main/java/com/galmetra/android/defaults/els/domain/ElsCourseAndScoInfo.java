/*
 * Pairs an ElsCourseInfo with a list of ElsScoInfo entries so both travel as one Serializable
 * value. Unlike ElsChapterAndScoInfo, it holds no chapter structure.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;

import java.io.Serializable;
import java.util.List;

public class ElsCourseAndScoInfo implements Serializable {

    private ElsCourseInfo mElsCourseInfo;
    /**
     * Shared by reference with whoever set it, and null until set.
     */
    private List<ElsScoInfo> mElsScoInfoList;

    public ElsCourseInfo getElsCourseInfo() {
        return mElsCourseInfo;
    }

    public void setElsCourseInfo(ElsCourseInfo elsCourseInfo) {
        mElsCourseInfo = elsCourseInfo;
    }

    public List<ElsScoInfo> getElsScoInfoList() {
        return mElsScoInfoList;
    }

    public void setElsScoInfoList(List<ElsScoInfo> elsScoInfoList) {
        mElsScoInfoList = elsScoInfoList;
    }
}
