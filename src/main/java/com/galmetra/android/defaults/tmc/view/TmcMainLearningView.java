/*
 * Callbacks a presenter uses to open one of two screens for a TimeMicroCourse; the choice between
 * them is made by the caller.
 */
package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

/**
 * The list of courses being learnt; a loaded course opens its review or its tasks and details.
 */
public interface TmcMainLearningView extends BaseMVPView {

    void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse);

    void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse);
}
