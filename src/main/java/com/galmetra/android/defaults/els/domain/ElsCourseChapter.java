/*
 * Describes a course's table of contents together with study state: the study type, current step,
 * flags, current study time, chapter items, steps, ElsScoInfo entries and a CloudSetting. Getters
 * and setters pass references straight through, so the lists are shared with callers.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;

import java.util.List;

/**
 * 课程目录领域对象
 */
public class ElsCourseChapter {

	private String courseStudyType;
	private String currentStep;
	/**
	 * hasCollection and hasVideo are Boolean and currentStudyTime is Double, so each is null until
	 * set and must be null-checked before unboxing.
	 */
	private Boolean hasCollection;
	private Boolean hasVideo;
	private Double currentStudyTime;
	/**
	 * These four fields have no access modifier. Classes in this package can therefore read or
	 * replace them directly without going through the accessors.
	 */
	List<ElsCourseChapterItem> items;
	List<ElsCourseStep> step;
	List<ElsScoInfo> elsScoInfos;
	CloudSetting cloudSetting;


	public CloudSetting getCloudSetting() {
		return cloudSetting;
	}

	public void setCloudSetting(CloudSetting cloudSetting) {
		this.cloudSetting = cloudSetting;
	}


	public List<ElsCourseChapterItem> getItems() {
		return items;
	}

	public void setItems(List<ElsCourseChapterItem> items) {
		this.items = items;
	}

	public List<ElsCourseStep> getStep() {
		return step;
	}

	public void setStep(List<ElsCourseStep> step) {
		this.step = step;
	}
	
	public String getCourseStudyType() {
		return courseStudyType;
	}
	public void setCourseStudyType(String courseStudyType) {
		this.courseStudyType = courseStudyType;
	}
	public String getCurrentStep() {
		return currentStep;
	}
	public void setCurrentStep(String currentStep) {
		this.currentStep = currentStep;
	}
	public Boolean getHasCollection() {
		return hasCollection;
	}
	public void setHasCollection(Boolean hasCollection) {
		this.hasCollection = hasCollection;
	}
	public Boolean getHasVideo() {
		return hasVideo;
	}
	public void setHasVideo(Boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public List<ElsScoInfo> getElsScoInfos() {
		return elsScoInfos;
	}

	public void setElsScoInfos(List<ElsScoInfo> elsScoInfos) {
		this.elsScoInfos = elsScoInfos;
	}

	public Double getCurrentStudyTime() {
		return currentStudyTime;
	}

	public void setCurrentStudyTime(Double currentStudyTime) {
		this.currentStudyTime = currentStudyTime;
	}
}
