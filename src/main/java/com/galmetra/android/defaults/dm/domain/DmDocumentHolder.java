/*
 * Carries two result lists, downloaded courses and completed knowledge items, from a background
 * load to its UI-thread callback as one return value.
 */
package com.galmetra.android.defaults.dm.domain;

import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;

import java.util.List;

public class DmDocumentHolder {

    /**
     * Null until set; readers check for null before iterating.
     */
    private List<DmCourse> dmCourseList;

    private List<KnowledgeInfo> knowledgeInfoList;

    public DmDocumentHolder() {
    }

    public List<DmCourse> getDmCourseList() {
        return dmCourseList;
    }

    public void setDmCourseList(List<DmCourse> dmCourseList) {
        this.dmCourseList = dmCourseList;
    }

    public List<KnowledgeInfo> getKnowledgeInfoList() {
        return knowledgeInfoList;
    }

    public void setKnowledgeInfoList(List<KnowledgeInfo> knowledgeInfoList) {
        this.knowledgeInfoList = knowledgeInfoList;
    }
}
