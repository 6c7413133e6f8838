package com.galmetra.android.defaults.map.domain;

/**
 * 
 * roadmap 对象.
 */
public class RoadMapProjectInfo {

	/**
	 * RoadMapProjectInfo carries both projectId and roadMapId; nothing here checks that they
	 * belong together.
	 */
	private String projectId;

	private String roadMapId;

	private String projectName;

	private String roadMapName;

	private int totalStage;

	private int totalCourse;

	/**
	 * complete is a String rather than a boolean, so its format depends on whoever fills it; it is
	 * not parsed here.
	 */
	private String complete;

	private String studyObjective;

	private String previewImgUrl;

	private String doneImgUrl;

	private String projectStatus;

	private String certFormId;

	private String certName;

	private String comments;

	private String goodsId;

	/**
	 * goodsPrice and the two totals are boxed Doubles and may be null. Unboxing them into a double
	 * without a check throws NullPointerException.
	 */
	private Double goodsPrice;

	private String shortLink;

	private String mobileMapTemplate;

	/**
	 * free, canBuy and stopBuy are primitives that default to false when unset. That means a
	 * missing value reads as not free and not buyable.
	 */
	private boolean free;

	private boolean canBuy;

	private boolean stopBuy;

	/**
	 * The totals are stored as given; they are not summed from stages or courses in this class.
	 */
	private Double totalCoursePeriod;

	private Double totalCourseScore;

	/**
	 * @return the mobileMapTemplate
	 */
	public String getMobileMapTemplate() {
		return mobileMapTemplate;
	}

	/**
	 * @param mobileMapTemplate
	 *            the mobileMapTemplate to set
	 */
	public void setMobileMapTemplate(String mobileMapTemplate) {
		this.mobileMapTemplate = mobileMapTemplate;
	}

	/**
	 * @return the projectId
	 */
	public String getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId
	 *            the projectId to set
	 */
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * @param projectName
	 *            the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * @return the roadMapId
	 */
	public String getRoadMapId() {
		return roadMapId;
	}

	/**
	 * @param roadMapId
	 *            the roadMapId to set
	 */
	public void setRoadMapId(String roadMapId) {
		this.roadMapId = roadMapId;
	}

	/**
	 * @return the roadMapName
	 */
	public String getRoadMapName() {
		return roadMapName;
	}

	/**
	 * @param roadMapName
	 *            the roadMapName to set
	 */
	public void setRoadMapName(String roadMapName) {
		this.roadMapName = roadMapName;
	}

	/**
	 * @return the totalStage
	 */
	public int getTotalStage() {
		return totalStage;
	}

	/**
	 * @param totalStage
	 *            the totalStage to set
	 */
	public void setTotalStage(int totalStage) {
		this.totalStage = totalStage;
	}

	/**
	 * @return the totalCourse
	 */
	public int getTotalCourse() {
		return totalCourse;
	}

	/**
	 * @param totalCourse
	 *            the totalCourse to set
	 */
	public void setTotalCourse(int totalCourse) {
		this.totalCourse = totalCourse;
	}

	/**
	 * @return the complete
	 */
	public String getComplete() {
		return complete;
	}

	/**
	 * @param complete
	 *            the complete to set
	 */
	public void setComplete(String complete) {
		this.complete = complete;
	}

	/**
	 * @return the studyObjective
	 */
	public String getStudyObjective() {
		return studyObjective;
	}

	/**
	 * @param studyObjective
	 *            the studyObjective to set
	 */
	public void setStudyObjective(String studyObjective) {
		this.studyObjective = studyObjective;
	}

	/**
	 * @return the previewImgUrl
	 */
	public String getPreviewImgUrl() {
		return previewImgUrl;
	}

	/**
	 * @param previewImgUrl
	 *            the previewImgUrl to set
	 */
	public void setPreviewImgUrl(String previewImgUrl) {
		this.previewImgUrl = previewImgUrl;
	}

	/**
	 * @return the doneImgUrl
	 */
	public String getDoneImgUrl() {
		return doneImgUrl;
	}

	/**
	 * @param doneImgUrl
	 *            the doneImgUrl to set
	 */
	public void setDoneImgUrl(String doneImgUrl) {
		this.doneImgUrl = doneImgUrl;
	}

	/**
	 * @return the projectStatus
	 */
	public String getProjectStatus() {
		return projectStatus;
	}

	/**
	 * @param projectStatus
	 *            the projectStatus to set
	 */
	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}

	public String getCertFormId() {
		return certFormId;
	}

	public void setCertFormId(String certFormId) {
		this.certFormId = certFormId;
	}

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * This returns null when no price was set, which differs from a price of 0.0.
	 */
	public Double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * No rule here ties free to goodsPrice; a free project may still carry a price.
	 */
	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getShortLink() {
		return shortLink;
	}

	public void setShortLink(String shortLink) {
		this.shortLink = shortLink;
	}

	/**
	 * canBuy and stopBuy are independent flags, and setting one never changes the other.
	 */
	public boolean isCanBuy() {
		return canBuy;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public boolean isStopBuy() {
		return stopBuy;
	}

	public void setStopBuy(boolean stopBuy) {
		this.stopBuy = stopBuy;
	}

	public Double getTotalCoursePeriod() {
		return totalCoursePeriod;
	}

	public void setTotalCoursePeriod(Double totalCoursePeriod) {
		this.totalCoursePeriod = totalCoursePeriod;
	}

	public Double getTotalCourseScore() {
		return totalCourseScore;
	}

	public void setTotalCourseScore(Double totalCourseScore) {
		this.totalCourseScore = totalCourseScore;
	}
}
