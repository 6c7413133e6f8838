/*
 * Lays out a video-call screen made of the local camera view and remote participant cells, each
 * video paired with a CellStateView overlay given the same bounds. setLayoutInfos reconciles the
 * remote cells with a list of VideoInfo by participant id, then asks for a layout pass. onLayout
 * shows one video full screen and puts the others as thumbnails in the bottom quarter, driven by
 * the shared fields choose and nemoDualStateNum, which click listeners and setLayoutInfos also
 * change. Handler-posted runnables redraw the remote cells and the local view about every 66 ms
 * until stopped. setPresenter must be called before the first layout pass, because onLayout and
 * the click listeners call the presenter.
 */
package com.galmetra.android.defaults.link.util;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.OpenGLTextureView;
import com.valvirex.sdk.otf.VideoInfo;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.link.presenter.LinkVideoPresenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the local view and its overlay, added in init, then one VideoCell and one CellStateView
 * per remote participant, added as a pair.
 */
public class VideoGroupView extends ViewGroup {

    private static final String TAG = VideoGroupView.class.getSimpleName();
    private boolean drawMute = true;
    /**
     * Index into mVideoViews of the full-screen remote cell; -1 means the local view is full
     * screen and the remote cells are thumbnails.
     */
    private int choose = 0;
    /**
     * -1 when unset; otherwise the index of a remote cell that onLayout forces full screen on
     * every pass, copying it into choose.
     */
    private int nemoDualStateNum = -1;
    /**
     * Parallel lists: index n of mVideoViews and mCellStateViews belong to the same participant,
     * so they are always added and removed together.
     */
    private List<VideoCell> mVideoViews = new CopyOnWriteArrayList<>();
    private List<CellStateView> mCellStateViews = new CopyOnWriteArrayList<>();
    public static final int LOCAL_VIEW_ID = 99;
    /**
     * The local camera view and, below, its overlay; they are laid out with identical bounds in
     * every branch of onLayout.
     */
    private OpenGLTextureView localVideoView;
    private CellStateView cellStateView;
    private boolean micMute;
    private String upName;
    private Context mContext;
    private LinkVideoPresenter presenter;

    /**
     * Display density truncated to an int, set at the end of init.
     */
    private int density;

    /**
     * Used directly as pixels in onLayout: it insets each thumbnail's left edge and raises its
     * bottom edge; the right and top edges are not inset.
     */
    private static final int CELL_VIDEO_PADDING = 15;  //设置每一个view的左右间距值
    private int mCellPadding;


    int gap = density * 5;


    /**
     * The no-argument Handler binds to the constructing thread's Looper, so both render runnables
     * run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Redraws every remote cell, then reposts itself through requestRender, so once started it
     * repeats until stopRender or destroy removes it.
     */
    private Runnable drawVideoFrameRunnable = new Runnable() {
        @Override
        public void run() {
            for (VideoCell videoCell : mVideoViews) {
                videoCell.requestRender();
                L.i(TAG, "getSourceID:" + videoCell.getSourceID());
            }
            requestRender();
        }
    };
    /**
     * Same self-reposting loop for the local view only; stopped by stopLocalFrameRender or
     * destroy.
     */
    private Runnable drawLocalVideoFrameRunnable = new Runnable() {
        @Override
        public void run() {
            localVideoView.requestRender();
            requestLocalVideoRender();
        }
    };

    public VideoGroupView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public String getUpName() {
        return upName;
    }

    /**
     * When false, only the full-screen remote cell stays visible; every other remote pair is
     * hidden, and the local pair too unless choose is -1, which means the local view is the
     * full-screen one.
     */
    public void setDrawMute(boolean drawMute) {
        this.drawMute = drawMute;
        if (!drawMute) {
            for (int i = 0; i < mVideoViews.size(); i++) {
                if (i != choose) {
                    mCellStateViews.get(i).setVisibility(GONE);
                    mVideoViews.get(i).setVisibility(GONE);
                }
            }
            if (choose != -1) {
                localVideoView.setVisibility(GONE);
                cellStateView.setVisibility(GONE);
            }

        } else {
            for (int i = 0; i < mVideoViews.size(); i++) {
                if (i != choose) {
                    mCellStateViews.get(i).setVisibility(VISIBLE);
                    mVideoViews.get(i).setVisibility(VISIBLE);
                }
            }
            if (choose != -1) {
                localVideoView.setVisibility(VISIBLE);
                cellStateView.setVisibility(VISIBLE);
            }
        }
        // Visibility changed, so relayout; onLayout lays out thumbnails only while drawMute is
        // true.
        requestLayout();
    }


