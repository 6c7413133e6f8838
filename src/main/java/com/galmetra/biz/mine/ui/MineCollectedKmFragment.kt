/*
 * Shows the user's collected knowledge items as a paged pull-to-refresh list and lets them select
 * items and cancel those collections. Refresh resets the shared page to 1 and load-more advances
 * it; both ask the presenter, whose result arrives in showMyCollectedKnowledges, which replaces
 * the list on page 1 and appends otherwise. In edit mode, taps toggle selection, which is tracked
 * twice: as flags inside the adapter and as selectedCollectionList. Both copies must change
 * together, and every change is followed by updateDeleteBtn and updateAllSelectBtnText so the
 * bottom bar labels match. Confirming the cancel dialog hands the selection list to the presenter.
 */
package com.galmetra.biz.mine.ui

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.contract.MineCollectedKmsContract
import com.galmetra.biz.mine.mvp.model.bean.KmBean
import com.galmetra.biz.mine.mvp.presenter.MineCollectedKmsPresenter
import com.galmetra.biz.mine.ui.adapter.MineCollectedKmListAdapter
import com.galmetra.lib.base.base.BaseMvpFragment
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider

class MineCollectedKmFragment : BaseMvpFragment<MineCollectedKmsPresenter>() ,MineCollectedKmsContract.View{

    /**
     * Shared by the refresh, load-more and result callbacks; pageNo equal to 1 is what makes
     * showMyCollectedKnowledges replace rather than append.
     */
    private val page: PageBean by lazy { PageBean(1) }
    private val collectedKnoledgeList: ArrayList<KmBean> by lazy { ArrayList<KmBean>() }
    /**
     * The adapter is built on the same list instance, so clearing or adding to
     * collectedKnoledgeList and then calling notifyDataSetChanged is enough to update the list on
     * screen.
     */
    private val collectedKmListAdapter: MineCollectedKmListAdapter by lazy { MineCollectedKmListAdapter(collectedKnoledgeList) }

    /**
     * Mirrors the adapter's selection flags; it is the list sent to the presenter and its size is
     * shown on the delete button.
     */
    private val selectedCollectionList:ArrayList<KmBean> by lazy { ArrayList<KmBean>() }
    /**
     * 编辑模式
     * */
    var mIsEditMode = false
    /**
     * Drives the select-all button label and is recomputed after each single toggle.
     */
    var mIsAllSelected = false

    override fun createPresenter(): MineCollectedKmsPresenter {
        return MineCollectedKmsPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.biz_mine_user_collections_list_fragment
    }

