/*
 * Shows an answer sheet as a full-screen popup over a dimmed backdrop, with a question grid, a
 * close button, a blank area that dismisses it, and a submit button. Each constructor stores its
 * arguments and then calls initPopupWindow. That method picks the grid adapter by whether a
 * page-change listener was given: with one, the grid gets that listener; without one, it gets the
 * answer list and presenter. On submit, getLastQuestion counts unanswered questions, and the
 * presenter is called only when that count is zero. The type string chooses the before or after
 * submission call, and "ANSWER" hides the button.
 */
package com.galmetra.android.defaults.els.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.adapter.AnswerSheetAdapter;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.presenter.ElsBeforeCoursePresenter;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

//答题卡弹窗
public class AnswerSheetDialog extends PopupWindow {
    private Activity activity;
    private View contentView;
    private int width;
    /**
     * Answers given so far, possibly several per question id. They are passed to the presenter on
     * submit and compared against questions to find unanswered ones.
     */
    private List<OpenCourseAnswerItem> list;
    private List<OpenCourseQuestion> questions;
    /**
     * "BEFORE" submits through submitBeforePager, "ANSWER" hides the submit button, and any other
     * value submits through submitAfterPager.
     */
    private String type;
    /**
     * Set only by the second constructor. When it is non-null, initPopupWindow builds the
     * listener-based adapter instead of the one given answers and presenter.
     */
    private AnswerSheetAdapter.ChangePagerListener changePagerListener;
    //公开课作答需要的提交试卷参数
    private String courseId;
    private String userId;
    private ElsBeforeCoursePresenter presenter;

    /**
     * Submission form: it supplies the answers, presenter and ids needed to send the paper, and
     * leaves changePagerListener null.
     */
    public AnswerSheetDialog(Activity activity, List<OpenCourseAnswerItem> list, ElsBeforeCoursePresenter presenter, List<OpenCourseQuestion> questions, String courseId, String userId, String type) {
        super(activity);
        this.activity = activity;
        this.list = list;
        this.presenter = presenter;
        this.questions = questions;
        this.courseId = courseId;
        this.userId = userId;
        this.type = type;
        // Must run after all fields are assigned, because it reads changePagerListener, list,
        // questions and presenter to build the adapter.
        initPopupWindow();
    }

    /**
     * Navigation form: presenter stays null, so a submit tap never reaches a presenter call.
     */
    public AnswerSheetDialog(Activity activity, List<OpenCourseQuestion> questions, String type, AnswerSheetAdapter.ChangePagerListener changePagerListener) {
        super(activity);
        this.activity = activity;
        this.questions = questions;
        this.type = type;
        this.changePagerListener = changePagerListener;
        initPopupWindow();
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.els_answer_sheet, null);
        setContentView(contentView);
        // Matching the parent in both directions makes the popup cover the window it is shown in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationPreview);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x4F000000);
        // 0x4F000000 is black with alpha 0x4F (79 of 255, about 31%), which dims the screen behind
        // the sheet.
        setBackgroundDrawable(dw);
        mandatoryDraw();

        ImageView pop_close = (ImageView) contentView.findViewById(R.id.return_btn);
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final GridView gridView = (GridView) contentView.findViewById(R.id.answer_sheet_grid);
        final TextView submitBtn = (TextView) contentView.findViewById(R.id.answer_sheet_submit);
        View emptyView = contentView.findViewById(R.id.view_empty_in);
        //适配器
        AnswerSheetAdapter adapter = null;
        // The listener decides the adapter; it is non-null only when the navigation constructor
        // was used.
        if (changePagerListener != null) {
            adapter = new AnswerSheetAdapter(activity, questions, this, changePagerListener);
        } else {
            adapter = new AnswerSheetAdapter(activity, list, questions, presenter, this);
        }
        gridView.setAdapter(adapter);
        //提交按钮
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //还有未作答的题目时弹出提示
                if (getLastQuestion() != 0) {
                    // Any unanswered question blocks submission. Both buttons of the tip dialog
                    // only close it and submit nothing.
                    String resume = ResourcesUtils.getString(R.string.els_test_submit_tip);
                    final TbcShowDialog tbcdailog = new TbcShowDialog(activity, resume,
                            ResourcesUtils.getString(R.string.ok));
                    tbcdailog.show();
                    tbcdailog.canDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tbcdailog.dismiss();
                        }
                    });
                    tbcdailog.deleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tbcdailog.dismiss();
                        }
                    });
                } else {
                    // Taps in quick succession are dropped, so one paper is not submitted twice.
                    if (TbcFastClickUtil.isFastDoubleClick()) {
                        return;
                    } else {
                        if ("BEFORE".equals(type)) {
                            // presenter is null when the navigation constructor built this sheet,
                            // and in that case nothing is sent.
                            if (presenter != null) {
                                presenter.submitBeforePager(courseId, userId, list);
                            }
                        } else {
                            if (presenter != null) {
                                presenter.submitAfterPager(courseId, userId, list);
                            }
                        }
                    }
                }
            }
        });
        //空白区的点击事件在当前popWindow中消失
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //查看作答情况隐藏提交试卷按钮
        if ("ANSWER".equals(type)) {
            // The sheet is only for viewing answers here, so the submit button is taken out of the
            // layout.
            submitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 获取未作答的题目数量
     *
     * @return 未作答题目数
     */
    private int getLastQuestion() {
        // Starts from the total and subtracts one for each question that has at least one matching
        // answer. isRepeat stops duplicate answers for the same question from subtracting again.
        // For example, 3 questions with answers for q1, q1 and q3 give 3 - 2 = 1. Answers whose id
        // matches no question change nothing. Question ids must be non-null, because equals is
        // called on them.
        int result = questions.size();
        for (OpenCourseQuestion question : questions) {
            boolean isRepeat = false;
            for (OpenCourseAnswerItem item : list) {
                if (question.getQuestionId().equals(item.getQuestionId())) {
                    if (!isRepeat) {
                        result--;
                        isRepeat = true;
                    }
                }
            }
        }

        return result;
    }

    private void mandatoryDraw() {
        // measure(0, 0) passes unspecified measure specs, so the content reports its natural
        // width, which is stored in width.
        contentView.measure(0, 0);
        width = contentView.getMeasuredWidth();
    }

    public void close() {
        dismiss();
    }

    public void show(View view) {
        // The view only supplies the window token. The sheet is placed at offset 0,0 and, being
        // full-screen, covers the window.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

}
