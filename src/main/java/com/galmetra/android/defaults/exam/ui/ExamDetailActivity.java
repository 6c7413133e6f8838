/*
 * Shows one exam's details, its numbered rules and up to three bottom buttons, and starts the exam
 * or an answer review from them. The exam id comes from the launching intent, and every resume
 * asks the presenter for the exam. showExamDetail fills the header and rule text, records flags
 * (score shown, makeup, verification, answer view) that later clicks read, and ends by calling
 * mBottomShowStatus for the buttons. Starting an exam can pass through a face comparison, whose
 * result comes back as an EventBus event, and then a verification-code popup before the
 * presenter's enterMyExamPaper is called. Paper results are checked, stored in WeakDataUtils and
 * handed with a bundle to the web exam screen through a CC component call.
 */
package com.galmetra.android.defaults.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.android.defaults.exam.domain.IntentFromEvent;
import com.galmetra.android.defaults.exam.presenter.ExamDetailPresenter;
import com.galmetra.android.defaults.exam.util.ExamUtil;
import com.galmetra.android.defaults.exam.view.ExamDetailView;
import com.galmetra.android.defaults.exam.view.ExamVerificationCodePop;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.bean.EventFaceCompare;
import com.galmetra.lib.base.constant.ExamBizConstant;
import com.galmetra.lib.base.net.BaseResponse;
import com.galmetra.lib.base.utils.DateUtils;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.WeakDataUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试详情页.
 */
