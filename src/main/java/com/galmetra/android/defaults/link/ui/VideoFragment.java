/*
 * Runs the in-call screen of a video link. It inflates the call layout, joins the meeting through
 * a presenter, and plays a ring until the first non-empty video layout arrives. It wires the
 * camera, video, picture-in-picture, mic, hand-up, hang-up and invite controls to the SDK
 * singleton and to local flags that mirror their state. The presenter calls back through the view
 * methods to switch between the outgoing panel and the video panel, set the header name, report
 * network level and return members already in the call. Inviting is a chain: reset selections,
 * fetch the maximum count, open the panel, ask the presenter for attendees, then build the contact
 * list and bind the start button that posts the selection.
 */
package com.galmetra.android.defaults.link.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.NemoSDKListener;
import com.valvirex.sdk.otf.VideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.link.adapter.LinkCallContactAdapter;
import com.galmetra.android.defaults.link.adapter.LinkMainAdapter;
import com.galmetra.android.defaults.link.adapter.LinkSelectedAdapter;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.domain.OpenLinkMeeting;
import com.galmetra.android.defaults.link.presenter.LinkVideoPresenter;
import com.galmetra.android.defaults.link.util.GpsSigntView;
import com.galmetra.android.defaults.link.util.ScrimUtil;
import com.galmetra.android.defaults.link.util.SoftKeyBoardListener;
import com.galmetra.android.defaults.link.util.VideoGroupView;
import com.galmetra.android.defaults.link.view.LinkVideoView;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.siderLetter.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observer;

/**
 * Implements both the call activity's listener and the presenter's view contract. All call UI
 * state lives in plain fields here. Values read in onViewCreated (my number, number, link name and
 * URL, answer flag, contacts) only reach the screen if their setters run before it.
 */
