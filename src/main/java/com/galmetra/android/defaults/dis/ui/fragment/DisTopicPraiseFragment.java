/*
 * Shows the agree entries for one topic in a pull-to-refresh list, with a bottom comment box that
 * keeps a separate draft for each comment target. Refresh and load-more run the blocking page
 * request on a worker thread and post the result to loadDateHandler, which passes it to
 * presenter.loadData; update2loadData then replaces or appends the adapter rows. The shared
 * workPages object carries the page number from one request to the next. The other update2
 * callbacks change the adapter's list in place and redraw it. A global layout listener measures
 * the keyboard height so the selected item can be scrolled to sit just above the comment box.
 */
package com.galmetra.android.defaults.dis.ui.fragment;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.CircleDetailAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.api.OnMoreListener;
import com.galmetra.android.defaults.dis.api.RecycleViewItemListener;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.Comment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.util.DensityUtil;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.defaults.dis.view.DisProgressDrawable;
import com.galmetra.android.defaults.dis.view.DisRedPacketSuccessDialog;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;
import com.galmetra.android.defaults.dis.view.TbcSwipeRefreshLayout;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

/***
 * topic praise list fragment
 */
public class DisTopicPraiseFragment extends Fragment implements DisCircleContract.View<WorkmateCircleItem> {

    /**
     * Log tag used by getListViewOffset.
     */
    protected static final String TAG = "DisTopicCommentFragment";

    /**
     * Load-type flags: true replaces the list starting from page 1, and false appends the next
     * page. loadDateHandler maps Message.what 1 to the first and any other value to the second.
     */
    private static final boolean TYPE_PULLREFRESH = true;

    private static final boolean TYPE_UPLOADREFRESH = false;


    private LinearLayout edittextbody;
    private EditText editText;
    private TextView sendIv;
    private TbcRecyclerView recyclerView;
    private TbcSwipeRefreshLayout swipeRefreshLayout;
    private TbcSwipeRefreshLayout.OnRefreshListener refreshListener;

    private CircleDetailAdapter circleAdapter;
    private LinearLayoutManager layoutManager;
    private CommentConfig commentConfig;
    private CirclePresenter<WorkmateCircleItem> presenter;

    private RelativeLayout bodyLayout;

    /**
     * Layout measurements are filled by the global layout listener (screen, keyboard and edit box
     * heights) and by measureCircleItemHighAndCommentItemOffset (item height and reply offset).
     * getListViewOffset combines them, and each keeps its last measured value until it is measured
     * again.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;

    /**
     * Paging state shared by refresh and load-more through getPage; it is created on first use.
     */
    private Page<WorkmateCircleItem> workPages;
    private TextView send_max_text;
    private String topicId;

    /**
     * Drafts of unsent comment text, matched to a target by comment type, messageId and
     * commentPosition.
     */
    private List<Comment> commentList = new ArrayList<>();


