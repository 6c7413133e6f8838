/*
 * Holds one course's data as a Serializable bean: identity, category, credit and time figures,
 * cover image sizes, social counts and flags, and a list of TeacherListInfo. It only stores
 * values. Every field has a getter and a setter, and no method checks a value or derives one field
 * from another. There are three constructors: an empty one, an id-only one, and a long one that
 * fills the core course fields and leaves the rest at their defaults. Most fields are wrapper
 * types, so null means unset, while selectCount and scoSize are primitive ints that start at 0.
 */
package com.galmetra.android.defaults.app.mapper;

import com.galmetra.android.defaults.els.domain.TeacherListInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets instances pass whole through Java serialization; every non-transient field,
 * including each element held in teacherList, is written with it.
 */
public class ElsCourseInfo implements Serializable{
    /**
     * Only the id-only constructor, the long constructor and setId assign this; the no-argument
     * constructor leaves it null.
     */
    private String id;
    private String pageType;
    private String categoryId;
    private String categoryName;
    private String courseCode;//课程代码
    private String courseTitle;//课程标题
    private String courseType;//课程类型
    /**
     * Numeric course figures are Double wrappers, so an unset value stays null and is told apart
     * from an explicit 0.0.
     */
    private Double coursePeriod;//课程学时
    private String accessUrl;//课程路径
    private String language;//语言版本
    private Double score;//课程学分
    private Double defaultScore;//默认学分
    private Double minStudyTime;//所需最短学习时长
    private String stepToGetScore;//取得学分步骤
    private Boolean online;//是否在线课程
    private String teacher;//授课人
    private String courseSource;//课程来源
    /**
     * Float wrapper. Nothing in this class computes it from commentCount or pointCountsum; each is
     * set independently.
     */
    private Float avgPoint;//课程点评平均分
    private Integer commentCount;//课程评论数量
    private String coverPath;//封面路径
    private Boolean openDsc;//是否公开该课程
    private String courseStandard;//课程标准
    private String tagName;//课程标签
    private String objectives;//学习目标
    private String outline;//课程内容
    private String orientObj;//对象定位
    private String meaning;//课程意义
    private String teacherIntroduction;//讲师简介
    private String videoUrl;//辅助视频
    private Boolean courseChanged;//课程是否存在改动
    private String courseModifyType;//课程改动类型
    /**
     * Held as a Long with no unit conversion here; the getter returns exactly what was set.
     */
    private Long lastUploadTime;//课程最后上传时间
    private String allSteps;//课程包中每个步骤信息
    private Long lastModifyTime;//最后修改时间
    private Boolean needApproval;
    private String applyStatus;
    private String templateId;
    /**
     * A primitive, unlike its Integer accessors: it starts at 0 and can never hold null.
     */
    private int scoSize;
    private Integer coverWidth;//封面图宽度
    private Integer coverHeight;//封面图高度
    private Float coverRealHeight;//封面图真实高度
    /**
     * The Float real cover sizes and the Integer coverWidth and coverHeight are separate fields;
     * nothing here scales or copies one pair into the other.
     */
    private Float coverRealWidth;//封面图真实宽度

    private Boolean canDownload;	//是否可下载 
    /**
     * Kept separately from commentCount; updating one does not change the other.
     */
    private Integer pointCountsum;	//点评总次数 

    /**是否已赞过**/
    private Boolean hasPraised;
    /**课程获赞总次数*/
    private Long praiseCount;
    /**课程创建租户代码*/
    private String createCorpCode;
    /**是否为默认封面*/
    private Boolean defaultCover;
    /**是否已经收藏*/
    private Boolean hasCollect;
    private String sourceCourseId;


    /**
     * Null until setTeacherList or a caller assigns it; no constructor fills it.
     */
    private List<TeacherListInfo> teacherList;

    private String courseStatus;

    /*扩展*/
    private int selectCount;//本课程的当前下载过的资源次数
    /*扩展*/
    private String coverImgUrl;//课程封面图url
    /**
     * Not set by any constructor, so it is null until setTerminal is called.
     */
    private String terminal;

