/*
 * Holds the room logic shared by the live and playback presenters. A subclass builds its player
 * and calls enterRoom. Once the room token is stored in accessToken, it receives onRoomEntered.
 * From then on, room messages arrive through MainThreadLister and are routed by onRoomMessage to
 * the chat lists, dialogs and watchView. Requests for reward users, coin balance, reward totals
 * and rewarding go through Rx subscriptions collected in mSubscriptions, while room and RTC
 * actions use the SDK's CallBack interface. detachModel must be called when the page goes away, to
 * cancel the subscriptions and the hand timer and to leave both rooms.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.chat.ChatContract;
import com.galmetra.android.defaults.live.uilibs.chat.MessageChatData;
import com.galmetra.android.defaults.live.uilibs.util.ChatStringUtils;
import com.galmetra.android.defaults.live.uilibs.util.emoji.InputUser;
import com.galmetra.android.defaults.live.util.LiveLotteryBingoDialog;
import com.galmetra.android.defaults.live.util.LiveLotteryDoingDialog;
import com.galmetra.android.defaults.live.util.LiveLotteryNoBingoDialog;
import com.galmetra.android.defaults.live.util.LiveRewardFailDialog;
import com.galmetra.android.defaults.live.util.LiveRewardSuccessDialog;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.pelvador.business.ChatServer;
import com.pelvador.business.data.Survey;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.MessageData;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.data.VssMessageAnnouncementData;
import pelvador.com.vss.data.VssMessageChatData;
import pelvador.com.vss.data.VssMessageLotteryData;
import pelvador.com.vss.data.VssMessageQuestionData;
import pelvador.com.vss.data.VssMessageSignData;
import pelvador.com.vss.module.lottery.VssLotteryManger;
import pelvador.com.vss.module.room.VssRoomManger;
import pelvador.com.vss.module.room.callback.IVssMessageLister;
import pelvador.com.vss.module.rtc.VssRtcManger;
import pelvador.com.vss.utils.sp.PreferenceManager;
import pelvador.com.vss.utils.sp.SharePreferenceUtils;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * 观看直播与观看回放共用的部分：进入直播间（房间模块）收发聊天与房间消息（签到、公告、抽奖、上麦邀请、问答），
 * 举手、签到、问卷，以及打赏（打赏对象、余额、打赏总数）
 */
abstract class WatchRoomPresenter implements ChatContract.ChatPresenter, WatchContract.WatchPresenter {
    /** 举手后等待主播应答的秒数 */
    private static final int HAND_WAIT_SECONDS = 30;

    /** 当前用户的光华币余额（getUserStatisticsNew 取回后更新） */
    public int totalCoin;

    /**
     * Shared with subclasses: both players read watchView and param, and chatView gets every chat
     * and presence message.
     */
    protected final WatchContract.WatchView watchView;
    protected final ChatContract.ChatView chatView;
    protected final Param param;
    /** 房间的 paas 令牌，进入房间后用于播放 */
    protected String accessToken;
    /**
     * Null in playback; every use is guarded.
     */
    private final ChatContract.ChatView landscapeChatView;
    private final ChatContract.ChatView questionView;
    /**
     * Holds every Rx request started here, so detachModel can cancel them together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Used to move room messages onto the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until listUserByRoomId delivers; showReward treats null and empty the same way.
     */
    private List<OpenPelvaDorUser> mRewardUsers;
    /**
     * At most one wait countdown exists, because a new raise-hand cancels the previous one.
     */
    private CountDownTimer mHandTimer;

    /**
     * 横屏聊天与问答列表只在观看直播时有（回放传 null）
     */
    WatchRoomPresenter(WatchContract.WatchView watchView, ChatContract.ChatView chatView,
                       ChatContract.ChatView landscapeChatView, ChatContract.ChatView questionView, Param param) {
        this.watchView = watchView;
        this.chatView = chatView;
        this.landscapeChatView = landscapeChatView;
        this.questionView = questionView;
        this.param = param;
        // Each view gets this same presenter, so one instance answers chat, question and page
        // actions.
        watchView.setPresenter(this);
        chatView.setPresenter(this);
        if (landscapeChatView != null) {
            landscapeChatView.setPresenter(this);
        }
        if (questionView != null) {
            questionView.setPresenter(this);
        }
    }

