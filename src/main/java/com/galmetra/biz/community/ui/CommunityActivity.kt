/*
 * Shows a paginated community feed in a RecyclerView, with a profile header, a pull-to-refresh and
 * load-more layout, a parallax background image and a title bar that fades from transparent to
 * white as the list scrolls. Loading starts in startLoad and goes to the presenter with the shared
 * page object, and results come back through getCommunityListResult, which either replaces or
 * appends rows depending on page.pageNo. The refresh listener and the scroll listener write
 * mOffset and mScrollY, and each combines both values into the background's translationY. Most
 * click handlers only show toasts, while content images open a Diooto viewer in which a long press
 * saves the picture.
 */
package com.galmetra.biz.community.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.contract.CommunityContract
import com.galmetra.biz.community.mvp.model.bean.CommunityListBean
import com.galmetra.biz.community.mvp.model.bean.WorkmateCircleItem
import com.galmetra.biz.community.mvp.presenter.CommunityPresenter
import com.galmetra.biz.community.ui.adapter.CommunityAdapter
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.constant.CommonConstant
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider

import kotlinx.android.synthetic.main.biz_community_activity.*

import me.panpf.sketch.SketchImageView

import net.lanrolia.diooto.Diooto
import net.lanrolia.diooto.config.DiootoConfig

/**
 * 功能描述：学习圈
 */
class CommunityActivity : BaseMvpActivity<CommunityPresenter>(), CommunityContract.View {
    
    /** 头部区域 */
    private val headerView: View by lazy { View.inflate(mContext, R.layout.biz_community_header_layout, null) }
    /** 当前y轴偏移的值 */
    private var mOffset = 0f
    /** 默认滑动y轴的位置 */
    private var mScrollY = 0f
    /** 学院圈列表 */
    private val communityList: ArrayList<WorkmateCircleItem> by lazy { arrayListOf<WorkmateCircleItem>() }
    /**
     * The adapter wraps the same communityList instance, so the list is changed in place and then
     * followed by notifyDataSetChanged rather than being replaced.
     */
    private val communityAdapter: CommunityAdapter by lazy { CommunityAdapter(communityList) }
    /**
     * A single PageBean is shared by every request and mutated in place by refresh and load-more,
     * and getCommunityListResult reads its pageNo to tell a first page from a later one.
     */
    private val page by lazy { PageBean() }
    /** 发布按钮点击监听 */
    private val sendBtnClickListener: View.OnClickListener by lazy { View.OnClickListener { showToast("发布按钮") } }
    
    override fun createPresenter(): CommunityPresenter = CommunityPresenter()

    override fun layoutId(): Int = R.layout.biz_community_activity
    
    /**
     * Starts with the non-dark status bar font, the same setting HEADER_BLOCK_DEFAULT applies.
     */
    override fun initImmersionBar() {
        changeStatusBarMode(false)
    }

