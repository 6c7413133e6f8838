/*
 * Callbacks the presenter uses to make the task list screen open a micro course page, either the
 * action review or the multitask and details screen, for a given TimeMicroCourse.
 */
package com.galmetra.android.defaults.tdlist.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

public interface TaskMainView extends BaseMVPView {
    /**
     * 跳转到行动回顾页面
     */
    void navigationToTmcActionReviewActivity(TimeMicroCourse microCourseinfo);

    /**
     * 进入微课多任务界面
     */
    void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse microCourseinfo);
}
