/*
 * Holds one post of the colleague circle feed as the server returns it, with its author, text,
 * pictures, attached share, video or course, agree and comment lists, tip totals and topic data.
 * Besides plain accessors, a few query methods turn the stored state into display decisions:
 * whether a topic, agrees, comments or a reward exist, and which agree entry matches the current
 * user. It is Serializable so that a whole item can travel as an Intent extra, as CircleModel does
 * when it opens the detail screen; every object type it references must then be serializable too.
 */
package com.galmetra.android.defaults.dis.domain;

import android.text.TextUtils;

import com.galmetra.android.defaults.ugc.domain.MicroVideo;
import com.galmetra.android.defaults.ugc.domain.UserMake;
import com.galmetra.android.mc.character.StringUtils;

import java.io.Serializable;
import java.util.List;

public class WorkmateCircleItem implements Serializable {

    private Long agreeCount;
    private String content;
    private String createBy;
    /**
     * createDay and createTime are stored as wrappers, but each has a pair of overloaded setters
     * (wrapper and primitive) that write the same field, and their getters return primitives.
     */
    private Integer createDay;
    private Long createTime;
    private String dateString;
    private String faceUrl;
    private ColleagueShare imColleagueShare;
    /**
     * Despite the element type, this list holds the agree (favort) entries; hasFavort and
     * getCurUserFavortId read it and match entries by nickname.
     */
    private List<ColleagueComment> imColleagueAgreeList;
    /**
     * Comments on the post; hasComment treats a null list and an empty list alike.
     */
    private List<ColleagueComment> imColleagueCommentList;
    private List<String> pictures;
    private String messageId;
    /**
     * This flag, myAgree, deleted and showOtherInfo are primitives: the Boolean-typed getters box
     * them and the Boolean-typed setters unbox their argument, so a null cannot be stored.
     */
    private boolean messageIsMy;
    private boolean myAgree;
    private String nickName;
    /**
     * Kept alongside tipAmount; only tipAmount decides hasReward.
     */
    private Long tipCount;
    private Long tipAmount;
    private Integer persons;
    private String storefileId;
    /**
     * Separate from agreeCount; setBlogAgreeCount fills only this field, although its parameter is
     * named agreeCount.
     */
    private Long blogAgreeCount;
    private boolean deleted;
    private String lastModifyBy;
    private Long lastModifyTime;
    private String corpCode;
    private boolean showOtherInfo;
    private String storefileName;
    private String publishType;
    private String referId;
    private String supplementContent;
    private Long optTime;
    private UserMake microCourse;
    private String frameUrl;
    private MicroVideo microVideo;


    public List<Topic> getColleagueTopics() {
        return colleagueTopics;
    }

    public void setColleagueTopics(List<Topic> colleagueTopics) {
        this.colleagueTopics = colleagueTopics;
    }

    private List<Topic> colleagueTopics;

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    public UserMake getMicroCourse() {
        return microCourse;
    }

    public void setMicroCourse(UserMake microCourse) {
        this.microCourse = microCourse;
    }

