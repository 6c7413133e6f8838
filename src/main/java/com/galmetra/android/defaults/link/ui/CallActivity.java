/*
 * Runs one outgoing video call. It reads the call parameters from the launching intent, builds a
 * VideoFragment labelled with the peer's details, registers a listener on the shared Nemo SDK
 * instance and then dials. SDK callbacks are moved to the main thread, through RxJava or
 * runOnUiThread, before they touch the fragment or show toasts. Call-state changes show the
 * fragment, start server-side recording and, for terminal calls, invite the terminal; a disconnect
 * hides the fragment and finishes the activity. A local "link" broadcast can end a one-to-one
 * call, and onDestroy undoes the listener and receiver registrations made in onCreate.
 */
package com.galmetra.android.defaults.link.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.RosterWrapper;
import com.valvirex.sdk.otf.VideoInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.domain.LinkPushDomain;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import rx.Observer;

public class CallActivity extends BaseAppCompatActivity {

    /**
     * Assigned in onCreate before the SDK listener is set, and used by the call-state handler to
     * add, show and hide the video fragment in R.id.content_frame.
     */
    private FragmentManager manager;
    private VideoFragment mVideoFragment;
    private String number;
    private String callMettingPwd;
    /**
     * Every locally stored contact, read once in onCreate and handed to the fragment.
     */
    private List<EimContacts> contactses;
    /**
     * Last network level forwarded to the fragment; because it starts at 0, an initial reading of
     * 0 is never forwarded.
     */
    private int level = 0;
    /**
     * isTerminal and isUser are set in onCreate: isTerminal when the intent carried no contact
     * list, isUser otherwise.
     */
    private boolean isTerminal = false;
    private boolean isUser = false;
    private String terminalid;
    private boolean isFromTerminal;
    private boolean isCallMeeting=false;
    /**
     * Incremented once per video data change in user calls and once per "link" broadcast; the
     * broadcast receiver ends the call only while it is still 0.
     */
    private int i =0;
    private int contentNum = 0;
    private boolean isAnswer = false;
    /**
     * Every participant count reported by roster changes, so a later count of 0 can be compared
     * with earlier counts.
     */
    private HashSet<Integer> hSet = new HashSet<>();
    /**
     * -1 unless the SDK reports that a dual stream is being received; passed with every video data
     * change.
     */
    private int nemoDualStateNum = -1;
    /**
     * Size of the most recent video list, -1 until the first onVideoDataSourceChange; a value of 0
     * closes the meeting on the next roster change.
     */
    private int mVideoInfoSize= -1;

