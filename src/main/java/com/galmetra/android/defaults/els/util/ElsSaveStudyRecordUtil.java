/*
 * Each public entry point picks one of two paths. The sco path loads or creates the sco's record,
 * updates its position, length and completion, saves it, and then recomputes the course rate from
 * all the course's scos. The time path adds the studied time to the course record and derives the
 * rate from the total. Both end in saveCourseRate, which keeps the higher rate, stamps the study
 * and modify times, and writes the course record; here, records are only read and written through
 * the local data sources.
 */
package com.galmetra.android.defaults.els.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;

import java.util.Date;
import java.util.List;

/**
 * 保存本地学习记录: the players call these when playback pauses or ends; ElsSyncUtil later uploads
 * the records. Positions and times are in milliseconds.
 *
 * Screen and SCORM courses keep a record per sco (its position and length) and the course's rate is
 * the mean of its scos' rates. One-screen, online and audio courses add the time studied to the
 * course record, whose rate is that time over the course's minimum study time. A course's rate never
 * goes down and a completed sco stays completed.
 */
public class ElsSaveStudyRecordUtil {

	/** 三屏: a sco's rate is its position over its length. */
	public static void saveThreenScreenStudyRecord(String scoId, String courseId, int currentPosition, int duration) {
		saveScoStudyRecord(scoId, courseId, currentPosition, duration, true);
	}

	/** 双屏 (and SCORM): a sco's rate is its position over its planned study time, or its length when shorter. */
	public static void saveTwoScreenVideoStudyRecord(String scoId, String courseId, int currentPosition, int duration) {
		saveScoStudyRecord(scoId, courseId, currentPosition, duration, false);
	}

	/** 单屏: adds the time studied. */
	public static void saveOneScreenVideoStudyRecord(String courseId, long studyTime) {
		saveCourseStudyTime(courseId, studyTime);
	}

	/** 在线课程包, 在线链接, 在线文档: adds the time studied. */
	public static void saveOnlinePackageVideoStudyRecord(String courseId, long studyTime) {
		saveCourseStudyTime(courseId, studyTime);
	}

	/** 音频课程: adds the time listened. */
	public static void saveAudioStudyRecord(String courseId, long studyTime) {
		saveCourseStudyTime(courseId, studyTime);
	}

	/**
	 * A player that was never prepared reports a length of 0: then nothing was played and nothing
	 * is saved.
	 */
	private static void saveScoStudyRecord(String scoId, String courseId, int currentPosition, int duration, boolean threeScreen) {
		// A length of 0 or less returns before any record is read or written.
		if (duration <= 0) {
			return;
		}
		ElsScoStudyRecord scoRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(scoId);
		// A sco never played before gets a new record tied to this course.
		if (scoRecord == null) {
			scoRecord = new ElsScoStudyRecord(scoId);
			scoRecord.setCourseId(courseId);
		}
		// Position and length are set before the rate is worked out, so completion is judged on
		// this save's values.
		scoRecord.setCurrentPosition(currentPosition);
		scoRecord.setTotalTime(duration);
		// Once complete, getScoRate returns 100 for the record, so the flag can never turn false
		// again.
		boolean complete = Boolean.TRUE.equals(scoRecord.getStudyComplete()) || getScoRate(scoRecord, threeScreen) == 100F;
		scoRecord.setStudyComplete(complete);
		ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecord(scoRecord);

		// The course's rate is the mean over its scos (chapters left out); scos with no record count 0.
		List<ElsScoInfo> scos = ElsCourseLocalDataSource.getScoListByCourseId(courseId);
		float sum = 0;
		int count = 0;
		for (ElsScoInfo sco : scos) {
			if (Boolean.TRUE.equals(sco.getIsChapter())) {
				continue;
			}
			count++;
			// The sco being saved uses the in-memory record; the others are read back from
			// storage.
			ElsScoStudyRecord record = sco.getScoId().equals(scoId) ? scoRecord
					: ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(sco.getScoId());
			if (record != null) {
				sum += getScoRate(record, threeScreen);
			}
		}
		// Example: three scos at 100, 50 and no record give 150 / 3 = 50. When there is no
		// non-chapter sco, the saved sco's own rate is used.
		float courseRate = count > 0 ? sum / count : getScoRate(scoRecord, threeScreen);
		saveCourseRate(getCourseStudyRecord(courseId), courseRate);
	}

	private static float getScoRate(ElsScoStudyRecord record, boolean threeScreen) {
		if (Boolean.TRUE.equals(record.getStudyComplete())) {
			return 100F;
		}
		// A missing or non-positive length, or a missing position, rates 0 instead of being
		// divided by.
		if (record.getTotalTime() == null || record.getTotalTime() <= 0 || record.getCurrentPosition() == null) {
			return 0F;
		}
		if (threeScreen) {
			return ElsMobileUtil.getThreeScreenStudyRate(record.getTotalTime(), record.getCurrentPosition());
		}
		// The two-screen rate needs the sco's minimum study time; a sco not found locally passes
		// null.
		ElsScoInfo sco = ElsCourseLocalDataSource.getElsScoInfoById(record.getScoId());
		return ElsMobileUtil.getTwoScreenStudyRate(record.getTotalTime(), record.getCurrentPosition(),
				sco == null ? null : sco.getMinStudyTime());
	}

	private static void saveCourseStudyTime(String courseId, long studyTime) {
		ElsCourseStudyRecord record = getCourseStudyRecord(courseId);
		// A negative studyTime adds nothing, and a null stored time starts from 0. Example: a
		// stored 60000 plus 30000 gives 90000.
		long total = (record.getStudyTime() == null ? 0 : record.getStudyTime()) + Math.max(studyTime, 0);
		record.setStudyTime(total);
		ElsCourseInfo courseInfo = ElsCourseLocalDataSource.getElsCourseInfoById(courseId);
		// With no local course info, null is passed as the minimum study time.
		saveCourseRate(record, ElsMobileUtil.getOneScreenStudyRate(total, courseInfo == null ? null : courseInfo.getMinStudyTime()));
	}

	/** The stored course record, or a new one for the current user at rate 0 and time 0. */
	private static ElsCourseStudyRecord getCourseStudyRecord(String courseId) {
		ElsCourseStudyRecord record = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		if (record == null) {
			// A new record is not saved here; saveCourseRate writes it.
			record = new ElsCourseStudyRecord(courseId);
			record.setUserId(MainApplication.getUserId_2());
			record.setStudyRate(0F);
			record.setStudyTime(0L);
		}
		return record;
	}

	private static void saveCourseRate(ElsCourseStudyRecord record, float rate) {
		// The rate only rises: a stored 60 with a new 50 stays 60, yet the times below are still
		// updated and the record is saved.
		if (record.getStudyRate() == null || rate > record.getStudyRate()) {
			record.setStudyRate(rate);
		}
		long now = new Date().getTime();
		record.setLastStudyTime(now);
		record.setLastModifyTime(now);
		ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecord(record);
	}
}
