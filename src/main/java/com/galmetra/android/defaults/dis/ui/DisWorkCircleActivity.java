/*
 * Runs a paged colleague-circle feed with pull-to-refresh and load-more, an inline comment editor
 * that keeps per-target drafts, and a popup menu for starting text, audio or video posts. Pages
 * are fetched on plain background threads by loadDataForPage, posted to loadDateHandler on the
 * main thread, and handed to CirclePresenter, whose callbacks (the update2* methods) change the
 * adapter's list in place and notify it. workPages is the one page cursor that getPage moves and
 * the handler rolls back after a failed load-more. commentConfig names the post or comment being
 * answered and is shared by the editor, the measuring code and the keyboard layout listener, which
 * scrolls the list so the target sits just above the editor. onActivityResult routes camera,
 * album, crop, image-grid and help-screen results.
 */
package com.galmetra.android.defaults.dis.ui;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.dis.adapter.CircleAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.api.OnMoreListener;
import com.galmetra.android.defaults.dis.api.RecycleViewItemListener;
import com.galmetra.android.defaults.dis.constants.DisConstants;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.Comment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.util.DensityUtil;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.defaults.dis.view.DisProgressDrawable;
import com.galmetra.android.defaults.dis.view.DisRedPacketSuccessDialog;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;
import com.galmetra.android.defaults.dis.view.TbcSwipeRefreshLayout;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.util.PermissionUtil;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.ugc.constants.UgcConstants;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroMakeActivity;
import com.galmetra.android.defaults.ugc.ui.UgcHelpAcitivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.MaterialDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DisWorkCircleActivity extends BaseAppCompatActivity implements
        DisCircleContract.View<WorkmateCircleItem> {
    protected static final String TAG = DisWorkCircleActivity.class.getSimpleName(); // 标识名字
    /**
     * These two flags are passed to getPage and compared with the loadType given to
     * update2loadData: true resets to page 1 and replaces the list, false moves to the next page
     * and appends.
     */
    private static final boolean TYPE_PULLREFRESH = true; // 下拉刷新
    private static final boolean TYPE_UPLOADREFRESH = false; // 加载更多
    /**
     * Gets CircleAdapter.cameraPic appended on each BACK_CAMERA_REQUEST_CODE result; a
     * CAMERA_REQUEST_CODE result copies its contents into cameraImgPathList.
     */
    List<String> cameraPicList = new ArrayList<>();
    private TbcSwipeRefreshLayout swipeRefreshLayout; // 下拉刷新的菊花盘view
    /**
     * One Page object reused for every request: getPage sets its page number, and loadDataForPage
     * sets its size and clears rows and sort before sending it.
     */
    private Page<WorkmateCircleItem> workPages; // 同事圈外层page
    private TbcRecyclerView recyclerView; // 主数据列表
    private CircleAdapter circleAdapter;
    private TbcSwipeRefreshLayout.OnRefreshListener refreshListener; // 下拉刷新监听器
    /**
     * Set by every updateEditTextBodyVisible call, including with null; the sender, the draft
     * lookups and the offset math all read messageId, circlePosition, commentPosition and
     * commentType from it.
     */
    private CommentConfig commentConfig;
    private LinearLayout edittextbody; // 评论弹出框
    private EditText editText; // 評論編輯文本框
    private ImageView closeBtn; // 返回按鈕
    private RelativeLayout bodyLayout; // 遮罩内容层
    private TextView sendIv; //評論和回复發送按鈕
    private TextView send_max_text;
    /**
     * screenHeight, editTextBodyHeight and currentKeyboardH come from the global layout listener,
     * the two item measurements below from measureCircleItemHighAndCommentItemOffset;
     * getListViewOffset combines all five.
     */
    private int screenHeight; // 屏幕高度
    private int editTextBodyHeight; // 评论编辑框高度
    private int currentKeyboardH; // 软键盘高度
    private int selectCircleItemH; // 点击item高度
    private int selectCommentItemOffset; // 评论讨论区偏移位置

    /**
     * Draft store matched on commentType, messageId and commentPosition together: hideComment
     * appends, showComment restores the last match, and a send removes every match.
     */
    private List<Comment> commentList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CirclePresenter<WorkmateCircleItem> presenter;

    private ImageView imgRight;
    private PopupWindow mDisWorkCieclePop;

    // 拍照选中图片列表
    ArrayList<String> cameraImgPathList = new ArrayList<>();
    // 相册选中图片列表
    ArrayList<String> photoImgPathList = new ArrayList<>();
    /**
     * Filled from a result with request code 16; refreshList then keeps only camera and album
     * paths that are still in it.
     */
    ArrayList<String> gridImgPathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_work_circle);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        ImmersionBar.with(this).keyboardEnable(true).init();
        presenter = new CirclePresenter<>(this);
        // The extra is set by a caller that wants the colleague-circle novice task marked done
        // when this screen opens.
        boolean sendCircle = this.getIntent().getBooleanExtra(
                "TASK_SEND_COLLEAGUE_CIRCLE", false);
        if (sendCircle) {
            NoviceTaskUtil.noviceTaskCompleted(
                    this, "TASK_SEND_COLLEAGUE_CIRCLE", "colleague_circle");
        }
        // initView must run before the posted refresh below, because refreshListener and
        // recyclerView are created there.
        initView();
        initCloseBtn();
        // Posting defers the first load until after onCreate returns; the listener is called
        // directly, so the first page goes through the same thread and handler path as a user
        // pull.
        recyclerView.getSwipeToRefresh().post(new Runnable() { // 进入页面时自动下拉刷新
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
        navigateToUgcHelpActivity();
    }

    private void navigateToUgcHelpActivity() {
        // The help screen opens only while this preference reads true, with true as the default
        // when it has never been written.
        Boolean firstEnter = TbcSharedpreferences.get("ugc_hrlp_first", true);
        if (firstEnter) {
            final Intent intent = new Intent(this, UgcHelpAcitivity.class);
            // Started for a result so that its return reaches the UGC_HELP branch of
            // onActivityResult, which then opens the post menu.
            startActivityForResult(intent, UgcConstants.UGC_HELP);
        }
    }

    @Override
    protected void onDestroy() {
        // Glide.with must be called on the main thread; paused requests are resumed by the scroll
        // listener set up in initView.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
        if (presenter != null) {
            // The presenter is released before super.onDestroy so it can drop its reference to
            // this view.
            presenter.recycle();
        }
        super.onDestroy();
    }

    private void initCloseBtn() {
        closeBtn = findViewById(R.id.return_btn);
        // Only the back button is null-checked; right_btn is expected in the layout, and its click
        // opens the post menu.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressedSupport();
                }
            });
        }
        // 右边按钮
        imgRight = findViewById(R.id.right_btn);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisWorkCieclePop();
            }
        });
    }

    /**
     * 显示选择菜单
     */
    private void showDisWorkCieclePop() {
        // showAtLocation needs the anchor view's window token, so the call is posted to run once
        // the view is attached; the same path serves the call from onActivityResult after the help
        // screen closes.
        findViewById(R.id.right_btn).post(new Runnable() {
            public void run() {
                mDisWorkCieclePop.showAtLocation(imgRight,
                        Gravity.TOP | Gravity.RIGHT,
                        30,
                        180);
            }
        });
    }

    /**
     * 初始化pop
     */
    private PopupWindow initDisWorkCieclePop() {
        // Inflated with a null root, so the popup's size comes from the WRAP_CONTENT values passed
        // to the PopupWindow constructor.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dis_work_circle_pop,
                null);
        PopupWindow disWorkCieclePop = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable is what lets a tap
        // outside the popup dismiss it.
        disWorkCieclePop.setBackgroundDrawable(new BitmapDrawable());
        //响应点击事件必须要设置
        disWorkCieclePop.setOutsideTouchable(true);
        disWorkCieclePop.setFocusable(true);
        //动态
        ConstraintLayout clDisWorkCircleDynamic = (ConstraintLayout) contentView.findViewById(R.id.clDisWorkCircleDynamic);
        clDisWorkCircleDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text and picture post screen opens with no extras; the menu is closed after
                // the new screen is started.
                Intent intent = new Intent(DisWorkCircleActivity.this, DisColleagueSendActivity.class);
                startActivity(intent);
                mDisWorkCieclePop.dismiss();
            }
        });
        //语音
        LinearLayout clDisWorkCircleUgc = (LinearLayout) contentView.findViewById(R.id.clDisWorkCircleUgc);
        clDisWorkCircleUgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 123 is the same one onRequestPermissionsResult matches, where the
                // audio screen opens once every permission is granted; here it opens at once only
                // when all three are already granted.
                if (PermissionUtil.hasPermissionsGranted(
                        123,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO},
                        DisWorkCircleActivity.this)) {
                    navigateToAudioMakeActivity(mDisWorkCieclePop);
                }
            }
        });
        //视频
        ConstraintLayout clDisWorkCircleVideo = (ConstraintLayout) contentView.findViewById(R.id.clDisWorkCircleVideo);
        clDisWorkCircleVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is dismissed first so that the record-or-upload list dialog shows on
                // its own.
                mDisWorkCieclePop.dismiss();
                final List<CharSequence> list = Arrays.asList(new CharSequence[]{"录制", "本地上传"});


                MaterialDialogUtils.ItemListener4Java click = new MaterialDialogUtils.ItemListener4Java() {
                    @Override
                    public void invoke(@NotNull MaterialDialog dialog, int index, @NotNull CharSequence text) {
                        // Index 0 is the first list entry and maps to the recorder action; any
                        // other index maps to the import action.
                        String actionName = index == 0 ? "svideo_intent_to_recorder" : "svideo_intent_to_import";
                        // The action goes through the CC component bus to the "biz_svideo"
                        // component with this activity as context, and call() runs it
                        // synchronously.
                        CC.obtainBuilder("biz_svideo")
                                .setActionName(actionName)
                                .setContext(mContext)
                                .build()
                                .call();
                    }
                };

                MaterialDialogUtils dialog = new MaterialDialogUtils(mContext);
                dialog.listItemsShow(list, click.createItemListener());

            }
        });

        //只有开放的模块才显示出来
        if (FunctionReleaseUtils.isReleaseFunction(FunctionName.SVIDEO)) {
            clDisWorkCircleVideo.setVisibility(View.VISIBLE);
        } else {
            clDisWorkCircleVideo.setVisibility(View.GONE);
        }

        return disWorkCieclePop;
    }

    private void navigateToAudioMakeActivity(PopupWindow disWorkCieclePop) {
        // Takes the popup as a parameter so the permission-result path can close the same menu
        // before the audio screen opens.
        disWorkCieclePop.dismiss();
        Intent intent = new Intent(this, UgcAudioMicroMakeActivity.class);
        // ENTER_FROM tells the audio screen it was opened from the colleague-circle index.
        intent.putExtra("ENTER_FROM", "COLLEAGUE_CIRCLE_INDEX");
        startActivity(intent);
    }

    /**
     * 初始化view和变量
     */
    private void initView() {
        // The popup is built once here and reused by every showDisWorkCieclePop call.
        mDisWorkCieclePop = initDisWorkCieclePop();

        recyclerView = findViewById(R.id.dis_recyler_view);
        swipeRefreshLayout = findViewById(R.id.ptr_layout);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DisProgressDrawable material = new DisProgressDrawable(mContext, swipeRefreshLayout);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dis_loading);
        material.setBitmap(bitmap);
        // The end target is 196 dp converted to pixels for the current screen density, which gives
        // the position where the refresh spinner settles.
        int top = DensityUtil.dip2px(MainApplication.getContext(), 196.0F);
        swipeRefreshLayout.setEndTarget(top);
        swipeRefreshLayout.setProgressView(material);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // Makes the load-more progress view span the list's full width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the editor is open, any touch on the list closes it and returns true, so
                // the touch does not also scroll or click the list; otherwise false lets the list
                // handle it.
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                    return true;
                } else {
                    return false;
                }
            }
        });
        refreshListener = new TbcSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { // 获取数据，刷新界面

                // loadDataForPage blocks on a network call, so it runs on a new thread; msg.what =
                // 1 tells the handler this was a pull refresh.
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.obj = loadDataForPage(getPage(TYPE_PULLREFRESH));
                        msg.what = 1;
                        loadDateHandler.sendMessage(msg);
                        // The unread-count and score requests are issued from the same background
                        // thread after the page message is queued.
                        presenter.getUnreadCountFace();
                        if (MainApplication.isIsShowCurrent()) {
                            presenter.getUserScoreInfo();
                        }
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
                // Any change of scroll state resumes Glide requests, undoing a pause made on the
                // same application-context request manager.
                if (Util.isOnMainThread()) {
                    Glide.with(getApplicationContext()).resumeRequests();
                }
            }
        });
        circleAdapter = new CircleAdapter(this);
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);
        // Item clicks are only logged; the long-click handler returns false, so the long press is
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
        sendIv = findViewById(R.id.sendIv);
        edittextbody = findViewById(R.id.editTextBodyLl);
        edittextbody.setVisibility(View.GONE);
        // A tap anywhere on the editor bar moves focus into the text field.
        edittextbody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
        editText = findViewById(R.id.dis_workmate_circle_editView);
        send_max_text = findViewById(R.id.send_max_text);
        editText.addTextChangedListener(new EditChangedListener());
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked on the raw length before trimming, so 138 characters plus 3
                // trailing spaces (141) get the limit dialog instead of being sent.
                if (editText.getText().length() <= 140) {
                    if (presenter != null) {
                        String content = editText.getText().toString().trim();
                        // A blank or whitespace-only comment shows a toast and returns early,
                        // leaving the editor open and the text in place.
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(DisWorkCircleActivity.this, "评论内容不能为空...",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The trimmed text is encoded by DecodeUtils.encodeMessage before it goes
                        // to the presenter along with the message id and the full comment config.
                        String base64Content = DecodeUtils.encodeMessage(content);
                        presenter.addMessageComment(
                                commentConfig.messageId, commentConfig, base64Content);
                    }
                    // Drops every saved draft for this exact target so that a sent comment is not
                    // restored when the editor reopens.
                    for (int i = 0; i < commentList.size(); i++) {
                        if (commentList.get(i).getCommentConfig().commentType ==
                                commentConfig.commentType
                                && commentList.get(i).getCommentConfig().messageId
                                .equals(commentConfig.messageId) &&
                                commentList.get(i).getCommentConfig().commentPosition ==
                                        commentConfig.commentPosition) {
                            commentList.remove(i);
                        }
                    }
                    // Clearing the text before hiding means hideComment saves an empty draft for
                    // this target, so the editor reopens blank.
                    editText.setText("");
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                } else {
                    String buttonName = ResourcesUtils.getString(
                            R.string.ok);
                    // Over-length text stays in the editor, and the dialog only reports the
                    // 140-character limit.
                    final DisDeleteDialog deleteDialog = new DisDeleteDialog(
                            DisWorkCircleActivity.this, "", null, "字数应该在140字以内", buttonName);
                    deleteDialog.show();
                }
            }
        });
        setViewTreeObserver();
    }

    private void setViewTreeObserver() {
        bodyLayout = findViewById(R.id.dis_workmate_circle_body);
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The keyboard height is the root view's height minus the bottom of the visible
                // window frame; for example, a 2000 px root with a visible bottom of 1200 gives
                // 800.
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int screenH = bodyLayout.getRootView().getHeight();
                int keyboardH = screenH - r.bottom;
                // Layout passes that leave the keyboard height unchanged return here, so the list
                // is scrolled only when the keyboard opens, closes or resizes.
                if (keyboardH == currentKeyboardH) {
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;
                // These fields are refreshed before the scroll because getListViewOffset reads
                // them.
                editTextBodyHeight = edittextbody.getHeight();
                if (layoutManager != null && commentConfig != null) {
                    // Scrolls the selected post to the offset that puts its bottom, or the
                    // replied-to comment for a reply, just above the editor.
                    layoutManager.scrollToPositionWithOffset(
                            commentConfig.circlePosition, getListViewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 刷新数据handle
     */
    private Handler loadDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Boolean pullRefresh = false;
            // what is 1 for a pull refresh and 0 for a load-more.
            if (msg.what == 1) {
                pullRefresh = true;
            }
            Page<WorkmateCircleItem> itemPage = (Page<WorkmateCircleItem>) msg.obj;
            if (itemPage == null) {
                // A failed load-more undoes getPage's increment so the next attempt asks for the
                // same page again; for example, a failed request for page 3 sets the cursor back
                // to 2, and the next load-more asks for 3 again.
                if (!pullRefresh && workPages != null) {
                    workPages.setPageNo(workPages.getPageNo() - 1);
                }
                // Both spinners stop on failure, and the list keeps the rows it already shows.
                recyclerView.setRefreshing(false);
                recyclerView.hideMoreProgress();
                return;
            }
            // The page and refresh flag go to the presenter, which drives the display update from
            // there.
            presenter.loadData(itemPage, pullRefresh);
        }
    };

    @Override
    public void updateUnRead(ColleagueComment colleagueComment) {
        // A null result leaves the header fields as they are.
        if (colleagueComment == null) {
            return;
        }
        // The header values are copied into the adapter's public fields, and a full notify redraws
        // them.
        circleAdapter.faceUrl = colleagueComment.getFaceUrl();
        circleAdapter.count = colleagueComment.getCount();
        circleAdapter.commentType = colleagueComment.getCommentType();
        circleAdapter.systemCount = colleagueComment.getSystemCount();
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // After the base back handling, an open editor is closed through updateEditTextBodyVisible
        // so its text is saved as a draft, and the keyboard is hidden.
        if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, commentConfig);
        }
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void update2DeleteCircle(String msgId) {
        List<WorkmateCircleItem> datas = circleAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if (msgId.equals(datas.get(i).getMessageId())) {
                datas.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas()
                .get(circlePosition);
        workmateCircleItem.setMyAgree(true);
        // The new agree record holds only the current user's nickname, which is also the key
        // update2DeleteFavort uses to find and remove it.
        ColleagueComment colleagueAgree = new ColleagueComment();
        colleagueAgree.setNickName(MainApplication.getUserInfo().getNickName());

        List<ColleagueComment> workmateAgreeItems;
        // A post with no agree list gets a new one, which is then stored back on the item.
        if (workmateCircleItem.getImColleagueAgreeList() == null) {
            workmateAgreeItems = new ArrayList<>();

        } else {
            workmateAgreeItems = workmateCircleItem.getImColleagueAgreeList();
        }
        workmateAgreeItems.add(colleagueAgree);
        workmateCircleItem.setImColleagueAgreeList(workmateAgreeItems);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String nickName) {
        WorkmateCircleItem finalWmci = circleAdapter.getDatas()
                .get(circlePosition);
        List<ColleagueComment> workmateAgreeItems = finalWmci.getImColleagueAgreeList();
        finalWmci.setMyAgree(false);
        for (int i = 0; i < workmateAgreeItems.size(); i++) { // 找到该昵称对应的点赞记录

            if (nickName.equals(workmateAgreeItems.get(i).getNickName())) {
                workmateAgreeItems.remove(i); // 删除该条点赞记录
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddComment(int circlePosition,
                                  ColleagueComment colleagueComment) {
        // A null comment is ignored; otherwise it is appended to the end of the post's comment
        // list, which is created first when missing.
        if (colleagueComment != null) {
            LogUtil.debug("addItem", circlePosition + colleagueComment.toString());
            WorkmateCircleItem wmci = circleAdapter.getDatas()
                    .get(circlePosition);
            List<ColleagueComment> colleagueCommentItems;
            if (wmci.getImColleagueCommentList() == null) {
                colleagueCommentItems = new ArrayList<>();
            } else {
                colleagueCommentItems = wmci.getImColleagueCommentList();
            }

            colleagueCommentItems.add(colleagueComment);
            wmci.setImColleagueCommentList(colleagueCommentItems);
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas()
                .get(circlePosition);
        List<ColleagueComment> colleagueCommentItems = workmateCircleItem
                .getImColleagueCommentList();
        for (int i = 0; i < colleagueCommentItems.size(); i++) {
            if (commentId.equals(colleagueCommentItems.get(i).getCommentId())) {
                colleagueCommentItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 评论框显示隐藏
     */
    @Override
    public void updateEditTextBodyVisible(int visibility,
                                          CommentConfig commentConfig) {
        // The config is stored even when null, which also clears the target used by the layout
        // listener's scroll.
        this.commentConfig = commentConfig;
        if (commentConfig == null) {
            return;
        }
        // Measuring happens before the editor is shown so the item height and comment offset are
        // ready when the keyboard's layout change triggers the scroll.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        // Any visibility other than VISIBLE or GONE only stores the config and measures.
        if (View.VISIBLE == visibility) {
            edittextbody.setVisibility(View.VISIBLE);
            showComment();
        } else if (View.GONE == visibility) {
            hideComment();
        }
    }

    private void showComment() {
        boolean isFlag = false;
        if (commentList != null && commentList.size() != 0) {
            // The loop does not stop at a match, so when several drafts share the same target the
            // last one in the list is restored.
            for (Comment comment : commentList) {
                if (comment.getCommentConfig().commentType == commentConfig.commentType
                        && comment.getCommentConfig().messageId
                        .equals(commentConfig.messageId) &&
                        comment.getCommentConfig().commentPosition ==
                                commentConfig.commentPosition) {
                    editText.setText(comment.getComment());
                    // The cursor is placed at the end of the restored draft.
                    editText.setSelection(comment.getComment().length());
                    isFlag = true;
                }
            }
        }
        // A target with no draft gets an empty entry, and any text left from another target is
        // cleared.
        if (!isFlag) {
            Comment cm = new Comment();
            cm.setCommentConfig(commentConfig);
            cm.setComment("");
            editText.setText("");
            commentList.add(cm);
        }

        // The send button's look is set here as well because setText above may not leave the
        // button in line with the restored text.
        if (editText.getText().length() > 0) {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
        } else {
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
        }
        // A reply shows the replied-to user's nickname in the hint; a public comment shows the
        // general prompt.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            editText.setHint("回复" + commentConfig.replyUser.getNickName() + ":");
        } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
            editText.setHint(getString(R.string.dis_work_circle_write_down_you_ideas));
        }
        KeyboardUtils.showSoftInput(editText);
    }

    private void hideComment() {
        //1.隐藏View的同时，对即将发生变化的信息需要做临时保存
        Comment cm = new Comment();
        // Each hide appends a new draft rather than replacing the old one; for example, hiding
        // with "abc" and then with "abcd" leaves both entries, and showComment restores "abcd"
        // because it takes the last match.
        cm.setCommentConfig(commentConfig);
        cm.setComment(editText.getText().toString());
        commentList.add(cm);
        editText.setText("");
        edittextbody.setVisibility(View.GONE);
        //2.隐藏View的同时，同时隐藏软键盘
        KeyboardUtils.hideSoftInput(editText);
    }

    /**
     * 加载数据成功
     */
    @Override
    public void update2loadData(boolean loadType, Page<WorkmateCircleItem> workmateCircleItemPage) {
        // rows must not be null because size() is called on it.
        List<WorkmateCircleItem> rows = workmateCircleItemPage.getRows();
        if (0 != rows.size()) {
            for (WorkmateCircleItem workmateCircleItem : rows) {
                LogUtil.debug("workmateCircleItem", workmateCircleItem.toString());
            }
        }
        // A pull refresh replaces the adapter's list; a load-more appends to the list the adapter
        // already holds.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            circleAdapter.setDatas(rows);
        } else {
            circleAdapter.getDatas().addAll(rows);
        }
        circleAdapter.notifyDataSetChanged();
        // The load-more listener is installed again after each page that reports more data, and
        // removed once the last page arrives.
        if (workmateCircleItemPage.isHasNext()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.obj = loadDataForPage(getPage(TYPE_UPLOADREFRESH));
                            // what = 0 tells the handler this was a load-more, so a failed fetch
                            // rolls the page number back.
                            msg.what = 0;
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
    public void updateBackgroundBg(String circleBg) {
        // The URL is stored in a static adapter field and on the shared user info, so it applies
        // beyond this adapter instance.
        CircleAdapter.circleBgUrl = circleBg;
        UserInfo userInfo = MainApplication.getUserInfo();
        userInfo.setCustomClgBgUrl(circleBg);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateReward(int persons, int tipAmount, int circlePosition) {
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas()
                .get(circlePosition);
        DisRedPacketSuccessDialog disTipSuccessDialog = new DisRedPacketSuccessDialog(this);
        // The success dialog is shown first; updateBackReward then applies the new counts to the
        // post at circlePosition.
        disTipSuccessDialog.show();
        updateBackReward(persons, tipAmount, circlePosition);
    }

    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        // On code 1001 with an empty row list a new empty Page is returned; on another code, a null
        // body or any exception null is returned, so the feed keeps what it shows.
        Page<WorkmateCircleItem> workmateCircleItemPage = null;
        // The shared page is reset to size 10 and stripped of rows and sort before it is sent as
        // the request body.
        page.setPageSize(10);
        page.setRows(null);
        page.setSortName(null);
        try {
            DiscoverService service =
                    ServiceManager.getCallService(DiscoverService.class);
            // execute() is a blocking call, so this method must be called off the main thread, as
            // both load paths do.
            ResponseModel<Page<WorkmateCircleItem>> responseModel =
                    service.searchColleagueMessagePage(page).execute().body();
            if (responseModel != null) {
                if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                    workmateCircleItemPage = new Page<>();
                    Page<WorkmateCircleItem> workmateCircleItems = responseModel.getResult();
                    // A result with at least one row is returned as received; a null or empty
                    // result leaves the blank Page created just above.
                    if (workmateCircleItems != null && workmateCircleItems.getRows() != null
                            && workmateCircleItems.getRows().size() > 0) {
                        workmateCircleItemPage = workmateCircleItems;
                    }
                } else {
                    LogUtil.debug("获取同事圈信息失败：workmateCircleItemPage",
                            responseModel.getMsg());
                }
            }
        } catch (final Exception e) {
            LogUtil.error("获取同事圈信息失败：workmateCircleItemPage", e);
        }

        return workmateCircleItemPage;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {

    }

    @Override
    public void gotoElsDetail(ElsCourseInfo elsCourseInfo) {
        // The course info is passed to the detail screen under the "courseinfo" extra.
        Intent intent = new Intent(this, ElsDetailNewActivity.class);
        intent.putExtra("courseinfo", elsCourseInfo);
        startActivity(intent);
    }

    /**
     * Keeps the send button's look and the remaining-character counter in step with the text after
     * each edit.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private final int charMaxNum = 140;

        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
            } else {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }
            // The counter shows 140 minus the length: 145 characters show "-5" in the warning
            // color, exactly 140 shows "0" in the other color, and anything shorter hides it.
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

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }
    }

    /**
     * Every caller receives the same instance, so the page number loadDataForPage reads is
     * whatever the most recent call set.
     */
    public Page<WorkmateCircleItem> getPage(boolean isPullRefresh) {
        if (workPages == null) {
            // Created on first use with a page size of 10.
            workPages = new Page<>();
            workPages.setPageSize(10);
        }
        if (isPullRefresh) {
            workPages.setPageNo(1);
        } else {
            // Load-more moves forward by one page; the handler moves it back by one if that fetch
            // returns null.
            workPages.setPageNo(workPages.getPageNo() + 1);
        }

        return workPages;
    }

    private int getListViewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) { // 没有评论配置时不带偏移量
            return 0;
        }
        // 偏移量公式= 整个屏幕的高 - 选中item的高度 - 键盘的高度 - 评论编辑框的高度
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // A reply adds the distance from the chosen comment's bottom to the post's bottom;
            // with 170 px the offset above becomes 850, so the comment row rather than the post's
            // bottom sits on the editor.
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        LogUtil.debug(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 測量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }

        // The data index gets 1 added and is then converted into a child index counted from the
        // first visible row; for example, circlePosition 4 with the first visible position at 2
        // reads child 3.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View selectCircleitem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        // 只能返回当前可见区域（列表可滚动）的子项
        if (selectCircleitem != null) {
            // When the post is off screen the previous height is kept.
            selectCircleItemH = selectCircleitem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = null;
            if (selectCircleitem != null) {
                commentLv = selectCircleitem.findViewById(R.id.commentList);
            }
            if (commentLv != null) {
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选中的commentItem距选中的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // At each level up from the comment row to the post view, adds the space
                    // between the child's bottom and its parent's bottom; for example, a row
                    // ending at 90 in a 200 px list adds 110, and that list ending at 500 in a 560
                    // px post adds 60, for 170.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleitem);
                }
            }
        }
    }

    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {
    }


    private void uploadCustomBg(String path) {
        // The cropped image path goes to the presenter, which uploads it as the circle background.
        presenter.upBackGroundImg(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches are checked in this order and only the first match runs.
        if (requestCode == DisConstants.CAMERA_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            // A camera result replaces the camera list with a copy of cameraPicList and empties
            // the album list, so only one source is sent to the post screen.
            cameraImgPathList = new ArrayList<>();
            cameraImgPathList.addAll(cameraPicList);
            if (ListUtil.isNotEmptyList(photoImgPathList)) {
                photoImgPathList.clear();
            }

            Intent intent = new Intent(DisWorkCircleActivity.this, DisColleagueSendActivity.class);
            intent.putStringArrayListExtra("camera_img_path_list", cameraImgPathList);
            startActivity(intent);

        } else if (requestCode == DisConstants.IMAGE_REQUEST_CODE && data != null) {
            ArrayList<String> picList = data.getStringArrayListExtra("photo_img_path_list");
            // A missing or empty extra becomes an empty list, so the post screen always receives a
            // list.
            if (ListUtil.isEmptyList(picList)) {
                picList = new ArrayList<>();
            }

            // An album result empties the camera list, the reverse of the camera branch above.
            if (ListUtil.isNotEmptyList(cameraImgPathList)) {
                cameraImgPathList.clear();
            }

            photoImgPathList = new ArrayList<>();
            photoImgPathList.addAll(picList);

            Intent intent = new Intent(DisWorkCircleActivity.this, DisColleagueSendActivity.class);
            intent.putStringArrayListExtra("PHOTO_IMG_PATH_LIST", photoImgPathList);
            startActivity(intent);
        } else if (requestCode == 16 && data != null) {
            // The returned list is the grid's current set of paths, which refreshList uses to trim
            // the camera and album lists.
            gridImgPathList = data.getStringArrayListExtra("grid_img_path_list");
            refreshList();
        } else if (requestCode == DisConstants.BACK_CAMERA_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            // The photo path comes from the adapter's static cameraPic field, and the crop screen
            // is opened on that same path.
            cameraPicList.add(CircleAdapter.cameraPic);
            DiscoverUtil discoverUtil = new DiscoverUtil();
            discoverUtil.openCropActivity(this, CircleAdapter.cameraPic);
        } else if (requestCode == DisConstants.BACK_SYSTEM_ALBUM && resultCode != RESULT_CANCELED) {
            if (data != null) {
                DiscoverUtil discoverUtil = new DiscoverUtil();
                discoverUtil.systemAlbumJumpToCropActivity(this, data);
            }
        } else if (requestCode == DisConstants.CROP_IMG) {
            if (data != null) {
                Bundle extras = data.getExtras();
                // The background is uploaded only when the crop result carries a MODIFY_PORTRAIT
                // path and no RETURN_TYPE.
                String modifyPortraitUri = extras.getString("MODIFY_PORTRAIT");
                String returnType = extras.getString("RETURN_TYPE");
                if (returnType == null && modifyPortraitUri != null) {
                    uploadCustomBg(modifyPortraitUri);
                }
            }
        } else if (requestCode == UgcConstants.UGC_HELP) {
            // The help screen's return opens the post menu whatever its result code.
            showDisWorkCieclePop();
        }

    }

    private void updateBackReward(int persons, long tipAmount,
                                  int circlePosition) {
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas()
                .get(circlePosition);
        // When the post already has a person count, that stored count is kept and the new amount
        // is added to the stored amount; for example, a stored amount of 50 plus a tip of 10 gives
        // 60.
        if (workmateCircleItem.getPersons() != null) {
            persons = workmateCircleItem.getPersons(); // 已有的打赏个数
            tipAmount = workmateCircleItem.getTipAmount() + tipAmount; // 打赏的钻石总数
        }
        workmateCircleItem.setPersons(persons);
        workmateCircleItem.setTipAmount(tipAmount);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<WorkmateCircleItem> items = circleAdapter.getDatas();
        // Both preference keys are read on every resume, and the message id key takes priority
        // over the stored post JSON.
        String string = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL", "");
        WorkmateCircleItem wmi = new Gson().fromJson(string, WorkmateCircleItem.class);
        String msgId = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID", "");
        if (StringUtils.isNotEmpty(msgId)) {
            for (int i = 0; i < items.size(); i++) {
                // Every post matching the stored id through hasMsgId is taken out of the list.
                if (items.get(i).hasMsgId(msgId)) {
                    items.remove(i);
                }
            }
        } else if (wmi != null) {
            // When the stored JSON yields a post, each list entry with the same message id is
            // replaced by it.
            for (int i = 0; i < items.size(); i++) {
                if (wmi.getMessageId().equals(items.get(i).getMessageId())) {
                    items.set(i, wmi);
                }
            }
        }
        // Both keys are removed after use so each stored change is applied only once.
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL");
        TbcSharedpreferences.remove("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID");
        circleAdapter.notifyDataSetChanged();
    }

    private void refreshList() {

        //空格返回清空
        if (ListUtil.isEmptyList(gridImgPathList)) {
            // An empty or missing grid list clears both the camera and album lists.
            clearList();
        }

        //拖拽或删除 返回增删
        else {
            ArrayList<String> tempCameraList = new ArrayList<>();
            ArrayList<String> tempPhotoList = new ArrayList<>();

            // Paths are kept in grid order and filtered by source; for example, grid [b, a] with
            // camera [a, c] and album [b] gives camera [a] and album [b].
            for (int i = 0; i < gridImgPathList.size(); i++) {
                for (String path : cameraImgPathList) {
                    if (gridImgPathList.get(i).equals(path)) {
                        tempCameraList.add(path);
                    }
                }

                for (String path : photoImgPathList) {
                    if (gridImgPathList.get(i).equals(path)) {
                        tempPhotoList.add(path);
                    }
                }
            }

            // New lists replace the old ones rather than being changed in place.
            cameraImgPathList = tempCameraList;
            photoImgPathList = tempPhotoList;
        }
    }

    private void clearList() {
        cameraImgPathList.clear();
        photoImgPathList.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any permission was refused the request is dropped and nothing opens.
        if (!PermissionUtil.isUserAllGranted(grantResults)) {
            return;
        }

        switch (requestCode) {
            // Matches the request code passed by the audio menu entry, so a grant opens the audio
            // screen through the same popup.
            case 123:
                navigateToAudioMakeActivity(mDisWorkCieclePop);
                break;
        }
    }
}
