/*
 * A serializable bean for one feed post. Flat fields carry the post's text, author, timestamps,
 * counters and flags. Nested inner classes carry its topics, the entries of its agree and comment
 * lists, a shared resource, a course with audio-and-image resources, and an attached video.
 * Besides plain accessors, the has* predicates and getCurUserFavortId derive answers from
 * topicTitle, the two ColleagueComment lists, messageId and tipAmount. Several fields are
 * primitives exposed through boxed accessors, or boxed fields exposed through primitive ones, so
 * null cannot pass those accessors in every direction.
 */
package com.galmetra.biz.community.mvp.model.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves object fields null and
 * primitive booleans false. Everything else is filled through setters.
 */
public class WorkmateCircleItem implements Serializable {
    /**
     * hasMsgId calls equals on this field, so it must be set before that method is used; while it
     * is null, hasMsgId throws NullPointerException.
     */
    private String messageId ;
    /**
     * Course attached to the post; its AudioMicroRel list is reached through
     * UserMake.getCourseResources.
     */
    private UserMake microCourse;
    /**
     * Stored and returned as the same list reference. The getter makes no copy, so a caller that
     * edits the returned list edits this item's list.
     */
    private List<String> pictures;
    /**
     * agreeCount and blogAgreeCount are separate counters. Neither is compared with the size of
     * imColleagueAgreeList, so they can differ from what hasFavort reports.
     */
    private Long agreeCount;
    private Long optTime;
    private Long blogAgreeCount;
    private  MicroVideo microVideo;
    private String content;
    private String createBy;
    /**
     * Boxed here, but getCreateDay returns a primitive int. Reading it therefore requires a value
     * to have been set; while it is null, the unboxing throws NullPointerException.
     */
    private Integer createDay;
    /**
     * Same rule as createDay: getCreateTime unboxes this Long into a long, so it must be set
     * before it is read.
     */
    private Long createTime;
    /**
     * Stored as given. No member formats it from createTime or createDay, so the three can
     * disagree.
     */
    private String dateString;
    private String faceUrl;
    /**
     * Primitive, so it starts false and can never hold null. The Boolean getter and setters box
     * and unbox at the accessor boundary.
     */
    private boolean messageIsMy;
    private String nickName;
    /**
     * myAgree, showOtherInfo and deleted follow the same pattern. For example,
     * setMyAgree(Boolean.TRUE) stores true and getMyAgree() returns Boolean.TRUE, never null.
     */
    private boolean myAgree;
    private boolean showOtherInfo;
    private String lastModifyBy;
    private Long lastModifyTime;
    private boolean deleted;
    private String corpCode;
    private String storefileId;
    private String storefileName;
    private String referId;

    private String  publishType;
    /**
     * tipCount is independent of tipAmount; hasReward looks only at tipAmount.
     */
    private Long tipCount;
    private Long tipAmount;
    private Integer persons;
    /**
     * hasTopic does not consult topicId, only topicTitle. A post with an id but a null or empty
     * title reports no topic.
     */
    private String topicId;
    private String topicTitle;
    private Long totalAmount;
    //更多补充
    private String supplementContent;
    /**
     * The explicit null matches the default value. The share stays null until setImColleagueShare
     * is called.
     */
    private ColleagueShare imColleagueShare= null;

    private  String searchType;

    /**
     * Returns the list reference stored by the setter, or null if none was set.
     */
    public List<Topic> getColleagueTopics() {
        return colleagueTopics;
    }

    public void setColleagueTopics(List<Topic> colleagueTopics) {
        this.colleagueTopics = colleagueTopics;
    }

    /**
     * Kept separate from topicId and topicTitle. hasTopic ignores this list, so a post can carry
     * topics here and still report hasTopic false.
     */
    private List<Topic> colleagueTopics;//"话题" 列表

    public UserMake getMicroCourse() {
        return microCourse;
    }

    public void setMicroCourse(UserMake microCourse) {
        this.microCourse = microCourse;
    }

    /**
     * Read by hasFavort and getCurUserFavortId; the latter matches against each entry's nickName.
     */
    private List<ColleagueComment> imColleagueAgreeList;
    /**
     * Shares the ColleagueComment type with the agree list. hasComment only tests that this list
     * is non-null and non-empty.
     */
    private List<ColleagueComment> imColleagueCommentList;

    public Long getOptTime() {
        return optTime;
    }

    public void setOptTime(Long optTime) {
        this.optTime = optTime;
    }

    /**
     * Boxes the primitive flag, so it never returns null. isMessageIsMy returns the same value as
     * a primitive.
     */
    public Boolean getMessageIsMy() {
        return messageIsMy;
    }

