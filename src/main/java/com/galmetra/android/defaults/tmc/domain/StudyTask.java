package com.galmetra.android.defaults.tmc.domain;

import java.io.Serializable;

/**
 * One of the user's short-term study tasks, as listMyTodayTasks returns them; no screen reads its
 * fields yet.
 */
public class StudyTask implements Serializable {
}
