/*
 * Plays one video in a VideoView, using the address passed as the SeeConstants.VIDEO_URL extra.
 * The presenter is created through initPresenter, while playback is set up entirely in onCreate.
 */
package com.galmetra.android.defaults.see.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.see.constants.SeeConstants;
import com.galmetra.android.defaults.see.presenter.SeeVideoPlayPresenter;
import com.galmetra.android.defaults.see.view.SeeVideoPlayView;

/**
 * 播放 AR 识别到的视频（地址在 VIDEO_URL 里）
 */
public class SeeVideoPlayActivity extends BaseMVPActivity<SeeVideoPlayPresenter> implements SeeVideoPlayView {

    @Override
    protected SeeVideoPlayPresenter initPresenter() {
        return new SeeVideoPlayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_video_play);
        initFinishBtn(R.id.return_btn);
        VideoView videoView = findViewById(R.id.see_video_play_view);
        // The MediaController supplies on-screen play, pause and seek controls attached to the
        // video view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(SeeConstants.VIDEO_URL)));
        // start can be called before the stream is prepared; VideoView begins playback once
        // preparation finishes.
        videoView.start();
    }
}
