/*
 * Runs the screen for watching a session, either live (param.watch_type 1) or playback
 * (param.watch_type 2), using the Param read from the launching intent. onCreate reuses fragments
 * already held by the fragment manager, creates the missing ones, and then builds a
 * WatchLivePresenter or WatchPlaybackPresenter wired to those fragments and to this activity. The
 * presenters drive the screen through the WatchContract.WatchView methods: dialogs, surveys,
 * notices, hand counts and the text input. User actions go back through the presenter stored by
 * setPresenter. Shared flags tie the parts together: chatEvent picks which fragment receives typed
 * text, isShowChat decides which tab gets a red dot, and isShowHand with isQuanPing decides
 * whether the hand area shows.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityLifecycleManager;
import com.galmetra.android.defaults.live.api.PelvaDorLiveService;
import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.chat.ChatFragment;
import com.galmetra.android.defaults.live.uilibs.chat.LandscapeChatFragment;
import com.galmetra.android.defaults.live.uilibs.interactive.InteractiveActivity;
import com.galmetra.android.defaults.live.uilibs.util.ActivityUtils;
import com.galmetra.android.defaults.live.uilibs.util.ExtendTextView;
import com.galmetra.android.defaults.live.uilibs.util.SignInDialog;
import com.galmetra.android.defaults.live.uilibs.util.SurveyPopu;
import com.galmetra.android.defaults.live.uilibs.util.SurveyPopuVss;
import com.galmetra.android.defaults.live.uilibs.util.SurveyView;
import com.galmetra.android.defaults.live.uilibs.util.emoji.InputUser;
import com.galmetra.android.defaults.live.uilibs.util.emoji.InputView;
import com.galmetra.android.defaults.live.uilibs.util.emoji.KeyBoardManager;
import com.galmetra.android.defaults.live.util.CircleView;
import com.galmetra.android.defaults.live.util.InvitedDialog;
import com.galmetra.android.defaults.live.util.LiveLianmaiDialog;
import com.galmetra.android.defaults.live.util.LiveRewardDialog;
import com.galmetra.android.defaults.live.util.LiveSignSuccessDialog;
import com.galmetra.android.defaults.live.util.UmengStatistics;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.business.data.Survey;

import java.util.Iterator;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import rx.Observer;

import pelvador.com.vss.utils.handler.WeakHandler;

/**
 * Acts as the WatchContract.WatchView, so the presenters never touch the views directly and only
 * call the methods below.
 */
public class WatchActivity extends SupportActivity implements WatchContract.WatchView {

    private RadioGroup radio_tabs;
    private RadioButton chatBtn;
    private ImageView live_doc_notice_img;
    private ImageView live_msg_notice_img;
    private RadioButton docRadioButton;
    private FrameLayout contentDoc;
    private FrameLayout contentChat;
    private FrameLayout contentQuestion;
    private CircleView mHand;
    private RelativeLayout hand_img_rl;
    private RelativeLayout mWatchActivityRelativeLayout;
    //私有详情布局
    private LinearLayout ll_detail;
    private SignInDialog signInDialog;
    private InvitedDialog invitedDialog;
    private LinearLayout mChatOperationLinearLayout; //聊天控制布局
    private ImageView mChatOpenCloseBtn; //聊天展开关闭控制按钮
    private ImageView mChatSendBtn; //有聊天发消息的按钮
    private LandscapeChatFragment mLandscapeChatFragment;



