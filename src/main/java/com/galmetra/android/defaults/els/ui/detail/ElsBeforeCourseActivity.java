/*
 * Runs a pre-course quiz screen: the question paper arrives as a serialized intent extra and is
 * loaded into a pager that is moved only from toNextPager. Button clicks change the shared pos
 * index and hand it to the presenter, while the toNextPager callback moves the pager and refreshes
 * the progress label and button styles. Answers come back through changeAnswers into a list that
 * the answer sheet dialog is given and that is sent on submit. On the last question the next
 * button becomes submit, which checks that every question has an answer before asking the
 * presenter to submit; a successful result opens the result screen and closes this one.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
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
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class ElsBeforeCourseActivity extends BaseAppCompatActivity implements ElsBeforeCourseView {

    @BindView(R.id.tvCoursePretestAnswerSheet)
    TextView tvCoursePretestAnswerSheet;
    @BindView(R.id.vpCoursePretestQuestions)
    NoScrollViewPager vpCoursePretestQuestions;
    @BindView(R.id.tvCoursePretestBefore)
    TextView tvCoursePretestBefore;
    @BindView(R.id.tvCoursePretestNext)
    TextView tvCoursePretestNext;

    private String userId;
    private String courseId;
    private OpenCoursePaper openCoursePaper;
    private ElsBeforeCoursePresenter presenter;
    private ElsPagerAdapter pagerAdapter;

    /**
     * Zero-based index of the question on screen; updateBtnState and the button handlers read it,
     * and both the handlers and toNextPager change it.
     */
    private int pos = 0;

    //用户作答的对象集合
    private List<OpenCourseAnswerItem> openCourseAnswerItems = new ArrayList<>();

    //课前小测的题集合
    private List<OpenCourseQuestion> openCourseQuestions = new ArrayList<>();

    //前一题还是下一题按钮变化
    private final int NEXT = 1;
    private final int SUBMIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCommonUtil.addWindowFlagSecure(this.getWindow(), "up_my_course");
        setContentView(R.layout.activity_els_before_course);

        // initData must run first, because initView attaches pagerAdapter and reads
        // openCoursePaper, both of which initData sets.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        // May be absent, in which case showPager returns early and the pager stays empty.
        openCoursePaper = (OpenCoursePaper) intent.getSerializableExtra("openCoursePaper");

        presenter = new ElsBeforeCoursePresenter(this);

        pagerAdapter = new ElsPagerAdapter(this, presenter);
    }

    private void initView() {

        // Page changes come from toNextPager, which is the only place here that calls
        // setCurrentItem and also keeps pos in step.
        vpCoursePretestQuestions.setNoScroll(true);
        vpCoursePretestQuestions.setAdapter(pagerAdapter);
        showPager(openCoursePaper);
    }

    @Override
    public void showPager(OpenCoursePaper openCoursePaper) {
        // A null paper or one with no questions stops here, before the adapter, progress label or
        // buttons are touched.
        if (ObjectUtils.isEmpty(openCoursePaper) || ObjectUtils.isEmpty(openCoursePaper.getQuestions())) {
            return;
        }

        openCourseQuestions = openCoursePaper.getQuestions();

        //用户id
        userId = openCoursePaper.getExamUserId();

        //每道题的每个答案项集合
        pagerAdapter.setDatas(openCoursePaper.getQuestions(), openCoursePaper.getExamUserId(),
                courseId, "BEFORE");
        pagerAdapter.notifyDataSetChanged();
        // Starts the label at the first question, for example 1 and 5 for a five-question paper,
        // matching the initial pos of 0.
        updateAnswerSheetProgress(1, openCoursePaper.getQuestions().size());
        updateBtnState();
    }


    /**
     * Fills the indicator string resource with the one-based current index and the total count.
     */
    private void updateAnswerSheetProgress(int current, int total) {
        tvCoursePretestAnswerSheet.setText(ResUtils.INSTANCE.getString(R.string.viewpager_indicator, current, total));
    }

    @Override
    public void toNextPager(int position) {
        // For example position 2 with five questions sets pos to 2, shows the third page and
        // passes 3 and 5 to the label.
        this.pos = position;
        vpCoursePretestQuestions.setCurrentItem(position);
        updateAnswerSheetProgress(this.pos + 1, openCoursePaper.getQuestions().size());
        updateBtnState();
    }

    @Override
    public void changeAnswers(List<OpenCourseAnswerItem> openCourseAnswerItems,
                              OpenCourseQuestion openCourseQuestion, int position) {
        // Clears and refills rather than reassigning, so the field keeps pointing at the same list
        // object.
        this.openCourseAnswerItems.clear();
        this.openCourseAnswerItems.addAll(openCourseAnswerItems);
    }

    /**
     * 设置上一题按钮的状态
     */
    private void setPreviousBtnEnabled(boolean isEnabled) {
        // Only the look changes; the view stays clickable, which is why onClick also handles a
        // previous click at index 0.
        if(isEnabled){

            tvCoursePretestBefore.setBackground(getResources().getDrawable(R.drawable.els_test_next_ques_btn_bg_normal));
            tvCoursePretestBefore.setTextColor(getResources().getColor(R.color.app_text_black));
        }else {
            tvCoursePretestBefore.setBackground(getResources().getDrawable(R.drawable.els_test_next_ques_btn_bg_disable));
            tvCoursePretestBefore.setTextColor(getResources().getColor(R.color.app_hint_text_color));
        }
    }

    /**
     * 设置下一题按钮的状态
     */
    private void setNextBtnType(int type) {
        // NEXT gives the normal grey-on-black style with the next label; SUBMIT switches to the
        // highlighted shape, white text and the submit label.
        if (type == NEXT) {
            tvCoursePretestNext.setBackground(getResources().getDrawable(R.drawable.els_test_next_ques_btn_bg_normal));
            tvCoursePretestNext.setTextColor(getResources().getColor(R.color.app_text_black));
            tvCoursePretestNext.setText(getString(R.string.next_course));
        } else if (type == SUBMIT) {
            tvCoursePretestNext.setBackground(getResources().getDrawable(R.drawable.els_select_course_btn_shape));
            tvCoursePretestNext.setTextColor(getResources().getColor(R.color.white));
            tvCoursePretestNext.setText(getString(R.string.submit));
        } else {
            //条件都不满足的时候的处理
            tvCoursePretestNext.setBackground(getResources().getDrawable(R.drawable.els_select_course_btn_shape));
            tvCoursePretestNext.setTextColor(getResources().getColor(R.color.white));
            tvCoursePretestNext.setText(R.string.return_to_result);
        }

    }

    /**
     * Counts how many questions have at least one answer item with the same question id, so the
     * result is the number of answered questions rather than an index. With questions q1, q2, q3
     * and answer items for q1, q1 and q3 it returns 2; an empty answer list returns 0.
     */
    private int getLastQuestion() {


        int lastQuestion = 0;

        if (ListUtil.isNotEmptyList(openCourseAnswerItems)) {
            for (OpenCourseQuestion openCourseQuestion : openCourseQuestions) {
                boolean isInsert = false;
                for (OpenCourseAnswerItem openCourseAnswerItem : openCourseAnswerItems) {
                    if (openCourseQuestion.getQuestionId().equals(openCourseAnswerItem.getQuestionId())) {
                        // isInsert keeps a question that has several answer items, such as a
                        // multi-choice answer, from being counted more than once.
                        if (!isInsert) {
                            lastQuestion++;
                            isInsert = true;
                        }
                    }
                }
            }
        }

        return lastQuestion;
    }

    @Override
    public void onBackPressedSupport() {
        // Back asks for confirmation instead of closing at once; only the confirm button finishes
        // the screen.
        final String tip = getString(R.string.els_return_content);

        final TbcShowDialog tbcShowDialog = new TbcShowDialog(mContext, tip, getString(R.string.ok));
        tbcShowDialog.show();
        tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbcShowDialog.dismiss();
                // Reports OTHERACTIVITY to the calling screen, the same code used after a
                // successful submit.
                setResult(ElsDetailNewActivity.OTHERACTIVITY);
                ElsBeforeCourseActivity.this.finish();
            }
        });
        //取消按钮
        tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbcShowDialog.dismiss();
            }
        });
    }

    /**
     * View 被点击时触发的方法
     *
     * @param view 被点击的view
     */
    @OnClick({R.id.ivCoursePretestBack, R.id.tvCoursePretestAnswerSheet, R.id.tvCoursePretestBefore, R.id.tvCoursePretestNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCoursePretestBack:
                // The back icon goes through the same confirmation dialog as the system back
                // action.
                onBackPressedSupport();
                break;
            case R.id.tvCoursePretestAnswerSheet:
                // A new dialog is built on each click with the current answer list, questions and
                // ids.
                AnswerSheetDialog answerSheetDialog = new AnswerSheetDialog((Activity) mContext, openCourseAnswerItems, presenter,
                        openCourseQuestions, courseId, userId, "BEFORE");
                answerSheetDialog.show(view);
                break;
            case R.id.tvCoursePretestBefore:
                if (pos > 0) {
                    pos--;
                    this.pos = pos;
                    // Moving back hands the decremented index to the presenter rather than moving
                    // the pager here.
                    presenter.toNextPager(this.pos);
                } else if (pos == 0) {

                    presenter.toNextPager(pos);
                }

                break;
            case R.id.tvCoursePretestNext:
                // On the last question this button acts as submit instead of advancing.
                if (pos == openCourseQuestions.size() - 1) {
                    // Any unanswered question shows a tip whose two buttons only dismiss it; for
                    // example 3 questions with 2 answered leaves 1, so submit is blocked.
                    if (openCourseQuestions.size() - getLastQuestion() != 0) {
                        String tip = ResourcesUtils.getString(R.string.els_test_submit_tip);
                        final TbcShowDialog tbcShowDialog = new TbcShowDialog(mContext,
                                tip,
                                ResourcesUtils.getString(R.string.ok));
                        tbcShowDialog.show();
                        tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tbcShowDialog.dismiss();
                            }
                        });
                        tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tbcShowDialog.dismiss();
                            }
                        });
                    } else {
                        final String tip = getString(R.string.els_submit_content);
                        final TbcShowDialog tbcShowDialog = new TbcShowDialog(mContext, tip, ResourcesUtils.getString(R.string.ok));
                        tbcShowDialog.show();
                        tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tbcShowDialog.dismiss();
                            }
                        });
                        tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tbcShowDialog.dismiss();
                                // Ignores a rapid second tap on confirm so the paper is not
                                // submitted twice.
                                boolean isFastDoubleClick = TbcFastClickUtil.isFastDoubleClick();
                                if (!isFastDoubleClick) {
                                    presenter.submitBeforePager(courseId, userId, openCourseAnswerItems);
                                }
                            }
                        });

                    }
                } else {
                    // Otherwise pos is advanced by one and passed to the presenter, which leads to
                    // toNextPager moving the pager.
                    this.pos++;
                    presenter.toNextPager(this.pos);
                }

                break;
        }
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
    public void submitPager(OpenCoursePaperSubmitResult openCoursePaperSubmitResult) {
        // Only a successful result leaves the screen; a result that is not successful changes
        // nothing here, and error text arrives through submitFailed instead.
        if (openCoursePaperSubmitResult.getSubmitSuccess()) {
            Intent intent = new Intent(mContext, ElsExamResultActivity.class);
            // Passes the result, the original paper and the course id on, with flags marking it as
            // the pre-course quiz opened to view its result.
            intent.putExtra("openCoursePaperSubmitResult", openCoursePaperSubmitResult);
            intent.putExtra("openCoursePaper", openCoursePaper);
            intent.putExtra("isBefore", true);
            intent.putExtra("lookExamResult", true);
            intent.putExtra("courseId", courseId);

            this.startActivity(intent);
            // Sets the result before finishing so the calling screen receives OTHERACTIVITY.
            setResult(ElsDetailNewActivity.OTHERACTIVITY);
            this.finish();
        }
    }

    @Override
    public void submitFailed(String err) {
        ActivityUtils.showCenterShortToast(mContext, err);
    }

    /**
     * On the last question the next button shows submit, and previous is enabled unless that
     * question is also the first, as with a one-question paper where pos 0 gives a disabled
     * previous and submit. On any earlier question the next button shows next, and previous is
     * disabled only at pos 0.
     */
    private void updateBtnState() {

        if (pos == openCourseQuestions.size() - 1) {
            setPreviousBtnEnabled(pos == 0 ? false : true);
            setNextBtnType(SUBMIT);
        } else {
            if (pos == 0) {
                setPreviousBtnEnabled(false);
                setNextBtnType(NEXT);
            } else {
                setPreviousBtnEnabled(true);
                setNextBtnType(NEXT);
            }
        }

    }



}
