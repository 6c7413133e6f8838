/*
 * Reads either a just-submitted result or, when none was passed, the paper's own stored score,
 * pass flag and comment, and fills the title, score, state and comment from whichever it got. Each
 * question becomes a numbered cell in a grid; tapping one opens ElsExamQuestionActivity at that
 * position only when lookExamResult was passed as true. The back and return buttons and the system
 * back all end in onBackPressedSupport, so the result sent to the course page is set on every way
 * out.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.els.adapter.CourseTestResultItemAdapter;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.widget.ElsSuccessDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试结果: the score of a pretest or an exam (a just submitted one, or the paper's last result),
 * pass or fail for an exam, and the questions by number; where the paper's answers may be looked
 * at (lookExamResult), a number opens the question with its answer. A passed exam that gives the
 * course's credit shows the reward. The screen closes with 510, telling the course page whether
 * the exam was passed (passCount 1 or 0).
 */
public class ElsExamResultActivity extends BaseAppCompatActivity {

    private OpenCoursePaper openCoursePaper;
    private boolean passed;
    private boolean isBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_els_exam_result);
        Intent intent = getIntent();
        openCoursePaper = (OpenCoursePaper) intent.getSerializableExtra("openCoursePaper");
        OpenCoursePaperSubmitResult submitResult =
                (OpenCoursePaperSubmitResult) intent.getSerializableExtra("openCoursePaperSubmitResult");
        // Defaults to false, so a caller that leaves it out gets the exam layout and a pass count.
        isBefore = intent.getBooleanExtra("isBefore", false);
        final boolean lookExamResult = intent.getBooleanExtra("lookExamResult", false);

        // Every value comes from submitResult when it is present and from the paper otherwise, so
        // an earlier attempt's result can be shown without a submit.
        Float score = submitResult != null ? submitResult.getScore() : openCoursePaper.getScore();
        // A null pass flag counts as not passed.
        passed = Boolean.TRUE.equals(submitResult != null ? submitResult.getPassed() : openCoursePaper.getPassed());
        String comment = submitResult != null ? submitResult.getPretestComment() : openCoursePaper.getPretestComment();

        ((TextView) findViewById(R.id.els_exam_result_title)).setText(isBefore ? R.string.els_pretest_result : R.string.els_exam_result);
        ((TextView) findViewById(R.id.els_exam_result_score)).setText(
                getString(R.string.els_exam_result_score, ElsNativeUtil.getScore(String.valueOf(score == null ? 0 : score))));
        // The state line is shown only for an exam; a pretest hides it.
        TextView stateTv = (TextView) findViewById(R.id.els_exam_result_state);
        if (isBefore) {
            stateTv.setVisibility(View.GONE);
        } else {
            stateTv.setText(passed ? R.string.els_exam_passed : R.string.els_exam_not_passed);
            stateTv.setTextColor(getResources().getColor(passed ? R.color.green_remind : R.color.red_remind));
        }
        TextView commentTv = (TextView) findViewById(R.id.els_exam_result_comment);
        commentTv.setText(comment);
        // A null or empty comment hides the view instead of leaving a blank line.
        commentTv.setVisibility(comment == null || comment.length() == 0 ? View.GONE : View.VISIBLE);

        List<CourseTestResultItemAdapter.CourseTestResultItemData> items = new ArrayList<>();
        if (openCoursePaper.getQuestions() != null) {
            for (int i = 0; i < openCoursePaper.getQuestions().size(); i++) {
                // Each item keeps its index i with its question; the tapped position handed on
                // below is that same index.
                items.add(new CourseTestResultItemAdapter.CourseTestResultItemData(i, openCoursePaper.getQuestions().get(i)));
            }
        }
        CourseTestResultItemAdapter adapter = new CourseTestResultItemAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (lookExamResult) {
                    Intent questionIntent = new Intent(ElsExamResultActivity.this, ElsExamQuestionActivity.class);
                    questionIntent.putExtra("openCoursePaper", openCoursePaper);
                    questionIntent.putExtra("pos", position);
                    startActivity(questionIntent);
                }
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.els_exam_result_list);
        // Six cells per row: with 14 questions the grid shows rows of 6, 6 and 2.
        list.setLayoutManager(new GridLayoutManager(this, 6));
        list.setAdapter(adapter);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        };
        findViewById(R.id.els_exam_result_back).setOnClickListener(close);
        findViewById(R.id.els_exam_result_return).setOnClickListener(close);

        Double credit = (Double) intent.getSerializableExtra("score");
        // The reward shows only right after a passed submit, when the COURSE_EXAM extra holds that
        // same string and the credit is above 0. A credit of 2 shows it; a credit of 0, or a null
        // one, does not.
        if (submitResult != null && passed && "COURSE_EXAM".equals(intent.getStringExtra("COURSE_EXAM"))
                && credit != null && credit > 0) {
            final ElsSuccessDialog dialog = new ElsSuccessDialog(this, credit, submitResult.getTransAmount(),
                    submitResult.getCoinAmount(), getString(R.string.i_know_that));
            dialog.show();
            dialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressedSupport() {
        Intent data = new Intent();
        // A pretest sends no passCount; an exam sends 1 when passed and 0 otherwise.
        if (!isBefore) {
            data.putExtra("passCount", passed ? 1 : 0);
        }
        setResult(ElsDetailNewActivity.OTHERACTIVITY, data);
        finish();
    }
}