    /**
     * Leaves every reference field null and selectCount and scoSize at 0.
     */
    public ElsCourseInfo() {
        super();
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * Stores the caller's list reference itself with no copy, so later changes to that list are
     * visible through getTeacherList.
     */
    public void setTeacherList(List<TeacherListInfo> teacherList) {
        this.teacherList = teacherList;
    }

    public List<TeacherListInfo> getTeacherList() {
        return teacherList;
    }

    /**
     * Separate from coverPath and defaultCover; setting one does not update the others.
     */
    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    /**
     * Independent of applyStatus; the class does not keep the two consistent.
     */
    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * Sets only id, leaving all other fields at their defaults, which suits an object that
     * identifies a course without its details.
     */
    public ElsCourseInfo(String id) {
        super();
        this.id = id;
    }

    /**
     * pageType comes before id here, unlike the field order, and many neighbouring parameters
     * share a type, so swapped arguments still compile. Fields outside this list stay at their
     * defaults: the cover sizes, canDownload, pointCountsum, hasPraised, praiseCount,
     * createCorpCode, defaultCover, hasCollect, sourceCourseId, teacherList, courseStatus,
     * selectCount, coverImgUrl and terminal.
     */
    public ElsCourseInfo(String pageType, String id, String categoryId, String categoryName,
            String courseCode, String courseTitle, String courseType, Double coursePeriod,
            String accessUrl, String language, Double score, Double defaultScore,
            Double minStudyTime, String stepToGetScore, Boolean online, String teacher,
            String courseSource, Float avgPoint, Integer commentCount, String coverPath,
            Boolean openDsc, String courseStandard, String tagName, String objectives,
            String outline, String orientObj, String meaning, String teacherIntroduction,
            String videoUrl, Boolean courseChanged, String courseModifyType, Long lastUploadTime,
            String allSteps, Long lastModifyTime, Boolean needApproval, String applyStatus,
            String templateId, Integer scoSize) {
        super();
        this.pageType = pageType;
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.courseCode = courseCode;
        this.courseTitle = courseTitle;
        this.courseType = courseType;
        this.coursePeriod = coursePeriod;
        this.accessUrl = accessUrl;
        this.language = language;
        this.score = score;
        this.defaultScore = defaultScore;
        this.minStudyTime = minStudyTime;
        this.stepToGetScore = stepToGetScore;
        this.online = online;
        this.teacher = teacher;
        this.courseSource = courseSource;
        this.avgPoint = avgPoint;
        this.commentCount = commentCount;
        this.coverPath = coverPath;
        this.openDsc = openDsc;
        this.courseStandard = courseStandard;
        this.tagName = tagName;
        this.objectives = objectives;
        this.outline = outline;
        this.orientObj = orientObj;
        this.meaning = meaning;
        this.teacherIntroduction = teacherIntroduction;
        this.videoUrl = videoUrl;
        this.courseChanged = courseChanged;
        this.courseModifyType = courseModifyType;
        this.lastUploadTime = lastUploadTime;
        this.allSteps = allSteps;
        this.lastModifyTime = lastModifyTime;
        this.needApproval = needApproval;
        this.applyStatus = applyStatus;
        this.templateId = templateId;
        // The Integer argument is unboxed into the int field, so a null scoSize throws
        // NullPointerException here.
        this.scoSize = scoSize;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public Double getCoursePeriod() {
        return coursePeriod;
    }

    public void setCoursePeriod(Double coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Double getDefaultScore() {
        return defaultScore;
    }

    public void setDefaultScore(Double defaultScore) {
        this.defaultScore = defaultScore;
    }

    public Double getMinStudyTime() {
        return minStudyTime;
    }

    public void setMinStudyTime(Double minStudyTime) {
        this.minStudyTime = minStudyTime;
    }

    public String getStepToGetScore() {
        return stepToGetScore;
    }

    public void setStepToGetScore(String stepToGetScore) {
        this.stepToGetScore = stepToGetScore;
    }

    /**
     * Returns the wrapper, so it is null when unset; a caller that tests it directly as a boolean
     * must check for null first or unboxing throws.
     */
    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getCourseSource() {
        return courseSource;
    }

    public void setCourseSource(String courseSource) {
        this.courseSource = courseSource;
    }

    public Float getAvgPoint() {
        return avgPoint;
    }

    public void setAvgPoint(Float avgPoint) {
        this.avgPoint = avgPoint;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Boolean getOpenDsc() {
        return openDsc;
    }

    public void setOpenDsc(Boolean openDsc) {
        this.openDsc = openDsc;
    }

    public String getCourseStandard() {
        return courseStandard;
    }

    public void setCourseStandard(String courseStandard) {
        this.courseStandard = courseStandard;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getObjectives() {
        return objectives;
    }

    public void setObjectives(String objectives) {
        this.objectives = objectives;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getOrientObj() {
        return orientObj;
    }

    public void setOrientObj(String orientObj) {
        this.orientObj = orientObj;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getTeacherIntroduction() {
        return teacherIntroduction;
    }

    public void setTeacherIntroduction(String teacherIntroduction) {
        this.teacherIntroduction = teacherIntroduction;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * courseChanged and courseModifyType are set independently; a true flag does not imply a
     * modify type is present.
     */
    public Boolean getCourseChanged() {
        return courseChanged;
    }

    public void setCourseChanged(Boolean courseChanged) {
        this.courseChanged = courseChanged;
    }

    public String getCourseModifyType() {
        return courseModifyType;
    }

    public void setCourseModifyType(String courseModifyType) {
        this.courseModifyType = courseModifyType;
    }

    public Long getLastUploadTime() {
        return lastUploadTime;
    }

    public void setLastUploadTime(Long lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }

    public String getAllSteps() {
        return allSteps;
    }

    public void setAllSteps(String allSteps) {
        this.allSteps = allSteps;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Boolean getNeedApproval() {
        return needApproval;
    }

    public void setNeedApproval(Boolean needApproval) {
        this.needApproval = needApproval;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Boxes the int field, so the result is never null and is 0 when nothing was set.
     */
    public Integer getScoSize() {
        return scoSize;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException instead of clearing the
     * value.
     */
    public void setScoSize(Integer scoSize) {
        this.scoSize = scoSize;
    }

    /**
     * Returns null until set; coverWidth is not filled by either constructor that takes arguments.
     */
    public Integer getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(Integer coverWidth) {
        this.coverWidth = coverWidth;
    }

    public Float getCoverRealHeight() {
        return coverRealHeight;
    }

    public void setCoverRealHeight(Float coverRealHeight) {
        this.coverRealHeight = coverRealHeight;
    }

    public Float getCoverRealWidth() {
        return coverRealWidth;
    }

    public void setCoverRealWidth(Float coverRealWidth) {
        this.coverRealWidth = coverRealWidth;
    }

    public Boolean getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(Boolean canDownload) {
        this.canDownload = canDownload;
    }

    public Integer getPointCountsum() {
        return pointCountsum;
    }

    public void setPointCountsum(Integer pointCountsum) {
        this.pointCountsum = pointCountsum;
    }

    /**
     * The praise count and the hasPraised flag are stored separately; toggling one does not adjust
     * the other.
     */
    public Long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(Long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public Boolean getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(Boolean hasPraised) {
        this.hasPraised = hasPraised;
    }

    public String getCreateCorpCode() {
        return createCorpCode;
    }

    public void setCreateCorpCode(String createCorpCode) {
        this.createCorpCode = createCorpCode;
    }

    /**
     * A plain flag that nothing here derives from coverPath or coverImgUrl.
     */
    public Boolean getDefaultCover() {
        return defaultCover;
    }

    public void setDefaultCover(Boolean defaultCover) {
        this.defaultCover = defaultCover;
    }

    public Boolean getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(Boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    /**
     * Starts at 0 on every new instance, because no constructor assigns it.
     */
    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public Integer getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(Integer coverHeight) {
        this.coverHeight = coverHeight;
    }

    /**
     * An overload of the Integer setter: an int argument resolves to this one and an Integer
     * argument to the other, and both write the same field.
     */
    public void setScoSize(int scoSize) {
        this.scoSize = scoSize;
    }

    public String getSourceCourseId() {
        return sourceCourseId;
    }

    /**
     * Stored as given; no constructor sets it, so it is null until this is called.
     */
    public void setSourceCourseId(String sourceCourseId) {
        this.sourceCourseId = sourceCourseId;
    }
}
