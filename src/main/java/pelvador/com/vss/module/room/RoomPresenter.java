/*
 * Connects a client to a live room. enterRoom stores the token and room id, fetches room info over
 * HTTP, then opens an IM channel; MsgListener parses that channel's raw messages and fans them out
 * to listeners registered per service type. The HTTP calls (room info, push info, start and end
 * live, document switch) pass through ResponseTransformer and SchedulerProvider and are tracked
 * with addSubscribe, and each reports through a CallBack. vssToken, roomId and roomInfo are set
 * during entry and reused later. The live and document calls fail with "NO enter room" until
 * vssToken and roomId are set, and messaging fails until the IM object exists.
 */
package pelvador.com.vss.module.room;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.ims.VHIM;
import com.pelvador.logmanager.L;
import com.pelvador.message.ConnectServer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.ResponseImMessageInfo;
import pelvador.com.vss.data.ResponsePushInfo;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.data.VssMessageAnnouncementData;
import pelvador.com.vss.data.VssMessageChatData;
import pelvador.com.vss.data.VssMessageLotteryData;
import pelvador.com.vss.data.VssMessageQuestionData;
import pelvador.com.vss.data.VssMessageSignData;
import pelvador.com.vss.module.room.callback.IVssCallBackLister;
import pelvador.com.vss.module.room.callback.IVssMessageLister;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

/**
 * vssToken and roomId are static, since they are reached through the class name, and are declared
 * in BasePresenter along with roomInfo, getDefaultParam, addSubscribe and dealError.
 */
class RoomPresenter extends BasePresenter implements IRoomPresenter {
    private final String TAG = "RoomPresenter";
    /**
     * Null until enterRoom's room-info request succeeds; the send methods and setVssCallBackLister
     * check it to tell whether the room was entered.
     */
    private VHIM im;
    /**
     * Read on every connection-state event rather than captured at join time, so a lister set
     * after joining still receives later state changes.
     */
    private IVssCallBackLister vssCallBackLister;
    /**
     * Keyed by service type such as "service_im", plus the special key "service_all"; putting a
     * second lister under the same key replaces the first.
     */
    private Map<String, IVssMessageLister> messageListerMap = new HashMap<>();


    /**
     * Posts the token and room id, with mode 2, to the room endpoint. A non-null result is cached
     * in roomInfo before the caller is told; a transport or server error goes to dealError.
     */
    private void getRoomInfo(final String token, final String roomId, final CallBack<ResponseRoomInfo> callback) {
        HashMap<String, String> map = getDefaultParam(token, roomId, 2);
        addSubscribe(ApiFactory.getApiSingleton().roomGet(HttpManager.getRequestBody(map))
                .compose(ResponseTransformer.<ResponseRoomInfo>handleResult())
                .compose(SchedulerProvider.getInstance().<ResponseRoomInfo>applySchedulers())
                .subscribe(new Consumer<ResponseRoomInfo>() {
                    @Override
                    public void accept(ResponseRoomInfo data) {
                        // A null body after handleResult is reported as error -1 rather than
                        // passed on, so callers such as enterRoom can dereference data without
                        // checking.
                        if (data != null) {
                            roomInfo = data;
                            callback.onSuccess(data);
                        } else {
                            callback.onError(-1, "room data error");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callback, TAG);
                    }
                }));

    }

    /**
     * The define argument is not sent; the request carries only the default parameters built from
     * the stored token and room id.
     */
    public void roomGetPushInfo(String define, final CallBack<ResponsePushInfo> callback) {
        // Uses the stored token and room id, so it only works after enterRoom has set them. It
        // does not wait for the IM join to finish.
        if (!TextUtils.isEmpty(vssToken) && !TextUtils.isEmpty(roomId)) {
            HashMap<String, String> map = getDefaultParam(vssToken, roomId, 2);
            addSubscribe(ApiFactory.getApiSingleton().roomGetPushInfo(HttpManager.getRequestBody(map))
                    .compose(ResponseTransformer.<ResponsePushInfo>handleResult())
                    .compose(SchedulerProvider.getInstance().<ResponsePushInfo>applySchedulers())
                    .subscribe(new Consumer<ResponsePushInfo>() {
                                   @Override
                                   public void accept(ResponsePushInfo data) {
                                       callback.onSuccess(data);
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       dealError(throwable, callback, TAG);
                                   }
                               }
                    ));
        } else {
            callback.onError(-1, "NO enter room");
        }
    }

