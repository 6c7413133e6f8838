package com.galmetra.android.defaults.map.domain;

import com.galmetra.android.defaults.exam.domain.ExamInfo;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;

import java.util.List;
import java.util.Map;

/**
 * 
 * roadMapStage Object.
 */
public class MapStageDetail {

	/**
	 * MapStageDetail has no constructor or validation, so every field keeps its Java default until
	 * a setter runs: numbers 0, object references null.
	 */
	private String userId;

	private String rmProjectId;

	private String roadMapId;

	private String stageId;

	private String stageName;

	private String applyStatus;

	/**
	 * Several exam facts come in pairs: a single boolean or double for the stage and a map for
	 * per-exam values. The setters never sync the two, so callers must keep them consistent.
	 */
	private boolean canPassStage;

	private boolean completeExam;
	
	/**
	 * All the maps in this class stay null until set, so readers must null-check before calling
	 * get().
	 */
	private Map<String, Boolean> completeExamMap;

	private boolean passExam;
	
	private Map<String, Boolean> passExamMap;

	/**
	 * These false initialisers match the Java default and change nothing, but they make the
	 * starting state explicit.
	 */
	private boolean canJoinExam = false;
	
	private Map<String, Boolean> canJoinExamMap;
	
	/**
	 * mustPassExamIds is stored and returned as the same list instance, so changes made through
	 * the getter show up here.
	 */
	private List<String> mustPassExamIds;

	private String process;

	/**
	 * The score and period fields are primitive doubles, so an unset value is indistinguishable
	 * from a real 0.0.
	 */
	private double mustScore;

	private double selectiveScore;

	private double mustPeriod;

	private double selectivePeriod;

	private double needSelectiveScore;

	private double needMustScore;

	private double needMustPeriod;

	private double needSelectivePeriod;

	private double totalSelectiveScore;

	private double totalMustScore;

	private double totalMustPeriod;

	private double totalSelectivePeriod;

	private boolean showExamResult = false;
	
	private Map<String, Boolean> showExamResultMap;

	private double examScore;
	
	private Map<String, Double> examScoreMap;

	private double examPassScore;
	
	private Map<String, Double> examPassScoreMap;

	private double showOrder;

	private List<RmCourseInfo> stageMustCourseList;

	private List<RmCourseInfo> stageSelectiveCourseList;

	/**
	 * stageExam and stageExamList are independent fields, and nothing here keeps the single exam
	 * inside the list.
	 */
	private ExamInfo stageExam;

	private List<ExamInfo> stageExamList;

	private List<KmKnowledgeDetail> stageKnowledgeList;

	private long startDate;
	
	private long endDate;
	
	private int completionTime;
	
	private boolean forceTime = false;

	private boolean forceOrder = false;

	private boolean lastStage = false;

	private boolean forceExam = false;

	/**
	 * gainStar and totalStar are boxed Integers and can be null, so unboxing them without a check
	 * throws NullPointerException.
	 */
	private Integer gainStar;

	private Integer totalStar;
	
	private String studyObjective;
	
	private String comments;
	
	private String projectName;
	
	// 下一阶段id
	private String nextStageId;
	
	/**
	 * afterNow is only a stored flag; nothing in this class compares startDate or endDate with the
	 * current time.
	 */
	private boolean afterNow;
	
	/**
	 * 已设置的必修学时
	 */
	private boolean hadSetMustPeriod;

	/**
	 * 已设置的选修学时 
	 */
	private boolean hadSetElectivePeriod;

	/***
	 * 已设置的必修积分
	 */
	private boolean hadSetMustScore;

	/**
	 * 已设置的选修积分
	 */
	private boolean hadSetElectiveScore;

	/**
	 * 已设置的考试积分
	 */
	private boolean hadSetExamScore;

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the rmProjectId
	 */
	public String getRmProjectId() {
		return rmProjectId;
	}