    /**
     * Becomes false once the user closes the online notice with its drawable, and then
     * showOnlineNotice ignores every later message for the life of this activity.
     */
    private boolean isShowOnlineNotice = true;
    /**
     * Stored by setPresenter and used for raising the hand, sign-in, invite replies and survey
     * answers. Only the hand click listener checks it for null before use.
     */
    WatchContract.WatchPresenter mPresenter;
    ExtendTextView tv_notice;
    ExtendTextView tv_online_notice;
    public boolean isShowChat = false;
    public boolean isShowHand = false;
    public boolean isQuanPing = false;
    /**
     * When true, the next hand tap shows the confirm dialog first. Each raise toggles it, and
     * enterInteractive sets it back to true.
     */
    public boolean isShowDialog = true;
    /**
     * A value of 1 sends typed text to chatFragment and 2 sends it to questionFragment. Choosing
     * the chat tab sets it to 1, and nothing in this class sets 2.
     */
    public int chatEvent = 1; //聊天 问答
    InputView inputView;
    /**
     * Time of the last raise confirmed in the dialog. Because it starts at 0, the first tap always
     * finds more than 30 s elapsed.
     */
    private long lastClickTime = 0;
    public ChatFragment questionFragment;
    /**
     * Read from shared preferences in onCreate and sent with the cloud app data record.
     */
    public String address;
    boolean isOpenChat = true; //聊天展开关闭控制

    private SurveyPopuVss popuVss;
    private SurveyPopu popu;

    WatchLivePresenter mWatchLivePresenter;
    WatchPlaybackPresenter watchPlaybackPresenter;
    private Param param;
    public FrameLayout videoFL;
    private WatchContract.WatchView watchView;
    public ChatFragment chatFragment;
    public DocumentFragment docFragment;
    public WatchLiveFragment liveFragment;
    public WatchPlaybackFragment playbackFragment;

