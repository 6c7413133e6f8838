/*
 * Shows playback of a recorded room: it reads the room id, title and type from its arguments,
 * binds the player controls, and passes taps, seeks and lifecycle events to a presenter. The
 * presenter calls back through the PlaybackView setters to update the play icon, time labels,
 * seekbar and loading spinner. The fields mSpeedStr, isFullScreen and isSpeedClock together decide
 * the speed button's label, and the chosen speed is persisted under LIVESPEED. setPresenter must
 * be called before onActivityCreated, because the seekbar listener and the changeScaleType and
 * start calls use mPresenter without a null check.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.adapter.ElsWaterMarkAdapter;
import com.galmetra.android.defaults.live.view.LiveSpeedFullScreenPop;
import com.galmetra.android.defaults.live.view.LiveSpeedPop;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.pelvador.player.vod.VodPlayerView;

public class WatchPlaybackFragment extends Fragment implements View.OnClickListener,WatchContract.PlaybackView{

    private RelativeLayout mLiveDiscription;

    /**
     * Preferences key for the chosen playback speed string; it is reset to "1.0" each time the
     * view is set up and is overwritten whenever a speed is picked.
     */
    public static String LIVESPEED="live_speed";

    /**
     * Set in onAttach; the watermark branch in onActivityCreated runs only when this holds an
     * Activity.
     */
    private Context context;

    private GridView mWaterMarkGridView;

    private LinearLayout live_watch_count;

    private TextView live_reward_coin;

    /**
     * Last reward total parsed in changeRewardTotal; it is shown as plain decimal text and starts
     * at 0.
     */
    private long totalCoin = 0;

    /**liveTitle容器*/
    private RelativeLayout mLiveTitleContainer;

    private String id;
    /**
     * 播放窗口
     */
    VodPlayerView rl_video_view;
    /**
     * 播放开始或暂停
     */
    ImageView iv_play;

    private ImageView clickOrientation;

    Button btn_play_speed;

    private LinearLayout live_back_ll;

    /**
     * Speed as the pop-ups report it, for example "1.5"; every check treats any string containing
     * "1.0" as normal speed.
     */
    private String mSpeedStr = "1.0";

    /**
     * Flipped only by the iv_fullscreen click; it picks which speed pop-up opens and which generic
     * label the speed button gets.
     */
    private boolean isFullScreen = false;

    /**
     * Becomes true on the first speed-button click and is never reset; after that, fullscreen
     * toggles show "1.0X" instead of the generic label even at normal speed.
     */
    private boolean isSpeedClock =false;


    ProgressBar pb;
    /**
     * 播放当前时间与视频总时间
     */
    TextView tv_current_time,tv_end_time;
    SeekBar seekbar;
    private String roomId;
    private String title;
    private String liveType;
    private RelativeLayout watch_playback_fragment;
    WatchContract.PlaybackPresenter mPresenter;
    private LiveSpeedFullScreenPop mLiveSpeedFullScreenPop;
    private LiveSpeedPop mLiveSpeedPop;
    /**
     * Static, so one value is shared by every instance; showToast checks it before showing
     * anything.
     */
    public static boolean isShowToast = true;

    /**
     * Stores the three values in the arguments bundle, so they survive fragment recreation;
     * onActivityCreated reads them back using the same keys.
     */
    public static WatchPlaybackFragment newInstance(String roomId ,String title ,String liveType) {
        WatchPlaybackFragment watchPlaybackFragment = new WatchPlaybackFragment();
        Bundle bundle=new Bundle();
        bundle.putString("liveType", liveType);
        bundle.putString("roomId", roomId);
        bundle.putString("title", title);
        watchPlaybackFragment.setArguments(bundle);
        return watchPlaybackFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.watch_playback_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments returns null unless the fragment was created through newInstance or given
        // arguments some other way.
        roomId=getArguments().getString("roomId");
        title=getArguments().getString("title");
        liveType=getArguments().getString("liveType");
		// Playback speed restarts at normal on every view setup; LIVE_IS_WATCH stays true until
		// onDestroy clears it.
		TbcSharedpreferences.save(LIVESPEED, "1.0");
		TbcSharedpreferences.save("LIVE_IS_WATCH", true);
        // This is the only presenter call here that is guarded against null.
        if(mPresenter!=null){
            mPresenter.listUserByRoomId(roomId, MainApplication.getCorpCode(),getmActivity());
        }

        rl_video_view = (VodPlayerView) getView().findViewById(R.id.rl_video_view);
        mLiveTitleContainer = (RelativeLayout) getView().findViewById(R.id.live_title_container);
        mLiveDiscription = (RelativeLayout) getView().findViewById(R.id.rl_actions_bottom);
        watch_playback_fragment = (RelativeLayout) getView().findViewById(R.id.watch_playback_fragment);
        ((TextView) getView().findViewById(R.id.live_title)).setText(title);
        live_watch_count = (LinearLayout) getView().findViewById(R.id.live_watch_count);
        live_reward_coin = (TextView) getView().findViewById(R.id.live_reward_coin);
        // Only the non-fullscreen branch writes the reward text; it shows "0" unless
        // changeRewardTotal has already run.
        if (isFullScreen){
            live_watch_count.setVisibility(View.GONE);
        }else {
            live_watch_count.setVisibility(View.GONE);
            live_reward_coin.setText(totalCoin+"");
        }
        pb = (ProgressBar) getView().findViewById(R.id.pb);
        iv_play = (ImageView) getView().findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        clickOrientation = (ImageView) getView().findViewById(R.id.iv_fullscreen);
        clickOrientation.setOnClickListener(this);
        btn_play_speed = (Button) getView().findViewById(R.id.btn_play_speed);
        btn_play_speed.setOnClickListener(this);
        // Audio-only types get no fullscreen or speed controls; liveType must be non-null here, or
        // contains throws.
        if (liveType.contains("AUDIO")) {
            clickOrientation.setVisibility(View.GONE);
            btn_play_speed.setVisibility(View.GONE);
        }
        seekbar = (SeekBar) getView().findViewById(R.id.seekbar);
        tv_current_time = (TextView) getView().findViewById(R.id.tv_current_time);
        tv_end_time = (TextView) getView().findViewById(R.id.tv_end_time);
        live_back_ll = (LinearLayout) getView().findViewById(R.id.live_back_ll);
        live_back_ll.setOnClickListener(this);
        // Seek changes and the end of a drag go to the presenter; the start of a drag is ignored.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPresenter.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.onStopTrackingTouch(seekBar);
            }
        });
        // The scale type is set before start, so playback begins with it already applied.
        mPresenter.changeScaleType();
        mPresenter.start();
        // With the watermark enabled, a rotated three-column grid is laid over the player, and
        // taps on its items toggle the overlays; otherwise the player view itself takes the tap
        // listener.
        if (context instanceof Activity && MainApplication.isIsOpenLiveWaterMark()) {
            //初始化水印
            mWaterMarkGridView = new GridView(getContext());
            mWaterMarkGridView.setId(R.id.ali_watermark);
            mWaterMarkGridView.setNumColumns(3);
            mWaterMarkGridView.setRotation(330);
            mWaterMarkGridView.setVerticalSpacing(10);
            mWaterMarkGridView.setSelector(R.color.trans);
            rl_video_view.addView(mWaterMarkGridView);
            ElsWaterMarkAdapter aliWaterMarkAdapter = new ElsWaterMarkAdapter((Activity) context);
            mWaterMarkGridView.setAdapter(aliWaterMarkAdapter);
            mWaterMarkGridView.setVisibility(View.VISIBLE);
            mWaterMarkGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setViewVisiblityOrNot();
                }
            });
        } else{
            rl_video_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    setViewVisiblityOrNot();

                }
            });
        }
    }

    /**
     * Shows or hides the title bar and bottom actions together, keyed on the title container; if
     * it is INVISIBLE, neither branch changes anything.
     */
    private void setViewVisiblityOrNot() {
        if (mLiveTitleContainer.getVisibility() ==View.GONE) {
            mLiveTitleContainer.setVisibility(View.VISIBLE);
            mLiveDiscription.setVisibility(View.VISIBLE);
        } else {
            if(mLiveTitleContainer.getVisibility() == View.VISIBLE) {
                mLiveTitleContainer.setVisibility(View.GONE);
                mLiveDiscription.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public VodPlayerView getVideoView() {
        return rl_video_view;
    }

    @Override
    public void setPresenter(WatchContract.PlaybackPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Activity getmActivity() {
        return getActivity();
    }

    /**
     * true selects the play drawable and false the pause drawable; the presenter decides which
     * state each means.
     */
    @Override
    public void setPlayIcon(boolean isplay) {
        if (isplay)
            iv_play.setImageResource(R.drawable.pelvador_icon_live_play);
        else
            iv_play.setImageResource(R.drawable.pelvador_icon_live_pause);
    }

    /**
     * Both strings arrive already formatted from the presenter and are shown as is.
     */
    @Override
    public void setProgressLabel(String curTime, String duration) {
        tv_current_time.setText(curTime);
        tv_end_time.setText(duration);
    }

    @Override
    public void setSeekbarMax(int max) {
        seekbar.setMax(max);
    }

    @Override
    public void setSeekbarCurrentPosition(int currentPosition) {
        seekbar.setProgress(currentPosition);
    }

    @Override
    public void showProgressbar(boolean isShow) {
        if(isShow)
            pb.setVisibility(View.VISIBLE);
        else
            pb.setVisibility(View.GONE);
    }

    /**
     * These three callbacks have empty bodies, so presenter calls to them change nothing on
     * screen.
     */
    @Override
    public void setScaleTypeText(int index) {

    }

    @Override
    public void setPlaySpeedText(String text) {

    }

    @Override
    public void setQualityChecked(String quality) {

    }



    /**
     * 显示toast
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        // isAdded keeps toasts from being built once the fragment has left its activity, when
        // getActivity would be null.
        if (isShowToast && isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requested portrait switches to landscape; any other requested value, including unspecified,
     * switches to portrait. It returns the orientation just requested.
     */
    @Override
    public int changeScreenOri() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return getActivity().getRequestedOrientation();
    }

    @Override
    public void playDirectly() {
        mPresenter.onPlayClick();
    }

    /**
     * Null or empty totals are ignored; a non-numeric string makes Long.valueOf throw
     * NumberFormatException. For example, "120" is stored as 120 and displayed as "120".
     */
    @Override
    public void changeRewardTotal(String totalCoin) {
        if (StringUtils.isNotEmpty(totalCoin)) {
            this.totalCoin = Long.valueOf(totalCoin);
            live_reward_coin.setText(this.totalCoin + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onFragmentStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing LIVE_IS_WATCH here pairs with setting it true in onActivityCreated.
        mPresenter.onFragmentDestory();
		TbcSharedpreferences.save("LIVE_IS_WATCH", false);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the watermark adapter can be given the hosting Activity.
        this.context = activity;
    }

    /**
     * Fullscreen uses a pop-up without an anchor; portrait anchors the pop-up to the clicked speed
     * button. Both callbacks set the label, for example "1.5X", apply the speed through the
     * presenter, show a toast, persist the value under LIVESPEED and dismiss the pop-up.
     */
    private void showLiveSpeedPop(View mView) {
        if (isFullScreen) {
            mLiveSpeedFullScreenPop =new LiveSpeedFullScreenPop(getActivity());
            mLiveSpeedFullScreenPop.setLiveSpeedOnClickListener(new LiveSpeedFullScreenPop.LiveSpeedOnClickListener() {

                @Override
                public void getSpeedValue(String speedValue) {
                    mSpeedStr=speedValue;
                    btn_play_speed.setText(speedValue + "X");
                    mPresenter.setSpeed(speedValue);
                    // A pick of "1.0" gets the normal-speed message; any other value names its
                    // multiplier in the toast.
                    if (speedValue.contains("1.0")) {
                        showToast("已为您恢复正常速度播放");
                    } else {
                        showToast("已经为您开启" + mSpeedStr + "X倍速播放");
                    }
                    TbcSharedpreferences.save(LIVESPEED,speedValue);
                    mLiveSpeedFullScreenPop.dismiss();
                }
            });
            mLiveSpeedFullScreenPop.showPopupWindow();
        } else {
            mLiveSpeedPop =new LiveSpeedPop(getActivity());
            mLiveSpeedPop.setLiveSpeedOnClickListener(new LiveSpeedPop.LiveSpeedOnClickListener() {

                @Override
                public void getSpeedValue(String speedValue) {
                    mSpeedStr=speedValue;
                    btn_play_speed.setText(speedValue + "X");
                    if (speedValue.contains("1.0")) {
                        showToast("已为您恢复正常速度播放");
                    } else {
                        showToast("已经为您开启" + mSpeedStr + "X倍速播放");
                    }
                    mPresenter.setSpeed(speedValue);
                    TbcSharedpreferences.save(LIVESPEED,speedValue);
                    mLiveSpeedPop.dismiss();
                }
            });
            mLiveSpeedPop.showPopupWindow(mView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on view id, since one listener serves the back, play, speed and fullscreen
        // views.
        if (id == R.id.live_back_ll) {
            //退出全屏或关闭页面
            if (isFullScreen) {
                // In fullscreen, back first relabels the speed button and then simulates a
                // fullscreen tap. That tap runs the iv_fullscreen branch, which sets isFullScreen
                // to false, relabels the button again and asks the presenter to rotate.
                if (!mSpeedStr.contains("1.0")) {
                    btn_play_speed.setText(mSpeedStr + "X");
                } else {
                    btn_play_speed.setText("倍速");
                }
                clickOrientation.performClick();
            }else{
                // Outside fullscreen, back closes the hosting activity.
                getActivity().finish();
            }
        } else if (id == R.id.iv_play) {
            mPresenter.onPlayClick();
        } else if (id == R.id.btn_play_speed) {
            // Marked before the pop-up opens, so that later fullscreen toggles show the explicit
            // multiplier.
            isSpeedClock = true;
            showLiveSpeedPop(view);
        } else if (id == R.id.iv_fullscreen) {
            //切换全屏
            isFullScreen = !isFullScreen;
            if (isFullScreen) {
                // Example: with mSpeedStr "1.0" and the speed button never tapped, the generic
                // label is shown; after tapping it once, even at 1.0 the label becomes "1.0X".
                if (mSpeedStr.contains("1.0") && !isSpeedClock) {
                    btn_play_speed.setText("倍速播放");
                } else {
                    btn_play_speed.setText(mSpeedStr + "X");
                }
                clickOrientation.setImageResource(R.drawable.icon_round_unfull);
                live_watch_count.setVisibility(View.GONE);
            }else {
                if (mSpeedStr.contains("1.0") && !isSpeedClock) {
                    btn_play_speed.setText("倍速");
                } else {
                    btn_play_speed.setText(mSpeedStr + "X");;
                }
                clickOrientation.setImageResource(R.drawable.icon_round_fullscreen);
                live_watch_count.setVisibility(View.GONE);
            }
            // The labels and icon are updated first, and only then is the orientation change
            // passed to the presenter.
            mPresenter.changeScreenOri();
        }
    }
}
