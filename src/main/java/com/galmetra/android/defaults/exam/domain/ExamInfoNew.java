/*
 * Holds one exam's settings together with the current user's standing in it: schedule, paper and
 * certificate links, credits, pass scores, retake rules, ranking display, proctoring switches and
 * judging mode. The class is plain data: each field has a getter and setter pair that stores or
 * returns the value unchanged, and no method checks ranges or relations between fields, such as
 * start before end. Most fields are object types that stay null until set; mark, allowDownload and
 * currentRank are primitives and start at 0 or false. ExamOrTestBean carries lists of these
 * objects.
 */
package com.galmetra.android.defaults.exam.domain;

public class ExamInfoNew {
    private String examId;//考试Id

    private String examCode;//考试编号

    private String examName;//考试名称

    private String examExplain;//考试描述

    private String examType;//考试类型  考试、测试

    /**
     * credit and takeCredit are two separate Double values; nothing in this class copies or
     * compares one with the other, so callers must pick the one they mean.
     */
    private Double credit;//学分

    /**
     * startTime and endTime are Long values that can be null; the class keeps them as given
     * without checking that the end falls after the start.
     */
    private Long startTime; //考试开始

    private Long endTime;//考试结束

    private String paperId;//试卷Id

    private String certId;//证书Id

    private String certName;//证书名称

    private Integer examTimeLength;//考试时长

    private String examStatus;//考试状态

    /**
     * passRate and passRateFin are kept apart and neither setter updates the other; passRateFin is
     * protected rather than private, so subclasses and classes in this package can reach it
     * directly as well as through its accessors.
     */
    private Integer passRate;//用到的考试及格分数

    protected Integer passRateFin;//考试及格分数

    /**
     * mark is a primitive double, so an unset mark reads 0.0 and cannot be told apart from a real
     * score of zero; passing a null Double to setMark throws NullPointerException on unboxing.
     */
    private double mark;//考试分数

    private Long handInTime;//上次考试交卷时间

    /**
     * makeupCount is a Long and takeLimit an Integer; any comparison between them happens outside
     * this class and must handle either being null.
     */
    private Long makeupCount;//重考次数

    /**
     * Boolean fields named with an is prefix (isCanMakeup, isAutoMakeUp, isShowRank,
     * isShowRankButton, isAutoJudge, isAdmin, isPhone) get accessors without it, e.g. getCanMakeup
     * and setCanMakeup, so by JavaBeans naming the property is canMakeup, not isCanMakeup.
     */
    private Boolean isCanMakeup;//是否可重考

    private Boolean showMakeUp;//考试是否显示重考按钮

    private String makeupType;//最终重考方式

    private Integer takeLimit;//考试限制次数

    private Double takeCredit;//考试学分

    private Boolean isAutoMakeUp;// 是否允许重考0或1

    /**
     * isAllowBack is a String, not a Boolean, and its accessors keep the Is prefix
     * (getIsAllowBack), so it must be compared as text.
     */
    private String isAllowBack;//题目是否允许返回

    private Boolean isShowRank;//是否显示排行

    private String showRankType;//排行显示方式

    private Boolean isShowRankButton;// 排行按钮是否显示



    /**
     * needValidate and faceDetectionExam are independent Boolean fields; setting one leaves the
     * other unchanged.
     */
    private Boolean needValidate;//是否需要人脸识别

    private Integer cutNums;//允许切屏的次数

    private Boolean openCutScreen;//切屏开关

    private Boolean openScreenshots;//截屏开关

    private String viewAnswer;//是否允许将全部试题的答案、解析连续展示给用户

    /**
     * allowDownload is a primitive boolean read through isAllowDownload, so it reads false until
     * set and cannot be null, unlike the Boolean flags around it.
     */
    private boolean allowDownload;//是否允许下载0或1

    private Integer noOperateLimit;//无操作的时长限制,单位:分钟 考试用

    private Boolean isAutoJudge;//客观题是否自动集中判卷,作废

    /**
     * judgeWay holds the code as a String, so a check must compare against text such as "1", not
     * the integer 1.
     */
    private String judgeWay;//判卷类型；1：自动判卷(有主观题手工判卷)、0：手工判卷、2：自动判卷(无主观题手工判卷)、3：自动判卷.

    private String examMode;

    private String referId;

    private String sponsor;

    private Boolean isAdmin;

    private Boolean isPhone;

    private Double totalMarkFin;

    private Boolean faceDetectionExam;

    /**
     * currentRank is a primitive int, so an unset rank reads 0.
     */
    private int currentRank;

    /**
     * Like the other Boolean getters here, this may return null; using the result directly in an
     * if statement unboxes it and throws NullPointerException when unset.
     */
    public Boolean getFaceDetectionExam() {
        return faceDetectionExam;
    }