    /** 进入房间后开始播放 */
    protected abstract void onRoomEntered();

    /** 显示该直播收到的打赏总数 */
    protected abstract void showRewardTotal(String total);

    /**
     * 用保存的房间令牌进入直播间，收听聊天、上下线与房间消息
     */
    protected void enterRoom() {
        // The preference store is initialised with the activity before the saved room token is
        // read from it.
        PreferenceManager.init(watchView.getActivity());
        VssRoomManger.getInstance().enterRoom(SharePreferenceUtils.getVssToken(), param.watchId,
                new CallBack<ResponseRoomInfo>() {
                    @Override
                    public void onSuccess(ResponseRoomInfo data) {
                        // The token is stored before onRoomEntered, because the subclasses use it
                        // there to start playing.
                        accessToken = data.getPaas_access_token();
                        VssRoomManger room = VssRoomManger.getInstance();
                        // The chat, presence and room channels each get their own lister, and all
                        // of them end in onRoomMessage on the main thread.
                        room.setVssMessageLister(new MainThreadLister(), "service_im");
                        room.setVssMessageLister(new MainThreadLister(), "service_online");
                        room.setVssMessageLister(new MainThreadLister(), "service_room");
                        // The raise-hand control is shown only when watch_type is 1.
                        watchView.isShowHand(param.watch_type == 1);
                        onRoomEntered();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On failure onRoomEntered is not called, so no playback starts and
                        // accessToken keeps its previous value.
                        watchView.showToast(errorMsg);
                    }
                });
    }

