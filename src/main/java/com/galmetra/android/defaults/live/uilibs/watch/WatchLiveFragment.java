/*
 * Binds the live stream screen and forwards its clicks and lifecycle to a LivePresenter. The
 * arguments set by newInstance supply the room id, title and live type. Once the activity is
 * created, the widgets are bound, the reward user list is requested and the presenter starts the
 * player. Orientation changes are made here and reported back through the presenter, which also
 * updates the detail area.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

/**
 * 直播画面：标题、播放/停止、全屏切换、收到的打赏总数；presenter 须在 onActivityCreated 之前设置
 */
public class WatchLiveFragment extends Fragment implements WatchContract.LiveView, View.OnClickListener {
    private WatchContract.LivePresenter mPresenter;
    private VHVideoPlayerView mVideoView;
    private ImageView mPlayBtn;
    private ImageView mFullscreenBtn;
    private ProgressBar mProgressBar;
    private TextView mRewardCoin;

    /**
     * The arguments are read back by key in onActivityCreated. A missing title or room id gives
     * null, and a missing live type is treated as empty.
     */
    public static WatchLiveFragment newInstance(String roomId, String title, String liveType) {
        WatchLiveFragment fragment = new WatchLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("title", title);
        bundle.putString("liveType", liveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.watch_live_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widgets are bound here rather than in onCreateView, so none of the LiveView methods may
        // be called before this point.
        View view = getView();
        mVideoView = view.findViewById(R.id.watch_live_video_view);
        mPlayBtn = view.findViewById(R.id.iv_play);
        mFullscreenBtn = view.findViewById(R.id.iv_fullscreen);
        mProgressBar = view.findViewById(R.id.pb);
        mRewardCoin = view.findViewById(R.id.live_reward_coin);
        ((TextView) view.findViewById(R.id.live_title)).setText(getArguments().getString("title"));
        // 音频直播没有画面，不需要全屏
        if (getArguments().getString("liveType", "").contains("AUDIO")) {
            mFullscreenBtn.setVisibility(View.GONE);
        }
        mPlayBtn.setOnClickListener(this);
        mFullscreenBtn.setOnClickListener(this);
        view.findViewById(R.id.live_back_ll).setOnClickListener(this);
        // Reward users are requested before start(), so both run together. The presenter must
        // already be set, or this throws a NullPointerException.
        mPresenter.listUserByRoomId(getArguments().getString("roomId"), MainApplication.getCorpCode(), getActivity());
        mPresenter.start();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The full-screen button is hidden for audio lives, so that branch
        // only fires for video.
        int id = v.getId();
        if (id == R.id.iv_play) {
            mPresenter.onPlayClick();
        } else if (id == R.id.iv_fullscreen) {
            mPresenter.changeScreenOri();
        } else if (id == R.id.live_back_ll) {
            // 全屏时先退出全屏，否则关闭页面
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mPresenter.changeScreenOri();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void setPresenter(WatchContract.LivePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Activity getmActivity() {
        return getActivity();
    }

    @Override
    public VHVideoPlayerView getVideoView() {
        return mVideoView;
    }

    @Override
    public void setPlayIcon(boolean isPlay) {
        mPlayBtn.setImageResource(isPlay ? R.drawable.pelvador_icon_live_pause : R.drawable.pelvador_icon_live_play);
    }

    @Override
    public void showProgressbar(boolean isShow) {
        mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 竖屏切横屏，其余切回竖屏；返回切换后的方向，全屏按钮图标随之切换
     */
    @Override
    public int changeScreenOri() {
        // Only an explicit LANDSCAPE request counts as full screen; any other requested value,
        // including unspecified, switches to landscape.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFullscreenBtn.setImageResource(R.drawable.icon_round_fullscreen);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFullscreenBtn.setImageResource(R.drawable.icon_round_unfull);
        }
        // Returns the value just requested, for example LANDSCAPE after a first tap from portrait.
        return getActivity().getRequestedOrientation();
    }

    @Override
    public void changeRewardTotal(String totalCoin) {
        mRewardCoin.setText(totalCoin);
    }

    @Override
    public void showToast(String msg) {
        // Presenter callbacks can arrive after the fragment is detached, when getActivity() would
        // be null, so the toast is skipped then.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the page stops the stream, so coming back to it needs a new tap on play.
        mPresenter.onFragmentStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here, so no presenter call that uses the player may follow.
        mPresenter.onFragmentDestory();
    }
}
