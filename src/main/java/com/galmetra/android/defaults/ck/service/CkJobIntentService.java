/*
 * Does the same upload as CkIntentService, but as JobIntentService work. Each work item loads all
 * stored EventCollection rows and posts them in batches of 100 through blocking Retrofit calls.
 * Every row is deleted only after all batches return a success code. Work that is already stopped
 * returns without touching the table. JobIntentService handles work items one after another off
 * the main thread, so the blocking calls do not stall the UI.
 */
package com.galmetra.android.defaults.ck.service;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EventCollection;
import com.galmetra.android.defaults.ck.api.CkService;
import com.galmetra.android.defaults.ck.repository.EventCollectionDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CkJobIntentService extends JobIntentService {

    private static final String TAG = "CkJobIntentService";

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "onHandleWork");
        // This is checked once, before the upload starts; a stop that arrives during the batch
        // loop does not interrupt it.
        if(isStopped()){
            return;
        }
        CkSyncEventCollection();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    //同步事件埋点
    private void CkSyncEventCollection() {
        List<EventCollection> eventCollectionList = EventCollectionDataSource.getAllEventCollection();
        if (eventCollectionList == null || eventCollectionList.size() == 0) {
            return;
        }
        int pageSize = 100;
        int totalNum = eventCollectionList.size();
        // For example, 250 rows give (250 + 99) / 100 = 3 pages with ranges 0–100, 100–200 and
        // 200–250 once endIndex is clamped.
        int totalPage = (totalNum + ( pageSize - 1 )) / pageSize;
        for (int i = 0; i < totalPage; i++) {
            int fromIndex = i * pageSize;
            int endIndex = (i+1) * pageSize;
            if (endIndex > totalNum) {
                endIndex = totalNum;
            }
            List<EventCollection> eachList = eventCollectionList.subList(fromIndex, endIndex);
            // A failure on a later batch leaves the earlier accepted batches in the table, so they
            // are sent again next time.
            if (!CkSync(eachList)) {
                // A batch was not accepted, so the stored events are kept for the next sync.
                return;
            }
        }

        // Clears all stored events once the server has accepted every batch.
        EventCollectionDataSource.deleteAllEventCollection();
    }

    private boolean CkSync(List<EventCollection> eventCollectionList) {
        CkService ckService = ServiceManager.getService(CkService.class);
        Map<String, List<EventCollection>> eventCollectionParams = new HashMap<>();
        // All records of a batch go under the single key eventCollectionVOList in the query map.
        eventCollectionParams.put("eventCollectionVOList", eventCollectionList);
        // The request runs on this worker thread and is waited for; only a success code counts
        // as accepted.
        try {
            ResponseModel<List<EventCollection>> response = ckService.syncAllEventCollection(eventCollectionParams)
                    .toBlocking().first();
            return response != null && response.getCode() == AppErrorCode.SUCCESS;
        } catch (RuntimeException e) {
            // Exceptions from the blocking call, such as network errors, count as a rejected
            // batch.
            return false;
        }
    }

    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }
}