    /**
     * A one-shot 1000 ms timer whose only job is to hide the online notice when it finishes.
     * showOnlineNotice starts it, so each notice shows for about one second.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            tv_online_notice.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with ActivityLifecycleManager before super.onCreate runs.
        ActivityLifecycleManager.addActivity(this);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the screen on for as long as this window is shown during viewing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.watch_activity);
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();

        LanguageUtil.getInstance().setConfiguration();
        live_doc_notice_img = (ImageView) findViewById(R.id.live_doc_notice_img);
        live_msg_notice_img = (ImageView) findViewById(R.id.live_msg_notice_img);
        mWatchActivityRelativeLayout = (RelativeLayout) findViewById(R.id.live_watch_activity);
        // Every later step reads param, so the intent must carry a Param under the "param" key.
        param = (Param) getIntent().getSerializableExtra("param");
        // After the activity is recreated, these lookups return the fragments that are already
        // attached, so they are not added a second time. On a first launch they return null.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.contentChat);
        docFragment = (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.contentDoc);
        questionFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.contentQuestion);
        mLandscapeChatFragment = (LandscapeChatFragment) getSupportFragmentManager().findFragmentById(R.id.broadcast_chat_frame);
        // The video container holds either a live fragment or a playback fragment, and the type
        // check decides which field gets it.
        Object videoFragment = getSupportFragmentManager().findFragmentById(R.id.contentVideo);
        if (videoFragment instanceof WatchLiveFragment) {
            liveFragment = (WatchLiveFragment) videoFragment;
        } else if (videoFragment instanceof WatchPlaybackFragment) {
            playbackFragment = (WatchPlaybackFragment) videoFragment;
        }
        // Must run after param is read, because initView reads it. It also creates inputView,
        // which dispatchTouchEvent uses.
        initView();
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(param.watch_type, false, param.id);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(),
                    chatFragment,
                    R.id.contentChat);
        }

        if (docFragment == null) {
            docFragment = DocumentFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(),
                    docFragment,
                    R.id.contentDoc);
        }
        if (questionFragment == null) {
            // The question fragment exists only for live sessions. In playback, questionFragment
            // stays null, so a chatEvent of 2 would send nothing.
            if (param.watch_type == 1) {
                questionFragment = ChatFragment.newInstance(param.watch_type, true);
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(),
                        questionFragment,
                        R.id.contentQuestion);
            }

        }
        if (mLandscapeChatFragment == null) {
            mLandscapeChatFragment = LandscapeChatFragment.newInstance(param.watch_type, false, param.id);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mLandscapeChatFragment, R.id.broadcast_chat_frame);
        }
        if (liveFragment == null) {
            if (param.watch_type == 1) {
                liveFragment = WatchLiveFragment.newInstance(param.watchId, param.liveTitle, param.liveType);
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(),
                        liveFragment, R.id.contentVideo);
            }

        }
        // The live presenter is built whenever a live fragment exists, whether it was restored or
        // just created, and it starts by requesting user statistics.
        if (liveFragment != null) {
            mWatchLivePresenter = new WatchLivePresenter(liveFragment, docFragment, chatFragment, mLandscapeChatFragment, questionFragment, this, param);
            mWatchLivePresenter.getUserStatisticsNew();
        }
        // When watch_type is neither 1 nor 2, no video fragment is added and neither presenter is
        // built.
        if (playbackFragment == null) {
            if (param.watch_type == 2) {
                playbackFragment = WatchPlaybackFragment.newInstance(param.watchId, param.liveTitle, param.liveType);
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(),
                        playbackFragment, R.id.contentVideo);
            }
        }
        if (playbackFragment != null) {
            watchPlaybackPresenter = new WatchPlaybackPresenter(playbackFragment, docFragment, chatFragment, this, param);
            watchPlaybackPresenter.getUserStatisticsNew();
        }
        // Read before recordUmengAndCloudAppData, because recordCloudAppData sends this value.
        address = TbcSharedpreferences.get("address", "");
        recordUmengAndCloudAppData();

    }



    /**
     * On ACTION_DOWN while the input content view is visible, a touch outside its bounds dismisses
     * the input and returns false, so that touch is not passed to the views underneath. A touch
     * inside is dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当键盘显示的时候根据点击位置判断点击的是否是键盘以外的位置，
        // 如果是，则隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && inputView.getContentView().getVisibility() == View.VISIBLE) {
            if (isShouldHideInput(inputView.getContentView(), ev)) {
                inputView.dismiss();
                return false;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 点击位置是否键盘以外的位置
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds are taken from inputView's content view, not from v. The v parameter only serves
        // as the visibility guard, and a GONE view never counts as an outside touch.
        if (v.getVisibility() == View.GONE) {
            return false;
        }
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        inputView.getContentView().getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + inputView.getContentView().getHeight();
        int right = left + inputView.getContentView().getWidth();
        // The bounds are strict. Example: a view at (0,1200) sized 1080x600 spans y 1200 to 1800,
        // so a touch at y=1500 is inside and returns false, a touch at y=1000 returns true, and a
        // touch exactly on an edge counts as outside.
        return !(event.getX() > left
                && event.getX() < right
                && event.getY() > top
                && event.getY() < bottom);
    }


    private void initView() {
        // Keyboard heights saved earlier for each orientation let InputView size itself before the
        // keyboard is measured. onHeightReceived below keeps them up to date.
        int keyboardHeight = KeyBoardManager.getKeyboardHeight(this);
        int keyHeightLandspace = KeyBoardManager.getKeyboardHeightLandspace(this);
        inputView = new InputView(this, keyboardHeight, keyHeightLandspace);
        inputView.add2Window(this);
        inputView.setClickCallback(new InputView.ClickCallback() {
            @Override
            public void onEmojiClick() {

            }
        });
        inputView.setOnSendClickListener(new InputView.SendMsgClickListener() {
            @Override
            public void onSendClick(String content, InputUser inputUser) {
                // Routes text by chatEvent. When the matching fragment is null, the text is
                // dropped.
                if (chatFragment != null && chatEvent == 1) {
                    chatFragment.performSend(content, chatEvent);
                } else if (questionFragment != null && chatEvent == 2) {
                    questionFragment.performSend(content, chatEvent);
                }
            }
        });
        inputView.setOnHeightReceivedListener(new InputView.KeyboardHeightListener() {
            @Override
            public void onHeightReceived(int orientation, int height) {
                // Saves the measured height under the orientation it was measured in, so the next
                // launch starts with the right size.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    KeyBoardManager.setKeyboardHeight(WatchActivity.this, height); //竖屏键盘高度保存
                } else {
                    KeyBoardManager.setKeyboardHeightLandspace(WatchActivity.this, height); //横屏键盘高度保存
                }
            }
        });

        hand_img_rl = (RelativeLayout) findViewById(R.id.hand_img_rl);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        contentDoc = (FrameLayout) findViewById(R.id.contentDoc);
        contentChat = (FrameLayout) findViewById(R.id.contentChat);
        contentQuestion = (FrameLayout) findViewById(R.id.contentQuestion);
        chatBtn = (RadioButton) findViewById(R.id.rb_chat);
        // Playback labels the tab as discussion; live and any other type label it as interactive.
        if (param.watch_type == 1) {
            chatBtn.setText(getString(R.string.live_interactive));
        } else if (param.watch_type == 2) {
            chatBtn.setText(R.string.live_discuss);
        } else {
            chatBtn.setText(getString(R.string.live_interactive));
        }
        docRadioButton = (RadioButton) findViewById(R.id.rb_doc);
        mHand = (CircleView) findViewById(R.id.hand_img);
        mHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example trace. The first tap shows the dialog, and confirming it sets
                // lastClickTime, raises the hand and sets isShowDialog to false. A tap within 30 s
                // then raises directly and flips isShowDialog back to true, so the tap after that
                // shows the dialog again. After 30 s, every tap shows the dialog.
                if (System.currentTimeMillis() - lastClickTime > (30 * 1000) || isShowDialog) {
                    showLianMaiDialog();
                } else {
                    if (mPresenter != null) {
                        mPresenter.onRaiseHand();
                    }
                    isShowDialog = !isShowDialog;
                }
            }
        });
        tv_notice = (ExtendTextView) findViewById(R.id.tv_notice);
        tv_online_notice = (ExtendTextView) findViewById(R.id.tv_online_notice);

        // Both notice views share these two drawable instances, with fixed 50x50 pixel bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.pelvador_icon_notice);
        Drawable dismiss_drawable = getResources().getDrawable(R.drawable.pelvador_icon_marquee_close);
        drawable.setBounds(0, 0, 50, 50);
        dismiss_drawable.setBounds(0, 0, 50, 50);
        tv_online_notice.setCompoundDrawables(drawable, null, dismiss_drawable, null);
        tv_online_notice.setDrawableClickListener(new ExtendTextView.DrawableClickListener() {
            @Override
            public void onDrawableClick(int i) {
                // Only index 2, the slot where the close drawable sits, is handled; clicks on
                // other drawables do nothing.
                switch (i) {
                    case 2:
                        isShowOnlineNotice = false;
                        tv_online_notice.setVisibility(View.GONE);
                        break;
                }
            }
        });
        tv_notice.setCompoundDrawables(drawable, null, dismiss_drawable, null);
        tv_notice.setDrawableClickListener(new ExtendTextView.DrawableClickListener() {
            @Override
            public void onDrawableClick(int i) {
                switch (i) {
                    case 2:
                        dismissNotice();
                        break;
                }
            }
        });
        radio_tabs = (RadioGroup) findViewById(R.id.radio_tabs);
        // Switching tabs swaps which container is visible and clears that tab's red dot. The
        // question container is always hidden here.
        radio_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_chat) {
                    docRadioButton.setChecked(false);
                    chatBtn.setChecked(true);
                    chatEvent = 1;
                    contentChat.setVisibility(View.VISIBLE);
                    contentDoc.setVisibility(View.GONE);
                    contentQuestion.setVisibility(View.GONE);
                    live_msg_notice_img.setVisibility(View.INVISIBLE);
                    isShowChat = true;
                } else if (checkedId == R.id.rb_doc) {
                    docRadioButton.setChecked(true);
                    chatBtn.setChecked(false);
                    isShowChat = false;
                    live_doc_notice_img.setVisibility(View.INVISIBLE);
                    contentDoc.setVisibility(View.VISIBLE);
                    contentChat.setVisibility(View.GONE);
                    contentQuestion.setVisibility(View.GONE);
                }
            }
        });
        System.out.println("param.liveType------------>" + param.liveType);
        // A "VIDEO" session has no document tab, so it opens on chat. performClick fires the
        // listener set above, which sets chatEvent, isShowChat and the container visibility, so
        // that listener has to be attached first.
        if ("VIDEO".equals(param.liveType)) {
            docRadioButton.setVisibility(View.GONE);
            live_doc_notice_img.setVisibility(View.INVISIBLE);
            chatBtn.performClick();
        } else {
            docRadioButton.setVisibility(View.VISIBLE);
            live_doc_notice_img.setVisibility(View.VISIBLE);//是否显示红点
            docRadioButton.performClick();
        }

        mChatOperationLinearLayout = findViewById(R.id.live_chat_operation_ll);
        mChatOpenCloseBtn = findViewById(R.id.live_chat_open_close_btn);
        // Shows or hides the landscape chat frame, and swaps the icon to match. isOpenChat records
        // the current state.
        mChatOpenCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.broadcast_chat_frame);
                if (isOpenChat) {
                    frameLayout.setVisibility(View.GONE);
                    mChatOpenCloseBtn.setImageResource(R.drawable.live_chat_close);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    mChatOpenCloseBtn.setImageResource(R.drawable.live_chat_open);
                }
                isOpenChat = !isOpenChat;
            }
        });
        mChatSendBtn = findViewById(R.id.live_chat_send_btn);
        mChatSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input with no translation and no target user. A limit of 0 leaves the
                // input's current limit in place.
                showChatView(false, null, 0);
            }
        });
    }


    /**
     * Confirming records the click time, raises the hand and toggles isShowDialog, which gives the
     * 30 s window used in the hand click listener.
     */
    private void showLianMaiDialog() {
        LiveLianmaiDialog dialog = new LiveLianmaiDialog(this);
        dialog.setOnSubmitClickListener(new LiveLianmaiDialog.OnSubmitClickListener() {
            @Override
            public void onClick() {
                lastClickTime = System.currentTimeMillis();
                mPresenter.onRaiseHand();
                isShowDialog = !isShowDialog;
            }
        });
        dialog.show();
    }


