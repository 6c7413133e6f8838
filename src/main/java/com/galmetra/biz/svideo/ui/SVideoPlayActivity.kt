/*
 * Plays one video whose path comes from the "video_source_url" intent extra. initData stores the
 * path, and initView hands it to the VideoView and makes the start button toggle between play and
 * pause. startLoad starts playback when auto-play is on. Playback controls go through a lazily
 * built VideoPlayerUtil that ties the VideoView to the button icons, the seek bar, the time labels
 * and the loading bar.
 */
package com.galmetra.biz.svideo.ui

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import com.gyf.immersionbar.ImmersionBar
import com.galmetra.biz.svideo.R
import com.galmetra.biz.svideo.utils.VideoPlayerUtil
import com.galmetra.lib.base.base.BaseActivity

class SVideoPlayActivity : BaseActivity() {
    /**
     * Built on first use. Its findViewById calls need the layout to be in place already, so it
     * must not be touched before the content view exists.
     */
    private val mPlayerUtil by lazy {
        val playerUtil =
            VideoPlayerUtil(findViewById<VideoView>(R.id.videoView))
        playerUtil.setPlayBtn(
            findViewById<ImageView>(R.id.ivVideoPlayStart),
            R.mipmap.biz_svideo_btn_play_pause,
            R.mipmap.biz_svideo_btn_play_start
        )
        playerUtil.setSeekBar(findViewById<SeekBar>(R.id.tvVideoPlaySeekbar))
        playerUtil.setVideoCurrentProgressTv(findViewById<TextView>(R.id.tvVideoPlayCurrentPlayTime))
        playerUtil.setVideoDurationTv(findViewById<TextView>(R.id.tvVideoPlayTotalPlayTime))
        playerUtil.setLoadingView(findViewById<ProgressBar>(R.id.pbVideoPlayLoading))
        playerUtil
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.llSVideoPlayTitleBar).init()
    }

    override fun layoutId(): Int {
        return R.layout.biz_svideo_play_activity
    }

    private var videoSourceUrl: String? = null
    private var videoUrl: String? = null
    private var mIsAutoPlay: Boolean = true // 是否自动播放

    override fun initData() {
        // Holds the value passed as "video_source_url", which may be a remote address.
        videoSourceUrl = intent.getStringExtra("video_source_url")
    }

    override fun initView() {
        findViewById<ImageView>(R.id.return_btn).setOnClickListener { onBackPressedSupport() }
        // Uses videoSourceUrl, so initData must have run first, or the path is null.
        findViewById<VideoView>(R.id.videoView).setVideoPath(videoSourceUrl)
        findViewById<ImageView>(R.id.ivVideoPlayStart).setOnClickListener {
            if (mPlayerUtil.isPlaying()) {
                mPlayerUtil.pause()
            } else {
                mPlayerUtil.play()
            }
        }
    }

    override fun startLoad() {
        if (mIsAutoPlay) {
            mPlayerUtil.play()
        }
    }

}
