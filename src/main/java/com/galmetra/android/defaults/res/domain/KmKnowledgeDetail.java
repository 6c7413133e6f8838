/*
 * Holds one knowledge record as a mutable set of values, and is the element type of the list that
 * ResService.getLatesKmKDatainfo emits inside a ResponseModel. Every field is private and is
 * reached only through a plain getter and setter pair that stores or returns the value with no
 * checks or conversion, so no field is derived from or kept in step with another. There is no
 * declared constructor, so the implicit no-argument one leaves object fields null and primitive
 * fields false or 0 until a setter runs. No equals, hashCode or toString is declared, so two
 * instances holding the same values still compare unequal and collections match them by identity.
 */
package com.galmetra.android.defaults.res.domain;

/**
 * 知识资源实体
 */
public class KmKnowledgeDetail{
    /**
     * Identifiers and codes are kept as Strings; no accessor trims, parses or checks them, so null
     * and empty text are stored exactly as given.
     */
    private  String knowledgeId;
    private	 String knowledgeCode;
    private	 String knowledgeName;
    private	 String shortName;
    private	 String categoryName;
    private	 String corpCode;
    private	 String categoryIdPath;
    /**
     * The knowledge type and the document type are two independent Strings; setting one never
     * changes the other.
     */
    private	 String knowledgeType;
    private	 String knowledgeDocType;
    private	 String downloadSetting;
    /**
     * Kept as a String rather than a number, so a caller that needs a page count must parse it and
     * handle null or non-numeric text itself.
     */
    private	 String totalPage;
    private	 String approveStatus;
    private	 String optStatus;
    private	 String showOrder;
    /**
     * These flags are primitive booleans, so when no setter has run they read as false, and a
     * missing value cannot be told apart from an explicit false.
     */
    private	 boolean stick;
    private	 boolean recommend;
    private	 boolean alreadyDisabled;
    private	 boolean allowComment;
    /**
     * Separate from the externalIink field further down, with its own accessors; writing one
     * leaves the other as it was.
     */
    private	 String externalLink;
    /**
     * Some times here are Strings, such as this one, while createTime and lastModifyTime are
     * longs; the class converts between none of them.
     */
    private	 String optTime;
    /**
     * Primitive long, so it reads as 0 until set.
     */
    private	 long createTime;
    private	 String createBy;
    private	 String userName;
    /**
     * Boxed Float, unlike the int counters below, so it can be null; unboxing a null into a float
     * throws NullPointerException.
     */
    private	 Float avgPoint;
    /**
     * Counters are primitive ints: 0 until set, with a top value of 2147483647.
     */
    private	 int viewCnt;
    private	 int downloadCnt;
    private	 int collectCnt;
    private	 int commentCnt;
    private	 long lastModifyTime;
    private	 String lastModifyBy;
    private	 String tags;
    private	 String introduction;
    /**
     * The start and end values in this pair, like the other start/end pairs below, are plain
     * Strings; nothing checks that they parse or that start is not greater than end.
     */
    private	 String startAvgPoint;
    private	 String endAvgPoint;
    private	 String reviewTimes;
    private	 String titleImgagePath;
    private	 String contentLength;
    private	 String rejectedReason;
    private	 String coverFileId;
    private	 String coverUrl;
    private	 String fileServerId;
    private	 String extMap;
    private	 String objectTagList;
    private	 String attachments;
    private	 String content;
    private	 String openScope;
    private	 String fromType;
    private	 String knowledgeAuths;
    private	 String uploadTime;
    private	 String categoryId;
    /**
     * Creation-time bounds are Strings, unlike the long createTime field, and are stored
     * independently of it.
     */
    private	 String startCreateTime;
    private	 String endCreateTime;
    private	 String storedFileId;
    private	 String storedFileName;
    /**
     * Kept as Strings, apart from the int viewCnt and downloadCnt counters, which they neither
     * read nor change.
     */
    private	 String startViewCnt;
    private	 String endViewCnt;
    private	 String startDownLoadCnt;
    private	 String endDownLoadCnt;
    private	 String canReConvert;
    private	 String editStatus;
    private	 String organizationId;
    private	 String addFrom;
    private	 String categoryNamePath;
    private	 String storeResource;
    private	 String fileUrl;
    private	 String lastReadTime;
    /**
     * Primitive flags, false until set.
     */
    private	 boolean collect;
    private	 boolean auth;
    private	 String discuss;
    private	 String knowledgeCategoryList;
    private	 String statistics;
    private	 String sysSetting;
    /**
     * These two permission-like values are Strings, while canEdit further down is a boolean, so
     * callers test them in different ways.
     */
    private	 String canCollect;
    private	 String canMark;
    /**
     * A text form kept beside the Float avgPoint; setting one does not update the other.
     */
    private	 String avgPointString;
    private	 boolean assignKnowledge;
    /**
     * Field names keep the "is" prefix, so their accessors are getIsMyKnowledge/setIsMyKnowledge
     * and getIsAdmin/setIsAdmin.
     */
    private	 boolean isMyKnowledge;
    private	 boolean isAdmin;
    private	 String collectTime;
    private	 String rewardTime;
    private	 String authorName;
    private	 boolean expertEvaluation;
    private  String department;
    private	 String extType;
    private	 String tipCount;
    private	 String tipAmount;
    /**
     * Primitive boolean, unlike the String canCollect and canMark.
     */
    private	 boolean canEdit;
    private	 String operateTime;
    private	 String statisticsUserRel;
    private	 boolean alreadyExist;
    private	 boolean hasAuth;
    /**
     * A second link field next to externalLink; each is read and written only through its own pair
     * of accessors.
     */
    private	 String externalIink;

