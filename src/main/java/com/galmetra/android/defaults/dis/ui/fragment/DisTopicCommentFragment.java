/*
 * Shows a paged list of comment-type messages for one topic and lets the user like, comment on and
 * reply to them through an input bar at the bottom of the screen. Pages are fetched on background
 * threads with a blocking call, and the results return through loadDateHandler, which hands them
 * to the presenter; update2loadData then applies a page to the adapter. The presenter reports the
 * results of likes, comments, deletions and rewards through the update2 callbacks, each of which
 * edits the adapter's list in place. Unsent text is kept per reply target in commentList. A global
 * layout listener tracks the keyboard height so the item being answered can be scrolled just above
 * the input bar.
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

public class DisTopicCommentFragment extends Fragment implements DisCircleContract.View<WorkmateCircleItem> {

    protected static final String TAG = "DisTopicCommentFragment";

    private View mfragmentView;
    private Context mContext;

    /**
     * These two values mark which kind of load a message carries: msg.what is 1 for a pull refresh
     * and 0 for a load-more.
     */
    private static final boolean TYPE_PULLREFRESH = true;//下拉刷新
    private static final boolean TYPE_UPLOADREFRESH = false;//上拉加载更多

    private CirclePresenter<WorkmateCircleItem> presenter;
    /**
     * Shared page cursor: getPage moves it forward and the handler moves it back when a load-more
     * fails, so it always names the last page loaded.
     */
    private Page<WorkmateCircleItem> workPages;

    private TbcSwipeRefreshLayout.OnRefreshListener refreshListener;
    private LinearLayoutManager layoutManager;
    /**
     * Unsent drafts, matched on commentType, messageId and commentPosition. hideComment appends to
     * it, showComment reads from it and the send button removes entries from it.
     */
    private List<Comment> commentList = new ArrayList<Comment>();

    private LinearLayout edittextbody;
    private EditText editText;
    private RelativeLayout bodyLayout;
    private TextView sendIv;
    private TextView send_max_text;
    private TbcSwipeRefreshLayout swipeRefreshLayout;

    private String topicId;
    private TbcRecyclerView recyclerView;
    private CircleDetailAdapter circleAdapter;

    /**
     * Root view height recorded by the layout listener and used in getListViewOffset.
     */
    private int screenHeight;//屏幕高度

    private int editTextBodyHeight;

    /**
     * Compared with each new measurement so the list is only scrolled when the keyboard height
     * actually changes.
     */
    private int currentKeyboardH;//当前键盘高度

    private int selectCircleItemH;

    /**
     * Set by measureCircleItemHighAndCommentItemOffset and only added to the offset for REPLY
     * targets.
     */
    private int selectCommentItemOffset;//评论item对应CircletItem底部的距离
    /**
     * Current target of the input bar. It is set by updateEditTextBodyVisible and read by the send
     * button and the layout listener.
     */
    private CommentConfig commentConfig;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so page
     * results computed on worker threads are applied on that thread.
     */
    private Handler loadDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            boolean isUpdataRefresh = msg.what == 1 ? true : false;
            Page<WorkmateCircleItem> workPageRes = (Page) msg.obj;
            // A null page means the load failed. For a load-more, getPage has already raised the
            // page number (for example from 2 to 3), so it is put back to 2 and the next attempt
            // asks for page 3 again. A pull refresh needs no rollback because it always restarts
            // at page 1.
            if (workPageRes == null) {
                if (!isUpdataRefresh && workPages != null) {
                    workPages.setPageNo(workPages.getPageNo() - 1);
                }
                recyclerView.setRefreshing(false);
                recyclerView.hideMoreProgress();
                return;
            }
            presenter.loadData(workPageRes, isUpdataRefresh);
        }
    };

    /**
     * The topic id travels in the arguments under "topic". onCreate reads it back, so the fragment
     * must be created here for getArguments() to be non-null.
     */
    public static DisTopicCommentFragment newInstance(String topicId) {
        DisTopicCommentFragment fragment = new DisTopicCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topic", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getArguments().getString("topic");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mfragmentView = inflater.inflate(R.layout.dis_topic_comment_fragment, container, false);
        // The presenter must exist before init, because init hands it to the adapter.
        presenter = new CirclePresenter<>(this);
        presenter.getUserScoreInfo();
        // The application context is used later for Glide in onDestroy and for the progress
        // drawable.
        mContext = MainApplication.getContext();
        init();
        // Posting to the swipe layout runs the first pull refresh after the view is attached, by
        // calling the listener directly rather than through a swipe gesture.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(false);
                refreshListener.onRefresh();
            }
        });
        return mfragmentView;
    }


    @Override
    public void onDestroy() {
        if (Util.isOnMainThread()) {
            Glide.with(mContext).pauseRequests();
        }
        // The presenter is null if onCreateView never ran.
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
    }

    private void init() {
        recyclerView = mfragmentView.findViewById(R.id.dis_recyler_view);
        swipeRefreshLayout = mfragmentView.findViewById(R.id.ptr_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setEndTarget(DensityUtil.dip2px(MainApplication.getContext(), 20));
        DisProgressDrawable progressDrawable = new DisProgressDrawable(mContext, swipeRefreshLayout);
        progressDrawable.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dis_loading));
        swipeRefreshLayout.setProgressView(progressDrawable);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // While the input bar is open, a touch on the list closes it, which also saves the draft,
        // and consumes the event so the list does not react to that touch.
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
                // Loading runs on a new thread because loadDataForPage blocks on the network. The
                // result is handed to loadDateHandler instead of touching views from this thread.
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        boolean isUpdataRefresh = TYPE_PULLREFRESH;//下拉刷新
                        msg.obj = loadDataForPage(getPage(isUpdataRefresh));
                        msg.what = isUpdataRefresh ? 1 : 0;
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
                // Glide.with is only called on the main thread. Any scroll state change resumes
                // the image requests that onDestroy pauses.
                if (Util.isOnMainThread()) {
                    Glide.with(getActivity()).resumeRequests();
                }
            }
        });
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
        /**------编辑评论器------**/
        sendIv = mfragmentView.findViewById(R.id.sendIv);
        // The input bar starts hidden. Tapping anywhere on it gives focus back to the edit text.
        edittextbody = mfragmentView.findViewById(R.id.editTextBodyLl);
        edittextbody.setVisibility(View.GONE);
        edittextbody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
        editText = mfragmentView.findViewById(R.id.dis_workmate_circle_editView);
        send_max_text = mfragmentView.findViewById(R.id.send_max_text);
        editText.addTextChangedListener(new EditChangedListener());
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length limit counts the raw text, including spaces, while the empty check
                // uses the trimmed text. Text longer than 140 characters shows a dialog and leaves
                // the bar open.
                if (editText.getText().length() <= 140) {
                    if (presenter != null) {
                        String content = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getActivity(), "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        presenter.addMessageComment(commentConfig.messageId, commentConfig, DecodeUtils.encodeMessage(content.toString()));

                    }
                    // Drafts saved for this same target are dropped so the sent text is not
                    // restored the next time the bar opens.
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getCommentConfig().commentType == commentConfig.commentType
                                && (commentList.get(i).getCommentConfig().messageId).equals(commentConfig.messageId)
                                && commentList.get(i).getCommentConfig().commentPosition == commentConfig.commentPosition) {
                            commentList.remove(i);
                        }
                    }
                    editText.setText("");
                    // The text is cleared before hiding, so hideComment stores an empty draft for
                    // this target.
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                } else {
                    new DisDeleteDialog(getActivity(), "", null, "字数应该在140字以内", ResourcesUtils.getString(R.string.ok)).show();

                }
            }
        });
        //注册一个回调函数，当键盘显示隐藏时会收到相应的消息
        setViewTreeObserver();
    }

    /**
     * 键盘显示监听
     */
    private void setViewTreeObserver() {
        // The keyboard height is the root view height minus the bottom of the visible frame. For
        // example, a root of 1920 with a visible bottom of 1200 gives 720, and 0 means the
        // keyboard is closed.
        bodyLayout = (RelativeLayout) mfragmentView.findViewById(R.id.dis_topic_circle_body);
        final ViewTreeObserver swipeRefreshLayoutVto = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = bodyLayout.getRootView().getHeight();
                int keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight == currentKeyboardH) {
                    return;
                }
                currentKeyboardH = keyboardHeight;
                DisTopicCommentFragment.this.screenHeight = screenHeight;
                editTextBodyHeight = edittextbody.getHeight();
                // The list is re-scrolled only when a reply target is set, so the selected item
                // stays just above the input bar at the new keyboard height.
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListViewOffset(commentConfig));
                }
            }
        });
    }


    @Override
    public void updateUnRead(final ColleagueComment colleagueComment) {
        if (colleagueComment != null) {
            // The unread avatar and count are stored on the adapter fields and shown on the next
            // rebind.
            circleAdapter.faceUrl = colleagueComment.getFaceUrl();
            circleAdapter.count = colleagueComment.getCount();
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        List<WorkmateCircleItem> circleList = circleAdapter.getDatas();
        // Only the first item with a matching messageId is removed.
        for (int i = 0; i < circleList.size(); i++) {
            if (circleId.equals(circleList.get(i).getMessageId())) {
                circleList.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }


    @Override
    public void update2AddFavorite(int circlePosition) {
        // Appends a like entry that carries only the current user's nickname, creating the list
        // when the item has none.
        WorkmateCircleItem item = circleAdapter.getDatas().get(circlePosition);
        item.setMyAgree(true);
        ColleagueComment colleagueComment = new ColleagueComment();
        colleagueComment.setNickName(MainApplication.getUserInfo().getNickName());
        List<ColleagueComment> favortItems = item.getImColleagueAgreeList() == null ? (new ArrayList<ColleagueComment>())
                : item.getImColleagueAgreeList();
        favortItems.add(colleagueComment);
        item.setImColleagueAgreeList(favortItems);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String nickName) {
        WorkmateCircleItem item = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> favorts = item.getImColleagueAgreeList();
        // The liked flag is cleared even when no entry matches the nickname. Only the first match
        // is removed.
        item.setMyAgree(false);
        for (int i = 0; i < favorts.size(); i++) {
            if (nickName.equals(favorts.get(i).getNickName())) {
                favorts.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }

    }

    @Override
    public void update2AddComment(int circlePosition, ColleagueComment addItem) {

        // A null comment from the presenter is ignored.
        if (addItem != null) {
            LogUtil.debug("addItem", circlePosition + addItem.toString());
            WorkmateCircleItem item = circleAdapter.getDatas().get(circlePosition);
            List<ColleagueComment> comments = item.getImColleagueCommentList() == null ? (new ArrayList<ColleagueComment>())
                    : item.getImColleagueCommentList();
            comments.add(addItem);
            item.setImColleagueCommentList(comments);
            circleAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        WorkmateCircleItem item = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> comments = item.getImColleagueCommentList();
        // Removes the first comment whose id matches.
        for (int i = 0; i < comments.size(); i++) {
            if (commentId.equals(comments.get(i).getCommentId())) {
                comments.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }

    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The target is stored before the null check, so passing null clears it and also stops the
        // layout listener from scrolling.
        this.commentConfig = commentConfig;
        if (commentConfig == null) {
            return;
        }
        // Heights are measured before the keyboard opens so they are ready when the layout
        // listener fires.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            edittextbody.setVisibility(View.VISIBLE);
            showComment();
        } else if (View.GONE == visibility) {
            hideComment();
        }
    }

    private void showComment() {
        boolean isSave = false;
        if (commentList != null && commentList.size() != 0) {
            // The loop does not stop at a match, so when several drafts match, the last one, which
            // is the newest one appended, ends up in the edit text.
            for (Comment comment : commentList) {
                if (comment.getCommentConfig().commentType == commentConfig.commentType
                        && (comment.getCommentConfig().messageId).equals(commentConfig.messageId)
                        && comment.getCommentConfig().commentPosition == commentConfig.commentPosition) {
                    editText.setText(comment.getComment());
                    editText.setSelection(comment.getComment().length());
                    isSave = true;
                }
            }
        }
        // With no draft found, an empty entry is recorded for this target and the field is
        // cleared.
        if (!isSave) {
            Comment comment = new Comment();
            comment.setCommentConfig(commentConfig);
            comment.setComment("");
            editText.setText("");
            commentList.add(comment);
        }
        // The send button background reflects whether there is text, in the same way as
        // EditChangedListener.
        if (editText.getText().length() > 0) {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
        } else {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            editText.setHint("回复" + commentConfig.replyUser.getNickName() + ":");
        } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
            editText.setHint("写下你的想法吧...");
        }
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * A new entry is appended on every hide and older ones for the same target are kept.
     * showComment still restores the newest, because it is last in the list.
     */
    private void hideComment() {
        Comment comment = new Comment();
        comment.setCommentConfig(commentConfig);
        comment.setComment(editText.getText().toString());
        commentList.add(comment);
        editText.setText("");
        edittextbody.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(editText);
    }

    @Override
    public void update2loadData(boolean isUpdataRefresh, Page<WorkmateCircleItem> workPagesLoad) {
        List<WorkmateCircleItem> workmateCircleItemList = workPagesLoad.getRows();
        if (workmateCircleItemList.size() != 0) {
            for (WorkmateCircleItem workmateCircleItem : workmateCircleItemList) {
                LogUtil.debug("workmateCircleItem", workmateCircleItem.toString());
            }
        }
        // A pull refresh replaces the adapter data; a load-more appends to it.
        if (isUpdataRefresh == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            circleAdapter.setDatas(workmateCircleItemList);
        } else {
            circleAdapter.getDatas().addAll(workmateCircleItemList);
        }
        circleAdapter.notifyDataSetChanged();

        // The load-more listener stays registered only while the server reports more pages;
        // otherwise it is removed and its spinner hidden.
        if (workPagesLoad.isHasNext()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // Unlike a pull refresh, this thread calls getPage(false), which advances the
                    // page number, and it does not request the unread count.
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            boolean isUpdataRefresh = TYPE_UPLOADREFRESH;//上拉加载更多
                            msg.obj = loadDataForPage(getPage(isUpdataRefresh));
                            msg.what = isUpdataRefresh ? 1 : 0;
                            loadDateHandler.sendMessage(msg);
                        }
                    }.start();
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }


    @Override
    public void updateReward(int tipCount, int tipAmount, int circleItemPos) {
        WorkmateCircleItem item = circleAdapter.getDatas().get(circleItemPos);
        DisRedPacketSuccessDialog disRedPacketSuccessDialog = new DisRedPacketSuccessDialog(getActivity());
        disRedPacketSuccessDialog.show();
        // The dialog is shown first, then the item's reward totals are updated.
        updateBackReward(tipCount, tipAmount, circleItemPos);
    }


    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {

    }

    @Override
    public void updateBackgroundBg(String path) {

    }

    /**
     * 返回分页对象
     */
    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> pageParam) {
        // Blocking network call, so it must run off the main thread. It edits the passed page
        // (size 10, rows and sort name cleared), which is the shared workPages, and sends that
        // page as the request.
        Page<WorkmateCircleItem> workmateCircleItemPage = null;
        Page<WorkmateCircleItem> searchPage = pageParam;
        searchPage.setPageSize(10);
        searchPage.setRows(null);
        searchPage.setSortName(null);
        WorkmateCircleItem workmateCirclesSearchItem = new WorkmateCircleItem();
        workmateCirclesSearchItem.setSearchType("COMMENT");
        workmateCirclesSearchItem.setTopicId(topicId);
        try {
            ResponseModel<Page<WorkmateCircleItem>> cc = ServiceManager.getCallService(DiscoverService.class)
                    .searchTopicMessagePage(pageParam, workmateCirclesSearchItem).execute()
                    .body();
            // The result is null for a null body, an error code or an exception, which the handler
            // treats as a failure. It is a fresh empty Page on success with no rows, and the
            // server's page otherwise.
            if (cc != null) {
                if (cc.getCode() == AppErrorCode.SUCCESS) {
                    workmateCircleItemPage = new Page<>();
                    Page<WorkmateCircleItem> retuenPage = cc.getResult();
                    if (retuenPage != null && retuenPage.getRows() != null && retuenPage.getRows().size() > 0) {
                        workmateCircleItemPage = retuenPage;
                    }
                } else {
                    LogUtil.debug("获取获取话题分页失败，接口为：searchTopicMessagePage", cc.getMsg());
                }
            }
        } catch (Exception ex) {
            LogUtil.error(">>>>>>>>", ex);
        }
        return workmateCircleItemPage;
    }

    @Override
    public void gotoElsDetail(ElsCourseInfo elsCourseInfo) {
        Intent intent = new Intent(getActivity(), ElsDetailNewActivity.class);
        intent.putExtra("courseinfo", elsCourseInfo);
        startActivity(intent);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showErrorMessage(AppErrorInfo errorMessageVal) {

    }

    /**
     * Lazily creates the shared cursor with a page size of 10. A refresh resets it to page 1 and
     * each load-more adds one, so a refresh followed by two load-mores asks for page 3.
     */
    public Page<WorkmateCircleItem> getPage(boolean isUpdataRefresh) {
        if (workPages == null) {
            workPages = new Page<>();
            workPages.setPageSize(10);
        }
        if (isUpdataRefresh) {
            workPages.setPageNo(1);
        } else {
            workPages.setPageNo(workPages.getPageNo() + 1);
        }
        return workPages;
    }

    /**
     * 计算listview偏移量
     */
    private int getListViewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        // For a reply, the extra distance from the comment row to the item bottom moves the item
        // down, so the comment row itself sits above the bar instead.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的时候
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        LogUtil.debug(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 测量circleItem高度和被评论item底部到circleItem底部的距离
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        // Layout manager children are only the rows on screen, so the child index is the adapter
        // position minus the first visible position. An off-screen item gives null and the
        // previous height is kept.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = null;
            if (selectCircleItem != null) {
                commentLv = selectCircleItem.findViewById(R.id.commentList);
            }
            if (commentLv != null) {
                //找到要回复的评论view
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    // Walks up from the comment row to the circle item, adding the gap between
                    // each view's bottom and its parent's height. For example, a row bottom of 300
                    // in a list 350 high adds 50, and a list bottom of 500 in an item 540 high
                    // adds 40, for a total of 90.
                    View parentView = selectCommentItem;
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    private void uploadCustomBg(String filePath) {
        presenter.upBackGroundImg(filePath);
    }

    /**
     * 描述：更新圈子
     *
     * @param custompersons 红包数
     */
    private void updateBackReward(int custompersons, long amount, int circleItemPos) {
        WorkmateCircleItem item = circleAdapter.getDatas().get(circleItemPos);
        // When the item already has a persons count, that count is kept and the new amount is
        // added to the stored total. For example, 3 persons and 50, plus 20, gives 3 persons and
        // 70. Otherwise the passed values are stored as they are.
        if (item.getPersons() != null) {
            custompersons = item.getPersons();
            amount = amount + item.getTipAmount();
        }
        item.setPersons(custompersons);
        item.setTipAmount(amount);
        circleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Applies changes left in shared preferences by a detail screen: a deleted id removes
        // every matching item, otherwise a stored item replaces the entry with the same messageId.
        // Both keys are then cleared so each change is applied only once.
        List<WorkmateCircleItem> circleList = circleAdapter.getDatas();
        Gson gson = new Gson();
        WorkmateCircleItem item = gson.fromJson(TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL", ""), WorkmateCircleItem.class);
        String delCircleId = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID", "");

        if (StringUtils.isNotEmpty(delCircleId)) {
            for (int i = 0; i < circleList.size(); i++) {
                if (circleList.get(i).hasMsgId(delCircleId)) {
                    circleList.remove(i);
                }
            }
        } else if (item != null) {
            for (int i = 0; i < circleList.size(); i++) {
                if (item.getMessageId().equals(circleList.get(i).getMessageId())) {
                    circleList.set(i, item);
                }
            }
        }
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL");
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID");
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the send button background and the character counter in step with the text. The
     * counter shows how many characters remain, so 145 characters shows -5 in the warning colour,
     * exactly 140 shows 0, and fewer than 140 hides it.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private final int charMaxNum = 140;

        EditChangedListener() {
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            LogUtil.debug("DisTopicCommentFragment", "输入文本之前的状态");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            LogUtil.debug("DisTopicCommentFragment", "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.debug("DisTopicCommentFragment", "输入文字后的状态");

            if (s.length() > 0) {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
            } else {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }
            if (s.length() > charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                // 字数已经超出
                send_max_text.setText(String.valueOf(charMaxNum - s.length()));
                // 设置字显示颜色
                send_max_text.setTextColor(getResources().getColor(R.color.color_FD3259));

            } else if (s.length() == charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                // 字数刚好达到上限
                send_max_text.setText(String.valueOf(charMaxNum - s.length()));
                // 设置字显示颜色
                send_max_text.setTextColor(getResources().getColor(R.color.praise_item));
            } else {
                send_max_text.setVisibility(View.GONE);
            }
        }

    }
}
