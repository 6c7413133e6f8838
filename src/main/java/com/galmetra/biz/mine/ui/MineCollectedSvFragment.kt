/*
 * Shows the user's collected short videos in a three-column grid with pull-to-refresh and paged
 * loading, and lets the user pick items in an edit mode to remove them from the collection. The
 * refresh layout's callbacks set the page number and ask the presenter for data, and results come
 * back through showMyCollectedShortVideos, which either replaces or extends the list the adapter
 * is bound to. Selection is tracked in two places, the adapter's per-item flags set by video id
 * and selectedCollectionList here, and each tap or select-all updates both before recomputing
 * mIsAllSelected and the two bottom button labels. Confirming the dialog hands the selected list
 * to the presenter, and refreshCollectedShortVideos reloads from page one.
 */
package com.galmetra.biz.mine.ui

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.billy.cc.core.component.CC
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.contract.MineCollectedSvsContract
import com.galmetra.biz.mine.mvp.model.bean.SvBean
import com.galmetra.biz.mine.mvp.presenter.MineCollectedSvsPresenter
import com.galmetra.biz.mine.ui.adapter.MineCollectedSvListAdapter
import com.galmetra.lib.base.base.BaseMvpFragment
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import kotlinx.android.synthetic.main.biz_mine_user_collections_sv_list_fragment.*

/**
 * 描述:  我的收藏(短视频)
 * */
class MineCollectedSvFragment : BaseMvpFragment<MineCollectedSvsPresenter>(), MineCollectedSvsContract.View {
    // 是否是编辑模式
    var mIsEditMode: Boolean = false
    // 当前页面参数
    private val page: PageBean by lazy {
        // Starts at page 1. Refresh and load-more rewrite pageNo before each request, and
        // showMyCollectedShortVideos reads it to choose between replacing and appending.
        PageBean(1)
    }

    // The adapter is built on this same list, so it is changed in place and followed by
    // notifyDataSetChanged rather than reassigned.
    private val collectedSvList: ArrayList<SvBean> by lazy {
        arrayListOf<SvBean>()
    }

    private val collectedSvAdapter: MineCollectedSvListAdapter by lazy {
        MineCollectedSvListAdapter(collectedSvList)
    }

    // 选择的收藏列表
    private val selectedCollectionList: ArrayList<SvBean> by lazy {
        arrayListOf<SvBean>()
    }

    // 是否全选
    var mIsAllSelected: Boolean = false


    override fun createPresenter(): MineCollectedSvsPresenter {
        return MineCollectedSvsPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.biz_mine_user_collections_sv_list_fragment
    }

