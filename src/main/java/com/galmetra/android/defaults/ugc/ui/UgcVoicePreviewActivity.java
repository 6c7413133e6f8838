/*
 * Plays a list of audio items passed in as JSON, showing each item's image, page number and
 * playback controls. initData decodes the intent's list and picks the starting index.
 * setComponents then wires the buttons, gives the sound URLs and the seek bar, time labels and
 * play button to a VoicePlayerUtil, and starts playback at that index. The player reports back
 * through its listener, and showAudio keeps mCurrentPosition, the page label, the image and the
 * dimming of the previous/next buttons in step with it. A popup grid lets the user jump to any
 * item, back closes that popup before finishing, and onDestroy releases the player.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.previewImg.TbcImageView;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.els.util.VoicePlayerUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ugc.adapter.UgcVoicePlayListAdapter;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.presenter.UgcVoicePreviewPresenter;
import com.galmetra.android.defaults.ugc.view.UgcVoicePreviewView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.util.DensityUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UgcVoicePreviewActivity extends BaseMVPActivity<UgcVoicePreviewPresenter> implements UgcVoicePreviewView {

    @BindView(R.id.ugc_voice_preview_page_no)
    TextView mUgcVoicePreviewPageNo;
    @BindView(R.id.ugc_voice_preview_total_page_num)
    TextView mUgcVoicePreviewTotalPageNum;
    @BindView(R.id.ugc_voice_preview_current_play_time)
    TextView mUgcVoicePreviewCurrentPlayTime;
    @BindView(R.id.ugc_voice_preview_play_seekbar)
    SeekBar mUgcVoicePreviewPlaySeekbar;
    @BindView(R.id.ugc_voice_preview_total_play_time)
    TextView mUgcVoicePreviewTotalPlayTime;
    @BindView(R.id.ugc_voice_preview_play_list_btn)
    RelativeLayout mUgcVoicePreviewPlayListBtn;
    @BindView(R.id.ugc_voice_preview_previous_btn)
    RelativeLayout mUgcVoicePreviewPreviousBtn;
    @BindView(R.id.ugc_voice_preview_play_btn)
    Button mUgcVoicePreviewPlayBtn;
    @BindView(R.id.ugc_voice_preview_next_btn)
    RelativeLayout mUgcVoicePreviewNextBtn;
    @BindView(R.id.ugc_voice_preview_auto_play_btn)
    ImageView mUgcVoicePreviewAutoPlayBtn;
    @BindView(R.id.ugc_voice_preview_auto_play_btn_layout)
    RelativeLayout mUgcVoicePreviewAutoPlayBtnLayout;
    @BindView(R.id.return_btn)
    ImageView mReturnBtn;
    @BindView(R.id.ugc_voice_preview_img)
    TbcImageView mUgcVoicePreviewImg;

    /**
     * Index i here matches index i of the URL list given to the player, because getVoiceList
     * copies the sound URLs in list order.
     */
    private List<AudioMicroRel> mAudioMicroRels = new ArrayList<>();

    /**
     * Mirrored into the player by setPlayer at start-up and again by every tap on the auto-play
     * toggle.
     */
    private boolean mIsAutoPlay = true;
    /**
     * The index shown on screen, first chosen by initData and then rewritten by every showAudio
     * call.
     */
    private int mCurrentPosition = 0;

    private VoicePlayerUtil mPlayerUtil;

    private View mVoiceListPopView;
    private PopupWindow mVoiceListWindow;
    private UgcVoicePlayListAdapter voiceListAdapter;
    /**
     * Replaced by the intent extra in initData, which may leave it null; null skips the
     * starting-index search.
     */
    private String mResourceId = "";
    /**
     * Set by onPlayCompleted and cleared by the next onStartPlay; while it is true,
     * getCurrentPosition reports -1.
     */
    private boolean isStop = false;

    @Override
    protected UgcVoicePreviewPresenter initPresenter() {
        return new UgcVoicePreviewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_voice_preview_activity);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        // initData must run before setComponents, which uses the player and the decoded list that
        // initData creates.
        initData();
        setComponents();
    }

    private void initData() {
        String list = getIntent().getStringExtra("graphic_list");
        mResourceId = getIntent().getStringExtra("resource_id");
        Type type = new TypeToken<List<AudioMicroRel>>() {
        }.getType();
        mAudioMicroRels = new Gson().fromJson(list, type);
        mPlayerUtil = new VoicePlayerUtil();
        // Scans every item without breaking out, so with duplicate ids the last match wins: ids
        // [a, b, a] and resource a give index 2. With no match the index stays 0.
        if (mResourceId != null) {
            for (int i = 0; i < mAudioMicroRels.size(); i++) {
                if (mAudioMicroRels.get(i).getResourceId().compareTo(mResourceId) == 0) {
                    mCurrentPosition = i;
                }
            }
        }
    }

    private void setComponents() {
        // Configures the player before any listener can call it, and before play at the end of
        // this method.
        setPlayer();
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleBack();
            }
        });
        mUgcVoicePreviewTotalPageNum.setText(String.valueOf(mAudioMicroRels.size()));
        mUgcVoicePreviewPlayBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A single button toggles between pause and resume, asking the player for its
                // current state on each tap.
                if (mPlayerUtil.isPlaying()) {
                    mPlayerUtil.pause();
                } else {
                    mPlayerUtil.play();
                }
            }
        });
        mUgcVoicePreviewPreviousBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so one burst of clicks moves at most one item.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mPlayerUtil.hasPrevious()) {
                    // The index is read before stepping back so the screen can be updated at once:
                    // from index 3 the player moves back and showAudio(2) shows page "3".
                    int position = mPlayerUtil.getCurrentIndex();
                    mPlayerUtil.playPrevious();
                    showAudio(position - 1);
                } else {
                    ActivityUtils.showMiddleShortToast(UgcVoicePreviewActivity.this, ResourcesUtils.getString(R.string.ugc_is_first_music));
                }
            }
        });
        mUgcVoicePreviewNextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mPlayerUtil.hasNext()) {
                    int position = mPlayerUtil.getCurrentIndex();
                    mPlayerUtil.playNext();
                    showAudio(position + 1);
                } else {
                    ActivityUtils.showMiddleShortToast(UgcVoicePreviewActivity.this, ResourcesUtils.getString(R.string.ugc_is_last_music));
                }
            }
        });
        mUgcVoicePreviewAutoPlayBtnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flips the flag, swaps the icon and shows a toast for the new state, then passes
                // the flag to the player.
                mIsAutoPlay = !mIsAutoPlay;
                if (mIsAutoPlay) {
                    mUgcVoicePreviewAutoPlayBtn.setBackgroundResource(R.drawable.ugc_voice_auto_play_btn);
                    ActivityUtils.showMiddleShortToast(UgcVoicePreviewActivity.this, ResourcesUtils.getString(R.string.ugc_auto_preview_turned_on));
                } else {
                    mUgcVoicePreviewAutoPlayBtn.setBackgroundResource(R.drawable.ugc_voice_auto_play_cancel_btn);
                    ActivityUtils.showMiddleShortToast(UgcVoicePreviewActivity.this, ResourcesUtils.getString(R.string.ugc_auto_preview_turned_off));
                }
                mPlayerUtil.setAutoPlay(mIsAutoPlay);
            }
        });
        mUgcVoicePreviewPlayListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceListWindow(mAudioMicroRels);
            }
        });
        // The popup is built here so it exists before the play-list button can show it and before
        // handleBack checks it.
        initVoiceListWindow();
        showAudio(mCurrentPosition);
        mPlayerUtil.play(mCurrentPosition);
        // With one item, showAudio(0) has dimmed only the previous button through its position-0
        // branch, so the next button is dimmed here as well.
        if (mAudioMicroRels.size() == 1) {
            mUgcVoicePreviewNextBtn.setAlpha(0.5f);
            mUgcVoicePreviewPreviousBtn.setAlpha(0.5f);
        }
    }

    /**
     * 当前position，播放结束后返回-1
     */
    public int getCurrentPosition() {
        // onStartPlay clears isStop, so the index is reported again as soon as any item starts.
        return isStop ? -1 : mCurrentPosition;
    }

    /**
     * 当前position
     */
    public int mCurrentPosition() {
        return mCurrentPosition;
    }

    private void setPlayer() {
        mPlayerUtil.setVoiceList(getVoiceList(mAudioMicroRels));
        mPlayerUtil.setPlayBtn(mUgcVoicePreviewPlayBtn, R.drawable.ugc_voice_preview_play_pause_btn,
                R.drawable.ugc_voice_preview_play_start_btn);
        mPlayerUtil.setSeekBar(mUgcVoicePreviewPlaySeekbar);
        mPlayerUtil.setAutoPlay(mIsAutoPlay);
        mPlayerUtil.setVoiceCurrentProgressTv(mUgcVoicePreviewCurrentPlayTime);
        mPlayerUtil.setVoiceDurationTv(mUgcVoicePreviewTotalPlayTime);
        // The player calls back here when an item starts or finishes. Refreshing the grid only
        // while the popup is showing also avoids the adapter, which is first created when the
        // popup opens.
        mPlayerUtil.setOnPlayListener(new VoicePlayerUtil.OnPlayListener() {
            @Override
            public void onStartPlay(int position) {
                // The screen follows the player's index, which covers items reached by auto-play
                // as well as by taps in the grid.
                showAudio(position);
                isStop = false;
                if (mVoiceListWindow != null && mVoiceListWindow.isShowing()) {
                    voiceListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayCompleted() {
                isStop = true;
                if (mVoiceListWindow != null && mVoiceListWindow.isShowing()) {
                    voiceListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onSourceError(int index) {
            }
        });
    }

    private void showAudio(int position) {
        this.mCurrentPosition = position;
        // The page label is 1-based: position 2 shows "3".
        mUgcVoicePreviewPageNo.setText(String.valueOf(position + 1));
        // The image is loaded only on the main thread; otherwise the previous image stays on
        // screen.
        if (Util.isOnMainThread()) {
            Glide.with(this)
                    .load(mAudioMicroRels.get(position).getImgUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mUgcVoicePreviewImg);
        }
        // With 5 items: position 0 dims previous, position 4 dims next, positions 1 to 3 show both
        // at full opacity.
        if (position == 0) {
            mUgcVoicePreviewPreviousBtn.setAlpha(0.5f);
            mUgcVoicePreviewNextBtn.setAlpha(1f);
        } else if (position == mAudioMicroRels.size() - 1) {
            mUgcVoicePreviewPreviousBtn.setAlpha(1f);
            mUgcVoicePreviewNextBtn.setAlpha(0.5f);
        } else {
            mUgcVoicePreviewPreviousBtn.setAlpha(1f);
            mUgcVoicePreviewNextBtn.setAlpha(1f);
        }
    }

    private void initVoiceListWindow() {
        mVoiceListPopView = LayoutInflater.from(UgcVoicePreviewActivity.this).inflate(R.layout.ugc_voice_play_list_pop_window, null);
        // The popup spans the full width and two thirds of the screen height, e.g. 1280 px on a
        // 1920 px screen.
        mVoiceListWindow = new PopupWindow(mVoiceListPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getScreenHeight(UgcVoicePreviewActivity.this) * 2 / 3, true);
        mVoiceListWindow.setOutsideTouchable(true);
        mVoiceListWindow.setAnimationStyle(R.style.album_folder_popupAnimation);
        // The later setFocusable(false) overrides the true passed to the constructor, so the back
        // key still reaches onKeyDown, which closes the popup through handleBack.
        mVoiceListWindow.setFocusable(false);
    }

    private void showVoiceListWindow(List<AudioMicroRel> voiceList) {
        mVoiceListWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        GridView voiceGridView = mVoiceListPopView.findViewById(R.id.ugc_voice_play_list_pop_window_gridview);
        LinearLayout folderCloseBtn = mVoiceListPopView.findViewById(R.id.ugc_voice_play_list_pop_window_close);
        folderCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideVoiceListWindow();
            }
        });
        // A new adapter over the same list is made on every opening, and it is the one the player
        // listener refreshes.
        voiceListAdapter = new UgcVoicePlayListAdapter(voiceList, UgcVoicePreviewActivity.this);
        voiceGridView.setAdapter(voiceListAdapter);
        voiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Playing the tapped index leads the player's onStartPlay callback to update the
                // page label and button states.
                mPlayerUtil.play(position);
                if (position != mPlayerUtil.getCurrentIndex() && Util.isOnMainThread()) {
                    Glide.with(UgcVoicePreviewActivity.this)
                            .load(mAudioMicroRels.get(position).getImgUrl())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mUgcVoicePreviewImg);
                }
                hideVoiceListWindow();
            }
        });
    }


    private void hideVoiceListWindow() {
        mVoiceListWindow.dismiss();
    }

    private List<String> getVoiceList(List<AudioMicroRel> audioMicroRels) {
        List<String> voiceList = new ArrayList<>();
        // When the check fails the player gets an empty URL list.
        if (ListUtil.isNotEmptyList(audioMicroRels)) {
            for (int i = 0; i < audioMicroRels.size(); i++) {
                voiceList.add(audioMicroRels.get(i).getSoundUrl());
            }
        }
        return voiceList;
    }

    /**
     * 处理返回按钮，有popview的先收起popview
     */
    private void handleBack() {
        if (mVoiceListWindow.isShowing()) {
            hideVoiceListWindow();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back press so that handleBack decides between closing the popup and
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base teardown, and clears Glide's memory cache only when
        // on the main thread.
        mPlayerUtil.release();
        if (Util.isOnMainThread()) {
            Glide.get(this).clearMemory();
        }
    }

}
