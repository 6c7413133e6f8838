/*
 * Shows one colleague-circle post handed over by the previous activity and lets the user like it,
 * comment on it, reply to a comment, delete it and reward it through a CirclePresenter. The
 * presenter's update2 callbacks change the adapter's data in place and redraw the list. On
 * creation, the refresh listener wraps the one-item list in a Page and posts it through a Handler
 * to presenter.loadData, and the rows come back in update2loadData. A global layout listener works
 * out the soft keyboard height from the visible window frame, opens or closes the comment input,
 * and scrolls the list so the post or the chosen comment sits just above the input. On exit,
 * either a deleted post's ID or the current post as JSON is saved to shared preferences.
 */
package com.galmetra.android.defaults.dis.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.CircleDetailAdapter;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.util.CommonUtils;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.defaults.dis.view.DisRedPacketSuccessDialog;
import com.galmetra.android.defaults.dis.view.FullyLinearLayoutManager;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;
import com.galmetra.android.defaults.dis.view.TbcSwipeRefreshLayout;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: DisWorkCircleDetailActivity.java
 * @Description: 同事圈详情
 */

public class DisWorkCircleDetailActivity extends BaseAppCompatActivity implements DisCircleContract.View<WorkmateCircleItem> {

    protected static final String TAG = "DisWorkCircleActivity";

    private TbcRecyclerView recyclerView;

    private TbcSwipeRefreshLayout swipeRefreshLayout; //刷新请求
    private ImageView closeBtn;                     //关闭按钮

    /**
     * Pixel height of the selected post's view, measured when the input opens and used by
     * getListviewOffset.
     */
    private int selectCircleItemH;
    /**
     * Distance from the bottom of the comment being replied to down to the bottom of its post; it
     * only counts for REPLY configs.
     */
    private int selectCommentItemOffset;
    /**
     * A null value means the next comment goes to the post itself; the send handler then builds a
     * default PUBLIC config.
     */
    private CommentConfig commentConfig; // 评论信息配置
    private LinearLayoutManager layoutManager;
    private TbcSwipeRefreshLayout.OnRefreshListener refreshListener;

    private CircleDetailAdapter circleAdapter;

    /**
     * Reused on each refresh; its rows are always the single-post list.
     */
    Page<WorkmateCircleItem> page = new Page<WorkmateCircleItem>();

    private LinearLayout bodyLayout;
    private TextView sendIv;

    private CirclePresenter<WorkmateCircleItem> presenter;
    private Context mContext;

    //区分从哪里跳转过来的标识
    private String from = "";