    override fun initView() {
        with(refreshMineCollectionListLayout) {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Going back to page 1 makes showMyCollectedShortVideos clear the list and the
                    // current selection.
                    page.pageNo = 1
                    mPresenter.getMyCollectedShortVideos(page)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Incremented before the request, so after page 2 has loaded this asks for
                    // page 3.
                    page.pageNo += 1
                    mPresenter.getMyCollectedShortVideos(page)
                }
            })
        }

        with(rvMineCollectionList) {
            layoutManager = GridLayoutManager(mContext, 3)

            // Shown by the adapter in place of the grid when there are no items.
            val emptyView = layoutInflater.inflate(R.layout.app_empty_view, null, false)
            emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            collectedSvAdapter.emptyView = emptyView

            collectedSvAdapter.apply {
                setOnItemClickListener { adapter, view, position ->
                    val item = getItem(position)
                    // Reads the adapter's own edit flag, which setEditMode keeps in step with
                    // mIsEditMode.
                    if (collectedSvAdapter.mIsEditMode) {
                        // 编辑模式点击更改选中状态
                        if (!item?.isSelected!!) {
                            // The adapter flag and selectedCollectionList are toggled together so
                            // the highlighted items and the delete count agree.
                            collectedSvAdapter.setSelectedById(item.videoId)
                            collectedSvAdapter.notifyDataSetChanged()
                            selectedCollectionList.add(item)
                        } else {
                            collectedSvAdapter.removeSelectedById(item.videoId)
                            collectedSvAdapter.notifyDataSetChanged()
                            selectedCollectionList.remove(item)
                        }
                        // Must run before the label update, because updateAllSelectBtnText reads
                        // mIsAllSelected.
                        checkIsAllSelected()
                        updateAllSelectBtnText()
                        updateDeleteBtn()
                    } else {
                        // Outside edit mode a tap opens the video through a CC component call,
                        // with the video id passed as the unnamed parameter.
                        CC.obtainBuilder("biz_endless")
                            .setActionName("endless_intent_endless_video")
                            .setContext(this@MineCollectedSvFragment.context)
                            .setParamWithNoKey(item?.videoId)
                            .build()
                            .call()
                    }
                }
            }

            adapter = collectedSvAdapter
        }

        with(rlMineCollectionEditBottom) {
            // The bottom bar is visible only while edit mode is on.
            visibility = if (mIsEditMode) View.VISIBLE else View.GONE
        }

        updateDeleteBtn()
        updateAllSelectBtnText()

        tvMineCollectionAllSelect.setOnClickListener {
            mIsAllSelected = !mIsAllSelected
            setAllSelectMode(mIsAllSelected)
        }

        // 删除收藏
        tvMineCollectionCancelSelect.setOnClickListener {
            // Empty data gives a toast, and data with nothing selected does nothing. Only a
            // non-empty selection opens the confirmation dialog.
            if (collectedSvAdapter.getData().isEmpty()) {
                showToast(ResUtils.getString(R.string.biz_mine_sys_empty_data_tip))
                return@setOnClickListener
            }
            if (selectedCollectionList.isEmpty()) {
                return@setOnClickListener
            }
            showConfirmDialog()
        }
    }

    private fun setAllSelectMode(isAllSelected: Boolean) {
        if (isAllSelected) {
            collectedSvAdapter.setAllSelected()
            collectedSvAdapter.notifyDataSetChanged()
            // Rebuilt from the adapter's data, so with 9 items loaded the delete label shows (9).
            selectedCollectionList.clear()
            selectedCollectionList.addAll(collectedSvAdapter.getData())
            mIsAllSelected = true
        } else {
            collectedSvAdapter.removeAllSelected()
            collectedSvAdapter.notifyDataSetChanged()
            selectedCollectionList.clear()
            mIsAllSelected = false
        }
        updateDeleteBtn()
        updateAllSelectBtnText()
    }

    /**
     * 更新全选按钮文案
     */
    fun updateAllSelectBtnText() {
        // The null check lets this run even when the view is not inflated, since setEditMode can
        // be called from outside the fragment.
        if (tvMineCollectionAllSelect != null) {
            if (mIsAllSelected) {
                tvMineCollectionAllSelect.text = ResUtils.getString(R.string.biz_mine_cancel_select_all)
            } else {
                tvMineCollectionAllSelect.text = ResUtils.getString(R.string.biz_mine_all_select)
            }
        }
    }

    /**
     * 更新删除按钮
     */
    fun updateDeleteBtn() {
        if (tvMineCollectionCancelSelect != null) {
            val count = selectedCollectionList.size
            if (count == 0) {
                tvMineCollectionCancelSelect.text = ResUtils.getString(R.string.biz_mine_collocation_cancel_collect)
            } else {
                // The count is appended in parentheses, for example 3 selected items give the
                // label followed by (3).
                tvMineCollectionCancelSelect.text = ResUtils.getString(R.string.biz_mine_collocation_cancel_collect) + "(${count})"
            }
        }
    }

    override fun startLoad() {
        // autoRefresh fires onRefresh, so the first load also goes through the page 1 path.
        refreshMineCollectionListLayout.autoRefresh()
    }

    override fun showMyCollectedShortVideos(shortVideoList: List<SvBean>?) {
        // Page 1 replaces everything, and the old selection is dropped because those items may no
        // longer be listed.
        if (page.pageNo == 1) {
            refreshMineCollectionListLayout.finishRefresh()
            collectedSvList.clear()
            initSelectedData()

        } else {
            refreshMineCollectionListLayout.finishLoadMore()
        }

        shortVideoList?.let {
            collectedSvList.addAll(it)
        }

        collectedSvAdapter.notifyDataSetChanged()
        // No more pages when the result is null or short. For example, with a pageSize of 20, 12
        // items disable load-more.
        refreshMineCollectionListLayout.setNoMoreData(shortVideoList == null || shortVideoList.size < page.pageSize)
    }

    override fun refreshCollectedShortVideos() {
        // Reloads through the refresh callback, which resets the request to page 1.
        refreshMineCollectionListLayout.autoRefresh()
    }

    fun checkIsAllSelected() {
        // Counts as all selected only when the selected count equals the adapter's item count.
        mIsAllSelected = selectedCollectionList.size == collectedSvAdapter.itemCount
    }

    fun setEditMode(isEdit: Boolean) {
        // Switching either way clears the selection through initSelectedData.
        mIsEditMode = isEdit
        if (rlMineCollectionEditBottom != null) {
            rlMineCollectionEditBottom.visibility = if (isEdit) View.VISIBLE else View.GONE

        }
        collectedSvAdapter.setEditMode(isEdit)
        collectedSvAdapter.notifyDataSetChanged()
        initSelectedData()
    }

    private fun initSelectedData() {
        // Clears only this fragment's list, flag and labels. The adapter's per-item flags are not
        // touched here.
        selectedCollectionList.clear()
        mIsAllSelected = false
        updateDeleteBtn()
        updateAllSelectBtnText()
    }

    private fun showConfirmDialog() {
        MaterialDialogUtils(mContext).apply {
            message(R.string.biz_mine_collocation_confrim_dialog_content)
            positiveButton(StringFormatUtils.formatColorCharSequence(R.string.okay, R.color.red_remind)) {
                // Nothing is removed unless the positive button is pressed, and the current
                // selected list is sent as it is.
                mPresenter.cancelCollection(selectedCollectionList)
            }
            negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel, R.color.gray_9))
        }.show()
    }

}
