/*
 * Shows the paged feed of circle posts for one topic, with pull-to-refresh, load-more, likes,
 * comments, rewards and a comment input box that sits above the soft keyboard. A refresh or
 * load-more starts a worker thread. That thread calls getPage and then loadDataForPage, which
 * blocks on a network request. The result goes through loadDateHandler back to the main thread,
 * where it is passed to the presenter. update2loadData then replaces or appends the adapter rows
 * and decides whether another page may be requested. The input box keeps unsent text per comment
 * target in commentList. A global layout listener measures the keyboard and scrolls the chosen
 * post or reply so it lands just above the box.
 */
package com.galmetra.android.defaults.dis.ui.fragment;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

/**
 * Acts as the view half of DisCircleContract: the CirclePresenter is built with this fragment, and
 * the update2 methods here mutate the adapter's list in place and then call notifyDataSetChanged.
 */
public class DisTopicDefaultFragment extends Fragment implements DisCircleContract.View<WorkmateCircleItem> {
    protected static final String TAG = "DisTopicCommentFragment";
    private Context mContext;
    /**
     * Height of the post being commented on and, for replies, the distance from the chosen
     * comment's bottom to that post's bottom; both are filled by
     * measureCircleItemHighAndCommentItemOffset and read by getListViewOffset.
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * Draft store for the input box: each entry pairs a CommentConfig with the text typed for it,
     * so reopening the box for the same target restores that text.
     */
    private List<Comment> commentList = new ArrayList<>();
    private EditText editText;
    private LinearLayout edittextbody;
    private TextView sendIv;
    private TextView send_max_text;
    private CircleDetailAdapter circleAdapter;
    private TbcRecyclerView recyclerView;
    private TbcSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private RelativeLayout bodyLayout;
    /**
     * Root view height, input box height and keyboard height, refreshed by the global layout
     * listener only when the keyboard height changes.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    /**
     * Current target of the input box (post, reply position and type); updateEditTextBodyVisible
     * sets it, and sending, drafts and scrolling all key off it.
     */
    private CommentConfig commentConfig;
    private TbcSwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * These two flags also serve as plain true/false arguments elsewhere, for example to
     * setRefreshing and to inflate.
     */
    private static final boolean TYPE_PULLREFRESH = true;
    private static final boolean TYPE_UPLOADREFRESH = false;
    /**
     * Single paging cursor shared by refresh and load-more; getPage mutates it and loadDataForPage
     * receives this same object.
     */
    private Page<WorkmateCircleItem> workPages;
    private CirclePresenter<WorkmateCircleItem> presenter;
    /** 更新数据处理 */
    private Handler loadDateHandler = new Handler() {
        // Runs on the looper of the thread that created the fragment. what 1 means a pull refresh
        // and anything else means a load-more page.
        public void handleMessage(Message msg) {
            boolean isPullRefresh = TYPE_UPLOADREFRESH;
            if (msg.what == 1) {
                isPullRefresh = TYPE_PULLREFRESH;
            }
            Page<WorkmateCircleItem> page = (Page<WorkmateCircleItem>) msg.obj;
            // A null page means the request failed or returned a non-success code.
            if (page == null) {
                // getPage already advanced the page number before the failed load-more, so it is
                // stepped back and the next attempt asks for the same page; for example 2 becomes
                // 3 and then returns to 2.
                if (!isPullRefresh && workPages != null) {
                    workPages.setPageNo(workPages.getPageNo() - 1);
                }
                recyclerView.setRefreshing(false);
                recyclerView.hideMoreProgress();
                return;
            }
            // An empty but non-null Page, which a success with no rows yields, still goes to the
            // presenter.
            presenter.loadData(page, isPullRefresh);
        };
    };

    /** 获取话题ID */
    private String topicId;