    private EditText editText;
    private LinearLayout edittextbody;//整个评论输入区域
    private int currentKeyboardH;//键盘的高度
    private int screenHeight;//屏幕高度
    private int editTextBodyHeight;//输入框的高度
    /**
     * True while the comment input is open; a touch on the list then closes the input instead of
     * reaching the list.
     */
    private boolean isShow;


    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dis_work_detail);
        // Created before initView because the adapter built there receives this presenter.
        presenter = new CirclePresenter<WorkmateCircleItem>(this);
        mContext = getApplicationContext();
        //接受上一个activity传过来的参数
        Intent intent = getIntent();
        from = intent.getStringExtra("FROM");
        WorkmateCircleItem workmateCircleItem = new WorkmateCircleItem();
        // The list holds exactly this one post; index 0 is the default comment target and the item
        // saved on exit.
        workmateCircleItem = (WorkmateCircleItem) intent.getSerializableExtra("workmateCircleItem");
        workmateCircleItems = new ArrayList<>();
        workmateCircleItems.add(workmateCircleItem);

        initView();

        initCloseBtn();
        // Runs after the first layout pass: it turns off the pull indicator and fires the refresh
        // listener by hand, so loading starts without a user pull.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(false);
                refreshListener.onRefresh();
            }
        });
    }

    /**
     * One-element list built in onCreate; it feeds both the refresh listener and loadDataForPage.
     */
    private List<WorkmateCircleItem> workmateCircleItems;

    /**
     * Counts layout passes that saw the keyboard shown; on the first of them the input is not
     * marked as open.
     */
    private int count = 0;

    @Override
    protected void onDestroy() {
        // Pauses Glide requests that initView resumed, and only on the main thread.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
        if (null != presenter) {
            presenter.recycle();
        }
        super.onDestroy();
    }

    private void initCloseBtn() {
        closeBtn = (ImageView) findViewById(R.id.return_btn);
        if (null != closeBtn) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null ID makes finishActivity save the current post as JSON rather than a
                    // deleted ID.
                    finishActivity(null);
                }
            });
        }
    }

    private void initView() {
        recyclerView = (TbcRecyclerView) findViewById(R.id.dis_recyler_detail);
        layoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = (TbcSwipeRefreshLayout) findViewById(R.id.ptr_layout);
        //获取更多的提示框占满屏幕，使之无法点击
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        refreshListener = new TbcSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh fetches nothing itself; it puts the held post into page and hands it to
                // the handler, which calls presenter.loadData on the next message.
                page.setRows(workmateCircleItems);
                Message msg = new Message();
                msg.obj = page;
                loadDateHandler.sendMessage(msg);
            }
        };

        bodyLayout = (LinearLayout) findViewById(R.id.dis_workmate_circle_detail);
        //触摸屏幕 消失输入框
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input is open, a touch closes it and returns true, so that touch does
                // not scroll or click the list.
                if (isShow) {
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                    return true;
                }
                return false;
            }
        });

        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).resumeRequests();
        }
        // Both overrides only call super, so scrolling adds no behaviour.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });


        // With the presenter attached, row actions such as like, comment and delete go straight to
        // it, and their results return through this activity's update2 methods.
        circleAdapter = new CircleDetailAdapter(this, from);
        circleAdapter.setCirclePresenter(presenter);

        recyclerView.setAdapter(circleAdapter);

        sendIv = (TextView) findViewById(R.id.sendIv);

        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.dis_workmate_circle_editView);
        editText.clearFocus();//失去焦点
        // Tapping anywhere in the input area gives the EditText focus.
        edittextbody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
        /*剩余字数提示*/
        send_max_text = (TextView) findViewById(R.id.send_max_text);
        editText.addTextChangedListener(new EditChangedListener());
        editText.setHint("写下你的想法吧...");

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在点击发送之前做一个判断，判断输入内容的长度与规定最大长度作比较
                final int charMaxNum = 140;
                // Characters left under the limit. For example, 150 typed characters give -10 and
                // open the dialog, while exactly 140 gives 0 and is allowed. The count uses the
                // untrimmed text.
                int length = charMaxNum - editText.getText().length();
                if (length >= 0) {
                    if (presenter != null) {
                        // Trimmed, so input made only of spaces counts as empty and is rejected.
                        String reply = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(reply)) {
                            Toast.makeText(DisWorkCircleDetailActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (commentConfig == null) {//默认评论动态本身
                            commentConfig = new CommentConfig();
                            commentConfig.messageId = workmateCircleItems.get(0).getMessageId();
                            commentConfig.circlePosition = 0;
                            commentConfig.commentType = CommentConfig.Type.PUBLIC;
                        }
                        /**-将评论配置、评论内容和说说id提交给后台*/
                        presenter.addMessageComment(commentConfig.messageId, commentConfig, DecodeUtils.encodeMessage(reply.toString()));
                    }
                    // Passing the same config keeps it set after sending; only the layout
                    // listener's keyboard-hidden branch resets it to null.
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                } else {//字数超限提示
                    new DisDeleteDialog(DisWorkCircleDetailActivity.this, "", null, "字数应该在" + charMaxNum + "字以内", ResourcesUtils.getString(R.string.ok)).show();
                }
            }
        });

        setViewTreeObserver();
    }

    private TextView send_max_text;//剩余字数提示

    /**
     * Handles only the Page messages sent by the refresh listener; msg.obj is cast without a
     * check.
     */
    private Handler loadDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Page<WorkmateCircleItem> page = (Page<WorkmateCircleItem>) msg.obj;
            presenter.loadData(page, true);
        }
    };

    /**
     * A non-empty ID (after a delete) is stored under one key. Otherwise the adapter's first item
     * is serialized with Gson under another key, so the adapter must hold at least one item by
     * then.
     */
    private void finishActivity(String circleItemId) {
        if (StringUtils.isNotEmpty(circleItemId)) {
            //记录下当前activity的信息，以便返回主界面进行刷新同事圈
            TbcSharedpreferences.save("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID", circleItemId);
        } else {
            TbcSharedpreferences.save("DIS_WORK_CIRCLE_DETAIL", new Gson().toJson(circleAdapter.getDatas().get(0)));
        }
        finish();
    }

    private void setViewTreeObserver() {
        bodyLayout = (LinearLayout) findViewById(R.id.dis_workmate_circle_detail);
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //	获取当前界面可视部分
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                //获取屏幕的高度
                int screenH = bodyLayout.getRootView().getHeight();
                //统一以状态栏高度作为可视区域的顶部
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                //获取键盘高度
                int keyboardH = screenH - (r.bottom - r.top);

                // Example: screenH 1920 and statusBarH 60. With no keyboard, r.bottom 1920 gives
                // keyboardH 60. With a keyboard, r.bottom 1100 gives 1920 - 1040 = 880.
                LogUtil.debug("DisWorkCircleActivity", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {
                    //有变化时才处理，否则会陷入死循环
                    return;
                }

                // These three values are stored for getListviewOffset, which positions the list
                // relative to the keyboard and the input box.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = edittextbody.getHeight();

                // Without a keyboard the difference is still about the status bar height (60 in
                // the example), so anything under 150 px counts as hidden. Passing null also
                // clears commentConfig.
                if (keyboardH < 150) {//说明键盘是隐藏状态
                    //	隐藏评论框
                    updateEditTextBodyVisible(View.GONE, null);
                    editText.clearFocus();
                    isShow = false;
                    return;
                } else {//键盘是显示状态//软件盘弹起后所占用的高度
                    if (count == 0) {//此处处理当碰到从下面键盘未弹起 然后第一次键盘收起时候的处理
                        isShow = false;
                    } else {
                        editText.requestFocus();
                        isShow = true;
                    }
                }
                // Only reached on the keyboard-shown path, because the hidden path returns early.
                count++;
                if (layoutManager != null && commentConfig != null) {
                    //将列表定位到指定位置
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));

                }
            }
        });
    }

    /**
     * 获取状况栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; if it is missing the result stays
        // 0, and the layout listener then treats 0 as the visible top.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void update2loadData(boolean loadAdd, Page<WorkmateCircleItem> workmateCircleItemPage) {
        List<WorkmateCircleItem> datas = workmateCircleItemPage.getRows();
        if (datas != null && datas.size() != 0) {
            for (WorkmateCircleItem workmateCircleItem : datas) {
                LogUtil.debug("workmateCircleItem", workmateCircleItem.toString());
            }
        }
        // Replaces the adapter data with the page rows; loadAdd is not read.
        circleAdapter.setDatas(datas);
        circleAdapter.notifyDataSetChanged();


        //隐藏滚动翻页的提示
        recyclerView.removeMoreListener();
        recyclerView.hideMoreProgress();
    }

    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        // The incoming page is ignored; a new page holding only the held post is returned.
        Page<WorkmateCircleItem> page1 = new Page<>();
        page1.setRows(workmateCircleItems);
        return page1;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {

    }

    @Override
    public void update2DeleteCircle(String circleID) {
        // A deleted post ends the screen, and finishActivity stores its ID.
        finishActivity(circleID);
    }

    @Override
    public void update2AddFavorite(int position) {
        // Marks the post as liked and appends an entry carrying only the current user's nick name,
        // creating the agree list if it is null.
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas().get(position);
        workmateCircleItem.setMyAgree(true);
        ColleagueComment receiveColleagueAgreeInfoMobile = new ColleagueComment();
        receiveColleagueAgreeInfoMobile.setNickName(MainApplication.getUserInfo().getNickName());

        List<ColleagueComment> colleagueCommentList;
        if (workmateCircleItem.getImColleagueAgreeList() == null) {
            colleagueCommentList = new ArrayList<ColleagueComment>();
        } else {
            colleagueCommentList = workmateCircleItem.getImColleagueAgreeList();
        }
        colleagueCommentList.add(receiveColleagueAgreeInfoMobile);
        workmateCircleItem.setImColleagueAgreeList(colleagueCommentList);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int position, String nickName) {
        // Removes the first agree entry whose nick name matches; nickName must be non-null and the
        // agree list must exist.
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas().get(position);
        List<ColleagueComment> colleagueCommentList = workmateCircleItem.getImColleagueAgreeList();
        // The liked flag is cleared even when no entry matches.
        workmateCircleItem.setMyAgree(false);
        for (int i = 0; i < colleagueCommentList.size(); i++) {
            if (nickName.equals(colleagueCommentList.get(i).getNickName())) {
                colleagueCommentList.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddComment(int circlePosition, ColleagueComment receiveColleagueImCommentInfo) {
        // A null comment leaves the list untouched, but the input is still cleared below.
        if (receiveColleagueImCommentInfo != null) {
            LogUtil.debug("addItem", circlePosition + receiveColleagueImCommentInfo.toString());
            WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas().get(circlePosition);
            List<ColleagueComment> colleagueCommentList;
            if (workmateCircleItem.getImColleagueCommentList() == null) {
                colleagueCommentList = new ArrayList<ColleagueComment>();
            } else {
                colleagueCommentList = workmateCircleItem.getImColleagueCommentList();
            }
            colleagueCommentList.add(receiveColleagueImCommentInfo);
            workmateCircleItem.setImColleagueCommentList(colleagueCommentList);
            circleAdapter.notifyDataSetChanged();
        }
        editText.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Removes only the first comment with a matching ID and returns at once, so the index
        // shift after remove does not matter; commentId and the comment list must be non-null.
        WorkmateCircleItem workmateCircleItem = circleAdapter.getDatas().get(circlePosition);
        List<ColleagueComment> colleagueCommentList = workmateCircleItem.getImColleagueCommentList();
        for (int i = 0; i < colleagueCommentList.size(); i++) {
            if (commentId.equals(colleagueCommentList.get(i).getCommentId())) {
                colleagueCommentList.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2MessageUserDetail(UserInfo user) {

    }

    @Override
    public void updateUnRead(ColleagueComment colleagueComment) {
        if(null != colleagueComment){
            // Copies the face URL and count into the adapter's public fields, then redraws.
            circleAdapter.faceUrl = colleagueComment.getFaceUrl();
            circleAdapter.count = colleagueComment.getCount();
            circleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes the send button background and shows the characters-left counter as the text
     * changes.
     */
    class EditChangedListener implements TextWatcher {

        private CharSequence temp;//监听前的文本
        /**
         * The same 140 limit as the send handler; change both together.
         */
        private final int charMaxNum = 140;


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }


        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {

            if (temp.length() > 0) {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
            } else {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }

            // Over the limit the counter shows a negative number in one colour (145 characters
            // show -5). At exactly 140 it shows 0 in another colour. Below that it is hidden.
            if (temp.length() > charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                send_max_text.setText(String.valueOf(charMaxNum - s.length()));
                send_max_text.setTextColor(getResources().getColor(R.color.color_FD3259));
            } else if (temp.length() == charMaxNum) {
                send_max_text.setVisibility(View.VISIBLE);
                send_max_text.setText(String.valueOf(charMaxNum - s.length()));
                send_max_text.setTextColor(getResources().getColor(R.color.praise_item));
            } else {
                send_max_text.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press the current post is saved as JSON before the key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finishActivity(null);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void gotoElsDetail(ElsCourseInfo elsInfo) {
        // Opens the course detail screen with the course info under the "courseinfo" extra.
        Intent intent = new Intent(this, ElsDetailNewActivity.class);
        intent.putExtra("courseinfo", elsInfo);
        startActivity(intent);
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stores the config, where null clears it, and measures item heights now, before the
        // keyboard's layout pass reads them in the listener.
        this.commentConfig = commentConfig;
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            if (editText.getText().length() > 0) {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit_text_in));
            } else {
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }
            // The VISIBLE branch reads commentType, so a non-null config is required. REPLY puts
            // the replied-to user's nick name in the hint.
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                editText.setHint("回复" + commentConfig.replyUser.getNickName() + ":");
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            } else if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
                editText.setHint("写下你的想法吧...");
                sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            }
            isShow = true;
            // Showing the keyboard triggers the layout pass that scrolls the list into place.
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            isShow = false;
            // Closing always restores the default hint, so a reply target does not show on the
            // next open.
            editText.setHint("写下你的想法吧...");
            editText.clearFocus();
            sendIv.setBackgroundDrawable(getResources().getDrawable(R.drawable.dis_shape_edit));
            CommonUtils.hideSoftInput(editText.getContext(), editText);

        }
    }


    @Override
    public void updateReward(int persons, int tipAmount, int index) {
        // Shows the success dialog. On the first reward, persons and amount are set. Later rewards
        // add tipAmount to the stored total, for example 500 + 200 = 700.
        WorkmateCircleItem item = circleAdapter.getDatas().get(index);
        new DisRedPacketSuccessDialog(this).show();
        if (null == item.getPersons()) {
            item.setPersons(persons);
            item.setTipAmount((long) tipAmount);
        } else {
            item.setPersons(item.getPersons());
            item.setTipAmount(item.getTipAmount() + tipAmount);
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateBackgroundBg(String circleBgUrl) {

        // A static field, so the background URL is shared by every CircleDetailAdapter instance.
        CircleDetailAdapter.circleBgUrl = circleBgUrl;
        circleAdapter.notifyDataSetChanged();

    }

    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //如果是回复评论，需要再加上某条评论的高度
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        LogUtil.debug("DisWorkCircleActivity", "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;
        // getChildAt indexes the child views currently attached to the layout manager; with the
        // single post shown, index 0 is its view.
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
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

    @Override
    protected void onResume() {
        // Only calls the superclass.
        super.onResume();
    }

}
