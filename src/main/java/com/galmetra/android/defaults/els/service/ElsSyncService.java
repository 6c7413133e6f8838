/*
 * Hands course study-record syncing to ElsSyncUtil from a JobIntentService worker thread, choosing
 * one course or all courses from the intent extras. The lifecycle overrides only delegate to the
 * superclass.
 */
package com.galmetra.android.defaults.els.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.galmetra.android.defaults.els.util.ElsSyncUtil;

public class ElsSyncService extends JobIntentService {

    public static final String SINGLESYNC = "singleSync";

    public static final String COURSEID = "courseId";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Work already flagged as stopped is dropped before the lock is taken.
        if (isStopped()) {
            return;
        }
        // Locking on the class object keeps two sync passes in this process from running at once,
        // even across service instances.
        synchronized (ElsSyncService.class) {
            boolean singleSync = intent.getBooleanExtra(SINGLESYNC, false);
            // isComplete defaults to false and only matters for single-course syncs; a missing
            // courseId extra reaches the sync call as null.
            boolean isComplete = intent.getBooleanExtra("isComplete", false);
            if (singleSync) {
                ElsSyncUtil.syncSingleCourseStudyRecord(null, intent.getStringExtra(COURSEID), isComplete);
            } else {
                ElsSyncUtil.syncAllCourseStudyRecord();
            }
        }
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }

}
