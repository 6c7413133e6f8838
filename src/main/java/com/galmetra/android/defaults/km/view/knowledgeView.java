/*
 * Lets the knowledge download screen receive one loaded KmKnowledgeDetail through showKnowledge,
 * on top of what BaseMVPView already requires.
 */
package com.galmetra.android.defaults.km.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;

/**
 * 知识下载详情页面的视图层
 */
public interface knowledgeView extends BaseMVPView {

    void showKnowledge(KmKnowledgeDetail kmKnowledgeDetail);
}
