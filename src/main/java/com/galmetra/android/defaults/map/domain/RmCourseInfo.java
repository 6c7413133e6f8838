package com.galmetra.android.defaults.map.domain;

/**
 * 
 * roadMapCourse Object.
 */
public class RmCourseInfo {

	/**
	 * RmCourseInfo holds one course inside a stage; stageId links it back to
	 * MapStageDetail.stageId.
	 */
	private String courseId;

	private String stageId;

	private String courseName;

	private double courseScore;

	private double coursePeriod;

	private double showOrder;

	private String studyType;

	private double studyScore;

	private double studyPeriod;

	/**
	 * A new course starts unfinished and studyable, so code that never sets canStudy treats the
	 * course as open.
	 */
	private boolean finish = false;

	private boolean canStudy = true;
	
	/**
	 * The field is named isLock, but the accessors isLock() and setLock() give bean-style tools
	 * the property name "lock".
	 */
	private boolean isLock;

	/**
	 * @return the courseId
	 */
	public String getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId
	 *            the courseId to set
	 */
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the stageId
	 */
	public String getStageId() {
		return stageId;
	}

	/**
	 * @param stageId
	 *            the stageId to set
	 */
	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName
	 *            the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the courseScore
	 */
	public double getCourseScore() {
		return courseScore;
	}

	/**
	 * @param courseScore
	 *            the courseScore to set
	 */
	public void setCourseScore(double courseScore) {
		this.courseScore = courseScore;
	}

	/**
	 * @return the coursePeriod
	 */
	public double getCoursePeriod() {
		return coursePeriod;
	}

	/**
	 * @param coursePeriod
	 *            the coursePeriod to set
	 */
	public void setCoursePeriod(double coursePeriod) {
		this.coursePeriod = coursePeriod;
	}

	/**
	 * @return the showOrder
	 */
	public double getShowOrder() {
		return showOrder;
	}

	/**
	 * @param showOrder
	 *            the showOrder to set
	 */
	public void setShowOrder(double showOrder) {
		this.showOrder = showOrder;
	}

	/**
	 * @return the studyType
	 */
	public String getStudyType() {
		return studyType;
	}

	/**
	 * @param studyType
	 *            the studyType to set
	 */
	public void setStudyType(String studyType) {
		this.studyType = studyType;
	}

	/**
	 * @return the studyScore
	 */
	public double getStudyScore() {
		return studyScore;
	}

	/**
	 * @param studyScore
	 *            the studyScore to set
	 */
	public void setStudyScore(double studyScore) {
		this.studyScore = studyScore;
	}

	/**
	 * @return the studyPeriod
	 */
	public double getStudyPeriod() {
		return studyPeriod;
	}

	/**
	 * @param studyPeriod
	 *            the studyPeriod to set
	 */
	public void setStudyPeriod(double studyPeriod) {
		this.studyPeriod = studyPeriod;
	}

	/**
	 * @return the finish
	 */
	public boolean isFinish() {
		return finish;
	}

	/**
	 * @param finish the finish to set
	 */
	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	/**
	 * @return the canStudy
	 */
	public boolean isCanStudy() {
		return canStudy;
	}

	/**
	 * @param canStudy the canStudy to set
	 */
	public void setCanStudy(boolean canStudy) {
		this.canStudy = canStudy;
	}
	
	public boolean isLock() {
		return isLock;
	}

	/**
	 * Only the field is written here; canStudy is not changed to match, so the two flags can
	 * disagree.
	 */
	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

}
