/*
 * Shows a paged, pull-to-refresh list of collected courses and lets the user switch into an edit
 * mode where rows are toggled or all selected at once, then submitted for removal after a confirm
 * dialog. The refresh layout's listeners call the presenter with one shared page object, and the
 * presenter answers through showMyCollectedCourses, which replaces the list on page 1 and appends
 * on later pages. Selection is held twice: as flags inside the adapter and as
 * selectedCollectionList, which is what cancelCollection receives. Each change to one is paired
 * with a change to the other, followed by refreshing the delete and select-all button texts. The
 * button updaters and setEditMode null-check the layout views, so they can run when those views
 * are not present.
 */
package com.galmetra.biz.mine.ui

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galmetra.biz.mine.R
import com.galmetra.biz.mine.mvp.contract.MineCollectedCoursesContract
import com.galmetra.biz.mine.mvp.model.bean.ElsCourseBean
import com.galmetra.biz.mine.mvp.presenter.MineCollectedCoursesPresenter
import com.galmetra.biz.mine.ui.adapter.MineCollectedCourseListAdapter
import com.galmetra.lib.base.base.BaseMvpFragment
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.utils.MaterialDialogUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider
import kotlinx.android.synthetic.main.biz_mine_user_collections_list_fragment.*

class MineCollectedCourseFragment : BaseMvpFragment<MineCollectedCoursesPresenter>(), MineCollectedCoursesContract.View {

    /**
     * 是否是编辑模式
     */
    var mIsEditMode: Boolean = false

    /**
     * 是否是全选模式
     */
    var mIsAllSelected: Boolean = false

    // One PageBean is reused for every request: pageNo is reset to 1 on refresh and incremented on
    // load more, and showMyCollectedCourses reads it to choose between replacing and appending.
    private val page by lazy { PageBean(1) }
    // The adapter is built from this list, and showMyCollectedCourses changes the rows by editing
    // this list and then calling notifyDataSetChanged, rather than passing new data to the
    // adapter.
    private val collectedCourseList by lazy { ArrayList<ElsCourseBean>() }
    private val collectedCoursesAdapter by lazy { MineCollectedCourseListAdapter(collectedCourseList) }
    // Selected items as the fragment tracks them; they must match the adapter's selected flags,
    // and the list's size feeds the delete button count and the all-selected check.
    private val selectedCollectionList: ArrayList<ElsCourseBean> by lazy { arrayListOf<ElsCourseBean>() }


    override fun createPresenter(): MineCollectedCoursesPresenter = MineCollectedCoursesPresenter()

    override fun layoutId(): Int = R.layout.biz_mine_user_collections_list_fragment

