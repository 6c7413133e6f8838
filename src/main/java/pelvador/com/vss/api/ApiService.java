/*
 * Declares the live service's endpoints as Retrofit methods. Each returns a cold Observable, so no
 * request is sent until something subscribes, and every new subscription sends it again. Paths
 * carry no leading slash, so they resolve under the vss/ segment of ApiFactory's base URL; a
 * leading slash would drop that segment. Every result comes wrapped in ResponseJe, whose code the
 * caller checks before reading data.
 */
package pelvador.com.vss.api;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import pelvador.com.vss.data.ResponseChatInfo;
import pelvador.com.vss.data.ResponseGetUserStateList;
import pelvador.com.vss.data.ResponseJe;
import pelvador.com.vss.data.ResponsePushInfo;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.data.ResponseUserStatus;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 直播服务的接口：模块名/动作，参数为 HttpManager.getRequestBody 组好的表单；互动（上麦）相关的接口在 inav/ 下
 */
public interface ApiService {

    /**
     * room/get parses its data into ResponseRoomInfo, giving channel_id, inav_id,
     * paas_access_token and role_name.
     */
    @POST("room/get")
    Observable<ResponseJe<ResponseRoomInfo>> roomGet(@Body RequestBody body);

    @POST("room/get-push-info")
    Observable<ResponseJe<ResponsePushInfo>> roomGetPushInfo(@Body RequestBody body);

    /**
     * Starting and ending the live broadcast return data as a String, the same type as
     * IRoomPresenter's CallBack<String> for roomStartLive and roomEndLive.
     */
    @POST("room/start-live")
    Observable<ResponseJe<String>> roomStartLive(@Body RequestBody body);

    @POST("room/end-live")
    Observable<ResponseJe<String>> roomEndLive(@Body RequestBody body);

    @POST("room/switch-doc")
    Observable<ResponseJe<String>> roomSwitchDoc(@Body RequestBody body);

    /**
     * Chat history is the one list-shaped result: data must be a JSON array, each element becoming
     * a ResponseChatInfo.
     */
    @POST("chat/lists")
    Observable<ResponseJe<List<ResponseChatInfo>>> chatLists(@Body RequestBody body);

    @POST("chat/custom-send")
    Observable<ResponseJe<String>> chatCustomSend(@Body RequestBody body);

    @POST("document/delete")
    Observable<ResponseJe<String>> documentDelete(@Body RequestBody body);

    @GET("document/lists")
    Observable<ResponseJe<String>> documentLists(@QueryMap Map<String, String> params);

    /**
     * Red packet, rebroadcast, lottery and question calls all hand back data as a raw String, left
     * for the caller to parse.
     */
    @POST("redpacket/create")
    Observable<ResponseJe<String>> redpacketCreate(@Body RequestBody body);

    @POST("rebroadcast/start")
    Observable<ResponseJe<String>> rebroadcastStart(@Body RequestBody body);

    @POST("rebroadcast/preview")
    Observable<ResponseJe<String>> rebroadcastPreview(@Body RequestBody body);

    @POST("rebroadcast/stop")
    Observable<ResponseJe<String>> rebroadcastStop(@Body RequestBody body);

    /**
     * The seven lottery calls share the lottery/ prefix and the same form-body shape; only the
     * path tells them apart.
     */
    @POST("lottery/add")
    Observable<ResponseJe<String>> lotteryAdd(@Body RequestBody body);

    @POST("lottery/end")
    Observable<ResponseJe<String>> lotteryEnd(@Body RequestBody body);

    @POST("lottery/users-get")
    Observable<ResponseJe<String>> lotteryUsersGet(@Body RequestBody body);

    @POST("lottery/gets")
    Observable<ResponseJe<String>> lotteryGets(@Body RequestBody body);

    @POST("lottery/award")
    Observable<ResponseJe<String>> lotteryAward(@Body RequestBody body);

    @POST("lottery/count")
    Observable<ResponseJe<String>> lotteryCount(@Body RequestBody body);

    @POST("lottery/search")
    Observable<ResponseJe<String>> lotterySearch(@Body RequestBody body);

