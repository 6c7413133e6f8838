/*
 * Sends locally stored study records to the server and stores the server's answer in their place.
 * Both public entry points gather local course records and pass them to sync. sync attaches each
 * course's sco records and sends the whole list in one blocking request under the key
 * "clientRecords". It then writes the returned sco records, followed by the returned course
 * records, back to the local stores. The request blocks the calling thread until the first
 * response arrives or the call fails.
 */
package com.galmetra.android.defaults.els.util;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.service.ElsSyncService;
import com.galmetra.android.defaults.els.service.ElsSyncServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习记录同步: uploads the local course records with their sco records ("clientRecords") and
 * stores the server's records in their place, each sco keeping its locally known length.
 */
public class ElsSyncUtil {

	/**
	 * Syncs one course. Called from a screen (context given), the work is handed to ElsSyncService
	 * with the same extras; called by the service (null context), it runs on the calling thread.
	 */
	public static void syncSingleCourseStudyRecord(Context context, String courseId, boolean isComplete) {
		// The extras carry the single-sync flag, the course id and isComplete. isComplete is never
		// used on the direct path below, which only takes the course id.
		if (context != null) {
			Intent intent = new Intent();
			intent.putExtra(ElsSyncService.SINGLESYNC, true);
			intent.putExtra(ElsSyncService.COURSEID, courseId);
			intent.putExtra("isComplete", isComplete);
			ElsSyncServiceUtil.startService(context, intent);
			return;
		}
		// A course with no local record has nothing to upload, so no request is made.
		ElsCourseStudyRecord record = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		if (record == null) {
			return;
		}
		List<ElsCourseStudyRecord> clientRecords = new ArrayList<>();
		clientRecords.add(record);
		// This path sets singleSync to true and allSync to false.
		sync(clientRecords, true, false);
	}

	/** Syncs every course that has a local record; runs on the calling thread. */
	public static void syncAllCourseStudyRecord() {
		List<ElsCourseStudyRecord> clientRecords = ElsCourseStudyRecordLocalDataSource.getAllElsCourseStudyRecord();
		if (clientRecords == null || clientRecords.isEmpty()) {
			return;
		}
		// This path reverses the single-course flags: singleSync is false and allSync is true.
		sync(clientRecords, false, true);
	}

	/** A failed request leaves the local records as they are, to be sent again next time. */
	private static void sync(List<ElsCourseStudyRecord> clientRecords, boolean singleSync, boolean allSync) {
		for (ElsCourseStudyRecord record : clientRecords) {
			// Before sending, each course record is given its sco records from the local store, so
			// the upload carries every course together with its scos.
			record.setScoStudyRecordList(ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(record.getCourseId()));
		}
		Map<String, List<ElsCourseStudyRecord>> recordMap = new HashMap<>();
		recordMap.put("clientRecords", clientRecords);
		ResponseModel<List<ElsCourseStudyRecord>> response;
		try {
			// toBlocking().first() waits on this thread for the first emitted response. The third
			// flag is false on both paths.
			response = ServiceManager.getService(ElsService.class)
					.syncForApp(recordMap, singleSync, false, allSync).toBlocking().first();
		} catch (RuntimeException e) {
			// A runtime error from the request, including an error emitted by the observable, ends
			// the sync here before any local write.
			return;
		}
		// A non-success code or a missing result is handled like a thrown error, and nothing is
		// saved.
		if (response == null || response.getCode() != AppErrorCode.SUCCESS || response.getResult() == null) {
			return;
		}
		List<ElsCourseStudyRecord> serverRecords = response.getResult();
		for (ElsCourseStudyRecord serverRecord : serverRecords) {
			List<ElsScoStudyRecord> scoRecords = serverRecord.getScoStudyRecordList();
			if (scoRecords == null) {
				continue;
			}
			for (ElsScoStudyRecord scoRecord : scoRecords) {
				// Returned scos are matched to local ones by sco id. A non-null local total time
				// replaces the server's value. A sco with no local record, or with a null local
				// time, keeps the server's value.
				ElsScoStudyRecord local = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(scoRecord.getScoId());
				if (local != null && local.getTotalTime() != null) {
					scoRecord.setTotalTime(local.getTotalTime());
				}
			}
			// Sco records are saved course by course before any course record. A course whose
			// returned sco list is null saves no scos.
			ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(scoRecords);
		}
		// The course records are saved as the server returned them.
		ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecordList(serverRecords);
	}
}