    override fun initView() {
        //  设置头部样式
        setTitleLayoutAndScrollEffect()
        
        // 学院圈背景
        ImageLoaderUtils.loadImage(mContext, ivCommunityBgParallax, GlobalData.getInstance().getUserInfo()?.customClgBgUrl, R.drawable.biz_community_bg_list_top)
        // The background is loaded from the user's customClgBgUrl, falling back to the bundled top
        // image when it is absent.
        ivCommunityBgParallax.setOnClickListener {
            showToast("更换背景")
        }

        rvCommunity.layoutManager = LinearLayoutManager(mContext)
        rvCommunity.addItemDecoration(RecycleViewDivider()) //  分隔线
        rvCommunity.adapter = communityAdapter.apply {
           // The header is inflated lazily and added once, so the scroll listener later measures
           // this same view's height.
           addHeaderView(headerView.apply {
                ImageLoaderUtils.loadImageCircle(mContext, findViewById(R.id.ivCommunityUserAvatar), GlobalData.getInstance().getUserInfo()?.faceUrl, R.drawable.ic_avatar_default)
                findViewById<TextView>(R.id.tvCommunityUserName).text = GlobalData.getInstance().getUserInfo()?.nickName
                
                findViewById<ImageView>(R.id.ivCommunityUserAvatar).setOnClickListener {
                    showToast("个人中心\nuserId = ${GlobalData.getInstance().getUserInfo()?.userId}nickName = ${GlobalData.getInstance().getUserInfo()?.nickName}")
                }
            })
    
            setOnItemChildClickListener { _, view, _ ->
                when (view.id) {
                    R.id.ivCommunityListItemUserAvatar,
                    R.id.tvCommunityListItemUserName -> {
                        showToast("头像")
                    }
                    R.id.llCommunityListItemContentShare -> {
                        showToast("分享")
                    }
                    R.id.tvCommunityListItemDelete -> {
                        showToast("删除")
                    }
                    R.id.ivCommunityListItemMicroAudio -> {
                        showToast("随手做")
                    }
                    R.id.ivCommunityListItemReward -> {
                        showToast("打赏")
                        // The coin count is requested only when the SHOWCURRENT preference is
                        // true, and the reply arrives in getUserTbcCoinCountResult.
                        if (TbcSPUtils.getSP().getBoolean("SHOWCURRENT", false)) {
                            mPresenter.getUserTbcCoinCount()
                        }
                    }
                    R.id.ivCommunityListItemLike -> {
                        showToast("点赞")
                    }
                    R.id.ivCommunityListItemComment -> {
                        showToast("评论")
                    }
                }
            }
    
            // The listener object keeps its own lazily built Diooto, so one configured viewer is
            // reused across image clicks.
            setOnContentClickListener(object : CommunityAdapter.OnCommunityClickListener {
                /** 预览图片 */
                private val diooto: Diooto by lazy { Diooto(mContext).type(DiootoConfig.PHOTO).immersive(true) }
                
                /**
                 * 内容区域图片点击监听
                 * @param item  图片附属的社区item
                 */
                override fun onContentImagesClick(item: WorkmateCircleItem, imgArr: Array<String>, position: Int, rv: RecyclerView) {
                    // Only publish types other than MICRO_VIDEO and AUDIO_COURSE open the image
                    // viewer.
                    when(item.getPublishType()) {
                        "MICRO_VIDEO" -> showToast("短视频")
                        "AUDIO_COURSE" -> showToast("随手做")
                        else -> {
                            // Passes the full URL array, the tapped index, the inner RecyclerView
                            // and the thumbnail view id to the viewer.
                            diooto.urls(imgArr).position(position).views(rv, R.id.ivCommunityImagesItemPic)
                                    .loadPhotoBeforeShowBigImage(object : Diooto.OnLoadPhotoBeforeShowBigImageListener {
                                        override fun loadView(sketchImageView: SketchImageView, position: Int) {
                                            // Here position is the viewer's current page, and it
                                            // indexes the same imgArr that was handed to urls.
                                            sketchImageView.displayImage(imgArr[position])
                                            sketchImageView.setOnLongClickListener(object : View.OnLongClickListener {
                                                override fun onLongClick(view: View): Boolean {
                                                    MaterialDialogUtils(sketchImageView.context).message(R.string.biz_community_save_img_tips)
                                                            .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.okay, R.color.blue_remind)) {
                                                                // Compresses whatever drawable is currently shown as
                                                                // a JPEG at quality 100. With message id m1 on page
                                                                // 2, the file name becomes IMG_m1_2.jpg under
                                                                // TBC_IMG_DIR, and the toast appears only when the
                                                                // write returns true.
                                                                val imgBytes = ImageUtils.drawable2Bytes(sketchImageView.drawable, Bitmap.CompressFormat.JPEG, 100)
                                                                if (FileIOUtils.writeFileFromBytesByStream(CommonConstant.TBC_IMG_DIR + "IMG_${item.getMessageId()}_$position.jpg", imgBytes)) {
                                                                    // 图片保存成功
                                                                    ToastUtils.showShort(R.string.biz_community_save_img_success_tips)
                                                                }
                                                            }
                                                            .negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel, R.color.gray_3))
                                                            .show()
                                                    // Returning true consumes the long press, so it is
                                                    // not also handled as a click.
                                                    return true
                                                }
                                            })
                                        }
                                    }).start()
                        }
                    }
                }
    
