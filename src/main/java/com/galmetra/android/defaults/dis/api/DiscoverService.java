/*
 * Declares the Retrofit endpoints of the discover module: colleague-circle posts, comments, likes,
 * rewards, topics and activities. Every method is a GET, so all input travels in the query string,
 * including whole domain objects and Page objects. Retrofit turns each value into text through the
 * registered string converter, or toString when none applies, and it omits a parameter passed as
 * null. Observable methods need an RxJava call adapter and send the request on subscription. Call
 * methods, each returning a Page or List, send nothing until execute or enqueue; a Call runs once,
 * so repeat it via clone. Each reply arrives wrapped in ResponseModel.
 */
package com.galmetra.android.defaults.dis.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.domain.ActivityInfo;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.RewardDetailInfo;
import com.galmetra.android.defaults.dis.domain.RewardInfo;
import com.galmetra.android.defaults.dis.domain.Topic;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.ugc.domain.OpenColleagueMessage;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 发现接口
 *
 */
public interface DiscoverService {

    /**
     * 新增评论
     */
    @GET("im/addMessageComment.do")
    Observable<ResponseModel<String>> addMessageComment(@Query("openColleagueComment") ColleagueComment colleagueComment);

    /**
     * 删除评论消息
     *
     * @param commentId
     */
    @GET("im/fakeDeleteCommentMsg.do")
    Observable<ResponseModel<Void>> fakeDeleteCommentMsg(@Query("commentId") String commentId);

    /**
     * Returns one page of RewardDetailInfo for a post. The page argument is sent as the openPage
     * value, and the server's reply comes back as a Page of the same element type.
     */
    @GET("im/getTipDetailByColleagueMessageId.do")
    Call<ResponseModel<Page<RewardDetailInfo>>> getTipDetailByColleagueMessageId(@Query("messageId") String messageId, @Query
            ("openPage") Page<RewardDetailInfo> page);

    /**
     * 获取未读的评论
     *
     * @param canReadNewFace
     * @return
     */
    @GET("im/getUnreadCountFace.do")
    Observable<ResponseModel<ColleagueComment>> getUnreadCountFace(@Query("isRead") Boolean canReadNewFace);

    /**
     * 获取未读的评论以及最后回复的头像
     *
     * @param userId
     * @return
     */
    @GET("im/getUnReadCountAndLastFace.do")
    Observable<ResponseModel<WorkmateCircle>> getUnReadCountAndLastFace(@Query("userId") String userId);

    /**
     * 获取用户详细信息
     *
     * @param userId
     * @return
     */
    @GET("im/getMessageUserDetail.do")
    Observable<ResponseModel<UserInfo>> getMessageUserDetail(@Query("userId") String userId);

    /**
     * 同事圈动态查询（动态查询）
     *
     * @param queryObject
     */
    @GET("im/searchUserMessagePage.do")
    Call<ResponseModel<Page<WorkmateCircleItem>>> searchUserMessagePage(@Query("queryCondition") WorkmateCircleItem
                                                                                queryObject, @Query("openPage") Page<WorkmateCircleItem> page);

    /**
     * 新增话题
     */
    @GET("im/saveUniqueTopic.do")
    Observable<ResponseModel<String>> saveUniqueTopic(@Query("openColleagueTopic") Topic topic);

    /**
     * 获取个人信息
     */
    @GET("user/getUserStatisticsNew.do")
    Observable<ResponseModel<UserStatistics>> getUserStatisticsNew(@Query("userId") String userId);

    /**
     * 删除评论
     */
    @GET("im/deleteComment.do")
    Observable<ResponseModel<Void>> deleteComment(@Query("commentId") String commentId);

    /**
     * 根据id获取话题
     */
    @GET("im/getTopicById.do")
    Observable<ResponseModel<Topic>> getTopicById(@Query("topicId") String topicId);

    /**
     * 协作圈查询接口
     */
    @GET("im/getColleagueDetail.do")
    Observable<ResponseModel<WorkmateCircleItem>> getColleagueDetail(@Query("messageId") String messageId);

    /**
     * 发布同事圈动态
     */
    @GET("im/publishColleagueMsgWithShare.do")
    Observable<ResponseModel<Boolean>> publishColleagueMsgWithShare(@Query("openColleagueMessage") WorkmateCircleItem
                                                             workmateCircleItem);

