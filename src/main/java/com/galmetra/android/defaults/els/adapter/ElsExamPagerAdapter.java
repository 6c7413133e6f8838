/*
 * Shows a list of graded course questions as swipeable pages, one page per question. setDatas
 * supplies the list and getCount sizes the pager from it. instantiateItem inflates a page, binds
 * its views through ViewHolder, fills them from the question at that position and adds the page to
 * the container; destroyItem removes it again. The page view itself is the key object, which is
 * why isViewFromObject compares by identity. The standardAnswer flag fixed at construction decides
 * whether each page also shows the right answer and the analysis.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.widget.PagerAnswerListView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ElsExamPagerAdapter extends PagerAdapter {

    /**
     * Questions shown, one per page; stays null until setDatas gets a non-null list.
     */
    private List<OpenCourseQuestion> datas;

    /**
     * When true, pages show the correct answer and the analysis, and the flag is also passed on to
     * the answer list view.
     */
    private boolean standardAnswer;

    private Context context;

    public void setDatas(List<OpenCourseQuestion> data) {
        // A null list is ignored, so the previous data stays in place.
        if(data != null) {
            this.datas = data;
        }
    }

    public ElsExamPagerAdapter(Context context, boolean standardAnswer) {
        this.context = context;
        this.standardAnswer = standardAnswer;
    }

    static class ViewHolder {

        @BindView(R.id.tvCourseQuestionType)
        TextView tvCourseQuestionType;

        @BindView(R.id.tvCourseQuestionNumber)
        TextView tvCourseQuestionNumber;

        @BindView(R.id.tvCourseQuestionIsRight)
        TextView tvCourseQuestionIsRight;

        @BindView(R.id.tvCourseQuestionContent)
        TextView tvCourseQuestionContent;

        @BindView(R.id.lvCourseQuestionAnswer)
        PagerAnswerListView lvCourseQuestionAnswer;

        @BindView(R.id.tvCourseQuestionRightAnswer)
        TextView tvCourseQuestionRightAnswer;

        @BindView(R.id.tvCourseQuestionAnswerAnalysis)
        TextView tvCourseQuestionAnswerAnalysis;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // This works because instantiateItem returns the inflated page view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        // Zero pages until data has been set.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Removes the page's root view from the container when the pager drops it.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        // Inflated without attaching; the view is added to the container at the end of this
        // method, after it is filled.
        View view = LayoutInflater.from(context).inflate(R.layout.els_exam_pager_item, container, false);
        ViewHolder holder = new ViewHolder(view);
        //填充控件
        OpenCourseQuestion data = datas.get(position);
        //判断题型
        int type = getItemType(data);
        // Type 1 (QUESTION_ANSWER) and 0 (unknown) match no branch, so the label keeps whatever
        // text the layout gives it.
        if (type == 2) {
            //单选题
            holder.tvCourseQuestionType.setText(ResourcesUtils.getString(R.string.single_exam));
        } else if (type == 3) {
            //多选题
            holder.tvCourseQuestionType.setText(ResourcesUtils.getString(R.string.multi_exam));
        } else if (type == 4) {
            //判断题
            holder.tvCourseQuestionType.setText(ResourcesUtils.getString(R.string.true_false_exam));
        }
        //第几题
        holder.tvCourseQuestionNumber.setText((ResUtils.INSTANCE.getString(R.string.question_number, position + 1)));
        // A null result counts as wrong: only an explicit true gets the green label and border.
        if (data.getCorrect() != null && data.getCorrect()) {
            //回答正确
            holder.tvCourseQuestionIsRight.setText(R.string.answer_right_2);
            //设置绿色
            holder.tvCourseQuestionIsRight.setTextColor(ResUtils.INSTANCE.getColor(R.color.green_remind));
            holder.tvCourseQuestionIsRight.setBackgroundResource(R.drawable.border_green_circle);
        } else {
            //回答错误
            holder.tvCourseQuestionIsRight.setText(R.string.answer_wrong_2);
            holder.tvCourseQuestionIsRight.setTextColor(ResUtils.INSTANCE.getColor(R.color.red_remind));
            holder.tvCourseQuestionIsRight.setBackgroundResource(R.drawable.border_red_circle);
        }
        holder.tvCourseQuestionContent.setText(data.getContent());
        // This call must stay before the loop below, which reads trueAnswers from the same list
        // view afterwards.
        holder.lvCourseQuestionAnswer.setDatas(data.getQuestionItems(),data.getCorrect(),standardAnswer);
        if (standardAnswer) {
            //显示正确答案和解析
            holder.tvCourseQuestionRightAnswer.setVisibility(View.VISIBLE);
            holder.tvCourseQuestionAnswerAnalysis.setVisibility(View.VISIBLE);
            //拼接正确答案
            StringBuilder trueAnswer = new StringBuilder(ResUtils.INSTANCE.getString(R.string.els_true_answer));
            // Entries are appended one after another with no separator between them.
            for (int i = 0; i < holder.lvCourseQuestionAnswer.trueAnswers.size(); i++) {
                trueAnswer.append(holder.lvCourseQuestionAnswer.trueAnswers.get(i));

            }
            holder.tvCourseQuestionRightAnswer.setText(trueAnswer.toString());
            // With no analysis text the view stays visible but keeps the layout's own text.
            if (StringUtils.isNotEmpty(data.getQuestionAnalysis())) {
                // The heading is drawn in a fixed color literal and the analysis body in the
                // gray_3 color.
                SpannableStringBuilder analysis = new SpanUtils()
                        .append(ResUtils.INSTANCE.getString(R.string.question_answer_analysis))
                        .setForegroundColor(Color.parseColor("#1DBB22"))
                        .append(data.getQuestionAnalysis())
                        .setForegroundColor(ResUtils.INSTANCE.getColor(R.color.gray_3))
                        .create();
                holder.tvCourseQuestionAnswerAnalysis.setText(analysis);
            }
        } else {
            holder.tvCourseQuestionRightAnswer.setVisibility(View.GONE);
            holder.tvCourseQuestionAnswerAnalysis.setVisibility(View.GONE);
        }

        container.addView(view, 0);

        return view;
    }

    /**
     * Maps the question's type string to a numeric code: SINGLE gives 2, MULTIPLE 3, TRUE_FALSE 4,
     * QUESTION_ANSWER 1 and anything else 0. For example, MULTIPLE gives 3, which instantiateItem
     * labels with multi_exam.
     */
    private int getItemType(OpenCourseQuestion question) {

        int itemType = 0;

        if (question.getItemType().equals("SINGLE")) {
            itemType = 2;
        } else if (question.getItemType().equals("MULTIPLE")) {
            itemType = 3;
        } else if (question.getItemType().equals("TRUE_FALSE")) {
            itemType = 4;
        } else if (question.getItemType().equals("QUESTION_ANSWER")) {
            itemType = 1;
        }

        return itemType;
    }

}
