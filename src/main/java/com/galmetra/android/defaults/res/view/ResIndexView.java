/*
 * Contract a presenter uses to drive the resource home screen, in show/hide pairs for latest
 * courses, recommended courses, course subjects, knowledge items and live activities. Each show
 * method takes the list to render and its hide partner takes no data.
 */
package com.galmetra.android.defaults.res.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;

import java.util.List;

/**
 * 资源模块的View
 */
public interface ResIndexView extends BaseMVPView {

    void showLatestCoursesList(List<LatestCourseInfo> courseInfos);

    void hideLatestCoursesList();

    void showRecommendCoursesList(List<LatestCourseInfo> courseInfos);

    void hideRecommendCoursesList();

    void showLatesCourseSubjectInfos(List<CourseSubjectInfo> courseSubjectInfos);

    void hideLatesCourseSubjectInfos();

    void showLatestKMList(List<KmKnowledgeDetail> kmKnowledgeDetails);

    void hideLatestKMList();

    void showLatestLiveList(List<PelvaDorActivityInfo> pelvadorActivityInfos);

    void hideLatestLiveList();

    /**
     * Unlike the other sections, the open mobile app list has only a show method, so the view has
     * no separate call for hiding it.
     */
    void showOpenMobileApp(List<MobileApp> mobileAppList);
}