public class VideoFragment extends Fragment
        implements CallActivity.CallListener, LinkVideoView {

    private static final String TAG = "VideoFragment";

    /**
     * Sentinel returned by alphaIndexer when no contact's pinyin starts with the touched letter;
     * the side bar listener then leaves the list where it is.
     */
    private static final int NOT_FIND = -1;

    private VideoGroupView mVideoView; // 远端视频输出显示

    private ImageView mHandupBtn;

    private LinearLayout mHandupContainer;

    private TextView mHandupLabel;

    private ImageButton imageButton;

    private LinearLayout mMicContainer; // 麦克风开关
    private ImageView mButtonCancel;// 挂断电话

    private LinkVideoPresenter  linkVideoPresenter;


    /**
     * Last value handed to setMicphoneMuted while the video view existed; onResume reads it back
     * to restore the mic.
     */
    private AtomicBoolean audioMuteStatus = new AtomicBoolean(false);


    /**
     * Time of the last closeMeeting that got through; a second call less than 2000 ms later is
     * dropped.
     */
    private long lastClickTime = 0;

    /**
     * Ring tone: started in onViewCreated, stopped on the first non-empty video layout, stopped
     * and released in onDestroyView.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Kept in step with cameraId: front camera pairs with id 1, back camera with id 0.
     */
    private boolean foregroundCamera = true;
    private int cameraId = 1;

    /**
     * Passed to both the video view and the SDK; while true the video button offers the text for
     * turning video back on.
     */
    private boolean videoMute = false;
    private boolean audioMute = false;
    /**
     * Counts non-empty video layout callbacks; only its zero value is tested, so the ring is
     * stopped once.
     */
    int videoSize = 0;

    /**
     * When non-null, the header shows the cloud meeting room number instead of the far-end name.
     */
    private String meettingId;

    /**
     * Toggled by the draw button and passed to the video view. It starts true, so the first tap
     * sets it false and switches the label to the "turn on picture-in-picture" text.
     */
    private boolean drawMute = true;

    /**
     * Whether the top and bottom toolbars are shown; flipped by taps on the video once connected.
     */
    private boolean containerVisible = true;
    /**
     * Whether a hand-up is pending; flipped only while the mic is muted, and cleared by every
     * conference management change.
     */
    private boolean isHandupNow;

    /**
     * Set true by showVideContainer and false by showOutgoingContainer; video taps are ignored
     * while it is false.
     */
    private boolean isConnect = false;

    /**
     * Comes from conference management; when true, the mic button is replaced by the hand-up
     * control.
     */
    private boolean isMuteDisable;

    /**
     * Starts true. In normal mode refreshMuteMicBtn inverts it on each call, so the first call
     * from onViewCreated leaves it false.
     */
    private boolean isMicphoneMuted = true;

    private RelativeLayout outgoingContainer;

    private LinearLayout videoContainerBottom;
    private TextView call_people_name;
    private ImageView call_people;


    private LinearLayout videoContainer, link_draw, link_change, btnVideo, link_creat_ll, link_invite;
    private ImageView link_draw_img, link_change_img, link_video_img, link_sound_img, link_hang_up;
    private TextView start_link, link_draw_text, link_video_text, link_sound_text, link_contact_letter_tv;
    private SideBar link_contacts_sideBar;
    private EditText link_create_search_et;
    private LinearLayout link_create_search_null_ll;
    /*成员头像列表*/
    private LinkMainAdapter linkMainAdapter;
    private RecyclerView link_contacts_avatar;
    private RelativeLayout link_contacts;


    /**
     * Name and avatar URL of the far end for the outgoing panel; showVideContainer and setUpName
     * later replace linkName with the name from the video view.
     */
    private String linkName;
    private String linkUrl;

    /*是否接听*/
    private boolean isAnswer;
    /*链接成员*/
    private List<EimContacts> mContacts;

    /*我的号码*/
    private String myNumber;

    /*对方号码*/
    private String number;

    /*头布局*/
    private TextView link_name;

    /**
     * Signal strength indicator fed by onNetworkIndicatorLevel.
     */
    private GpsSigntView signtView;
    private ListView link_contacts_list_view;
    private RecyclerView link_selected_contacts_list;
    private LinkCallContactAdapter mContactsAdapter;
    /**
     * Invite selection. initSelectedView recreates it empty each time the invite panel opens, so
     * it stays null until the first successful count fetch.
     */
    private List<EimContacts> mSelectedContacts;
    private LinkSelectedAdapter mLinkSelectedAdapter;
    /**
     * Full contact list for inviting. The invite button does nothing while it is null or empty,
     * and getAllContacts clears every entry's selected flag.
     */
    private List<EimContacts> allContacts;
    private RelativeLayout link_call_invite;
    private TextView link_time;
    /**
     * Cap on invite selections, from getLinkBingFaShu. It is 0 until that fetch succeeds.
     */
    private int maxLinkSize;

    /**
     * Latest video layout list from the presenter, stored even when it is empty.
     */
    private List<VideoInfo> videoInfos;

    /**
     * Stores the call members. If initView already built the avatar grid (only for more than one
     * member), the adapter is refreshed in place; otherwise the list is read when initView runs.
     */
    public void setmContacts(List<EimContacts> mContacts) {
        this.mContacts = mContacts;
        if(linkMainAdapter != null) {
            linkMainAdapter.setDatas(mContacts);
            linkMainAdapter.notifyDataSetChanged();
        }
    }

    public void setMyNumber(String myNumber) {
        this.myNumber = myNumber;
    }

    public void setMeettingId(String meettingId){
        this.meettingId=meettingId;
    }

    public void setAllContacts(List<EimContacts> allContacts) {
        this.allContacts = allContacts;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.call_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter must exist before initView, which hands it to the video view, and before
        // attendMeeting, which skips the call when it is null.
        linkVideoPresenter = initPresenter();
        initView(view);
        initSearchBar();

        // In normal mode this first call flips isMicphoneMuted from true to false and applies it
        // through setMicphoneMuted.
        refreshMuteMicBtn();
        // Joins with this user's id and the numbers set before the view was created.
        attendMeeting(MainApplication.getUserId_2(),myNumber,number);
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The ring keeps playing until onVideoDataSourceChange sees the first non-empty layout or
        // the view is destroyed.
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.ring);
        mMediaPlayer.start();
        mMediaPlayer.setVolume(1f,1f);
        call_people_name.setText(linkName);
        Glide.with(getActivity()).load(linkUrl).apply(new RequestOptions().error(R.drawable.link_terminal)).into(call_people);
    /*相机切换初始为前置摄像头*/
        NemoSDK.getInstance().switchCamera(cameraId);
        link_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open invite panel swallows this tap; removeInvite only closes it.
                if (removeInvite()) {
                    if (foregroundCamera) {
                        link_change_img.setImageResource(R.drawable.live_change_up);
                    }
                    /*设置前后切换*/
                    foregroundCamera = !foregroundCamera;
                    // Example: from the front camera (id 1), one tap sets foregroundCamera false
                    // and cameraId 0, then asks the SDK to switch to 0.
                    cameraId = foregroundCamera ? 1 : 0;
                    NemoSDK.getInstance().switchCamera(cameraId);
                }
            }
        });

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishActivity only uses the activity argument; it hangs up when the fragment
                // still has one.
                finishActivity(getActivity(), MainApplication.getUserId_2(), "APP", number);
            }
        });

        mMicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the negation of the SDK's current mute state. refreshMuteMicBtn then
                // updates the button; in normal mode that also flips isMicphoneMuted and calls
                // enableMic again based on the state the SDK reports back.
                NemoSDK.getInstance().enableMic(!NemoSDK.getInstance().isMicMuted(), true);
                refreshMuteMicBtn();
            }
        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeInvite()) {
                    // The label shows what the next tap will do. Example: videoMute false shows
                    // the "turn video off" state; after the tap it is true and the label offers
                    // turning video on.
                    if (videoMute) {
                        link_video_img.setImageResource(R.drawable.live_video_up);
                        link_video_text.setText("关闭视频");
                    } else {
                        link_video_img.setImageResource(R.drawable.live_video_down);
                        link_video_text.setText("开启视频");
                    }
                    videoMute = !videoMute;
                    // The video view and the SDK get the same flag, so the local tile and the sent
                    // stream stay in agreement.
                    mVideoView.setVideoMute(videoMute);
                    NemoSDK.getInstance().setVideoMute(videoMute);
                }
            }
        });


        link_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeInvite()) {
                    // Same pattern as the video button: the image and label are set from the old
                    // value, then the flag is flipped and pushed to the video view.
                    if (drawMute) {
                        link_draw_img.setImageResource(R.drawable.live_draw_down);
                        link_draw_text.setText("开启画中画");
                    } else {
                        link_draw_img.setImageResource(R.drawable.live_draw_up);
                        link_draw_text.setText("关闭画中画");
                    }
                    drawMute = !drawMute;
                    mVideoView.setDrawMute(drawMute);
                }
            }
        });

        mHandupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the SDK reports the mic muted, the control toggles hand up and down. When
                // the mic is open it ends speech instead, and isHandupNow is left as it is.
                if (NemoSDK.getInstance().isMicMuted()) {
                    if (isHandupNow) {
                        NemoSDK.getInstance().handDown();
                        isHandupNow = false;
                    } else {
                        NemoSDK.getInstance().handUp();
                        isHandupNow = true;
                    }
                } else {
                    NemoSDK.getInstance().endSpeech();
                }
                refreshMuteMicBtn();
            }

        });

        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before connection are ignored. After connection, a tap closes an open
                // invite panel or, if none is open, toggles both toolbars. setOnVideoclick repeats
                // this rule for taps routed through the presenter.
                if (isConnect) {
                    if (removeInvite()) {
                        if (containerVisible) {
                            videoContainer.setVisibility(View.GONE);
                            videoContainerBottom.setVisibility(View.GONE);

                        } else {
                            videoContainer.setVisibility(View.VISIBLE);
                            videoContainerBottom.setVisibility(View.VISIBLE);
                        }
                        containerVisible = !containerVisible;
                    }
                }
            }
        });

        // This cancel button and the two hang-up controls all end the call the same way.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(getActivity(), MainApplication.getUserId_2(), "APP", number);
            }
        });

        link_hang_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(getActivity(), MainApplication.getUserId_2(), "APP", number);
            }
        });

        link_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-empty contact list. If the invite panel is already open, this tap
                // only closes it; otherwise it starts the invite chain in getAllContacts.
                if (ListUtil.isNotEmptyList(allContacts)) {
                    if (removeInvite()) {
                        getAllContacts();
                    }
                }
            }
        });
        // super runs only after all listeners are bound; the letter side bar is set up last.
        super.onViewCreated(view, savedInstanceState);
        initSideLetterBar();
    }

    /**
     * Returns false after hiding a visible invite panel so the caller drops that tap, and true
     * when no panel was open. The invite success handler also calls it, ignoring the result, just
     * to close the panel.
     */
    private boolean removeInvite() {
        if (link_call_invite.getVisibility() == View.VISIBLE) {
            link_call_invite.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /*滑动字符栏*/
    private Handler handler = new Handler();

    /**
     * Each letter touch shows that letter in a bubble, restarts a 1000 ms hide timer, and jumps
     * the contact list to the first entry for that letter if one exists.
     */
    private void initSideLetterBar(){
        link_contacts_sideBar.setTextSize(ResourcesUtils.getDimen(R.dimen.mc_sp_8));
        link_contacts_sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                link_contact_letter_tv.setText(s);
                link_contact_letter_tv.setVisibility(View.VISIBLE);
                // Removing the pending runnable before posting means only the last touch's timer
                // fires, so the bubble stays up while the finger keeps moving.
                handler.removeCallbacks(letterThread);
                handler.postDelayed(letterThread, 1000);
                int position = alphaIndexer(s);
                if (position == NOT_FIND) {
                    return;
                }
                link_contacts_list_view.setSelection(position);
            }
        });
    }

    /**
     * A Runnable run on the handler, not a separate thread; it hides the letter bubble.
     */
    private Runnable letterThread = new Runnable() {
        @Override
        public void run() {
           link_contact_letter_tv.setVisibility(View.GONE);
        }
    };

    /**
     * One-time view lookup and initial layout. It relies on the presenter already existing and on
     * mContacts and isAnswer having been set.
     */
    private void initView(View view) {
        link_contact_letter_tv =view.findViewById(R.id.link_contact_letter_tv);
        link_contacts_sideBar =view.findViewById(R.id.link_contacts_sideBar);
        videoContainer =(LinearLayout) view.findViewById(R.id.video_container);
        this.outgoingContainer = view.findViewById(R.id.outgoing_container);
        this.videoContainerBottom = view.findViewById(R.id.video_container_bottom);
        mVideoView = (VideoGroupView) view.findViewById(R.id.remote_video_view);
        mVideoView.setPresenter(linkVideoPresenter);
        link_create_search_et =view.findViewById(R.id.link_create_search_et);
        link_create_search_null_ll =view.findViewById(R.id.link_create_search_null_ll);
        link_creat_ll =view.findViewById(R.id.link_creat_ll);
        signtView =view.findViewById(R.id.live_signt);
        // Both toolbars get scrim backgrounds from ScrimUtil in color_111111, the bottom one
        // anchored at the bottom and the top one at the top.
        videoContainerBottom.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(getResources().
                        getColor(R.color.color_111111),
                4, Gravity.BOTTOM));
        videoContainer.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(getResources().
                        getColor(R.color.color_111111),
                4, Gravity.TOP));


        this.btnVideo =view.findViewById(R.id.link_video);
        this.mMicContainer = view.findViewById(R.id.link_sound);
        this.mButtonCancel =view.findViewById( R.id.link_hangup);


        this.link_sound_img =view.findViewById(R.id.link_sound_img);
        this.link_sound_text =view.findViewById(R.id.link_sound_text);
        this.link_video_img =view.findViewById(R.id.link_video_img);
        this.link_video_text =view.findViewById(R.id.link_video_text);
        link_contacts_sideBar =view.findViewById(R.id.link_contacts_sideBar);
        this.link_call_invite =view.findViewById(R.id.link_call_invite);

        this.link_change_img =view.findViewById(R.id.link_change_img);
        this.link_draw_text =view.findViewById(R.id.link_draw_text);

        this.link_draw =view.findViewById(R.id.link_draw);
        this.link_draw_img =view.findViewById(R.id.link_draw_img);

        this.link_change =view.findViewById(R.id.link_change);

        this.imageButton =view.findViewById(R.id.conn_mt_cancelcall_btn);

        link_time =view.findViewById(R.id.link_time);
        // The call timer stays hidden throughout.
        link_time.setVisibility(View.GONE);

        this.link_name =view.findViewById(R.id.link_name);

        this.call_people =view.findViewById(R.id.call_people);
        this.call_people_name =view.findViewById(R.id.call_people_name);

        this.link_contacts_avatar =view.findViewById(R.id.link_contacts_avatar);

        this.link_contacts =view.findViewById(R.id.link_contacts);

        this.link_hang_up =view.findViewById(R.id.link_hang_up);
        this.link_invite =view.findViewById(R.id.link_invite);


