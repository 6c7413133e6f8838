/*
 * Drives optional playback controls for one VideoView, attached through the setters. A main-thread
 * Handler reruns progressRunnable every 500 ms while playing to move the seek bar and time text.
 * Preparing the video hides the loading view, sets the bar range and duration and starts the
 * updates; play and pause switch the button icon and start or stop them; completion stops them and
 * shows the play icon. Bar positions are milliseconds, the unit of seekTo and currentPosition.
 */
package com.galmetra.biz.svideo.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.annotation.DrawableRes

/**
 * VideoView的播放控制：播放/暂停按钮、进度条、当前时间与总时长、加载中提示
 */
class VideoPlayerUtil(private val videoView: VideoView) {

    private var playBtn: ImageView? = null
    @DrawableRes
    private var pauseRes = 0
    @DrawableRes
    private var startRes = 0
    private var seekBar: SeekBar? = null
    private var currentTv: TextView? = null
    private var durationTv: TextView? = null
    private var loadingView: ProgressBar? = null

    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            // The loop ends by itself once playback stops, so one post is enough to start it.
            if (videoView.isPlaying) {
                handler.postDelayed(this, PROGRESS_INTERVAL)
            }
        }
    }

    init {
        videoView.setOnPreparedListener {
            loadingView?.visibility = View.GONE
            // The range is the duration in ms, so progress maps straight to seekTo: dragging to
            // 30000 seeks to 30 s.
            seekBar?.max = videoView.duration
            durationTv?.text = formatTime(videoView.duration)
            // 准备完成后VideoView才真正开始播放，此时再开始刷新进度
            handler.post(progressRunnable)
        }
        videoView.setOnCompletionListener {
            handler.removeCallbacks(progressRunnable)
            // One last update leaves the bar and time at the final position.
            updateProgress()
            playBtn?.setImageResource(startRes)
        }
    }

    /**
     * @param pauseRes 播放中显示的图标（点击暂停）
     * @param startRes 暂停时显示的图标（点击播放）
     */
    fun setPlayBtn(btn: ImageView, @DrawableRes pauseRes: Int, @DrawableRes startRes: Int) {
        playBtn = btn
        this.pauseRes = pauseRes
        this.startRes = startRes
        // The icon matches the state at the time of the call: pauseRes if already playing.
        btn.setImageResource(if (videoView.isPlaying) pauseRes else startRes)
    }

    fun setSeekBar(seekBar: SeekBar) {
        this.seekBar = seekBar
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by updateProgress arrives with fromUser false, so it does not seek
                // the player.
                if (fromUser) {
                    videoView.seekTo(progress)
                    currentTv?.text = formatTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setVideoCurrentProgressTv(tv: TextView) {
        currentTv = tv
    }

    fun setVideoDurationTv(tv: TextView) {
        durationTv = tv
    }

    fun setLoadingView(view: ProgressBar) {
        loadingView = view
    }

    fun isPlaying(): Boolean = videoView.isPlaying

    fun play() {
        videoView.start()
        playBtn?.setImageResource(pauseRes)
        // Removing first keeps a single update loop even if play runs while an update is pending.
        handler.removeCallbacks(progressRunnable)
        handler.post(progressRunnable)
    }

    fun pause() {
        videoView.pause()
        playBtn?.setImageResource(startRes)
        handler.removeCallbacks(progressRunnable)
    }

    private fun updateProgress() {
        val position = videoView.currentPosition
        seekBar?.progress = position
        currentTv?.text = formatTime(position)
    }

    private fun formatTime(ms: Int): String {
        val seconds = ms / 1000
        // Minutes are not folded into hours: 125000 ms gives "02:05" and 3700000 ms gives "61:40".
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        private const val PROGRESS_INTERVAL = 500L
    }
}