    public boolean isMicMute() {
        return micMute;
    }

    public void setMicMute(boolean micMute) {
        this.micMute = micMute;
        if (cellStateView != null) {
            cellStateView.setMuteAudio(micMute);
        }
    }

    public void setName(String name) {
        if (cellStateView != null) {
            cellStateView.setmProfileName(name);
        }
    }

    /**
     * Only the local overlay changes here; it is passed a null mute reason.
     */
    public void setVideoMute(boolean videoMute) {
        L.i(TAG, "setVideoMute mVideoMute 5" + videoMute);
        if (cellStateView != null) {
            L.i(TAG, "setVideoMute mVideoMute 6" + videoMute);
            cellStateView.setVideoMute(videoMute,null);
        }
    }


    public VideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {

        mCellPadding = (int) getResources().getDimension(R.dimen.mc_dp_5);
        localVideoView = new OpenGLTextureView(getContext());
        // Binds the local view to the SDK's local stream and marks it as not content.
        localVideoView.setSourceID(NemoSDK.getInstance().getLocalVideoStreamID());
        localVideoView.setContent(false);
        addView(localVideoView);
        cellStateView = new CellStateView(mContext, MainApplication.getUserInfo().getUserName());
        cellStateView.setmProfileName(MainApplication.getUserInfo().getUserName());
        addView(cellStateView);
        density = (int) getContext().getResources().getDisplayMetrics().density;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Child bounds are chosen by case: no remote cells gives local full screen; choose >= 0 gives
     * that remote cell full screen; choose -1 with no dual state gives local full screen; then a
     * dual state overrides either. Thumbnails sit in quarter-width slots across the bottom
     * quarter.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At most four remote cells are laid out; cells from index 4 on get no bounds in this
        // pass.
        int count = Math.min(mVideoViews.size(), 4);
        L.i(TAG, "layout cell count " + count);
        // Keeps choose a valid index after cells were removed, e.g. choose 3 with only 2 cells
        // falls back to 0; -1 is kept.
        if (count <= choose) {
            choose = 0;
        }

        // With no remote cells the local pair fills the whole view.
        if (count == 0) {
            localVideoView.layout(l, t, r, b);
            localVideoView.bringToFront();
            cellStateView.layout(l, t, r, b);
            cellStateView.setLocalFullScreen(true);
            cellStateView.bringToFront();
            // Tapping the full-screen local view goes to the presenter and clears the dual state.
            localVideoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.setOnVideoclick();
                    nemoDualStateNum = -1;
                }
            });

        } else {
            if (choose != -1) {
                for (int i = 0; i < count; i++) {
                    if (i == choose) {
                        L.i(TAG, "layout full screen child");
                        mVideoViews.get(choose).layout(l, t, r, b);
                        mCellStateViews.get(choose).layout(l, t, r, b);
                        upName = mCellStateViews.get(choose).getmProfileName();
                        mCellStateViews.get(choose).setLocalFullScreen(true);
                        presenter.setUpName(upName);
                    }
                    // Thumbnails are placed only when drawMute is true; otherwise setDrawMute has
                    // hidden them.
                    if (drawMute) {
                        // Cells before the chosen one shift one slot right because slot 0 holds
                        // the local view. With width 1000, height 800 and choose 2, cell 0 gets x
                        // 265..500 and cell 1 gets x 515..750, both from y 600 to 785.
                        if (i < choose) { // left
                            L.i(TAG, "layout item at " + i);
                            VideoCell videoCell = mVideoViews.get(i);
                            videoCell.layout((r - l) / 4 * (i + 1) + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 2), b - CELL_VIDEO_PADDING);
                            mVideoViews.get(i).bringToFront();
                            mCellStateViews.get(i).layout((r - l) / 4 * (i + 1) + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 2), b - CELL_VIDEO_PADDING);
                            mCellStateViews.get(i).bringToFront();
                            mCellStateViews.get(i).setLocalFullScreen(false);
                        } else if (i > choose) { // right
                            L.i(TAG, "layout item at " + i);
                            VideoCell videoCell = mVideoViews.get(i);
                            videoCell.layout((r - l) / 4 * i + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 1), b - CELL_VIDEO_PADDING);
                            mVideoViews.get(i).bringToFront();
                            mCellStateViews.get(i).layout((r - l) / 4 * i + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 1), b - CELL_VIDEO_PADDING);
                            mCellStateViews.get(i).bringToFront();
                            mCellStateViews.get(i).setLocalFullScreen(false);
                        }
                        L.i(TAG, "layout local item");
                        // The local pair takes slot 0; with l 0 and r 1000 that is x 15..250. It
                        // is set again on each loop pass with the same bounds.
                        localVideoView.layout(l + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r + l) / 4, b - CELL_VIDEO_PADDING);
                        cellStateView.setLocalFullScreen(false);
                        localVideoView.bringToFront();
                        cellStateView.layout(l + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r + l) / 4, b - CELL_VIDEO_PADDING);
                        cellStateView.bringToFront();
                    }
                }
                // Tapping the local thumbnail makes it full screen and drops any dual state.
                localVideoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choose = -1;
                        requestLayout();
                        nemoDualStateNum = -1;

                    }
                });
            } else if (choose == -1) {
                // The local view is full screen only when no dual state is pending; otherwise the
                // block below lays everything out.
                if (nemoDualStateNum == -1) {
                    L.i(TAG, "layout local item");
                    localVideoView.layout(l, t, r, b);
                    localVideoView.bringToFront();
                    cellStateView.layout(l, t, r, b);
                    cellStateView.setLocalFullScreen(true);
                    cellStateView.bringToFront();
                    upName = cellStateView.getmProfileName();
                    presenter.setUpName(upName);
                    if (drawMute) {
                        for (int i = 0; i < count; i++) {
                            // With the local view full screen, remote cell i simply takes slot i,
                            // cell 0 going into the slot the local view would use.
                            if (i == 0) {
                                VideoCell c = mVideoViews.get(i);
                                c.layout(l + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r + l) / 4, b - CELL_VIDEO_PADDING);
                                mCellStateViews.get(i).setLocalFullScreen(false);
                                mVideoViews.get(i).bringToFront();
                                mCellStateViews.get(i).layout(l + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r + l) / 4, b - CELL_VIDEO_PADDING);
                                mCellStateViews.get(i).bringToFront();
                            } else {
                                L.i(TAG, "layout item at " + i);
                                VideoCell c = mVideoViews.get(i);
                                c.layout((r - l) / 4 * (i) + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 1), b - CELL_VIDEO_PADDING);
                                mVideoViews.get(i).bringToFront();
                                mCellStateViews.get(i).setLocalFullScreen(false);
                                mCellStateViews.get(i).layout((r - l) / 4 * (i) + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 1), b - CELL_VIDEO_PADDING);
                                mCellStateViews.get(i).bringToFront();
                            }
                        }
                    }
                    localVideoView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.setOnVideoclick();
                            nemoDualStateNum = -1;
                        }
                    });
                }
            }
            // A pending dual state puts that cell full screen with the same slot rules as above,
            // also making it visible, since setDrawMute may have hidden it.
            if (nemoDualStateNum > -1) {
                for (int i = 0; i < count; i++) {
                    if (i == nemoDualStateNum) {
                        L.i(TAG, "layout full screen child");
                        mVideoViews.get(nemoDualStateNum).layout(l, t, r, b);
                        mVideoViews.get(nemoDualStateNum).setVisibility(VISIBLE);
                        mCellStateViews.get(nemoDualStateNum).setVisibility(VISIBLE);
                        mCellStateViews.get(nemoDualStateNum).layout(l, t, r, b);
                        upName = mCellStateViews.get(nemoDualStateNum).getmProfileName();
                        mCellStateViews.get(nemoDualStateNum).setLocalFullScreen(true);
                        presenter.setUpName(upName);
                    }
                    if (drawMute) {
                        if (i < nemoDualStateNum) { // left

                            L.i(TAG, "layout item at " + i);
                            VideoCell videoCell = mVideoViews.get(i);
                            videoCell.layout((r - l) / 4 * (i + 1) + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 2), b - CELL_VIDEO_PADDING);
                            mVideoViews.get(i).bringToFront();
                            mCellStateViews.get(i).layout((r - l) / 4 * (i + 1) + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 2), b - CELL_VIDEO_PADDING);
                            mCellStateViews.get(i).bringToFront();
                            mCellStateViews.get(i).setLocalFullScreen(false);

                        } else if (i > nemoDualStateNum) { // right

                            L.i(TAG, "layout item at " + i);
                            VideoCell videoCell = mVideoViews.get(i);
                            videoCell.layout((r - l) / 4 * i + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 1), b - CELL_VIDEO_PADDING);
                            mVideoViews.get(i).bringToFront();
                            mCellStateViews.get(i).layout((r - l) / 4 * i + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r - l) / 4 * (i + 1), b - CELL_VIDEO_PADDING);
                            mCellStateViews.get(i).bringToFront();
                            mCellStateViews.get(i).setLocalFullScreen(false);
                        }
                        L.i(TAG, "layout local item");
                        localVideoView.layout(l + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r + l) / 4, b - CELL_VIDEO_PADDING);
                        cellStateView.setLocalFullScreen(false);
                        localVideoView.bringToFront();
                        cellStateView.layout(l + CELL_VIDEO_PADDING, 3 * (b - t) / 4, (r + l) / 4, b - CELL_VIDEO_PADDING);
                        cellStateView.bringToFront();
                    }
                }
                // Copies the dual-state index into choose so the click listeners below and later
                // passes treat it as chosen.
                choose = nemoDualStateNum;
                // Reapplies hiding so the newly chosen cell, now excluded, stays visible and the
                // rest stay hidden.
                if (!drawMute) {
                    setDrawMute(false);
                }
                requestLayout();

            }

        }


        // Listeners are rebuilt each pass because which cell is chosen changes: tapping a
        // thumbnail makes it full screen, tapping the full-screen cell goes to the presenter.
        if (ListUtil.isNotEmptyList(mVideoViews)) {
            for (int n = 0; n < mVideoViews.size(); n++) {
                if (choose != n) {
                    // Copied into a final local so each listener keeps its own index.
                    final int finalN = n;
                    mVideoViews.get(n).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            choose = finalN;
                            requestLayout();
                        }
                    });
                } else {
                    mVideoViews.get(choose).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.setOnVideoclick();
                        }
                    });
                }
            }

        }
    }

    /**
     * True only when the layout state is one of the three listed strings; a null VideoInfo gives
     * false.
     */
    private boolean isNoVideoState(VideoInfo videoInfo) {
        if (videoInfo != null) {
            L.i("isNoVideoState lsx layoutInfo.getLayoutVideoState():" + videoInfo.getLayoutVideoState());
            String   LAYOUT_STATE_NO_DECODER = "kLayoutStateNoDecoder";          //无多余的解码能力
            String   LAYOUT_STATE_NO_BANDWIDTH = "kLayoutStateNoBandwidth";       //无带宽
            String  LAYOUT_STATE_REQUESTING = "kLayoutStateRequesting";
            if(videoInfo.getLayoutVideoState().equals(LAYOUT_STATE_NO_DECODER)
                    || videoInfo.getLayoutVideoState().equals(LAYOUT_STATE_NO_BANDWIDTH)
                    ||videoInfo.getLayoutVideoState().equals(LAYOUT_STATE_REQUESTING)){
                return true;
            }
            return  false;

        }
        return false;
    }
    /**
     * Reconciles remote cells with list in two passes, first updating or removing existing cells,
     * then creating cells for new participant ids, and keeps choose on the same cell when its
     * index shifts. The dual-state index passed in may be replaced by a content cell's index.
     */
    public void setLayoutInfos(List<VideoInfo> list, int nemoDualStateNum) {


        L.i(TAG, "video info size is " + list.size());
        this.nemoDualStateNum = nemoDualStateNum;

        List<VideoCell> removingCells = new CopyOnWriteArrayList<>();
        List<CellStateView> removingStateViews = new CopyOnWriteArrayList<>();
        // update existing cells and find cells to remove
        for (int n = 0; n < mVideoViews.size(); n++) {
            boolean hasThisGuy = false;
            VideoCell videoCell = mVideoViews.get(n);
            CellStateView cellStateView = mCellStateViews.get(n);
            for (VideoInfo videoInfo : list) {
                if (videoInfo.getParticipantId() == videoCell.getParticipantId()) {
                    videoCell.setSourceID(videoInfo.getDataSourceID());
                    videoCell.setContent(videoInfo.isContent());
                    cellStateView.setMuteAudio(videoInfo.isAudioMute());
                    cellStateView.setContent(videoInfo.isContent());
                    cellStateView.setVideoMute(videoInfo.isVideoMute(),videoInfo.getVideoMuteReason());
                    cellStateView.setNoVideMute(isNoVideoState(videoInfo),videoInfo.getLayoutVideoState(),videoInfo.getVideoMuteReason());
                    cellStateView.setmProfileName(videoInfo.getRemoteName());
                    hasThisGuy = true;
                    break;
                }
            }
            if (!hasThisGuy) {
                removingStateViews.add(cellStateView);
                removingCells.add(videoCell);
                removeView(videoCell);
                removeView(cellStateView);
            }
        }

        // Remembers the chosen cell before removal so its new index can be found, e.g. choose 2
        // with cell 0 removed becomes 1. Index 0 is not tracked; choose 0 stays 0.
        VideoCell chosenCell = choose > 0 && choose < mVideoViews.size() ? mVideoViews.get(choose) : null;
        mVideoViews.removeAll(removingCells);
        mCellStateViews.removeAll(removingStateViews);
        if (chosenCell != null && mVideoViews.contains(chosenCell)) {
            choose = mVideoViews.indexOf(chosenCell);
        }

        // find cell to add
        for (VideoInfo videoInfo : list) {
            boolean hasThisGuy = false;
            for (VideoCell videoCell : mVideoViews) {
                if (videoCell.getParticipantId() == videoInfo.getParticipantId()) {
                    hasThisGuy = true;
                    break;
                }
            }
            if (!hasThisGuy) {
                VideoCell videoCell = new VideoCell(getContext());
                videoCell.setParticipantId(videoInfo.getParticipantId());
                videoCell.setSourceID(videoInfo.getDataSourceID());
                L.i(TAG, "add view");
                mVideoViews.add(videoCell);


                CellStateView cellState = new CellStateView(mContext, videoInfo.getRemoteName());
                cellState.setMuteAudio(videoInfo.isAudioMute());
                L.i(TAG, "lsx videoInfo.getLayoutVideoState()::" + videoInfo.getLayoutVideoState() + ":getVideoMuteReason:" + videoInfo.getVideoMuteReason());
                cellState.setVideoMute(videoInfo.isVideoMute(),videoInfo.getVideoMuteReason());
                cellState.setNoVideMute(isNoVideoState(videoInfo),videoInfo.getLayoutVideoState(),videoInfo.getVideoMuteReason());
                cellState.setmProfileName(videoInfo.getRemoteName());
                cellState.setContent(videoInfo.isContent());
                L.i(TAG, "lsx isNoVideoState:::" + isNoVideoState(videoInfo));
                L.i(TAG, "name" + videoInfo.getRemoteName());
                mCellStateViews.add(cellState);

                // The video is added before its overlay, so the overlay draws on top until
                // onLayout reorders with bringToFront.
                addView(videoCell);
                addView(cellState);
            }
        }


        // If any overlay shows content and there is more than one cell, that index becomes the
        // dual state; with several, the last one wins.
        for (int n = 0; n < mCellStateViews.size(); n++) {
            if (mCellStateViews.get(n).isContent()) {
                if (mCellStateViews.size()>1){
                    this.nemoDualStateNum = n;
                }
            }
        }
        // Starts a redraw and relayout for the new cell set.
        requestRender();
        requestLayout();

    }

    /**
     * Empties both lists and removes every pending callback, which stops both render loops.
     */
    public void  destroy() {
        destroyDrawingCache();
        mVideoViews.clear();
        mCellStateViews.clear();
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Removes the pending remote-frame post, ending the loop.
     */
    public void stopRender() {
        this.handler.removeCallbacks(drawVideoFrameRunnable);
    }

    private void requestRender() {
        // 66 ms gives about 15 redraws per second.
        handler.postDelayed(drawVideoFrameRunnable, 66);
    }

    /**
     * Removing any pending post before posting again keeps a single local loop running from this
     * entry point.
     */
    public void requestLocalFrame() {
        handler.removeCallbacks(drawLocalVideoFrameRunnable);
        requestLocalVideoRender();
    }

    public void stopLocalFrameRender() {
        handler.removeCallbacks(drawLocalVideoFrameRunnable);
    }

    private void requestLocalVideoRender() {

        handler.postDelayed(drawLocalVideoFrameRunnable, 66);
    }

    /**
     * Each child is measured at this view's full size with UNSPECIFIED mode; actual bounds come
     * only from onLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        }

    }

    /**
     * Must be set before any layout pass that calls setUpName and before any click reaches a
     * listener.
     */
    public void setPresenter(LinkVideoPresenter presenter) {
        this.presenter = presenter;
    }
}
