/*
 * Shows the user's collected Q&A items in a paged, pull-to-refresh list, and has an edit mode for
 * choosing items and cancelling their collection. Refresh sets page.pageNo back to 1 and load-more
 * raises it before each presenter request. showMyCollectedQuestions then replaces the list for
 * page 1 and appends for later pages. In edit mode each selection is kept twice, as the adapter's
 * isSelected flags and as selectedCollectionList. Every change to it is followed by
 * updateDeleteBtn and updateAllSelectBtnText. Cancelling asks for confirmation first, then hands
 * the selected list to the presenter; refreshCollectedQuestions reloads from page 1.
 */
package com.galmetra.biz.mine.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.contract.MineCollectedQasContract
import com.galmetra.biz.mine.mvp.model.bean.QaBean
import com.galmetra.biz.mine.mvp.presenter.MineCollectedQasPresenter
import com.galmetra.biz.mine.ui.adapter.MineCollectedQaListAdapter
import com.galmetra.lib.base.base.BaseMvpFragment
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider
import kotlinx.android.synthetic.main.biz_mine_user_collections_list_fragment.*

class MineCollectedQaFragment : BaseMvpFragment<MineCollectedQasPresenter>(), MineCollectedQasContract.View {
    // Item clicks read the adapter's own mIsEditMode instead of this field; setEditMode sets both.
    var mIsEditMode = false
    // Drives the all-select button text; the button toggles it and checkIsAllSelected recomputes
    // it after each item tap.
    var mIsAllSelected = false

    // Shared paging state: pageNo is changed before each request and read back when results arrive
    // to choose between replacing and appending.
    private val page: PageBean by lazy { PageBean(1) }
    // The adapter is built on this same list, so changing it and calling notifyDataSetChanged
    // updates the screen.
    private val collectedQuestionList: ArrayList<QaBean> by lazy { arrayListOf<QaBean>() }
    val collectedQaAdapter: MineCollectedQaListAdapter by lazy { MineCollectedQaListAdapter(collectedQuestionList) }

    // Items marked for cancellation; it must match the isSelected flags the adapter sets.
    val selectedCollectionList: ArrayList<QaBean> by lazy { arrayListOf<QaBean>() }

    override fun createPresenter(): MineCollectedQasPresenter = MineCollectedQasPresenter()

    override fun layoutId(): Int = R.layout.biz_mine_user_collections_list_fragment

