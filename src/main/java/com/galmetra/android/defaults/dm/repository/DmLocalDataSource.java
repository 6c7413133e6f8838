/*
 * Builds the list of unfinished downloads. Each uncompleted course SCO and each uncompleted
 * knowledge item is wrapped in a DmDocument tagged "course" or "km" and carrying its id, creation
 * time, URL and source record. The combined list is then ordered by DmDocumentComparator.
 */
package com.galmetra.android.defaults.dm.repository;

import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.dm.domain.DmDocument;
import com.galmetra.android.defaults.dm.util.DmDocumentComparator;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DmLocalDataSource {

    public static List<DmDocument> getDownloadingFileList() {
        List<DmSco> scoInfoList = DmCourseLocalDataSource.getAllUnCompletedScoList();
        List<KnowledgeInfo> knowledgeInfoList = KmLocalDataSource.getAllUnCompletedKmList();
        List<DmDocument> resultList = new ArrayList<>();
        List<DmDocument> docList = new ArrayList<>();
        if (scoInfoList != null) {
            for (int i = 0; i < scoInfoList.size(); i++) {
                DmSco dmSco = scoInfoList.get(i);
                DmDocument doc = new DmDocument();
                doc.setId(dmSco.getScoId());
                // A missing creation time becomes 0, so the comparator never sees null for course
                // entries.
                doc.setCreateTime(((dmSco.getCreateTime() == null) ? 0 : dmSco.getCreateTime()));
                doc.setType("course");
                doc.setScoInfo(dmSco);
                doc.setUrl(dmSco.getUrl());
                docList.add(doc);
            }
        }

        List<DmDocument> tmpDocList = new ArrayList<>();
        if (knowledgeInfoList != null) {
            for (int i = 0; i < knowledgeInfoList.size(); i++) {
                KnowledgeInfo knowledgeInfo = knowledgeInfoList.get(i);
                DmDocument doc = new DmDocument();
                doc.setId(knowledgeInfo.getKnowledgeId());
                doc.setCreateTime(knowledgeInfo.getCreateTime());
                doc.setType("km");
                doc.setUrl(knowledgeInfo.getFileUrl());
                doc.setKmInfo(knowledgeInfo);
                tmpDocList.add(doc);
            }
        }

        // Knowledge items are added before course items. Collections.sort is stable, so this order
        // only survives for entries the comparator treats as equal.
        resultList.addAll(tmpDocList);
        resultList.addAll(docList);
        Collections.sort(resultList, new DmDocumentComparator());
        return resultList;
    }

}