                /**
                 * 内容区域话题点击监听
                 * @param topicId   话题id
                 */
                override fun onContentTopicClick(topicId: String) {
                    showToast("话题\ntopicId = $topicId")
                }
                
                /**
                 * 评论点击监听
                 * @param commentBean   评论内容实体
                 */
                override fun onCommentItemClick(commentBean: WorkmateCircleItem.ColleagueComment) {
                    showToast("评论\ncommentIsMy = ${commentBean.getCommentIsMy()}")
                }
            })
        }
    }
    
    override fun startLoad() {
        mPresenter.getCommunityList(page)
    }
    
    /**
     * 获取社区数据结果
     * @param bean                   分页社区列表实体
     */
    override fun getCommunityListResult(bean: CommunityListBean) {
        // 数据处理
        if (page.pageNo == 1) {
            // A pageNo of 1 means a refresh, so old rows are dropped, the refresh animation is
            // stopped and the no-more-data flag set by an earlier short page is cleared.
            communityList.clear()
            refreshCommunity.finishRefresh()
            refreshCommunity.resetNoMoreData() //  重置上拉加载更多
        } else {
            // Any later page only ends the load-more animation and keeps the existing rows.
            refreshCommunity.finishLoadMore()
        }
        
        // Null rows append nothing, but the list is still notified and the no-more-data check
        // counts them as 0. With pageSize 10, a reply of 7 rows gives 7 >= 10 false, so
        // setNoMoreData(true) disables further loading, while a reply of 10 rows keeps it enabled.
        bean.rows?.let {
            communityList.addAll(it)
        }
        // 数据刷新
        communityAdapter.notifyDataSetChanged()
        
        // 关闭上拉加载更多功能
        refreshCommunity.setNoMoreData(!(bean.rows?.size ?: 0 >= page.pageSize))
    }

    /**
     * 设置头部样式
     */
    private fun setTitleLayoutAndScrollEffect() {
        // 头部样式设置
        titleLayout?.setBackgroundColor(ResUtils.getColor(R.color.transparent))
        // Applies the default transparent style before any scroll event arrives.
        setHeaderBlockLayout(HEADER_BLOCK_DEFAULT)
    
        // 下拉刷新监听
        refreshCommunity.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // 刷新
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets pageNo to 1 in place, which makes the result handler replace the list.
                mPresenter.getCommunityList(page.apply { pageNo = 1 })
            }
            
            // 加载更多
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances pageNo in place, so the result is appended.
                mPresenter.getCommunityList(page.apply { pageNo = pageNo + 1 })
            }
            
            // 设置下拉滑动背景视差
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // The background moves by half the pull distance; for example, offset 100 gives
                // mOffset 50, and with mScrollY 0 the translation is 50.
                mOffset = offset / 2f
                ivCommunityBgParallax.translationY = mOffset - mScrollY
            }
        })
        // 上拉滑动
        rvCommunity.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds mScrollY as it was before the current event.
            var lastScrollY = 0f
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastScrollY = mScrollY
                // mScrollY is a running sum of every dy since the listener was attached, and it is
                // not taken from the RecyclerView's own offset.
                mScrollY += dy
                ivCommunityBgParallax.translationY = mOffset - mScrollY
                // 仅在头部区域内滑动时处理
                if (lastScrollY < headerView.height) {
                    // 控制头部布局变化
                    val range = toolbar.height
                    val min = headerView.height   // 头部区域高度
                    val max = min - toolbar.height  // 头部底部与标题栏底部对齐时的滑动位置
                    // With a header height of 600 and a toolbar height of 100, max is 500 and
                    // range is 100. Above 600 the full push-up style applies; from 501 to 600 the
                    // push-up gradient uses (y-500)/100, so 550 gives 0.5; from 401 to 500 the
                    // default gradient uses (500-y)/100, so 450 gives 0.5; and anything else is
                    // the default. These rules run only while the previous position was inside the
                    // header, so the event that crosses the boundary still updates the style and
                    // later ones do not.
                    when {
                        mScrollY > max + range -> setHeaderBlockLayout(HEADER_BLOCK_PUSH_UP, color = ResUtils.getColor(R.color.white)) //  上推到最大时的样式
                        mScrollY > max.toFloat() -> setHeaderBlockLayout(HEADER_BLOCK_GRADIENT_TO_PUSH_UP, (mScrollY - max) / range.toFloat(), ResUtils.getColor(R.color.white))
                        mScrollY > max - range -> setHeaderBlockLayout(HEADER_BLOCK_GRADIENT_FROM_DEFAULT, (max - mScrollY) / range.toFloat())
                        else -> setHeaderBlockLayout(HEADER_BLOCK_DEFAULT)
                    }
                }
            }
        })
    }
    
    /**
     * 设置头部样式
     * @param mode          头部模式
     * @param alpha         设置头部透明度
     * @param color         设置头部颜色色值
     */
    private fun setHeaderBlockLayout(mode: Int, alpha: Float = 1.0f, color: Int = ResUtils.getColor(R.color.transparent)) {
        // The alpha and color are applied first, but the gradient branch below overrides them
        // again after its recursive call.
        titleLayout?.alpha = alpha
        toolbar.setBackgroundColor(color)
        
        when(mode) {
            //  默认样式
            HEADER_BLOCK_DEFAULT -> {
                setTitleLineVisible(false)
                // The default style shows no title text; the text appears only in the push-up
                // style.
                setActTitle("")
                setLeftViewShowAndListener(R.drawable.ic_arrow_left_white)
                setRightViewShowAndListener(R.mipmap.biz_community_ic_send_white, sendBtnClickListener)
                
                changeStatusBarMode(false)
            }
            // 上推到最大时的样式
            HEADER_BLOCK_PUSH_UP -> {
                setTitleLineVisible(true)
                setActTitle("学习圈")
                setLeftViewShowAndListener(R.drawable.ic_arrow_left_black)
                setRightViewShowAndListener(R.mipmap.biz_community_ic_send_black, sendBtnClickListener)
                
                changeStatusBarMode(true)
            }
            HEADER_BLOCK_GRADIENT_TO_PUSH_UP,
            HEADER_BLOCK_GRADIENT_FROM_DEFAULT -> {
                // Each gradient mode first applies the full style of its end state by recursion,
                // which sets the icons, title and status bar font and resets alpha to 1 and the
                // color. That is why alpha and color must be written again afterwards.
                when(mode) {
                    HEADER_BLOCK_GRADIENT_TO_PUSH_UP -> setHeaderBlockLayout(HEADER_BLOCK_PUSH_UP, color = ResUtils.getColor(R.color.white))
                    else -> setHeaderBlockLayout(HEADER_BLOCK_DEFAULT)
                }
                
                //  动态滑动样式设置
                titleLayout?.alpha = alpha
                // The background alpha is 255 times alpha, capped by the color's own alpha, so a
                // color with alpha 0 stays fully transparent. For opaque white at alpha 0.5, this
                // gives argb(127, 255, 255, 255).
                toolbar.setBackgroundColor(Color.argb(Math.min((255 * alpha).toInt(), Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color)))
            }
        }
    }
    
    /**
     * 标题栏以及状态栏样式切换
     * @param isDarkFont        是否使用黑色字体
     */
    private fun changeStatusBarMode(isDarkFont: Boolean) {
        // Rebuilds the ImmersionBar setup on every call, with toolbar bound as the title bar and
        // the chosen font darkness.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(isDarkFont).init()
    }

    /**
     * Receives the coin count requested by the reward button handler.
     */
    override fun getUserTbcCoinCountResult(coinAmount: Int) {
    }
    
    /**
     * These are the mode codes read by setHeaderBlockLayout; the scroll listener picks
     * HEADER_BLOCK_GRADIENT_FROM_DEFAULT for the band just below max and
     * HEADER_BLOCK_GRADIENT_TO_PUSH_UP for the band just above it.
     */
    companion object {
        /** 默认下头部样式 */
        private const val HEADER_BLOCK_DEFAULT = 0
        /** 上推到最大时的样式 */
        private const val HEADER_BLOCK_PUSH_UP = 1
        /** 从默认到上推的渐变样式 */
        private const val HEADER_BLOCK_GRADIENT_FROM_DEFAULT = 2
        /** 从上推到默认的渐变样式 */
        private const val HEADER_BLOCK_GRADIENT_TO_PUSH_UP = 3
    }
}
