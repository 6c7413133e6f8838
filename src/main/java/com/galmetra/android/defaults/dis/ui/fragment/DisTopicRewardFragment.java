/*
 * Shows a paged list of circle posts for one topic, requested with search type REWARD, and lets
 * the user like, comment on, reply to and tip them. A refresh or load-more listener starts a
 * background thread. That thread calls getPage to set the page number and loadDataForPage to make
 * a blocking Retrofit call, then posts the resulting page to loadDateHandler, which hands it to
 * the CirclePresenter. The update2... callbacks change the adapter's data list in place and then
 * refresh the adapter. The comment input keeps drafts per target in commentList, and a global
 * layout listener measures the keyboard so that the selected post is scrolled to sit just above
 * the input bar.
 */
package com.galmetra.android.defaults.dis.ui.fragment;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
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
import androidx.annotation.RequiresApi;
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

import retrofit2.Call;

/**
 * Acts as the view side of DisCircleContract. The presenter is built with this fragment and calls
 * back into the update and load methods below.
 */
public class DisTopicRewardFragment extends Fragment implements DisCircleContract.View<WorkmateCircleItem> {
    protected static final String TAG = "DisTopicCommentFragment";
    private CirclePresenter<WorkmateCircleItem> presenter;
    private TbcRecyclerView recyclerView;
    /**
     * Draft cache for the comment input, matched on the triple of commentType, messageId and
     * commentPosition. showComment and hideComment add entries, and the send button deletes the
     * ones that match.
     */
    private List<Comment> commentList = new ArrayList<>();
    private CircleDetailAdapter circleAdapter;
    /**
     * Current comment target. updateEditTextBodyVisible sets it, and the send button, the layout
     * listener and the offset math read it. While it is null, the layout listener does not scroll.
     */
    private CommentConfig commentConfig;
    private LinearLayout edittextbody;
    private EditText editText;
    private TextView send_max_text;
    private TextView sendIv;
    private String topicId;
    private LinearLayoutManager layoutManager;
    private TbcSwipeRefreshLayout swipeRefreshLayout;
    /**
     * One Page object is reused for every request. getPage changes its page number, and
     * loadDataForPage overwrites its size, rows and sort name before sending it.
     */
    private Page<WorkmateCircleItem> workPages;

