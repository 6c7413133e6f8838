/*
 * Shows one of three message lists, chosen by the "ActivityName" extra: "systemActivity" for
 * system messages, "historyActivity" for history, and any other value or none for the notification
 * list. Pull-to-refresh and load-more both call fetchData, which sets filter flags on
 * colleagueComment and the page number on page, then asks the presenter for the self feed or the
 * system feed. The presenter replies through responseSelfFeedSuccess or responseSystemFeed, which
 * fill listColleagueComment for selfFeedAdapter. Swipe-delete and delete-all go through the
 * presenter and change the list only in the success callbacks. The notification list's header and
 * footer open this same activity in the system or history mode.
 */
package com.galmetra.biz.community.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmetra.biz.community.R
import com.galmetra.biz.community.mvp.contract.SelfFeedContract
import com.galmetra.biz.community.mvp.model.bean.ColleagueComment
import com.galmetra.biz.community.mvp.model.bean.OpenPage
import com.galmetra.biz.community.mvp.model.bean.RequestSelfFeedBean
import com.galmetra.biz.community.mvp.model.bean.WorkmateCircleItem
import com.galmetra.biz.community.mvp.presenter.SelfFeedPresenter
import com.galmetra.biz.community.ui.adapter.SelfFeedAdapter
import com.galmetra.biz.community.ui.fragment.BottomFragmentDialog
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.utils.FastClickUtil
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import kotlinx.android.synthetic.main.biz_community_footer_history.view.*
import kotlinx.android.synthetic.main.biz_community_notification.view.*
import kotlinx.android.synthetic.main.biz_community_self_feed.*