    /** 房间消息可能来自后台线程，转到主线程处理 */
    private class MainThreadLister implements IVssMessageLister {
        @Override
        public void onMessage(final MessageData msg) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRoomMessage(msg);
                }
            });
        }
    }

    /**
     * Called on the main thread through MainThreadLister, so it may show dialogs and touch views
     * directly.
     */
    void onRoomMessage(MessageData msg) {
        // The lottery_push type is checked first, whatever the data. After that, the data class
        // picks the branch. Only data of none of those classes falls through to the type checks
        // for invites and chat permissions.
        if ("lottery_push".equals(msg.type)) {
            new LiveLotteryDoingDialog(watchView.getActivity()).show();
        } else if (msg.data instanceof VssMessageChatData) {
            VssMessageChatData chat = (VssMessageChatData) msg.data;
            MessageChatData data = new MessageChatData();
            data.event = "msg";
            data.setUserId(chat.getUserId());
            data.setNickname(chat.getNickname());
            data.setAvatar(chat.getAvatar());
            data.setText_content(chat.getText_content());
            data.setTime(chat.getTime());
            notifyChat(data);
            // Every incoming chat message raises the chat unread notice.
            watchView.showChatReaNotice(true);
        } else if (msg.data instanceof JSONObject) {
            onJsonMessage(msg.type, (JSONObject) msg.data);
        } else if (msg.data instanceof VssMessageSignData) {
            VssMessageSignData sign = (VssMessageSignData) msg.data;
            watchView.showSignIn(sign.getSign_id(), sign.getSign_show_time());
        } else if (msg.data instanceof VssMessageAnnouncementData) {
            watchView.showNotice(((VssMessageAnnouncementData) msg.data).getContent());
        } else if (msg.data instanceof VssMessageQuestionData) {
            // In playback questionView is null, so questions are dropped.
            if (questionView != null) {
                questionView.notifyDataChangedQe(toChatInfo((VssMessageQuestionData) msg.data));
            }
        } else if (msg.data instanceof VssMessageLotteryData) {
            showLotteryResult((VssMessageLotteryData) msg.data);
        } else if ("vrtc_connect_invite".equals(msg.type)) {
            watchView.showInvited();
        } else if ("disable".equals(msg.type) || "disable_all".equals(msg.type)) {
            watchView.showToast(R.string.live_chat_disabled);
        } else if ("permit".equals(msg.type) || "permit_all".equals(msg.type)) {
            watchView.showToast(R.string.live_chat_permitted);
        }
    }

    /** 上下线消息：{time, id, name, avatar}；离开的类型为 Leave */
    private void onJsonMessage(String type, JSONObject json) {
        // Presence JSON without a name is ignored.
        if (!json.has("name")) {
            return;
        }
        MessageChatData data = new MessageChatData();
        // Any type other than Leave counts as a join, so an unknown type that has a name shows as
        // online.
        data.event = "Leave".equals(type) ? "offline" : "online";
        data.setUserId(json.optString("id"));
        data.setNickname(json.optString("name"));
        data.setAvatar(json.optString("avatar"));
        data.setTime(json.optString("time"));
        notifyChat(data);
        // Only joins show the online notice; leaves go to the chat lists alone.
        if ("online".equals(data.event)) {
            watchView.showOnlineNotice(watchView.getActivity().getString(R.string.live_online_notice,
                    data.getNickname()));
        }
    }

    private void notifyChat(MessageChatData data) {
        // Both chat lists get the same MessageChatData instance.
        chatView.notifyDataChangedChat(data);
        if (landscapeChatView != null) {
            landscapeChatView.notifyDataChangedChat(data);
        }
    }

    /**
     * Wraps the question in a ChatInfo that carries only questionData.
     */
    private static ChatServer.ChatInfo toChatInfo(VssMessageQuestionData question) {
        ChatServer.ChatInfo info = new ChatServer.ChatInfo();
        info.questionData = toQuestionData(question);
        return info;
    }

    /**
     * Recursive: a question's answer is converted the same way and nested under answer, and the
     * chain ends at the first null answer.
     */
    private static ChatServer.ChatInfo.QuestionData toQuestionData(VssMessageQuestionData question) {
        ChatServer.ChatInfo.QuestionData data = new ChatServer.ChatInfo.QuestionData();
        data.nick_name = question.getNick_name();
        data.content = question.getContent();
        data.created_at = question.getCreated_at();
        if (question.getAnswer() != null) {
            data.answer = toQuestionData(question.getAnswer());
        }
        return data;
    }

    /** 中奖人里有当前用户时请其填写领奖信息，否则提示未中奖 */
    private void showLotteryResult(final VssMessageLotteryData lottery) {
        boolean bingo = false;
        // A null winners list counts as no win.
        if (lottery.getLottery_winners() != null) {
            for (VssMessageLotteryData.LotteryWinnersBean winner : lottery.getLottery_winners()) {
                // One winner marked isSelf is enough, though the loop still visits every winner.
                bingo |= winner.isSelf();
            }
        }
        if (!bingo) {
            new LiveLotteryNoBingoDialog(watchView.getActivity()).show();
            return;
        }
        LiveLotteryBingoDialog dialog = new LiveLotteryBingoDialog(watchView.getActivity());
        // The listener keeps the lottery, so its id is available when the user submits.
        dialog.setOnSubmitClickListener(new LiveLotteryBingoDialog.OnSubmitClickListener() {
            @Override
            public void onClick(String name, String mobile) {
                // The claim is sent with the entered name and mobile; success is silent and only
                // errors show a toast.
                VssLotteryManger.getInstance().lotteryAward(lottery.getLottery_id(), name, mobile, null,
                        new ToastCallBack());
            }
        });
        dialog.show();
    }

    /** 接口失败时提示错误信息 */
    private class ToastCallBack implements CallBack<Object> {
        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            watchView.showToast(errorMsg);
        }
    }

    protected int changeScreenOri(int orientation) {
        // Details show only in portrait: LANDSCAPE passes false and PORTRAIT passes true.
        watchView.setShowDetail(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return orientation;
    }

    /**
     * 取直播间的主播/嘉宾，打赏时从中选择打赏对象
     */
    public void listUserByRoomId(String roomId, String corpCode, final android.app.Activity activity) {
        // The result replaces mRewardUsers each time. Errors show the cause text from
        // ThrowableUtil and leave the previous list in place.
        mSubscriptions.add(ServiceManager.getService(PelvaDorLiveService.class).listUserByRoomId(roomId, corpCode)
                .compose(RxJavaUtil.<List<OpenPelvaDorUser>>applySchedulersAndHandleError())
                .subscribe(new Observer<List<OpenPelvaDorUser>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        watchView.showToast(ThrowableUtil.throwableToAppErrorInfo(e).getCause());
                    }

                    @Override
                    public void onNext(List<OpenPelvaDorUser> users) {
                        mRewardUsers = users;
                    }
                }));
    }

    /** 取当前用户的光华币余额 */
    public void getUserStatisticsNew() {
        // Errors are ignored, so totalCoin keeps its last value, which is 0 before the first
        // success.
        mSubscriptions.add(ServiceManager.getService(PelvaDorLiveService.class).getUserStatisticsNew(MainApplication.getUserId_2())
                .compose(RxJavaUtil.<UserStatistics>applySchedulersAndHandleError())
                .subscribe(new Observer<UserStatistics>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserStatistics statistics) {
                        totalCoin = statistics.getCoinAmount();
                    }
                }));
    }

    @Override
    public void sendTotalCoin(String activityId, String corpCode) {
        // The amount reaches the subclass as text, for example 120 becomes "120" for the reward
        // counter; errors are ignored.
        mSubscriptions.add(ServiceManager.getService(PelvaDorLiveService.class).getTipAmount(activityId, corpCode)
                .compose(RxJavaUtil.<Integer>applySchedulersAndHandleError())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer amount) {
                        showRewardTotal(String.valueOf(amount));
                    }
                }));
    }

    /**
     * 打赏：成功后提示成功、在聊天里发出打赏消息并刷新余额，失败提示失败
     */
    public void rewardLive(final Context context, String fromUserId, String toUserId, String activityId,
                           final int amount, String corpCode, final String fromUserName, final String toUserName) {
        // fromUserName is sent with the reward and reused in the chat text, while toUserName is
        // used only in the chat text.
        mSubscriptions.add(ServiceManager.getService(PelvaDorLiveService.class)
                .rewardLive(fromUserId, toUserId, activityId, amount, corpCode, fromUserName)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        new LiveRewardFailDialog(context).show();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // A false or null result shows the same failure dialog as a network error.
                        if (Boolean.TRUE.equals(success)) {
                            new LiveRewardSuccessDialog(context).show();
                            // The reward announcement is sent as an ordinary text chat, and then
                            // the balance is read again.
                            sendChat(ChatStringUtils.getRewardString(fromUserName, toUserName, amount));
                            getUserStatisticsNew();
                        } else {
                            new LiveRewardFailDialog(context).show();
                        }
                    }
                }));
    }

    @Override
    public void showReward() {
        // Null means the user list has not arrived or its request failed; empty means the list
        // came back with no users.
        if (mRewardUsers == null || mRewardUsers.isEmpty()) {
            watchView.showToast(R.string.live_reward_no_user);
        } else {
            watchView.showRewardDialog(mRewardUsers);
        }
    }

    @Override
    public void showChatView(boolean needTrans, InputUser inputUser, int limitNo) {
        watchView.showChatView(needTrans, inputUser, limitNo);
    }

    @Override
    public void showSurvey(String url, String customConfig) {
        watchView.showSurvey(url, customConfig);
    }

    @Override
    public void sendChat(String text) {
        // Chats and questions take the same path and differ only in the message type sent.
        sendChatMessage(text, "text");
    }

    @Override
    public void sendQuestion(String content) {
        sendChatMessage(content, "question");
    }

    /** 发出聊天区的消息（聊天或提问），失败时在聊天区提示 */
    private void sendChatMessage(String content, String type) {
        VssRoomManger.getInstance().sendMsg(content, type, new CallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Send errors show in the chat view rather than on the page.
                chatView.showToast(errorMsg);
            }
        });
    }

    /** 问答只来自房间消息，没有可再加载的历史 */
    @Override
    public void onFreshData() {
    }

    /** 登录回来后重新进入房间 */
    @Override
    public void onLoginReturn() {
        // A new enterRoom also registers fresh listers and calls onRoomEntered again, which
        // restarts playback in the subclass.
        enterRoom();
    }

    /**
     * 举手（申请上麦），申请发出后按秒显示等待时间
     */
    @Override
    public void onRaiseHand() {
        // The countdown starts only after the apply request succeeds; on error, only a toast
        // shows.
        VssRtcManger.getInstance(watchView.getActivity()).apply(new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mHandTimer != null) {
                    mHandTimer.cancel();
                }
                // Runs for HAND_WAIT_SECONDS * 1000 = 30000 ms, ticking once a second.
                mHandTimer = new CountDownTimer(HAND_WAIT_SECONDS * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up so the first tick shows 30 rather than 29: for example, 29998
                        // ms left gives ceil(29.998) = 30.
                        watchView.refreshHand((int) Math.ceil(millisUntilFinished / 1000.0));
                    }

                    @Override
                    public void onFinish() {
                        // 0 tells the view the wait has ended.
                        watchView.refreshHand(0);
                    }
                }.start();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                watchView.showToast(errorMsg);
            }
        });
    }

    @Override
    public void replyInvite(int type) {
        VssRtcManger rtc = VssRtcManger.getInstance(watchView.getActivity());
        // Only 1 accepts; 2 or any other value rejects.
        if (type == 1) {
            rtc.agreeInvite(new ToastCallBack());
        } else {
            rtc.rejectInvite(new ToastCallBack());
        }
    }

    /**
     * 签到：作为房间自定义消息 {type: sign_in, sign_id} 发出，成功后关闭签到框
     */
    @Override
    public void signIn(String signId) {
        sendCustomMessage("sign_in", "sign_id", signId, new Runnable() {
            @Override
            public void run() {
                watchView.dismissSignIn();
            }
        });
    }

    /**
     * 提交问卷：作为房间自定义消息 {type: survey_answer, answer} 发出，成功后关闭问卷
     */
    @Override
    public void submitSurvey(Survey survey, String answer) {
        sendCustomMessage("survey_answer", "answer", answer, new Runnable() {
            @Override
            public void run() {
                watchView.dismissSurvey();
            }
        });
    }

    /** 发出房间自定义消息 {type, key: value}，成功后执行 onSent，失败时提示 */
    private void sendCustomMessage(String type, String key, String value, final Runnable onSent) {
        // The JSON is built by hand as {type, key: value}. A JSONException is only printed, and
        // the message is still sent with whatever was put.
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VssRoomManger.getInstance().sendMsg(json.toString(), "service_custom", new CallBack() {
            @Override
            public void onSuccess(Object data) {
                // The dialog closes only once the server has accepted the message.
                onSent.run();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                watchView.showToast(errorMsg);
            }
        });
    }

    /** 页面销毁：取消请求与计时，离开房间 */
    public void detachModel() {
        // An unsubscribed CompositeSubscription unsubscribes anything added later right away, so
        // this presenter cannot start new requests after detaching.
        mSubscriptions.unsubscribe();
        if (mHandTimer != null) {
            mHandTimer.cancel();
        }
        // Leaves both the message room and the RTC session.
        VssRoomManger.leaveRoom();
        VssRtcManger.leaveRoom();
    }
}
