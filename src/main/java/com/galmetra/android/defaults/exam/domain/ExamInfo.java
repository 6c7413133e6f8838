/*
 * Data holder for one exam's settings, its statistics and the current user's result; the same type
 * is the element type of getTopExamTaskList in ExamService. There is no logic: each getter returns
 * its field and each setter stores its argument unchanged. Time fields are primitive longs that
 * read 0 until set, and passExam, examScore and examPassScore start as false and 0.0. The other
 * flags, counts and marks are boxed types that read null until set.
 */
package com.galmetra.android.defaults.exam.domain;

/**
 * 考试信息
 */
public class ExamInfo {

	/** 实体属性：考试ID */
	protected String examId;
	/** 实体属性：考试编号 */
	protected String examCode;
	/** 实体属性：考试类型 */
	protected String examType;
	/** 实体属性：考试名称 */
	protected String examName;
	/** 实体属性：考试说明 */
	protected String examDesc;
	/** 实体属性：考试赋予学时 */
	protected Double credit;
	/** 实体属性：考试开始时间 */
	protected long startTime;
	/** 实体属性：考试结束时间 */
	protected long endTime;
	/** 实体属性：试卷ID */
	protected String paperId;
	/** 实体属性：考试时间长度 */
	protected Integer examDuration;
	/** 实体属性：是否立即自动阅卷 */
	protected String enableAutoJudge;
	/** 实体属性：是否挂补考 */
	protected Boolean enableAutoMakeup;
	/** 实体属性：是否题目乱序 */
	protected Boolean useRandomItemOrder;
	/** 实体属性：是否选项乱序 */
	protected Boolean useRandomOptionOrder;
	/** 实体属性：不操作 自动交卷时长 */
	protected Integer noOperateLimit;
	/** 实体属性：答案查看权限 */
	protected String answerViewRight;
	/** 实体属性：是否允许查看学员信息 */
	protected Boolean allowViewProfile;
	/** 实体属性：最大迟到分钟数 */
	protected Integer maxLateMinutes;
	/** 实体属性：最少答题分钟 */
	protected Integer minAnswerMinutes;
	/** 实体属性：考试测试模式 */
	protected String examMode;
	/** 实体属性：考试总分 */
	protected Integer totalMark;
	/** 实体属性：及格分 */
	protected Integer passRate;
	/** 实体属性：允许补考数 */
	protected Integer makeupLimit;
	/** 实体属性：自动失效日期 */
	protected long autoCancelDate;
	/** 实体属性：补考学时 */
	protected Double makeupCredit;
	/** 实体属性：由考试引用而来 */
	protected String referId;
	/** 实体属性：发布者 */
	protected String sponsor;
	/** 实体属性：是否可以评卷 */
	protected Boolean canJudge;
	/** 实体属性：考试排序 */
	protected String updown;
	/** 实体属性：显示成绩方式 */
	protected String showResultType;
	/** 实体属性：补考类型 */
	protected String makeupType;
	/** 实体属性：终端考试开始时间 */
	protected long examStartTime;
	/** 实体属性：终端考试结束时间 */
	protected long examEndTime;
	/** 实体属性：总分 */
	protected Integer totalMarkFin;
	/** 实体属性：及格分 */
	protected Integer passRateFin;
	/** 实体属性：允许在线考试 */
	protected Boolean allowExamOnline;
	/** 实体属性：允许返回答题 */
	protected Boolean allowBack;
	/** 实体属性：考试须知 */
	protected String studentNotice;
	/** 实体属性：是否锁定座位 */
	protected Boolean lockSeat;
	/** 实体属性：是否拍照 */
	protected Boolean enablePhoto;
	/** 实体属性：是否调查问卷 */
	protected Boolean enableSurvey;
	/** 实体属性：是否审核流程 */
	protected Boolean enableAuditFlow;
	/** 实体属性：考试监考人员 */
	protected String takesPeopleId;
	/** 实体属性：应考人数 */
	protected Long userCount;
	/** 实体属性：首次通过人数 */
	protected Long firstPassUserCount;
	/** 实体属性：未参加人数 */
	protected Long unJoinUserCount;
	/** 实体属性：补考首次通过人数 */
	protected Long makeupPassUserCount;
	/** 实体属性：补考二次未通过人数 */
	protected Long makeupNoPassUserCount;
	/** 实体属性：补考人数 */
	protected Long makeupCount;
	/** 实体属性：允许补考吗 */
	protected Boolean allowMakeup;
	/** 实体属性：已评卷人数 */
	protected Long judgedCount;
	/** 实体属性：未评卷人数 */
	protected Long noJudgeCount;
	/** 实体属性：总评卷人数 */
	protected Long judgeTotal;
	/** 实体属性：评卷人名字 */
	protected String judgeUserName;
	/** 实体属性：是否显示每个学员考试成绩 */
	protected Boolean showResult;
	/** 实体属性：是否挂补考 */
	protected Boolean showMakeUp;
	/** 实体属性：首次补考是否通过 */
	protected Boolean showMakeUpPass;
	/** 默认延迟启动时间 */
	protected Integer delayTime;
	/** 阅卷方式 */
	protected String judgeWay;
	/** 状态 */
	protected String status;
	/** 是否可以补考 */
	protected Boolean isCanMakeup;
	/** 是否通过考试 */
	private boolean passExam;
	/** 考试分数 */
	private double examScore;
	/** 考试及格分数 */
	private double examPassScore;
	/** 考试状态 */
	private String examStatus;
	/**
	 * Id and name held together, reached only through getCertId, getCertName and their setters;
	 * both stay null until set.
	 */
	private String certId;
	private String certName;


	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	/**
	 * Kept as a String, the same type as the examId parameter taken by the ExamService calls.
	 */
	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getExamCode() {
		return examCode;
	}