    override fun initView() {
        //下拉刷新
        refreshMineCollectionListLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes showMyCollectedCourses clear both the list and the
                // selection when the result arrives.
                page.pageNo = 1
                mPresenter.getMyCollectionCourse(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request, so after two loaded pages this
                // asks for page 3 and its rows are appended.
                page.pageNo++
                mPresenter.getMyCollectionCourse(page)
            }

        })
        //list adapter设置
        rvMineCollectionList.layoutManager = LinearLayoutManager(mContext)
        rvMineCollectionList.addItemDecoration(
                RecycleViewDivider()
        )

        // The view is inflated without a parent, so explicit MATCH_PARENT params are set to make
        // the empty view fill the list area.
        val collectionEmptyView = layoutInflater.inflate(R.layout.app_empty_view, null, false)
        collectionEmptyView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        collectedCoursesAdapter.emptyView = collectionEmptyView

        rvMineCollectionList.adapter = collectedCoursesAdapter.apply {
            setOnItemClickListener { _, _, position ->
                val collection = collectedCoursesAdapter.getItem(position)
                // In edit mode a tap toggles the row: the adapter flag and selectedCollectionList
                // change together, then the all-selected flag and both button texts are
                // recomputed.
                if (collectedCoursesAdapter.mIsEditMode) {
                    if (collection!!.isSelected) {
                        collectedCoursesAdapter.removeSelectedById(collection.id)
                        collectedCoursesAdapter.notifyDataSetChanged()
                        selectedCollectionList.remove(collection)
                    } else {
                        collectedCoursesAdapter.setSelectedById(collection.id)
                        collectedCoursesAdapter.notifyDataSetChanged()
                        selectedCollectionList.add(collection)
                    }
                    //编辑模式下
                    checkIsAllSelected()
                    updateAllSelectBtnText()
                    updateDeleteBtn()
                } else {
                    //非编辑模式 进入课程详情
                    CC.obtainBuilder("biz_mine_provide")
                            .setActionName("mine_open_collected_course_detail_provide")
                            .setContext(mContext)
                            .setParamWithNoKey(GsonUtils.toJson(collection))
                            .build().call()
                }
            }
        }

        // Initial visibility reflects mIsEditMode as it stands when the view is built.
        rlMineCollectionEditBottom.visibility = if (mIsEditMode) View.VISIBLE else View.GONE

        //全选Btn
        updateDeleteBtn()
        updateAllSelectBtnText()

        tvMineCollectionAllSelect.setOnClickListener {
            // Flips the flag; setAllSelectMode then writes the same value back.
            mIsAllSelected = !mIsAllSelected
            setAllSelectMode(mIsAllSelected)
        }

        //删除Btn
        tvMineCollectionCancelSelect.setOnClickListener {
            // Rows that exist with none selected cause no action here; the toast appears only when
            // the list itself is empty.
            if (collectedCoursesAdapter.data.isNotEmpty()) {
                if (selectedCollectionList.isNotEmpty()) {
                    showConfirmDialog()
                }
            } else {
                //空数据提示
                showToast(ResUtils.getString(R.string.biz_mine_sys_empty_data_tip))
            }
        }

    }

    // Selecting all clears selectedCollectionList before copying every adapter item into it, so
    // repeated taps do not add duplicates. Deselecting clears both the adapter flags and the list.
    // In either case both button texts are refreshed.
    private fun setAllSelectMode(isAllSelected: Boolean) {
        if (isAllSelected) {
            //全部选中
            collectedCoursesAdapter.setAllSelected()
            collectedCoursesAdapter.notifyDataSetChanged()
            selectedCollectionList.clear()
            selectedCollectionList.addAll(collectedCoursesAdapter.data)
            mIsAllSelected = true
        } else {
            //全部取消选中
            collectedCoursesAdapter.removeAllSelected()
            collectedCoursesAdapter.notifyDataSetChanged()
            selectedCollectionList.clear()
            mIsAllSelected = false
        }
        updateDeleteBtn()
        updateAllSelectBtnText()
    }


    fun updateAllSelectBtnText() {
        // The view lookup can be null when the fragment's view is absent, and in that case the
        // text update is skipped.
        if (tvMineCollectionAllSelect != null) {
            if (mIsAllSelected) {
                tvMineCollectionAllSelect.text = ResUtils.getString(R.string.biz_mine_cancel_select_all)
            } else {
                tvMineCollectionAllSelect.text = ResUtils.getString(R.string.biz_mine_all_select)
            }
        }
    }

    fun updateDeleteBtn() {
        if (tvMineCollectionCancelSelect != null) {
            val count = selectedCollectionList.size
            if (count == 0) {
                tvMineCollectionCancelSelect.text = ResUtils.getString(R.string.biz_mine_collocation_cancel_collect)
            } else {
                // For example, with 3 rows selected the label shows the cancel-collect text
                // followed by "(3)"; with none selected it shows the bare text.
                tvMineCollectionCancelSelect.text = "${ResUtils.getString(R.string.biz_mine_collocation_cancel_collect)}($count)"
            }
        }
    }

    override fun startLoad() {
        refreshMineCollectionListLayout.autoRefresh()
    }


    // When the result is null or shorter than pageSize, no more data is flagged. For example, 7
    // items with a page size of 10 stops further load-more.
    override fun showMyCollectedCourses(elsCourseList: List<ElsCourseBean>?) {
        //刷新List
        if (page.pageNo == 1) {
            refreshMineCollectionListLayout.finishRefresh()
            collectedCourseList.clear()
            //重置选中状态
            initSelectedData()
        } else refreshMineCollectionListLayout.finishLoadMore()

        if (elsCourseList != null) collectedCourseList.addAll(elsCourseList)

        collectedCoursesAdapter.notifyDataSetChanged()
        //没有更多数据
        refreshMineCollectionListLayout.setNoMoreData(elsCourseList == null || elsCourseList.size < page.pageSize)
    }

    // autoRefresh goes through onRefresh, so pageNo returns to 1 and the list and selection are
    // rebuilt from the first page.
    override fun refreshCollectedCourses() {
        refreshMineCollectionListLayout.autoRefresh()
    }

    private fun checkIsAllSelected() {
        // Compares counts, not identities, so the check is true whenever the number selected
        // equals the adapter's item count.
        mIsAllSelected = selectedCollectionList.size == collectedCoursesAdapter.itemCount
    }


    // Switching mode either way drops the current selection through initSelectedData. The adapter
    // is also told the mode, so its rows can show the selection state.
    fun setEditMode(isEdit: Boolean) {
        mIsEditMode = isEdit
        if (rlMineCollectionEditBottom != null) {
            rlMineCollectionEditBottom.visibility = if (isEdit) View.VISIBLE else View.GONE
        }
        collectedCoursesAdapter.setEditMode(isEdit)
        collectedCoursesAdapter.notifyDataSetChanged()
        initSelectedData()
    }

    private fun initSelectedData() {
        selectedCollectionList.clear()
        mIsAllSelected = false
        updateDeleteBtn()
        updateAllSelectBtnText()
    }

    // Only the positive button acts, passing the current selectedCollectionList to the presenter;
    // the negative button has no action attached.
    private fun showConfirmDialog() {
        MaterialDialogUtils(mContext)
                .message(R.string.biz_mine_collocation_confrim_dialog_content)
                .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.okay, R.color.red_remind)) { _ ->
                    mPresenter.cancelCollection(selectedCollectionList)
                }.negativeButton(StringFormatUtils.formatColorCharSequence(R.string.cancel, R.color.gray_9))
                .show()
    }
}
