/*
 * Shows one author's work-circle posts as a paged history list and handles the image flows started
 * from this screen. onCreate reads the author id from the intent, builds the views and posts a
 * first refresh. Refresh and load-more each run loadDataForPage on a new thread, which calls the
 * discover service synchronously and sends the page to loadHistoryDateHandler on the main thread.
 * The handler passes the page to CirclePresenter.loadData, and the View callback update2loadData
 * replaces or appends adapter rows and sets or removes the load-more listener. onActivityResult
 * routes camera, album and crop results, shares path lists through static fields, and ends by
 * uploading a cropped background.
 */
package com.galmetra.android.defaults.dis.ui;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.adapter.CircleAdapter;
import com.galmetra.android.defaults.dis.adapter.CircleHistoryAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.api.OnMoreListener;
import com.galmetra.android.defaults.dis.constants.DisConstants;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.dis.view.DisCircleContract;
import com.galmetra.android.defaults.dis.view.DisHistoryDialog;
import com.galmetra.android.defaults.dis.view.DivItemDecoration;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;
import com.galmetra.android.defaults.dis.view.TbcSwipeRefreshLayout;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 工作圈历史定位和更改封面
 */
public class DisWorkCircleHistoryActivity extends BaseAppCompatActivity implements DisCircleContract.View<WorkmateCircleItem> {
    /**
     * Static, so these lists outlive any single activity instance. cameraPicList only grows here:
     * it gets the captured background path on each BACK_CAMERA_REQUEST_CODE result, and it is
     * copied into cameraImgPathList on each CAMERA_REQUEST_CODE result.
     */
    public static List<String> cameraPicList = new ArrayList<>();
    //本地相机拍照
    public static ArrayList<String> cameraImgPathList = new ArrayList<>();

    //本地相册选择相片
    public static ArrayList<String> photoImgPathList = new ArrayList<>();