    private String myNumber;
    private String meetingId;
    private String linkName;
    /**
     * Contacts supplied by the launcher; an empty list marks the call as a terminal call.
     */
    private List<EimContacts> mContacts;
    /**
     * Built from mContacts; its first entry supplies the name and face URL shown for the peer.
     */
    private List<UserInfo> userInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is showing the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call);
        StatusBarUtil.setTransparentForImageViewInFragment(this,null);
        linkBroadcastRecieve = new LinkBroadcastRecieve();
        IntentFilter filter = new IntentFilter();
        filter.addAction("link");
        // From API 33 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(linkBroadcastRecieve, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(linkBroadcastRecieve, filter);
        }
        Intent intent = getIntent();
        isFromTerminal = intent.getBooleanExtra("isfromterminal",false);
        number = intent.getStringExtra("linkNumber");
        callMettingPwd = intent.getStringExtra("pwd");
        isCallMeeting = intent.getBooleanExtra("iscallmeeting",false);
        terminalid = intent.getStringExtra("terminalid");
        meetingId = intent.getStringExtra("meetingId");
        myNumber = intent.getStringExtra("myNumber");

        linkName = intent.getStringExtra("linkName");
        isAnswer =intent.getBooleanExtra("callAnswer",false);
        // Unchecked cast of the serialized extra; the emptiness check below decides between
        // terminal and user calls.
        mContacts = (List<EimContacts>) intent.getSerializableExtra("link_contact_list");
        contactses = ContactsLocalDataSource.getAllContacts();
        userInfos = new ArrayList<UserInfo>();
        mVideoFragment = new VideoFragment();

        // With no contacts, the peer is labelled with the linkName extra alone.
        if (ListUtil.isEmptyList(mContacts)){
            isTerminal = true;
            mVideoFragment.setLinkName(linkName);
        }else {
            isUser = true;
           // Copies only the id and the name of each contact into a UserInfo.
           for (EimContacts contacts:mContacts){
               UserInfo userInfo = new UserInfo();
               userInfo.setUserId(contacts.getUserId());
               userInfo.setUserName(contacts.getUserName());
               userInfos.add(userInfo);
           }
            // With several contacts, only the first one labels the call, for example the first
            // name of a two-person list.
            mVideoFragment.setLinkName(userInfos.get(0).getUserName());
            mVideoFragment.setLinkUrl(userInfos.get(0).getFaceUrl());
        }
        mVideoFragment.setIsAnswer(isAnswer);
        mVideoFragment.setAllContacts(contactses);
        // The fragment gets meetingId as both its number and its meeting id.
        mVideoFragment.setNumber(meetingId);
        mVideoFragment.setMeettingId(meetingId);
        mVideoFragment.setMyNumber(myNumber);
        if (ListUtil.isNotEmptyList(mContacts)){
            mVideoFragment.setmContacts(mContacts);
        }

        manager = getFragmentManager();
        // Registered before the makeCall at the end of onCreate, so the state callbacks for this
        // call reach this listener.
        NemoSDK.getInstance().setNemoSDKListener(new NemoSDKListener() {
            @Override
            public void onContentStateChanged(ContentState state) {
                mVideoFragment.onContentStateChanged(state);
            }

            @Override
            public void onNewContentReceive(Bitmap bitmap) {
                mVideoFragment.onNewContentReceive(bitmap);
            }

            @Override
            public void onCallFailed(int err) {
                // Codes 3, 1, 2 and 4 each show a toast (wrong password, invalid call, network
                // error, invalid number) and finish the activity; any other code leaves the
                // activity open.
                Observable.just(err)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (3 == integer) {
                                    Toast.makeText(CallActivity.this, "密码错误，请核实之后再拨", Toast.LENGTH_SHORT).show();
                                    CallActivity.this.finish();
                                } else if (1 == integer) {
                                    Toast.makeText(CallActivity.this, "呼叫无效，请稍后再拨", Toast.LENGTH_SHORT).show();
                                    CallActivity.this.finish();
                                } else if (2 == integer) {
                                    Toast.makeText(CallActivity.this, "网络错误，请稍后再拨", Toast.LENGTH_SHORT).show();
                                    CallActivity.this.finish();
                                }else if (4 == integer){
                                    Toast.makeText(CallActivity.this, "无效的号码，请重新输入", Toast.LENGTH_SHORT).show();
                                    CallActivity.this.finish();
                                }
                            }
                        });
            }

            @Override
            public void onCallStateChange(final CallState state, final String desc) {
                // Moves to the main thread, because the fragment transactions and toasts below
                // must run on the UI thread.
                Observable.just(state)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CallState>() {
                            @Override
                            public void accept(CallState callState) throws Exception {
                                // Switches on the captured state, which is the same value as
                                // callState.
                                switch (state) {
                                    // Locks landscape, puts the fragment on screen and shows the
                                    // outgoing view; a user call that is answering skips the
                                    // outgoing view.
                                    case CONNECTING:
                                        hideSoftKeyboard();
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        manager.beginTransaction().commitAllowingStateLoss();
                                        // isAdded tells a first connect, which needs add, from a
                                        // later one, which only needs show.
                                        if (mVideoFragment.isAdded()) {
                                            // 如果Fragment已经加载过一次，那么在这里调用show
                                            manager.beginTransaction().show(mVideoFragment).commitAllowingStateLoss();
                                        } else {
                                            // 如果是没有加载过，那么调用add方法加载
                                            manager.beginTransaction().add(R.id.content_frame, mVideoFragment).commitAllowingStateLoss();
                                        }
                                        if (isUser){
                                            if (!isAnswer){
                                                mVideoFragment.showOutgoingContainer(userInfos.get(0).getUserName(),userInfos.get(0).getFaceUrl());
                                            }
                                        }else {
                                            mVideoFragment.showOutgoingContainer(linkName,"default");
                                        }
                                        break;
                                    // Repeats the add-or-show so the fragment is on screen even if
                                    // CONNECTING did not place it.
                                    case CONNECTED:
                                        hideSoftKeyboard();
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        if (mVideoFragment.isAdded()) {
                                            // 如果Fragment已经加载过一次，那么在这里调用show
                                            manager.beginTransaction().show(mVideoFragment).commitAllowingStateLoss();
                                        } else {
                                            // 如果是没有加载过，那么调用add方法加载
                                            manager.beginTransaction().add(R.id.content_frame, mVideoFragment).commitAllowingStateLoss();
                                        }
                                        // Asks the server to record the meeting; the result is not
                                        // awaited.
                                        startRecordVideo(meetingId);


                                        // For calls started from a terminal, the terminal named by
                                        // the terminalid extra is invited once the call connects.
                                        if (isFromTerminal){
                                            inviteTerminalAttend(meetingId);
                                        }

                                        break;
                                    case DISCONNECTED:
                                        // Each reason check below is a separate if, so desc must
                                        // be non-null and every matching check shows its own
                                        // toast.
                                        if (desc.equals("CANCEL") || desc.equals("STATUS_OK")) {
                                            Toast.makeText(CallActivity.this, getResources().getText(R.string.link_call_end), Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("BUSY")) {
                                            Toast.makeText(CallActivity.this, getResources().getText(R.string.link_other_busy), Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("MEETING_LOCKED")) {
                                            Toast.makeText(CallActivity.this, "会议已被锁定，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }

                                        if (desc.equals("PEER_NOT_FOUND")) {
                                            Toast.makeText(CallActivity.this, "对方不在线", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("TIME_OUT")) {
                                            Toast.makeText(CallActivity.this, "对方没有应答", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("BUSY")) {
                                            Toast.makeText(CallActivity.this, "对方忙", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("INVALID_NEMONO") || (desc.equals("INVALID_NUMBER"))) {
                                            Toast.makeText(CallActivity.this, "无效呼叫号码", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("INVALID_PASSWORD")) {
                                            Toast.makeText(CallActivity.this, "会议已被锁定，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("INVALID_PASSWORD")) {
                                            Toast.makeText(CallActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("LOCAL_NET_DISCONNECT") || (desc.equals("SIGNAL_TIMEOUT")) || (desc.equals("MEDIA_TIMEOUT"))) {
                                            Toast.makeText(CallActivity.this, "本地网络异常", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("PEER_NET_DISCONNECT")) {
                                            Toast.makeText(CallActivity.this, "对方网络中断", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("NOT_ALLOW_NEMO_CALL")) {
                                            Toast.makeText(CallActivity.this, "对方不允许陌生人呼叫", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("USER_NOT_ALLOWED")) {
                                            Toast.makeText(CallActivity.this, "对方不允许拨打", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("CONFMGMT_KICKOUT")) {
                                            Toast.makeText(CallActivity.this, "您已被管理员请出会议", Toast.LENGTH_SHORT).show();
                                        }
                                        if (desc.equals("CONFMGMT_CONFOVER")) {
                                            Toast.makeText(CallActivity.this, "主持人已结束会议", Toast.LENGTH_SHORT).show();
                                        }
                                        // Any of these session-limit codes shows the meeting-full
                                        // toast.
                                        if (desc.equals("APP_SESSION_EXCEED") || (desc.equals("CONF_SESSION_EXCEED")) || (desc.equals("OFFICE_NEMO_SESSION_EXCEED"))
                                                || (desc.equals("NORMAL_CONF_SESSION_EXCEED")) || (desc.equals("SERVICE_REACH_MAX_COUNT")) || (desc.equals("LARGE_CONF_SESSION_EXCEED"))
                                                || (desc.equals("NORMAL_OFFICE_NEMO_SESSION_EXCEED")) || (desc.equals("NEN_NORMAL_CONF_SESSION_EXCEED")) || (desc.equals("EN_CONF_SESSION_EXCEED_LOW_BALANCE"))) {
                                            Toast.makeText(CallActivity.this, "您呼叫的会议已达最大支持人数", Toast.LENGTH_SHORT).show();
                                        }
                                        // Release, hide, the return to portrait and finish happen
                                        // only when an earlier CONNECTING or CONNECTED added the
                                        // fragment.
                                        if (mVideoFragment.isAdded()) {
                                            mVideoFragment.releaseResource();
                                            manager.beginTransaction().hide(mVideoFragment).commitAllowingStateLoss();
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                            finish();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onVideoDataSourceChange(final List<VideoInfo> videoInfos) {

                LogUtil.debug("okhttp=videoInfos.size", videoInfos.size() + "");
                // Stored on the callback thread before the hop, so that onRosterChange reads the
                // latest size.
                mVideoInfoSize = videoInfos.size();
                Observable.just(videoInfos)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<VideoInfo>>() {
                            @Override
                            public void accept(List<VideoInfo> videoInfos) {
                                // User calls pass the first contact's name and face URL, and
                                // terminal calls pass linkName with "default"; both pass the
                                // current nemoDualStateNum.
                                if (isUser){
                                    // Once video data has arrived, i is no longer 0, so a later
                                    // "link" broadcast no longer ends the call.
                                    i++;
                                    mVideoFragment.onVideoDataSourceChange(videoInfos,userInfos.get(0).getUserName(),userInfos.get(0).getFaceUrl(),nemoDualStateNum);
                                }else {
                                    mVideoFragment.onVideoDataSourceChange(videoInfos,linkName,"default",nemoDualStateNum);
                                }
                            }
                        });
            }

            @Override
            public void onConfMgmtStateChanged(final int type, final String data, final boolean bson) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions from the fragment are caught and printed here, so they stop
                        // at this Runnable.
                        try {
                            mVideoFragment.onConfMgmtStateChanged(type, data, bson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onKickOut(int i, int i1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CallActivity.this, getResources().getText(R.string.link_is_outed), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            @Override
            public void onNetworkIndicatorLevel(final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Forwards only changes: the readings 3, 3, 2 forward 3 and then 2.
                        if (level != i) {
                            level = i;
                            mVideoFragment.onNetworkIndicatorLevel(i);
                        }
                    }
                });
            }

            @Override
            public void onCallReceive(String s, String s1, int i) {

            }

            @Override
            public void onIMNotification(int i, String s, String s1) {

            }

            @Override
            public void onDualStreamStateChange(int callIndex, NemoDualState nemoDualState, int num, String extra) {
                LogUtil.debug("okhttp=nemoDualState", "callIndex=" + callIndex + nemoDualState+"num="+num);
                // compareTo returning 0 means the state is RECEIVING; for example, num 2 stores 1,
                // and any other state stores -1.
                if (nemoDualState.compareTo(NemoDualState.NEMO_DUAL_STATE_RECEIVING)==0){
                    nemoDualStateNum = num - 1;
                }else {
                    nemoDualStateNum = -1;
                }
            }

            @Override
            public void onVideoStatusChange(int status) {

            }

            @Override
            public void onRecordStatusNotification(int i, boolean b, String s) {

            }

            @Override
            public void onRosterChange(RosterWrapper rosterWrapper) {
                // Records each count and then scans them; for example, the counts 2 then 0 give
                // hSet {2, 0}, and the value 2 with a current count of 0 closes the meeting.
                if (rosterWrapper!=null){
                    hSet.add(rosterWrapper.getParticipantsNum());
                    Iterator<Integer> it = hSet.iterator();

                    while (it.hasNext()) {
                        Integer value = it.next();
                        if (value>0 && rosterWrapper.getParticipantsNum()==0){
                            mVideoFragment.closeMeeting(meetingId);
                        }
                    }
                }
                // Also closes the meeting when the last video list was empty; the initial -1 does
                // not trigger this.
                if (mVideoInfoSize==0){
                    mVideoFragment.closeMeeting(meetingId);
                }
                LogUtil.debug("okhttp=linkNum",rosterWrapper.getParticipantsNum()+"");
            }
        });
        // Meeting and terminal calls dial meetingId, and other calls dial number; the password is
        // passed only when it is non-empty.
        if (isFromTerminal || isCallMeeting){
            if (callMettingPwd != null && callMettingPwd.length() > 0) {
                NemoSDK.getInstance().makeCall(meetingId, callMettingPwd);
            } else {
                NemoSDK.getInstance().makeCall(meetingId);
            }
        }else {
            if (callMettingPwd != null && callMettingPwd.length() > 0) {
                NemoSDK.getInstance().makeCall(number, callMettingPwd);
            } else {
                NemoSDK.getInstance().makeCall(number);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the shared SDK instance before teardown, so later SDK events
        // no longer reach this activity or its fragment.
        NemoSDK.getInstance().setNemoSDKListener(null);
        if (linkBroadcastRecieve!=null){
            unregisterReceiver(linkBroadcastRecieve);
        }
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard, called when the call connects before the video view takes the
     * screen.
     */
    private void hideSoftKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * On each "link" broadcast that carries a payload, it toasts that the initiator is busy. It
     * ends the call only for a user call with exactly one contact while i is still 0, that is,
     * before any video data or earlier broadcast. It increments i every time.
     */
    public class LinkBroadcastRecieve extends BroadcastReceiver {

        private LinkPushDomain linkPushDomain;

        @Override
        public void onReceive(Context context, Intent intent) {
             linkPushDomain = (LinkPushDomain) intent.getSerializableExtra("linkPush");
             // A missing payload makes the broadcast a no-op, and i is not incremented.
             if ("link".equals(intent.getAction()) && linkPushDomain != null) {
                ActivityUtils.showCenterShortToast(context,linkPushDomain.getInitiatorName()+getResources().getText(R.string.link_is_busy));

                if (isUser && ListUtil.isNotEmptyList(userInfos) && i==0 && userInfos.size() ==1){
                    if (mVideoFragment != null) {
                        mVideoFragment.finishActivity(CallActivity.this,null,null,null);
                    }
                }
                i++;
             }
        }
    }

    /**
     * Fires the server recording request; the composer from RxJavaUtil applies the schedulers and
     * error handling, and this observer ignores the result. It uses the RxJava 1 Observer, unlike
     * the RxJava 2 streams above.
     */
    public void startRecordVideo(String meetingId) {

        ServiceManager.getService(LinkService.class).startRecordVideo(meetingId)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onNext(final Boolean aBoolean) {

                    }
                });
    }

    /**
     * Invites the terminal from the intent into meetingId; the progress indicator is hidden on
     * both success and error.
     */
    public void inviteTerminalAttend(String meetingId) {
        ServiceManager.getService(LinkService.class).inviteTerminalAttend(meetingId, terminalid)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(final Boolean aBoolean) {
                        hideProgress();
                        if (aBoolean) {
                        }
                    }
                });
    }

    /**
     * Back does not finish the activity directly; the fragment ends the call, given meetingId for
     * terminal calls and the dialed number otherwise.
     */
    @Override
    public void onBackPressedSupport() {
        if (mVideoFragment != null) {
            if (isTerminal){
                mVideoFragment.finishActivity(this, MainApplication.getUserId_2(), "APP",meetingId);
            }else {
                mVideoFragment.finishActivity(this, MainApplication.getUserId_2(), "APP",number);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Created in onCreate before registration; onDestroy checks it for null before unregistering.
     */
    private LinkBroadcastRecieve linkBroadcastRecieve;

    /**
     * Callbacks for the in-call view, with the same shapes as the calls this activity makes on its
     * video fragment: video data with the peer's label and dual-stream value, network level,
     * shared content, meeting close and ending the call.
     */
    public interface CallListener {
        //流媒体数据变更
        void onVideoDataSourceChange(List<VideoInfo> videoInfos,String linkName,String linkUrl,int nemoDualState);
        //网络状态
        void onNetworkIndicatorLevel(final int level);

        void onContentStateChanged(NemoSDKListener.ContentState contentState);

        void onNewContentReceive(Bitmap bit);

        void closeMeeting(String number);

        void finishActivity(Activity activity,String userId,String type,String meetingNumber);

    }

    /**
     * Pairs each video quality state with a fixed int code, from 0 for normal to 5 for a local
     * Wi-Fi issue, which getStatus returns.
     */
    public enum VideoStatus {
        VIDEO_STATUS_NORMAL(0),

        VIDEO_STATUS_LOW_AS_LOCAL_BW(1),

        VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE(2),

        VIDEO_STATUS_LOW_AS_REMOTE(3),

        VIDEO_STATUS_NETWORK_ERROR(4),

        VIDEO_STATUS_LOCAL_WIFI_ISSUE(5);

        private int status;

        VideoStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
