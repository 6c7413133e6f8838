/*
 * Single callback a presenter invokes with the loaded TimeMicroCourse so the summary screen can
 * move on.
 */
package com.galmetra.android.defaults.tmc.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

/**
 * A course's summary page, which moves on once the course is loaded.
 */
public interface TmcCourseSummaryView extends BaseMVPView {

    void navigationToNextPage(TimeMicroCourse microCourse);
}