    override fun initView() {
        refreshMineCollectionListLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Starting again at page 1 makes showMyCollectedQuestions clear both the list and
                // the selection.
                page.pageNo = 1
                mPresenter.getMyCollectionQuestions(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page.pageNo += 1
                mPresenter.getMyCollectionQuestions(page)
            }
        })

        with(rvMineCollectionList) {
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(RecycleViewDivider())
            // Fills the whole list area while the adapter has no items.
            val emptyView = layoutInflater.inflate(R.layout.app_empty_view, null, false)
            emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            collectedQaAdapter.emptyView = emptyView
            adapter = collectedQaAdapter.apply {
                setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                        val item = getItem(position)
                        if (collectedQaAdapter.mIsEditMode) {
                            // Flips the adapter flag and the selectedCollectionList entry together
                            // so the two stay in step.
                            if (item!!.isSelected) {
                                removeSelectedById(item.questionId)
                                collectedQaAdapter.notifyDataSetChanged()
                                selectedCollectionList.remove(item)
                            } else {
                                setSelectedById(item.questionId)
                                collectedQaAdapter.notifyDataSetChanged()
                                selectedCollectionList.add(item)
                            }
                            // Recomputes the all-selected state, then refreshes the text on both
                            // buttons.
                            checkIsAllSelected()
                            updateAllSelectBtnText()
                            updateDeleteBtn()
                        } else {
                            // Outside edit mode, the item is turned into JSON and passed without a
                            // key to another component's action, which opens its detail.
                            CC.obtainBuilder("biz_mine_provide")
                                .setActionName("mine_open_collected_qa_detail_provide")
                                .setContext(mContext)
                                .setParamWithNoKey(GsonUtils.toJson(item))
                                .build().call()
                        }
                    }
                })
            }
        }

        // Matches the bottom bar to mIsEditMode at view creation, which is false unless
        // setEditMode ran earlier.
        rlMineCollectionEditBottom.visibility = if (mIsEditMode) View.VISIBLE else View.GONE
        updateDeleteBtn()
        updateAllSelectBtnText()

        tvMineCollectionAllSelect.setOnClickListener {
            // Toggles the state and applies it to every loaded item.
            mIsAllSelected = !mIsAllSelected
            setAllSelectMode(mIsAllSelected)
        }

        tvMineCollectionCancelSelect.setOnClickListener {
            // With no items loaded, shows a tip instead of acting.
            if (collectedQaAdapter.data.isEmpty()) {
                showToast(ResUtils.getString(R.string.biz_mine_sys_empty_data_tip))
                return@setOnClickListener
            }

            // The dialog opens only if something is selected; otherwise the tap does nothing.
            if (!selectedCollectionList.isEmpty()) {
                showConfirmDialog()
            }
        }
    }

    // Select-all clears the list before copying in every adapter item, which avoids duplicates;
    // deselect just empties it.
    private fun setAllSelectMode(isAllSelected: Boolean) {
        if (isAllSelected) {
            collectedQaAdapter.setAllSelected()
            collectedQaAdapter.notifyDataSetChanged()
            selectedCollectionList.clear()
            selectedCollectionList.addAll(collectedQaAdapter.data)
            mIsAllSelected = true
        } else {
            collectedQaAdapter.removeAllSelected()
            collectedQaAdapter.notifyDataSetChanged()
            selectedCollectionList.clear()
            mIsAllSelected = false
        }

        updateDeleteBtn()
        updateAllSelectBtnText()
    }

    /**
     * 更新全选按钮的文字
     */
    fun updateAllSelectBtnText() {
        // The safe call skips the update when the view lookup returns null.
        tvMineCollectionAllSelect?.apply {
            if (mIsAllSelected) {
                text = ResUtils.getString(R.string.biz_mine_cancel_select_all)
            } else {
                text = ResUtils.getString(R.string.biz_mine_all_select)
            }
        }
    }

    /**
     * 刷新删除按钮 数字
     */
    fun updateDeleteBtn() {
        tvMineCollectionCancelSelect?.apply {
            // For example, 3 selected items give the label followed by "(3)", while 0 gives the
            // plain label.
            val size = selectedCollectionList.size
            when (size) {
                0 -> {
                    text = ResUtils.getString(R.string.biz_mine_collocation_cancel_collect)
                }
                else -> {
                    text = ResUtils.getString(R.string.biz_mine_collocation_cancel_collect) + "(${size})"
                }
            }
        }
    }

    // Resets the selection list and button texts; the adapter's per-item flags are left untouched
    // here.
    private fun initSelectedData() {
        selectedCollectionList.clear()
        mIsAllSelected = false
        updateDeleteBtn()
        updateAllSelectBtnText()
    }

    override fun startLoad() {
        // autoRefresh fires onRefresh, which requests page 1.
        refreshMineCollectionListLayout.autoRefresh()
    }

    // For page 1 this ends the refresh and clears the list and selection; for other pages it ends
    // load-more. A null list appends nothing.
    override fun showMyCollectedQuestions(questionList: List<QaBean>?) {
        if (page.pageNo == 1) {
            refreshMineCollectionListLayout.finishRefresh()
            collectedQuestionList.clear()
            initSelectedData()
        } else {
            refreshMineCollectionListLayout.finishLoadMore()
        }
        questionList?.apply {
            collectedQuestionList.addAll(this)
        }
        collectedQaAdapter.notifyDataSetChanged()

        // More data is assumed only after a full page. With pageSize 10, ten items leave paging
        // open, while seven items or null end it.
        refreshMineCollectionListLayout.setNoMoreData(!(questionList != null && questionList.size >= page.pageSize))
    }

    override fun refreshCollectedQuestions() {
        // Reloads from page 1, which also resets the selection state.
        refreshMineCollectionListLayout.autoRefresh()
    }

    fun checkIsAllSelected() {
        // True when the selected count equals the adapter's item count.
        mIsAllSelected = selectedCollectionList.size == collectedQaAdapter.itemCount
    }

    /**
     * 通知Fragment进入编辑模式了
     */
    fun setEditMode(isEdit: Boolean) {
        // Sets the fragment and adapter flags, shows or hides the bottom bar, and clears the
        // selection when entering or leaving edit mode.
        mIsEditMode = isEdit
        rlMineCollectionEditBottom?.visibility = if (isEdit) View.VISIBLE else View.GONE
        collectedQaAdapter.setEditMode(isEdit)
        collectedQaAdapter.notifyDataSetChanged()
        initSelectedData()
    }

    /**
     * 显示确认对话框
     */
    private fun showConfirmDialog() {
        // The presenter is called only from the positive button; the negative button adds no
        // action.
        MaterialDialogUtils(mContext)
            .message(res = R.string.biz_mine_collocation_confrim_dialog_content)?.positiveButton(
                StringFormatUtils.formatColorCharSequence(R.string.okay, R.color.red_remind)) {
                mPresenter.cancelCollection(selectedCollectionList)
            }?.negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel, R.color.gray_9))?.show()
    }
}