    /**
     * Starts false on every new item and is read and written only through isContentCollapsedLocal
     * and setContentCollapsedLocal. No other member reads it.
     */
    private boolean isContentCollapsedLocal = false;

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

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so callers must pass a non-null
     * value; null throws NullPointerException.
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getBlogAgreeCount() {
        return blogAgreeCount;
    }

    public void setBlogAgreeCount(Long blogAgreeCount) {
        this.blogAgreeCount = blogAgreeCount;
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

    /**
     * Same unboxing rule as setDeleted: a null argument throws NullPointerException.
     */
    public void setShowOtherInfo(Boolean showOtherInfo) {
        this.showOtherInfo = showOtherInfo;
    }

    public Boolean getMyAgree() {
        return myAgree;
    }

    /**
     * Same unboxing rule: a null argument throws, and any non-null value lands in the primitive
     * myAgree field.
     */
    public void setMyAgree(Boolean myAgree) {
        this.myAgree = myAgree;
    }

    /**
     * Returns null until a share is set.
     */
    public ColleagueShare getImColleagueShare() {
        return imColleagueShare;
    }

    public void setImColleagueShare(ColleagueShare imColleagueShare) {
        this.imColleagueShare = imColleagueShare;
    }

    /**
     * Returns the stored list itself. Adding to it changes what hasFavort and getCurUserFavortId
     * see.
     */
    public List<ColleagueComment> getImColleagueAgreeList() {
        return imColleagueAgreeList;
    }

    /**
     * Passing null or an empty list makes hasFavort false, and getCurUserFavortId then returns "".
     */
    public void setImColleagueAgreeList(List<ColleagueComment> imColleagueAgreeList) {
        this.imColleagueAgreeList = imColleagueAgreeList;
    }

    public List<ColleagueComment> getImColleagueCommentList() {
        return imColleagueCommentList;
    }

    public void setImColleagueCommentList(List<ColleagueComment> imColleagueCommentList) {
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
     * Unboxes the Integer field. For example, after setCreateDay(3) it returns 3, but after
     * setCreateDay((Integer) null) the call throws NullPointerException.
     */
    public int getCreateDay() {
        return createDay;
    }

    /**
     * This Integer overload accepts null, unlike the int overload below. A call with an int
     * argument resolves to the int overload, which boxes the value on assignment.
     */
    public void setCreateDay(Integer createDay) {
        this.createDay = createDay;
    }

    public void setCreateDay(int createDay) {
        this.createDay = createDay;
    }

    /**
     * Unboxes the Long field. For example, after setCreateTime(1000L) it returns 1000; if the
     * field was never set, the call throws.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Accepts a Long, including null. A primitive long argument selects the overload below
     * instead.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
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

    /**
     * Same value as getMessageIsMy, returned as a primitive.
     */
    public boolean isMessageIsMy() {
        return messageIsMy;
    }

    /**
     * Unboxes into the primitive field, so a null argument throws. A primitive boolean argument
     * picks the overload below.
     */
    public void setMessageIsMy(Boolean messageIsMy) {
        this.messageIsMy = messageIsMy;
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

    /**
     * StringUtils.isEmpty is true for null or zero length, and it does not trim. So a null or ""
     * topicTitle gives false, while " " gives true.
     */
    public boolean hasTopic(){
        return !(StringUtils.isEmpty(this.topicTitle));
    }

    /**
     * A null or empty list gives false, and one or more entries gives true. agreeCount is not
     * consulted.
     */
    public boolean hasFavort(){
        return null!=this.imColleagueAgreeList && this.imColleagueAgreeList.size()>0;
    }

    /**
     * A null or empty comment list gives false. No counter field is consulted.
     */
    public boolean hasComment(){
        return null!=this.imColleagueCommentList && this.imColleagueCommentList.size()>0;
    }

    /**
     * Calls equals on this item's messageId, so messageId must be non-null. A null msgId gives
     * false, because String.equals(null) is false. The match is exact and case-sensitive.
     */
    public boolean hasMsgId(String msgId){
        return this.messageId.equals(msgId);
    }

    /**
     * The null check runs before unboxing, so an unset tipAmount gives false. For example, 0 gives
     * false and 5 gives true. tipCount and totalAmount are not consulted.
     */
    public boolean hasReward()
    {
        return null != this.tipAmount && this.tipAmount > 0;
    }

    public MicroVideo getMicroVideo() {
        return microVideo;
    }

    public void setMicroVideo(MicroVideo microVideo) {
        this.microVideo = microVideo;
    }



    /**
     * Returns "" rather than null when uid is null or empty (TextUtils.isEmpty) or the agree list
     * is null or empty. Otherwise it scans the agree list in order and returns the first entry
     * whose nickName equals uid. It reads that private field directly, which Java allows between
     * an outer class and its inner class. For example, uid "u1" with nickNames ["a","u1"] returns
     * "u1"; with no match the method falls through to "".
     */
    public String getCurUserFavortId(String uid) {
        if(!TextUtils.isEmpty(uid) && hasFavort()) {
            for (ColleagueComment fav: imColleagueAgreeList) {
                if(uid.equals(fav.nickName))
                {
                    return fav.nickName;
                }
            }
        }
        return "";
    }
    /**
     * Inner class, so creating one needs an enclosing WorkmateCircleItem, as in item.new Topic().
     * Its fields are reached through plain accessors, and orderType is also a public field.
     */
    public class Topic  implements Serializable
    {
        private String topicId;
        private String title;
        private Long colleagueCnt;
        /**
         * Boxed, so getShielded returns null when unset. Code that uses it in a condition must
         * null-check first.
         */
        private Boolean shielded;
        private String corpCode;
        private Long createTime;
        private String createBy;
        private Long lastModifyTime;
        private String lastModifyBy;
        private Long optTime;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Long getColleagueCnt() {
            return colleagueCnt;
        }

        public void setColleagueCnt(Long colleagueCnt) {
            this.colleagueCnt = colleagueCnt;
        }

        public Boolean getShielded() {
            return shielded;
        }

        public void setShielded(Boolean shielded) {
            this.shielded = shielded;
        }

        public String getCorpCode() {
            return corpCode;
        }

        public void setCorpCode(String corpCode) {
            this.corpCode = corpCode;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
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

        public Long getOptTime() {
            return optTime;
        }

        public void setOptTime(Long optTime) {
            this.optTime = optTime;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Public as well as having accessors, so it can be read or written directly. Its
         * declaration after the accessors is legal Java.
         */
        public String orderType;

    }

    /**
     * Used for both the agree list and the comment list of the enclosing item. As an inner class,
     * creating one needs an enclosing WorkmateCircleItem.
     */
    public class  ColleagueComment implements Serializable{
        private Long createDay;
        private String messagePic;
        private String dateString;
        private Boolean read;
        private String messageContent;
        private String originalCommentContent;
        private String colleagueMessagePublishType;
        private String colleagueMessageReferId;

        private String corpCode;
        private String createBy;
        /**
         * deleted, lastModifyTime, statusType and violationType are primitives that read false or
         * 0 when unset. Boxed neighbours such as read, count and createDay can be null.
         */
        private boolean deleted;
        private String lastModifyBy;
        private long lastModifyTime;

        private String statusId;
        private int statusType;
        private String theReviewer;

        private String violationContent;
        private int violationType;

        private UserMake microCourse;
        private List<String> pictures;
        private ColleagueShare imColleagueShare= null;
        /**
         * A String here, while the enclosing item's messageIsMy is a boolean. Nothing in this
         * class parses it.
         */
        private String commentIsMy;
        private String commentId;
        private String commentType;
        private String content;
        private String faceUrl;
        private String messageId;
        private String nickName;
        private String orgNickName;
        private String originalCommentId;
        private Long createTime;
        private MicroVideo microVideo;

        private Integer count;
        private Boolean showInHistory;
        private Boolean needUpdateRead;
        private boolean isShowOtherInfo;
        private boolean showOtherInfo;

        public String getColleagueMessagePublishType() {
            return colleagueMessagePublishType;
        }

        public void setColleagueMessagePublishType(String colleagueMessagePublishType) {
            this.colleagueMessagePublishType = colleagueMessagePublishType;
        }

        public String getColleagueMessageReferId() {
            return colleagueMessageReferId;
        }

        public void setColleagueMessageReferId(String colleagueMessageReferId) {
            this.colleagueMessageReferId = colleagueMessageReferId;
        }

        public String getCorpCode() {
            return corpCode;
        }

        public void setCorpCode(String corpCode) {
            this.corpCode = corpCode;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getLastModifyBy() {
            return lastModifyBy;
        }

        public void setLastModifyBy(String lastModifyBy) {
            this.lastModifyBy = lastModifyBy;
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public String getStatusId() {
            return statusId;
        }

        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }

        public int getStatusType() {
            return statusType;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public String getTheReviewer() {
            return theReviewer;
        }

        public void setTheReviewer(String theReviewer) {
            this.theReviewer = theReviewer;
        }

        public String getViolationContent() {
            return violationContent;
        }

        public void setViolationContent(String violationContent) {
            this.violationContent = violationContent;
        }

        public int getViolationType() {
            return violationType;
        }

        public void setViolationType(int violationType) {
            this.violationType = violationType;
        }

        /**
         * This getter and setShowOtherInfo both use the showOtherInfo field.
         */
        public boolean isShowOtherInfo() {
            return showOtherInfo;
        }

        public void setShowOtherInfo(boolean showOtherInfo) {
            this.showOtherInfo = showOtherInfo;
        }

        public UserMake getMicroCourse() {
            return microCourse;
        }

        public void setMicroCourse(UserMake microCourse) {
            this.microCourse = microCourse;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public ColleagueShare getImColleagueShare() {
            return imColleagueShare;
        }

        public void setImColleagueShare(ColleagueShare imColleagueShare) {
            this.imColleagueShare = imColleagueShare;
        }

        public Boolean getShowInHistory() {
            return showInHistory;
        }

        public void setShowInHistory(Boolean showInHistory) {
            this.showInHistory = showInHistory;
        }

        public Boolean getNeedUpdateRead() {
            return needUpdateRead;
        }

        public void setNeedUpdateRead(Boolean needUpdateRead) {
            this.needUpdateRead = needUpdateRead;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Boolean getRead() {
            return read;
        }

        public void setRead(Boolean read) {
            this.read = read;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getOriginalCommentContent() {
            return originalCommentContent;
        }

        public void setOriginalCommentContent(String originalCommentContent) {
            this.originalCommentContent = originalCommentContent;
        }

        /**
         * A Long here, while the enclosing item keeps its own createDay as an Integer.
         */
        public Long getCreateDay() {
            return createDay;
        }

        public void setCreateDay(Long createDay) {
            this.createDay = createDay;
        }

        public String getMessagePic() {
            return messagePic;
        }

        public void setMessagePic(String messagePic) {
            this.messagePic = messagePic;
        }

        public String getDateString() {
            return dateString;
        }

        public void setDateString(String dateString) {
            this.dateString = dateString;
        }

        public String getCommentIsMy() {
            return commentIsMy;
        }

        public void setCommentIsMy(String commentIsMy) {
            this.commentIsMy = commentIsMy;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getCommentType() {
            return commentType;
        }

        public void setCommentType(String commentType) {
            this.commentType = commentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOrgNickName() {
            return orgNickName;
        }

        public void setOrgNickName(String orgNickName) {
            this.orgNickName = orgNickName;
        }

        public String getOriginalCommentId() {
            return originalCommentId;
        }

        public void setOriginalCommentId(String originalCommentId) {
            this.originalCommentId = originalCommentId;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public MicroVideo getMicroVideo() {
            return microVideo;
        }

        public void setMicroVideo(MicroVideo microVideo) {
            this.microVideo = microVideo;
        }
    }


    /**
     * Inner class holding eight String fields that describe a shared resource, each with a plain
     * getter and setter. It has no other logic.
     */
    public  class ColleagueShare implements Serializable{
        private String imageUrl;
        private String messageId;
        private String resourceId;
        private String resourceType;
        private String shareDescription;
        private String shareId;
        private String shareTitle;
        private String shareUrl;

        public void ColleagueShare(String imageUrl,String messageId,String resourceId,String resourceType,String shareDescription,
                                   String shareId,String shareTitle,String shareUrl) {
            this.imageUrl = imageUrl;
            this.messageId = messageId;
            this.resourceId = resourceId;
            this.resourceType = resourceType;
            this.shareDescription = shareDescription;
            this.shareId = shareId;
            this.shareTitle = shareTitle;
            this.shareUrl = shareUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Inner class describing a course: identity strings, a boxed createTime and a list of
     * AudioMicroRel resources. The list is returned as stored, with no copy and no ordering
     * applied.
     */
    public class UserMake implements Serializable{
        private String makeId;
        private String status;
        private String type;
        private String userId;
        private Long createTime;
        /**
         * The order is whatever the setter received. Each element's showOrder is carried along but
         * never used to sort here.
         */
        private List<AudioMicroRel>  courseResources;


        public String getMakeId() {
            return makeId;
        }

        public void setMakeId(String makeId) {
            this.makeId = makeId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public List<AudioMicroRel> getCourseResources() {
            return courseResources;
        }

        public void setCourseResources(List<AudioMicroRel> courseResources) {
            this.courseResources = courseResources;
        }

        /**
         * Inner class of an inner class, so creating one needs a UserMake, which itself needs a
         * WorkmateCircleItem, as in item.new UserMake().new AudioMicroRel().
         */
        public class AudioMicroRel  implements  Serializable {
            private String resourceId;
            private String imgStoreFileId;
            private String content;
            private  Long showOrder;
            private String soundStoreFileId;
            private String soundUrl;
            private String soundFileName;

            /**
             * Primitive, so it reads 0 when never set; this class fixes no unit for it.
             */
            private int soundDuration;

            private  String imgUrl;

            /**
             * Leaves every object field null and soundDuration 0.
             */
            public AudioMicroRel(){}
            /**
             * Sets only imgUrl and soundFileName. resourceId, imgStoreFileId, content, showOrder,
             * soundStoreFileId and soundUrl stay null, and soundDuration stays 0.
             */
            public AudioMicroRel(String imgUrl,String soundFileName)
            {
                this.imgUrl = imgUrl;
                this.soundFileName = soundFileName;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getImgStoreFileId() {
                return imgStoreFileId;
            }

            public void setImgStoreFileId(String imgStoreFileId) {
                this.imgStoreFileId = imgStoreFileId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Long getShowOrder() {
                return showOrder;
            }

            public void setShowOrder(Long showOrder) {
                this.showOrder = showOrder;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getSoundStoreFileId() {
                return soundStoreFileId;
            }

            public void setSoundStoreFileId(String soundStoreFileId) {
                this.soundStoreFileId = soundStoreFileId;
            }

            public String getSoundUrl() {
                return soundUrl;
            }

            public void setSoundUrl(String soundUrl) {
                this.soundUrl = soundUrl;
            }

            public String getSoundFileName() {
                return soundFileName;
            }

            public void setSoundFileName(String soundFileName) {
                this.soundFileName = soundFileName;
            }

            public int getSoundDuration() {
                return soundDuration;
            }

            public void setSoundDuration(int soundDuration) {
                this.soundDuration = soundDuration;
            }
        }

    }

    /**
     * Inner class for an attached video. Its createTime, lastModifyTime, optTime and showOrder are
     * primitives that read 0 when unset, unlike the boxed Long times on the enclosing item.
     */
    public class MicroVideo implements Serializable{

        private String microVideoId;
        private String corpCode;
        private long createTime;
        private String createBy;
        private long lastModifyTime;
        private String  lastModifyBy;
        private String  microVideoStatus;
        private long   optTime;
        private int    showOrder;
        private String  extType;
        private String  userId;
        /**
         * The store-file id, cover and the two URL fields are separate strings. No member here
         * derives a URL from an id.
         */
        private String  microVideoStoreFileId;
        private String  microVideoCover;
        private String  microVideoUrl;
        private String  microVideoCoverUrl;

        public String getMicroVideoId() {
            return microVideoId;
        }

        public void setMicroVideoId(String microVideoId) {
            this.microVideoId = microVideoId;
        }

        public String getMicroVideoStoreFileId() {
            return microVideoStoreFileId;
        }

        public void setMicroVideoStoreFileId(String microVideoStoreFileId) {
            this.microVideoStoreFileId = microVideoStoreFileId;
        }

        public String getCorpCode() {
            return corpCode;
        }

        public void setCorpCode(String corpCode) {
            this.corpCode = corpCode;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public String getLastModifyBy() {
            return lastModifyBy;
        }

        public void setLastModifyBy(String lastModifyBy) {
            this.lastModifyBy = lastModifyBy;
        }

        public long getOptTime() {
            return optTime;
        }

        public void setOptTime(long optTime) {
            this.optTime = optTime;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public String getExtType() {
            return extType;
        }

        public void setExtType(String extType) {
            this.extType = extType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMicroVideoStatus() {
            return microVideoStatus;
        }

        public void setMicroVideoStatus(String microVideoStatus) {
            this.microVideoStatus = microVideoStatus;
        }

        public String getMicroVideoCover() {
            return microVideoCover;
        }

        public void setMicroVideoCover(String microVideoCover) {
            this.microVideoCover = microVideoCover;
        }

        public String getMicroVideoUrl() {
            return microVideoUrl;
        }

        public void setMicroVideoUrl(String microVideoUrl) {
            this.microVideoUrl = microVideoUrl;
        }

        public String getMicroVideoCoverUrl() {
            return microVideoCoverUrl;
        }

        public void setMicroVideoCoverUrl(String microVideoCoverUrl) {
            this.microVideoCoverUrl = microVideoCoverUrl;
        }
    }

    /**
     * Accessors for the flag initialised false above; changing it affects no other field.
     */
    public boolean isContentCollapsedLocal() {
        return isContentCollapsedLocal;
    }

    public void setContentCollapsedLocal(boolean contentCollapsedLocal) {
        isContentCollapsedLocal = contentCollapsedLocal;
    }
}
