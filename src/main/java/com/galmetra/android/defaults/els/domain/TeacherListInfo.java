/*
 * A serializable teacher profile (name, face image URL and introduction) with the teacher's
 * related courses as ElsCourseInfo entries; only faceUrl has a setter, and the rest are only read
 * here.
 */
package com.galmetra.android.defaults.els.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 课程讲师及其系列课程.
 */
public class TeacherListInfo implements Serializable {
	private String teacherName;
	private String faceUrl;
	private String teacherIntroduce;
	private List<ElsCourseInfo> courseInfoRels;

	public String getTeacherName() {
		return teacherName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getTeacherIntroduce() {
		return teacherIntroduce;
	}

	public List<ElsCourseInfo> getCourseInfoRels() {
		return courseInfoRels;
	}
}
