/*
 * Shows an exam's ranking: the current user's rank and score, how many took part, the full mark,
 * and the ranked list. onCreate reads the exam id from the launching intent, wires up the views,
 * then asks the presenter for ranking data. That data arrives through the three ExamRankView
 * callbacks. After the title bar is first laid out, its height drives a scroll listener. The
 * listener fades the bar from transparent, with white text and back icon, to opaque white with
 * black ones, and switches the status bar between transparent and white to match.
 */
package com.galmetra.android.defaults.exam.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.exam.adapter.ExamRankAdapter;
import com.galmetra.android.defaults.exam.domain.ExamRankResultInfo;
import com.galmetra.android.defaults.exam.domain.ExamRankingsInfo;
import com.galmetra.android.defaults.exam.presenter.ExamRankPresenter;
import com.galmetra.android.defaults.exam.util.ExamUtil;
import com.galmetra.android.defaults.exam.view.ExamRankView;
import com.galmetra.android.mc.comp.scrollview.HomeScrollViewExtend;
import com.galmetra.android.mc.comp.scrollview.NestListView;

import java.util.List;

/**
 * 考试排行榜页面。
 */
public class ExamRankActivity extends BaseMVPActivity<ExamRankPresenter> implements ExamRankView {

    @BindView(R.id.exam_rank_user_rank_tv)
    TextView mUserRankTv;
    @BindView(R.id.exam_rank_user_face_iv)
    ImageView mUserFaceIv;
    @BindView(R.id.exam_rank_user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.exam_rank_user_score_tv)
    TextView mUserScoreTv;
    @BindView(R.id.exam_rank_participations_count_tv)
    TextView mParticipationsCountTv;
    @BindView(R.id.exam_rank_full_mark_tv)
    TextView mFullMarkTv;
    @BindView(R.id.exam_rank_listview)
    NestListView mListview;
    @BindView(R.id.exam_rank_scrollview_layout)
    HomeScrollViewExtend mScrollviewLayout;
    @BindView(R.id.exam_rank_title_rl)
    RelativeLayout mTitleLayout;
    @BindView(R.id.exam_rank_tilte_tv)
    TextView mTitleTv;
    @BindView(R.id.return_btn)
    ImageView mReturnBtn;

    private ExamRankAdapter mRankAdapter;

    /**
     * Title bar height in pixels; it stays 0 until the first global layout, and the scroll
     * listener is installed only after it is set.
     */
    private int titleRlHeight;
    /**
     * Taken from the "examId" intent extra; null if the extra was absent, and passed to the
     * presenter unchanged.
     */
    private String examId;

    @Override
    protected ExamRankPresenter initPresenter() {
        return new ExamRankPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initComponents, which reads the view fields.
        setContentView(R.layout.exam_rank_activity);
        initData();
        initComponents();
        loadData();
    }

    @Override
    protected void setStatusBar() {
        // The screen opens with a transparent status bar, the same state the scroll listener
        // restores for y <= 0.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    private void initData() {
        examId = getIntent().getStringExtra("examId");
    }

