/*
 * Each load runs a blocking request on a new Thread and posts the result to loadHandler, which
 * brings it back to the main thread. A null result means the load failed: the handler stops the
 * spinners and, for a load-more, steps the page number back. A real page goes to the presenter's
 * loadData along with whether it was a refresh. update2loadData then fills the adapter and decides
 * whether reaching the end asks for the next page. One Page object is reused for every request,
 * and showHistory picks the query.
 */
package com.galmetra.android.defaults.dis.ui;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.adapter.CircleMessageAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.api.OnMoreListener;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;
import com.galmetra.android.defaults.dis.view.TbcSwipeRefreshLayout;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 同事圈消息: the comments, praises and rewards others gave to the user's posts. It shows the
 * unread ones (reading them marks them read) with "see more" under the last; with none unread, or
 * opened again from "see more", it shows the messages kept in history. Each message can be
 * deleted, or all at once from the title bar (deleteAll, which the adapter sets up).
 */
public class DisWorkCircleMessageActivity extends BaseAppCompatActivity implements DisCircleContract.View<ColleagueComment> {

    /**
     * Static and public. It is replaced in each onCreate and shown only while the list has items.
     */
    public static TextView deleteAll;

    private TbcRecyclerView recyclerView;
    private CircleMessageAdapter messageAdapter;
    private CirclePresenter<ColleagueComment> presenter;
    private Page<ColleagueComment> page;
    // true once the unread messages are all read and the history is shown
    private boolean showHistory;

    /**
     * msg.what is 1 for a refresh and 0 for a load-more, as load sets it; msg.obj is the loaded
     * page, or null when the load failed.
     */
    private final Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                // A failed load-more undoes the step getPage took, so the next try asks for the
                // same page. At page 3 a failure sets the number back to 2, and the next scroll
                // asks for page 3 again.
                if (msg.what != 1) {
                    page.setPageNo(page.getPageNo() - 1);
                }
                recyclerView.setRefreshing(false);
                recyclerView.hideMoreProgress();
                return;
            }
            // The cast holds because load only posts the results of loadDataForPage.
            presenter.loadData((Page<ColleagueComment>) msg.obj, msg.what == 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_work_circle_message);
        initFinishBtn(R.id.return_btn);
        deleteAll = findViewById(R.id.dis_message_delete_all);
        presenter = new CirclePresenter<>(this);
        recyclerView = findViewById(R.id.dis_message_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new CircleMessageAdapter(this);
        messageAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setRefreshListener(new TbcSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }
        });
        // A pull does not start the first load, so the spinner is turned on by hand.
        recyclerView.setRefreshing(true);
        load(true);
    }

    private void load(final boolean refresh) {
        // execute() in requestPage blocks, so the request runs off the main thread, and only the
        // Handler touches the views.
        new Thread() {
            @Override
            public void run() {
                Message msg = loadHandler.obtainMessage(refresh ? 1 : 0, loadDataForPage(getPage(refresh)));
                loadHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created on first use with 20 rows per page. A refresh restarts at page 1 and a load-more
     * moves on one page. The same object is returned each time.
     */
    private Page<ColleagueComment> getPage(boolean refresh) {
        if (page == null) {
            page = new Page<>();
            page.setPageSize(20);
        }
        page.setPageNo(refresh ? 1 : page.getPageNo() + 1);
        return page;
    }

    @Override
    public Page<ColleagueComment> loadDataForPage(Page<ColleagueComment> page) {
        Page<ColleagueComment> result = requestPage(page, showHistory);
        // Only a successful first page with no unread rows switches to history. The flag is never
        // cleared, so later refreshes also ask for history.
        if (result != null && !showHistory && page.getPageNo() == 1 && result.getRows().isEmpty()) {
            showHistory = true;
            result = requestPage(page, true);
        }
        return result;
    }

    /**
     * Returns null when the call throws or answers with no body or a non-success code, an empty
     * Page when it succeeds with no rows, and otherwise the server's page.
     */
    private Page<ColleagueComment> requestPage(Page<ColleagueComment> page, boolean history) {
        Page<ColleagueComment> result = null;
        ColleagueComment condition = new ColleagueComment();
        condition.setNeedUpdateRead(true);
        if (history) {
            condition.setShowInHistory(true);
        } else {
            condition.setRead(false);
        }
        // The shared page goes out as the paging parameters, so any rows it holds are cleared
        // first.
        page.setRows(null);
        try {
            ResponseModel<Page<ColleagueComment>> response = ServiceManager.getCallService(DiscoverService.class)
                    .searchImColleagueCommentPage(condition, page).execute().body();
            if (response != null && response.getCode() == AppErrorCode.SUCCESS) {
                result = new Page<>();
                if (response.getResult() != null && response.getResult().getRows() != null
                        && response.getResult().getRows().size() > 0) {
                    result = response.getResult();
                }
            }
        } catch (Exception e) {
            LogUtil.error("获取同事圈消息失败：searchImColleagueCommentPage", e);
        }
        return result;
    }

    @Override
    public void update2loadData(boolean isRefresh, Page<ColleagueComment> listData) {
        List<ColleagueComment> rows = listData.getRows();
        // The adapter is told whether these rows are history before it redraws them.
        messageAdapter.setRead(showHistory);
        // A refresh replaces the list, using an empty list for null rows; a load-more appends and
        // skips null rows.
        if (isRefresh) {
            recyclerView.setRefreshing(false);
            messageAdapter.setDatas(rows == null ? new ArrayList<ColleagueComment>() : rows);
        } else if (rows != null) {
            messageAdapter.getDatas().addAll(rows);
        }
        messageAdapter.notifyDataSetChanged();
        deleteAll.setVisibility(messageAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // The more listener asks for the next page through load(false). With no next page, the
        // listener is removed and its progress hidden.
        if (listData.isHasNext()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    load(false);
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    /**
     * "all" empties the list; an id removes that message.
     */
    @Override
    public void update2DeleteCircle(String commentId) {
        // The else branch calls equals on commentId, so it must not be null. Every message with
        // that id is removed, not only the first.
        List<ColleagueComment> datas = messageAdapter.getDatas();
        if ("all".equals(commentId)) {
            datas.clear();
        } else {
            Iterator<ColleagueComment> iterator = datas.iterator();
            while (iterator.hasNext()) {
                if (commentId.equals(iterator.next().getCommentId())) {
                    iterator.remove();
                }
            }
        }
        messageAdapter.notifyDataSetChanged();
        deleteAll.setVisibility(messageAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The contract's feed callbacks have no use on this screen and do nothing here.
     */
    @Override
    public void update2AddFavorite(int circlePosition) {
    }

    @Override
    public void update2AddComment(int circlePosition, ColleagueComment comment) {
    }

    @Override
    public void updateEditTextBodyVisible(int circlePosition, CommentConfig commentConfig) {
    }

    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {
    }

    @Override
    public void updateBackgroundBg(String backgroundPic) {
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
    }

    @Override
    public void update2DeleteFavort(int position, String favortId) {
    }

    @Override
    public void updateReward(int position, int applyResultStatus, int rewardNumber) {
    }

    @Override
    public void gotoElsDetail(ElsCourseInfo elsCourseInfo) {
    }

    @Override
    public void updateUnRead(ColleagueComment message) {
    }

    @Override
    protected void onDestroy() {
        presenter.recycle();
        super.onDestroy();
    }
}