    public Long getOptTime() {
        return optTime;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    /**
     * Overload of the int setter further down; both write createDay, so callers may pass either a
     * boxed or a primitive value.
     */
    public void setCreateDay(Integer createDay) {
        this.createDay = createDay;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Boxed view of the primitive flag; isMessageIsMy returns the same value unboxed.
     */
    public Boolean getMessageIsMy() {
        return messageIsMy;
    }

    public void setMessageIsMy(Boolean messageIsMy) {
        this.messageIsMy = messageIsMy;
    }

    public String getSupplementContent() {
        return supplementContent;
    }

    public void setSupplementContent(String supplementContent) {
        this.supplementContent = supplementContent;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getStorefileName() {
        return storefileName;
    }

    public void setStorefileName(String storefileName) {
        this.storefileName = storefileName;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getBlogAgreeCount() {
        return blogAgreeCount;
    }

    public void setBlogAgreeCount(Long agreeCount) {
        this.blogAgreeCount = agreeCount;
    }

    public String getStorefileId() {
        return storefileId;
    }

    public void setStorefileId(String storefileId) {
        this.storefileId = storefileId;
    }

    public Boolean getShowOtherInfo() {
        return showOtherInfo;
    }

    public void setShowOtherInfo(Boolean showOtherInfo) {
        this.showOtherInfo = showOtherInfo;
    }

    public Boolean getMyAgree() {
        return myAgree;
    }

    public void setMyAgree(Boolean myAgree) {
        this.myAgree = myAgree;
    }

    public ColleagueShare getImColleagueShare() {
        return imColleagueShare;
    }

    public void setImColleagueShare(ColleagueShare imColleagueShare) {
        this.imColleagueShare = imColleagueShare;
    }

    /**
     * 点赞人列表
     */
    public List<ColleagueComment> getImColleagueAgreeList() {
        return imColleagueAgreeList;
    }

    public void setImColleagueAgreeList(
            List<ColleagueComment> imColleagueAgreeList) {
        this.imColleagueAgreeList = imColleagueAgreeList;
    }

    /**
     * 评论列表
     */
    public List<ColleagueComment> getImColleagueCommentList() {
        return imColleagueCommentList;
    }

    public void setImColleagueCommentList(
            List<ColleagueComment> imColleagueCommentList) {
        this.imColleagueCommentList = imColleagueCommentList;
    }

    public Long getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(Long agreeCount) {
        this.agreeCount = agreeCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * Unboxes the stored Integer, so createDay has to be set before this is read.
     */
    public int getCreateDay() {
        return createDay;
    }

    public void setCreateDay(int createDay) {
        this.createDay = createDay;
    }

    /**
     * Unboxes the stored Long in the same way, so createTime has to be set first.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isMessageIsMy() {
        return messageIsMy;
    }

    public void setMessageIsMy(boolean messageIsMy) {
        this.messageIsMy = messageIsMy;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getTipCount() {
        return tipCount;
    }

    public void setTipCount(Long tipCount) {
        this.tipCount = tipCount;
    }

    public Long getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(Long tipAmount) {
        this.tipAmount = tipAmount;
    }

    public Integer getPersons() {
        return persons;
    }

    public void setPersons(Integer persons) {
        this.persons = persons;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @Override
    public String toString() {
        // Prints the fields from agreeCount through persons only; the topic, media, audit and flag
        // fields such as deleted are left out, and the list fields are printed through their own
        // toString.
        return "WorkmateCircleItem{agreeCount=" + agreeCount + ", content='"
                + content + "', createBy='" + createBy + "', createDay="
                + createDay + ", createTime=" + createTime + ", dateString='"
                + dateString + "', faceUrl='" + faceUrl
                + "', imColleagueShare=" + imColleagueShare
                + ", imColleagueAgreeList=" + imColleagueAgreeList
                + ", imColleagueCommentList=" + imColleagueCommentList
                + ", pictures=" + pictures + ", messageId='" + messageId
                + "', messageIsMy=" + messageIsMy + ", myAgree=" + myAgree
                + ", nickName='" + nickName + "', tipCount='" + tipCount
                + "', tipAmount='" + tipAmount + "', persons='" + persons + "'}";
    }

    //圈子主题Id
    private String topicId;
    //圈子主题标题
    private String topicTitle;
    //圈子打赏总金币数
    private Long totalAmount;
    //搜索类别
    private String searchType;

    /**
     * A topic counts as present only when its title is non-empty; topicId is not checked, so an
     * item with an id but no title gives false.
     */
    public boolean hasTopic() {
        return StringUtils.isNotEmpty(topicTitle);
    }

    /**
     * True only for a non-null list with at least one entry; getCurUserFavortId checks this before
     * it iterates.
     */
    public boolean hasFavort() {
        return imColleagueAgreeList != null && imColleagueAgreeList.size() > 0;
    }

    public boolean hasComment() {
        return imColleagueCommentList != null && imColleagueCommentList.size() > 0;
    }

    /**
     * Compares with String.equals on this item's id, so a null argument gives false; for example,
     * messageId "m1" with id "m1" gives true.
     */
    public boolean hasMsgId(String id) {
        return messageId.equals(id);
    }

    /**
     * Decided by the tip amount alone: null or 0 gives false, while tipAmount 5 gives true even
     * when tipCount is null.
     */
    public boolean hasReward() {
        return tipAmount != null && tipAmount > 0;
    }

    public  MicroVideo getMicroVideo() {
        return microVideo;
    }

    public void setMicroVideo( MicroVideo microVideo) {
        this.microVideo = microVideo;
    }

    /**
     * @param userId 当前用户userid，目前是nickname
     * @return 当前用户可能在点赞表里存在的id
     */
    public String getCurUserFavortId(String userId) {
        // Starts empty, so that every early exit (an empty userId, no agrees, or no match) returns
        // an empty string rather than null.
        String id = "";
        if(!TextUtils.isEmpty(userId)){
            if(hasFavort()){
                for(ColleagueComment favortItem : imColleagueAgreeList){
                    // Matches on nickname, as the param note says, and returns that same nickname,
                    // so on a match the result equals userId; the loop stops at the first match,
                    // so duplicate nicknames still give a single result.
                    if(userId.equals(favortItem.getNickName())){
                        id = favortItem.getNickName();
                        break;
                    }
                }
            }
        }
        return id;
    }
}