    //网格列表
    public static ArrayList<String> gridImgPathList = new ArrayList<>();
    //相机拍照
    public static final int CAMERA_REQUESTPERMISSIONCODE = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
    /**
     * Id of the user whose history is shown, read from the "createBy" extra. It must be non-null
     * because initView calls equals on it, and every page request uses it as the filter.
     */
    public String createBy;
    private String nickName;
    private TbcRecyclerView history_recycle;
    private ImageView tbcDrawableTextView;
    private TbcSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private CircleHistoryAdapter circleHistoryAdapter;
    private CirclePresenter<WorkmateCircleItem> presenter;
    /**
     * A single paging cursor shared by refresh and load-more. getPage changes it from worker
     * threads, and the handler steps it back when a load-more fails.
     */
    private Page<WorkmateCircleItem> workPages;
    private TbcSwipeRefreshLayout.OnRefreshListener refreshListener;
    private Context mContext;
    private TextView dis_history_year;
    private ImageView dis_work_history_edit;
    private ImageView editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_work_circle_history);
        mContext = getApplicationContext();
        presenter = new CirclePresenter<>(this);
        Intent intent = getIntent();
        createBy = intent.getStringExtra("createBy");
        nickName = intent.getStringExtra("name");
        initView();
        // Posting delays the first load until the swipe view is attached. refreshListener is
        // created in initView, so initView must run before this runnable does.
        history_recycle.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                history_recycle.setRefreshing(false);
                refreshListener.onRefresh();
            }
        });
        //初始化导航条的关闭按钮
        initCloseBtn();
    }

    private void initView() {
        final DisHistoryDialog disHistoryDialog = new DisHistoryDialog(this);
        history_recycle = (TbcRecyclerView) findViewById(R.id.dis_history_recycle);
        dis_history_year = (TextView) findViewById(R.id.dis_history_year);
        dis_work_history_edit = (ImageView) findViewById(R.id.dis_work_history_edit);
        //判断是否是自己发的圈子是显示编辑 否则不显示编辑
        String userId = MainApplication.getUserInfo().getUserId();
        // The edit menu is shown only when the viewed author is the logged-in user.
        if (!createBy.equals(userId)) {
            dis_work_history_edit.setVisibility(View.GONE);
        } else {
            dis_work_history_edit.setVisibility(View.VISIBLE);
        }
        // The dialog's button listeners are set again each time it opens, and every button
        // dismisses the dialog after its action.
        dis_work_history_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disHistoryDialog.show();

                disHistoryDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disHistoryDialog.dismiss();
                    }
                });
                disHistoryDialog.examineTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //审核
                        CC.obtainBuilder("biz_community")
                                .setActionName("community_intent_verify_activity")
                                .setContext(DisWorkCircleHistoryActivity.this)
                                .build().call();
                        disHistoryDialog.dismiss();
                    }
                });
                disHistoryDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除
                        CC.obtainBuilder("biz_community")
                                .setActionName("community_intent_self_feed_activity")
                                .addParam("ActivityName", "historyActivity")
                                .setContext(DisWorkCircleHistoryActivity.this)
                                .build().call();
                        disHistoryDialog.dismiss();
                    }
                });
            }
        });
        tbcDrawableTextView = (ImageView) findViewById(R.id.return_btn);
        swipeRefreshLayout = (TbcSwipeRefreshLayout) findViewById(R.id.ptr_layout);

        //不允许下拉刷新
        swipeRefreshLayout.setEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        history_recycle.setLayoutManager(layoutManager);
        history_recycle.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the list's full width.
        ViewGroup.LayoutParams layoutParams = history_recycle.getMoreProgressView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each refresh resets the cursor to page 1 through getPage(true) and fetches on a new
        // thread, because loadDataForPage blocks on the network. what=1 tells the handler the
        // result is a refresh.
        refreshListener = new TbcSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.obj = loadDataForPage(getPage(true));
                        message.what = 1;
                        loadHistoryDateHandler.sendMessage(message);
                    }
                }.start();
            }
        };
        // Glide's resumeRequests is only called when Glide's Util confirms the main thread.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).resumeRequests();
        }
        history_recycle.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int layoutPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The year bar appears once the first row has scrolled off. Its text comes from
                // the adapter's static history_time_year with 年 appended, so a stored year Y shows
                // as "Y年".
                if (layoutPosition > 0) {
                    dis_history_year.setVisibility(View.VISIBLE);
                    dis_history_year.setText(CircleHistoryAdapter.history_time_year + "年");
                } else {
                    dis_history_year.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (Util.isOnMainThread()) {
                    Glide.with(getApplicationContext()).resumeRequests();
                }
            }
        });
        circleHistoryAdapter = new CircleHistoryAdapter(this);
        circleHistoryAdapter.setCirclePresenter(presenter);
        // The adapter gets the author id, not the logged-in user's id.
        circleHistoryAdapter.setUserId(createBy);
        history_recycle.setAdapter(circleHistoryAdapter);
    }

    /**
     * The close button only finishes the activity. It is not wired if the view was not found.
     */
    private void initCloseBtn() {
        if (null != tbcDrawableTextView) {
            tbcDrawableTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DisWorkCircleHistoryActivity.this.finish();
                }
            });
        }
    }

    private int count = 0;

    /**
     * Created with the activity, so the view and presenter calls below run on the main thread even
     * though the fetch did not. what=1 maps to a refresh and what=0 to a load-more; any other
     * value is treated as a load-more.
     */
    private Handler loadHistoryDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            boolean isRefresh = false;
            if (msg.what == 1) {
                isRefresh = TYPE_PULLREFRESH;
            } else if (msg.what == 0) {
                isRefresh = TYPE_UPLOADREFRESH;
            }
            Page page = (Page<WorkmateCircleItem>) msg.obj;
            // A null page means the request threw, had no body or returned a non-success code. For
            // a load-more the cursor is stepped back: if page 3 failed it returns to 2, and the
            // next getPage(false) asks for 3 again. Both spinners are stopped in either case.
            if (page == null) {
                if (!isRefresh && workPages != null) {
                    workPages.setPageNo(workPages.getPageNo() - 1);
                }
                history_recycle.setRefreshing(false);
                history_recycle.hideMoreProgress();
                return;
            }
            presenter.loadData(page, isRefresh);
        }
    };

    /**
     * The values stored in isRefresh: true replaces the list and false appends to it.
     */
    private static final boolean TYPE_PULLREFRESH = true;
    private static final boolean TYPE_UPLOADREFRESH = false;

    /**
     * This callback and the other empty View callbacks below mean those presenter updates change
     * nothing on this screen.
     */
    @Override
    public void gotoElsDetail(ElsCourseInfo infoByResCodeAndCatCode) {

    }

    @Override
    public void update2DeleteCircle(String circleId) {
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
    }

    @Override
    public void update2AddComment(int circlePosition, ColleagueComment newItem) {
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {

    }

    @Override
    public void updateUnRead(ColleagueComment msg) {

    }

    @Override
    public void updateReward(int circlePosition, int rewardCount, int isReward) {

    }

    /**
     * Besides redrawing the adapter, the new URL is written to the static
     * CircleAdapter.circleBgUrl and to the cached user info, so later reads of either get it.
     */
    @Override
    public void updateBackgroundBg(String circleBgUrl) {
        //显示圈子背景图
        CircleAdapter.circleBgUrl = circleBgUrl;
        //重新缓存圈子背景图
        MainApplication.getUserInfo().setCustomClgBgUrl(circleBgUrl);
        circleHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2loadData(boolean isRefresh, Page<WorkmateCircleItem> result) {
        // result and its rows must be non-null here. Each row is logged at debug level.
        List<WorkmateCircleItem> datas = result.getRows();
        if (datas.size() != 0) {
            for (WorkmateCircleItem workmateCircleItem : datas) {
                LogUtil.debug("workmateCircleItem", workmateCircleItem.toString());
            }
        }
        // A refresh replaces the adapter list and stops the refresh spinner. A load-more appends
        // to the list the adapter already holds.
        if (isRefresh) {
            history_recycle.setRefreshing(false);
            circleHistoryAdapter.setDatas(datas);
        } else {
            circleHistoryAdapter.getDatas().addAll(datas);
        }
        circleHistoryAdapter.notifyDataSetChanged();
        // While the server reports more pages, the more-listener with threshold 1 starts a thread
        // that fetches getPage(false) and posts it with what=0. The listener is set again after
        // each page arrives.
        if (result.isHasNext()) {
            history_recycle.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int loadmoreItemsCount, int maxLastVisiblePosition, int currentOverallItemCount) {
                    new Thread() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.obj = loadDataForPage(getPage(false));
                            message.what = 0;
                            loadHistoryDateHandler.sendMessage(message);
                        }
                    }.start();
                }
            }, 1);
        } else {
            //移除滑动事件
            history_recycle.removeMoreListener();
            //隐藏加载标识界面
            history_recycle.hideMoreProgress();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMessage(AppErrorInfo error) {

    }

    @Override
    public void update2MessageUserDetail(UserInfo userInfo) {
        // The author's user info goes to the adapter, and all rows are redrawn.
        circleHistoryAdapter.setUserInfo(userInfo);
        circleHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the cursor on first use with page size 20. It then sets page 1 for a pull refresh,
     * or otherwise advances the page by one (for example, 2 becomes 3). The same object is
     * returned and changed each time.
     */
    public Page<WorkmateCircleItem> getPage(boolean isPullRefresh){
        if (workPages == null) {
            workPages = new Page<>();
            workPages.setPageSize(20);
        }
        if (isPullRefresh) {
            workPages.setPageNo(1);
        } else {
            workPages.setPageNo(workPages.getPageNo() + 1);
        }
        return workPages;
    }

    @Override
    public Page<WorkmateCircleItem> loadDataForPage(Page<WorkmateCircleItem> page) {
        Page<WorkmateCircleItem> result = null;
        WorkmateCircleItem workmateCircleItem = new WorkmateCircleItem();
        workmateCircleItem.setCreateBy(createBy);
        workmateCircleItem.setShowOtherInfo(false);
        page.setPageSize(10);
        page.setRows(null);
        page.setSortName(null);
        try {

            Call<ResponseModel<Page<WorkmateCircleItem>>> call = ServiceManager.getCallService(DiscoverService.class).searchUserMessagePage(workmateCircleItem, page);
            // execute runs the request on the calling thread. A null body leaves result null, and
            // so does any exception, which is logged.
            ResponseModel<Page<WorkmateCircleItem>> response = call.execute().body();
            if (response != null) {
                // Code 1001 gives an empty result unless it has at least one row. Any other code
                // is logged with its message and gives null.
                if (response.getCode() == AppErrorCode.SUCCESS) {
                    // Because an empty Page rather than null comes back on success with no rows,
                    // the handler still passes it to the presenter instead of just stopping the
                    // spinners.
                    result = new Page<>();
                    Page<WorkmateCircleItem> responseResult = response.getResult();
                    if (responseResult != null) {
                        if (responseResult.getRows() != null && responseResult.getRows().size() > 0) {
                            result = responseResult;
                        }
                    }
                } else {
                    LogUtil.debug("获取个人分页失败：searchUserMessagePage", response.getMsg());
                }
            }
        } catch (Exception e) {
            LogUtil.error("获取个人分页失败：searchUserMessagePage", e);
        }
        return result;
    }

    /**
     * Passes the cropped image path to the presenter to upload as the circle background.
     */
    private void uploadCustomBg(String modifyPortrait) {
        presenter.upBackGroundImg(modifyPortrait);
    }


    //刷新列表数据
    private void refreshList() {
        //重新刷新cameraImgPathList photoImgPathList列表
        if (ListUtil.isEmptyList(gridImgPathList)) {
            //如果网格列表为空 则所有从相册或点击拍照添加项都失效
            clearList();
        } else {
            // Keeps only the camera and album paths still present in the grid, in grid order. For
            // grid [a,b], camera [b,c] and album [a], camera becomes [b] and album stays [a]. A
            // grid path listed twice is kept twice.
            ArrayList<String> resetCameraImgPathList = new ArrayList<>();
            ArrayList<String> resetPhotoImgPathList = new ArrayList<>();
            for (int index = 0; index < gridImgPathList.size(); index++) {
                for (String cameraImgPath : cameraImgPathList) {
                    if (gridImgPathList.get(index).equals(cameraImgPath)) {
                        resetCameraImgPathList.add(cameraImgPath);
                    }
                }

                for (String photoImgPath : photoImgPathList) {
                    if (gridImgPathList.get(index).equals(photoImgPath)) {
                        resetPhotoImgPathList.add(photoImgPath);
                    }
                }
            }
            // The static fields are replaced with new lists rather than changed in place, so
            // anything still holding the old lists keeps their old contents.
            cameraImgPathList = resetCameraImgPathList;
            photoImgPathList = resetPhotoImgPathList;
        }
    }

    //清空列表
    private void clearList() {
        // Clears the shared static lists in place, so every holder of these same list objects sees
        // them empty.
        cameraImgPathList.clear();
        photoImgPathList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<WorkmateCircleItem> datas = circleHistoryAdapter.getDatas();
        // A circle id stored under this key marks a post to drop when the screen comes back. The
        // empty default leaves the list unchanged.
        String circle_id = TbcSharedpreferences.get("DIS_WORK_CIRCLE_DETAIL_CIRCLE_ID", "");
        if (StringUtils.isNotEmpty(circle_id)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).hasMsgId(circle_id)) {
                    datas.remove(i);
                }
            }
        }
        circleHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result. The send screen gets a fresh copy of every path collected in
        // cameraPicList, and any album selection is cleared so that only one source is sent.
        if (requestCode == DisConstants.CAMERA_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            cameraImgPathList = new ArrayList<>();
            cameraImgPathList.addAll(cameraPicList);


            if (ListUtil.isNotEmptyList(photoImgPathList)) {
                photoImgPathList.clear();
            }
            Intent intentColleagueSend = new Intent(this, DisColleagueSendActivity.class);
            intentColleagueSend.putStringArrayListExtra("camera_img_path_list", cameraImgPathList);
            startActivity(intentColleagueSend);
        } else if (requestCode == DisConstants.IMAGE_REQUEST_CODE && data != null) {
            //从相册选取照片
            ArrayList<String> photoImgPathList = data.getStringArrayListExtra("photo_img_path_list");
            // This local photoImgPathList shadows the static field. A null or empty extra becomes
            // an empty list before it is copied into the static one.
            if (ListUtil.isEmptyList(photoImgPathList)) {
                photoImgPathList = new ArrayList<>();
            }
            // Camera paths are cleared so the send screen receives album paths only.
            if (ListUtil.isNotEmptyList(cameraImgPathList)) {
                cameraImgPathList.clear();
            }
            DisWorkCircleHistoryActivity.photoImgPathList = new ArrayList<>();
            DisWorkCircleHistoryActivity.photoImgPathList.addAll(photoImgPathList);

            Intent intentColleagueSend = new Intent(this, DisColleagueSendActivity.class);
            intentColleagueSend.putStringArrayListExtra("PHOTO_IMG_PATH_LIST", DisWorkCircleHistoryActivity.photoImgPathList);
            startActivity(intentColleagueSend);
        } else if (requestCode == 16 && data != null) {
            //每次回到DisColleagueSendActivity界面，重新接收该集合
            gridImgPathList = data.getStringArrayListExtra("grid_img_path_list");
            // The grid list returned from the send screen becomes the reference that refreshList
            // uses to prune the camera and album lists.
            refreshList();
        } else if (requestCode == DisConstants.BACK_CAMERA_REQUEST_CODE && resultCode != RESULT_CANCELED) {
            //拍照返回直接进入裁剪
            cameraPicList.add(CircleHistoryAdapter.circleHistoryBgUrl);
            // The captured file path comes from the adapter's static circleHistoryBgUrl and is
            // recorded in cameraPicList before cropping starts.
            DiscoverUtil discoverUtil = new DiscoverUtil();
            discoverUtil.openCropActivity(DisWorkCircleHistoryActivity.this, CircleHistoryAdapter.circleHistoryBgUrl);
        } else if (requestCode == DisConstants.BACK_SYSTEM_ALBUM && resultCode != RESULT_CANCELED) {

            if (data != null) {
                // Album picks go through DiscoverUtil to the crop screen. A null intent is
                // ignored.
                DiscoverUtil discoverUtil = new DiscoverUtil();
                discoverUtil.systemAlbumJumpToCropActivity(DisWorkCircleHistoryActivity.this, data);
            }
        } else if (requestCode == DisConstants.CROP_IMG && data != null) {
            //背景图裁剪完成后的结果回调
            Bundle bundle = data.getExtras();
            //表示系统相册选择后的返回值
            String modifyPortrait = bundle.getString("MODIFY_PORTRAIT");
            // Only a crop result with no RETURN_TYPE and a MODIFY_PORTRAIT path is uploaded; any
            // other crop result is dropped.
            String returnType = bundle.getString("RETURN_TYPE");
            if (returnType == null) {//从相册中选择
                if (modifyPortrait != null) {
                    uploadCustomBg(modifyPortrait);
                }
            }
        }
    }
}
