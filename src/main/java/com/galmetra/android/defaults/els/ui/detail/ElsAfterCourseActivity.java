/*
 * Builds the exam screen from the paper passed in the intent, shows one question per pager page,
 * and keeps the answers the pages report through changeAnswers. Page moves go through
 * ElsBeforeCoursePresenter, which the pager adapter and the answer sheet share, and come back to
 * toNextPager, which keeps pos, the indicator and the buttons in step. On the last page the next
 * button becomes submit; confirming it sends all answers through the presenter, and submitPager
 * then either opens ElsExamResultActivity with the paper and the pass-through credit extras or
 * shows the error.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.els.adapter.ElsPagerAdapter;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.presenter.ElsBeforeCoursePresenter;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.view.ElsBeforeCourseView;
import com.galmetra.android.defaults.els.widget.AnswerSheetDialog;
import com.galmetra.android.defaults.els.widget.NoScrollViewPager;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课后测试: answers the course's exam paper question by question (the pretest's screen) and submits
 * it; a successful submit opens the result, which answers the course page in this screen's place
 * (510 with passCount), and closes this screen.
 */
public class ElsAfterCourseActivity extends BaseAppCompatActivity implements ElsBeforeCourseView, View.OnClickListener {

    private TextView mAnswerSheetTv;
    private TextView mBeforeTv;
    private TextView mNextTv;
    /**
     * Swiping is turned off below, so the page changes only through toNextPager.
     */
    private NoScrollViewPager mViewPager;

    private String courseId;
    /**
     * Read from the COURSE_EXAM extra and not used here; it is only handed on to the result
     * screen, which checks it before showing a reward.
     */
    private String stepToGetScore;
    /**
     * The course credit from the caller, handed on unchanged for the result screen's reward
     * dialog.
     */
    private Double score;
    private OpenCoursePaper openCoursePaper;
    private ElsBeforeCoursePresenter presenter;
    private ElsPagerAdapter pagerAdapter;
    /**
     * Index of the question on screen; only toNextPager changes it.
     */
    private int pos = 0;
    /**
     * Every answer given so far. changeAnswers replaces its whole content, and the submit sends
     * this list as it stands.
     */
    private List<OpenCourseAnswerItem> openCourseAnswerItems = new ArrayList<>();
    private List<OpenCourseQuestion> openCourseQuestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCommonUtil.addWindowFlagSecure(this.getWindow(), "up_my_course");
        setContentView(R.layout.activity_els_before_course);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        stepToGetScore = intent.getStringExtra("COURSE_EXAM");
        score = (Double) intent.getSerializableExtra("score");
        openCoursePaper = (OpenCoursePaper) intent.getSerializableExtra("openCoursePaper");
        presenter = new ElsBeforeCoursePresenter(this);
        // The adapter gets the presenter so that each question page can report answers and page
        // moves through it.
        pagerAdapter = new ElsPagerAdapter(this, presenter);