    @Override
    public void enterInteractive() {
        // Resetting this means the next hand tap asks for confirmation again. The callback passed
        // to requestRecord opens InteractiveActivity with the same Param, and its null return
        // satisfies the callback type.
        isShowDialog = true;
        PermissionUtils.INSTANCE.requestRecord(() -> {
            Intent intent = new Intent(WatchActivity.this, InteractiveActivity.class);
            intent.putExtra("param", param);
            startActivity(intent);
            return null;
        });

    }

    @Override
    public void showChatView(boolean needTrans, InputUser inputUser, int limitNo) {
        // Only positive limits are applied, so 0 keeps whatever limit was set before.
        if (limitNo > 0) {
            inputView.setLimitNo(limitNo);
        }
        inputView.show(needTrans, inputUser);

    }

    @Override
    public void showRewardDialog(List<OpenPelvaDorUser> list) {
        // Both presenters are passed in, and one of them is null depending on the session type.
        new LiveRewardDialog(this, list, param.id, mWatchLivePresenter, watchPlaybackPresenter).show();

    }

    /**
     * 签到弹框
     *
     * @param id
     */
    @Override
    public void showSignIn(final String id, int time) {
        // The dialog is created once and reused. Its id, countdown and listener are set again on
        // every call.
        if (signInDialog == null) {
            signInDialog = new SignInDialog(this);
        }
        signInDialog.setSignInId(id);
        signInDialog.setCountDownTime(time);
        signInDialog.setOnSignInClickListener(new SignInDialog.OnSignInClickListener() {
            @Override
            public void signIn(String id) {
                mPresenter.signIn(id);
            }
        });
        signInDialog.show();
    }