	/**
	 * @param rmProjectId
	 *            the rmProjectId to set
	 */
	public void setRmProjectId(String rmProjectId) {
		this.rmProjectId = rmProjectId;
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
	 * @return the stageName
	 */
	public String getStageName() {
		return stageName;
	}

	/**
	 * @param stageName
	 *            the stageName to set
	 */
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	/**
	 * @return the applyStatus
	 */
	public String getApplyStatus() {
		return applyStatus;
	}

	/**
	 * @param applyStatus
	 *            the applyStatus to set
	 */
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	/**
	 * @return the canPassStage
	 */
	public boolean isCanPassStage() {
		return canPassStage;
	}

	/**
	 * @param canPassStage
	 *            the canPassStage to set
	 */
	public void setCanPassStage(boolean canPassStage) {
		this.canPassStage = canPassStage;
	}

	/**
	 * @return the completeExam
	 */
	public boolean isCompleteExam() {
		return completeExam;
	}

	/**
	 * @param completeExam
	 *            the completeExam to set
	 */
	public void setCompleteExam(boolean completeExam) {
		this.completeExam = completeExam;
	}

	/**
	 * @return the completeExamMap
	 */
	public Map<String, Boolean> getCompleteExamMap() {
		return completeExamMap;
	}

	/**
	 * @param completeExamMap the completeExamMap to set
	 */
	public void setCompleteExamMap(Map<String, Boolean> completeExamMap) {
		this.completeExamMap = completeExamMap;
	}

	/**
	 * @return the passExam
	 */
	public boolean isPassExam() {
		return passExam;
	}

	/**
	 * @param passExam
	 *            the passExam to set
	 */
	public void setPassExam(boolean passExam) {
		this.passExam = passExam;
	}

	/**
	 * @return the passExamMap
	 */
	public Map<String, Boolean> getPassExamMap() {
		return passExamMap;
	}

	/**
	 * @param passExamMap the passExamMap to set
	 */
	public void setPassExamMap(Map<String, Boolean> passExamMap) {
		this.passExamMap = passExamMap;
	}

	/**
	 * @return the canJoinExam
	 */
	public boolean isCanJoinExam() {
		return canJoinExam;
	}

	/**
	 * @param canJoinExam
	 *            the canJoinExam to set
	 */
	public void setCanJoinExam(boolean canJoinExam) {
		this.canJoinExam = canJoinExam;
	}

	public Map<String, Boolean> getCanJoinExamMap() {
		return canJoinExamMap;
	}

	public void setCanJoinExamMap(Map<String, Boolean> canJoinExamMap) {
		this.canJoinExamMap = canJoinExamMap;
	}
	/**
	 * @return the mustPassExamIds
	 */
	public List<String> getMustPassExamIds() {
		return mustPassExamIds;
	}

	/**
	 * @param mustPassExamIds the mustPassExamIds to set
	 */
	public void setMustPassExamIds(List<String> mustPassExamIds) {
		this.mustPassExamIds = mustPassExamIds;
	}

	/**
	 * @return the process
	 */
	public String getProcess() {
		return process;
	}

	/**
	 * @param process
	 *            the process to set
	 */
	public void setProcess(String process) {
		this.process = process;
	}

	/**
	 * @return the mustScore
	 */
	public double getMustScore() {
		return mustScore;
	}

	/**
	 * @param mustScore
	 *            the mustScore to set
	 */
	public void setMustScore(double mustScore) {
		this.mustScore = mustScore;
	}

	/**
	 * @return the selectiveScore
	 */
	public double getSelectiveScore() {
		return selectiveScore;
	}

	/**
	 * @param selectiveScore
	 *            the selectiveScore to set
	 */
	public void setSelectiveScore(double selectiveScore) {
		this.selectiveScore = selectiveScore;
	}

	/**
	 * @return the mustPeriod
	 */
	public double getMustPeriod() {
		return mustPeriod;
	}

	/**
	 * @param mustPeriod
	 *            the mustPeriod to set
	 */
	public void setMustPeriod(double mustPeriod) {
		this.mustPeriod = mustPeriod;
	}

	/**
	 * @return the selectivePeriod
	 */
	public double getSelectivePeriod() {
		return selectivePeriod;
	}

	/**
	 * @param selectivePeriod
	 *            the selectivePeriod to set
	 */
	public void setSelectivePeriod(double selectivePeriod) {
		this.selectivePeriod = selectivePeriod;
	}

	/**
	 * @return the needSelectiveScore
	 */
	public double getNeedSelectiveScore() {
		return needSelectiveScore;
	}

	/**
	 * @param needSelectiveScore
	 *            the needSelectiveScore to set
	 */
	public void setNeedSelectiveScore(double needSelectiveScore) {
		this.needSelectiveScore = needSelectiveScore;
	}

	/**
	 * @return the needMustScore
	 */
	public double getNeedMustScore() {
		return needMustScore;
	}

	/**
	 * @param needMustScore
	 *            the needMustScore to set
	 */
	public void setNeedMustScore(double needMustScore) {
		this.needMustScore = needMustScore;
	}

	/**
	 * @return the needMustPeriod
	 */
	public double getNeedMustPeriod() {
		return needMustPeriod;
	}

	/**
	 * @param needMustPeriod
	 *            the needMustPeriod to set
	 */
	public void setNeedMustPeriod(double needMustPeriod) {
		this.needMustPeriod = needMustPeriod;
	}

	/**
	 * @return the needSelectivePeriod
	 */
	public double getNeedSelectivePeriod() {
		return needSelectivePeriod;
	}

	/**
	 * @param needSelectivePeriod
	 *            the needSelectivePeriod to set
	 */
	public void setNeedSelectivePeriod(double needSelectivePeriod) {
		this.needSelectivePeriod = needSelectivePeriod;
	}

	/**
	 * @return the totalSelectiveScore
	 */
	public double getTotalSelectiveScore() {
		return totalSelectiveScore;
	}

	/**
	 * @param totalSelectiveScore
	 *            the totalSelectiveScore to set
	 */
	public void setTotalSelectiveScore(double totalSelectiveScore) {
		this.totalSelectiveScore = totalSelectiveScore;
	}

	/**
	 * @return the totalMustScore
	 */
	public double getTotalMustScore() {
		return totalMustScore;
	}

	/**
	 * @param totalMustScore
	 *            the totalMustScore to set
	 */
	public void setTotalMustScore(double totalMustScore) {
		this.totalMustScore = totalMustScore;
	}

	/**
	 * @return the totalMustPeriod
	 */
	public double getTotalMustPeriod() {
		return totalMustPeriod;
	}

	/**
	 * @param totalMustPeriod
	 *            the totalMustPeriod to set
	 */
	public void setTotalMustPeriod(double totalMustPeriod) {
		this.totalMustPeriod = totalMustPeriod;
	}

	/**
	 * @return the totalSelectivePeriod
	 */
	public double getTotalSelectivePeriod() {
		return totalSelectivePeriod;
	}

	/**
	 * @param totalSelectivePeriod
	 *            the totalSelectivePeriod to set
	 */
	public void setTotalSelectivePeriod(double totalSelectivePeriod) {
		this.totalSelectivePeriod = totalSelectivePeriod;
	}

	/**
	 * @return the showExamResult
	 */
	public boolean isShowExamResult() {
		return showExamResult;
	}

	/**
	 * @param showExamResult
	 *            the showExamResult to set
	 */
	public void setShowExamResult(boolean showExamResult) {
		this.showExamResult = showExamResult;
	}

	/**
	 * @return the showExamResultMap
	 */
	public Map<String, Boolean> getShowExamResultMap() {
		return showExamResultMap;
	}

	/**
	 * @param showExamResultMap the showExamResultMap to set
	 */
	public void setShowExamResultMap(Map<String, Boolean> showExamResultMap) {
		this.showExamResultMap = showExamResultMap;
	}

	/**
	 * @return the examScore
	 */
	public double getExamScore() {
		return examScore;
	}

	/**
	 * @param examScore
	 *            the examScore to set
	 */
	public void setExamScore(double examScore) {
		this.examScore = examScore;
	}

	/**
	 * @return the examScoreMap
	 */
	public Map<String, Double> getExamScoreMap() {
		return examScoreMap;
	}

	/**
	 * @param examScoreMap the examScoreMap to set
	 */
	public void setExamScoreMap(Map<String, Double> examScoreMap) {
		this.examScoreMap = examScoreMap;
	}

	/**
	 * @return the examPassScore
	 */
	public double getExamPassScore() {
		return examPassScore;
	}

	/**
	 * @param examPassScore
	 *            the examPassScore to set
	 */
	public void setExamPassScore(double examPassScore) {
		this.examPassScore = examPassScore;
	}

	/**
	 * @return the examPassScoreMap
	 */
	public Map<String, Double> getExamPassScoreMap() {
		return examPassScoreMap;
	}

	/**
	 * @param examPassScoreMap the examPassScoreMap to set
	 */
	public void setExamPassScoreMap(Map<String, Double> examPassScoreMap) {
		this.examPassScoreMap = examPassScoreMap;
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
	 * @return the stageMustCourseList
	 */
	public List<RmCourseInfo> getStageMustCourseList() {
		// The list setters and getters pass the caller's list through as is, so a list shared with
		// another owner changes for both.
		return stageMustCourseList;
	}

	/**
	 * @param stageMustCourseList
	 *            the stageMustCourseList to set
	 */
	public void setStageMustCourseList(List<RmCourseInfo> stageMustCourseList) {
		this.stageMustCourseList = stageMustCourseList;
	}

	/**
	 * @return the stageSelectiveCourseList
	 */
	public List<RmCourseInfo> getStageSelectiveCourseList() {
		return stageSelectiveCourseList;
	}

	/**
	 * @param stageSelectiveCourseList
	 *            the stageSelectiveCourseList to set
	 */
	public void setStageSelectiveCourseList(
			List<RmCourseInfo> stageSelectiveCourseList) {
		this.stageSelectiveCourseList = stageSelectiveCourseList;
	}

	/**
	 * @return the stageExam
	 */
	public ExamInfo getStageExam() {
		return stageExam;
	}

	/**
	 * @param stageExam
	 *            the stageExam to set
	 */
	public void setStageExam(ExamInfo stageExam) {
		this.stageExam = stageExam;
	}

	/**
	 * @return the stageExamList
	 */
	public List<ExamInfo> getStageExamList() {
		return stageExamList;
	}

	/**
	 * @param stageExamList
	 *            the stageExamList to set
	 */
	public void setStageExamList(List<ExamInfo> stageExamList) {
		this.stageExamList = stageExamList;
	}

	/**
	 * @return the stageKnowledgeList
	 */
	public List<KmKnowledgeDetail> getStageKnowledgeList() {
		return stageKnowledgeList;
	}

	/**
	 * @param stageKnowledgeList
	 *            the stageKnowledgeList to set
	 */
	public void setStageKnowledgeList(
			List<KmKnowledgeDetail> stageKnowledgeList) {
		this.stageKnowledgeList = stageKnowledgeList;
	}

	/**
	 * @return the startDate
	 */
	public long getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public long getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the completionTime
	 */
	public int getCompletionTime() {
		return completionTime;
	}

	/**
	 * @param completionTime
	 *            the completionTime to set
	 */
	public void setCompletionTime(int completionTime) {
		this.completionTime = completionTime;
	}

	/**
	 * @return the forceTime
	 */
	public boolean isForceTime() {
		return forceTime;
	}

	/**
	 * @param forceTime
	 *            the forceTime to set
	 */
	public void setForceTime(boolean forceTime) {
		this.forceTime = forceTime;
	}

	/**
	 * @return the forceOrder
	 */
	public boolean isForceOrder() {
		return forceOrder;
	}

	/**
	 * @param forceOrder
	 *            the forceOrder to set
	 */
	public void setForceOrder(boolean forceOrder) {
		this.forceOrder = forceOrder;
	}

	/**
	 * @return the lastStage
	 */
	public boolean isLastStage() {
		return lastStage;
	}

	/**
	 * @param lastStage
	 *            the lastStage to set
	 */
	public void setLastStage(boolean lastStage) {
		this.lastStage = lastStage;
	}

	/**
	 * @return the forceExam
	 */
	public boolean isForceExam() {
		return forceExam;
	}

	/**
	 * @param forceExam
	 *            the forceExam to set
	 */
	public void setForceExam(boolean forceExam) {
		this.forceExam = forceExam;
	}

	/**
	 * @return the totalStar
	 */
	public Integer getTotalStar() {
		return totalStar;
	}

	/**
	 * @param totalStar
	 *            the totalStar to set
	 */
	public void setTotalStar(Integer totalStar) {
		this.totalStar = totalStar;
	}

	/**
	 * @return the gainStar
	 */
	public Integer getGainStar() {
		return gainStar;
	}

	/**
	 * @param gainStar
	 *            the gainStar to set
	 */
	public void setGainStar(Integer gainStar) {
		this.gainStar = gainStar;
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
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments
	 *            the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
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
	 * @return the nextStageId
	 */
	public String getNextStageId() {
		return nextStageId;
	}

	/**
	 * @param nextStageId
	 *            the nextStageId to set
	 */
	public void setNextStageId(String nextStageId) {
		this.nextStageId = nextStageId;
	}

	/**
	 * @return the afterNow
	 */
	public boolean isAfterNow() {
		return afterNow;
	}

	/**
	 * @param afterNow
	 *            the afterNow to set
	 */
	public void setAfterNow(boolean afterNow) {
		this.afterNow = afterNow;
	}

	/**
	 * The getter boxes a primitive, so it never returns null.
	 */
	public Boolean getHadSetExamScore() {
		return hadSetExamScore;
	}

	/**
	 * Passing null here throws NullPointerException when the value is unboxed into the primitive
	 * field, so callers must pass a non-null Boolean.
	 */
	public void setHadSetExamScore(Boolean hadSetExamScore) {
		this.hadSetExamScore = hadSetExamScore;
	}
	
	/**
	 * Same rule as for hadSetExamScore: never returns null, and a null argument throws on
	 * unboxing.
	 */
	public Boolean getHadSetElectivePeriod() {
		return hadSetElectivePeriod;
	}

	/**
	 * A null argument throws NullPointerException on unboxing.
	 */
	public void setHadSetElectivePeriod(Boolean hadSetElectivePeriod) {
		this.hadSetElectivePeriod = hadSetElectivePeriod;
	}

	public Boolean getHadSetElectiveScore() {
		return hadSetElectiveScore;
	}

	/**
	 * A null argument throws NullPointerException on unboxing.
	 */
	public void setHadSetElectiveScore(Boolean hadSetElectiveScore) {
		this.hadSetElectiveScore = hadSetElectiveScore;
	}

	public Boolean getHadSetMustPeriod() {
		return hadSetMustPeriod;
	}

	/**
	 * A null argument throws NullPointerException on unboxing.
	 */
	public void setHadSetMustPeriod(Boolean hadSetMustPeriod) {
		this.hadSetMustPeriod = hadSetMustPeriod;
	}

	public Boolean getHadSetMustScore() {
		return hadSetMustScore;
	}

	/**
	 * A null argument throws NullPointerException on unboxing.
	 */
	public void setHadSetMustScore(Boolean hadSetMustScore) {
		this.hadSetMustScore = hadSetMustScore;
	}

}
