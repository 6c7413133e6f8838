/*
 * Stacks three overlays on one FrameLayout: the name at bottom left, a state note in the centre,
 * and a muted-microphone icon at bottom right. Setters toggle the name and the icon directly. The
 * centre note is recomputed by updateState from two flags whenever either flag changes.
 */
package com.galmetra.android.defaults.link.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * Lies over one video in VideoGroupView: the participant's name, a muted-microphone mark, and a
 * note while the video is turned off or can't be shown. The name is larger while the video is
 * full screen.
 */
public class CellStateView extends FrameLayout {

    private String mProfileName;
    private TextView mNameTv;
    private TextView mStateTv;
    private ImageView mMuteAudioIv;
    private boolean content;
    /**
     * videoMute and noVideo are kept apart so that clearing one can still leave the note for the
     * other.
     */
    private boolean videoMute;
    private boolean noVideo;

    public CellStateView(Context context, String profileName) {
        super(context);
        mNameTv = new TextView(context);
        mNameTv.setTextColor(Color.WHITE);
        addView(mNameTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        mStateTv = new TextView(context);
        mStateTv.setTextColor(Color.WHITE);
        // The note and the mute icon start hidden, so only the name shows until a setter changes
        // that.
        mStateTv.setVisibility(GONE);
        addView(mStateTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        mMuteAudioIv = new ImageView(context);
        mMuteAudioIv.setImageResource(R.drawable.live_audio_down);
        mMuteAudioIv.setVisibility(GONE);
        addView(mMuteAudioIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        setmProfileName(profileName);
        // Starts at the small name size; callers switch to the larger size when the video goes
        // full screen.
        setLocalFullScreen(false);
    }

    public String getmProfileName() {
        return mProfileName;
    }

    /**
     * Updates both the stored name and the label, and getmProfileName returns whatever was last
     * set here.
     */
    public void setmProfileName(String profileName) {
        mProfileName = profileName;
        mNameTv.setText(profileName);
    }

    public void setLocalFullScreen(boolean fullScreen) {
        // 16 sp while full screen, 12 sp otherwise.
        mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fullScreen ? 16 : 12);
    }

    public void setMuteAudio(boolean muteAudio) {
        mMuteAudioIv.setVisibility(muteAudio ? VISIBLE : GONE);
    }

    public boolean isContent() {
        return content;
    }

    public void setContent(boolean content) {
        this.content = content;
    }

    /**
     * The camera of this participant is off; the reason is not shown.
     */
    public void setVideoMute(boolean videoMute, String muteReason) {
        this.videoMute = videoMute;
        updateState();
    }

    /**
     * The call can't show this video yet (no decoder, no bandwidth, still requesting).
     */
    public void setNoVideMute(boolean noVideo, String layoutVideoState, String muteReason) {
        // The two strings do not change what is shown; only the flag feeds updateState.
        this.noVideo = noVideo;
        updateState();
    }

    /**
     * Video mute wins over no-video. With both set, the muted note shows, and clearing videoMute
     * then switches it to the no-video note. With neither set, the note is hidden.
     */
    private void updateState() {
        if (videoMute) {
            mStateTv.setText(R.string.link_video_muted);
            mStateTv.setVisibility(VISIBLE);
        } else if (noVideo) {
            mStateTv.setText(R.string.link_no_video);
            mStateTv.setVisibility(VISIBLE);
        } else {
            mStateTv.setVisibility(GONE);
        }
    }
}