    /**
     * Question calls cover create, answer, publish, cancel-publish, update and three lists; the
     * list results also come back as String, not typed objects.
     */
    @POST("question/create")
    Observable<ResponseJe<String>> questionCreate(@Body RequestBody body);

    @POST("question/answer")
    Observable<ResponseJe<String>> questionAnswer(@Body RequestBody body);

    @POST("question/statistics-list")
    Observable<ResponseJe<String>> questionStatisticsList(@Body RequestBody body);

    @POST("question/list")
    Observable<ResponseJe<String>> questionList(@Body RequestBody body);

    @POST("question/cancel-publish")
    Observable<ResponseJe<String>> questionCancelPublish(@Body RequestBody body);

    @POST("question/publish")
    Observable<ResponseJe<String>> questionPublish(@Body RequestBody body);

    @POST("question/update")
    Observable<ResponseJe<String>> questionUpdate(@Body RequestBody body);

    @POST("question/watch-list")
    Observable<ResponseJe<String>> questionWatchList(@Body RequestBody body);

    /**
     * From here on, paths sit under inav/ while the method names drop that prefix, so setDevice,
     * apply and the rest are inav actions even though their Java names do not say so.
     */
    @POST("inav/set-device")
    Observable<ResponseJe<String>> setDevice(@Body RequestBody body);

    @POST("inav/set-device-status")
    Observable<ResponseJe<String>> setDeviceStatus(@Body RequestBody body);

    @POST("inav/set-stream")
    Observable<ResponseJe<String>> setStream(@Body RequestBody body);

    @POST("inav/apply")
    Observable<ResponseJe<String>> apply(@Body RequestBody body);

    @POST("inav/reject-invite")
    Observable<ResponseJe<String>> rejectInvite(@Body RequestBody body);

    @POST("inav/cancel-apply")
    Observable<ResponseJe<String>> cancelApply(@Body RequestBody body);

    @POST("inav/agree-invite")
    Observable<ResponseJe<String>> agreeInvite(@Body RequestBody body);

    @POST("inav/agree-apply")
    Observable<ResponseJe<String>> agreeApply(@Body RequestBody body);

    @POST("inav/reject-apply")
    Observable<ResponseJe<String>> rejectApply(@Body RequestBody body);

    @POST("inav/invite")
    Observable<ResponseJe<String>> invite(@Body RequestBody body);

    /**
     * speak and nospeak are separate endpoints rather than one call with a flag.
     */
    @POST("inav/speak")
    Observable<ResponseJe<String>> speak(@Body RequestBody body);

    @POST("inav/nospeak")
    Observable<ResponseJe<String>> nospeak(@Body RequestBody body);

    @POST("inav/send-notice")
    Observable<ResponseJe<String>> sendNotice(@Body RequestBody body);

    /**
     * getUserStatus is the only inav call with a typed result, ResponseUserStatus.
     */
    @POST("inav/get-user-status")
    Observable<ResponseJe<ResponseUserStatus>> getUserStatus(@Body RequestBody body);

    /**
     * Banned, kicked, online and special lists all parse into ResponseGetUserStateList, so a
     * result alone does not show which list it came from.
     */
    @POST("inav/get-banned-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getBannedList(@Body RequestBody body);

    @POST("inav/get-kicked-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getKickedList(@Body RequestBody body);

    @POST("inav/get-online-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getOnlineList(@Body RequestBody body);

    @POST("inav/get-special-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getSpecialList(@Body RequestBody body);

    @POST("inav/set-kicked")
    Observable<ResponseJe<String>> setKicked(@Body RequestBody body);

    @POST("inav/set-banned")
    Observable<ResponseJe<String>> setBanned(@Body RequestBody body);

    @POST("inav/set-main-screen")
    Observable<ResponseJe<String>> setMainScreen(@Body RequestBody body);

    @POST("inav/set-doc-permission")
    Observable<ResponseJe<String>> setDocPermission(@Body RequestBody body);

    @POST("inav/set-handsup")
    Observable<ResponseJe<String>> setHandsup(@Body RequestBody body);
}
