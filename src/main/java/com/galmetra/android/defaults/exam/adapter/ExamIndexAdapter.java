/*
 * Turns a list of ExamInfoNew records into exam list rows through BaseQuickAdapter, using the
 * exam_index_list_item layout. For each row, convert fills in the exam name and a start-to-end
 * time line. It also sets a status label coloured by status group, a certificate line, a score
 * shown only for some status and mark pairs, and a face-check badge. Row views come from the
 * nested ViewHolder, which binds its fields as it is built.
 */
package com.galmetra.android.defaults.exam.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.util.ExamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.List;

public class ExamIndexAdapter extends BaseQuickAdapter<ExamInfoNew, ExamIndexAdapter.ViewHolder> {
    public ExamIndexAdapter(List<ExamInfoNew> data) {
        super(R.layout.exam_index_list_item, data);
    }

    @Override
    protected void convert(ViewHolder helper, ExamInfoNew item) {
        // A null item leaves the row's views holding whatever they already showed.
        if (item != null) {
            helper.mExamIndexListItemNameTv.setText(item.getExamName());
            // Both ends use the pattern yyyy-MM-dd HH:mm. The line is the exam_time text followed
            // by exam_duration_time filled with start, then end.
            String startTime = DateUtil.formatDate(item.getStartTime(), "yyyy-MM-dd HH:mm");
            String endTime = DateUtil.formatDate(item.getEndTime(), "yyyy-MM-dd HH:mm");
            helper.mExamIndexListItemDurationTimeTv.setText(ResourcesUtils.getString(
                    R.string.exam_time)
                    + ResourcesUtils.getString(R.string.exam_duration_time, startTime,
                    endTime));
            String state = item.getExamStatus();
            String stateName = ExamUtil.getStateName(state);
            helper.mExamIndexListItemProgressTv.setText(stateName);
            // Status strings come in two spellings, such as "pass" and "PASS", and each branch
            // checks both. Ongoing, judging and passed exams are green, failed and not-started
            // exams are red, and any other value, including null, gets the hint colour.
            if ("enterExam".equals(state) || "ONGOING".equals(state) ||
                    "judging".equals(state) || "JUDGING".equals(state) ||
                    "pass".equals(state) || "PASS".equals(state)) {
                helper.mExamIndexListItemProgressTv.setTextColor(ResourcesUtils.getColor(R.color.exam_green_color));
                // The score turns green only when a mark above zero was recorded.
                if (item.getMark() > 0) {
                    helper.mExamIndexListPointsTv.setTextColor(ResourcesUtils.getColor(R.color.exam_green_color));
                }
            } else if ("notPass".equals(state) || "NO_PASS".equals(state) || "notStart".equals(state) || "NOT_START".equals(state)) {
                helper.mExamIndexListItemProgressTv.setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
                // In the red group the score is coloured when the mark is positive, or when it is
                // zero and the status is a fail. So a 0 on a failed exam shows in red.
                if (item.getMark() > 0 || (item.getMark() == 0 && (item.getExamStatus().compareTo("notPass") == 0 || item.getExamStatus().compareTo("NO_PASS") == 0))) {
                    helper.mExamIndexListPointsTv.setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
                }
            } else {
                helper.mExamIndexListItemProgressTv.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
            }
            // With no certificate name, the prefix is followed by the els_teacher_null text
            // instead of a blank.
            if (StringUtils.isNotEmpty(item.getCertName())) {
                helper.mExamIndexListItemCertificateTv.setText(ResourcesUtils.getString(
                        R.string.exam_award_cert) + item.getCertName());
            } else {
                helper.mExamIndexListItemCertificateTv.setText(ResourcesUtils.getString(
                        R.string.exam_award_cert) + ResourcesUtils.getString(R.string.els_teacher_null));
            }
            // The score shows when the mark is positive and the exam is not being judged, or when
            // the mark is zero on a failed exam. For example, mark 0 with NO_PASS shows "0" plus
            // the unit, while mark 85 with JUDGING hides it. INVISIBLE keeps the view's space, so
            // the row layout does not shift.
            if ((item.getMark() > 0 && item.getExamStatus().compareTo("judging") != 0 && item.getExamStatus().compareTo("JUDGING") != 0)
                    || (item.getMark() == 0 && (item.getExamStatus().compareTo("notPass") == 0 || item.getExamStatus().compareTo("NO_PASS") == 0))) {
                helper.mExamIndexListPointsTv.setVisibility(View.VISIBLE);
                // One span string holds the number drawn at size 25 and the unit text at size 12.
                SpannableStringBuilder style = new SpanUtils()
                                                       .append(String.valueOf(item.getMark()))
                                                       .setFontSize(25, true)
                                                       .append(ResUtils.INSTANCE.getString(R.string.exam_score_unit))
                                                       .setFontSize(12, true)
                                                       .create();
                helper.mExamIndexListPointsTv.setText(style);
            } else {
                helper.mExamIndexListPointsTv.setVisibility(View.INVISIBLE);
            }
            // getFaceDetectionExam returns a Boolean that is checked for null before unboxing, so
            // null counts as false. GONE also frees the badge's space.
            if (item.getFaceDetectionExam() != null && item.getFaceDetectionExam()) {
                helper.mExamIndexListItemFaceTv.setVisibility(View.VISIBLE);
            } else {
                helper.mExamIndexListItemFaceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built from the row view. ButterKnife.bind fills every annotated field through
     * ExamIndexAdapter$ViewHolder_ViewBinding before convert uses them.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.exam_index_list_item_layout)
        LinearLayout mExamIndexListItemLayout;
        @BindView(R.id.exam_index_list_item_name_tv)
        TextView mExamIndexListItemNameTv;
        @BindView(R.id.exam_index_list_item_progress_tv)
        TextView mExamIndexListItemProgressTv;
        @BindView(R.id.exam_index_list_item_duration_time_tv)
        TextView mExamIndexListItemDurationTimeTv;
        @BindView(R.id.exam_index_list_item_certificate_tv)
        TextView mExamIndexListItemCertificateTv;
        @BindView(R.id.exam_index_list_points_tv)
        TextView mExamIndexListPointsTv;
        @BindView(R.id.exam_index_list_item_face_tv)
        TextView mExamIndexListItemFaceTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