	public void setExamCode(String examCode) {
		this.examCode = examCode;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getExamDesc() {
		return examDesc;
	}

	public void setExamDesc(String examDesc) {
		this.examDesc = examDesc;
	}

	/**
	 * Boxed Double that is null until set. Unboxing it into a double, as in arithmetic, throws
	 * NullPointerException in that case.
	 */
	public Double getCredit() {
		return credit;
	}

	public void setCredit(Double credit) {
		this.credit = credit;
	}

	/**
	 * A primitive long reads 0 until set, so an unset start time looks the same as an explicit 0.
	 */
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * The field name equals the value of ExamConstants.PAPERID_ID, "paperId".
	 */
	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * Integer, so null means no duration was given; unboxing null throws NullPointerException.
	 */
	public Integer getExamDuration() {
		return examDuration;
	}

	public void setExamDuration(Integer examDuration) {
		this.examDuration = examDuration;
	}

	/**
	 * Held as a String, unlike the Boolean flags next to it, so callers compare it as text.
	 */
	public String getEnableAutoJudge() {
		return enableAutoJudge;
	}

	public void setEnableAutoJudge(String enableAutoJudge) {
		this.enableAutoJudge = enableAutoJudge;
	}

	/**
	 * Has three states: TRUE, FALSE and null. Writing if (getEnableAutoMakeup()) throws
	 * NullPointerException on null, while Boolean.TRUE.equals(...) reads null as false.
	 */
	public Boolean getEnableAutoMakeup() {
		return enableAutoMakeup;
	}

	public void setEnableAutoMakeup(Boolean enableAutoMakeup) {
		this.enableAutoMakeup = enableAutoMakeup;
	}

	public Boolean getUseRandomItemOrder() {
		return useRandomItemOrder;
	}

	public void setUseRandomItemOrder(Boolean useRandomItemOrder) {
		this.useRandomItemOrder = useRandomItemOrder;
	}

	public Boolean getUseRandomOptionOrder() {
		return useRandomOptionOrder;
	}

	public void setUseRandomOptionOrder(Boolean useRandomOptionOrder) {
		this.useRandomOptionOrder = useRandomOptionOrder;
	}

	public Integer getNoOperateLimit() {
		return noOperateLimit;
	}

	public void setNoOperateLimit(Integer noOperateLimit) {
		this.noOperateLimit = noOperateLimit;
	}

	public String getAnswerViewRight() {
		return answerViewRight;
	}

	public void setAnswerViewRight(String answerViewRight) {
		this.answerViewRight = answerViewRight;
	}

	public Boolean getAllowViewProfile() {
		return allowViewProfile;
	}

	public void setAllowViewProfile(Boolean allowViewProfile) {
		this.allowViewProfile = allowViewProfile;
	}

	/**
	 * Integer that is null until set; the class does not check that it is non-negative.
	 */
	public Integer getMaxLateMinutes() {
		return maxLateMinutes;
	}

	public void setMaxLateMinutes(Integer maxLateMinutes) {
		this.maxLateMinutes = maxLateMinutes;
	}

	public Integer getMinAnswerMinutes() {
		return minAnswerMinutes;
	}

	public void setMinAnswerMinutes(Integer minAnswerMinutes) {
		this.minAnswerMinutes = minAnswerMinutes;
	}

	public String getExamMode() {
		return examMode;
	}

	public void setExamMode(String examMode) {
		this.examMode = examMode;
	}

	/**
	 * Stored apart from totalMarkFin; setting one leaves the other unchanged.
	 */
	public Integer getTotalMark() {
		return totalMark;
	}

	public void setTotalMark(Integer totalMark) {
		this.totalMark = totalMark;
	}

	/**
	 * Integer pass mark, stored apart from passRateFin and from the double examPassScore; none of
	 * them is derived from another.
	 */
	public Integer getPassRate() {
		return passRate;
	}

	public void setPassRate(Integer passRate) {
		this.passRate = passRate;
	}

	public Integer getMakeupLimit() {
		return makeupLimit;
	}

	public void setMakeupLimit(Integer makeupLimit) {
		this.makeupLimit = makeupLimit;
	}

	/**
	 * Primitive long like the other time fields, so it reads 0 until set.
	 */
	public long getAutoCancelDate() {
		return autoCancelDate;
	}

	public void setAutoCancelDate(long autoCancelDate) {
		this.autoCancelDate = autoCancelDate;
	}

	public Double getMakeupCredit() {
		return makeupCredit;
	}

	public void setMakeupCredit(Double makeupCredit) {
		this.makeupCredit = makeupCredit;
	}

	public String getReferId() {
		return referId;
	}

	public void setReferId(String referId) {
		this.referId = referId;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public Boolean getCanJudge() {
		return canJudge;
	}

	public void setCanJudge(Boolean canJudge) {
		this.canJudge = canJudge;
	}

	public String getUpdown() {
		return updown;
	}

	public void setUpdown(String updown) {
		this.updown = updown;
	}

	public String getShowResultType() {
		return showResultType;
	}

	public void setShowResultType(String showResultType) {
		this.showResultType = showResultType;
	}

	/**
	 * Plain String. The class does not limit it to ExamMakeupType's NO, AUTO or MANUAL values, and
	 * since those are upper case, a comparison has to match case.
	 */
	public String getMakeupType() {
		return makeupType;
	}

	public void setMakeupType(String makeupType) {
		this.makeupType = makeupType;
	}

	/**
	 * A separate field from startTime; the two are never synchronised, so each needs its own
	 * setter call.
	 */
	public long getExamStartTime() {
		return examStartTime;
	}

	public void setExamStartTime(long examStartTime) {
		this.examStartTime = examStartTime;
	}

	/**
	 * A separate field from endTime and, like it, reads 0 until set.
	 */
	public long getExamEndTime() {
		return examEndTime;
	}

	public void setExamEndTime(long examEndTime) {
		this.examEndTime = examEndTime;
	}

	public Integer getTotalMarkFin() {
		return totalMarkFin;
	}

	public void setTotalMarkFin(Integer totalMarkFin) {
		this.totalMarkFin = totalMarkFin;
	}

	public Integer getPassRateFin() {
		return passRateFin;
	}

	public void setPassRateFin(Integer passRateFin) {
		this.passRateFin = passRateFin;
	}

	public Boolean getAllowExamOnline() {
		return allowExamOnline;
	}

	public void setAllowExamOnline(Boolean allowExamOnline) {
		this.allowExamOnline = allowExamOnline;
	}

	public Boolean getAllowBack() {
		return allowBack;
	}

	public void setAllowBack(Boolean allowBack) {
		this.allowBack = allowBack;
	}

	public String getStudentNotice() {
		return studentNotice;
	}

	public void setStudentNotice(String studentNotice) {
		this.studentNotice = studentNotice;
	}

	public Boolean getLockSeat() {
		return lockSeat;
	}

	public void setLockSeat(Boolean lockSeat) {
		this.lockSeat = lockSeat;
	}

	public Boolean getEnablePhoto() {
		return enablePhoto;
	}

	public void setEnablePhoto(Boolean enablePhoto) {
		this.enablePhoto = enablePhoto;
	}

	public Boolean getEnableSurvey() {
		return enableSurvey;
	}

	public void setEnableSurvey(Boolean enableSurvey) {
		this.enableSurvey = enableSurvey;
	}

	public Boolean getEnableAuditFlow() {
		return enableAuditFlow;
	}

	public void setEnableAuditFlow(Boolean enableAuditFlow) {
		this.enableAuditFlow = enableAuditFlow;
	}

	public String getTakesPeopleId() {
		return takesPeopleId;
	}

	public void setTakesPeopleId(String takesPeopleId) {
		this.takesPeopleId = takesPeopleId;
	}

	/**
	 * Boxed Long that is null until set. Sums with the other counts must handle null before
	 * unboxing.
	 */
	public Long getUserCount() {
		return userCount;
	}

	public void setUserCount(Long userCount) {
		this.userCount = userCount;
	}

	public Long getFirstPassUserCount() {
		return firstPassUserCount;
	}

	public void setFirstPassUserCount(Long firstPassUserCount) {
		this.firstPassUserCount = firstPassUserCount;
	}

	public Long getUnJoinUserCount() {
		return unJoinUserCount;
	}

	public void setUnJoinUserCount(Long unJoinUserCount) {
		this.unJoinUserCount = unJoinUserCount;
	}

	public Long getMakeupPassUserCount() {
		return makeupPassUserCount;
	}

	public void setMakeupPassUserCount(Long makeupPassUserCount) {
		this.makeupPassUserCount = makeupPassUserCount;
	}

	public Long getMakeupNoPassUserCount() {
		return makeupNoPassUserCount;
	}

	public void setMakeupNoPassUserCount(Long makeupNoPassUserCount) {
		this.makeupNoPassUserCount = makeupNoPassUserCount;
	}

	public Long getMakeupCount() {
		return makeupCount;
	}

	public void setMakeupCount(Long makeupCount) {
		this.makeupCount = makeupCount;
	}

	/**
	 * Kept apart from isCanMakeup, which getCanMakeup reads; setting one does not change the
	 * other.
	 */
	public Boolean getAllowMakeup() {
		return allowMakeup;
	}

	public void setAllowMakeup(Boolean allowMakeup) {
		this.allowMakeup = allowMakeup;
	}

	public Long getJudgedCount() {
		return judgedCount;
	}

	public void setJudgedCount(Long judgedCount) {
		this.judgedCount = judgedCount;
	}

	public Long getNoJudgeCount() {
		return noJudgeCount;
	}

	public void setNoJudgeCount(Long noJudgeCount) {
		this.noJudgeCount = noJudgeCount;
	}

	public Long getJudgeTotal() {
		return judgeTotal;
	}

	public void setJudgeTotal(Long judgeTotal) {
		this.judgeTotal = judgeTotal;
	}

	public String getJudgeUserName() {
		return judgeUserName;
	}

	public void setJudgeUserName(String judgeUserName) {
		this.judgeUserName = judgeUserName;
	}

	/**
	 * Boolean that may be null, so the same three-state handling as the other flags applies.
	 */
	public Boolean getShowResult() {
		return showResult;
	}

	public void setShowResult(Boolean showResult) {
		this.showResult = showResult;
	}

	public Boolean getShowMakeUp() {
		return showMakeUp;
	}

	public void setShowMakeUp(Boolean showMakeUp) {
		this.showMakeUp = showMakeUp;
	}

	public Boolean getShowMakeUpPass() {
		return showMakeUpPass;
	}

	public void setShowMakeUpPass(Boolean showMakeUpPass) {
		this.showMakeUpPass = showMakeUpPass;
	}

	/**
	 * Integer that may be null; the class records no unit for it.
	 */
	public Integer getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(Integer delayTime) {
		this.delayTime = delayTime;
	}

	public String getJudgeWay() {
		return judgeWay;
	}

	public void setJudgeWay(String judgeWay) {
		this.judgeWay = judgeWay;
	}

	/**
	 * Free text that is not checked against ExamState or ExamStatus. Those classes hold both
	 * "PASS" and "pass", so equals only matches the constant with the same spelling.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Reads the field isCanMakeup, so the bean property is named canMakeup while the field keeps
	 * the is prefix. Tools that map fields by name therefore see isCanMakeup.
	 */
	public Boolean getCanMakeup() {
		return isCanMakeup;
	}

	/**
	 * Writes isCanMakeup directly; the parameter name does not hide the field, so no this. is
	 * needed.
	 */
	public void setCanMakeup(Boolean canMakeup) {
		isCanMakeup = canMakeup;
	}


	/**
	 * Primitive boolean, false until set. It is stored on its own and not derived from examScore,
	 * examPassScore or either status string.
	 */
	public boolean isPassExam() {
		return passExam;
	}

	public void setPassExam(boolean passExam) {
		this.passExam = passExam;
	}

	/**
	 * A primitive double that reads 0.0 until set; nothing here compares it with examPassScore, so
	 * pass or fail comes only from isPassExam.
	 */
	public double getExamScore() {
		return examScore;
	}

	public void setExamScore(double examScore) {
		this.examScore = examScore;
	}

	/**
	 * A double, unlike the Integer passRate and passRateFin, so a mark of 60 is read as 60.0.
	 */
	public double getExamPassScore() {
		return examPassScore;
	}

	public void setExamPassScore(double examPassScore) {
		this.examPassScore = examPassScore;
	}

	/**
	 * A second status string, separate from status; setting one leaves the other as it was.
	 */
	public String getExamStatus() {
		return examStatus;
	}

	/**
	 * Stores the value as given; null and empty strings are accepted.
	 */
	public void setExamStatus(String examStatus) {
		this.examStatus = examStatus;
	}
}