    public void setFaceDetectionExam(Boolean faceDetectionExam) {
        this.faceDetectionExam = faceDetectionExam;
    }

    public Long getHandInTime() {
        return handInTime;
    }

    public void setHandInTime(Long handInTime) {
        this.handInTime = handInTime;
    }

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

    public String getExamExplain() {
        return examExplain;
    }

    public void setExamExplain(String examExplain) {
        this.examExplain = examExplain;
    }

    public Double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = credit;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }


    public double getMark() {
        return mark;
    }

    public void setMark(double mark) {
        this.mark = mark;
    }

    public Integer getExamTimeLength() {
        return examTimeLength;
    }

    public void setExamTimeLength(Integer examTimeLength) {
        this.examTimeLength = examTimeLength;
    }

    public Integer getPassRate() {
        return passRate;
    }

    public void setPassRate(Integer passRate) {
        this.passRate = passRate;
    }

    public Integer getPassRateFin() {
        return passRateFin;
    }

    public void setPassRateFin(Integer passRateFin) {
        this.passRateFin = passRateFin;
    }

    public Long getMakeupCount() {
        return makeupCount;
    }

    public void setMakeupCount(Long makeupCount) {
        this.makeupCount = makeupCount;
    }

    public Boolean getCanMakeup() {
        return isCanMakeup;
    }

    public void setCanMakeup(Boolean canMakeup) {
        isCanMakeup = canMakeup;
    }

    public Boolean getShowMakeUp() {
        return showMakeUp;
    }

    public void setShowMakeUp(Boolean showMakeUp) {
        this.showMakeUp = showMakeUp;
    }

    public String getMakeupType() {
        return makeupType;
    }

    public void setMakeupType(String makeupType) {
        this.makeupType = makeupType;
    }

    public Integer getTakeLimit() {
        return takeLimit;
    }

    public void setTakeLimit(Integer takeLimit) {
        this.takeLimit = takeLimit;
    }

    public Double getTakeCredit() {
        return takeCredit;
    }

    public void setTakeCredit(Double takeCredit) {
        this.takeCredit = takeCredit;
    }


    public Boolean getAutoMakeUp() {
        return isAutoMakeUp;
    }

    public void setAutoMakeUp(Boolean autoMakeUp) {
        isAutoMakeUp = autoMakeUp;
    }

    public String getIsAllowBack() {
        return isAllowBack;
    }

    public void setIsAllowBack(String isAllowBack) {
        this.isAllowBack = isAllowBack;
    }

    public Boolean getShowRank() {
        return isShowRank;
    }

    public void setShowRank(Boolean isShowRank) {
        this.isShowRank = isShowRank;
    }

    public String getShowRankType() {
        return showRankType;
    }

    public void setShowRankType(String showRankType) {
        this.showRankType = showRankType;
    }

    public Boolean getShowRankButton() {
        return isShowRankButton;
    }

    public void setShowRankButton(Boolean isShowRankButton) {
        this.isShowRankButton = isShowRankButton;
    }

    public Boolean getNeedValidate() {
        return needValidate;
    }

    public void setNeedValidate(Boolean needValidate) {
        this.needValidate = needValidate;
    }

    public Integer getCutNums() {
        return cutNums;
    }

    public void setCutNums(Integer cutNums) {
        this.cutNums = cutNums;
    }

    public Boolean getOpenCutScreen() {
        return openCutScreen;
    }

    public void setOpenCutScreen(Boolean openCutScreen) {
        this.openCutScreen = openCutScreen;
    }

    public Boolean getOpenScreenshots() {
        return openScreenshots;
    }

    public void setOpenScreenshots(Boolean openScreenshots) {
        this.openScreenshots = openScreenshots;
    }

    public String getViewAnswer() {
        return viewAnswer;
    }

    public void setViewAnswer(String viewAnswer) {
        this.viewAnswer = viewAnswer;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public Integer getNoOperateLimit() {
        return noOperateLimit;
    }

    public void setNoOperateLimit(Integer noOperateLimit) {
        this.noOperateLimit = noOperateLimit;
    }

    public Boolean getAutoJudge() {
        return isAutoJudge;
    }

    public void setAutoJudge(Boolean autoJudge) {
        isAutoJudge = autoJudge;
    }

    public String getJudgeWay() {
        return judgeWay;
    }

    public void setJudgeWay(String judgeWay) {
        this.judgeWay = judgeWay;
    }

    public String getExamMode() {
        return examMode;
    }

    public void setExamMode(String examMode) {
        this.examMode = examMode;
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

    public Boolean getAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
    }

    public Boolean getPhone() {
        return isPhone;
    }

    public void setPhone(Boolean phone) {
        isPhone = phone;
    }


    public Double getTotalMarkFin() {
        return totalMarkFin;
    }

    public void setTotalMarkFin(Double totalMarkFin) {
        this.totalMarkFin = totalMarkFin;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }
}
