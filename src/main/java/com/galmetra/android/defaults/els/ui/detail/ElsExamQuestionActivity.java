/*
 * Runs a paged quiz screen over the questions of an OpenCoursePaper passed in the launching
 * Intent, starting at a given question index. initData copies the paper and its question list,
 * then initView builds the pager, the progress label and the button styles. The field pos is the
 * single record of the current question, and it is shared by the previous/next buttons, the
 * answer-sheet dialog callback and changeButton. Each navigation path moves the pager with
 * setCurrentItem and then calls changeButton, so the button styling follows pos. Leaving through
 * the back icon or the final button returns result code 510.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.els.adapter.AnswerSheetAdapter;
import com.galmetra.android.defaults.els.adapter.ElsExamPagerAdapter;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.widget.AnswerSheetDialog;
import com.galmetra.android.defaults.els.widget.NoScrollViewPager;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class ElsExamQuestionActivity extends BaseAppCompatActivity {
    @BindView(R.id.tvCourseExamAnswerSheet)
    TextView                        tvCourseExamAnswerSheet;//答题卡
    @BindView(R.id.vpCourseExamQuestions)
    NoScrollViewPager               vpCourseExamQuestions;//内容
    @BindView(R.id.tvCourseExamBefore)
    TextView                        tvCourseExamBefore;//上一题
    @BindView(R.id.tvCourseExamNext)
    TextView                        tvCourseExamNext;//下一题

    /**
     * Working copy of the paper's questions; it stays empty rather than null when the paper has
     * none, so the size checks below are safe.
     */
    private List<OpenCourseQuestion> openCourseQuestions = new ArrayList<>();
    /**
     * Zero-based index of the shown question, read from the "pos" extra (default 0) and moved only
     * by the button and answer-sheet handlers.
     */
    private int                      pos;
    private OpenCoursePaper openCoursePaper;
    /**
     * Style selectors for setNextBtnType; any value other than NEXT or SUBMIT falls through to the
     * return-to-result style.
     */
    private final int                NEXT          = 1;
    private final int                SUBMIT        = 2;
    private final int                RETURN_RESULT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        setContentView(R.layout.activity_els_exam_question);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra "openCoursePaper" is required here, because getQuestions is called on it right
        // away.
        pos = intent.getIntExtra("pos", 0);
        openCoursePaper = (OpenCoursePaper) intent.getSerializableExtra("openCoursePaper");
        if (openCoursePaper.getQuestions() != null) {
            openCourseQuestions.addAll(openCoursePaper.getQuestions());
        }
    }

    private void initView() {
        ElsExamPagerAdapter elsExamPagerAdapter = new ElsExamPagerAdapter(mContext,
                openCoursePaper.getStandardAnswer() == null ? false : openCoursePaper.getStandardAnswer());
        elsExamPagerAdapter.setDatas(openCourseQuestions);
        vpCourseExamQuestions.setAdapter(elsExamPagerAdapter);
        // The pager is moved only by setCurrentItem calls from the button and answer-sheet
        // handlers.
        vpCourseExamQuestions.setNoScroll(true);
        vpCourseExamQuestions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换答题卡进度
                updateAnswerSheetProgress(position + 1,ObjectUtils.isEmpty(openCourseQuestions) ? 0 : openCourseQuestions.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The label starts at question 1. If pos is not 0, the setCurrentItem call below changes
        // the page, and the listener then relabels it to pos + 1.
        updateAnswerSheetProgress(1,!ObjectUtils.isEmpty(openCourseQuestions) ? openCourseQuestions.size() : 0);
        changeButton();
        vpCourseExamQuestions.setCurrentItem(pos);
    }

    /**
     * Fills the viewpager_indicator string with the current question and the total, for example 3
     * and 10.
     */
    private void updateAnswerSheetProgress(int currPos, int total){
        tvCourseExamAnswerSheet.setText(ResUtils.INSTANCE.getString(R.string.viewpager_indicator, currPos, total));
    }
    private void setPreviousBtnEnabled(boolean bol) {
        if (bol) {
            tvCourseExamBefore.setBackground(getResources().getDrawable(R.drawable.els_test_next_ques_btn_bg_normal));
            tvCourseExamBefore.setTextColor(getResources().getColor(R.color.app_text_black));
        } else {
            tvCourseExamBefore.setBackground(getResources().getDrawable(R.drawable.els_test_next_ques_btn_bg_disable));
            tvCourseExamBefore.setTextColor(getResources().getColor(R.color.app_hint_text_color));
        }
    }

    /**
     * NEXT gives the normal outline style with the next-question text. SUBMIT and the default both
     * use the filled style with white text and differ only in the label.
     */
    private void setNextBtnType(int type) {
        if (type == NEXT) {
            tvCourseExamNext.setBackground(getResources().getDrawable(R.drawable.els_test_next_ques_btn_bg_normal));
            tvCourseExamNext.setTextColor(getResources().getColor(R.color.app_text_black));
            tvCourseExamNext.setText(getString(R.string.next_course));
        } else if (type == SUBMIT) {
            tvCourseExamNext.setBackground(getResources().getDrawable(R.drawable.els_select_course_btn_shape));
            tvCourseExamNext.setTextColor(getResources().getColor(R.color.white));
            tvCourseExamNext.setText(getString(R.string.submit));
        } else {
            tvCourseExamNext.setBackground(getResources().getDrawable(R.drawable.els_select_course_btn_shape));
            tvCourseExamNext.setTextColor(getResources().getColor(R.color.white));
            tvCourseExamNext.setText(R.string.return_to_result);
        }
    }

    /**
     * For 5 questions, pos 4 enables previous and shows return-to-result, pos 0 disables previous
     * and shows next, and pos 2 enables both. For a single question, pos 0 matches the
     * last-question branch first, so previous is disabled by pos != 0. For an empty list, size - 1
     * is -1, so the first-question branch is taken.
     */
    private void changeButton() {
        // 在最后一题时，显示"返回上一题"和"返回结果"
        if (pos == openCourseQuestions.size() - 1) {
            setPreviousBtnEnabled(pos != 0);
            setNextBtnType(RETURN_RESULT);
        }// 在第一题时
        else if (pos == 0) {
            setPreviousBtnEnabled(false);
            setNextBtnType(NEXT);
        }// 在第一题和最后题之间，显示"返回上一题"、"下一题"
        else {
            setPreviousBtnEnabled(true);
            setNextBtnType(NEXT);
        }
    }

    @OnClick({R.id.tvCourseExamAnswerSheet, R.id.tvCourseExamBefore, R.id.tvCourseExamNext, R.id.ivCourseExamBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCourseExamBack://返回按钮
                // The same result code 510 is set here and when the last question's button is
                // pressed.
                setResult(510);
                finish();
                break;
            case R.id.tvCourseExamAnswerSheet://答题卡
                new AnswerSheetDialog((Activity) mContext, openCourseQuestions, "ANSWER",
                        new AnswerSheetAdapter.ChangePagerListener() {
                            @Override
                            public void changePager(int newPos) {
                                // The dialog reports a zero-based index. pos is updated before the
                                // pager moves, so changeButton styles the chosen question.
                                pos = newPos;
                                vpCourseExamQuestions.setCurrentItem(pos);
                                updateAnswerSheetProgress(pos + 1,openCoursePaper.getQuestions().size());
                                changeButton();
                            }
                        }).show(view);
                break;
            case R.id.tvCourseExamBefore://上一题
                // On the first question nothing moves, but the buttons are still restyled.
                if (pos != 0){
                    vpCourseExamQuestions.setCurrentItem(--pos);
                }
                changeButton();
                break;
            case R.id.tvCourseExamNext://下一题
                //最后一题时
                if (pos == openCourseQuestions.size() - 1) {
                    setResult(510);
                    finish();
                } else {
                    vpCourseExamQuestions.setCurrentItem(++pos);
                }
                changeButton();
                break;
            default:
                break;
        }
    }
}