    /**
     * 消除签到弹框 显示签到成功
     */
    @Override
    public void dismissSignIn() {
        if (signInDialog != null) {
            signInDialog.dismiss();
        }
        // The success dialog appears even when no sign-in dialog was ever created.
        LiveSignSuccessDialog dialog = new LiveSignSuccessDialog(this);
        dialog.show();
    }

    @Override
    public void showInvited() {
        // The dialog and its listeners are created once. Accepting replies 1 and then enters the
        // interactive screen, and declining replies 2.
        if (invitedDialog == null) {
            invitedDialog = new InvitedDialog(this);
            invitedDialog.setPositiveOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //接受邀请
                    mPresenter.replyInvite(1);
                    //进入互动
                    enterInteractive();
                    invitedDialog.dismiss();
                }
            });
            invitedDialog.setNegativeOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拒绝邀请
                    mPresenter.replyInvite(2);
                    invitedDialog.dismiss();
                }
            });
        }
        invitedDialog.show();
    }

    @Override
    public void showSurvey(Survey survey) {
        if (popu == null) {
            popu = new SurveyPopu(this);
            popu.setOnSubmitClickListener(new SurveyPopu.OnSubmitClickListener() {
                @Override
                public void onSubmitClick(Survey survey, String answer) {
                    mPresenter.submitSurvey(survey, answer);
                }
            });
        }
        // Removes, in place, every question whose type is not 0, 1 or 2, so the caller's Survey
        // object loses them too. Example: question types [0, 3, 2] become [0, 2]. A null survey is
        // still passed to setSurvey.
        if (survey != null && survey.questions != null) {
            Iterator<Survey.Question> iterator = survey.questions.iterator();
            while (iterator.hasNext()) {
                Survey.Question question = iterator.next();
                if (question.type != 0 && question.type != 1 && question.type != 2) {
                    iterator.remove();
                }
            }
        }
        popu.setSurvey(survey);
        popu.show(mWatchActivityRelativeLayout);
    }

    /**
     * 显示问卷视图
     *
     * @param url 问卷地址
     * @param customConfig
     */
    @Override
    public void showSurvey(final String url, String customConfig) {
        if (popuVss == null) {
            popuVss = new SurveyPopuVss(this);
            // Event 2 closes the popup and hides the survey tip in chat, while event 3 only closes
            // it. Both are posted to the main looper, so the UI work runs on the UI thread
            // whichever thread delivers the event.
            popuVss.setListener(new SurveyView.EventListener() {
                @Override
                public void onEvent(int what, String data) {
                    switch (what) {
                        case 2:
                            new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    popuVss.dismiss();
                                    chatFragment.hideLiveSurveyTip();
                                }
                            });
                            break;
                        case 3:
                            new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    popuVss.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        }
        popuVss.loadView(url, customConfig);
        popuVss.show(mWatchActivityRelativeLayout);
    }

    /**
     * 关闭所有弹出的问卷
     */
    @Override
    public void dismissSurvey() {
        if (popuVss != null) {
            popuVss.dismiss();
        }
        if (popu != null) {
            popu.dismiss();
        }
    }

    @Override
    public void showDocReaNotice(boolean hasNew) {
        // The document dot shows only when there is something new, the chat tab is showing, and
        // the session is not "VIDEO".
        if (hasNew && isShowChat && !"VIDEO".equals(param.liveType)) {
            live_doc_notice_img.setVisibility(View.VISIBLE);
        } else {
            live_doc_notice_img.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showChatReaNotice(boolean hasNew) {
        // The mirror rule: the chat dot shows only while the document tab is showing.
        if (hasNew && !isShowChat && !"VIDEO".equals(param.liveType)) {
            live_msg_notice_img.setVisibility(View.VISIBLE);
        } else {
            live_msg_notice_img.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showOnlineNotice(String content) {
        // Empty content is ignored, and so is everything once the user has closed the notice.
        // Otherwise the text shows until the timer hides it.
        if (isShowOnlineNotice && !StringUtils.isEmpty(content)) {
            tv_online_notice.setVisibility(View.VISIBLE);
            tv_online_notice.setText(content);
            mCountDownTimer.start();
        }


    }

    @Override
    public void refreshHand(int count) {
        mHand.setTextAndInvalidate(count);
    }

    @Override
    public void setShowDetail(boolean showDetail) {
        // isQuanPing is the inverse of showDetail, and showHand reads it, which is why showHand is
        // called after it is set.
        isQuanPing = !showDetail;
        if (param.watch_type == 1) {
            showHand();
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.broadcast_chat_frame);
            // For live sessions, showing the detail view hides the landscape chat frame and its
            // controls. Hiding the detail view shows them again.
            if (showDetail) {
                mChatOperationLinearLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                ll_detail.setVisibility(View.VISIBLE);
            } else {
                mChatOperationLinearLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.VISIBLE);
                ll_detail.setVisibility(View.GONE);
            }
        } else if (param.watch_type == 2) {
            // Playback never shows the hand area or the chat controls, whatever showDetail is.
            hand_img_rl.setVisibility(View.GONE);
            mChatOperationLinearLayout.setVisibility(View.GONE);
            if (showDetail) {
                ll_detail.setVisibility(View.VISIBLE);
            } else {
                ll_detail.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showNotice(String content) {
        // Empty content leaves the notice as it was instead of clearing it.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_notice.setText(content);
        tv_notice.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissNotice() {
        tv_notice.setVisibility(View.GONE);
    }




    public void showHand() {
        // The hand area shows only when the presenter allows it and the view is not in the mode
        // set by setShowDetail(false).
        if (isShowHand && !isQuanPing) {
            hand_img_rl.setVisibility(View.VISIBLE);
        } else {
            hand_img_rl.setVisibility(View.GONE);
        }
    }



    @Override
    public void isShowHand(boolean isShowHand) {
        this.isShowHand = isShowHand;
        showHand();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the language saved in preferences, falling back to the system language, after
        // a configuration change.
        ActivityLifecycleManager.selectLanguage(this, TbcSharedpreferences.get("language", LanguageUtil.getSystemLanguage()));
        inputView.dismiss();//关闭键盘
    }

    @Override
    public void onBackPressedSupport() {
        // Clears the watching flag on back, and onDestroy clears it again for exits that do not go
        // through back.
        TbcSharedpreferences.save("LIVE_IS_WATCH", false);
        inputView.dismiss();//关闭键盘
        super.onBackPressedSupport();
    }

    @Override
    protected void onUserLeaveHint() {
        // Guarded because this callback may arrive when inputView was never created.
        if (inputView!=null){
            inputView.dismiss();//关闭键盘
        }
        super.onUserLeaveHint();
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TbcSharedpreferences.save("LIVE_IS_WATCH", false);
        // Each presenter exists only for its session type, so each detach is null-checked.
        if (mWatchLivePresenter != null) {
            mWatchLivePresenter.detachModel();
        }
        if (watchPlaybackPresenter != null) {
            watchPlaybackPresenter.detachModel();
        }
    }

    @Override
    public void setPresenter(WatchContract.WatchPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void recordUmengAndCloudAppData(){
        UmengStatistics umengStatistics = new UmengStatistics(this);
        umengStatistics.recordEvent("WatchLiveView");
        // Only live sessions record cloud app data. The event is recorded for both.
        if (param.watch_type == 1) {
            recordCloudAppData();
        }
    }

    private void recordCloudAppData() {
        // Sends the watch id, user, corp code and stored address, and discards the result: all
        // three observer callbacks are empty.
        ServiceManager.getService(PelvaDorLiveService.class)
                .recordCloudAppData(param.watchId,MainApplication.getUserId_2(),MainApplication.getCorpCode(),address)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void o) {

                    }
                });
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