    /**
     * Asks the server to start the live broadcast for the entered room and passes the server's
     * string result straight to the callback.
     */
    @Override
    public void roomStartLive(final CallBack<String> callback) {
        if (!TextUtils.isEmpty(vssToken) && !TextUtils.isEmpty(roomId)) {
            HashMap<String, String> map = getDefaultParam(vssToken, roomId, 2);
            addSubscribe(ApiFactory.getApiSingleton().roomStartLive(HttpManager.getRequestBody(map))
                    .compose(ResponseTransformer.<String>handleResult())
                    .compose(SchedulerProvider.getInstance().<String>applySchedulers()).subscribe(new Consumer<String>() {
                                 @Override
                                 public void accept(String data) {
                                     callback.onSuccess(data);
                                 }
                             }, new Consumer<Throwable>() {
                                 @Override
                                 public void accept(Throwable throwable) {
                                     dealError(throwable, callback, TAG);
                                 }
                             }
                    ));
        } else {
            callback.onError(-1, "NO enter room");
        }
    }

    /**
     * Asks the server to end the live broadcast; the callback always receives null on success and
     * never the server's string.
     */
    @Override
    public void roomEndLive(final CallBack<String> callback) {
        if (!TextUtils.isEmpty(vssToken) && !TextUtils.isEmpty(roomId)) {
            HashMap<String, String> map = getDefaultParam(vssToken, roomId, 2);
            addSubscribe(ApiFactory.getApiSingleton().roomEndLive(HttpManager.getRequestBody(map))
                            .compose(ResponseTransformer.<String>handleResult())
                            .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                            .subscribe(new Consumer<String>() {
                                           @Override
                                           public void accept(String data) {
                                               callback.onSuccess(null);
                                           }
                                       }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) {
                                               dealError(throwable, callback, TAG);
                                           }
                                       }
                            )
            );
        } else {
            callback.onError(-1, "NO enter room");
        }
    }

    /**
     * Sends the document status with mode 3. Like roomEndLive, it reports success with a null
     * payload.
     */
    public void roomSwitchDoc(String status, final CallBack callback) {
        if (!TextUtils.isEmpty(vssToken) && !TextUtils.isEmpty(roomId)) {
            HashMap<String, String> header = getDefaultParam(null, roomId, 2);
            header.put("status", status);
            HashMap<String, String> map = getDefaultParam(vssToken, roomId, 3);
            map.put("status", status);
            addSubscribe(ApiFactory.getApiSingleton().roomSwitchDoc(HttpManager.getRequestBody(map))
                            .compose(ResponseTransformer.<String>handleResult())
                            .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                            .subscribe(new Consumer<String>() {
                                           @Override
                                           public void accept(String data) {
                                               callback.onSuccess(null);
                                           }
                                       }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) {
                                               dealError(throwable, callback, TAG);
                                           }
                                       }
                            )
            );
        } else {
            callback.onError(-1, "NO enter room");
        }
    }

    /**
     * Only leaves the IM channel. The stored token, room id and room info stay in place, so the
     * HTTP calls above still pass their entry check.
     */
    @Override
    public void leaveRoom() {
        if (im != null) {
            im.leave();
        }
    }

    /**
     * Order matters: the token and room id are stored before the request, the IM object is built
     * only from a successful room-info response, and callBack.onSuccess fires after join has been
     * called, not after the connection is established.
     */
    @Override
    public void enterRoom(final String vssToken, final String roomId, final CallBack callBack) {
        // Blank input is rejected up front, so the stored credentials keep their previous values.
        if (TextUtils.isEmpty(vssToken) || TextUtils.isEmpty(roomId)) {
            callBack.onError(-1, "data error");
            return;
        }
        // Stored statically before the request, so they stay set even if the room-info request
        // later fails.
        RoomPresenter.vssToken = vssToken;
        RoomPresenter.roomId = roomId;
        getRoomInfo(RoomPresenter.vssToken, RoomPresenter.roomId, new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo data) {
                roomInfo = data;
                // The IM channel and its access token both come from the room-info response, so IM
                // cannot exist without a successful room fetch.
                im = new VHIM(data.getChannel_id(), data.getPaas_access_token());
                im.setOnMessageListener(new MsgListener());
                // Listeners are attached before join so no message or state change that arrives
                // during joining is missed.
                im.setOnConnectChangedListener(new PelvadorConnectService.OnConnectStateChangedListener() {
                    @Override
                    public void onStateChanged(ConnectServer.State state, int i) {
                        if (vssCallBackLister != null) {
                            vssCallBackLister.onStateChanged(state, i);
                        }
                    }
                });
                im.join();
                callBack.onSuccess(data);
            }

            @Override
            public void onError(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        });
    }

    /**
     * Only stored once im exists, meaning enterRoom's success callback has run; a call made
     * earlier is only logged and the lister is dropped, so call this after entry succeeds.
     */
    @Override
    public void setVssCallBackLister(IVssCallBackLister vssCallBackLister) {
        if (im != null) {
            this.vssCallBackLister = vssCallBackLister;
        } else {
            Log.e("RoomPresenter", "No enter room");
        }
    }

    /**
     * Routes text or custom broadcasts through the IM channel and turns its callback into the
     * shared CallBack shape, reporting success with null.
     */
    @Override
    public void sendMsg(String msg, String type, final CallBack callBack) {
        // A null or empty type is treated as "text"; for example, sendMsg("hi", null, cb) sends a
        // plain text message.
        if (TextUtils.isEmpty(type)) {
            type = "text";
        }
        if (im != null) {
            // The "service_custom" type uses the custom-message path, which takes no type
            // argument; the early return stops it from also being sent as a normal message.
            if ("service_custom".equals(type)) {
                im.sendCustomMsg(msg, new VHIM.Callback() {
                    @Override
                    public void onSuccess() {
                        callBack.onSuccess(null);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        callBack.onError(i, s);
                    }
                });

                return;
            }
            im.sendMsg(msg, type, new VHIM.Callback() {
                @Override
                public void onSuccess() {
                    callBack.onSuccess(null);
                }

                @Override
                public void onFailure(int i, String s) {
                    callBack.onError(i, s);
                }
            });
        } else {
            callBack.onError(-1, "初始化失败");
        }
    }

    /**
     * Sends one image URL together with a list of strings as a single image-text message; it needs
     * the IM channel created by enterRoom.
     */
    @Override
    public void sendImageMsg(String imageUrl, List<String> list, final CallBack callBack) {
        if (im != null) {
            im.sendImageText(imageUrl, list, new VHIM.Callback() {
                @Override
                public void onSuccess() {
                    callBack.onSuccess(null);
                }

                @Override
                public void onFailure(int i, String s) {
                    callBack.onError(i, s);
                }
            });
        } else {
            callBack.onError(-1, "初始化失败");
        }
    }


    /**
     * Turns raw IM payloads into typed data for the registered listers. It runs on whatever thread
     * VHIM delivers messages on, with no thread switch here.
     */
    class MsgListener implements VHIM.OnMessageListener {
        @Override
        public void onMessage(String s) {
            // Empty payloads are dropped before parsing. Any parse or handling exception is
            // printed and swallowed, so one bad message does not stop the stream.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            L.e("RoomPresenteronMessage      ", s);
            try {
                ResponseImMessageInfo data = JSON.parseObject(s, ResponseImMessageInfo.class);
                // Both the inner data string and the service type are required, because
                // dealMessage switches on the service type and parses the data.
                if (TextUtils.isEmpty(data.getData()) || TextUtils.isEmpty(data.getService_type())) {
                    return;
                }
                dealMessage(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChannelStatus(String s) {

        }


        /**
         * The "service_all" lister, if any, is called first and then the lister for this service
         * type. Each gets its own MessageData, so a lister registered under both keys is called
         * twice.
         */
        private void sendMessage(String serviceType, String type, Object data) {
            if (messageListerMap != null && messageListerMap.size() > 0) {
                if (messageListerMap.containsKey("service_all")) {
                    messageListerMap.get("service_all").onMessage(new MessageData(type, data));
                }
                if (messageListerMap.containsKey(serviceType)) {
                    messageListerMap.get(serviceType).onMessage(new MessageData(type, data));
                }
            }
        }

        /**
         * The context field, when present, holds sender details such as avatar and nickname. The
         * data field holds the payload, whose "type" field picks the sub-case; the result is
         * passed to sendMessage with the service type as the routing key.
         */
        private void dealMessage(ResponseImMessageInfo data) {
            try {
                JSONObject extension = null;
                // An empty context leaves extension null, and every use below checks it, so the
                // sender fields are simply left unset.
                if (!TextUtils.isEmpty(data.getContext())) {
                    extension = new JSONObject(data.getContext());
                }
                Log.e(TAG, data.getData());

                // Stays "-1" when data is not a JSON object; such messages fall to the default
                // branches. An object without "type" yields an empty string from optString.
                String dataType = "-1";
                JSONObject dataJson;
                try {
                    dataJson = new JSONObject(data.getData());
                    dataType = dataJson.optString("type");
                } catch (Exception ex) {
                    dataJson = null;
                }

                // Any service type not listed below is forwarded unchanged with the raw
                // ResponseImMessageInfo as its payload.
                switch (data.getService_type()) {
                    case "service_im": {
                        switch (dataType) {
                            // Single-user mute and unmute are forwarded only when the target is
                            // this user, compared against the third-party id from roomInfo. For
                            // example, target_id "u1" reaches the listers only if roomInfo's
                            // third-party user id is also "u1".
                            case "permit":
                            case "disable": {
                                //只处理针对当前用户的禁言/解禁
                                String target_id = dataJson.optString("target_id");
                                if (!TextUtils.isEmpty(target_id)
                                        && TextUtils.equals(target_id, roomInfo.getThird_party_user_id())) {
                                    sendMessage(data.getService_type(), dataType, null);
                                }
                                break;
                            }
                            // Room-wide mute and unmute apply to everyone, so they are forwarded
                            // with no target check and a null payload.
                            case "permit_all":
                            case "disable_all":
                                sendMessage(data.getService_type(), dataType, null);
                                break;
                            // Any other IM type is treated as a chat message. It is forwarded with
                            // type "service_im" instead of the inner type, and the inner type is
                            // kept in chatData.
                            default: {
                                VssMessageChatData chatData = new VssMessageChatData();
                                if (extension != null) {
                                    chatData.setAvatar(extension.optString("avatar"));
                                    chatData.setRoom_id(extension.optString("room_id"));
                                    // Prefers "nickname" and falls back to "nick_name" when the
                                    // first is missing or empty, because senders may use either
                                    // key.
                                    if (!TextUtils.isEmpty(extension.optString("nickname"))) {
                                        chatData.setNickname(extension.optString("nickname"));
                                    } else {
                                        chatData.setNickname(extension.optString("nick_name"));
                                    }
                                }
                                // Each image entry is converted with toString, so non-string
                                // entries become their text form; without an "image_urls" array
                                // the list stays unset.
                                JSONArray array = dataJson.optJSONArray("image_urls");
                                if (array != null) {
                                    List<String> images = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        images.add(array.get(i).toString());
                                    }
                                    chatData.setImage_urls(images);
                                }
                                chatData.setTime(data.getDate_time());
                                chatData.setType(dataType);
                                chatData.setText_content(dataJson.optString("text_content"));
                                chatData.setImage_url(dataJson.optString("image_url"));
                                chatData.setUserId(data.getSender_id());
                                // The message counts as the user's own when the sender id ends
                                // with the room's access token.
                                chatData.setMy(data.getSender_id().endsWith(roomInfo.getPaas_access_token()));
                                sendMessage(data.getService_type(), "service_im", chatData);
                                break;
                            }
                        }
                        break;
                    }
                    // Join and leave events marked hide "1" are dropped. The others are reduced to
                    // a small JSON object with time, id, and, when context exists, name and
                    // avatar.
                    case "service_online": {
                        //在线用户进入，离开
                        if (Objects.equals(dataJson.optString("hide"), "1")) {
                            return;
                        }
                        // A fresh JSONObject is built so listers see one fixed set of keys
                        // whatever the raw payload holds.
                        JSONObject dataTemp = new JSONObject();
                        dataTemp.put("time", data.getDate_time());
                        dataTemp.put("id", data.getSender_id());
                        if (extension != null) {
                            if (!TextUtils.isEmpty(extension.optString("nickname"))) {
                                dataTemp.put("name", extension.optString("nickname"));
                            } else {
                                dataTemp.put("name", extension.optString("nick_name"));
                            }
                            dataTemp.put("avatar", extension.optString("avatar"));
                        }
                        sendMessage(data.getService_type(), dataType, dataTemp);
                        break;
                    }
                    // Custom broadcasts carry free-form data, so the whole data string becomes the
                    // text content instead of being read as JSON fields.
                    case "service_custom": {
                        VssMessageChatData chatData = new VssMessageChatData();
                        if (extension != null) {
                            chatData.setAvatar(extension.optString("avatar"));
                            chatData.setRoom_id(extension.optString("room_id"));
                            if (!TextUtils.isEmpty(extension.optString("nickname"))) {
                                chatData.setNickname(extension.optString("nickname"));
                            } else {
                                chatData.setNickname(extension.optString("nick_name"));
                            }
                        }
                        chatData.setTime(data.getDate_time());
                        // Custom broadcasts are always shown as text and tagged with the event
                        // "custom_broadcast" so listers can tell them apart from normal chat.
                        chatData.setType("text");
                        chatData.event = "custom_broadcast";
                        chatData.setText_content(data.getData());
                        chatData.setUserId(data.getSender_id());
                        chatData.setMy(data.getSender_id().endsWith(roomInfo.getPaas_access_token()));
                        sendMessage(data.getService_type(), "service_custom", chatData);
                        break;
                    }
                    // Room events are split by inner type: targeted control events, lottery, Q&A,
                    // questionnaire, sign-in and announcements each get their own handling.
                    case "service_room": {
                        switch (dataType) {
                            // These eight types all fall through to one check: they reach listers
                            // only when target_id is present and equals this user's third-party
                            // id, and the raw message info is the payload.
                            case "room_kickout":
                            case "vrtc_mute":
                            case "vrtc_disconnect_success":
                            case "vrtc_connect_agree":
                                //判断当前人是移出人
                            case "vrtc_connect_invite":
                            case "vrtc_frames_forbid":
                            case "vrtc_frames_display":
                            case "vrtc_mute_cancel":
                                String target_id = dataJson.optString("target_id");
                                if (!TextUtils.isEmpty(target_id)) {
                                    if (TextUtils.equals(target_id, roomInfo.getThird_party_user_id())) {
                                        sendMessage(data.getService_type(), dataType, data);
                                    }
                                }
                                break;
                            // Lottery messages go through dealLottery so that each winner can be
                            // marked as this user or not.
                            case "lottery_push":
                            case "lottery_result_notice":
                                dealLottery(data, dataType);
                                break;
                            // Q&A creation and commit payloads are parsed directly into
                            // VssMessageQuestionData.
                            case "question_answer_create":
                            case "question_answer_commit":
                                dealData(data, dataType, VssMessageQuestionData.class);
                                break;
                            // Only the questionnaire id is forwarded, wrapped in a new JSON
                            // object.
                            case "questionnaire_push": {
                                String questionnaire_id = dataJson.optString("questionnaire_id");
                                JSONObject dataTemp = new JSONObject();
                                dataTemp.put("questionnaire_id", questionnaire_id);
                                sendMessage(data.getService_type(), dataType, dataTemp);
                                break;
                            }
                            case "sign_in_push":
                                dealData(data, dataType, VssMessageSignData.class);
                                break;
                            // Opening Q&A shares the announcement data class with room
                            // announcements.
                            case "question_answer_open":
                            case "room_announcement":
                                dealData(data, dataType, VssMessageAnnouncementData.class);
                                break;
                            // Unrecognised room event types pass through with the raw message info
                            // so listers can still handle them.
                            default:
                                sendMessage(data.getService_type(), dataType, data);
                                break;
                        }
                        break;
                    }
                    default: {
                        sendMessage(data.getService_type(), dataType, data);
                        break;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Parses the data string into the given class with fastjson and forwards the result only
         * when parsing yields a non-null object.
         */
        private void dealData(ResponseImMessageInfo data, String dataType, Class clzz) {
            Object obj = JSON.parseObject(data.getData(), clzz);
            if (obj != null) {
                sendMessage(data.getService_type(), dataType, obj);
            }
        }

        /**
         * Marks each winner's self flag by comparing its lottery user id with roomInfo's
         * third-party user id. The data is forwarded even when there are no winners.
         */
        private void dealLottery(ResponseImMessageInfo dataInfo, String dataType) {
            VssMessageLotteryData data = JSON.parseObject(dataInfo.getData(), VssMessageLotteryData.class);
            if (data != null) {
                List<VssMessageLotteryData.LotteryWinnersBean> list = data.getLottery_winners();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        VssMessageLotteryData.LotteryWinnersBean bean = list.get(i);
                        // The flag is set in both branches, so every winner ends with an explicit
                        // true or false and no value from parsing is left in place.
                        if (bean.getLottery_user_id().equals(roomInfo.getThird_party_user_id())) {
                            bean.setSelf(true);
                        } else {
                            bean.setSelf(false);
                        }
                    }
                }
                sendMessage(dataInfo.getService_type(), dataType, data);
            }
        }
    }

    /**
     * Listers can be registered before entering the room, as the map exists from construction; a
     * later call with the same message type replaces the earlier lister.
     */
    @Override
    public void setVssMessageLister(String messageType, IVssMessageLister lister) {
        messageListerMap.put(messageType, lister);
    }
}