    /**
     * Display name kept next to the optStatus code; nothing here derives it from that code.
     */
    private String optStatusName;

    /**
     * Kept next to knowledgeType; it stays null until its own setter is called.
     */
    private String knowledgeTypeName;

    /**
     * A third type-related String; it is neither read nor written by the knowledgeType or
     * knowledgeTypeName accessors.
     */
    private String knowledgeTypeI18nKey;

    /**
     * Stores the reference as passed; Strings are immutable, so later changes elsewhere cannot
     * alter it.
     */
    public void setKnowledgeId(String knowledgeId){
        this.knowledgeId=knowledgeId;
    }
    public  String getKnowledgeId(){
        return knowledgeId;
    }
    public void setKnowledgeCode(String knowledgeCode){
        this.knowledgeCode=knowledgeCode;
    }
    public  String getKnowledgeCode(){
        return knowledgeCode;
    }
    public void setKnowledgeName(String knowledgeName){
        this.knowledgeName=knowledgeName;
    }
    public  String getKnowledgeName(){
        return knowledgeName;
    }
    public void setShortName(String shortName){
        this.shortName=shortName;
    }
    public  String getShortName(){
        return shortName;
    }
    public void setCategoryName(String categoryName){
        this.categoryName=categoryName;
    }
    public  String getCategoryName(){
        return categoryName;
    }
    public void setCorpCode(String corpCode){
        this.corpCode=corpCode;
    }
    public  String getCorpCode(){
        return corpCode;
    }
    public void setCategoryIdPath(String categoryIdPath){
        this.categoryIdPath=categoryIdPath;
    }
    public  String getCategoryIdPath(){
        return categoryIdPath;
    }
    public void setKnowledgeType(String knowledgeType){
        this.knowledgeType=knowledgeType;
    }
    public  String getKnowledgeType(){
        return knowledgeType;
    }
    public void setKnowledgeDocType(String knowledgeDocType){
        this.knowledgeDocType=knowledgeDocType;
    }
    public  String getKnowledgeDocType(){
        return knowledgeDocType;
    }
    public void setDownloadSetting(String downloadSetting){
        this.downloadSetting=downloadSetting;
    }
    public  String getDownloadSetting(){
        return downloadSetting;
    }
    public void setTotalPage(String totalPage){
        this.totalPage=totalPage;
    }
    public  String getTotalPage(){
        return totalPage;
    }
    public void setApproveStatus(String approveStatus){
        this.approveStatus=approveStatus;
    }
    public  String getApproveStatus(){
        return approveStatus;
    }
    public void setOptStatus(String optStatus){
        this.optStatus=optStatus;
    }
    public  String getOptStatus(){
        return optStatus;
    }
    public void setShowOrder(String showOrder){
        this.showOrder=showOrder;
    }
    public  String getShowOrder(){
        return showOrder;
    }
    public void setStick(boolean stick){
        this.stick=stick;
    }
    /**
     * Boolean getters in this class use the get prefix rather than is, and each returns the
     * primitive field directly.
     */
    public  boolean getStick(){
        return stick;
    }
    public void setRecommend(boolean recommend){
        this.recommend=recommend;
    }
    public  boolean getRecommend(){
        return recommend;
    }
    public void setAlreadyDisabled(boolean alreadyDisabled){
        this.alreadyDisabled=alreadyDisabled;
    }
    public  boolean getAlreadyDisabled(){
        return alreadyDisabled;
    }
    public void setAllowComment(boolean allowComment){
        this.allowComment=allowComment;
    }
    public  boolean getAllowComment(){
        return allowComment;
    }
    public void setExternalLink(String externalLink){
        this.externalLink=externalLink;
    }
    public  String getExternalLink(){
        return externalLink;
    }
    public void setOptTime(String optTime){
        this.optTime=optTime;
    }
    public  String getOptTime(){
        return optTime;
    }
    public void setCreateTime(long createTime){
        this.createTime=createTime;
    }
    /**
     * Returns 0 when no value was ever set, the same result as an explicit 0.
     */
    public  long getCreateTime(){
        return createTime;
    }
    public void setCreateBy(String createBy){
        this.createBy=createBy;
    }
    public  String getCreateBy(){
        return createBy;
    }
    public void setUserName(String userName){
        this.userName=userName;
    }
    public  String getUserName(){
        return userName;
    }