    /**
     * Use this factory so onCreate finds the id under the "topic" argument key.
     */
    public static DisTopicDefaultFragment newInstance(String topicId) {
        DisTopicDefaultFragment disTopicCommentFragment = new DisTopicDefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic", topicId);
        disTopicCommentFragment.setArguments(bundle);
        return disTopicCommentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; loadDataForPage sends this id as the only filter field of each request.
        topicId = getArguments().getString("topic");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Not attached to the container because the third argument is false; the fragment manager
        // adds the returned view itself. The field must be set before initView, which looks up
        // every child from it.
        mfragmentView = inflater.inflate(R.layout.dis_topic_comment_fragment, container, TYPE_UPLOADREFRESH);
        // The presenter is created before initView because the adapter receives it there, and
        // mContext is set before initView because the progress drawable uses it.
        presenter = new CirclePresenter<>(this);
        presenter.getUserScoreInfo();
        mContext = MainApplication.getContext();
        initView();
        // Posted so the first load starts after the swipe layout is attached. The spinner is set
        // to false and the listener is invoked directly, so page 1 loads without a pull gesture.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(TYPE_UPLOADREFRESH);
                refreshListener.onRefresh();
            }
        });
        return mfragmentView;
    }

    @Override
    public void onDestroy() {
        // Glide.with is only used from the main thread, so the pause is skipped elsewhere.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).pauseRequests();
        }
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
    }

    /** 初始化视图 */
    private void initView() {
        recyclerView = (TbcRecyclerView) mfragmentView.findViewById(R.id.dis_recyler_view);
        swipeRefreshLayout = (TbcSwipeRefreshLayout) mfragmentView.findViewById(R.id.ptr_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Replaces the swipe layout's spinner with a drawable built from the dis_loading bitmap.
        DisProgressDrawable progressDrawable = new DisProgressDrawable(mContext, swipeRefreshLayout);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dis_loading);
        progressDrawable.setBitmap(bitmap);
        swipeRefreshLayout.setProgressView(progressDrawable);
        // An opaque white background for the spinner.
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setEndTarget(DensityUtil.dip2px(MainApplication.getContext(), 20.0F));
        // The load-more progress fills the width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // While the input box is open, any touch on the list closes it and consumes the event, so
        // that touch neither scrolls nor clicks an item.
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
        // Each refresh resets paging to page 1 through getPage(true).
        refreshListener = new TbcSwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A plain thread is used because loadDataForPage calls execute(), which blocks;
                // the handler carries the result back to the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.obj = loadDataForPage(getPage(true));
                        msg.what = 1;
                        // The unread-count request is made on the same worker thread before the
                        // page result is posted.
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
                // Any scroll-state change resumes image loading paused in onDestroy or by other
                // Glide calls.
                if (Util.isOnMainThread()) {
                    Glide.with(getActivity()).resumeRequests();
                }
            }

        });
        // The adapter owns the list that every update2 method edits through getDatas.
        circleAdapter = new CircleDetailAdapter(getActivity(), "");
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);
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
        edittextbody.setVisibility(View.GONE);
        // Tapping anywhere in the input bar focuses the text field.
        edittextbody.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                editText.requestFocus();
                                            }
                                        }
        );

        editText = (EditText) mfragmentView.findViewById(R.id.dis_workmate_circle_editView);
        send_max_text = (TextView) mfragmentView.findViewById(R.id.send_max_text);
        editText.addTextChangedListener(new EditChangedListener());
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 140 limit counts the untrimmed text, while the emptiness check below uses
                // the trimmed text, so only spaces are rejected but trailing spaces still count
                // toward the limit.
                if (editText.getText().length() <= 140) {
                    if (presenter != null) {
                        String content = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getActivity(), "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The text is encoded with DecodeUtils.encodeMessage before it goes to the
                        // presenter, together with the target's messageId and config.
                        presenter.addMessageComment(commentConfig.messageId, commentConfig, DecodeUtils.encodeMessage(content.toString()));
                    }
                    // Drafts for the target just sent are dropped. A draft matches only when type,
                    // messageId and commentPosition are all equal.
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getCommentConfig().commentType == commentConfig.commentType && commentList.get(i).getCommentConfig().messageId.equals(commentConfig.messageId)
                                && commentList.get(i).getCommentConfig().commentPosition == commentConfig.commentPosition) {
                            commentList.remove(i);
                        }
                    }
                    editText.setText("");
                    // Closing runs hideComment, which stores the now-empty text as a new draft for
                    // the same target.
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                } else {
                    new DisDeleteDialog(getActivity(), "", null, "字数应该在140字以内", ResourcesUtils.getString(R.string.ok)).show();
                }
            }

        });
        // Registered last because the listener reads edittextbody and layoutManager, which are set
        // above.
        setViewTreeObserver();
    }

    /** 获取输入框高度 */
    private void setViewTreeObserver() {
        bodyLayout = (RelativeLayout) mfragmentView.findViewById(R.id.dis_topic_circle_body);
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect localRect = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(localRect);
                int h = bodyLayout.getRootView().getHeight();
                // The keyboard height is the root height minus the bottom of the visible window
                // frame; for example 1920 - 1200 gives 720.
                int keyboardH = h - localRect.bottom;
                // Layout passes with an unchanged keyboard height return early, so the list is not
                // scrolled again on every layout.
                if (keyboardH == currentKeyboardH) {
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = h;
                editTextBodyHeight = edittextbody.getHeight();
                // When a comment target exists, the list scrolls so the post or reply rests just
                // above the input box.
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition,
                            getListViewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 更新消息个数
     *
     * @param colleagueComment
     */
    @Override
    public void updateUnRead(ColleagueComment colleagueComment) {
        // A null result leaves the unread header as it was.
        if (colleagueComment != null) {
            circleAdapter.faceUrl = colleagueComment.getFaceUrl();
            circleAdapter.count = colleagueComment.getCount();
            circleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除朋友圈
     *
     * @param messageId
     */
    @Override
    public void update2DeleteCircle(String messageId) {
        // Only the first post with this messageId is removed, and the list is redrawn only if one
        // was found.
        List<WorkmateCircleItem> datas = circleAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if (messageId.equals(datas.get(i).getMessageId())) {
                datas.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 添加点赞
     *
     * @param position
     */
    @Override
    public void update2AddFavorite(int position) {

        // The position must be a valid adapter index.
        WorkmateCircleItem circleItem = circleAdapter.getDatas().get(position);
        /** 当前用户点赞 **/
        circleItem.setMyAgree(true);
        // The new like entry carries only the current user's nickname; no other field is set on
        // it.
        ColleagueComment likeItem = new ColleagueComment();
        likeItem.setNickName(MainApplication.getUserInfo().getNickName());
        List<ColleagueComment> likeItemList = null;
        // A post with no likes yet gets a new list, which is then stored on the post.
        if (circleItem.getImColleagueAgreeList() == null) {
            likeItemList = new ArrayList<ColleagueComment>();
        } else {
            likeItemList = circleItem.getImColleagueAgreeList();
        }
        likeItemList.add(likeItem);
        circleItem.setImColleagueAgreeList(likeItemList);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * 删除点赞
     *
     * @param position
     * @param userId
     */
    @Override
    public void update2DeleteFavort(int position, String userId) {
        // The post is marked as not liked even if no entry is removed.
        WorkmateCircleItem circleItem = circleAdapter.getDatas().get(position);
        List<ColleagueComment> likeItemList = circleItem.getImColleagueAgreeList();
        /** 取消当前用户点赞 **/
        circleItem.setMyAgree(false);
        for (int i = 0; i < likeItemList.size(); i++) {
            // The userId argument is compared with each entry's nickname, which is the only field
            // update2AddFavorite sets. Only the first match is removed.
            if (userId.equals(likeItemList.get(i).getNickName())) {
                likeItemList.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 添加评论
     *
     * @param circlePosition
     * @param commentItem
     */
    @Override
    public void update2AddComment(int circlePosition, ColleagueComment commentItem) {
        // A null comment changes nothing.
        if (commentItem != null) {
            LogUtil.debug("addItem", circlePosition + "" + commentItem.toString());
            WorkmateCircleItem circleItem = circleAdapter.getDatas().get(circlePosition);
            List<ColleagueComment> commentsList = null;
            // As with likes, a missing comment list is created and stored on the post.
            if (circleItem.getImColleagueCommentList() == null) {
                commentsList = new ArrayList<ColleagueComment>();
            } else {
                commentsList = circleItem.getImColleagueCommentList();
            }
            commentsList.add(commentItem);
            circleItem.setImColleagueCommentList(commentsList);
            circleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 删除评论
     *
     * @param circlePosition
     * @param commentId
     */
    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        WorkmateCircleItem circleItem = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> commentsList = circleItem.getImColleagueCommentList();
        // Only the first comment with this id is removed, and the list is redrawn only on a match.
        for (int i = 0; i < commentsList.size(); i++) {
            if (commentId.equals(commentsList.get(i).getCommentId())) {
                commentsList.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 更新编辑框状态
     *
     * @param visibility
     * @param commentConfig
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The target is stored even when null, and a null target returns before anything is shown
        // or hidden.
        this.commentConfig = commentConfig;
        if (commentConfig == null) {
            return;
        }
        // Sizes are measured before the box opens, so the layout pass triggered by the keyboard
        // scrolls with current heights.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            edittextbody.setVisibility(View.VISIBLE);
            showComment();
        } else if (View.GONE == visibility) {
            hideComment();
        }
    }

    /**
     * 显示输入框
     */
    private void showComment() {
        boolean hasWroten = false;
        // Every matching draft is visited, so the last one added wins. Because hideComment always
        // appends, that is the most recently saved text for this target.
        if (commentList != null && commentList.size() != 0) {
            for (Comment comment : commentList) {
                if (comment.getCommentConfig().commentType == commentConfig.commentType && comment.getCommentConfig().messageId.equals(commentConfig.messageId)
                        && comment.getCommentConfig().commentPosition == commentConfig.commentPosition) {
                    editText.setText(comment.getComment());
                    editText.setSelection(comment.getComment().length());
                    hasWroten = true;
                }
            }
        }

        // If there is no draft yet, an empty one is recorded and the field is cleared, so text
        // from another target does not carry over.
        if (!hasWroten) {
            Comment comment = new Comment();
            comment.setCommentConfig(commentConfig);
            comment.setComment("");
            editText.setText("");
            commentList.add(comment);
        }
        // The send button background follows whether there is text, the same rule afterTextChanged
        // applies.
        if (editText.getText().length() > 0) {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
        } else {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
        }
        // A REPLY target reads its replyUser's nickname for the hint; PUBLIC gets a generic
        // prompt.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            editText.setHint("回复" + commentConfig.replyUser.getNickName() + ":");
        } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
            editText.setHint("写下你的想法吧...");
        }
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * 隐藏输入框
     */
    private void hideComment() {
        // The current text is appended as a new draft rather than replacing the old one;
        // showComment relies on the last match being the latest.
        Comment comment = new Comment();
        comment.setCommentConfig(commentConfig);
        comment.setComment(editText.getText().toString());
        commentList.add(comment);
        editText.setText("");
        edittextbody.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(editText);
    }

    /**
     * 更新好友圈内容
     *
     * @param isPullRefresh
     * @param page
     */
    @Override
    public void update2loadData(boolean isPullRefresh, Page<WorkmateCircleItem> page) {
        // Logs each row at debug level when the page has rows.
        List<WorkmateCircleItem> list = page.getRows();
        if (list.size() != 0) {
            for (WorkmateCircleItem workmateCircleItem : list) {
                LogUtil.debug("workmateCircleItem", workmateCircleItem.toString());
            }
        }
        // A pull refresh replaces the rows and stops the spinner; a load-more appends to the
        // adapter's existing list.
        if (isPullRefresh) {
            recyclerView.setRefreshing(TYPE_UPLOADREFRESH);
            circleAdapter.setDatas(list);
        } else {
            circleAdapter.getDatas().addAll(list);
        }
        circleAdapter.notifyDataSetChanged();
        // The load-more listener is installed only while the server reports another page;
        // otherwise it is removed, so scrolling to the end requests nothing more.
        if (page.isHasNext()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                                               public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                                                   // Same pattern as refresh, but getPage(false)
                                                   // advances the page number and what 0 marks the
                                                   // result as load-more for the handler.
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
                                           },
                    1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    /**
     * 更新打赏结果
     *
     * @param persons
     * @param tipAmount
     * @param circlePosition
     */
    @Override
    public void updateReward(int persons, int tipAmount, int circlePosition) {
        // The success dialog is shown before the post's reward totals are merged.
        WorkmateCircleItem info = circleAdapter.getDatas().get(circlePosition);
        new DisRedPacketSuccessDialog(getActivity()).show();
        updateBackReward(persons, tipAmount, circlePosition);
    }

    /**
     * 加载数据中间层调用
     *
     * @param page
     */
    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        // An empty Page is returned when code 1001 brings no rows; any failure or other code gives
        // null.
        Page<WorkmateCircleItem> pageAll = null;
        // The Page passed in is the shared workPages, so these setters also change it for later
        // calls. The request is synchronous and must run off the main thread.
        page.setPageSize(10);
        page.setRows(null);
        page.setSortName(null);
        // The query item carries only the topic id read in onCreate.
        WorkmateCircleItem workmateCircleItem = new WorkmateCircleItem();
        workmateCircleItem.setTopicId(topicId);
        try {
            // A null body skips both branches and leaves the result null.
            ResponseModel<Page<WorkmateCircleItem>> responseModel = ServiceManager.getCallService(DiscoverService.class).searchTopicMessagePage(page, workmateCircleItem).execute().body();
            if (responseModel != null) {
                if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                    // On success an empty Page is created first and replaced only when the result
                    // has at least one row.
                    pageAll = new Page<>();
                    Page<WorkmateCircleItem> result = responseModel.getResult();
                    if (result != null && result.getRows() != null && result.getRows().size() > 0) {
                        pageAll = result;
                    }
                } else {
                    LogUtil.debug("获取获取话题分页失败，接口为：searchTopicMessagePage", responseModel.getMsg());
                }
            }
        } catch (Exception e) {
            LogUtil.error(">>>>>>>>", e);
        }
        return pageAll;
    }

    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {

    }

    /**
     * 跳转课程详情
     *
     * @param course
     */
    @Override
    public void gotoElsDetail(ElsCourseInfo course) {
        Intent intent = new Intent(getActivity(), ElsDetailNewActivity.class);
        intent.putExtra("courseinfo", course);
        startActivity(intent);
    }

    /** 显示进度条 **/
    @Override
    public void showProgress() {
    }

    /** 隐藏进度条 **/
    @Override
    public void hideProgress() {
    }

    /** 显示提示信息 **/
    @Override
    public void showToast(String message) {
    }

    /** 返回错误信息 **/
    @Override
    public void showErrorMessage(AppErrorInfo mAppErrorInfo) {
    }

    /** 成功上传背景 */
    @Override
    public void updateBackgroundBg(String backGroundUrl) {

    }

    /**
     * Creates the shared cursor with page size 10 on first use. A pull refresh resets it to page 1
     * and a load-more adds one; for example after a refresh a load-more requests page 2.
     */
    public Page<WorkmateCircleItem> getPage(boolean isPullRefresh) {
        if (workPages == null) {
            workPages = new Page<>();
            workPages.setPageSize(10);
        }
        if (isPullRefresh) {
            workPages.setPageNo(1);
        } else {
            workPages.setPageNo(workPages.getPageNo() + 1);
        }
        return workPages;
    }

    /**
     * The result is the pixel offset from the list top for the post's top edge, so its bottom
     * meets the input box. For example 1920 - 400 - 720 - 120 = 680. For a reply the comment's
     * distance to the post bottom is added, for example 150 giving 830, so the comment line meets
     * the box instead.
     */
    private int getListViewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        LogUtil.debug(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * If the post is off screen, the previous height is kept. selectCommentItemOffset is reset
     * only when the comment view is found; otherwise it keeps its last value.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // getChildAt indexes attached children, not adapter positions, so the first visible
        // position is subtracted from circlePosition.
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = null;
            if (selectCircleItem != null) {
                commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            }
            if (commentLv != null) {
                // commentPosition indexes the attached children of the CommentListView.
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    selectCommentItemOffset = 0;
                    View parentView;
                    // 逐级向上累加评论项底部到各父视图底部的距离，直到到达所在的圈子条目
                    do {
                        // At each level the gap between the child's bottom and its parent's height
                        // is added. The walk stops at the post's view or at a view with no parent.
                        int subItemBottomThis2RefreshViewBottom = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += parentView.getHeight() - subItemBottomThis2RefreshViewBottom;
                        }
                        selectCommentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    /**
     * Root of the inflated layout, set in onCreateView before initView and used for every
     * findViewById in this fragment.
     */
    private View mfragmentView;

    class EditChangedListener implements TextWatcher {
        private CharSequence temp;// 监听前的文本

        private final int charMaxNum = 140;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button background switches with each edit, matching showComment.
            if (s.length() > 0) {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
            } else {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }

            // Above the limit the remaining count goes negative and shows in one color, for
            // example 145 characters shows -5. At exactly 140 it shows 0 in another color. Below
            // the limit it is hidden. Sending still checks the limit separately.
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

    /**
     * 背景颜色壁纸修改
     *
     * @param imagePath
     */
    private void uploadCustomBg(String imagePath) {
        presenter.upBackGroundImg(imagePath);
    }

    /**
     * @param persons
     * @param tipAmount
     * @param circlePosition
     */
    private void updateBackReward(int persons, long tipAmount, int circlePosition) {
        // When the post already has a person count, that stored count is kept and the new tip is
        // added to the stored amount. For example stored 3 and 50 with a new tip of 20 gives 3 and
        // 70. Otherwise the passed values are used as they are.
        WorkmateCircleItem circleItem = circleAdapter.getDatas().get(circlePosition);
        if (circleItem.getPersons() != null) {
            persons = circleItem.getPersons();
            tipAmount = tipAmount + circleItem.getTipAmount();
        }
        circleItem.setPersons(persons);
        circleItem.setTipAmount(tipAmount);
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * @description 每次resume时刷新详情页传递过来的对应circleItem
     */
    @Override
    public void onResume() {
        super.onResume();
        // Applies a result that another screen left in shared preferences. A stored circle id
        // removes matching posts and takes precedence over the stored item JSON, which replaces
        // posts with the same messageId.
        List<WorkmateCircleItem> datas = circleAdapter.getDatas();
        String circleItemDetailString = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL", "");
        WorkmateCircleItem circleItemReturn = new Gson().fromJson(circleItemDetailString, WorkmateCircleItem.class);
        String circleId = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID", "");
        if (StringUtils.isNotEmpty(circleId)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).hasMsgId(circleId)) {
                    datas.remove(i);
                }
            }
        } else if (circleItemReturn != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (circleItemReturn.getMessageId().equals(datas.get(i).getMessageId())) {
                    datas.set(i, circleItemReturn);
                }
            }
        }
        // Both keys are cleared after reading, so each result is applied only once.
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL");
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID");

        circleAdapter.notifyDataSetChanged();


    }

}