class SelfFeedsActivity : BaseMvpActivity<SelfFeedPresenter>(), SelfFeedContract.View,
    BottomFragmentDialog.BottomSheetListener {
    // The page object is shared with requestSelfFeedBean, so changes made in fetchData are sent
    // with the next request.
    private val page: OpenPage<ColleagueComment> by lazy {
        OpenPage<ColleagueComment>()
    }
    // Filter object whose flags fetchData sets before every request; requestSelfFeedBean wraps
    // this same instance, so the flags travel with each request.
    private val colleagueComment: ColleagueComment by lazy {
        ColleagueComment()
    }
    // Rows shown by selfFeedAdapter; the response and delete callbacks change this list and then
    // notify the adapter.
    private val listColleagueComment: ArrayList<ColleagueComment> by lazy {
        ArrayList()
    }
    private val selfFeedAdapter: SelfFeedAdapter by lazy {
        SelfFeedAdapter(listColleagueComment)
    }
    // Built once on first use, so every request after that sends the same colleagueComment and
    // page objects that fetchData has just updated.
    private val requestSelfFeedBean: RequestSelfFeedBean by lazy {
        RequestSelfFeedBean(colleagueComment, page)
    }
    // Inflated only when addHeaderView runs, which is in notification mode with a non-zero
    // systemCount.
    private val headerView: View by lazy {
        View.inflate(mContext, R.layout.biz_community_notification, null)
    }
    private val footerView: View by lazy{
        View.inflate(mContext, R.layout.biz_community_footer_history, null)
    }
    // Null when the extra is missing, which sends every when-block below into its else branch, the
    // notification mode.
    private val activityName: String? by lazy {
        intent.getStringExtra("ActivityName")
    }
    // Defaults to 0 when the extra is missing, and then no system header is added.
    private val systemCount : Int by lazy {
        intent.getIntExtra("SystemCount", 0)
    }
    override fun layoutId(): Int {
        return R.layout.biz_community_self_feed
    }

    override fun createPresenter(): SelfFeedPresenter {
        return SelfFeedPresenter()
    }

    // Only notification mode reloads on every resume, for example after coming back from the
    // history or system page. responseSelfFeedSuccess turns refresh off after each refresh in this
    // mode, so it is turned back on here before autoRefresh.
    override fun onResume() {
        super.onResume()
        when(activityName) {
            "systemActivity" -> {
            }
            "historyActivity" -> {
            }
            else -> {
                smart_refresh_layout.setEnableRefresh(true)
                smart_refresh_layout.autoRefresh()
            }
        }
    }

    // System mode gets no delete-all button; history and notification both get one that opens the
    // bottom sheet.
    override fun initView() {
        setLeftViewShowAndListener()
        when(activityName){
            "systemActivity" -> setActTitle(getString(R.string.biz_community_system_information))
            "historyActivity" -> setActTitle(getString(R.string.biz_community_circle_message))
            else -> setActTitle(R.string.biz_community_notification)
        }
        when(activityName){
            "systemActivity"->  {}
            "historyActivity" -> {
                //历史消息删除所有时，要弹窗确定
                setDeleteAllButton()
            }
            else -> setDeleteAllButton()
        }

        initRecyclerView()
    }

    // The refresh listener set in initRecyclerView turns this auto refresh into fetchData(true).
    override fun startLoad() {
        smart_refresh_layout.autoRefresh()
    }

    // The click only shows the bottom sheet; the delete itself waits for onButtonClicked from
    // BottomSheetListener.
    private fun setDeleteAllButton(){
        setRightViewShowAndListener(R.drawable.biz_community_delete_all,
            View.OnClickListener {
                BottomFragmentDialog().show(supportFragmentManager, "bottomSheet")
            })
    }

    // The text argument is ignored, so any button reported by the sheet starts the delete. When
    // the list is empty, no request is sent.
    override fun onButtonClicked(text: String) {
        if (listColleagueComment.size != 0) {
            mPresenter.deleteAll()
        }
    }
    // Builds the list's decorations by mode, attaches the adapter, and sends both refresh and
    // load-more to fetchData with the matching flag.
    private fun initRecyclerView() {
        cycle_self_feed.layoutManager = LinearLayoutManager(this)
        //header、footer只在通知页面
        when(activityName){
            "systemActivity" ->{}
            "historyActivity" ->{}
            else -> {
                //添加系统消息header view
                if (systemCount != 0) {
                    addHeaderView()
                }
                //添加历史消息footer view
                addFooterView()
            }
        }
        //非系统消息页面可以左滑删除
        if (activityName != "systemActivity") {
            setUpItemSwipeDelete()
        }
        cycle_self_feed.adapter = selfFeedAdapter
        smart_refresh_layout.setOnRefreshListener {
            fetchData(true)
        }
        smart_refresh_layout.setOnLoadMoreListener {
            fetchData(false)
        }
    }


    private fun setUpItemSwipeDelete() {

        // Every row gets one right-side delete item, with its width from a dimen resource and the
        // full row height.
        cycle_self_feed.setSwipeMenuCreator { swipeLeftMenu, swipeRightMenu, position ->
            val deleteMenuItem = SwipeMenuItem(mContext)
                .setBackground(R.drawable.biz_community_selector)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(resources.getDimensionPixelSize(R.dimen.biz_community_swipedelete_height))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            swipeRightMenu.addMenuItem(deleteMenuItem) // 添加菜单到右侧。
        }

        cycle_self_feed.setOnItemMenuClickListener(object : OnItemMenuClickListener {
            override fun onItemClick(menuBridge: SwipeMenuBridge, adapterPosition: Int) {
                menuBridge.closeMenu()

                val direction = menuBridge.direction // 左侧还是右侧菜单。
                val menuPosition =
                    menuBridge.position // 菜单在RecyclerView的Item中的Position。
                val itemPosition = adapterPosition
                // 有系统消息header时，列表下标要减去header
                val newAdapterPosition = when(selfFeedAdapter.headerLayoutCount) {
                    0 -> {
                        itemPosition
                    }
                    else -> {
                        itemPosition - 1
                    }
                }
                // Sends the comment id with the list index, so deleteSingleItemSuccess later
                // removes the same row.
                mPresenter.deleteSingleItem(listColleagueComment[newAdapterPosition]?.commentId,newAdapterPosition)
            }
        })
    }

    // The footer opens a new instance of this activity in history mode; FastClickUtil drops rapid
    // repeat taps.
    private fun addFooterView(){
        footerView.footerHistory.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                startActivity(Intent(this@SelfFeedsActivity,SelfFeedsActivity::class.java).apply {
                    putExtra("ActivityName", "historyActivity")
                })
            }
        }
        selfFeedAdapter.addFooterView(footerView)
    }

    // The header card shows systemCount as its new-message count and uses the system icon with the
    // bell hidden.
    private fun addHeaderView() {
        //头部的Cardview，内部不可见铃铛
        headerView.cardNotification.apply {
            ivBellIcon.visibility = View.GONE
            biz_community_appcompattextview.text = "$systemCount" + "条新消息"
            ivUserFace.setImageResource(R.drawable.ic_messege_xitong)
        }
        headerView.setOnClickListener {
            if (!FastClickUtil.isFastClick()) {
                // Removing the header before opening the system page sets headerLayoutCount to 0,
                // so later swipe indexes and notifyItemRemoved calls use no header offset.
                selfFeedAdapter.removeHeaderView(headerView)
                startActivity(Intent(this@SelfFeedsActivity,SelfFeedsActivity::class.java).apply {
                    putExtra("ActivityName", "systemActivity")
                })
            }
        }
        selfFeedAdapter.addHeaderView(headerView)
    }

    // activityName stays the same for the life of the activity, so each call runs the same branch
    // and sets the same flags again. System mode leaves showInHistory and isShowOtherInfo
    // untouched.
    private fun fetchData(refresh: Boolean) {
        when(activityName){
            "systemActivity" -> {
                colleagueComment.read = false
                colleagueComment.needUpdateRead = true
            }
            //历史消息
            "historyActivity" -> {
                colleagueComment.needUpdateRead = true
                colleagueComment.showInHistory = true
                //需要置为false去拿除系统之外的历史消息
                colleagueComment.isShowOtherInfo = false
            }
            //通知
            else -> {
                colleagueComment.read = false
                colleagueComment.needUpdateRead = true
                //需要置为false去拿除系统之外的通知消息
                colleagueComment.isShowOtherInfo = false
            }
        }
        // A refresh restarts at page 1 and each load-more adds one. For example, a refresh
        // followed by two load-mores asks for page 3, with 10 rows per page.
        page.apply {
            if (refresh) {
                pageNo = 1
            } else {
                pageNo += 1
            }
            pageSize = 10
            rows = null
            sortName = null
        }
        // History and notification use the self-feed request, answered in responseSelfFeedSuccess.
        // System mode uses the system-feed request, answered in responseSystemFeed.
        if (activityName != "systemActivity") {
           mPresenter.requestSelfFeed(requestSelfFeedBean, refresh)
        } else{
            mPresenter.requestSystemFeed(requestSelfFeedBean, refresh)
        }
    }
    // Serializes the whole item to JSON and hands it, with the from tag, to the community
    // component's detail action through a CC call.
    override fun getToDetailSuccess(workmateCircleItem: WorkmateCircleItem, context: Context,from:String) {
        val gson = Gson()
        val json = gson.toJson(workmateCircleItem)
        val bundle = Bundle().apply {
            putString("workmateCircleItem", json)
            putString("FROM", from)

        }

        CC.obtainBuilder("biz_community_provide")
            .setActionName("community_intent_self_feed_detail")
            .addParam("Bundle", bundle)
            .setContext(mContext)
            .build()
            .call()
    }

    // position is a list index, so the header count is added back for the adapter. With the header
    // shown, list index 2 is adapter row 3.
    override fun deleteSingleItemSuccess(position: Int) {
        listColleagueComment.removeAt(position)
        selfFeedAdapter.notifyItemRemoved(position + selfFeedAdapter.headerLayoutCount)
    }

    // Clears only the local copy, after the presenter reports that the delete-all succeeded.
    override fun deleteAllSuccess() {
        listColleagueComment.clear()
        selfFeedAdapter.notifyDataSetChanged()
    }

    // A refresh replaces the list and resets the no-more-data state; a load-more appends. After a
    // refresh, pull-to-refresh is turned off for every mode except system, and in notification
    // mode onResume turns it back on.
    override fun responseSelfFeedSuccess(resultPage: OpenPage<ColleagueComment>, refresh: Boolean) {
        if (refresh) {
            listColleagueComment.clear()
            smart_refresh_layout.finishRefresh()
            smart_refresh_layout.setNoMoreData(false)
            when(activityName){
                "systemActivity" -> smart_refresh_layout.setEnableRefresh(true)
                else -> smart_refresh_layout.setEnableRefresh(false)
            }
        } else {
            smart_refresh_layout.finishLoadMore()
        }
        val rows = resultPage.rows
        if (rows != null) {
            listColleagueComment.addAll(rows)
        }
        // The end check compares the rows gathered so far with the server total. With a total of
        // 23, the third page brings the size to 23 and stops load-more. A total of 0 on refresh
        // also shows the toast.
        if (listColleagueComment.size >= resultPage.total) {
            smart_refresh_layout.finishLoadMoreWithNoMoreData()
            showToast(R.string.biz_community_no_more_data)
        }
        selfFeedAdapter.notifyDataSetChanged()
        // Set again on every response. A tap asks the presenter for the message's detail with the
        // "message" tag.
        selfFeedAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                if (!FastClickUtil.isFastClick()) {
                    val comment : ColleagueComment? = adapter.getItem(position) as ColleagueComment
                    mPresenter.getToDetail(comment?.messageId, mContext,"message")
                }
            }

        }
    }

    // Same paging and end check as responseSelfFeedSuccess, but refresh is always turned off after
    // a refresh.
    override fun responseSystemFeed(resultPage: OpenPage<ColleagueComment>, refresh: Boolean) {
        if (refresh) {
            listColleagueComment.clear()
            smart_refresh_layout.finishRefresh()
            smart_refresh_layout.setNoMoreData(false)
            smart_refresh_layout.setEnableRefresh(false)
        } else {
            smart_refresh_layout.finishLoadMore()
        }
        val rows = resultPage.rows
        if (rows != null) {
            listColleagueComment.addAll(rows)
        }
        if (listColleagueComment.size >= resultPage.total) {
            smart_refresh_layout.finishLoadMoreWithNoMoreData()
            showToast(R.string.biz_community_no_more_data)
        }
        selfFeedAdapter.notifyDataSetChanged()
        selfFeedAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                if (!FastClickUtil.isFastClick()) {
                    val comment : ColleagueComment? = adapter.getItem(position) as ColleagueComment
                    val statusType = comment?.statusType

                    // statusType 2 opens the message detail and 3 reopens the publish flow with
                    // this message's content. Any other value, or a null comment, does nothing.
                    when(statusType) {
                        2 -> {mPresenter.getToDetail(comment?.messageId, mContext,"message")  }
                        3 -> {
                            activity2PublishPage(comment)
                        }
                    }
                }
            }

        }
    }

    // The first attachment found picks the publish route, in this order: micro video, micro
    // course, shared resource, then plain text and pictures. A comment with both a video and a
    // course takes only the video route. Each route passes the messageId.
    private fun activity2PublishPage(comment: ColleagueComment?) {
        // Micro video opens CommunitySendActivity directly, with its cover, video, store-file id
        // and refer id packed into one bundle extra.
        if (comment?.microVideo != null) {
            val bundle = Bundle()
            bundle.putString("COMMUNITY_SEND_INTENT_DATA_COVER_PATH", comment?.microVideo?.microVideoCoverUrl)
            bundle.putString("COMMUNITY_SEND_INTENT_DATA_VIDEO_PATH", comment?.microVideo?.microVideoUrl)
            bundle.putString("COMMUNITY_SEND_INTENT_DATA_STRING", comment?.messageContent)
            bundle.putString("COMMUNITY_SEND_STORE_FILE_ID", comment?.microVideo?.microVideoStoreFileId)
            bundle.putString("COMMUNITY_SEND_MESSAGE_ID", comment?.messageId)
            bundle.putString("COMMUNITY_SEND_REFER_ID", comment?.colleagueMessageReferId)
            val intent = Intent(this, CommunitySendActivity::class.java)
            intent.putExtra("COMMUNITY_SEND_INTENT_DATA", bundle)
            startActivity(intent)
        } else if (comment?.microCourse != null) {
            // The cover is the first course resource's imgUrl, and the whole resource list goes as
            // JSON under graphic_list.
            CC.obtainBuilder("biz_community_provide")
                .setActionName("community_intent_ugcaudio_publish_send")
                .setContext(mContext)
                .setParams(
                    mutableMapOf(
                        "ugc_cover_path" to comment?.microCourse?.courseResources?.get(0)?.imgUrl,
                        "graphic_list" to GsonUtils.toJson(comment?.microCourse?.courseResources),
                        "COMMUNITY_SEND_MESSAGE_ID" to comment?.messageId,
                        "COMMUNITY_SEND_REFER_ID" to comment?.colleagueMessageReferId,
                        "COMMUNITY_SEND_INTENT_DATA_STRING" to comment?.messageContent

                    )
                )
                .build()
                .call()
        } else if (comment?.imColleagueShare != null) {
            // Shared resources go to a different component, biz_endless_provide, with the share
            // fields and the publish type.
            CC.obtainBuilder("biz_endless_provide")
                .setActionName("provide_action_endless_share_from_self_feed")
                .setContext(mContext)
                .setParams(
                    mutableMapOf(
                        "endless_share_videoId" to comment?.imColleagueShare?.resourceId,
                        "endless_share_videoName" to comment?.imColleagueShare?.shareTitle,
                        "endless_share_videoUrl" to comment?.imColleagueShare?.shareUrl,
                        "endless_share_videoType" to comment?.imColleagueShare?.resourceType,
                        "endless_share_description" to comment?.imColleagueShare?.shareDescription,
                        "messageContent" to comment?.messageContent,
                        "publishType" to comment?.colleagueMessagePublishType,
                        "messageId" to comment?.messageId
                    )
                )
                .build()
                .call()
        } else {
            // With no attachment, only the text, the store-file id and the pictures are sent to
            // the plain send action.
            CC.obtainBuilder("biz_community_provide")
                .setActionName("community_intent_discolleague_send")
                .setContext(mContext)
                .setParams(
                    mutableMapOf(
                        "COMMUNITY_SEND_MESSAGE_ID" to comment?.messageId,
                        "COMMUNITY_SEND_STORE_FILE_ID" to comment?.storefileId,
                        "COMMUNITY_SEND_PICTURES" to comment?.pictures,
                        "COMMUNITY_SEND_INTENT_DATA_STRING" to comment?.messageContent
                    )
                )
                .build()
                .call()
        }
    }
}