    /**
     * Can return null, for example on a fresh instance, so callers should check before unboxing or
     * doing arithmetic.
     */
    public Float getAvgPoint() {
        return avgPoint;
    }

    /**
     * Accepts null and stores it as is; the int counters have no such empty state.
     */
    public void setAvgPoint(Float avgPoint) {
        this.avgPoint = avgPoint;
    }
    public void setViewCnt(int viewCnt){
        this.viewCnt=viewCnt;
    }
    /**
     * Returns 0 both before any set and after setViewCnt(0).
     */
    public  int getViewCnt(){
        return viewCnt;
    }
    public void setDownloadCnt(int downloadCnt){
        this.downloadCnt=downloadCnt;
    }
    public  int getDownloadCnt(){
        return downloadCnt;
    }
    public void setCollectCnt(int collectCnt){
        this.collectCnt=collectCnt;
    }
    public  int getCollectCnt(){
        return collectCnt;
    }
    public void setCommentCnt(int commentCnt){
        this.commentCnt=commentCnt;
    }
    public  int getCommentCnt(){
        return commentCnt;
    }
    public void setLastModifyTime(long lastModifyTime){
        this.lastModifyTime=lastModifyTime;
    }
    /**
     * Like getCreateTime, returns 0 on a fresh instance.
     */
    public  long getLastModifyTime(){
        return lastModifyTime;
    }
    public void setLastModifyBy(String lastModifyBy){
        this.lastModifyBy=lastModifyBy;
    }
    public  String getLastModifyBy(){
        return lastModifyBy;
    }
    public void setTags(String tags){
        this.tags=tags;
    }
    public  String getTags(){
        return tags;
    }
    public void setIntroduction(String introduction){
        this.introduction=introduction;
    }
    public  String getIntroduction(){
        return introduction;
    }
    public void setStartAvgPoint(String startAvgPoint){
        this.startAvgPoint=startAvgPoint;
    }
    public  String getStartAvgPoint(){
        return startAvgPoint;
    }
    public void setEndAvgPoint(String endAvgPoint){
        this.endAvgPoint=endAvgPoint;
    }
    public  String getEndAvgPoint(){
        return endAvgPoint;
    }
    public void setReviewTimes(String reviewTimes){
        this.reviewTimes=reviewTimes;
    }
    public  String getReviewTimes(){
        return reviewTimes;
    }
    public void setTitleImgagePath(String titleImgagePath){
        this.titleImgagePath=titleImgagePath;
    }
    public  String getTitleImgagePath(){
        return titleImgagePath;
    }
    public void setContentLength(String contentLength){
        this.contentLength=contentLength;
    }
    public  String getContentLength(){
        return contentLength;
    }
    public void setRejectedReason(String rejectedReason){
        this.rejectedReason=rejectedReason;
    }
    public  String getRejectedReason(){
        return rejectedReason;
    }
    public void setCoverFileId(String coverFileId){
        this.coverFileId=coverFileId;
    }
    public  String getCoverFileId(){
        return coverFileId;
    }
    public void setCoverUrl(String coverUrl){
        this.coverUrl=coverUrl;
    }
    public  String getCoverUrl(){
        return coverUrl;
    }
    public void setFileServerId(String fileServerId){
        this.fileServerId=fileServerId;
    }
    public  String getFileServerId(){
        return fileServerId;
    }
    public void setExtMap(String extMap){
        this.extMap=extMap;
    }
    public  String getExtMap(){
        return extMap;
    }
    public void setObjectTagList(String objectTagList){
        this.objectTagList=objectTagList;
    }
    public  String getObjectTagList(){
        return objectTagList;
    }
    public void setAttachments(String attachments){
        this.attachments=attachments;
    }
    public  String getAttachments(){
        return attachments;
    }
    public void setContent(String content){
        this.content=content;
    }
    public  String getContent(){
        return content;
    }
    public void setOpenScope(String openScope){
        this.openScope=openScope;
    }
    public  String getOpenScope(){
        return openScope;
    }
    public void setFromType(String fromType){
        this.fromType=fromType;
    }
    public  String getFromType(){
        return fromType;
    }
    public void setKnowledgeAuths(String knowledgeAuths){
        this.knowledgeAuths=knowledgeAuths;
    }
    public  String getKnowledgeAuths(){
        return knowledgeAuths;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setStartCreateTime(String startCreateTime) {
        this.startCreateTime = startCreateTime;
    }

    public String getStartCreateTime() {
        return startCreateTime;
    }

    public void setEndCreateTime(String endCreateTime) {
        this.endCreateTime = endCreateTime;
    }

    public String getEndCreateTime() {
        return endCreateTime;
    }

    public void setStoredFileId(String storedFileId) {
        this.storedFileId = storedFileId;
    }

    public String getStoredFileId() {
        return storedFileId;
    }

    public void setStoredFileName(String storedFileName) {
        this.storedFileName = storedFileName;
    }

    public String getStoredFileName() {
        return storedFileName;
    }

    public void setStartViewCnt(String startViewCnt) {
        this.startViewCnt = startViewCnt;
    }

    public String getStartViewCnt() {
        return startViewCnt;
    }

    public void setEndViewCnt(String endViewCnt) {
        this.endViewCnt = endViewCnt;
    }

    public String getEndViewCnt() {
        return endViewCnt;
    }

    public void setStartDownLoadCnt(String startDownLoadCnt) {
        this.startDownLoadCnt = startDownLoadCnt;
    }

    public String getStartDownLoadCnt() {
        return startDownLoadCnt;
    }

    public void setEndDownLoadCnt(String endDownLoadCnt) {
        this.endDownLoadCnt = endDownLoadCnt;
    }

    public String getEndDownLoadCnt() {
        return endDownLoadCnt;
    }

    public void setCanReConvert(String canReConvert) {
        this.canReConvert = canReConvert;
    }

    public String getCanReConvert() {
        return canReConvert;
    }

    public void setEditStatus(String editStatus) {
        this.editStatus = editStatus;
    }

    public String getEditStatus() {
        return editStatus;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setAddFrom(String addFrom) {
        this.addFrom = addFrom;
    }

    public String getAddFrom() {
        return addFrom;
    }

    public void setCategoryNamePath(String categoryNamePath) {
        this.categoryNamePath = categoryNamePath;
    }

    public String getCategoryNamePath() {
        return categoryNamePath;
    }

    public void setStoreResource(String storeResource) {
        this.storeResource = storeResource;
    }

    public String getStoreResource() {
        return storeResource;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Returns false until setCollect(true) has been called.
     */
    public boolean getCollect() {
        return collect;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public boolean getAuth() {
        return auth;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setKnowledgeCategoryList(String knowledgeCategoryList) {
        this.knowledgeCategoryList = knowledgeCategoryList;
    }

    public String getKnowledgeCategoryList() {
        return knowledgeCategoryList;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setSysSetting(String sysSetting) {
        this.sysSetting = sysSetting;
    }

    public String getSysSetting() {
        return sysSetting;
    }

    public void setCanCollect(String canCollect) {
        this.canCollect = canCollect;
    }

    public String getCanCollect() {
        return canCollect;
    }

    public void setCanMark(String canMark) {
        this.canMark = canMark;
    }

    public String getCanMark() {
        return canMark;
    }

    /**
     * Stores the text only; avgPoint keeps its old value, so after setAvgPointString("4.5")
     * getAvgPoint() still returns whatever Float was set before, or null.
     */
    public void setAvgPointString(String avgPointString) {
        this.avgPointString = avgPointString;
    }

    public String getAvgPointString() {
        return avgPointString;
    }

    public void setAssignKnowledge(boolean assignKnowledge) {
        this.assignKnowledge = assignKnowledge;
    }

    public boolean getAssignKnowledge() {
        return assignKnowledge;
    }

    /**
     * Mirrors the isMyKnowledge field name, so the accessor reads getIsMyKnowledge rather than
     * isMyKnowledge.
     */
    public void setIsMyKnowledge(boolean isMyKnowledge) {
        this.isMyKnowledge = isMyKnowledge;
    }

    public boolean getIsMyKnowledge() {
        return isMyKnowledge;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }

    public String getRewardTime() {
        return rewardTime;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setExpertEvaluation(boolean expertEvaluation) {
        this.expertEvaluation = expertEvaluation;
    }

    public boolean getExpertEvaluation() {
        return expertEvaluation;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getExtType() {
        return extType;
    }

    /**
     * Tip count and amount are Strings with no numeric check, so "" or any other text is kept as
     * given.
     */
    public void setTipCount(String tipCount) {
        this.tipCount = tipCount;
    }

    public String getTipCount() {
        return tipCount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setStatisticsUserRel(String statisticsUserRel) {
        this.statisticsUserRel = statisticsUserRel;
    }

    public String getStatisticsUserRel() {
        return statisticsUserRel;
    }

    public void setAlreadyExist(boolean alreadyExist) {
        this.alreadyExist = alreadyExist;
    }

    public boolean getAlreadyExist() {
        return alreadyExist;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public boolean getHasAuth() {
        return hasAuth;
    }

    /**
     * Writes only externalIink; externalLink and its getter are unaffected.
     */
    public void setExternalIink(String externalIink) {
        this.externalIink = externalIink;
    }

    public String getExternalIink() {
        return externalIink;
    }


	/**
	 * Returns null unless setOptStatusName was called, regardless of what optStatus holds.
	 */
	public String getOptStatusName() {
		return optStatusName;
	}
	
	public void setOptStatusName(String optStatusName) {
		this.optStatusName = optStatusName;
	}
	
	/**
	 * Returns only what setKnowledgeTypeName stored; it is not looked up from knowledgeType.
	 */
	public String getKnowledgeTypeName() {
		return knowledgeTypeName;
	}

	public void setKnowledgeTypeName(String knowledgeTypeName) {
		this.knowledgeTypeName = knowledgeTypeName;
	}

	/**
	 * Returns only what setKnowledgeTypeI18nKey stored; no other accessor fills it.
	 */
	public String getKnowledgeTypeI18nKey() {
		return knowledgeTypeI18nKey;
	}
	
	/**
	 * Last setter in the class; like the rest, it assigns the argument, null included, with no
	 * check.
	 */
	public void setKnowledgeTypeI18nKey(String knowledgeTypeI18nKey) {
		this.knowledgeTypeI18nKey = knowledgeTypeI18nKey;
	}
}
