package com.galmetra.android.defaults.ck.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EventCollection;
import com.galmetra.android.defaults.ck.api.CkService;
import com.galmetra.android.defaults.ck.repository.EventCollectionDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.functions.Func1;

/**
 * Runs on the IntentService worker thread and uploads all stored events in batches.
 */
public class CkIntentService extends IntentService {

    private static final String TAG = "CKIntentService";

    public CkIntentService() {
        super("MIntentService");
    }

    public CkIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        // Every intent triggers the same full sync; the intent's content is not read.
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
        // Nothing is stored, so no request is made and nothing is deleted.
        if (eventCollectionList == null || eventCollectionList.size() == 0) {
            return;
        }
        int pageSize = 100;
        int totalNum = eventCollectionList.size();
        // Ceiling division. For example, 250 events with pageSize 100 give 3 pages of 100, 100 and
        // 50.
        int totalPage = (totalNum + ( pageSize - 1 )) / pageSize;
        for (int i = 0; i < totalPage; i++) {
            int fromIndex = i * pageSize;
            int endIndex = (i+1) * pageSize;
            if (endIndex > totalNum) {
                endIndex = totalNum;
            }
            // subList is a view of eventCollectionList, so that list must not be changed
            // structurally while the batches are in use.
            List<EventCollection> eachList = eventCollectionList.subList(fromIndex, endIndex);
            CkSync(eachList);
        }

        // Clears all stored events once every batch has been handed to CkSync.
        EventCollectionDataSource.deleteAllEventCollection();
    }

    private void CkSync(List<EventCollection> eventCollectionList) {
        CkService ckService = ServiceManager.getService(CkService.class);
        Map<String, List<EventCollection>> eventCollectionParams = new HashMap<>();
        // The server reads the batch under the key "eventCollectionVOList".
        eventCollectionParams.put("eventCollectionVOList", eventCollectionList);
        // The request is subscribed to and nothing here waits for its result. Errors and responses
        // are dropped by the empty observer.
        ckService.syncAllEventCollection(eventCollectionParams)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .map(new Func1<List<EventCollection>, List<EventCollection>>() {
                    @Override
                    public List<EventCollection> call(List<EventCollection> eventCollectionList) {
                        return eventCollectionList;
                    }
                })
                .subscribe(new Observer<List<EventCollection>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<EventCollection> eventCollectionList) {

                    }
                });
    }
}