    /**
     * Load-type flags: true means pull refresh, which resets to page 1, and false means load more,
     * which asks for the next page.
     */
    private static final boolean TYPE_PULLREFRESH = true;
    private static final boolean TYPE_UPLOADREFRESH = false;
    /**
     * Handler() binds to the Looper of the thread that constructs it, which moves results from the
     * loader threads back to that thread. what is 1 for a pull refresh and 0 for load more, and
     * obj holds the loaded page or null.
     */
    private Handler loadDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            boolean pullRefresh = false;
            if (msg.what == 1) {
                pullRefresh = true;
            }
            Page<WorkmateCircleItem> obj = (Page<WorkmateCircleItem>) msg.obj;
            if (obj == null) {
                // A failed load-more undoes the increment made by getPage, so the next attempt
                // asks for the same page again. For example, pageNo goes from 2 to 3 and is reset
                // to 2. A pull refresh needs no rollback because getPage sets page 1 every time.
                if (!pullRefresh && workPages != null) {
                    workPages.setPageNo(workPages.getPageNo() - 1);
                }
                // On failure both spinners are stopped so the list can be used again, and the
                // presenter is not called.
                recyclerView.setRefreshing(false);
                recyclerView.hideMoreProgress();
                return;
            }
            presenter.loadData(obj, pullRefresh);
        }
    };
    private TbcSwipeRefreshLayout.OnRefreshListener refreshListener;
    private RelativeLayout bodyLayout;
    /**
     * Keyboard geometry in pixels. The layout listener and
     * measureCircleItemHighAndCommentItemOffset fill it, and getListViewOffset combines it.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private View mfragmentView;
    private Context mContext;

    /**
     * Stores the topic id in the arguments so that onCreate can read it back. onCreate depends on
     * the fragment having been made this way, since getArguments is used without a null check.
     */
    public static DisTopicRewardFragment newInstance(String topic) {
        Bundle args = new Bundle();
        args.putString("topic", topic);
        DisTopicRewardFragment fragment = new DisTopicRewardFragment();
        fragment.setArguments(args);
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
        // The presenter must exist before initView runs, because initView passes it to the
        // adapter.
        presenter = new CirclePresenter<>(this);
        mContext = MainApplication.getContext();
        presenter.getUserScoreInfo();
        initView();
        // Posting to the view's queue delays the first load until the view is attached. It calls
        // refreshListener directly, which initView assigns, so this must follow initView.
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
        // Pauses Glide requests for mContext, the application context set in onCreateView, and
        // only when called on the main thread.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).pauseRequests();
        }
        // The null check covers a fragment destroyed before onCreateView ever created the
        // presenter.
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
    }

    private void initView() {
        recyclerView = mfragmentView.findViewById(R.id.dis_recyler_view);
        swipeRefreshLayout = mfragmentView.findViewById(R.id.ptr_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Replaces the refresh spinner with a drawable built from the dis_loading bitmap. The end
        // target of 20 dp is converted to pixels for the current density.
        DisProgressDrawable drawable = new DisProgressDrawable(mContext, swipeRefreshLayout);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.dis_loading);
        drawable.setBitmap(bitmap);
        swipeRefreshLayout.setProgressView(drawable);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setEndTarget(DensityUtil.dip2px(MainApplication.getContext(), 20));

        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;


        // While the input bar is visible, any touch on the list closes it and returns true, so
        // that touch neither scrolls nor clicks.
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
                // loadDataForPage blocks on the network, so it runs on a new thread. The handler
                // carries the result back, and getUnreadCountFace is also started from this
                // background thread.
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        // getPage(true) resets the shared page to page 1 before the request.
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
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (Util.isOnMainThread()) {
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                    Glide.with(getActivity()).resumeRequests();
                }
            }
        });

        circleAdapter = new CircleDetailAdapter(getActivity(), "");
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);
        // Item clicks and long clicks are only logged, and the long click returns false so it is
        // not consumed.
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
        sendIv = mfragmentView.findViewById(R.id.sendIv);
        edittextbody = mfragmentView.findViewById(R.id.editTextBodyLl);
        edittextbody.setVisibility(View.GONE);
        // A tap anywhere on the input bar moves focus into the edit text.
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
                // The 140 limit is checked against the raw, untrimmed length. Longer text opens a
                // dialog and leaves the input open with its text.
                if (editText.getText().length() <= 140) {
                    if (presenter != null) {
                        String content = editText.getText().toString().trim();
                        // Content that is blank after trimming shows a toast and returns early, so
                        // the input and its draft stay as they are.
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getActivity(), "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The trimmed text is encoded with DecodeUtils.encodeMessage and sent for
                        // the messageId of the current target.
                        presenter.addMessageComment(commentConfig.messageId, commentConfig, DecodeUtils.encodeMessage(content.toString()));
                    }
                    // Deletes cached drafts whose type, message id and comment position match the
                    // current target.
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getCommentConfig().commentType == commentConfig.commentType
                                && commentList.get(i).getCommentConfig().messageId.equals(commentConfig.messageId)
                                && commentList.get(i).getCommentConfig().commentPosition == commentConfig.commentPosition) {
                            commentList.remove(i);
                        }
                    }
                    // Clearing the text before hiding means hideComment caches an empty draft for
                    // this target.
                    editText.setText("");
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                } else {
                    new DisDeleteDialog(getActivity(), "", null, "\u5b57\u6570\u5e94\u8be5\u5728140\u5b57\u4ee5\u5185", ResourcesUtils.getString(R.string.ok)).show();
                }
            }
        });

        setViewTreeObserver();
    }

    /**
     * Watches the body layout to detect soft keyboard height changes and keeps the edited item in view.
     */
    private void setViewTreeObserver() {
        // Runs on every global layout. Keyboard height is the root view height minus the bottom of
        // the visible frame, for example 2000 - 1200 = 800 px.
        bodyLayout = mfragmentView.findViewById(R.id.dis_topic_circle_body);
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int screenH = bodyLayout.getRootView().getHeight();
                int keyboardH = screenH - (r.bottom);
                // If the keyboard height is unchanged the listener exits early, so scrolling
                // happens only when the keyboard opens, closes or resizes.
                if (keyboardH == currentKeyboardH) {
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;
                editTextBodyHeight = edittextbody.getHeight();
                // Geometry is recorded even when there is no target, so a later offset calculation
                // has current values.
                if (layoutManager == null || commentConfig == null) {
                    return;
                }
                layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListViewOffset(commentConfig));
            }
        });
    }

    @Override
    public void updateUnRead(ColleagueComment workmateFace) {
        if (workmateFace != null) {
            circleAdapter.faceUrl = workmateFace.getFaceUrl();
            circleAdapter.count = workmateFace.getCount();
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        List<WorkmateCircleItem> datas = circleAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if (circleId.equals(datas.get(i).getMessageId())) {
                datas.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        WorkmateCircleItem dynamicItem = circleAdapter.getDatas().get(circlePosition);
        dynamicItem.setMyAgree(true);
        ColleagueComment addColleagueComment = new ColleagueComment();
        addColleagueComment.setNickName(MainApplication.getUserInfo().getNickName());
        List<ColleagueComment> agrees;
        if (dynamicItem.getImColleagueAgreeList() == null) {
            agrees = new ArrayList<>();
        } else {
            agrees = dynamicItem.getImColleagueAgreeList();
        }
        agrees.add(addColleagueComment);
        dynamicItem.setImColleagueAgreeList(agrees);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {

        WorkmateCircleItem dynamicItem = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> agrees = dynamicItem.getImColleagueAgreeList();
        dynamicItem.setMyAgree(false);
        for (int i = 0; i < agrees.size(); i++) {
            if (favortId.equals(agrees.get(i).getNickName())) {
                agrees.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void update2AddComment(int circlePosition, ColleagueComment addComment) {
        if (addComment != null) {
            LogUtil.debug("addItem", circlePosition + addComment.toString());
            WorkmateCircleItem dynamicItem = circleAdapter.getDatas().get(circlePosition);
            List<ColleagueComment> commentsList;
            if (dynamicItem.getImColleagueCommentList() == null) {
                commentsList = new ArrayList<>();
            } else {
                commentsList = dynamicItem.getImColleagueCommentList();
            }
            commentsList.add(addComment);
            dynamicItem.setImColleagueCommentList(commentsList);
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2DeleteComment(int circlePosition, String deleteCommentId) {
        WorkmateCircleItem dynamicItem = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> commentsList = dynamicItem.getImColleagueCommentList();
        for (int i = 0; i < commentsList.size(); i++) {
            if (deleteCommentId.equals(commentsList.get(i).getCommentId())) {
                commentsList.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        if (this.commentConfig == null)
            return;
        // Heights are measured before the bar is shown or hidden, so the layout listener's scroll
        // uses the selected post's current size.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        // Only VISIBLE and GONE act. Any other value just records the target and measures.
        if (View.VISIBLE == visibility) {
            edittextbody.setVisibility(View.VISIBLE);
            showComment();
        } else if (View.GONE == visibility) {
            hideComment();
        }
    }

    /**
     * Shows the comment input, restoring any cached draft for the current comment target.
     */
    private void showComment() {
        // If several cached drafts match, the loop does not break, so the last match sets the text
        // and the newest draft wins.
        boolean isCache = false;
        if (commentList != null && commentList.size() != 0) {
            for (Comment comment : commentList) {
                if (comment.getCommentConfig().commentType == commentConfig.commentType
                        && comment.getCommentConfig().messageId.equals(commentConfig.messageId)
                        && comment.getCommentConfig().commentPosition == commentConfig.commentPosition) {
                    editText.setText(comment.getComment());
                    // Places the cursor after the restored draft.
                    editText.setSelection(comment.getComment().length());
                    isCache = true;
                }
            }
        }
        // With no cached draft, an empty entry is added for this target and the field is cleared.
        if (!isCache) {
            Comment temp = new Comment();
            temp.setCommentConfig(commentConfig);
            temp.setComment("");
            editText.setText("");
            commentList.add(temp);
        }
        // The send button style follows whether the restored text is empty, matching
        // EditChangedListener.
        if (editText.getText().length() > 0) {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
        } else {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
        }
        // A REPLY hint includes the replied user's nickname, so replyUser must be set for REPLY
        // targets.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            editText.setHint("\u56de\u590d" + commentConfig.replyUser.getNickName() + ":");
        } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
            editText.setHint("\u5199\u4e0b\u4f60\u7684\u60f3\u6cd5\u5427...");
        }

        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * Hides the comment input and caches the typed text as a draft.
     */
    private void hideComment() {
        // Appends a new draft rather than replacing the old one. Because showComment takes the
        // last match, the text saved here is what reopens next time.
        Comment temp = new Comment();
        temp.setCommentConfig(commentConfig);
        temp.setComment(editText.getText().toString());
        commentList.add(temp);
        editText.setText("");
        edittextbody.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(editText);
    }

    @Override
    public void update2loadData(boolean loadType, Page<WorkmateCircleItem> datas) {
        List<WorkmateCircleItem> dataList = datas.getRows();
        if (dataList.size() != 0) {
            for (WorkmateCircleItem workmateCircleItem : dataList) {
                LogUtil.debug("workmateCircleItem", workmateCircleItem.toString());
            }
        }
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            circleAdapter.setDatas(dataList);
        } else {
            circleAdapter.getDatas().addAll(dataList);
        }
        circleAdapter.notifyDataSetChanged();
        // While the server reports more pages, scrolling near the end triggers another load on a
        // new thread. getPage(false) advances the page and what 0 marks it as load-more.
        if (datas.isHasNext()) {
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
            // On the last page the more listener is removed, so no further page requests are made.
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void updateReward(int persons, int tipAmount, int circlePosition) {
        WorkmateCircleItem dynamicItem = circleAdapter.getDatas().get(circlePosition);
        DisRedPacketSuccessDialog redPacketSuccessDialog = new DisRedPacketSuccessDialog(getActivity());
        redPacketSuccessDialog.show();
        updateBackReward(persons, tipAmount, circlePosition);
    }

    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        // On a non-1001 code, a null response or an exception, null is returned, so the caller
        // keeps its list.
        Page<WorkmateCircleItem> result = null;
        // Forces 10 rows per page and clears rows and sort name, so rows from the previous
        // response are not sent back in the request.
        page.setPageSize(10);
        page.setRows(null);
        page.setSortName(null);
        WorkmateCircleItem dto = new WorkmateCircleItem();
        // Limits results to the REWARD search type for this fragment's topic.
        dto.setSearchType("REWARD");
        dto.setTopicId(topicId);
        try {
            Call<ResponseModel<Page<WorkmateCircleItem>>> call = ServiceManager
                    .getCallService(DiscoverService.class).searchTopicMessagePage(page, dto);
            ResponseModel<Page<WorkmateCircleItem>> response = call.execute().body();
            if (response != null) {
                if (AppErrorCode.SUCCESS == response.getCode()) {
                    result = response.getResult();
                    // A successful but empty answer becomes a fresh non-null Page. The handler
                    // therefore passes it on, and a pull refresh clears the list instead of
                    // keeping it.
                    if (result == null || result.getRows() == null || result.getRows().size() <= 0) {
                        result = new Page<>();
                    }
                } else {
                    LogUtil.debug("\u83b7\u53d6\u83b7\u53d6\u8bdd\u9898\u5206\u9875\u5931\u8d25\uff0c\u63a5\u53e3\u4e3a\uff1asearchTopicMessagePage", response.getMsg());
                }
            }
        } catch (Exception e) {
            LogUtil.error(">>>>>>>>", e);
        }
        return result;
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {

    }

    @Override
    public void showToast(String toastText) {

    }

    @Override
    public void updateBackgroundBg(String filePath) {

    }

    @Override
    public void update2MessageUserDetail(UserInfo userMessageDetail) {

    }

    @Override
    public void gotoElsDetail(ElsCourseInfo elsCourseInfo) {
        // Opens the course detail screen, passing the course under the "courseinfo" extra.
        // putExtra accepts it as Serializable or Parcelable.
        Intent intent = new Intent(getActivity(), ElsDetailNewActivity.class);
        intent.putExtra("courseinfo", elsCourseInfo);
        startActivity(intent);
    }

    /**
     * Creates the shared page lazily with size 10. A pull refresh sets page 1 and a load-more adds
     * one, so a first load followed by two load-mores asks for pages 1, 2 and 3. It returns the
     * shared object itself.
     */
    public Page<WorkmateCircleItem> getPage(boolean pullType) {
        if (this.workPages == null) {
            this.workPages = new Page<>();
            this.workPages.setPageSize(10);
        }
        if (pullType == TYPE_PULLREFRESH) {
            this.workPages.setPageNo(1);
        } else {
            this.workPages.setPageNo(this.workPages.getPageNo() + 1);
        }
        return this.workPages;
    }

    /**
     * Updates the send button style and a character counter after each edit, using the same 140
     * limit as the send button.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private final int charMaxNum = 140;

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
            } else {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }
            // The counter shows the remainder as a signed number. At 145 characters it shows -5 in
            // color_FD3259, at exactly 140 it shows 0 in praise_item, and below 140 it is hidden.
            if (editable.length() > charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                send_max_text.setText(String.valueOf(charMaxNum - editable.length()));
                send_max_text.setTextColor(getResources().getColor(R.color.color_FD3259));
            } else if (editable.length() == charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                send_max_text.setText(String.valueOf(charMaxNum - editable.length()));
                send_max_text.setTextColor(getResources().getColor(R.color.praise_item));
            } else {
                send_max_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With screen 2000, item 400, keyboard 800 and input bar 120, the offset is 680. The item then
     * ends at 1080, which is where the input bar starts (2000 - 800 - 120).
     */
    private int getListViewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        // offset that places the selected item just above the input box
        int listViewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        // For a reply, the post is pushed lower by the space below the chosen comment row, so that
        // row's bottom, rather than the post's bottom, meets the input bar.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listViewOffset = listViewOffset + selectCommentItemOffset;
        }
        LogUtil.debug(TAG, "listviewOffset : " + listViewOffset);
        return listViewOffset;
    }

    /**
     * Measures the height of the selected circle item and, for replies, the distance
     * from the selected comment row to the bottom of that item.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // findViewByPosition looks up the attached view for the adapter position. A null result
        // leaves the previous selectCircleItemH in place.
        View selectCircleItem = layoutManager.findViewByPosition(commentConfig.circlePosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        // For replies, commentPosition is used directly as the child index inside the post's
        // CommentListView.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = null;
            if (selectCircleItem != null) {
                commentLv = selectCircleItem.findViewById(R.id.commentList);
            }
            if (commentLv != null) {
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    // The offset is reset only when the row is found. Otherwise the previous value
                    // stays in use.
                    selectCommentItemOffset = 0;
                    View parentView;
                    // sum the space below each ancestor up to the circle item
                    do {
                        // Each step adds the parent's height minus the child's bottom, which is
                        // the space below the child inside its parent, then moves up one level.
                        // For example, a row with bottom 60 in a list 200 high gives 140, and that
                        // list with bottom 500 in a post 550 high gives 50, for 190 in total.
                        int subItemBottomThisRowOffset = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottomThisRowOffset);
                        }
                        selectCommentItem = parentView;
                    }
                    while (parentView != null && parentView != selectCircleItem);

                }
            }
        }
    }

    /**
     * Passes the image path to the presenter's background upload.
     */
    private void uploadCustomBg(String pathName) {
        presenter.upBackGroundImg(pathName);
    }

    /**
     * If the post already has a persons count, that count is kept in place of the given one and
     * the new tip is added to the stored tip. For example, 3 persons with 50 plus a tip of 10
     * gives 3 persons and 60. Without a stored count, the given values are used as they are.
     */
    private void updateBackReward(int persons, long tipAmount, int circlePosition) {
        WorkmateCircleItem dynamicItem = circleAdapter.getDatas().get(circlePosition);
        if (dynamicItem.getPersons() != null) {
            persons = dynamicItem.getPersons();
            tipAmount = tipAmount + dynamicItem.getTipAmount();
        }
        dynamicItem.setPersons(persons);
        dynamicItem.setTipAmount(tipAmount);
        circleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        List<WorkmateCircleItem> datas = circleAdapter.getDatas();
        Gson gson = new Gson();
        String jsonDis = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL", "");
        WorkmateCircleItem detailCircle = gson.fromJson(jsonDis, WorkmateCircleItem.class);
        String detailMsgId = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID", "");
        if (StringUtils.isNotEmpty(detailMsgId)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).hasMsgId(detailMsgId)) {
                    datas.remove(i);
                }
            }
        } else if (detailCircle != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (detailCircle.getMessageId().equals(datas.get(i).getMessageId())) {
                    datas.set(i, detailCircle);
                }
            }
        }
        // Both keys are removed after use, so each stored change is applied on only one resume.
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL");
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID");
        circleAdapter.notifyDataSetChanged();
    }
}
