/*
 * Holds one recently studied course as a mutable bean. Its private fields are read and written
 * only through plain getters and setters, with no validation, defaults or derived values. The
 * boxed fields (score, publishDate, commentCount) stay null until set, while the primitive ones
 * start at 0, 0.0f or false. It does not implement Serializable, so it cannot go through Java
 * object serialization on its own.
 */
package com.galmetra.android.defaults.els.domain;

public class LatestCourseInfo {

	/**
	 * 最近学习课程对象
	 * */

	private String terminal;
	private String id;
	private String categoryName;
	private String courseTitle;
	private String courseCode;
	private String coursePeriod;
	/**
	 * A boxed Double, so null means no score was set; unboxing it into a double then throws
	 * NullPointerException.
	 */
	private Double score;
	/* 【阅读人数】 */
	private int learnCount;
	private Long publishDate;
	private String teachersName;
	/**
	 * A primitive boolean read through isCanReConvert, so false is both its default and its unset
	 * state.
	 */
	private boolean canReConvert;
	private String coverImgUrl;
	private CourseDetail courseDetail;

	/**
	 * An empty private inner class that is not static, so any instance is bound to the
	 * LatestCourseInfo that created it and carries no data of its own.
	 */
	private class CourseDetail {
	}

	/**
	 * average and avgPoint are separate primitive floats: each reads 0.0f until set, and nothing
	 * here derives one from the other.
	 */
	private float average;
	private float avgPoint;
	/**
	 * A boxed Integer, unlike learnCount, so an unset comment count reads as null rather than 0.
	 */
	private Integer commentCount;
	private boolean searchTotal;

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCoursePeriod() {
		return coursePeriod;
	}

	public void setCoursePeriod(String coursePeriod) {
		this.coursePeriod = coursePeriod;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Long getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Long publishDate) {
		this.publishDate = publishDate;
	}

	public String getTeachersName() {
		return teachersName;
	}

	public void setTeachersName(String teachersName) {
		this.teachersName = teachersName;
	}

	public CourseDetail getCourseDetail() {
		return courseDetail;
	}

	public void setCourseDetail(CourseDetail courseDetail) {
		this.courseDetail = courseDetail;
	}

	public float getAverage() {
		return average;
	}

	public void setAverage(float average) {
		this.average = average;
	}

	public float getAvgPoint() {
		return avgPoint;
	}

	public void setAvgPoint(float avgPoint) {
		this.avgPoint = avgPoint;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public boolean isSearchTotal() {
		return searchTotal;
	}

	public void setSearchTotal(boolean searchTotal) {
		this.searchTotal = searchTotal;
	}

	public boolean isCanReConvert() {
		return canReConvert;
	}

	public void setCanReConvert(boolean canReConvert) {
		this.canReConvert = canReConvert;
	}

	public int getLearnCount() {
		return learnCount;
	}

	public void setLearnCount(int learnCount) {
		this.learnCount = learnCount;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}
}