public class ExamDetailActivity extends BaseMVPActivity<ExamDetailPresenter> implements
        ExamDetailView {


    @BindView(R.id.llExamDetailRight)
    LinearLayout mLlExamDetailRight;
    @BindView(R.id.llExamDetailNotice)
    LinearLayout mLlExamDetailNotice;
    @BindView(R.id.llExamDetailBottom)
    LinearLayout mLlExamDetailBottom;
    @BindView(R.id.tvExamDetailCredit)
    TextView mTvExamDetailCredit;
    @BindView(R.id.tvExamDetailRuleContent)
    TextView mTvExamDetailRuleContent;
    @BindView(R.id.tvExamDetailPoints)
    TextView mTvExamDetailPoints;
    @BindView(R.id.tvExamDetailProgress)
    TextView mTvExamDetailProgress;
    @BindView(R.id.tvExamDetailName)
    TextView mTvExamDetailName;
    @BindView(R.id.imgExamDetailControl)
    ImageView mImgExamDetailControl;
    @BindView(R.id.tvExamDetailControl)
    TextView mTvExamDetailControl;
    @BindView(R.id.rlExamDetailControl)
    LinearLayout mRlExamDetailControl;
    @BindView(R.id.tvExamDetailUnifiedfiling)
    TextView mTvExamDetailUnifiedfiling;
    @BindView(R.id.tvExamDetailExplanation)
    TextView mTvExamDetailExplanation;
    @BindView(R.id.tvExamDetailInitiator)
    TextView mTvExamDetailInitiator;
    @BindView(R.id.tvExamDetailCertificate)
    TextView mTvExamDetailCertificate;
    @BindView(R.id.tvExamDetailCanMakeUp)
    TextView mTvExamDetailCanMakeUp;
    @BindView(R.id.tvExamDetailPassLine)
    TextView mTvExamDetailPassLine;
    @BindView(R.id.tvExamDetailDuration)
    TextView mTvExamDetailDuration;
    @BindView(R.id.tvExamDetailRank)
    TextView mTvExamDetailRank;
    @BindView(R.id.tvExamDetailTime)
    TextView mTvExamDetailTime;
    @BindView(R.id.llExamDetailNoticeHide)
    LinearLayout mLlExamDetailNoticeHide;
    @BindView(R.id.tvExamDetailRight)
    TextView mTvExamDetailRight;
    @BindView(R.id.tvExamDetailLeftBottom)
    TextView mTvExamDetailLeftBottom;
    @BindView(R.id.tvExamDetailMiddleBottom)
    TextView mTvExamDetailMiddleBottom;
    @BindView(R.id.tvExamDetailRightBottom)
    TextView mTvExamDetailRightBottom;
    @BindView(R.id.tvExamDetailBottomLine)
    View mTvExamDetailBottomLine;
    /**
     * Starts true so that the single call in initComponents collapses the notice area and leaves
     * this false; each later toggle applies the opposite layout and flips it again.
     */
    private boolean mIntroduceExpanded = true;
    private ExamVerificationCodePop mExamVerificationCodePop;
    /**
     * Rule texts collected by showExamDetail and joined into the numbered rule paragraph; a new
     * empty list is created on each resume.
     */
    private List<String> mRuleContentStringList;
    /**
     * Starts true; showExamDetail sets it from the exam's showRank, and setIntroduceExpandState
     * reads it when collapsing to decide whether the credit line stays visible.
     */
    private boolean isShowRank = true;
    /**
     * Empty until an exam with an answer-view mode is loaded, so the comparisons in
     * mBottomShowStatus and checkExamPagerResult see an empty string rather than null.
     */
    private String viewAnswer = "";
    /**
     * Set when showExamDetail displays a score; the answer, rank, start and makeup buttons all
     * depend on it.
     */
    private boolean isHasMark = false;
    /**
     * True only when the exam's makeup type is AUTO; one of the conditions for the makeup button.
     */
    private boolean isCanMakeUp = false;
    /**
     * When true, every start path opens the verification-code popup instead of entering the paper
     * directly.
     */
    private boolean isNeedValidate = false;
    /**
     * Last exam shown; click handlers and the result callbacks read its id, name and settings from
     * here.
     */
    private ExamInfoNew examInfoNew;
    // WeakDataUtils holds the paper weakly: this keeps it until the exam or exercise screen reads it.
    private BaseResponse<ExamPagerBean> paper;
    /**
     * Read once from the intent extra examId; used to load the exam and to request a verification
     * code.
     */
    private String examID;

    @Override
    protected ExamDetailPresenter initPresenter() {
        return new ExamDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_detail_activity);
        // Registered for the whole life of the screen so a face comparison result reaches
        // onEventFaceCompare; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        initComponents();
    }

    private void initData() {
        examID = getIntent().getStringExtra("examId");

    }

    private void initComponents() {

        ImageView iv_back = findViewById(R.id.return_btn);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts an IntentFromEvent carrying "exam" before closing, for any subscriber
                    // that reacts to leaving this screen.
                    EventBus.getDefault().post(new IntentFromEvent("exam"));
                    finish();
                }
            });
        }
        // 介绍、通知展开收起.

        mRlExamDetailControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntroduceExpandState();
            }
        });
        // Applied once at start: because the flag begins true, this hides the notice area, shows
        // the down icon with the expand text and hides the credit line while isShowRank still
        // holds its default true.
        setIntroduceExpandState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the exam on every resume, so coming back from the exam or review screen shows
        // the current status and score; nothing is requested when the intent carried no id.
        if (!StringUtils.isEmpty(examID)) {
            mPresenter.getViewExam(examID);
        }
        // A fresh list each resume keeps showExamDetail from appending the rules of an earlier
        // load a second time.
        mRuleContentStringList = new ArrayList<>();
    }

    /**
     * 设置简介、通告展开、收缩状态.
     */
    private void setIntroduceExpandState() {
        // The branch is chosen from the state before the flip: false means the area is collapsed
        // now, so this branch expands it and always shows the credit line.
        if (!mIntroduceExpanded) {
            mLlExamDetailNoticeHide.setVisibility(View.VISIBLE);
            mImgExamDetailControl.setImageResource(R.drawable.els_introduce_expand_icon_up);
            mTvExamDetailControl.setText(ResourcesUtils.getString(R.string.comment_hide));
            mTvExamDetailCredit.setVisibility(View.VISIBLE);
        } else {
            mLlExamDetailNoticeHide.setVisibility(View.GONE);
            mImgExamDetailControl.setImageResource(R.drawable.els_introduce_expand_icon_down);
            mTvExamDetailControl.setText(ResourcesUtils.getString(R.string.comment_extends));
            // Collapsed: the credit line stays visible only when the rank line is hidden, so one
            // of the two summary lines remains on screen.
            if (isShowRank) {
                mTvExamDetailCredit.setVisibility(View.GONE);
            } else {
                mTvExamDetailCredit.setVisibility(View.VISIBLE);
            }
        }
        mIntroduceExpanded = !mIntroduceExpanded;
    }


    @Override
    public void showExamDetail(ExamInfoNew examInfoNew) {
        this.examInfoNew = examInfoNew;
        mTvExamDetailName.setText(examInfoNew.getExamName());
        String stateString = examInfoNew.getExamStatus();
        mTvExamDetailProgress.setText(ExamUtil.getStateName(stateString));
        // Status groups decide colours: started, judging or passed states turn the status text
        // green, and the score turns green only when the mark is above zero.
        if ("enterExam".equals(stateString) || "ONGOING".equals(stateString) || "judging".equals(stateString) || "JUDGING".equals(stateString) || "pass".equals(stateString) || "PASS".equals(stateString)) {
            mTvExamDetailProgress.setTextColor(ResourcesUtils.getColor(R.color.exam_green_color));
            if (examInfoNew.getMark() > 0) {
                mTvExamDetailPoints.setTextColor(ResourcesUtils.getColor(R.color.exam_green_color));
            }
        } else if ("notPass".equals(stateString) || "NO_PASS".equals(stateString) || "notStart".equals(stateString) || "NOT_START".equals(stateString)) {
            mTvExamDetailProgress.setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
            // The score turns red when it is above zero, or when it is zero and the status is
            // notPass or NO_PASS, since a failed zero is still a real score.
            if (examInfoNew.getMark() > 0 || (examInfoNew.getMark() == 0 && (examInfoNew.getExamStatus().compareTo("notPass") == 0 || examInfoNew.getExamStatus().compareTo("NO_PASS") == 0))) {
                mTvExamDetailPoints.setTextColor(ResourcesUtils.getColor(R.color.exam_red_color));
            }

        } else {
            mTvExamDetailProgress.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
        }

        // A score is shown when mark > 0 and the exam is not being judged, or when mark is 0 with
        // a failed status; for example mark 85 while "judging" hides it, and mark 0 with "notPass"
        // shows 0. isHasMark records this for the bottom buttons.
        if ((examInfoNew.getMark() > 0 && examInfoNew.getExamStatus().compareTo("judging") != 0 && examInfoNew.getExamStatus().compareTo("JUDGING") != 0)
                || ((examInfoNew.getMark() == 0 && (examInfoNew.getExamStatus().compareTo("notPass") == 0 || examInfoNew.getExamStatus().compareTo("NO_PASS") == 0)))) {
            isHasMark = true;
            mTvExamDetailPoints.setVisibility(View.VISIBLE);
            // The number is drawn at 25sp followed by the score unit at 12sp, since the true flag
            // makes SpanUtils read the sizes as sp.
            SpannableStringBuilder builder = new SpanUtils()
                    .append(String.valueOf(examInfoNew.getMark())).setFontSize(25, true)
                    .append(ResUtils.INSTANCE.getString(R.string.exam_score_unit)).setFontSize(12, true)
                    .create();
            mTvExamDetailPoints.setText(builder);
        } else {
            mTvExamDetailPoints.setVisibility(View.GONE);
        }
        String startTimeString = DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", examInfoNew.getStartTime());
        String endTimeString = DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", examInfoNew.getEndTime());
        mTvExamDetailTime.setText(ResourcesUtils.getString(R.string.exam_detail_time, startTimeString, endTimeString));
        if (examInfoNew.getShowRank() != null && examInfoNew.getShowRank()) {
            mTvExamDetailRank.setVisibility(View.VISIBLE);
            isShowRank = true;
            mTvExamDetailRank.setText(ResourcesUtils.getString(R.string.exam_detail_rank, examInfoNew.getCurrentRank()));
        } else {
            mTvExamDetailRank.setVisibility(View.GONE);
            isShowRank = false;
        }
        // A null or zero exam length shows the no-time-limit text instead of a duration.
        if (examInfoNew.getExamTimeLength() != null && examInfoNew.getExamTimeLength() != 0) {
            mTvExamDetailDuration.setText(ResourcesUtils.getString(R.string.exam_detail_duration, examInfoNew.getExamTimeLength()));
        } else {
            mTvExamDetailDuration.setText(ResourcesUtils.getString(R.string.exam_detail_not_duration));
        }
        if (examInfoNew.getCredit() != null) {
            mTvExamDetailCredit.setText(ResourcesUtils.getString(R.string.exam_detail_credit, examInfoNew.getCredit()));
        } else {
            // A missing credit is shown as "0.0" through the same format string.
            mTvExamDetailCredit.setText(ResourcesUtils.getString(R.string.exam_detail_credit, "0.0"));
        }
        if (examInfoNew.getPassRate() != null) {
            // The percent sign is appended only when a pass rate exists; a null rate is formatted
            // as 0 with no sign.
            mTvExamDetailPassLine.setText(ResourcesUtils.getString(R.string.exam_detail_passline, examInfoNew.getPassRate()) + "%");
        } else {
            mTvExamDetailPassLine.setText(ResourcesUtils.getString(R.string.exam_detail_passline, 0));
        }
        // The unified hand-in time both shows this line and adds the unified hand-in rule further
        // down.
        if (examInfoNew.getHandInTime() != null) {
            mTvExamDetailUnifiedfiling.setVisibility(View.VISIBLE);
            String unifiedFillingTimeString = DateUtils.transferLongToDate("yyyy-MM-dd HH:mm", examInfoNew.getHandInTime());
            mTvExamDetailUnifiedfiling.setText(ResourcesUtils.getString(R.string.exam_detail_unified_filing, unifiedFillingTimeString));
        } else {
            mTvExamDetailUnifiedfiling.setVisibility(View.GONE);
        }
        // AUTO allows makeups, and a take limit of 0 means unlimited; NO forbids them, and any
        // other or null type shows the manual text, both leaving makeups off.
        if (examInfoNew.getMakeupType() != null && examInfoNew.getMakeupType().compareTo("AUTO") == 0) {
            isCanMakeUp = true;
            if (examInfoNew.getTakeLimit() == 0) {
                mTvExamDetailCanMakeUp.setText(ResourcesUtils.getString(R.string.exam_detail_unlimited_makeup));
            } else {
                mTvExamDetailCanMakeUp.setText(ResourcesUtils.getString(R.string.exam_detail_can_makeup, examInfoNew.getTakeLimit()));
            }
        } else if (examInfoNew.getMakeupType() != null && examInfoNew.getMakeupType().compareTo("NO") == 0) {
            mTvExamDetailCanMakeUp.setText(ResourcesUtils.getString(R.string.exam_detail_can_not_makeup));
            isCanMakeUp = false;
        } else {
            mTvExamDetailCanMakeUp.setText(ResourcesUtils.getString(R.string.exam_detail_manual));
            isCanMakeUp = false;
        }
        if (!StringUtils.isEmpty(examInfoNew.getCertName())) {

            mTvExamDetailCertificate.setText(ResourcesUtils.getString(R.string.exam_detail_certificate, examInfoNew.getCertName()));
        } else {
            mTvExamDetailCertificate.setText(ResourcesUtils.getString(R.string.exam_detail_certificate, ResourcesUtils.getString(R.string.els_teacher_null)));
        }
        if (!StringUtils.isEmpty(examInfoNew.getSponsor())) {

            mTvExamDetailInitiator.setVisibility(View.VISIBLE);
            mTvExamDetailInitiator.setText(ResourcesUtils.getString(R.string.exam_detail_initiator, examInfoNew.getSponsor()));
        } else {
            mTvExamDetailInitiator.setVisibility(View.GONE);

        }
        if (!StringUtils.isEmpty(examInfoNew.getExamExplain())) {
            mTvExamDetailExplanation.setText(ResourcesUtils.getString(R.string.exam_detail_explanation, examInfoNew.getExamExplain()));
        } else {
            mTvExamDetailExplanation.setText(ResourcesUtils.getString(R.string.exam_detail_explanation, ResourcesUtils.getString(R.string.els_teacher_null)));
        }
        // Rules are appended in a fixed order: screenshot block, screen-switch limit with its
        // count, verification code, answer view, going back, face verification and unified
        // hand-in.
        if (examInfoNew.getOpenScreenshots() != null && examInfoNew.getOpenScreenshots()) {
            mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_prevent_screen_capture));
        }
        if (examInfoNew.getOpenCutScreen() != null && examInfoNew.getOpenCutScreen()) {
            mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_prevent_switching_screens, examInfoNew.getCutNums()));
        }
        // Decides whether starting the exam first shows the verification-code popup.
        if (examInfoNew.getNeedValidate() != null && examInfoNew.getNeedValidate()) {
            isNeedValidate = true;
            mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_must_enter_verification_code));
        }
        // Each answer-view mode maps to its own rule text; any unrecognised value gets the same
        // text as showRight.
        if (!StringUtils.isEmpty(examInfoNew.getViewAnswer())) {
            viewAnswer = examInfoNew.getViewAnswer();
            if (viewAnswer.compareTo("no") == 0) {
                mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_not_review_answer_sheet));
            } else if (viewAnswer.compareTo("allowSome") == 0) {
                mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_review_answer_sheet_not_check_correct_answer));
            } else if (viewAnswer.compareTo("allowAll") == 0) {
                mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_review_answer_sheet_and_check_correct_answer));
            } else if (viewAnswer.compareTo("noRight") == 0) {
                mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_allowed_to_review_incorrect_questions_without_correct_answers));
            } else if (viewAnswer.compareTo("showRight") == 0) {
                mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_allowed_to_review_incorrect_questions_with_correct_answers));
            } else {
                mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_allowed_to_review_incorrect_questions_with_correct_answers));
            }
        }

        // Mode "all" always allows going back; otherwise a going-back rule is added only when both
        // the mode and isAllowBack are set, with "true" meaning allowed and any other value not
        // allowed.
        if (StringUtils.isNotEmpty(examInfoNew.getExamMode()) && examInfoNew.getExamMode().compareTo("all") == 0) {
            mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_allowed_to_go_back_to_review_previous_questions_and_modify_answers_during_the_exam));
        } else {
            if (StringUtils.isNotEmpty(examInfoNew.getExamMode()) && StringUtils.isNotEmpty(examInfoNew.getIsAllowBack())) {
                if (examInfoNew.getIsAllowBack().compareTo("true") == 0) {
                    mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_allowed_to_go_back_to_review_previous_questions_and_modify_answers_during_the_exam));
                } else {
                    mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_not_allowed_to_go_back_to_review_previous_questions_and_modify_answers_during_the_exam));
                }
            }
        }
        if (examInfoNew.getFaceDetectionExam() != null && examInfoNew.getFaceDetectionExam()) {
            mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_face_verification_turned_on));
        }

        if (examInfoNew.getHandInTime() != null) {
            mRuleContentStringList.add(ResourcesUtils.getString(R.string.exam_detail_rule_unified_filing));
        }

        // Entries are joined as number, "、", text with no separator between them; two rules A and
        // B give "1、A2、B", and no rules give an empty string.
        int size = mRuleContentStringList.size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            stringBuilder.append(i + 1);
            stringBuilder.append("、");
            stringBuilder.append(mRuleContentStringList.get(i));
        }
        mTvExamDetailRuleContent.setText(stringBuilder.toString());

        // Runs last because the buttons read isHasMark, isCanMakeUp and viewAnswer, which are set
        // above.
        mBottomShowStatus(examInfoNew);
    }


    /**
     * Sets up the three bottom buttons from the exam status and the flags set by showExamDetail:
     * left shows the user's answers, middle opens the ranking, right starts the exam, takes a
     * makeup or shows that marking is in progress.
     */
    public void mBottomShowStatus(ExamInfoNew examInfoNew) {
        // 左边个人答案
        if (viewAnswer.compareTo("no") == 0 || examInfoNew.getExamStatus().compareTo("judging") == 0) {
            // No answer review when answers may not be viewed or the paper is still being judged;
            // otherwise the button is shown only when a score exists.
            mTvExamDetailLeftBottom.setVisibility(View.GONE);
        } else {

            if (isHasMark) {
                mTvExamDetailLeftBottom.setVisibility(View.VISIBLE);
            } else {
                mTvExamDetailLeftBottom.setVisibility(View.GONE);
            }
            mTvExamDetailLeftBottom.setText(ResourcesUtils.getString(R.string.check_the_answers));
            mTvExamDetailLeftBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review result comes back through myExamPaperViewResult.
                    mPresenter.myExamPaperView(examInfoNew.getExamId());
                }
            });
        }

        // 中间排名
        if (!(Boolean.TRUE.equals(examInfoNew.getShowRank()) && (((examInfoNew.getShowRankType().compareTo("show") == 0 && isHasMark) || (examInfoNew.getShowRankType().compareTo("show") != 0 && isHasMark && examInfoNew.getShowRankButton()))))) {
            // Hidden unless showRank is true, a score exists and either showRankType is "show" or
            // showRankButton is set; for example showRankType "hide" with showRankButton false
            // hides the button even with a score.
            mTvExamDetailMiddleBottom.setVisibility(View.GONE);
        } else {
            mTvExamDetailMiddleBottom.setVisibility(View.VISIBLE);
            mTvExamDetailMiddleBottom.setText(ResourcesUtils.getString(R.string.exam_detail_rank_btn));
            mTvExamDetailMiddleBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExamDetailActivity.this, ExamRankActivity.class);
                    // The rank screen gets the exam id under the same extra key this screen reads.
                    intent.putExtra("examId", examInfoNew.getExamId());
                    startActivity(intent);
                }
            });
        }

        // The divider appears only when both the left and middle buttons are visible.
        if ((mTvExamDetailMiddleBottom.getVisibility() == View.VISIBLE) && mTvExamDetailLeftBottom.getVisibility() == View.VISIBLE) {
            mTvExamDetailBottomLine.setVisibility(View.VISIBLE);
        } else {
            mTvExamDetailBottomLine.setVisibility(View.GONE);
        }
        // 右边开始考试
        if (examInfoNew.getExamStatus().compareTo("notStart") == 0
                || (!isHasMark && examInfoNew.getExamStatus().compareTo("enterExam") == 0)) {

            // Start button for a not-started exam, or for one that can be entered and has no score
            // yet; a not-started exam only gets a toast when clicked.
            mLlExamDetailRight.setVisibility(View.VISIBLE);
            mLlExamDetailRight.setBackgroundResource(R.drawable.exam_btn_red_right_stroke);
            mTvExamDetailRightBottom.setVisibility(View.GONE);
            mTvExamDetailRight.setText(ResourcesUtils.getString(R.string.exam_detail_start_exam));
            mLlExamDetailRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (examInfoNew.getExamStatus().compareTo("notStart") == 0) {
                        showToast(ResourcesUtils.getString(R.string.exam_detail_not_start));
                    } else {
                        if (Boolean.TRUE.equals(examInfoNew.getFaceDetectionExam())) {
                            // With a face image already stored globally the face detector opens,
                            // otherwise the face info screen; the comparison result arrives in
                            // onEventFaceCompare.
                            String action = ObjectUtils.isNotEmpty(GlobalData.getInstance().getFaceImageBase64()) ?
                                    "face_intent_to_face_detector" : "face_intent_to_face_info";
                            CC.obtainBuilder("biz_face")
                                    .setActionName(action)
                                    .setContext(mContext)
                                    .build()
                                    .call();
                        } else {
                            if (isNeedValidate) {
                                showExamVerificationCodePop();
                            } else {
                                mPresenter.enterMyExamPaper("", examInfoNew.getExamId());
                            }
                        }
                    }
                }
            });
        } else if (examInfoNew.getExamStatus().compareTo("judging") == 0) {//判卷中不能考试
            // While the paper is judged the button is grey and labelled as marking.
            mLlExamDetailRight.setVisibility(View.VISIBLE);
            mTvExamDetailRightBottom.setVisibility(View.GONE);
            mLlExamDetailRight.setBackgroundResource(R.drawable.exam_btn_gray_shape);
            mTvExamDetailRight.setText(ResourcesUtils.getString(R.string.exam_detail_marking));
            // An empty listener replaces any earlier one, so clicks do nothing in this state.
            mLlExamDetailRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (((examInfoNew.getExamStatus().compareTo("enterExam") == 0) || (examInfoNew.getExamStatus().compareTo("notPass") == 0 && isInLimitTime(examInfoNew.getStartTime(), examInfoNew.getEndTime()))) && isHasMark && isCanMakeUp && examInfoNew.getCanMakeup()) {
            // Makeup button: the exam is enterable, or failed and still within its time window,
            // and it has a score, AUTO makeup and the server's canMakeup flag.
            mLlExamDetailRight.setVisibility(View.VISIBLE);
            if (examInfoNew.getTakeLimit() == 0) {
                mTvExamDetailRightBottom.setVisibility(View.GONE);
            } else {
                mTvExamDetailRightBottom.setVisibility(View.VISIBLE);
                // Remaining attempts shown as remaining/limit; with a limit of 3 and 1 makeup
                // taken this gives "(2/3)". A limit of 0 means unlimited and hides the count.
                long leftCount = examInfoNew.getTakeLimit() - examInfoNew.getMakeupCount();

                mTvExamDetailRightBottom.setText("(" + leftCount + "/" + examInfoNew.getTakeLimit() + ")");
            }
            mLlExamDetailRight.setBackgroundResource(R.drawable.exam_btn_red_right_stroke);
            mTvExamDetailRight.setText(ResourcesUtils.getString(R.string.take_make_up_exam));
            mLlExamDetailRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startExam(examInfoNew);
                }
            });
        } else {
            // Any other status, such as passed or failed outside the time window, has no right
            // button.
            mLlExamDetailRight.setVisibility(View.GONE);

        }


    }

    /**
     * Same start flow as the start button: not-started toast, then face comparison, verification
     * popup or direct entry.
     */
    private void startExam(ExamInfoNew ein) {
        if (ein.getExamStatus().compareTo("notStart") == 0) {
            showToast(ResourcesUtils.getString(R.string.exam_detail_not_start));
        } else {
            if (Boolean.TRUE.equals(ein.getFaceDetectionExam())) {
                String action = ObjectUtils.isNotEmpty(GlobalData.getInstance().getFaceImageBase64()) ?
                        "face_intent_to_face_detector" : "face_intent_to_face_info";
                CC.obtainBuilder("biz_face")
                        .setActionName(action)
                        .setContext(mContext)
                        .build()
                        .call();
            } else {
                if (isNeedValidate) {
                    showExamVerificationCodePop();
                } else {
                    mPresenter.enterMyExamPaper("", ein.getExamId());
                }
            }
        }
    }

    /**
     * True only when now lies strictly between the start and end times; both bounds are unboxed,
     * and equal times count as outside.
     */
    private boolean isInLimitTime(Long startTime, Long endTime) {
        Date date = new Date();
        Long now = date.getTime();
        if (now < endTime && startTime < now) {
            return true;
        }
        return false;
    }


    @Override
    public void enterMyExamPaperResult(BaseResponse<ExamPagerBean> pagerBean) {
        // A failed check ends here with no navigation.
        if (checkExamPagerResult(pagerBean, 0)) return;
        // Kept in WeakDataUtils for the exam screen and in the paper field so it is still
        // referenced while that screen reads it.
        WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, paper = pagerBean);
        Bundle data = new Bundle();
        data.putInt("exam_jsbridge_intent_data_type",
                ExamBizConstant.ExamJSBridgeType.EXAM_START.getValue());
        data.putString("exam_jsbridge_intent_data_exam_id", examInfoNew.getExamId());
        data.putString("exam_jsbridge_intent_data_exam_title", examInfoNew.getExamName());
        // Going back is allowed unless isAllowBack is "false" and the mode is "every" together;
        // either condition alone still allows it.
        data.putBoolean("exam_jsbridge_intent_data_exam_info_is_allow_back",
                !"false".equals(examInfoNew.getIsAllowBack()) || !"every".equals(examInfoNew.getExamMode()));
        data.putBoolean("exam_jsbridge_intent_data_exam_info_open_cut_screen",
                examInfoNew.getOpenCutScreen());
        // The switch limit is sent only when screen-switch detection is on.
        if (examInfoNew.getOpenCutScreen())
            data.putInt("exam_jsbridge_intent_data_exam_info_cut_numbers",
                    examInfoNew.getCutNums());
        ccIntent2ExamJSBridgeAct(data);
    }


    @Override
    public void myExamPaperViewResult(BaseResponse<ExamPagerBean> pagerBean) {
        // Check type 1 adds the no-wrong-questions check for review modes that show only incorrect
        // questions.
        if (checkExamPagerResult(pagerBean, 1)) return;
        WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, paper = pagerBean);
        Bundle data = new Bundle();
        data.putInt("exam_jsbridge_intent_data_type",
                ExamBizConstant.ExamJSBridgeType.EXAM_ANSWER.getValue());
        data.putString("exam_jsbridge_intent_data_exam_id", examInfoNew.getExamId());
        data.putString("exam_jsbridge_intent_data_exam_title", examInfoNew.getExamName());
        // Passes the answer-view mode so the review screen can decide what to reveal.
        data.putString("exam_jsbridge_intent_data_exam_info_view_answer", viewAnswer);
        ccIntent2ExamJSBridgeAct(data);
    }

    /**
     * 检查试卷返回值，返回 true 表示不再继续
     * checkType 0 开始考试 ，1 查看试卷答案
     */
    private boolean checkExamPagerResult(BaseResponse<ExamPagerBean> pagerBean, int checkType) {
        // Returns true to stop: an empty response or business result stops silently, and a paper
        // without items shows a load-failed toast.
        if (ObjectUtils.isEmpty(pagerBean) || ObjectUtils.isEmpty(pagerBean.getBizResult())) {
            return true;
        }
        if (ObjectUtils.isEmpty(pagerBean.getBizResult().getExamPaperItem())) {
            ToastUtils.showShort("获取考卷失败，请稍后重试");
            return true;
        }
        if (checkType == 1) {   //查看试卷
            // Only the modes that review incorrect questions need at least one wrong answer to be
            // worth opening.
            if ("noRight".equals(viewAnswer) || "showRight".equals(viewAnswer)) {
                List<LinkedTreeMap> mList = null;
                try {
                    // The detail list is treated as Gson LinkedTreeMap entries; isPass is compared
                    // as text, so a value printing as "false" marks a wrong question.
                    mList = (List) pagerBean.getBizResult().getExamResultDetailList();
                    boolean hasErrorQuestion = false;//有错题
                    for (LinkedTreeMap linkedTreeMap : mList) {
                        if ("false".equals(linkedTreeMap.get("isPass").toString())) {
                            hasErrorQuestion = true;
                            break;
                        }
                    }
                    // With no wrong question, including an empty list, a toast says there are none
                    // and the review is not opened.
                    if (!hasErrorQuestion) {
                        ToastUtils.showShort("本场考试无错题");
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception here, such as a missing isPass value, is only printed, and the
                    // method falls through to false so the review still opens.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private void ccIntent2ExamJSBridgeAct(Bundle bundle) {
        // Opens the web exam screen through the biz_exam component, passing the whole bundle as
        // one parameter.
        CC.obtainBuilder("biz_exam")
                .setActionName("exam_intent_to_exam_jsbridge_web_activity")
                .setContext(mContext)
                .addParam("exam_jsbridge_intent_bundle_data", bundle)
                .build()
                .call();
    }

    private void showExamVerificationCodePop() {
        // The popup needs the user's mobile number; without a logged-in user or a number only a
        // bind-phone toast appears.
        if (ObjectUtils.isNotEmpty(MainApplication.getUserInfo()) && !StringUtils.isEmpty(MainApplication.getUserInfo().getMobile())) {
            mExamVerificationCodePop = new ExamVerificationCodePop(mContext);
            mExamVerificationCodePop.setListener(new ExamVerificationCodePop.ExamVerificationCodeListener() {
                @Override
                public void getExamVerificationCode() {
                    // Requests a code for the id from the intent, while entry uses the loaded
                    // exam's id.
                    mPresenter.sendConfirmCode(examID);
                }

                @Override
                public void checkExamVerificationCode(String verificationCode) {
                    // The entered code goes with the entry request, and the presenter answers
                    // through enterMyExamPaperResult.
                    mPresenter.enterMyExamPaper(verificationCode, examInfoNew.getExamId());
                }
            });
            mExamVerificationCodePop.showPopupWindow();
        } else {
            showToast(ResourcesUtils.getString(R.string.exam_detail_bind_phone_number_tips));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFaceCompare(EventFaceCompare eventFaceCompare) {
        // Only a successful comparison continues to the verification popup or to direct entry;
        // otherwise nothing happens.
        if (eventFaceCompare.isSamePerson()) {
            if (isNeedValidate) {
                showExamVerificationCodePop();
            } else {
                mPresenter.enterMyExamPaper("", examInfoNew.getExamId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no more events are delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }


}
