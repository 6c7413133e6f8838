/*
 * Runs a vertically paged feed of full-screen videos in which a single player layout, holding the
 * SurfaceView, loading animation and play icon, is moved into the container of whichever item is
 * current. All loaded URLs are registered with one Aliyun list player keyed by videoId, and moveTo
 * switches between them. Pager callbacks drive startPlay and stopPlay, request the next page when
 * fewer than five items remain ahead, and report watch time. A handler tick counts seconds while
 * the activity is resumed, and presenter results, EventBus events and activity results feed data
 * back into the list and adapter.
 */
package com.galmetra.biz.endless.ui

import android.app.Activity
import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.PlayerConfig
import com.blankj.utilcode.util.StringUtils
import com.gyf.immersionbar.ImmersionBar
import com.galmetra.biz.endless.R
import com.galmetra.biz.endless.mvp.contract.EndlessVideoContract
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.biz.endless.mvp.presenter.EndlessVideoPresenter
import com.galmetra.biz.endless.ui.adapter.EndlessVideoAdapter
import com.galmetra.biz.endless.widget.LoadingRippleView
import com.galmetra.biz.endless.widget.PagerLayoutManager
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.EventEndlessData
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.bean.PendingTransition
import com.galmetra.lib.base.utils.FastClickUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EndlessVideoActivity : BaseMvpActivity<EndlessVideoPresenter>(), EndlessVideoContract.View {

    /**
     * An absent extra becomes an empty string, which selects paged list mode; any other value
     * selects single-video mode, which loads one video by id and hides the search and profile
     * buttons.
     */
    private val resourceId by lazy { intent.getStringExtra("endless_video_resource_id") ?: "" }

    private val pagerLayoutManager by lazy { PagerLayoutManager(mContext) }
    /**
     * Created on first access; its listeners call back into this activity, so the loading
     * animation follows buffering and playback starts on its own after every prepare.
     */
    private val aliyunListPlayer by lazy {
        AliPlayerFactory.createAliListPlayer(mContext).apply {
            // 设置预加载条数，以正在播放的视频的下角标为开始计数单位进行预加载
            setPreloadCount(2)
            // 设置循环播放
            isLoop = true
            // The config is read, modified and then written back, because the flag only takes
            // effect once setConfig is called.
            val config: PlayerConfig = config
            // 播发停止时清楚画面
            config.mClearFrameWhenStop = true
            setConfig(config)

            // 准备成功事件，开始播放
            setOnPreparedListener(object : IPlayer.OnPreparedListener {
                override fun onPrepared() {
                    resumePlay()
                }
            })
            // 首帧显示事件，关闭加载动画
            setOnRenderingStartListener(object : IPlayer.OnRenderingStartListener {
                override fun onRenderingStart() {
                    stopVideoLoading()
                }
            })
            // 缓冲状态监听，开启或关闭缓冲动画
            setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
                override fun onLoadingEnd() {
                    stopVideoLoading()
                }

                override fun onLoadingBegin() {
                    startVideoLoading()
                }

                override fun onLoadingProgress(percent: Int, kbps: Float) {}
            })
        }
    }
    /**
     * One shared instance inflated without a parent, so startPlay and stopPlay can move it between
     * item containers.
     */
    private val playerLayout by lazy {
        View.inflate(mContext, R.layout.biz_endless_video_player_layout, null).apply {
            // 监听手势事件，执行对于的方法
            val detector = GestureDetector(mContext, object : GestureDetector.SimpleOnGestureListener() {
                // Accumulated across onScroll calls and reset only when the swipe action fires.
                private var scrollX: Float = 0.0f
                private var scrollY: Float = 0.0f

                override fun onDown(e: MotionEvent?): Boolean {
                    // Returning false on down when the layout is hidden makes the touch listener
                    // report the down as unconsumed, so the rest of that gesture is not delivered
                    // here.
                    return this@apply.isShown
                }

                // Fires only after the double-tap timeout has passed, so a double tap likes the
                // video without also toggling play and pause.
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    // 防止快速点击
                    if (!FastClickUtil.isFastClick()) {
                        // 单击控制播放和暂停
                        if (isPlaying) {
                            pausePlay()
                        } else {
                            resumePlay()
                        }
                    }

                    return true
                }

                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    // 双击点赞
                    videoAdapter.getViewHolder(mCurrentPosition)?.changePraiseState(true)
                    return true
                }

                // distanceX is the previous x minus the current x, so positive sums mean the
                // finger moved left. For example, three calls with distanceX 40 and distanceY 5
                // give scrollX 120 and scrollY 15, which passes the check and triggers
                // performClickAbout.
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                    scrollX += distanceX
                    scrollY += distanceY
                    // 横向滑动超过一定距离时，显示关注view动画
                    if (scrollX  > 100 && Math.abs(scrollY) < 100) {
                        videoAdapter.getViewHolder(mCurrentPosition)?.performClickAbout()
                        scrollX = 0.0f
                        scrollY = 0.0f
                    }
                    return true
                }
            })
            // view设置手势监听，当外面的View消耗了事件，里面ViewHolder将无法收到事件
            setOnTouchListener { v, event ->
                detector.onTouchEvent(event)
            }

            // 设置显示播放画面的surfaceView
            val svPlayer = findViewById<SurfaceView>(R.id.surfaceEndlessVideoPlayer)
            // Moving playerLayout between containers destroys and recreates the surface, so the
            // display is re-bound on create and cleared on destroy so the player never draws to a
            // released surface.
            svPlayer.holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    aliyunListPlayer.setDisplay(holder)
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                    aliyunListPlayer.redraw()
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    aliyunListPlayer.setDisplay(null)
                }
            })
        }
    }

    /**
     * Indexes match adapter positions, and entries are appended in the same order as their URLs
     * are added to the player.
     */
    private val videoList by lazy { ArrayList<VideoInfoBean>() }
    private val videoAdapter by lazy { EndlessVideoAdapter(videoList) }
    /**
     * The first request in startLoad uses pageNo as it stands; each later request increments
     * pageNo before sending.
     */
    private val pageBean by lazy { PageBean(pageSize = 20) }

    /**
     * Set before a page request and cleared in getVideoInfoListResult, so at most one page request
     * is in flight.
     */
    private var isLoadingData = false
    /**
     * Once true, no further page requests are made; it is set by a short page or by single-video
     * mode.
     */
    private var isLastPage = false
    internal var isPlaying = false
    /**
     * Seconds counted by timeRunnable; reset to zero whenever a page starts playing.
     */
    internal var videoViewedTime = 0
    internal var mCurrentPosition = 0

    /**
     * 观看视频计时任务
     */
    private val timeRunnable by lazy {
        // Reposts itself every second between onResume and onPause, so it counts time while the
        // activity is resumed, even when the video is paused by a tap.
        object : Runnable {
            override fun run() {
                videoViewedTime++
                mHandler.postDelayed(this, MS_ONE_SECOND)
            }
        }
    }

    override fun createPresenter(): EndlessVideoPresenter = EndlessVideoPresenter()

    override fun layoutId(): Int = R.layout.biz_endless_video_list_activity

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<LinearLayout>(R.id.llEndlessVideoTitleLayout)).init()
    }

    override fun initView() {
        // 设置返回
        findViewById<ImageView>(R.id.ivEndlessVideoClose).setOnClickListener {
            onBackPressedSupport()
        }

        // 单条视频分享，隐藏相关按钮
        val videoShowStatus = if (StringUtils.isEmpty(resourceId)) View.VISIBLE else View.GONE

        // 搜索用户
        findViewById<ImageView>(R.id.ivEndlessVideoUserSearch).apply {
            visibility = videoShowStatus
            setOnClickListener {
                startActivity(Intent(this@EndlessVideoActivity, EndlessSearchVideoUserActivity::class.java))
            }
        }
        // 个人主页
        findViewById<ImageView>(R.id.ivEndlessVideoMine).apply {
            visibility = videoShowStatus
            setOnClickListener {
                // Does nothing when no user info is held globally.
                GlobalData.getInstance().userInfo?.let {
                    startActivity(Intent(this@EndlessVideoActivity, EndlessUserActivity::class.java).apply {
                        putExtra("userId", it.userId)
                        putExtra("userName", it.userName)
                        putExtra("userAvatar", it.faceUrl)
                    })
                }

            }
        }

        // 设置recyclerView
        findViewById<RecyclerView>(R.id.rvEndlessVideoList).apply {
            setHasFixedSize(true)
            // 自定义的LayoutManager
            pagerLayoutManager.apply {
                isItemPrefetchEnabled = true
                // 设置滚动监听
                setOnViewPagerListener(object : PagerLayoutManager.OnViewPagerListener {
                    // Records the position that was last released, so selecting that same position
                    // again restarts playback instead of being ignored.
                    private var mLastStopPosition = -1

                    /**
                     * 加载视频列表完毕
                     */
                    override fun onInitComplete() {
                        // A result of -1 keeps the previous mCurrentPosition. With 20 items and
                        // first visible position 16, 20 - 16 = 4 is below 5, so page 2 is
                        // requested.
                        pagerLayoutManager.findFirstVisibleItemPosition().let {
                            if (it != -1) {
                                mCurrentPosition = it
                            }
                            // 预加载
                            if (videoAdapter.itemCount - it < DEFAULT_PRELOAD_NUMBER
                                && !isLoadingData && !isLastPage) {
                                isLoadingData = true
                                mPresenter.getVideoInfoList(pageBean.apply {pageNo ++})
                            }
                        }

                        startPlay(mCurrentPosition)
                        mLastStopPosition = -1
                        videoViewedTime = 0
                    }

                    /**
                     * 释放播放界面
                     */
                    override fun onPageRelease(isNext: Boolean, position: Int) {
                        // Only the page that is actually playing is stopped; a view is reported
                        // only after more than 5 counted seconds, using the videoId at that
                        // position.
                        if (mCurrentPosition == position) {
                            mLastStopPosition = position
                            stopPlay()
                            // 视频播放时间超过5s后添加观看数
                            if (videoViewedTime > 5) {
                                mPresenter.saveVideoViewedAndTime(videoViewedTime, videoList[position].videoId)
                            }
                        }
                    }

                    /**
                     * 选择到播放界面
                     */
                    override fun onPageSelected(position: Int, isBottom: Boolean) {
                        // Repeat selections of the page already playing are ignored unless it was
                        // released. With 20 items, position 15 leaves 5 and fetches nothing, while
                        // position 16 leaves 4 and fetches the next page.
                        if (mCurrentPosition != position || mLastStopPosition == position) {
                            // 预加载
                            if (videoAdapter.itemCount - position < DEFAULT_PRELOAD_NUMBER
                                && !isLoadingData && !isLastPage) {
                                isLoadingData = true
                                mPresenter.getVideoInfoList(pageBean.apply {pageNo ++})
                            }

                            // startPlay runs before mCurrentPosition is updated and before the
                            // counter resets.
                            startPlay(position)
                            mCurrentPosition = position
                            videoViewedTime = 0
                        }
                    }
                })
            }
            layoutManager = pagerLayoutManager
            // 设置adapter
            videoAdapter.bindToRecyclerView(this)
        }
    }

    /**
     * 加载视频列表或指定的单个视频
     */
    override fun startLoad() {
        // The loading animation starts here and is hidden by the player's first-frame or
        // loading-end callbacks.
        if (StringUtils.isEmpty(resourceId)) {
            mPresenter.getVideoInfoList(pageBean)
        } else {
            mPresenter.getVideoInfoById(resourceId)
        }
        startVideoLoading()
    }

    /**
     * 获取指定页的视频信息
     */
    override fun getVideoInfoListResult(data: List<VideoInfoBean>) {
        // A page shorter than pageSize ends paging; for example, 13 items against 20, or an empty
        // page.
        if (data.size < pageBean.pageSize) {
            isLastPage = true
        }

        // URLs are registered before the adapter refresh so that a later moveTo can find each
        // videoId.
        data.forEach { aliyunListPlayer.addUrl(it.videoUrl, it.videoId)}

        videoList.addAll(data)
        videoAdapter.notifyDataSetChanged()
        isLoadingData = false
    }

    /**
     * 获取指定视频信息
     */
    override fun getVideoInfoByIdResult(data: VideoInfoBean?) {
        // A null result adds nothing, but paging is still ended, so single-video mode never
        // requests list pages.
        data?.let {
            aliyunListPlayer.addUrl(it.videoUrl, it.videoId)
            videoList.add(it)
            videoAdapter.notifyDataSetChanged()
        }

        isLastPage = true
    }

    /**
     * 显示loading动画
     */
    internal fun startVideoLoading() {
        // The view is looked up again on each call; the animation lives inside playerLayout, so it
        // appears in whichever item currently holds the player.
        playerLayout.findViewById<LoadingRippleView>(R.id.loadingEndlessVideo).visibility = View.VISIBLE
        playerLayout.findViewById<LoadingRippleView>(R.id.loadingEndlessVideo).start()
    }

    /**
     * 关闭loading动画
     */
    internal fun stopVideoLoading() {
        playerLayout.findViewById<LoadingRippleView>(R.id.loadingEndlessVideo).visibility = View.GONE
        playerLayout.findViewById<LoadingRippleView>(R.id.loadingEndlessVideo).stop()
    }

    /**
     * 开始播放
     * @param position 开始播放的视频条目下角标
     */
    private fun startPlay(position: Int) {
        // Out-of-range positions return without changes; for example, with an empty list before
        // the first result arrives.
        if (position < 0 || position >= videoList.size) {
            return
        }

        // 隐藏播放和暂停按钮
        playerLayout.findViewById<ImageView>(R.id.ivEndlessVideoPlay).visibility = View.GONE

        isPlaying = true

        // 如果当前的播放View在别的container中，移除出去
        playerLayout.parent?.let {
            if (it is FrameLayout) {
                it.removeView(playerLayout)
            }
        }
        // 将播放布局放入item中的container
        videoAdapter.getViewHolder(position)?.containerView?.addView(playerLayout, 0)
        // 播放单前视频
        aliyunListPlayer.moveTo(videoList[position].videoId)
    }

    /**
     * 停止播放
     */
    private fun stopPlay() {
        // 如果当前的播放View在别的container中，移除出去
        playerLayout.parent?.let {
            if (it is FrameLayout) {
                it.removeView(playerLayout)
            }
        }
        // 停止播放
        aliyunListPlayer.stop()
        // stop clears the last frame because of mClearFrameWhenStop, and the display is unbound
        // until the next surfaceCreated.
        aliyunListPlayer.setDisplay(null)
    }

    /**
     * 恢复播放
     */
    internal fun resumePlay() {
        // Reached from onPrepared, from a single tap and from onResume, so the flag and play icon
        // stay consistent with every start.
        isPlaying = true
        // 隐藏暂停按钮
        playerLayout.findViewById<ImageView>(R.id.ivEndlessVideoPlay).visibility = View.GONE
        // 开始播放
        aliyunListPlayer.start()
    }

    /**
     * 暂停播放
     */
    internal fun pausePlay() {
        isPlaying = false
        // 显示暂停按钮
        playerLayout.findViewById<ImageView>(R.id.ivEndlessVideoPlay).visibility = View.VISIBLE
        // 暂停播放
        aliyunListPlayer.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventEndlessData(eed: EventEndlessData) {
        // Only the first item with a matching videoId is updated; return exits onEventEndlessData
        // itself, because forEachIndexed is inline.
        videoList.forEachIndexed { index, videoInfoBean ->
            if (videoInfoBean.videoId == eed.getVideoId()) {
                // 更新数量
                videoInfoBean.commentCount = eed.getCommentCount()
                videoInfoBean.collectCount = eed.getCollectCount()
                videoInfoBean.likeCount = eed.getLikeCount()
                videoInfoBean.shareCount = eed.getShareCount()

                // 更新点赞状态
                videoInfoBean.isCollection = eed.isCollection()
                videoInfoBean.isAgree = eed.isAgree()

                videoAdapter.notifyItemChanged(index)

                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only on RESULT_OK, and both cases act on the holder at
        // mCurrentPosition.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                REQUEST_CODE_VIEW_ALL_REPLY -> {
                    data?.getSerializableExtra("CommentListBean")?.let {
                        videoAdapter.getViewHolder(mCurrentPosition)?.updateCommentItem(it as CommentInfoBean.CommentListBean)
                    }
                }
                REQUEST_CODE_SHARE -> {
                    videoAdapter.getViewHolder(mCurrentPosition)?.countShare()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumePlay()
        // Paired with removeCallbacks in onPause, so only one tick chain runs at a time.
        mHandler.postDelayed(timeRunnable, MS_ONE_SECOND)
    }

    override fun onPause() {
        super.onPause()
        pausePlay()
        mHandler.removeCallbacks(timeRunnable)
    }

    override fun finish() {
        super.finish()
        // A value of 0 means no exit animation was passed, and the default transition is kept.
        val exitAnim = intent.getIntExtra("pending_transition_exit_anim", 0)
        if (exitAnim != 0) {
            overridePendingTransition(PendingTransition.SLIDE_CENTER.value, exitAnim)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the list player and every URL registered with it.
        aliyunListPlayer.release()
    }

    override fun useEventBus(): Boolean = true

    companion object {
        /**
         * Request codes matched in onActivityResult.
         */
        const val REQUEST_CODE_VIEW_ALL_REPLY = 10001
        const val REQUEST_CODE_SHARE = 10002

        /**
         * 预加载数据，自动加载数据的阈值
         */
        private const val DEFAULT_PRELOAD_NUMBER = 5
        /**
         * 1秒对应的毫秒
         */
        private const val MS_ONE_SECOND = 1000L
    }
}