    override fun initView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshMineCollectionListLayout).apply {
            setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Going back to page 1 makes the next result clear the old items and the
                    // selection.
                    page.pageNo = 1
                    mPresenter.getMyCollectionKnowledges(page)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Advances to the next page, for example from 2 to 3, before requesting it.
                    page.pageNo = ++page.pageNo
                    mPresenter.getMyCollectionKnowledges(page)
                }

            })
        }
        /**
         * 设置 列表
         * */
        view!!.findViewById<RecyclerView>(R.id.rvMineCollectionList).apply {
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(RecycleViewDivider())
        }

        collectedKmListAdapter.apply {
            emptyView = layoutInflater.inflate(R.layout.app_empty_view, null, false).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            setOnItemClickListener { _, _, position ->
                val kmItemBean = getItem(position)
                // In edit mode a tap toggles selection; otherwise it opens the item's detail.
                if (mIsEditMode) {
                    if (kmItemBean?.isSelected!!) {
                        collectedKmListAdapter.removeSelectedById(kmItemBean.knowledgeId)
                        collectedKmListAdapter.notifyDataSetChanged()
                        selectedCollectionList.remove(kmItemBean)
                    } else {
                        collectedKmListAdapter.setSelectedById(kmItemBean.knowledgeId)
                        collectedKmListAdapter.notifyDataSetChanged()
                        selectedCollectionList.add(kmItemBean)
                    }
                    // After each toggle the all-selected flag is recomputed and both bottom labels
                    // are refreshed.
                    checkIsAllSelected()
                    updateAllSelectBtnText()
                    updateDeleteBtn()
                } else {
                    // Opens the detail through a CC component action, passing the tapped item
                    // serialized to JSON as a keyless parameter.
                    CC.obtainBuilder("biz_mine_provide")
                            .setActionName("mine_open_collected_km_detail_provide")
                            .setContext(mContext)
                            .setParamWithNoKey(GsonUtils.toJson(kmItemBean))
                            .build()
                            .call()
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.rvMineCollectionList).apply {
            adapter = collectedKmListAdapter
        }
        view!!.findViewById<RelativeLayout>(R.id.rlMineCollectionEditBottom).apply {
            // The bottom bar shows only if edit mode was switched on before the view was built;
            // setEditMode updates it later.
            visibility = if (mIsEditMode) View.VISIBLE else View.GONE
        }
        updateDeleteBtn()
        updateAllSelectBtnText()
        view!!.findViewById<TextView>(R.id.tvMineCollectionAllSelect).apply {
            setOnClickListener {
                // Flips the flag and applies it, so one button serves as both select all and
                // deselect all.
                mIsAllSelected=!mIsAllSelected
                setAllSelectMode(mIsAllSelected)
            }
        }

        view!!.findViewById<TextView>(R.id.tvMineCollectionCancelSelect).apply {
            setOnClickListener {
                // With items and a non-empty selection it asks for confirmation; with items but
                // nothing selected it does nothing; with no items it shows an empty-data toast.
                if (collectedKmListAdapter.data.isNotEmpty()){
                    if (selectedCollectionList.isNotEmpty()) {
                        showConfirmDialog()
                    }
                }else{
                    showToast(ResUtils.getString(R.string.biz_mine_sys_empty_data_tip))
                }

            }
        }
    }

    /**
     * 全选和 全部不选择
     * @param isAllSelected  true 全选  false 全部不选
     * */
    private fun setAllSelectMode(isAllSelected: Boolean) {
        if (isAllSelected) {
            collectedKmListAdapter.setAllSelected()
            collectedKmListAdapter.notifyDataSetChanged()
            selectedCollectionList.clear()
            // Copies every loaded item into the selection, so items appended by a later load-more
            // are not included until select all is pressed again.
            selectedCollectionList.addAll(collectedKmListAdapter.data)
            mIsAllSelected = true
        } else {
            collectedKmListAdapter.removeAllSelected()
            collectedKmListAdapter.notifyDataSetChanged()
            selectedCollectionList.clear()
            mIsAllSelected = false
        }
        updateDeleteBtn()
        updateAllSelectBtnText()
    }

    /**
     * 更新按钮
     * */
    private fun updateAllSelectBtnText() {
        // The view lookup is null-checked because this runs from setEditMode, which may be called
        // before the view exists.
        if (view?.findViewById<TextView>(R.id.tvMineCollectionAllSelect) != null) {
            if (mIsAllSelected) {
                view!!.findViewById<TextView>(R.id.tvMineCollectionAllSelect).text = ResUtils.getString(R.string.biz_mine_cancel_select_all)
            } else view!!.findViewById<TextView>(R.id.tvMineCollectionAllSelect).text = ResUtils.getString(R.string.biz_mine_all_select)
        }
    }

    /**
     * 更新删除按钮 文案
     * */
    private fun updateDeleteBtn() {
        if (view?.findViewById<TextView>(R.id.tvMineCollectionCancelSelect)!=null) {
            val size = selectedCollectionList.size
            // With 0 selected the label is the plain cancel text; with 3 selected it becomes that
            // text followed by "(3)".
            if (size === 0) view!!.findViewById<TextView>(R.id.tvMineCollectionCancelSelect).text = ResUtils.getString(R.string.biz_mine_collocation_cancel_collect) else view!!.findViewById<TextView>(R.id.tvMineCollectionCancelSelect).apply {
                text = ResUtils.getString(R.string.biz_mine_collocation_cancel_collect) + "($size)"
            }
        }
    }

    override fun startLoad() {
        // autoRefresh triggers the onRefresh listener above, so the first load always starts from
        // page 1.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshMineCollectionListLayout).autoRefresh()
    }

    override fun showMyCollectedKnowledges(knowledgeList: List<KmBean>?) {
        // The first page clears both the old items and the selection; later pages only finish the
        // load-more animation and keep the selection.
        if (page.pageNo == 1) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshMineCollectionListLayout).finishRefresh()
            collectedKnoledgeList.clear()
            initSelectedData()
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshMineCollectionListLayout).finishLoadMore()
        }
        knowledgeList?.apply {
            collectedKnoledgeList.addAll(this)
        }
        collectedKmListAdapter.notifyDataSetChanged()
        // A short page ends paging: with pageSize 10, a result of 7 items or a null result
        // disables load-more.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshMineCollectionListLayout).setNoMoreData(knowledgeList == null || knowledgeList.size < page.pageSize)
    }

    override fun refreshCollectedKnowledges() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshMineCollectionListLayout).autoRefresh()
    }

    /**
     * 检查是否全部选中
     * */
    private fun checkIsAllSelected() {
        // Selection counts as complete when its size matches the adapter's item count, for example
        // 5 of 5.
        mIsAllSelected = selectedCollectionList.size === collectedKmListAdapter.itemCount
    }

    /**
     * Public entry for switching modes from outside; each switch, on or off, clears the selection.
     */
    fun setEditMode(isEdit: Boolean) {
        mIsEditMode = isEdit
        if (view?.findViewById<RelativeLayout>(R.id.rlMineCollectionEditBottom) != null)
        view!!.findViewById<RelativeLayout>(R.id.rlMineCollectionEditBottom).apply {
            visibility = if (isEdit) View.VISIBLE else View.GONE
        }
        // The adapter is told the mode as well, and the list is redrawn to reflect it.
        collectedKmListAdapter.setEditMode(isEdit)
        collectedKmListAdapter.notifyDataSetChanged()
        initSelectedData()
    }

    /**
     * 初始化数据
     * */
    private fun initSelectedData() {
        // Resets the selection and the all-selected flag, then brings both labels back to their
        // defaults.
        selectedCollectionList!!.clear()
        mIsAllSelected = false
        updateDeleteBtn()
        updateAllSelectBtnText()
    }

    /**
     * 显示弹窗
     * */
    private fun showConfirmDialog() {
        MaterialDialogUtils(mContext!!)
                .message(R.string.biz_mine_collocation_confrim_dialog_content)
                .positiveButton(
                        StringFormatUtils.formatColorCharSequence(R.string.okay, R.color.red_remind)
                ) {
                   // Only the positive button acts, sending the current selection to the
                   // presenter; the negative button has no action attached.
                   mPresenter.cancelCollection(selectedCollectionList)
                }.negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel, R.color.gray_9))
                .show()
    }

}