    /**
     * 通过话题id创建点赞列表页面
     *
     * @param topicId
     * @return
     */
    public static DisTopicPraiseFragment newInstance(String topicId) {
        // The "topic" argument key must match the key that onCreate reads back.
        DisTopicPraiseFragment fragment = new DisTopicPraiseFragment();
        Bundle args = new Bundle();
        args.putString("topic", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null if the fragment was not created through newInstance, and
        // this call would then throw.
        topicId = getArguments().getString("topic");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mfragmentView = inflater.inflate(R.layout.dis_topic_comment_fragment, container, false);
        presenter = new CirclePresenter<>(this);
        presenter.getUserScoreInfo();
        // The application context is stored before initView, because initView uses it for the
        // progress drawable and onDestroy uses it to pause Glide.
        mContext = MainApplication.getContext();
        initView();
        // Posted so the first load runs after the view is attached. It calls the listener directly
        // with the spinner turned off, so no refresh animation shows for the initial load.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override public void run() {
                recyclerView.setRefreshing(false);
                refreshListener.onRefresh();
            }
        });
        return mfragmentView;
    }

    @Override
    public void onDestroy() {
        // Glide.with must be called on the main thread, so the pause is skipped anywhere else.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).pauseRequests();
        }
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
    }

    private Context mContext;
    private View mfragmentView;

    private void initView() {
        recyclerView = (TbcRecyclerView) mfragmentView.findViewById(R.id.dis_recyler_view);
        swipeRefreshLayout = (TbcSwipeRefreshLayout) mfragmentView.findViewById(R.id.ptr_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DisProgressDrawable progressDrawable = new DisProgressDrawable(mContext, swipeRefreshLayout);
        progressDrawable.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dis_loading));
        swipeRefreshLayout.setProgressView(progressDrawable);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // The refresh indicator's end target is 20 dp, converted to pixels for the current
        // density.
        swipeRefreshLayout.setEndTarget(DensityUtil.dip2px(MainApplication.getContext(), 20));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // When the comment box is open, a touch on the list closes it and consumes the event, so
        // that touch neither scrolls the list nor clicks an item.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                    return true;
                }
                return false;
            }
        });
        refreshListener = new TbcSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page request blocks, so it runs on a plain thread and returns its result
                // through loadDateHandler. what = 1 marks the message as a pull refresh. The
                // unread-count request is also started from this thread.
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.obj = loadDataForPage(getPage(TYPE_PULLREFRESH));
                        msg.what = 1;
                        presenter.getUnreadCountFace();
                        loadDateHandler.sendMessage(msg);
                    }
                }.start();

            }
        };

        recyclerView.setRefreshListener(refreshListener);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading resumes on every scroll-state change. The pause in onDestroy is
                // the only pause in this class.
                if (Util.isOnMainThread()) {
                    Glide.with(getActivity()).resumeRequests();
                }
            }
        });
        circleAdapter = new CircleDetailAdapter(getActivity(), "");
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        // Item clicks and long clicks are only logged; a long click returns false, so it is not
        // consumed.
        circleAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.debug("position", " " + position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                LogUtil.debug("position", " long" + position);
                return false;
            }
        });

        sendIv = (TextView) mfragmentView.findViewById(R.id.sendIv);
        edittextbody = (LinearLayout) mfragmentView.findViewById(R.id.editTextBodyLl);
        // Starts hidden; only updateEditTextBodyVisible with VISIBLE shows it.
        edittextbody.setVisibility(View.GONE);
        edittextbody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.requestFocus();
            }
        });
        editText = (EditText) mfragmentView.findViewById(R.id.dis_workmate_circle_editView);
        send_max_text = (TextView) mfragmentView.findViewById(R.id.send_max_text);
        editText.addTextChangedListener(new EditChangedListener());

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit of 140 matches charMaxNum in EditChangedListener and counts the
                // untrimmed text. For example, 141 characters, including trailing spaces, opens
                // the dialog instead of sending.
                if (editText.getText().length() <= 140) {
                    if (presenter != null) {
                        String content = editText.getText().toString().trim();
                        // Blank text returns early, so the draft and the open box are both kept.
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getActivity(), "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // commentConfig was set by updateEditTextBodyVisible before the box was
                        // shown. The trimmed content is encoded with DecodeUtils.encodeMessage
                        // before it is sent.
                        presenter.addMessageComment(commentConfig.messageId, commentConfig, DecodeUtils.encodeMessage(content.toString()));

                    }
                    // Removes every draft for the sent target. The i-- steps back over the shifted
                    // element, so neighbouring duplicates are all removed: for target A, [A, A, B]
                    // becomes [A, B] and then [B].
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getCommentConfig().commentType == commentConfig.commentType
                          && commentList.get(i).getCommentConfig().messageId.equals(commentConfig.messageId)
                          && commentList.get(i).getCommentConfig().commentPosition == commentConfig.commentPosition) {
                            commentList.remove(i);
                            i--;
                        }
                    }
                    // The text is cleared before hiding, so hideComment records an empty draft for
                    // this target.
                    editText.setText("");
                    updateEditTextBodyVisible(View.GONE, commentConfig);

                } else {
                    new DisDeleteDialog(getActivity(), "", null, "字数应该在140字以内", ResourcesUtils.getString(R.string.ok)).show();
                }
            }
        });
        setViewTreeObserver();
    }

    private void setViewTreeObserver() {
        bodyLayout = (RelativeLayout) mfragmentView.findViewById(R.id.dis_topic_circle_body);
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前窗口可视区域的大小
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int screenH = bodyLayout.getRootView().getHeight();
                // For example, a root view 1920 px tall with a visible bottom of 1100 px gives
                // keyH = 820.
                int keyH = screenH - r.bottom;
                // Global layout fires on every layout pass. Returning on an unchanged height means
                // the list is only measured and scrolled again when the covered height changes.
                if (keyH == currentKeyboardH) {
                    return;
                }

                currentKeyboardH = keyH;
                screenHeight = screenH;//应用屏幕的高度
                // The edit box height is sampled at the same moment, because getListViewOffset
                // subtracts it.
                editTextBodyHeight = edittextbody.getHeight();

                if (layoutManager != null && commentConfig != null) {
                    // Scrolls so the selected item's bottom lands just above the keyboard and the
                    // comment box.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListViewOffset(commentConfig));
                }
            }
        });
    }

    @Override
    public void updateUnRead(ColleagueComment colleagueComment) {

        if (colleagueComment != null) {
            // The adapter's face URL and count are set directly and the whole list is redrawn; a
            // null argument changes nothing.
            circleAdapter.faceUrl = colleagueComment.getFaceUrl();
            circleAdapter.count = colleagueComment.getCount();
            circleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void update2DeleteCircle(String messageId) {
        // Removes only the first item with this messageId. messageId must not be null.
        List<WorkmateCircleItem> circleItems = circleAdapter.getDatas();
        for (int i = 0; i < circleItems.size(); i++) {
            if (messageId.equals(circleItems.get(i).getMessageId())) {
                circleItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateBackgroundBg(String url) {

    }

    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {

    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        // circlePosition must be a valid index into the adapter list. The new agree entry holds
        // only the current user's nickname, and the agree list is created when the item has none.
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas().get(circlePosition);
        workmateCircleItem.setMyAgree(true);
        ColleagueComment colleagueFavortItem = new ColleagueComment();
        colleagueFavortItem.setNickName(MainApplication.getUserInfo().getNickName());
        List<ColleagueComment> comments;
        if (workmateCircleItem.getImColleagueAgreeList() == null) {
            comments = new ArrayList<>();
        } else {
            comments = workmateCircleItem.getImColleagueAgreeList();
        }
        comments.add(colleagueFavortItem);
        workmateCircleItem.setImColleagueAgreeList(comments);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // Removes the first agree entry whose nickname equals favortId. The item's agree list must
        // not be null, and myAgree is cleared even if no entry matches.
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> favortItems = workmateCircleItem.getImColleagueAgreeList();
        workmateCircleItem.setMyAgree(false);
        for (int i = 0; i < favortItems.size(); i++) {
            if (favortId.equals(favortItems.get(i).getNickName())) {
                favortItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddComment(int circlePosition, ColleagueComment commentItem) {

        if (commentItem != null) {
            LogUtil.debug("addItem", circlePosition + commentItem.toString());
            // The comment list is created when the item has none, so the first comment on an item
            // also works.
            WorkmateCircleItem circleItem = circleAdapter.getDatas().get(circlePosition);
            List<ColleagueComment> commentItems;
            if (circleItem.getImColleagueCommentList() == null) {
                commentItems = new ArrayList<>();
            } else {
                commentItems = circleItem.getImColleagueCommentList();
            }
            commentItems.add(commentItem);
            circleItem.setImColleagueCommentList(commentItems);
            circleAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Removes only the first comment with this id. The item's comment list must not be null.
        WorkmateCircleItem circleItem = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> commentItems = circleItem.getImColleagueCommentList();
        for (int i = 0; i < commentItems.size(); i++) {
            if (commentId.equals(commentItems.get(i).getCommentId())) {
                commentItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {

        // The config is stored even when it is null, which clears the current target before the
        // early return.
        this.commentConfig = commentConfig;
        if (commentConfig == null) {
            return;
        }
        // Measures the item before the box or keyboard changes the layout, so the measured heights
        // belong to the list as it is shown now.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            edittextbody.setVisibility(View.VISIBLE);

            showComment();
        } else if (View.GONE == visibility) {
            hideComment();
        }
    }

    /***
     * show comment
     */
    private void showComment() {
        //focus editview and show soft input
        boolean isSameComment = false;
        // Restores the draft for this target. The loop does not break, so when several drafts
        // match, the last one added wins.
        if (commentList != null && commentList.size() != 0) {
            for (Comment comment : commentList) {
                if ((comment.getCommentConfig().commentType == commentConfig.commentType)
                  && (comment.getCommentConfig().messageId.equals(commentConfig.messageId))
                  && (comment.getCommentConfig().commentPosition == commentConfig.commentPosition)) {
                    editText.setText(comment.getComment());
                    editText.setSelection(comment.getComment().length());
                    isSameComment = true;
                }
            }
        }
        // With no matching draft, an empty one is added and the field is cleared, so text left
        // from another target does not carry over.
        if (!isSameComment) {
            Comment comment = new Comment();
            comment.setCommentConfig(commentConfig);
            comment.setComment("");
            editText.setText("");
            commentList.add(comment);
        }
        if (editText.getText().length() > 0) {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
        } else {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
        }
        // A reply hint names the user being replied to, so replyUser must be set for REPLY
        // configs.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            editText.setHint("回复" + commentConfig.replyUser.getNickName() + ":");
        } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
            editText.setHint("写下你的想法吧...");
        }
        KeyboardUtils.showSoftInput(editText);


    }

    private void hideComment() {

        // Saves the current text as a new draft at the end of the list. Because showComment keeps
        // the last match, the newest draft is the one restored.
        Comment comment = new Comment();
        comment.setCommentConfig(commentConfig);
        comment.setComment(editText.getText().toString());

        commentList.add(comment);

        editText.setText("");
        edittextbody.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(editText);
    }

    @Override
    public void update2loadData(boolean loadType, Page<WorkmateCircleItem> workmateCircleItemPage) {
        // getRows() must not be null here; loadDataForPage turns a successful empty result into a
        // new Page.
        List<WorkmateCircleItem> circleItems = workmateCircleItemPage.getRows();

        if (circleItems.size() != 0) {
            for (WorkmateCircleItem workmateCircleItem : circleItems) {
                LogUtil.debug("workmateCircleItem", workmateCircleItem.toString());
            }
        }

        // A refresh swaps in the new rows and stops the spinner; a load-more appends to the
        // existing list.
        if (loadType) {
            recyclerView.setRefreshing(false);
            circleAdapter.setDatas(circleItems);
        } else {
            circleAdapter.getDatas().addAll(circleItems);
        }
        circleAdapter.notifyDataSetChanged();
        // The more listener is installed again for every page that reports a next page. Its thread
        // sends what = 0, which marks a load-more.
        if (workmateCircleItemPage.isHasNext()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.obj = loadDataForPage(getPage(TYPE_UPLOADREFRESH));
                            msg.what = 0;
                            loadDateHandler.sendMessage(msg);
                        }
                    }.start();

                }
            }, 1);
        } else {
            // On the last page, load-more is switched off and its progress view is hidden.
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void updateReward(int persons, int tipAmount, int circlePosition) {
        final WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas().get(circlePosition);
        DisRedPacketSuccessDialog successDialog = new DisRedPacketSuccessDialog(getActivity());
        successDialog.show();
        // Shows the success dialog, then merges the reward into the item at circlePosition.
        updateBackReward(persons, tipAmount, circlePosition);

    }


    /**
     * Handler() binds to the looper of the thread that builds the fragment, so messages from the
     * worker threads are handled there. That is where the views and the presenter are used.
     */
    private Handler loadDateHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            boolean type = false;
            if (msg.what == 1) {
                type = TYPE_PULLREFRESH;
            } else {
                type = TYPE_UPLOADREFRESH;
            }
            Page<WorkmateCircleItem> cPage = (Page<WorkmateCircleItem>) msg.obj;
            // A null page means the request failed. For a load-more, the page number is stepped
            // back so the next attempt asks for the same page again, and both spinners are
            // stopped.
            if (cPage == null) {
                if (!type && workPages != null) {
                    workPages.setPageNo(workPages.getPageNo() - 1);
                }
                recyclerView.setRefreshing(false);
                recyclerView.hideMoreProgress();
                return;
            }
            presenter.loadData(cPage, type);
        }
    };

    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        Page<WorkmateCircleItem> resultPage = null;
        // The page size is forced to 10, and rows and sort name are cleared so the previous
        // results are not sent back with the request.
        page.setPageSize(10);
        page.setRows(null);
        page.setSortName(null);
        WorkmateCircleItem workmateCircleItem = new WorkmateCircleItem();

        // The AGREE search type together with the topic id restricts results to this topic's agree
        // entries.
        workmateCircleItem.setSearchType("AGREE");
        workmateCircleItem.setTopicId(topicId);

        try {
            // execute() is synchronous, so this method must run off the main thread.
            ResponseModel<Page<WorkmateCircleItem>> result = ServiceManager.getCallService(DiscoverService.class).searchTopicMessagePage(page, workmateCircleItem).execute().body();
            if (result != null) {
                if (result.getCode() == AppErrorCode.SUCCESS) {
                    resultPage = result.getResult();
                    // A successful response with no rows returns an empty Page rather than null.
                    // Null is kept for a null body, a non-success code or an exception, which are
                    // the cases loadDateHandler treats as failure.
                    if (resultPage == null || resultPage.getRows() == null || resultPage.getRows().size() <= 0) {
                        resultPage = new Page<WorkmateCircleItem>();
                    }
                } else {
                    LogUtil.debug("获取获取话题分页失败，接口为：searchTopicMessagePage", result.getMsg());
                }
            }
        } catch (Exception e) {
            LogUtil.error(">>>>>>>>", e);
        }


        return resultPage;
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override public void showToast(String msg) {

    }

    @Override
    public void gotoElsDetail(ElsCourseInfo courseInfo) {
        // Opens the course detail screen, passing the course under the "courseinfo" extra.
        Intent ds_intent = new Intent(getActivity(), ElsDetailNewActivity.class);
        ds_intent.putExtra("courseinfo", courseInfo);
        startActivity(ds_intent);
    }


    /**
     * Shares one paging object across requests. A pull refresh resets it to page 1, and a
     * load-more advances the page number by one. The number is advanced before the request; when
     * that request fails, the handler steps it back.
     */
    public Page<WorkmateCircleItem> getPage(boolean pullRefresh) {
        // For example, a refresh sets page 1 and two load-mores give pages 2 and 3; if the request
        // for page 3 fails, the handler sets it back to 2.
        if (workPages == null) {
            workPages = new Page<WorkmateCircleItem>();
            workPages.setPageSize(10);
        }
        if (pullRefresh) {
            workPages.setPageNo(1);
        } else {
            workPages.setPageNo(workPages.getPageNo() + 1);
        }
        return workPages;
    }


    /**
     * 获取ListView偏移量
     *
     * @param commentConfig
     * @return listviewOffset
     */
    private int getListViewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        // The result is the distance from the list top for the item's top, so its bottom sits
        // above the keyboard and edit box. For example, screen 1920, item 400, keyboard 820 and
        // edit box 120 give 580. A reply adds the space below the target comment inside the item.
        int ListViewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            ListViewOffset += selectCommentItemOffset;
        }
        LogUtil.debug(TAG, "listviewOffset : " + ListViewOffset);
        return ListViewOffset;
    }

    /**
     * RecyclerView的位置偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        // getChildAt counts only attached children, so the index is taken relative to the first
        // visible position. If the item is off screen the result is null, and the previous height
        // is kept.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = null;
            if (selectCircleItem != null) {
                commentLv = ((CommentListView) selectCircleItem.findViewById(R.id.commentList));
            }
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距列表项底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);

                if (selectCommentItem != null) {
                    selectCommentItemOffset = 0;
                    View parentView;
                    // Walks up from the comment view, adding the gap between each view's bottom
                    // and its parent's height until it reaches the item. For example, a comment
                    // ending at 300 in a list 360 tall adds 60, and the list ending at 500 in an
                    // item 540 tall adds 40, for 100 in total.
                    do {
                        int subItemBottom= selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                            selectCommentItem = parentView;
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }


    private void uploadCustomBg(String imgPath) {
        presenter.upBackGroundImg(imgPath);
    }


    /**
     * Updates the send button's background and the over-limit counter after each edit.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;

        /**
         * Must match the 140-character check in the send handler.
         */
        private final int charMaxNum = 140;

        EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s.length() > 0) {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
            } else {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }

            // Above the limit the counter shows a negative number in the alert colour, for example
            // -3 at 143 characters. At exactly 140 it shows 0; below 140 it is hidden.
            if (s.length() > charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                send_max_text.setText(String.valueOf(charMaxNum - s.length()));
                send_max_text.setTextColor(getResources().getColor(R.color.color_FD3259));
            } else if (s.length() == charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                send_max_text.setText(String.valueOf(charMaxNum - s.length()));
                send_max_text.setTextColor(getResources().getColor(R.color.praise_item));
            } else {
                send_max_text.setVisibility(View.GONE);
            }
        }
    }

    private void updateBackReward(int persons, long amount, int position) {

        WorkmateCircleItem item = circleAdapter.getDatas().get(position);
        // When the item already has a person count, that stored count is kept and the passed
        // amount is added to the stored tip. For example, stored 3 persons and 50, with 4 and 20
        // passed, gives 3 and 70. Otherwise the passed values are used as they are.
        if (item.getPersons() != null) {
            persons = item.getPersons();
            amount = amount + item.getTipAmount();
        }
        item.setPersons(persons);
        item.setTipAmount(amount);
        circleAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies a change stored in shared preferences under two keys. A non-empty message id
        // removes the items that hasMsgId matches; otherwise a stored JSON item replaces each item
        // with the same message id.
        List<WorkmateCircleItem> arrayList = circleAdapter.getDatas();
        Gson gson = new Gson();
        WorkmateCircleItem newItem = gson.fromJson(TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL", ""), WorkmateCircleItem.class);
        String messageId = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID", "");
        if (StringUtils.isNotEmpty(messageId)) {
            // 删除
            for (int i = 0; i < arrayList.size(); i++) {
                WorkmateCircleItem workmateCircleItem = arrayList.get(i);
                if (workmateCircleItem.hasMsgId(messageId)) {
                    arrayList.remove(i);
                }
            }
        } else {
            //  点赞、评论
            if (newItem != null) {
                for (int j = 0; j < arrayList.size(); j++) {
                    // The stored item must carry a non-null message id, because equals is called
                    // on it.
                    if (newItem.getMessageId().equals(arrayList.get(j).getMessageId())) {
                        arrayList.set(j, newItem);
                    }
                }
            }
        }
        // Both keys are removed after use, so each stored change is applied on one resume only.
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL");
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID");
        circleAdapter.notifyDataSetChanged();
    }

}
