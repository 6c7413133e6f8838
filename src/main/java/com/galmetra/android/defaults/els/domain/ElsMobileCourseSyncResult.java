package com.galmetra.android.defaults.els.domain;

import java.io.Serializable;

/**
 * syncCourseV2 的结果 (no field of it is read by the app).
 */
public class ElsMobileCourseSyncResult implements Serializable {
}
