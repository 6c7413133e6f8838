/*
 * Groups four references into one object: the course info, one ElsScoInfo, an ElsScoStudyRecord
 * and an ElsCourseStudyRecord. Each accessor just stores or returns its reference.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;

public class ElsPlayerResult {
	public ElsCourseInfo getElsCourseInfo() {
		return mElsCourseInfo;
	}
	public void setElsCourseInfo(ElsCourseInfo elsCourseInfo) {
		mElsCourseInfo = elsCourseInfo;
	}
	public ElsScoInfo getElsScoInfo() {
		return mElsScoInfo;
	}
	public void setElsScoInfo(ElsScoInfo elsScoInfo) {
		mElsScoInfo = elsScoInfo;
	}
	public ElsScoStudyRecord getElsScoStudyRecord() {
		return mElsScoStudyRecord;
	}
	public void setElsScoStudyRecord(ElsScoStudyRecord elsScoStudyRecord) {
		mElsScoStudyRecord = elsScoStudyRecord;
	}
	public ElsCourseStudyRecord getElsCourseStudyRecord() {
		return mElsCourseStudyRecord;
	}
	public void setElsCourseStudyRecord(
			ElsCourseStudyRecord elsCourseStudyRecord) {
		mElsCourseStudyRecord = elsCourseStudyRecord;
	}
	/**
	 * The fields sit after the accessors, which Java allows. No constructor sets them, so a new
	 * instance has all four null until the setters run.
	 */
	private ElsCourseInfo mElsCourseInfo;
	private ElsScoInfo mElsScoInfo;
	private ElsScoStudyRecord mElsScoStudyRecord;
	private ElsCourseStudyRecord mElsCourseStudyRecord;
}
