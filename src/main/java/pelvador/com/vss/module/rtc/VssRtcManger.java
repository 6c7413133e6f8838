/*
 * Runs the interactive (co-host) side of a live room. A process-wide singleton wraps one
 * VHInteractive engine, passes its room and message events to one registered IVssRtcLister, and
 * reports matching state changes to the server as HTTP calls. Joining goes from speak() to
 * VHInteractive.init, then local stream creation and enterRoom; after that VssRoomCallback
 * subscribes to remote streams, publishes when an invite is available, and reports the publish to
 * the server. Every server call builds its parameter map with getDefaultParam, adds its own
 * fields, and runs through the same result and scheduler chain before calling back. The engine,
 * local stream, listener and singleton are static and shared by all callers. getInstance must run
 * before speak, and leaveRoom clears the singleton and engine but leaves the listener and last
 * local stream in place.
 */
package pelvador.com.vss.module.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.ilss.VHInteractive;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.ResponseGetUserStateList;
import pelvador.com.vss.data.ResponseUserStatus;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

/**
 * getDefaultParam, addSubscribe, dealError, roomInfo, roomId and vssToken are not declared here,
 * so they come from the BasePresenter side. roomInfo, roomId and vssToken must be static, because
 * the static nested VssRoomCallback reads them without an instance.
 */
public class VssRtcManger extends BasePresenter {
    /**
     * Set by getInstance and nulled by leaveRoom. Callers that keep an old reference after
     * leaveRoom hold an object whose engine has been released.
     */
    private static volatile VssRtcManger instance;
    /**
     * Only setRtvLister sets it, and only with a non-null value; nothing in this class clears it.
     * A listener registered before leaveRoom therefore keeps receiving events from the next
     * engine.
     */
    private static IVssRtcLister iVssRtcLister;
    /**
     * Holds the stream from the most recent successful speak init. leaveRoom does not clear it, so
     * getLocalStream can still return it afterwards.
     */
    private static Stream localStream;
    /**
     * Non-null from the getInstance call that builds the singleton until leaveRoom. Callbacks and
     * noSpeak check it for null because events can arrive outside that window.
     */
    protected static VHInteractive pelvadorRTC;
    private static String TAG = "VssRtcManger";

    public static VssRtcManger getInstance(Context context) {
        // A missing roomInfo is only logged and creation goes on. Later server calls and speak
        // dereference roomInfo, so they are the ones that fail.
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        // Double-checked locking. The outer check skips the lock once the instance exists; the
        // inner check stops two threads that both passed the outer check from building two
        // engines. The context is used only on the creating call; later calls ignore it.
        if (instance == null) {
            synchronized (VssRtcManger.class) {
                if (instance == null) {
                    // The instance is published before pelvadorRTC is built. Because the field is
                    // volatile, another thread can see it with pelvadorRTC still null, which the null
                    // checks elsewhere tolerate.
                    instance = new VssRtcManger();
                    // Room events go to the static nested VssRoomCallback, which works only from
                    // static state and the current singleton, never from a captured instance.
                    pelvadorRTC = new VHInteractive(context, new VssRoomCallback());
                    // Looks up the listener at event time, so messages arriving before
                    // setRtvLister are dropped. onMessage and onRefreshMembers are forwarded;
                    // onRefreshMemberState is only logged.
                    pelvadorRTC.setOnMessageListener(new VHInteractive.OnMessageListener() {
                        @Override
                        public void onMessage(org.json.JSONObject message) {
                            Log.e(TAG, "onMessage     " + message);
                            if (iVssRtcLister != null) {
                                iVssRtcLister.onMessage(message);
                            }
                        }

                        @Override
                        public void onRefreshMemberState() {
                            Log.e(TAG, "onRefreshMemberState     ");
                        }

                        @Override
                        public void onRefreshMembers(org.json.JSONObject message) {
                            Log.e(TAG, "onRefreshMembers     " + message);
                            if (iVssRtcLister != null) {
                                iVssRtcLister.onRefreshMembers(message);
                            }
                        }
                    });
                }
            }
        }
        return instance;
    }

    /**
     * 创建流
     */
    private static void initLocalStream(JSONObject options, String attribute) {
        // Needs a non-null engine. It is only called from speak's init success callback, which
        // runs after speak's null check, and each call replaces the previous stream.
        localStream = pelvadorRTC.createLocalStream(options, attribute);
    }