    private void initComponents() {
        // 界面
        ViewTreeObserver vto = mTitleLayout.getViewTreeObserver();
        // A view's height reads 0 before layout, so capturing it and installing the scroll
        // listener wait for the first global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the height is captured and the scroll
                // listener installed only once.
                mTitleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleRlHeight = mTitleLayout.getHeight();
                mScrollviewLayout.setScrollViewListener(new HomeScrollViewExtend.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(HomeScrollViewExtend scrollView, int x, int y, int oldx, int oldy) {
                        final int bgColor = ResourcesUtils.getColor(R.color.themeColor);
                        // At or above the top: no title background, a transparent status bar,
                        // white title text and a white back icon.
                        if (y <= 0) {
                            mTitleLayout.setBackgroundDrawable(null);
                            setStatusBarWithScroll(0);
                            mTitleTv.setTextColor(ResourcesUtils.getColor(R.color.white));
                            mReturnBtn.setImageResource(R.drawable.app_return_btn_white);
                        } else if ((y > 0) && (y <= titleRlHeight)) {
                            // Linear fade: with a height of 150 and y at 75 this gives 127.5, so
                            // the status bar call gets 127 and the title alpha becomes 0.5. This
                            // branch needs titleRlHeight > 0, so the division never sees zero.
                            float alpha = (float) y / titleRlHeight * 255;
                            setStatusBarWithScroll((int) alpha);
                            mTitleLayout.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
                            // View alpha is in the range 0..1
                            mTitleLayout.setAlpha(alpha / 255);
                            mTitleTv.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
                            mReturnBtn.setImageResource(R.drawable.app_return_btn_black);
                        } else {
                            // Scrolled past the title's height, the bar stays fully opaque white
                            // with black text and icon.
                            setStatusBarWithScroll(255);
                            mTitleLayout.setAlpha(1);
                            mTitleLayout.setBackgroundColor(ResourcesUtils.getColor(R.color.white));
                            mTitleTv.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
                            mReturnBtn.setImageResource(R.drawable.app_return_btn_black);
                        }
                    }
                });
            }
        });
        initFinishBtn(mReturnBtn);

        mListview.setFocusable(false);
        mRankAdapter = new ExamRankAdapter(this);
        mListview.setAdapter(mRankAdapter);
    }

    /**
     * 加载信息
     */
    private void loadData() {
        // examId may be null here if the intent carried no such extra.
        mPresenter.getRankInfo(examId);
    }

    @Override
    public void showCurrentUserRankInfo(ExamRankResultInfo examRankInfo) {
        int rank = examRankInfo.getCurrentUserRank();
        // A rank of 0 is treated as having no rank, so the placeholder text is shown instead of
        // "0".
        if (rank == 0) {
            mUserRankTv.setText(R.string.exam_rank_no_value);
        } else {
            mUserRankTv.setText(String.valueOf(rank));
        }
        Double score = examRankInfo.getCurrentUserMark();
        // A null mark shows the placeholder; otherwise ExamUtil.formatScore formats it and the
        // result fills the score string resource.
        if (score == null) {
            mUserScoreTv.setText(R.string.exam_rank_no_value);
        } else {
            mUserScoreTv.setText(ResourcesUtils.getString(R.string.exam_rank_score_value, ExamUtil.formatScore(score)));
        }
        // The name and avatar come from the app-wide user in MainApplication, not from the ranking
        // result.
        mUserNameTv.setText(MainApplication.getUserName());
        ImageLoader.setHeadRoundImageView(mUserFaceIv, MainApplication.getFaceUrl(), this);
    }

    @Override
    public void showExamInfo(ExamRankResultInfo examRankInfo) {
        // 参与次数显示
        mParticipationsCountTv.setText(ResourcesUtils.getString(R.string.exam_participations_count, examRankInfo.getJoinCount()));
        // 满分值显示
        Double fullMarkScore = examRankInfo.getTotalMake();
        // A null full mark is shown as 0 instead of being left blank.
        mFullMarkTv.setText(ResourcesUtils.getString(R.string.exam_full_marks, ExamUtil.formatScore(fullMarkScore != null ? fullMarkScore : 0)));
    }

    @Override
    public void showRankList(List<ExamRankingsInfo> rankList) {
        // Passes the ranked entries to the adapter that was attached to the list in
        // initComponents.
        mRankAdapter.updateData(rankList);
    }

    public void setStatusBarWithScroll(int alpha) {
        // Only 0 selects transparency; every value from 1 to 255 gives the same opaque white bar,
        // so the gradual fade shows only on the title layout.
        if (alpha != 0) {
            StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        } else {
            // The transparent mode is posted to the current thread's looper, so it is applied
            // after the running scroll callback returns, while the white bar is applied
            // immediately.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setTransparentForImageViewInFragment(ExamRankActivity.this, null);
                }
            });
        }
    }
}
