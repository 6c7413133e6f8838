/*
 * Carries one comment on a colleague-circle post and serves as both request and reply type in
 * DiscoverService. addMessageComment sends it as a query value, searchImColleagueCommentPage uses
 * it as the filter and page element, and getUnreadCountFace returns one. Nearly every field is
 * boxed or a reference, so any of them may be null when the server leaves it out; showOtherInfo
 * alone is a primitive and starts false. Apart from a toString that prints most fields, the class
 * is plain getters and setters with no validation.
 */
package com.galmetra.android.defaults.dis.domain;

import com.galmetra.android.defaults.ugc.domain.MicroVideo;
import com.galmetra.android.defaults.ugc.domain.UserMake;

import java.io.Serializable;
import java.util.List;

/**
 * Because it is Serializable with no serialVersionUID, the JVM derives one from the class shape,
 * so adding or removing fields breaks reading earlier serialized copies. Any non-null nested
 * object or list set here must itself be serializable, or writeObject throws
 * NotSerializableException.
 */
public class ColleagueComment implements Serializable {
    //评论id
    private String commentId;
    //动态id
    private String messageId;
    //内容
    private String content;
    //评论人头像
    private String faceUrl;
    //评论人姓名
    private String nickName;
    //被评论用户的姓名
    private String orgNickName;
    //原评论的id
    private String originalCommentId;
    //评论类型
    private String commentType;
    //是否是我的评论
    private String commentIsMy;
    //评论发表的时间
    private Long createTime;
    //评论日
    private Long createDay;
    // 回复消息
    private String messageContent;
    //被回复的评论内容
    private String originalCommentContent;
    //动态图片
    private String messagePic;
    //日期字符串
    private String dateString;
    //未读数
    private Integer count;
    //系统的评论数
    private Integer systemCount;
    //是否显示在历史中
    private Boolean showInHistory;
    //是否需要更新已读状态
    private Boolean needUpdateRead;
    //判断是否阅读过
    private Boolean read;
    //分享到同事圈
    private ColleagueShare imColleagueShare;
    //ugc课程
    private UserMake microCourse;
    //是否显示别的消息
    private boolean showOtherInfo;
    private String frameUrl;
    //微视频
    private MicroVideo microVideo;

    //图片列表
    private List<String> pictures;

    /**
     * Returns the boxed value as set, possibly null. Assigning it to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    public Integer getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(Integer systemCount) {
        this.systemCount = systemCount;
    }

    /**
     * A primitive, so it reads false until setShowOtherInfo(true) runs and is never null.
     */
    public boolean isShowOtherInfo() {
        return showOtherInfo;
    }

    public void setShowOtherInfo(boolean showOtherInfo) {
        this.showOtherInfo = showOtherInfo;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    /**
     * Builds a one-line dump of most fields in a fixed order, with String fields in single quotes
     * except frameUrl. systemCount, showOtherInfo and microVideo are left out, and nested objects
     * and pictures print through their own toString. For example, commentId c1 with every other
     * field unset starts ColleagueComment{commentId='c1', messageId='null', content='null'.
     */
    @Override
    public String toString() {
        return "ColleagueComment{" +
                "commentId='" + commentId + '\'' +
                ", messageId='" + messageId + '\'' +
                ", content='" + content + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", read=" + read +
                ", originalCommentId='" + originalCommentId + '\'' +
                ", commentType='" + commentType + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", originalCommentContent='" + originalCommentContent + '\'' +
                ", orgNickName='" + orgNickName + '\'' +
                ", createDay=" + createDay +
                ", createTime=" + createTime +
                ", commentIsMy='" + commentIsMy + '\'' +
                ", imColleagueShare=" + imColleagueShare +
                ", messagePic='" + messagePic + '\'' +
                ", dateString='" + dateString + '\'' +
                ", count=" + count +
                ", showInHistory=" + showInHistory +
                ", needUpdateRead=" + needUpdateRead +
                ", microCourse=" + microCourse +
                ", pictures=" + pictures +
                ", frameUrl=" + frameUrl +
                '}';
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

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getPictures and toString.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public ColleagueShare getImColleagueShare() {
        return imColleagueShare;
    }

    /**
     * Keeps the given reference, so the caller and this object share one ColleagueShare.
     */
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

    /**
     * Accepts null, which getCount later returns as null rather than zero.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Returns a Boolean that may be null. Writing if (getRead()) throws NullPointerException when
     * it is unset, so compare with Boolean.TRUE.equals.
     */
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

    /**
     * The flag is kept as a String, so compare it with equals, because == on Strings checks
     * identity, not content.
     */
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