    /**
     * 赞或者取消赞接口
     */
    @GET("im/agreeOrCancelMsg.do")
    Observable<ResponseModel<String>> agreeOrCancelMsg(@Query("messageId") String messageId,
                                                       @Query("optType") String optType);

    /**
     * 保存背景图接口
     */
    @GET("im/saveColleagueBgImg.do")
    Observable<ResponseModel<Void>> saveColleagueBgImg(@Query("storedFileId") String storedFileId);


    /**
     * 删除动态
     */
    @GET("im/fakeDeleteMessage.do")
    Observable<ResponseModel<Boolean>> fakeDeleteMessage(@Query("messageId") String messageId);

    //更新同事圈最新状态
    @GET("im/updateColleagueAndStatus.do")
    Observable<ResponseModel<Boolean>> updateColleagueAndStatus(@QueryMap Map<String, OpenColleagueMessage> map);

    //查询发现模块信息
    @GET("csm/listDiscoveryInfo.do")
    Observable<ResponseModel<List<PopularizeInfo>>> getDiscoveryInfos();

    //清空推广圈的红点
    @GET("im/emptyAllPromoteMsg.do")
    Observable<ResponseModel<Void>> emptyAllPromoteMsg();

    //打赏
    @GET("im/imReward.do")
    Observable<ResponseModel<WorkmateCircleItem>> imReward(
            @Query("openRewardInfo") RewardInfo openRewardInfo);

    //查询同事圈评论列表
    @GET("im/searchImColleagueCommentPage.do")
    Call<ResponseModel<Page<ColleagueComment>>> searchImColleagueCommentPage(@Query("queryCondition") ColleagueComment comment, @Query("openPage") Page<ColleagueComment> page);

    /**
     * Takes no parameters. The Boolean answer sits inside ResponseModel and is fetched again each
     * time the Observable is subscribed.
     */
    @GET("link/canShowLink.do")
    Observable<ResponseModel<Boolean>> canShowLink();

    //获取喜马拉雅webview的url
    @GET("xmly/getXmlyUrl.do")
    Observable<ResponseModel<String>> getXmlyUrl();

    /**
     * The other paged queries send their Page under openPage, but this one uses the key page and
     * sends its filter under searchCondition. These keys must match what the server reads.
     */
    @GET("tam/searchMyActivities.do")
    Call<ResponseModel<Page<ActInfo>>> searchMyActivities(@Query("page") Page<ActInfo> page,
                                                          @Query("searchCondition") ActivityInfo activityInfo);

    /**
     * Reaches listOperationalActivityInfo.do with no filters. The Call variant below hits the
     * differently named listOperationalActivityInfos.do, so the two are separate endpoints.
     */
    @GET("tam/listOperationalActivityInfo.do")
    Observable<ResponseModel<List<ActInfo>>> listOperationalActivityInfo();


    /**
     * Filters by activityStatus; passing null omits the parameter entirely rather than sending an
     * empty value.
     */
    @GET("tam/listOperationalActivityInfos.do")
    Call<ResponseModel<List<ActInfo>>> listOperationalActivityInfoCall(@Query("activityStatus") String activityStatus);

    /**
     * Pages through Topic records with the Topic argument sent as searchCondition, while topic
     * message paging uses queryCondition instead.
     */
    @GET("im/searchTopicPage.do")
    Call<ResponseModel<Page<Topic>>> searchTopicPage(@Query("openPage") Page<Topic> page, @Query("searchCondition") Topic topic);

    /**
     * Pages posts under a topic. The WorkmateCircleItem filter goes under queryCondition, the same
     * key searchUserMessagePage uses.
     */
    @GET("im/searchTopicMessagePage.do")
    Call<ResponseModel<Page<WorkmateCircleItem>>> searchTopicMessagePage(@Query("openPage") Page<WorkmateCircleItem> page, @Query("queryCondition") WorkmateCircleItem circleItem);

    /**
     * Sends only the Page and no filter object.
     */
    @GET("im/searchColleagueMessagePage.do")
    Call<ResponseModel<Page<WorkmateCircleItem>>> searchColleagueMessagePage(@Query("openPage") Page<WorkmateCircleItem> page);

}