/*通讯录列表*/
        this.link_contacts_list_view =view.findViewById(R.id.link_contacts_list_view);
/*邀请列表*/
        this.link_selected_contacts_list =view.findViewById(R.id.link_selected_contacts_list);
        this.start_link =view.findViewById(R.id.start_link);
        // At this point maxLinkSize is usually still 0, so the label is formatted with 1 and 0
        // until notifyLinkView rewrites it.
        start_link.setText(getActivity().getString(R.string.start_link,1,maxLinkSize));

        mHandupContainer = view.findViewById(R.id.link_handup_view);
        mHandupBtn = view.findViewById(R.id.link_handup_btn);
        mHandupLabel = view.findViewById(R.id.link_handup_label);
        // With more than one member, an avatar grid replaces the outgoing panel. More than five
        // members get a 200dp grid with a 30dp top margin and 6 columns; two to five get 120dp,
        // 50dp and 10 columns. Example: 3 members give 120dp, 50dp and 10 columns. With one or no
        // member, the outgoing panel shows unless this side is answering.
        if (ListUtil.isNotEmptyList(mContacts) && mContacts.size() > 1) {
            link_contacts.setVisibility(View.VISIBLE);
            outgoingContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) link_contacts_avatar.getLayoutParams();
            int dp = mContacts.size() > 5 ? R.dimen.mc_dp_200 : R.dimen.mc_dp_120;
            params.height = ResourcesUtils.getDimen(dp);
            int top = mContacts.size() > 5 ? R.dimen.mc_dp_30 : R.dimen.mc_dp_50;
            params.topMargin = ResourcesUtils.getDimen(top);
            link_contacts_avatar.setLayoutParams(params);
            int column = mContacts.size() > 5 ? 6 : 10;
            link_contacts_avatar.setLayoutManager(new GridLayoutManager(getActivity(), column));
            linkMainAdapter = new LinkMainAdapter(mContacts);
            link_contacts_avatar.setAdapter(linkMainAdapter);
        }else {
            if(isAnswer){
                outgoingContainer.setVisibility(View.GONE);
            }else {
                outgoingContainer.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Reapplies the mute value saved by setMicphoneMuted, first to the SDK and then to the UI.
     * Because this runs after onViewCreated, on first start it sees whatever refreshMuteMicBtn
     * stored there.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isMuteBeforePause = audioMuteStatus.get();

        NemoSDK.getInstance().enableMic(isMuteBeforePause, true);
        setMicphoneMuted(isMuteBeforePause);
        LogUtil.debug("isMicphoneMuted==5", isMuteBeforePause+"");
    }

    /**
     * Stops and destroys the video view's rendering. If isMicphoneMuted is true, it is set false
     * and applied through setMicphoneMuted. Unlike releaseResource, it leaves videoMute as it is.
     */
    public void MicPhoneResource(){
        mVideoView.stopRender();
        mVideoView.destroy();
        if (isMicphoneMuted) {
            isMicphoneMuted = false;
            setMicphoneMuted(isMicphoneMuted);
        }
    }

    @Override
    public void onStart() {
        // The video view exists by now because initView runs in onViewCreated, before onStart.
        mVideoView.requestLocalFrame();
        super.onStart();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Can be called before initView has set the video view, so it bails out then.
        if (mVideoView == null) {
            return;
        }
        // Local preview rendering is stopped while the fragment is hidden and requested again when
        // it is shown.
        if (!hidden) {
            mVideoView.requestLocalFrame();
        } else {
            mVideoView.stopLocalFrameRender();
        }

    }


    /**
     * Has two modes. With mute disabled, the hand-up control is shown and isMicphoneMuted is
     * synced from the SDK; the icon shows hand-down if muted with a hand-up pending, hand-up if
     * muted otherwise, and end-speech if unmuted. In normal mode the field is inverted and
     * applied, so two calls in a row return it to where it was.
     */
    public void refreshMuteMicBtn() {

        if (isMuteDisable) {
            mMicContainer.setVisibility(View.GONE);
            mHandupContainer.setVisibility(View.VISIBLE);

            isMicphoneMuted = NemoSDK.getInstance().isMicMuted();
            if (isMicphoneMuted) {
                if (isHandupNow) {
                    mHandupBtn.setImageResource(R.drawable.link_hand_down);
                    mHandupLabel.setText(R.string.hand_down);
                } else {
                    mHandupBtn.setImageResource(R.drawable.link_hand_up);
                    mHandupLabel.setText(R.string.hand_up);
                }
            } else {
                mHandupBtn.setImageResource(R.drawable.link_finished_audio);
                mHandupLabel.setText(R.string.end_speech);
            }
        } else {
            mMicContainer.setVisibility(View.VISIBLE);
            mHandupContainer.setVisibility(View.GONE);
            isMicphoneMuted = !isMicphoneMuted;
            LogUtil.debug("isMicphoneMuted==3", isMicphoneMuted+"");
            setMicphoneMuted(isMicphoneMuted);
        }
    }

    /**
     * Does nothing until the video view exists. It saves isMute for onResume and gives it to the
     * view. The icon, label and the enableMic call that follow depend on the mute state the SDK
     * reports, not on isMute.
     */
    public void setMicphoneMuted(boolean isMute) {
        if (mVideoView != null) {
            audioMuteStatus.set(isMute);
            mVideoView.setMicMute(isMute);
            boolean isMicmuted= NemoSDK.getInstance().isMicMuted();
            // When the SDK reports muted, the button shows the down icon with the "unmute" label;
            // otherwise it shows the up icon with the "mute" label.
            if (isMicmuted) {
                LogUtil.debug("isMicphoneMuted==1",isMicmuted+"");
                link_sound_img.setImageResource(R.drawable.live_audio_down);
                link_sound_text.setText("取消静音");
                NemoSDK.getInstance().enableMic(true, true);
            } else {
                LogUtil.debug("isMicphoneMuted==2",isMicmuted+"");
                link_sound_img.setImageResource(R.drawable.live_audio_up);
                link_sound_text.setText("静音");
                NemoSDK.getInstance().enableMic(false, true);
            }
        }
    }

    /**
     * Compares action without regard to case. "mute" and "unmute" set the SDK mic and the view to
     * match, with false as enableMic's second argument. Any other action only updates
     * isMuteDisable. A pending hand-up is always cleared before the buttons are redrawn.
     */
    public void onConfMgmtStateChanged(int arg, String action, boolean muteDisable) {
        isMuteDisable = muteDisable;
        if (action.equalsIgnoreCase("mute")) {
            NemoSDK.getInstance().enableMic(true, false);
            if (mVideoView != null) {
                mVideoView.setMicMute(true);
            }
        } else if (action.equalsIgnoreCase("unmute")) {
            NemoSDK.getInstance().enableMic(false, false);
            if (mVideoView != null) {
                mVideoView.setMicMute(false);
            }
        }
        isHandupNow = false;
        L.i(TAG, "isMicMutedNow=" + NemoSDK.getInstance().isMicMuted());
        refreshMuteMicBtn();
    }


    /**
     * Does nothing before initView. It marks the call as not connected. The answering side keeps
     * the panel hidden; the calling side shows the name and avatar passed in, with link_terminal
     * as the fallback image. The linkName and linkUrl fields are not changed.
     */
    public void showOutgoingContainer(String linkName, String linkUrl) {
        if(outgoingContainer != null){
            isConnect =false;
            if(isAnswer){
                outgoingContainer.setVisibility(View.GONE);
            }else {
                outgoingContainer.setVisibility(View.VISIBLE);
                call_people_name.setText(linkName);
                Glide.with(getActivity()).load(linkUrl).apply(new RequestOptions().error(R.drawable.link_terminal)).into(call_people);
            }
        }
    }

    /**
     * Needs both containers from initView. It marks the call connected, swaps the outgoing panel
     * and member grid for the toolbars, and takes the header name from the video view. A meeting
     * id takes precedence over that name.
     */
    public void showVideContainer() {
        if (outgoingContainer != null && videoContainerBottom != null) {
            isConnect =true;
            outgoingContainer.setVisibility(View.GONE);
            videoContainerBottom.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.VISIBLE);
            link_contacts.setVisibility(View.GONE);
            linkName =mVideoView.getUpName();
            if(meettingId!=null){
                link_name.setText("云会议室号:"+meettingId);
            }else {
                link_name.setText(linkName);
            }


        }
    }

    /**
     * A non-empty list with a ready view lays out the tiles and shows the video panel. Only the
     * first such call stops the ring (videoSize 0 becomes 1; later calls skip it). An empty or
     * null list, or a missing view, hangs up.
     */
    @Override
    public void onVideoDataSourceChange(List<VideoInfo> videoInfoList, String linkName, String linkUrl, int currentVideoType) {
        videoInfos=videoInfoList;
        if (ListUtil.isNotEmptyList(videoInfoList) && mVideoView != null) {
            mVideoView.setLayoutInfos(videoInfoList, currentVideoType);
            showVideContainer();
            if (videoSize == 0)
                mMediaPlayer.stop();
            videoSize++;
        } else {
            finishActivity(getActivity(), MainApplication.getUserId_2(), "APP", number);
        }

    }

    /**
     * Debounce: calls at 0 ms and 1500 ms let only the first through, and a call at 2500 ms
     * passes. The timestamp is set after the request starts, so a failed request still blocks a
     * retry for 2 s.
     */
    @Override
    public void closeMeeting(String meetingroomId) {
        if (System.currentTimeMillis() - lastClickTime < 2000L) {
            return;
        }

        /*接口挂断*/
        endMeetingRoom(meetingroomId);
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Posts the end-recording request; a successful result is ignored, and an error is shown as a
     * toast.
     */
    public void endRecordVideo(String callNumber) {
        ServiceManager.getService(LinkService.class)
                .endRecordVideo(callNumber)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appError = ThrowableUtil.throwableToAppErrorInfo(e);
                        showErrorMessage(appError);
                    }

                    @Override
                    public void onNext(Boolean signLogDTO) {

                    }
                });


    }

    /**
     * Asks the server to end the room and hangs up the SDK only when a result arrives. On error
     * the message is shown and the local call keeps running.
     */
    public void endMeetingRoom(String callNumber) {
        ServiceManager.getService(LinkService.class)
                .endMeetingRoom(callNumber)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appError = ThrowableUtil.throwableToAppErrorInfo(e);
                        showErrorMessage(appError);
                    }

                    @Override
                    public void onNext(Boolean signLogDTO) {
                        NemoSDK.getInstance().hangup();
                    }
                });
    }

    @Override
    public void onNetworkIndicatorLevel(int level) {
        // The level is forwarded only after initView has found the indicator.
        if(signtView!=null){
            signtView.setLevel(level);
        }
    }

    /**
     * Only the activity argument is used. A null activity, for a detached fragment, skips the
     * hang-up.
     */
    @Override
    public void finishActivity(Activity activity, String userId, String authToken, String callNumber) {
        if (activity == null)
            return;

        NemoSDK.getInstance().hangup();
    }

    @Override
    public void onNewContentReceive(Bitmap bitmap) {

    }

    @Override
    public void onContentStateChanged(NemoSDKListener.ContentState contentState) {

    }

    /**
     * Skipped when the presenter is null, which does not happen after onViewCreated has created
     * it.
     */
    public void attendMeeting(String userId,String myNumber,String number){
        if(linkVideoPresenter !=null){
            linkVideoPresenter.attendMeeting(userId,myNumber,number);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Shows a centered toast only while attached and when the error has a non-empty cause.
        String cause = appErrorInfo.getCause();
        if (getActivity() != null && StringUtils.isNotEmpty(cause)) {
            ActivityUtils.showCenterShortToast(getActivity(), cause);
        }
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void attendMeeting() {
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Stops and destroys rendering. It resets videoMute to false without telling the SDK or the
     * video view. If isMicphoneMuted is true, it is set false and applied.
     */
    public void releaseResource(){
        mVideoView.stopRender();
        mVideoView.destroy();
        LogUtil.debug("isMicphoneMuted==4",isMicphoneMuted+"");
        if (videoMute) {
            videoMute = !videoMute;
        }

        if (isMicphoneMuted) {
            isMicphoneMuted = !isMicphoneMuted;
            setMicphoneMuted(isMicphoneMuted);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ring is stopped and released before hanging up. The activity is usually still
        // attached here, so finishActivity normally reaches the SDK hang-up.
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        finishActivity(getActivity(), MainApplication.getUserId_2(), "APP", number);
    }

    /**
     * Protected and overridable; the default binds a new presenter to this fragment as its view.
     */
    protected LinkVideoPresenter initPresenter() {
        return new LinkVideoPresenter(this);
    }

    /**
     * Ends the SDK call directly, without the server request used by endMeetingRoom.
     */
    @Override
    public void logoutMeeting() {
        NemoSDK.getInstance().hangup();
    }

    /**
     * Keeps the name for later use. The header follows the same rule as showVideContainer: a
     * meeting id, when set, wins over the name.
     */
    @Override
    public void setUpName(String upName) {
        linkName = upName;
        if(meettingId!=null){
            link_name.setText("云会议室号:"+meettingId);
        }else {
            link_name.setText(this.linkName);
        }
    }

    /**
     * The presenter-side copy of the video tap rule: ignored before connection, closes an open
     * invite panel first, and otherwise toggles both toolbars.
     */
    @Override
    public void setOnVideoclick() {
        if (isConnect) {
            if (removeInvite()) {
                if (containerVisible) {
                    videoContainer.setVisibility(View.GONE);
                    videoContainerBottom.setVisibility(View.GONE);
                } else {
                    videoContainer.setVisibility(View.VISIBLE);
                    videoContainerBottom.setVisibility(View.VISIBLE);
                }
                containerVisible = !containerVisible;
            }
        }
    }

    /**
     * 获取正在通话的成员后显示邀请列表
     */
    @Override
    public void getAttendUserId(List<String> list) {
        // Comes from initEvent's presenter request, after getCurrentConcurrent has opened the
        // panel and created mSelectedContacts. Each reply rebinds the start button, replacing any
        // earlier listener.
        showContactsList(allContacts,list);
        start_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the same invite is not posted twice.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                LinkService service = ServiceManager.getService(LinkService.class);
                List<UserInfo> userInfoList = new ArrayList<>();
                UserInfo userInfo;
                for (EimContacts contacts : mSelectedContacts) {
                    userInfo = new UserInfo();
                    userInfo.setUserId(contacts.getUserId());
                    userInfo.setUserName(contacts.getUserName());
                    /*存储邀请人的ID和名称*/
                    userInfoList.add(userInfo);
                }
                // With nothing selected, no request is sent.
                if (ListUtil.isEmptyList(userInfoList))
                    return;

                Map<String, List<UserInfo>> map = new HashMap<>();
                // The server expects the invitees under the key "openInvitees".
                map.put("openInvitees", userInfoList);
                service.inviteAttend(number,map)
                        .compose(RxJavaUtil.applySchedulersAndHandleError())
                        .subscribe(new Observer<OpenLinkMeeting>(){

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                AppErrorInfo appError = ThrowableUtil.throwableToAppErrorInfo(e);
                                String cause = appError.getCause();
                                if (StringUtils.isNotEmpty(cause)) {
                                    ActivityUtils.showCenterShortToast(getActivity(), cause);
                                }
                            }

                            @Override
                            public void onNext(OpenLinkMeeting openLinkMeeting) {
                                // Closes the invite panel on any reply, before the busy and
                                // offline lists are checked.
                                removeInvite();
                                String message = "";
                                // Each attending or offline user adds a line to the message, and
                                // the first selected contact with the same userId is dropped.
                                // Example: attending [A], offline [B], selected [A, B, C] gives
                                // two lines and leaves [C].
                                if (openLinkMeeting != null) {
                                    if (ListUtil.isNotEmptyList(openLinkMeeting.getAttend())) {
                                        for (UserInfo info : openLinkMeeting.getAttend()) {
                                            message += info.getUserName() + "正在通话\n";
                                            for (int i = 0; i < mSelectedContacts.size(); i++) {
                                                if (mSelectedContacts.get(i).getUserId().equals(info.getUserId())) {
                                                    mSelectedContacts.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (ListUtil.isNotEmptyList(openLinkMeeting.getOffline())) {
                                        for (UserInfo info : openLinkMeeting.getOffline()) {
                                            message += info.getUserName() + "不在线\n";
                                            for (int i = 0; i < mSelectedContacts.size(); i++) {
                                                if (mSelectedContacts.get(i).getUserId().equals(info.getUserId())) {
                                                    mSelectedContacts.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // A toast is shown only when at least one of the two lists has
                                    // entries.
                                    if (ListUtil.isNotEmptyList(openLinkMeeting.getOffline()) || ListUtil.isNotEmptyList(openLinkMeeting.getAttend())) {
                                        ActivityUtils.showCenterShortToast(getActivity(), message);
                                    }
                                }
                            }
                        });
            }
        });
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Tapping the search box makes it focusable. Every text change queries local contacts: an
     * empty result shows a "no match" toast and leaves the list as it is, and any other result
     * replaces the list's data.
     */
    private void initSearchBar(){
        link_create_search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                link_create_search_et.setFocusable(true);
                link_create_search_et.setFocusableInTouchMode(true);
            }
        });
        IsShowSoftKeyBoard();
        if (link_create_search_et != null) {
            link_create_search_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    List<EimContacts> contacts= ContactsLocalDataSource.getSearchContacts(String.valueOf(s.toString()));
                    if (contacts.size()==0){
                        Toast.makeText(getActivity(),getResources().getText(R.string.link_search_null),Toast.LENGTH_SHORT).show();
                    }else {
                        mContactsAdapter.updateListView(ContactsLocalDataSource.getSearchContacts(String.valueOf(s.toString())));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            });

            link_create_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search action hides the soft input and consumes the event;
                    // other actions are left to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Hides the letter side bar while the soft keyboard is up and shows it again when the keyboard
     * closes.
     */
    private void IsShowSoftKeyBoard() {
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            public void keyBoardShow(int height) {
                link_contacts_sideBar.setVisibility(View.GONE);
            }

            public void keyBoardHide(int height) {
                link_contacts_sideBar.setVisibility(View.VISIBLE);
            }
        });
    }
    /*获取通讯录数据*/

    public void getAllContacts() {
        for (EimContacts contacts : allContacts) {
            contacts.setSelected(false);
        }
        if (ListUtil.isNotEmptyList(allContacts)) {
            getCurrentConcurrent();
        }
    }

    /*获取最大接入数量*/
    public void getCurrentConcurrent() {
        ServiceManager.getService(LinkService.class)
                .getLinkBingFaShu()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch leaves the invite panel closed and shows the error.
                        showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(Integer num) {
                        if (num != null) {
                            maxLinkSize = num;
                            /*邀请布局*/
                            link_call_invite.setVisibility(View.VISIBLE);
                            initSelectedView();
                            initEvent();
                            notifyLinkView();
                        }
                    }
                });

    }


    /**
     * Runs on every panel opening, replacing the selection list and the horizontal strip adapter.
     * Tapping a chip for this user does nothing. Any other chip is removed from the selection, its
     * entry in the contact list gets the opposite of the tapped contact's flag, and the strip is
     * redrawn.
     */
    private void initSelectedView() {
        mSelectedContacts = new ArrayList<>();
        mLinkSelectedAdapter = new LinkSelectedAdapter(MainApplication.getContext());
        link_selected_contacts_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        link_selected_contacts_list.setAdapter(mLinkSelectedAdapter);
        mLinkSelectedAdapter.setOnItemClickListener(new LinkSelectedAdapter.onItemClickListener() {
            @Override
            public void onClick(EimContacts contacts) {
                if (contacts.getUserId().equals(MainApplication.getUserId_2())) {
                    return;
                }
                mSelectedContacts.remove(contacts);
                if (mContactsAdapter != null && mContactsAdapter.getList().contains(contacts)) {
                    int pos = mContactsAdapter.getList().indexOf(contacts);
                    mContactsAdapter.getList().get(pos).setSelected(!contacts.getSelected());
                    mContactsAdapter.notifyDataSetChanged();
                }
                notifyLinkView();
            }
        });
    }


    /**
     * Asks the presenter for the attendees of this call number; the answer arrives in
     * getAttendUserId.
     */
    private void initEvent() {
        linkVideoPresenter.getAttendUserId(number);
    }

    /**
     * 函数描述：根据字母显示通讯录
     *
     * @param s 索引字符
     * @return 首字母出现的位置
     */
    private int alphaIndexer(String s) {
        // Scans for the first contact whose upper-cased pinyin starts with s. It returns NOT_FIND
        // when the adapter or list is null or nothing matches. Example: pinyin "an", "bo", "bai"
        // with s "B" gives 1.
        if (mContactsAdapter != null) {
            List<EimContacts> list = mContactsAdapter.getList();
            int size = list != null ? list.size() : 0;// 联系人总数
            for (int i = 0; i < size; i++) {
                if (list.get(i).getPinyin().toUpperCase().startsWith(s)) {
                    return i;
                }
            }
        }
        return NOT_FIND;
    }

    /**
     * @param contactsList       所有群组成员信息
     * @param attendUserIdString 正在通话的群成员id
     */

    public void showContactsList(List<EimContacts> contactsList, List<String> attendUserIdString) {
        // Only the first call builds the adapter, from the given contacts and attending ids. Later
        // calls keep that adapter and only reattach it to the list view.
        if (mContactsAdapter == null) {
            mContactsAdapter = new LinkCallContactAdapter(contactsList, getActivity(), attendUserIdString);
            mContactsAdapter.setOnUserSelectedChangeListener(new LinkCallContactAdapter.OnUserSelectedChangeListener() {
                @Override
                public void onUserSelectedChanged(boolean isSelect, EimContacts contact) {

                    // A selected contact is appended without a duplicate check; deselecting
                    // removes it only if present.
                    if (isSelect) {
                        mSelectedContacts.add(contact);
                    } else {
                        if (mSelectedContacts.contains(contact)) {
                            mSelectedContacts.remove(contact);
                        }
                    }
                    notifyLinkView();
                }

                @Override
                public boolean onUserSelectedMaxSize() {
                    // The adapter asks this before allowing another pick. Example: with a cap of 4
                    // and 4 chosen it returns true.
                    return mSelectedContacts.size() >= maxLinkSize;
                }
            });
        }
        if (link_contacts_list_view != null) {
            link_contacts_list_view.setAdapter(mContactsAdapter);
        }
    }

    /**
     * 函数描述：邀请成员中更新所选成员ui
     */
    public void notifyLinkView() {
        // Needs initSelectedView to have run, since it uses the selection list and the strip
        // adapter. The strip is hidden when empty, and the start label shows the selected count
        // against the cap.
        if (ListUtil.isEmptyList(mSelectedContacts)) {
            link_selected_contacts_list.setVisibility(View.GONE);
        } else {
            link_selected_contacts_list.setVisibility(View.VISIBLE);
        }
        mLinkSelectedAdapter.setData(mSelectedContacts);
        start_link.setText(MainApplication.getContext().getString(R.string.start_link, mSelectedContacts.size(), maxLinkSize));
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * On the answering side, initView and showOutgoingContainer keep the outgoing panel hidden.
     */
    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }
}