    /**
     * 注销
     */
    public static void leaveRoom() {
        // A second leaveRoom, or one before any getInstance, returns here because the engine is
        // already null.
        if (pelvadorRTC == null) {
            return;
        }
        // Detaches all three engine listeners before the unpublish and release steps, so message
        // and connection-change events stop being forwarded during teardown.
        pelvadorRTC.setListener(null);
        pelvadorRTC.setOnConnectChangedListener(null);
        pelvadorRTC.setOnMessageListener(null);
        // Runs before the instance is cleared, because nospeak() reaches the server through
        // instance. It dereferences instance without a null check, so this line needs a non-null
        // singleton whenever pelvadorRTC is non-null.
        instance.noSpeak();
        if (instance != null) {
            instance = null;
        }
        // A release failure is only logged. pelvadorRTC is still set to null afterwards, so a later
        // getInstance builds a fresh VHInteractive.
        try {
            pelvadorRTC.release();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        pelvadorRTC = null;
    }

    /**
     * 设置推流配置
     */
    public void setDevice(String status, String type, CallBack callBack) {
        // Passes null instead of vssToken as the token, as sendNotice does. Success reports no
        // payload, and callBack must be non-null because both consumers call it without a check.
        HashMap<String, String> request = getDefaultParam(null, roomId, 2);
        request.put("status", status);
        request.put("type", type);
        // handleResult turns the response into the value or error the consumers receive, and
        // applySchedulers sets the threads. Every server method here uses this chain, so their
        // error handling all meets in dealError, and the subscription is handed to addSubscribe.
        addSubscribe(ApiFactory.getApiSingleton().setDevice(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 获取本地流
     */
    public static Stream getLocalStream() {
        // Only logs when empty. Before the first successful speak init, callers get null back and
        // must check it themselves.
        if (localStream == null) {
            Log.e(TAG, "localStream is empty");
        }
        return localStream;
    }

    /**
     * 设置监听
     */
    public void setRtvLister(IVssRtcLister iRtvLister) {
        // A null argument is ignored and the previous listener stays registered, so this method
        // cannot unregister one.
        if (iRtvLister != null) {
            iVssRtcLister = iRtvLister;
        } else {
            Log.e(TAG, "lister empty");
        }
    }

    /**
     * 设备状态改变/视频流状态改变
     */
    public void setDeviceStatus(String device, String status, CallBack callBack) {
        // receive_account_id is filled from roomInfo's third-party user id, not from a caller
        // argument. device and status are sent exactly as given.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 5);
        request.put("device", device);
        request.put("status", status);
        request.put("receive_account_id", roomInfo.getThird_party_user_id());
        addSubscribe(ApiFactory.getApiSingleton().setDeviceStatus(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 推流
     */
    public void setStream(String layout, String definition, CallBack callBack) {
        // layout and definition are passed through without checks. Any rejection comes back from
        // the server through dealError.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("layout", layout);
        request.put("definition", definition);
        addSubscribe(ApiFactory.getApiSingleton().setStream(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 申请上麦
     */
    public void apply(CallBack callBack) {
        // Sends only the default parameters. The server identifies the requester from the token
        // and room id that getDefaultParam supplies.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 2);
        addSubscribe(ApiFactory.getApiSingleton().apply(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 拒绝邀请
     */
    public void rejectInvite(CallBack callBack) {
        // account_id and receive_account_id come from two different ids in roomInfo. The first is
        // the third-party user id; the second is the numeric account id, turned into a string with
        // String.valueOf.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("account_id", roomInfo.getThird_party_user_id());
        request.put("receive_account_id", String.valueOf(roomInfo.getAccount_id()));
        addSubscribe(ApiFactory.getApiSingleton().rejectInvite(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 取消申请上麦
     */
    public void cancelApply(CallBack callBack) {
        // account_id is the current user's third-party id, the same value rejectInvite sends under
        // that key.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 3);
        request.put("account_id", roomInfo.getThird_party_user_id());
        addSubscribe(ApiFactory.getApiSingleton().cancelApply(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 同意邀请
     */
    public void agreeInvite(CallBack callBack) {
        // Uses the numeric account id as receive_account_id, like rejectInvite, but sends no
        // account_id field.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("receive_account_id", String.valueOf(roomInfo.getAccount_id()));
        addSubscribe(ApiFactory.getApiSingleton().agreeInvite(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 下麦
     */
    public void noSpeak() {
        // Both steps happen only when the engine exists and isInviteAvailable() is true; otherwise
        // no unpublish happens and the server is not told. The local unpublish comes first, then
        // the server report.
        if (pelvadorRTC != null && pelvadorRTC.isInviteAvailable()) {
            pelvadorRTC.unpublish();
            nospeak();
        }
    }

    /**
     * 下麦
     *
     */
    private void nospeak() {
        // receive_account_id is the current user's third-party id. Success is ignored and no
        // caller callback exists, so a failure goes only where dealError sends it.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 3);
        request.put("receive_account_id", roomInfo.getThird_party_user_id());
        addSubscribe(ApiFactory.getApiSingleton().nospeak(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Goes through this object rather than the static instance, which leaveRoom
                        // may already have nulled by the time the error arrives.
                        dealError(e, new CallBack() {
                            @Override
                            public void onSuccess(Object object) {

                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        }, TAG + "   nospeak");
                    }
                }));
    }

    /**
     * 上麦
     */
    public void speak(JSONObject options, String attribute, CallBack callBack) {
        // A null engine means getInstance was never called or leaveRoom has run. The caller gets
        // code -1 and nothing is initialised.
        if (pelvadorRTC == null) {
            Log.e(TAG, " speak data error");
            callBack.onError(-1, " speak data error");
            return;
        }
        // Rejects a null options object, and a null or empty attribute, with code -1 before any
        // engine call.
        if (options == null || TextUtils.isEmpty(attribute)) {
            Log.e(TAG, " attribute or option is empty");
            callBack.onError(-1, " attribute or option is empty");
            return;
        }
        // Everything after this waits for init, which uses the room's interactive id and PaaS
        // access token. On failure, no stream is created and enterRoom is not called.
        pelvadorRTC.init(roomInfo.getInav_id(), roomInfo.getPaas_access_token(), new VHInteractive.InitCallback() {
            @Override
            public void onSuccess() {
                // The local stream is created before enterRoom, so getLocalStream returns it from
                // this point on.
                initLocalStream(options, attribute);
                JSONObject join = new JSONObject();
                try {
                    // join_uid and join_uname both get the third-party user id; join_role gets the
                    // role name.
                    join.put("join_uid", roomInfo.getThird_party_user_id());
                    join.put("join_uname", roomInfo.getThird_party_user_id());
                    join.put("join_role", roomInfo.getRole_name());
                } catch (JSONException e) {
                    // A JSONException is only printed. enterRoom still runs with whatever fields
                    // were already put into the join object.
                    e.printStackTrace();
                }
                // Success is reported once enterRoom has been called, not once the room is
                // connected. The connection result arrives later through onDidChangeStatus and
                // onDidConnect.
                pelvadorRTC.enterRoom(join.toString());
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int i, String s) {
                // Passes the engine's failure code and message to the caller unchanged.
                Log.e(TAG, s);
                callBack.onError(i, s);
            }
        });
    }

    /**
     * 发送公告
     */
    public void sendNotice(String content, CallBack callBack) {
        // Uses a null token like setDevice. The content is sent without length or emptiness
        // checks.
        HashMap<String, String> request = getDefaultParam(null, roomId, 2);
        request.put("content", content);
        addSubscribe(ApiFactory.getApiSingleton().sendNotice(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 同意申请
     */
    public void agreeApply(CallBack callBack) {
        // receive_join_id is the current user's own third-party id, unlike setKicked or invite,
        // where the caller supplies the receiver.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 3);
        request.put("receive_join_id", roomInfo.getThird_party_user_id());
        addSubscribe(ApiFactory.getApiSingleton().agreeApply(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 查询用户当前状态
     */
    public void getUserStatus(CallBack callBack) {
        // Unlike the String-returning calls, which report null, the ResponseUserStatus from the
        // server is passed to the callback as is.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 3);
        request.put("account_id", roomInfo.getThird_party_user_id());
        addSubscribe(ApiFactory.getApiSingleton().getUserStatus(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ResponseUserStatus>() {
                    @Override
                    public void accept(ResponseUserStatus responseGetMessage) {
                        callBack.onSuccess(responseGetMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 禁言列表
     */
    public void getBannedList(String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        // pageSize and page are strings passed straight through. The parsed
        // ResponseGetUserStateList goes to the typed callback.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("pagesize", pageSize);
        request.put("page", page);
        addSubscribe(ApiFactory.getApiSingleton().getBannedList(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ResponseGetUserStateList>() {
                    @Override
                    public void accept(ResponseGetUserStateList responseGetMessage) {
                        callBack.onSuccess(responseGetMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 踢出列表
     */
    public void getKickedList(String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        // Same request and response shape as getBannedList; only the endpoint differs.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("pagesize", pageSize);
        request.put("page", page);
        addSubscribe(ApiFactory.getApiSingleton().getKickedList(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ResponseGetUserStateList>() {
                    @Override
                    public void accept(ResponseGetUserStateList responseGetMessage) {
                        callBack.onSuccess(responseGetMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 获取在线列表
     */
    public void getOnlineList(String nickname, String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        // Adds nickname alongside the paging fields. It is the only list call with an extra
        // filter.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 5);
        request.put("pagesize", pageSize);
        request.put("page", page);
        request.put("nickname", nickname);
        addSubscribe(ApiFactory.getApiSingleton().getOnlineList(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ResponseGetUserStateList>() {
                    @Override
                    public void accept(ResponseGetUserStateList responseGetMessage) {
                        callBack.onSuccess(responseGetMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 特殊权限列表
     */
    public void getSpecialList(String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        // Same paging request and ResponseGetUserStateList result as the banned and kicked lists.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("pagesize", pageSize);
        request.put("page", page);
        addSubscribe(ApiFactory.getApiSingleton().getSpecialList(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ResponseGetUserStateList>() {
                    @Override
                    public void accept(ResponseGetUserStateList responseGetMessage) {
                        callBack.onSuccess(responseGetMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 设置踢人
     */
    public void setKicked(String recevier, String status, CallBack callBack) {
        // The caller supplies the receiver's join id and the status. No check is made against the
        // current user.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("receive_join_id", recevier);
        request.put("status", status);
        addSubscribe(ApiFactory.getApiSingleton().setKicked(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 设置主屏
     */
    public void setMainScreen(String recevier, String joinId, CallBack callBack) {
        // The caller supplies both receive_join_id and join_id; neither is taken from roomInfo.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("receive_join_id", recevier);
        request.put("join_id", joinId);
        addSubscribe(ApiFactory.getApiSingleton().setMainScreen(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 设置文档权限
     */
    public void setDocPermission(String receiveJoinId, String joinId, CallBack callBack) {
        // Same two-id request shape as setMainScreen, sent to the document permission endpoint.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("receive_join_id", receiveJoinId);
        request.put("join_id", joinId);
        addSubscribe(ApiFactory.getApiSingleton().setDocPermission(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 拒绝申请
     */
    public void rejectApply(String receiveJoinId, String joinId, CallBack callBack) {
        // Both ids come from the caller, which makes this a host-side answer rather than one about
        // the current user.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("receive_join_id", receiveJoinId);
        request.put("join_id", joinId);
        addSubscribe(ApiFactory.getApiSingleton().rejectApply(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 设置举手
     */
    public void setHandsup(String status, String joinId, CallBack callBack) {
        // Sends status and join_id only, with no receiver field, unlike the other moderation
        // calls.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("status", status);
        request.put("join_id", joinId);
        addSubscribe(ApiFactory.getApiSingleton().setHandsup(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 邀请上麦
     */
    public void invite(String recevier, String joinId, CallBack callBack) {
        // receive_join_id names the user being invited, and join_id comes from the caller.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("receive_join_id", recevier);
        request.put("join_id", joinId);
        addSubscribe(ApiFactory.getApiSingleton().invite(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 设置禁言
     */
    public void setBanned(String recevier, String status, CallBack callBack) {
        // Same shape as setKicked: the receiver's join id plus a status string.
        HashMap<String, String> request = getDefaultParam(vssToken, roomId, 4);
        request.put("receive_join_id", recevier);
        request.put("status", status);
        addSubscribe(ApiFactory.getApiSingleton().setBanned(HttpManager.getRequestBody(request))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dealError(e, callBack, TAG);
                    }
                }));
    }

    /**
     * 内部回调
     */
    public static class VssRoomCallback implements Room.RoomDelegate {

        /**
         * Mixed-stream notifications are ignored.
         */
        @Override
        public void onStreamMixed(JSONObject jsonObject) {

        }

        @Override
        public void onDidConnect(Room room, JSONObject jsonObject) {
            // Subscribes to every remote stream already present at connect time. Streams that
            // appear later are subscribed in onDidAddStream, and the listener only hears of them
            // after subscription, in onDidSubscribeStream.
            Log.e(TAG, "onDidConnect");
            for (Stream stream : room.getRemoteStreams()) {
                room.subscribe(stream);
            }
            // Uses the same condition as noSpeak, so publishing on connect and unpublishing on
            // leave are gated by the same engine flag.
            if (pelvadorRTC != null && pelvadorRTC.isInviteAvailable()) {
                pelvadorRTC.publish();
            }

        }

        @Override
        public void onDidError(Room room, Room.VHRoomErrorStatus vhRoomErrorStatus, String s) {
            // Removes every current remote stream from the listener. The error status and message
            // only reach the log. With no listener, the early return inside the loop means nothing
            // is removed.
            Log.i(TAG, "onDidError");
            for (Stream stream : room.getRemoteStreams()) {
                if (iVssRtcLister == null) return;
                iVssRtcLister.removeStream(stream);
            }
        }

        @Override
        public void onDidPublishStream(Room room, Stream stream) {
            Log.e(TAG, "onDidPublishStream");
            // A role name of exactly "" skips the server report. A null role name is not equal to
            // "" and does reach speak(), and roomInfo must be non-null here.
            if ("".equals(VssRtcManger.roomInfo.getRole_name())) {
                return;
            }
            speak();
        }

        /**
         * 上麦
         */
        void speak() {
            // Nothing is sent once leaveRoom has cleared the singleton. rtc keeps the instance so
            // the error consumer can still reach dealError if the static field is cleared before
            // the response arrives.
            if (instance == null) return;
            final VssRtcManger rtc = instance;
            HashMap<String, String> request = instance.getDefaultParam(vssToken, roomId, 3);
            // Success is ignored. A failure is handed to dealError with a no-op callback, so
            // nothing in the UI is told the server report failed.
            instance.addSubscribe(ApiFactory.getApiSingleton().speak(HttpManager.getRequestBody(request))
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            rtc.dealError(e, new CallBack() {
                                @Override
                                public void onSuccess(Object object) {

                                }

                                @Override
                                public void onError(int code, String msg) {

                                }
                            }, TAG + "   speak");
                        }
                    }));
        }

        @Override
        public void onDidUnPublishStream(Room room, Stream stream) {
            // Unpublish events are only logged; the listener is not notified and the server is not
            // told.
            Log.e(TAG, "onDidUnPublishStream");
            Log.e(TAG, "onDidPublishStream");
        }

        @Override
        public void onDidSubscribeStream(Room room, Stream stream) {
            // Remote streams reach the listener here, after a subscribe started by onDidConnect or
            // onDidAddStream has completed.
            Log.e(TAG, "onDidSubscribeStream");
            if (iVssRtcLister == null) return;
            iVssRtcLister.addStream(stream);
        }

        @Override
        public void onDidUnSubscribeStream(Room room, Stream stream) {

            // Mirrors onDidSubscribeStream: an unsubscribed stream is removed from the listener.
            Log.i(TAG, "onDidUnSubscribeStream");
            if (iVssRtcLister == null) return;
            iVssRtcLister.removeStream(stream);
        }

        @Override
        public void onDidChangeStatus(Room room, Room.VHRoomStatus vhRoomStatus) {
            // Status changes are dropped while no listener is registered. For example, a lost
            // connection gives VHRoomStatusDisconnected, and the listener receives
            // messageChange(10005).
            if (iVssRtcLister == null) return;
            switch (vhRoomStatus) {
                //未连接|已断开
                case VHRoomStatusDisconnected:
                    iVssRtcLister.messageChange(10005);
                    break;
                case VHRoomStatusError:
                    Log.e(TAG, "VHRoomStatusError");
                    iVssRtcLister.messageChange(10006);
                    break;
                //就绪
                case VHRoomStatusReady:
                    //可以加入房间
                    Log.e(TAG, "VHRoomStatusReady");
                    iVssRtcLister.messageChange(10007);
                    break;
                //已连接|加入房间成功
                case VHRoomStatusConnected:
                    Log.e(TAG, "VHRoomStatusConnected");
                    iVssRtcLister.messageChange(10008);
                    break;
                // Statuses not listed above are ignored and produce no listener call.
                default:
                    break;
            }
        }

        @Override
        public void onDidAddStream(Room room, Stream stream) {
            // Subscribing here starts the path that ends in onDidSubscribeStream, where the
            // listener finally gets the stream.
            Log.i(TAG, "onDidAddStream");
            room.subscribe(stream);
        }

        @Override
        public void onDidRemoveStream(Room room, Stream stream) {
            // Removed streams are passed to the listener whether or not they had been subscribed.
            if (iVssRtcLister == null) return;
            iVssRtcLister.removeStream(stream);
        }

        @Override
        public void onDidUpdateOfStream(Stream stream, JSONObject jsonObject) {
            // Only the stream is forwarded; the JSON update payload is not passed to the listener.
            Log.i(TAG, "onDidUpdateOfStream");
            if (iVssRtcLister == null) return;
            iVssRtcLister.updateStream(stream);
        }

        @Override
        public void onReconnect(int i, int i1) {
            // Reconnect attempts are only logged with their two integer arguments; no listener or
            // server call follows.
            Log.e(TAG, "onReconnect" + i + " i1 " + i1);
        }
    }
}
