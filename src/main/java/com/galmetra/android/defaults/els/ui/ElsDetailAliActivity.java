/*
 * Plays the videos of a chapter-based course and keeps the server's study record in step with
 * playback. initData asks the presenter for course info, and the results come back through the
 * view callbacks. showAliChapterList stores the chapters and requests study records.
 * showStudyRecordList then picks the resource and derives the drag and speed permissions; for a
 * video it requests a play auth, which showVideoPlayAuth hands to the player, and other resource
 * types open a web page. Progress is reported through the presenter by a one-minute repeating
 * task, the completion and countdown listeners, and destroyPlayer, all reading the resource,
 * chapter and record fields set along that chain.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidAuth;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.alivc.utils.FixedToastUtils;
import com.galmetra.android.defaults.alivc.view.tipsview.ErrorInfo;
import com.galmetra.android.defaults.alivc.widget.AliyunVodPlayerView;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.els.adapter.ElsAliChapterListAdapter;
import com.galmetra.android.defaults.els.domain.AliChapterInfo;
import com.galmetra.android.defaults.els.domain.AliVideoInfo;
import com.galmetra.android.defaults.els.domain.AliplayAuthInfo;
import com.galmetra.android.defaults.els.domain.AliplayRecordInfo;
import com.galmetra.android.defaults.els.presenter.ElsDetailAliPresenter;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.els.view.ElsDetailAliView;
import com.galmetra.android.defaults.els.widget.CustomExpandableListView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.constant.WebBizConstant;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.galmetra.lib.base.utils.WebUrlUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ElsDetailAliActivity extends BaseMVPActivity<ElsDetailAliPresenter>
        implements ElsDetailAliView {

    @BindView(R.id.els_detail_alivcplayer)
    AliyunVodPlayerView mAliyunVodPlayerView;

    @BindView(R.id.els_detail_alivc_list)
    CustomExpandableListView mElsDetailAlivcList;

    @BindView(R.id.els_detail_course_cover_img)
    ImageView mElsDetailCourseCoverImg;

    @BindView(R.id.els_detail_cover_back)
    ImageView mElsDetailCoverBack;

    @BindView(R.id.els_detail_cover_rl)
    RelativeLayout mElsDetailCoverRl;

    private List<AliplayRecordInfo> mAliplayRecordInfos;

    private ErrorInfo currentError = ErrorInfo.Normal; //当前错误状态

    private long currentStudyTime; // 当前页面累计学时
    private int currentVideoPosition = 0; // 当前播放视频在其所属课程中的索引
    private int currentSelectGroupPosition = 0; // 当前所选视频所属课程的组索引
    private boolean isPlayFinish = false; // 当前视频是否播放完毕
    private String providerCorpCode = null; // 当前课程的数据源名字
    private String sourceId = null; // 当前课程id
    private String courseId = null; // 课程id，用于打开富媒体资源详情
    private boolean allowHighSpeed = false; // 正在播放的视频高速设置
    private boolean allowDrag = false; // 正在播放的视频拖动设置
    /**
     * isShow and alert together let the course-changed notice in showStudyRecordList appear at
     * most once per activity instance.
     */
    private boolean isShow = false; // toast使能
    private boolean alert = false; // toast使能
    private String resourceId = null; //当前视频id
    private String resourceType = null; // 当前视频的类型
    private String resourceName = null; // 当前视频的名称
    private String resourceRelId = null; // 当前视频在线视频id
    private String recordId = null; //服务端答应的record id
    private String coverPath = null; //课程封面
    private boolean isVideoplay = false; //在线视频
    private String chapterId = null;//当前视频所属课程
    /**
     * Start offset passed to setAuthInfo; the countdown listener overwrites it with the time it
     * reports.
     */
    private Integer currentPosition = -1; //当前播放位置
    /**
     * Set to 90% of the auth duration; destroyPlayer writes a close record only while this is
     * positive, that is, after a play auth has arrived.
     */
    private Integer timeToFinish = 0; //倒计时结束时间（主要是为了写入最后一次actionRecord）
    /**
     * While false, a non-video resource only shows the cover. Once true, showStudyRecordList opens
     * the web page for it.
     */
    private boolean isFirst = false; //第一次轮询不刷新数据，UI只显示默认课程首个视频的onResume播放
    /**
     * Set true when a play auth arrives and cleared by changeStudyStatus, so one auth marks the
     * item studied at most once.
     */
    private boolean needUpdata = false; //更新前检测
    /**
     * postDelayed takes milliseconds, so the period is 60000 ms.
     */
    private int delayMills = 60 * 1000;//轮询周期

    private List<AliChapterInfo> mAliChapterInfos;
    private ElsAliChapterListAdapter mElsAliChapterListAdapter;


    @Override
    protected ElsDetailAliPresenter initPresenter() {
        return new ElsDetailAliPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCommonUtil.addWindowFlagSecure(getWindow(),"up_my_course");
        setContentView(R.layout.els_detail_ali_activity);
        // Starts as an empty list so the click handler and showStudyRecordList never see null
        // before chapters arrive.
        mAliChapterInfos = new ArrayList<>();
        // The player is configured before initData starts the requests, so the callbacks find it
        // ready.
        initAliyunPlayerView();
        initData();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
        // The task reposts itself on every run, so it fires every delayMills. It reports progress
        // only while playing, with force false.
        mAliyunVodPlayerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAliyunVodPlayerView.isPlaying()) {
                    updateCourseRecord(false);
                }
                mAliyunVodPlayerView.postDelayed(this, delayMills);
            }
        }, delayMills);
    }

    private void initData(){
        Intent intent = this.getIntent();
        providerCorpCode = intent.getStringExtra("providerCorpcode");
        courseId = intent.getStringExtra("courseId");
        sourceId = intent.getStringExtra("SourceId");
        coverPath = intent.getStringExtra("courseCover");
        mPresenter.getCourseInfo(sourceId, providerCorpCode);//获取课程信息
        // Closing from the cover goes through destroyPlayer, which writes a final record before
        // finishing.
        mElsDetailCoverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyPlayer();
            }
        });

        mElsAliChapterListAdapter = new ElsAliChapterListAdapter(this);
        mElsDetailAlivcList.setAdapter(mElsAliChapterListAdapter);
        mElsAliChapterListAdapter.setOnScoItemClickListener(new ElsAliChapterListAdapter.OnScoItemClickListener() {
            @Override
            public void onScoClick(AliVideoInfo videoInfo) {
                // Ignores rapid repeat taps and items that have no related online id.
                if (!TbcFastClickUtil.isFastDoubleClick() && videoInfo.getResourceRelId() != null) {
                    // Flushes the progress of the video being left before the selection changes.
                    if (isVideoplay) {
                        updateCourseRecord(true);
                    }
                    currentVideoPosition = mElsAliChapterListAdapter.getCurrentSelectChildPosition();
                    currentSelectGroupPosition = mElsAliChapterListAdapter.getCurrentSelectGroupPosition();
                    // The adapter reports -1 when nothing is selected; both indexes are clamped to
                    // 0 so the list lookup below stays in range.
                    currentVideoPosition = currentVideoPosition > -1 ? currentVideoPosition : 0;
                    currentSelectGroupPosition = currentSelectGroupPosition > -1 ? currentSelectGroupPosition : 0;
                    resourceId = videoInfo.getResourceId();
                    resourceType = videoInfo.getResourceType();
                    resourceRelId = videoInfo.getResourceRelId();
                    resourceName = videoInfo.getResourceName();
                    //获取chapterId
                    chapterId = mAliChapterInfos.get(currentSelectGroupPosition).getChapterId();
                    // resourceId is now set, so showStudyRecordList looks up this resource's
                    // record by id instead of choosing a default.
                    mPresenter.getStudyRecordList(courseId, sourceId, providerCorpCode);
                    //设置第一次轮询不刷新数据
                    isFirst=true;
                }
            }
        });
    }



    /**
     * 初始化播放器并设置监听器
     */
    private void initAliyunPlayerView() {

        //屏幕常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);

        //缓存
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        //缓存配置（未开启）：缓存路径、缓存时长、缓存大小
        mAliyunVodPlayerView.setPlayingCache(false, savePath, 60 * 60 /*时长, s */, 300 /*大小，MB*/);

        // 是否支持循环播放。true表示循环播放。false表示不循环播放。
        mAliyunVodPlayerView.setCirclePlay(false);

        //自动播放
        mAliyunVodPlayerView.setAutoPlay(true);

        //播放完成
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));

        //倒计时完成
        mAliyunVodPlayerView.setTimeToFinishListener(new MyTimeToFinishListener(this));

        //开始/暂停 监听
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));

        //弹出toast
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekShowToastListener(this));


    }

    /**
     * 拖动进度时弹出toast提示
     */
    private static class MySeekShowToastListener implements AliyunVodPlayerView.OnSeekShowToastListener {

        /**
         * Held weakly so the player does not keep a closed activity alive; the callback does
         * nothing once the activity is collected.
         */
        WeakReference<ElsDetailAliActivity> weakReference;

        MySeekShowToastListener(ElsDetailAliActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekShowToast() {
            ElsDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onShowToast();
            }
        }
    }

    /**
     * 播放按钮点击监听
     */
    static private class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {

        WeakReference<ElsDetailAliActivity> weakReference;

        MyPlayStateBtnClickListener(ElsDetailAliActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            ElsDetailAliActivity activity = weakReference.get();
            if (activity != null) {
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    /**
     * 倒计时完成监听，写入学习记录并刷新学习状态
     */
    private static class MyTimeToFinishListener implements AliyunVodPlayerView.OnTimeToFinishListener {

        private final WeakReference<ElsDetailAliActivity> weakReference;

        public MyTimeToFinishListener(ElsDetailAliActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void timeToFinish(int time) {
            ElsDetailAliActivity activity = weakReference.get();
            // Runs only while needUpdata is set, i.e. once per play auth. It stores the reported
            // time, forces a record update, then marks the item studied.
            if (activity != null &&activity.needUpdata) {
                activity.currentPosition = time;
                activity.updateCourseRecord(true);
                activity.changeStudyStatus();
            }
        }
    }

    //显示课程视频列表
    @Override
    public void showAliChapterList(List<AliChapterInfo> aliChapterInfos) {
        // A null or empty chapter list means there is nothing to play, so the screen shows a
        // message and closes.
        if (aliChapterInfos != null && aliChapterInfos.size() > 0) {
            mAliChapterInfos = aliChapterInfos;
            // Records are requested only after the chapters are stored, because
            // showStudyRecordList indexes into mAliChapterInfos.
            mPresenter.getStudyRecordList(courseId, sourceId,providerCorpCode);
        } else {
            FixedToastUtils.show(getApplicationContext(), "课程视频不存在");
            this.finish();
        }
    }

    //设置播放信息
    @Override
    public void showVideoPlayAuth(AliplayAuthInfo aliplayAuthInfo) {
        // The auth and video id go to the player together with the start position and the drag and
        // speed flags worked out in showStudyRecordList.
        VidAuth vidAuth = new VidAuth();
        vidAuth.setPlayAuth(aliplayAuthInfo.getPlayAuth());
        vidAuth.setVid(aliplayAuthInfo.getVideoId());
        mAliyunVodPlayerView.setAuthInfo(vidAuth, currentPosition, allowDrag, allowHighSpeed);
        // The cast truncates: a duration of 600 gives a threshold of 540.
        timeToFinish = (int) (aliplayAuthInfo.getDuration() * 0.9);
        needUpdata = true;
    }

    //更新课程播放记录
    private void updateCourseRecord(boolean force) {
        // Skips the update while the player has no duration yet. The duration is scaled by 0.0009
        // (0.9 × 0.001) and the position by 0.001, so a duration of 600000 sends 540 and a
        // position of 125000 sends 125.
        if(mAliyunVodPlayerView.getDuration() > 0){
            mPresenter.updateCourseRecord(force, recordId, sourceId, courseId, chapterId, resourceId, currentStudyTime, (int)(mAliyunVodPlayerView.getDuration() * 0.0009), (long)(mAliyunVodPlayerView.getCurrentPosition() * 0.001), providerCorpCode, resourceType, 0L);
        }
    }

    //展示章节小节比较
    @Override
    public void showStudyRecordList(List<AliplayRecordInfo> aliplayRecordInfos) {
        // The adapter receives chapters and records first; every group is then expanded so all
        // items are visible.
        mElsAliChapterListAdapter.updateRecordData(mAliChapterInfos,aliplayRecordInfos);
        if(mAliChapterInfos != null){
            for(int i =0; i< mAliChapterInfos.size();i++){
                mElsDetailAlivcList.expandGroup(i);
            }
        }
        // Reset here, then granted below by a finished record or by the chapter setting.
        allowDrag = false;
        // toast只提示一次
        if(aliplayRecordInfos != null && aliplayRecordInfos.size() > 0){
            // Only the first record's alert flag is checked.
            alert = aliplayRecordInfos.get(0).isAlert();
            if (!isShow && alert) {
                showToast("管理员调整了这门课程的内容，您的学习记录可能因此发生变化");//课程数据发生变化
                isShow = true;
            }

            //获取学习信息
            AliplayRecordInfo mRecordInfo = null;
            // With no current resource (first load), a record is chosen by ElsPlayUtil and mapped
            // to group and child positions. Otherwise the record is looked up by the current
            // resource id.
            if(resourceId == null){
                mRecordInfo = ElsPlayUtil.getRecordInfoByComfirmLearning(aliplayRecordInfos);
                //获取当前视频所属章节在列表中的位置
                currentSelectGroupPosition = ElsPlayUtil.getGroupPositionByChapterId(mRecordInfo,mAliChapterInfos);
                //获取当前视频在列表中的位置
                currentVideoPosition = ElsPlayUtil.getChildPositionByVideoId(mRecordInfo,mAliChapterInfos.get(currentSelectGroupPosition).getResourceDTOS());
            }else{
                mRecordInfo = ElsPlayUtil.getRecordInfoByVideoId(resourceId, aliplayRecordInfos);
            }

            if(mRecordInfo != null){
                // A confirmFinish of 1 means finished, and finished videos restart at 0. Otherwise
                // playback starts at the larger of the server and local positions.
                isPlayFinish = mRecordInfo.getConfirmFinish() != null && mRecordInfo.getConfirmFinish().compareTo(1)==0;
                //是否播放完毕 播放完毕seek到0 没有播放完播放进度比较取最大
                currentPosition = isPlayFinish ? 0 : getProgressCompareLocal(mRecordInfo.getResourceId(), (int)mRecordInfo.getCurrentPosition());
                recordId = mRecordInfo.getRecordId();
                resourceId = mRecordInfo.getResourceId();
                chapterId = mRecordInfo.getChapterId();

                // Resolves the list entry for the record's resource and chapter to get its related
                // id, type and name.
                AliVideoInfo videoInfo = ElsPlayUtil.getAliVideoInfoByVideoId(resourceId, chapterId, mAliChapterInfos);

                resourceRelId = videoInfo.getResourceRelId();
                resourceType = videoInfo.getResourceType();
                resourceName = videoInfo.getResourceName();
                //是否允许拖动
                allowDrag = mRecordInfo.getConfirmFinish() != null && mRecordInfo.getConfirmFinish().compareTo(1) == 0;
            }else{
                // No record for this resource: there is no record id to update, and playback
                // starts at 0.
                recordId = null;
                currentPosition = 0; // 播放进度
            }

        }else{
            // With no records at all, the resource at the current group and child positions is
            // used, which is 0,0 on first load.
            chapterId = mAliChapterInfos.get(currentSelectGroupPosition).getChapterId();
            resourceId = mAliChapterInfos.get(currentSelectGroupPosition).getResourceDTOS().get(currentVideoPosition).getResourceId();
            resourceRelId = mAliChapterInfos.get(currentSelectGroupPosition).getResourceDTOS().get(currentVideoPosition).getResourceRelId();
            resourceType = mAliChapterInfos.get(currentSelectGroupPosition).getResourceDTOS().get(currentVideoPosition).getResourceType();
            resourceName = mAliChapterInfos.get(currentSelectGroupPosition).getResourceDTOS().get(currentVideoPosition).getResourceName();
        }

        //是否允许拖动
        if(!allowDrag){
            // A chapter allowDrag of 1 grants dragging when the record did not.
            allowDrag = mAliChapterInfos.get(currentSelectGroupPosition).getAllowDrag() != null && mAliChapterInfos.get(currentSelectGroupPosition).getAllowDrag().intValue() == 1 ;
        }

        //是否允许高速设置
        allowHighSpeed = mAliChapterInfos.get(currentSelectGroupPosition).getAllowHighSpeed() != null && mAliChapterInfos.get(currentSelectGroupPosition).getAllowHighSpeed().intValue() == 1;

        // Highlights the chosen item so the list matches what is playing.
        mElsAliChapterListAdapter.setSelected(currentVideoPosition, currentSelectGroupPosition);
        mElsAliChapterListAdapter.notifyDataSetChanged();

        //是否是video   跳转其他类型资源
        if(resourceRelId != null && resourceType != null){
            // Video resources hide the cover and show the player. They then request a play auth,
            // and playback starts in showVideoPlayAuth.
            if(resourceType.contains("video")){
                mElsDetailCoverRl.setVisibility(View.GONE);
                mAliyunVodPlayerView.onResume();
                mAliyunVodPlayerView.setVisibility(View.VISIBLE);
                // 再次获取播放Auth
                mPresenter.getVideoPlayAuth(resourceRelId);//获取播放url
                isVideoplay = true;
            }
            else{
                // Other resource types show the course cover, with a placeholder while Glide loads
                // it or the default image if there is no cover path, and stop the player.
                mElsDetailCoverRl.setVisibility(View.VISIBLE);
                if(coverPath != null){
                    Glide.with(this).asBitmap().load(coverPath).apply(new RequestOptions().placeholder(R.drawable.els_course_cover_default_new)).into(mElsDetailCourseCoverImg);
                    mElsDetailCourseCoverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }else{
                    mElsDetailCourseCoverImg.setImageResource(R.drawable.els_course_cover_default_new);
                    mElsDetailCourseCoverImg.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                mAliyunVodPlayerView.setVisibility(View.GONE);
                mAliyunVodPlayerView.onStop();
                // On first load (isFirst false) only the cover is shown. A later tap sets isFirst
                // true before reloading records, so the web page opens.
                if(!isFirst){
                    isFirst = true;
                    return;
                }
                isVideoplay = false;
                jumpToWebview();
            }
        }else{
            FixedToastUtils.show(getApplicationContext(), "资源不存在");
        }

    }

    /**
     * Key = prefix + user id + resource id, with an empty user id when there is no user info. A
     * missing key reads as 0, so the server value wins. For example, local 300 and server 120 give
     * 300.
     */
    private int getProgressCompareLocal(String id, int mill){
        String userId = GlobalData.getInstance().getUserInfo() != null? GlobalData.getInstance().getUserInfo().getUserId():"";
        String key = "course_local_progress" + userId + id;

        int localPos = TbcSPUtils.getSP().getInt(key, 0);
        return Math.max(localPos, mill);
    }

    /**
     * Builds the resource's web URL from the course, chapter and resource ids and opens it through
     * the CC "biz_web" component, with the resource name as title.
     */
    public void jumpToWebview() {
        String url = WebUrlUtils.INSTANCE.getElsDetailAliUrl(courseId, providerCorpCode, sourceId, chapterId, resourceId);
        //新开webview页面
        Bundle pageBundle = new Bundle();
        pageBundle.putString("web_intent_data_title",resourceName);
        pageBundle.putString("web_intent_data_url", url);
        pageBundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.ONLINE_VIDEO_COURSE.getValue());
        CC.obtainBuilder("biz_web").setActionName("web_intent_to_tbc_web_activity")
                .setContext(mContext)
                .addParam("web_intent_data", pageBundle)
                .build()
                .call();
    }

    //视频播放完毕
    private void onCompletion() {
        // A completed video forces a final update, marks the item studied unless the countdown
        // already did, and stops the player.
        updateCourseRecord(true);
        if(needUpdata){
            changeStudyStatus();
        }
        mAliyunVodPlayerView.onStop();
    }

    //刷新 修改状态
    private void changeStudyStatus() {
        // Cleared first so the countdown and completion paths do not mark the same item twice.
        needUpdata = false;
        mElsAliChapterListAdapter.changeStudyStatus(currentVideoPosition,currentSelectGroupPosition);
        mElsAliChapterListAdapter.notifyDataSetChanged();
    }

    //播放状态切换，播放完成后重新播放
    private void onPlayStateSwitch(int playState) {
        // Only state 6 triggers a replay; states 3 and 4 are ignored.
        switch (playState) {
            case 3:
            case 4:
                break;
            case 6:
                mAliyunVodPlayerView.rePlay();
                break;
        }
    }

    //显示toast信息
    private void onShowToast() {
        FixedToastUtils.show(getApplicationContext(), getString(R.string.sorry_seek_content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }

    }

    /**
     * 播放结束监听
     */
    static private class MyCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<ElsDetailAliActivity> activityWeakReference;

        public MyCompletionListener(ElsDetailAliActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            ElsDetailAliActivity video = activityWeakReference.get();
            if (video != null) {
                video.onCompletion();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, the close record is written here, while the player can still report its
        // position.
        if(isFinishing()){
            destroyPlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a non-cancelled return for request 511, records are reloaded with isFirst false, so a
        // non-video resource shows its cover instead of reopening the web page.
        if (requestCode == 511 && resultCode != RESULT_CANCELED) { // 小节返回
            mPresenter.getStudyRecordList(courseId, sourceId,providerCorpCode);
            isFirst = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the close record is written while the player still exists.
        destroyPlayer();
        super.onDestroy();
    }

    /**
     * Guards destroyPlayer, which the back button, onPause and onDestroy can all reach. The close
     * record is written once and finish is called once.
     */
    private boolean isDestroyed = false;

    private void destroyPlayer(){
        if(isDestroyed){
            return;
        }
        if (mAliyunVodPlayerView != null) {
            // Writes a close record only when a video was playing and its play auth had arrived.
            if (isVideoplay && timeToFinish > 0) {
                mPresenter.writeRecordWhileClose(recordId, sourceId, courseId, chapterId, resourceId, currentStudyTime, timeToFinish, (long)(mAliyunVodPlayerView.getCurrentPosition() * 0.001), providerCorpCode, resourceType, 0L);
            }
            mAliyunVodPlayerView.onDestroy();
            isDestroyed = true;
            // Result code for ElsDetailNewActivity is set before finishing.
            setResult(ElsDetailNewActivity.OTHERACTIVITY);
            finish();
        }
    }

}
