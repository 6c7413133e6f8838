package com.galmetra.android.defaults.link.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.link.domain.OpenLinkMeeting;
import com.galmetra.android.defaults.link.domain.OpenLinkTerminal;
import com.galmetra.android.defaults.link.domain.TerminalInfo;
import com.galmetra.android.defaults.link.domain.TerminalMeeting;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 连云服务api
 */
public interface LinkService {

    /**
     * 获取可连云终端列表
     */
    @GET("link/listTerminal.do")
    Observable<ResponseModel<List<OpenLinkTerminal>>> listTerminal(@Query("openTerminal") OpenLinkTerminal bean);

    /**
     * 获取某个终端信息
     */
    @GET("link/getTerminalByNumber")
    Observable<ResponseModel<TerminalInfo>> getTerminalByNumber(@Query("linkNumber") String linkNumber);

    /**
     * 获取某个会议室信息
     * @param meetingRoomNumber 会议room号
     */
    @GET("link/getTerminalMeetingByNumber")
    Observable<ResponseModel<TerminalMeeting>> getTerminalMeetingByNumber(@Query("number") Long meetingRoomNumber);

    /**
     * 终端呼叫终端
     * @param mNumber 我的号码
     * @param pwd 对方号码
     * @return 呼叫是否成功
     */
    @GET("link/callTerminal.do")
    Observable<ResponseModel<String>> callTerminal(@Query("userId") String mNumber,
                                                   @Query("terminalId") String pwd);
    /**
     * app呼叫终端
     * @param mNumber 我的号码
     * @param pwd 对方号码
     * @return 会议对象
     */
    @GET("link/callTerminalByMeetingRoom.do")
    Observable<ResponseModel<OpenLinkMeeting>> appCallTerminal(@Query("userId") String mNumber,
                                                               @Query("terminalId") String pwd);

    /**
     * 创建连云会议
     *
     * @param openLinkMeeting 连云会议参数
     * @return 创建结果
     */
    @GET("link/createMeeting.do")
    Observable<ResponseModel<OpenLinkMeeting>> createMeeting(@Query("openLinkMeeting") OpenLinkMeeting openLinkMeeting);

    /**
     * 参加连云会议
     * @param number 会议室号
     */
    @GET("link/attendMeeting.do")
    Observable<ResponseModel<Void>> attendMeeting(@Query("referId") String referId,
                                                  @Query("referType") String referType,
                                                  @Query("number") String number);
    /**
     * 取消参加连云会议
     * @param number 会议室号
     */
    @GET("link/rejectMeeting.do")
    Observable<ResponseModel<Void>> rejectMeeting(@Query("referId") String referId,
                                                  @Query("referType") String referType,
                                                  @Query("number") String number);

    /**
     * 退出连云会议
     * @param number 会议室号
     */
    @GET("link/logoutMeeting.do")
    Observable<ResponseModel<Void>> logoutMeeting(@Query("referId") String referId,
                                                  @Query("referType") String referType,
                                                  @Query("number") String number);
    /**
     * 统计专家连接次数
     * @param terminalid 专家id
     */
    @GET("link/countExpertConnectionTimes.do")
    Observable<ResponseModel<Boolean>> countExpertConnectionTimes(@Query("expertId") String terminalid);

    /**
     * 邀请终端参加会议
     *
     * @param meetingId 会议id
     * @param terminalid 被邀终端id
     * @return 邀请是否成功
     */
    @GET("link/inviteTerminalAttend.do")
    Observable<ResponseModel<Boolean>> inviteTerminalAttend(@Query("meetingRoomNumber") String meetingId,
                                                            @Query("terminalId") String terminalid);

    /**
     * 按专家id呼叫终端
     *
     * @param userId 专家id
     * @return 会议信息
     */
    @GET("link/callTerminalByExpertId.do")
    Observable<ResponseModel<OpenLinkMeeting>> appCallTerminalByMeeting(@Query("expertId") String userId);

    /**
     * 绑定终端
     * @param mNumber 我的号码
     * @param pwd 对方号码
     * @return 是否绑定上
     */
    @GET("link/bindUserLink.do")
    Observable<ResponseModel<String>> bindUserLink(@Query("userId") String mNumber,
                                                   @Query("linkNumber") String pwd,
                                                   @Query("number") String callId);

    /**
     * 获取当前连云并发数
     */
    @GET("link/getCurrentConcurrent.do")
    Observable<ResponseModel<Integer>> getLinkBingFaShu();

    /**
     * 邀请参加会议
     *
     * @param meetingNumber 会议号
     * @param userIds 被邀请人列表
     * @return 会议
     */
    @GET("link/inviteAttend.do")
    Observable<ResponseModel<OpenLinkMeeting>> inviteAttend(@Query("meetingNumber") String meetingNumber,
                                                            @QueryMap Map<String, List<UserInfo>> userIds);

    /**
     * 获取参加会议的人员id
     * @param meetingNumber 会议号
     * @return 人员num
     */
    @GET("link/getAttendUserId.do")
    Observable<ResponseModel<List<String>>> getAttendUserId(@Query("meetingNumber") String meetingNumber);

    /**
     * 根据用户id获取用户信息
     * @param userId 用户id
     * @return 人员信息
     */
    @GET("user/getById.do")
    Observable<ResponseModel<UserInfo>> getById(@Query("userId") String userId);

    /**
     * 获取连云首页推荐专家列表
     * @return 专家终端列表
     */
    @GET("link/selectRecommendedExpert.do")
    Observable<ResponseModel<List<OpenLinkTerminal>>> listTerminalInfo();

    /**
     * 开启录屏
     * @param meetingId 会议id
     * @return 录屏
     */
    @GET("link/startRecordVideo.do")
    Observable<ResponseModel<Boolean>> startRecordVideo(@Query("meetingRoomNumber") String meetingId);

    /**
     * 结束录屏
     * @param meetingId 会议id
     * @return 录屏
     */
    @GET("link/endRecordVideo.do")
    Observable<ResponseModel<Boolean>> endRecordVideo(@Query("meetingRoomNumber") String meetingId);

    /**
     * 关闭会议室
     * @param meetingId 会议id
     * @return 关闭是否成功
     */
    @GET("link/endMeetingRoom.do")
    Observable<ResponseModel<Boolean>> endMeetingRoom(@Query("meetingRoomNumber") String meetingId);

}