        ((TextView) findViewById(R.id.tvCourseTestTitle)).setText(R.string.test_after_class);
        mAnswerSheetTv = (TextView) findViewById(R.id.tvCoursePretestAnswerSheet);
        mBeforeTv = (TextView) findViewById(R.id.tvCoursePretestBefore);
        mNextTv = (TextView) findViewById(R.id.tvCoursePretestNext);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vpCoursePretestQuestions);
        findViewById(R.id.ivCoursePretestBack).setOnClickListener(this);
        mAnswerSheetTv.setOnClickListener(this);
        mBeforeTv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);

        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(pagerAdapter);
        showPager(openCoursePaper);
    }

    @Override
    public void showPager(OpenCoursePaper paper) {
        // A missing paper, or one with no questions, leaves the pager empty with no page selected,
        // so the indicator keeps its layout text.
        if (ObjectUtils.isEmpty(paper) || ObjectUtils.isEmpty(paper.getQuestions())) {
            return;
        }
        openCourseQuestions = paper.getQuestions();
        // The answer sheet below is given the same AFTER tag, exam user id and course id as the
        // pages.
        pagerAdapter.setDatas(openCourseQuestions, paper.getExamUserId(), courseId, "AFTER");
        pagerAdapter.notifyDataSetChanged();
        toNextPager(0);
    }

    @Override
    public void toNextPager(int position) {
        pos = position;
        mViewPager.setCurrentItem(position);
        // For the first of five questions the indicator gets 1 and 5, because pos counts from 0.
        mAnswerSheetTv.setText(getString(R.string.viewpager_indicator, pos + 1, openCourseQuestions.size()));
        // With five questions, pos 4 is the last: the next button then turns into submit with the
        // highlighted background.
        boolean last = pos == openCourseQuestions.size() - 1;
        mBeforeTv.setEnabled(pos > 0);
        mBeforeTv.setBackgroundResource(pos > 0 ? R.drawable.els_test_next_ques_btn_bg_normal : R.drawable.els_test_next_ques_btn_bg_disable);
        mNextTv.setBackgroundResource(last ? R.drawable.els_select_course_btn_shape : R.drawable.els_test_next_ques_btn_bg_normal);
        mNextTv.setText(last ? R.string.submit : R.string.next_course);
    }

    @Override
    public void changeAnswers(List<OpenCourseAnswerItem> items, OpenCourseQuestion question, int position) {
        // The list is replaced, not merged, so items always carries the complete answer set;
        // question and position are not used.
        openCourseAnswerItems.clear();
        openCourseAnswerItems.addAll(items);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivCoursePretestBack) {
            onBackPressedSupport();
        } else if (id == R.id.tvCoursePretestAnswerSheet) {
            // The sheet shares the answer and question lists and the presenter, so a jump it makes
            // goes through the presenter like the buttons do.
            new AnswerSheetDialog((Activity) mContext, openCourseAnswerItems, presenter, openCourseQuestions,
                    courseId, openCoursePaper.getExamUserId(), "AFTER").show(view);
        } else if (id == R.id.tvCoursePretestBefore) {
            if (pos > 0) {
                presenter.toNextPager(pos - 1);
            }
        } else if (id == R.id.tvCoursePretestNext) {
            // Before the last page this moves on; on the last page it submits, first showing a tip
            // if any question is still unanswered.
            if (pos < openCourseQuestions.size() - 1) {
                presenter.toNextPager(pos + 1);
            } else if (getAnsweredCount() < openCourseQuestions.size()) {
                // With false the dialog only informs: its confirm just closes it and nothing is
                // sent.
                showDialog(getString(R.string.els_test_submit_tip), false);
            } else {
                showDialog(getString(R.string.els_submit_content), true);
            }
        }
    }

    /** Questions with at least one answer. */
    private int getAnsweredCount() {
        // Counts distinct question ids. Items for q1 (a), q1 (c) and q2 (b) give 2, because
        // several items can share a question.
        Set<String> answered = new HashSet<>();
        for (OpenCourseAnswerItem item : openCourseAnswerItems) {
            answered.add(item.getQuestionId());
        }
        return answered.size();
    }

    private void showDialog(String tip, final boolean submit) {
        final TbcShowDialog dialog = new TbcShowDialog(mContext, tip, getString(R.string.ok));
        dialog.show();
        dialog.canDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The fast-click check keeps a quick second tap from sending the paper twice.
                if (submit && !TbcFastClickUtil.isFastDoubleClick()) {
                    presenter.submitAfterPager(courseId, openCoursePaper.getExamUserId(), openCourseAnswerItems);
                }
            }
        });
    }

    /** Leaving asks first; confirmed, the screen closes with 510. */
    @Override
    public void onBackPressedSupport() {
        final TbcShowDialog dialog = new TbcShowDialog(mContext, getString(R.string.els_return_content), getString(R.string.ok));
        dialog.show();
        dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The course page is answered with OTHERACTIVITY and no data, so no pass count
                // goes back.
                setResult(ElsDetailNewActivity.OTHERACTIVITY);
                finish();
            }
        });
        dialog.canDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void submitPager(OpenCoursePaperSubmitResult result) {
        // A null success flag counts as a failure.
        if (Boolean.TRUE.equals(result.getSubmitSuccess())) {
            Intent intent = new Intent(mContext, ElsExamResultActivity.class);
            intent.putExtra("openCoursePaperSubmitResult", result);
            intent.putExtra("openCoursePaper", openCoursePaper);
            intent.putExtra("isBefore", false);
            // A null lookExamResult on the paper becomes false.
            intent.putExtra("lookExamResult", Boolean.TRUE.equals(openCoursePaper.getLookExamResult()));
            intent.putExtra("courseId", courseId);
            intent.putExtra("COURSE_EXAM", stepToGetScore);
            intent.putExtra("score", score);
            // With this flag the course page gets its result from the result screen instead of
            // from this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            setResult(ElsDetailNewActivity.OTHERACTIVITY);
            finish();
        } else {
            submitFailed(result.getSubmitError());
        }
    }

    @Override
    public void submitFailed(String message) {
        ActivityUtils.showCenterShortToast(mContext, message);
    }
}
