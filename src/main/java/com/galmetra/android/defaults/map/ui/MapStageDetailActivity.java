/*
 * Shows one stage of a learning road map and lets the user act on it: the stage header, the action
 * button, and collapsible lists of required courses, elective courses, exams and knowledge
 * resources. The launching Intent supplies the project, stage, preview flag and map template. No
 * data is loaded in onCreate; onResume calls refreshData, which asks MapStageDetailPresenter for
 * the stage held in mStageId, and the presenter answers through the MapStageDetailView callbacks
 * here (showStageBaseInfo, showActionBtnByStatus, showSteps, checkAutoPromotion,
 * showGraduationDialog and showUpgradeDialog). The tag written onto the action button by
 * showActionBtnByStatus decides what a later tap does. Preview mode shows the same data but blocks
 * every action.
 */
package com.galmetra.android.defaults.map.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcRatingBar;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.exam.domain.ExamInfo;
import com.galmetra.android.defaults.exam.ui.ExamDetailActivity;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.map.adapter.MapStageElectiveCourseListAdapter;
import com.galmetra.android.defaults.map.adapter.MapStageExamListAdapter;
import com.galmetra.android.defaults.map.adapter.MapStageKnowledgeListAdapter;
import com.galmetra.android.defaults.map.adapter.MapStageRequiredCourseListAdapter;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.domain.RmCourseInfo;
import com.galmetra.android.defaults.map.presenter.MapStageDetailPresenter;
import com.galmetra.android.defaults.map.ui.dialog.MapStageGraduatedDialog;
import com.galmetra.android.defaults.map.ui.dialog.MapStageMyProgressDialog;
import com.galmetra.android.defaults.map.ui.dialog.MapStageStrategyDialog;
import com.galmetra.android.defaults.map.ui.dialog.MapStageUpgradedDialog;
import com.galmetra.android.defaults.map.util.MapUtil;
import com.galmetra.android.defaults.map.view.MapStageDetailView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MapStageDetailActivity extends
        BaseMVPActivity<MapStageDetailPresenter> implements
        MapStageDetailView {

    /**
     * Hands the activity itself to the presenter as its view, so presenter results come back
     * through the MapStageDetailView methods below.
     */
    @Override
    protected MapStageDetailPresenter initPresenter() {
        return new MapStageDetailPresenter(this);
    }

    @BindView(R.id.map_stage_detail_title_tv)
    TextView mTitleTv;
    @BindView(R.id.map_stage_detail_action_btn_mask_layout)
    RelativeLayout mActionBtnMaskLayout;
    @BindView(R.id.map_stage_detail_action_btn)
    Button mActionBtn;

    @BindView(R.id.map_stage_detail_strategy_btn)
    LinearLayout mStrategyBtn;
    @BindView(R.id.map_stage_detail_my_progress_btn)
    LinearLayout mMyProgressBtn;

    /**
     * Container whose only child is the stage header inflated by initHeadLayoutByStageIndex; its
     * children are replaced on every stage load.
     */
    @BindView(R.id.map_stage_detail_head_layout)
    RelativeLayout mHeadLayout;
    /**
     * Header area whose background drawable changes with the map template and, for the "pac_man"
     * template, with whether the stage index is odd or even.
     */
    @BindView(R.id.map_stage_detail_head)
    RelativeLayout mMapStageDetailHead;
    /**
     * The header views from here to mUserImgLayout are looked up again on each header inflation.
     * The "pac_man" layouts never assign mStageNumTv, mRatingBar or mUserImgLayout, so code that
     * uses them must check isSecond first.
     */
    private TextView mStageNumTv;
    private TbcRatingBar mRatingBar;
    private TextView mFinishTimeTv;
    private TextView mStageNameTv;
    private ImageView mStageIconIv;
    private RelativeLayout mUserImgLayout;

    /**
     * Connector line at the top of an odd-index "pac_man" header; it is hidden for the first stage
     * only.
     */
    private ImageView mSecondFirstTopLine;

    @BindView(R.id.map_stage_detail_required_course_title_layout)
    LinearLayout mRequiredCourseTitleLayout;
    @BindView(R.id.map_stage_detail_required_course_listview)
    ListView mRequiredCourseLv;
    private MapStageRequiredCourseListAdapter mRequiredCourseListAdapter;
    @BindView(R.id.map_stage_detail_required_course_arrow)
    ImageView mRequiredCourseArrow;
    @BindView(R.id.map_stage_detail_required_course_layout)
    LinearLayout mRequiredCourseLayout;

    @BindView(R.id.map_stage_detail_elective_course_title_layout)
    LinearLayout mElectiveCourseTitleLayout;
    @BindView(R.id.map_stage_detail_elective_course_listview)
    ListView mElectiveCourseLv;
    private MapStageElectiveCourseListAdapter mElectiveCourseListAdapter;
    @BindView(R.id.map_stage_detail_elective_course_arrow)
    ImageView mElectiveCourseArrow;
    @BindView(R.id.map_stage_detail_elective_course_status_img)
    ImageView mElectiveCourseStatusImg;
    @BindView(R.id.map_stage_detail_elective_course_layout)
    LinearLayout mElectiveCourseLayout;

    @BindView(R.id.map_stage_detail_exam_title_layout)
    LinearLayout mExamTitleLayout;
    @BindView(R.id.map_stage_detail_exam_listview)
    ListView mExamLv;
    private MapStageExamListAdapter mExamListAdapter;
    @BindView(R.id.map_stage_detail_exam_arrow)
    ImageView mExamArrow;
    @BindView(R.id.map_stage_detail_exam_status_img)
    ImageView mExamStatusImg;
    @BindView(R.id.map_stage_detail_exam_layout)
    LinearLayout mExamLayout;

    @BindView(R.id.map_stage_detail_knowledge_title_layout)
    LinearLayout mKnowledgeTitleLayout;
    @BindView(R.id.map_stage_detail_knowledge_resource_listview)
    ListView mKnowledgeResourceLv;
    private MapStageKnowledgeListAdapter mKnowledgeListAdapter;
    @BindView(R.id.map_stage_detail_knowledge_arrow)
    ImageView mKnowledgeArrow;
    @BindView(R.id.map_stage_detail_knowledge_status_img)
    ImageView mKnowledgeStatusImg;
    @BindView(R.id.map_stage_detail_knowledge_layout)
    LinearLayout mKnowledgeLayout;

    private String mProjectId;
    /**
     * Starts as the Intent's STAGE_ID and is replaced by the id in each loaded MapStageDetail.
     * After a move to the next stage, refreshData and promotion requests therefore act on that
     * next stage.
     */
    private String mStageId;
    /**
     * Next stage's id from the most recent load; loadNextStage sends it to the presenter.
     */
    private String mNextStageId;
    private String mobilemaptemplate;
    /**
     * True only when the MOBILEMAPTEMPLATE extra equals "pac_man"; it chooses between the two sets
     * of header layouts and skips the level, star and user-image views, which exist only in the
     * default set.
     */
    private boolean isSecond = false;

    /**
     * When true, the action button is hidden and list-item taps do nothing, but the lists are
     * still filled and can still be expanded.
     */
    private boolean isPreview = false;

    private LayoutInflater mInflater;

    /**
     * Null until the first showStageBaseInfo call; until then the strategy and progress buttons do
     * nothing.
     */
    private MapStageDetail mMapStageDetail;

    /**
     * initData must run before initComponents, because the listeners created there read isPreview
     * and the preview check hides the action button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_stage_detail_activity);
        initData();
        initComponents();
    }

    /**
     * Reads the launch extras. ISPREVIEW defaults to false when absent.
     */
    private void initData() {
        mInflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        mProjectId = intent.getStringExtra("PROJECT_ID");
        mStageId = intent.getStringExtra("STAGE_ID");
        isPreview = intent.getBooleanExtra("ISPREVIEW", false);
        mobilemaptemplate = intent.getStringExtra("MOBILEMAPTEMPLATE");
        // The method is called on the extra's value, so callers must always supply
        // MOBILEMAPTEMPLATE. For two strings, compareTo returns 0 exactly when they are equal.
        if (mobilemaptemplate.compareTo("pac_man") == 0) {
            isSecond = true;
        }
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        // The tag set in showActionBtnByStatus chooses the action. Both APPLY_UPGRADE and
        // APPLY_GRADUATE send a promotion request for the current stage, and NEXT_STAGE loads the
        // next stage. IS_APPLYING and GRADUATED taps fall through and do nothing.
        mActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler here returns early when TbcFastClickUtil reports a rapid
                // repeat tap, so a double tap does not send two requests or open two dialogs.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if ("APPLY_UPGRADE".equals(mActionBtn.getTag())
                        || "APPLY_GRADUATE".equals(mActionBtn.getTag())) {
                    mPresenter.applyPromotion(mProjectId, mStageId);
                } else if ("NEXT_STAGE".equals(mActionBtn.getTag())) {
                    loadNextStage();
                }
            }
        });
        // Only the button is hidden here. showActionBtnByStatus can still make its mask layout
        // visible.
        if (isPreview) {
            mActionBtn.setVisibility(View.GONE);
        }

        mStrategyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                showStrategyDialog();
            }
        });

        mMyProgressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                showMyProgressDialog();
            }
        });

        // 必修课程title
        mRequiredCourseTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Each section title works as a toggle. A GONE list becomes VISIBLE with the down
                // arrow; any other state (VISIBLE or INVISIBLE) becomes GONE with the enter arrow.
                if (mRequiredCourseLv.getVisibility() == View.GONE) {
                    mRequiredCourseLv.setVisibility(View.VISIBLE);
                    mRequiredCourseArrow
                            .setBackgroundResource(R.drawable.els_down);
                } else {
                    mRequiredCourseLv.setVisibility(View.GONE);
                    mRequiredCourseArrow
                            .setBackgroundResource(R.drawable.els_enter);
                }
            }
        });
        // Adapters are created empty here and filled by showSteps after each load.
        mRequiredCourseListAdapter = new MapStageRequiredCourseListAdapter(this);
        mRequiredCourseLv.setAdapter(mRequiredCourseListAdapter);
        mRequiredCourseListAdapter.setOnItemClickListener(new MapStageRequiredCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String courseId) {
                // ElsNativeUtil receives the course id and this activity and decides whether the
                // course can be opened. Expired items go to the other callback, which only shows a
                // toast.
                if (!isPreview) {
                    ElsNativeUtil.checkUserCanLoadCourse(courseId, MapStageDetailActivity.this);
                }
            }

            @Override
            public void onExpiredItemClicked() {
                if (!isPreview) {
                    showToast(ResourcesUtils.getString(R.string.map_stage_expired_tip));
                }
            }
        });

        mElectiveCourseTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mElectiveCourseLv.getVisibility() == View.GONE) {
                    mElectiveCourseLv.setVisibility(View.VISIBLE);
                    mElectiveCourseArrow
                            .setBackgroundResource(R.drawable.els_down);
                } else {
                    mElectiveCourseLv.setVisibility(View.GONE);
                    mElectiveCourseArrow
                            .setBackgroundResource(R.drawable.els_enter);
                }
            }
        });
        mElectiveCourseListAdapter = new MapStageElectiveCourseListAdapter(this);
        mElectiveCourseLv.setAdapter(mElectiveCourseListAdapter);
        mElectiveCourseListAdapter.setOnItemClickListener(new MapStageElectiveCourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String courseId) {
                if (!isPreview) {
                    ElsNativeUtil.checkUserCanLoadCourse(courseId, MapStageDetailActivity.this);
                }
            }

            @Override
            public void onExpiredItemClicked() {
                if (!isPreview) {
                    showToast(ResourcesUtils.getString(R.string.map_stage_expired_tip));
                }
            }
        });


        //考试
        mExamTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (mExamLv.getVisibility() == View.GONE) {
                    mExamLv.setVisibility(View.VISIBLE);
                    mExamArrow.setBackgroundResource(R.drawable.els_down);
                } else {
                    mExamLv.setVisibility(View.GONE);
                    mExamArrow.setBackgroundResource(R.drawable.els_enter);
                }
            }
        });

        mExamListAdapter = new MapStageExamListAdapter(this);
        mExamLv.setAdapter(mExamListAdapter);
        mExamListAdapter.setOnItemClickListener(new MapStageExamListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String examId) {
                if (!isPreview) {
                    // Opens the exam screen with the id under the "examId" key. The screen this
                    // activity returns to reloads the stage in onResume, so a finished exam is
                    // reflected in the status.
                    Intent intent = new Intent(MapStageDetailActivity.this, ExamDetailActivity.class);
                    intent.putExtra("examId", examId);
                    startActivity(intent);
                }
            }
        });

        //知识资源
        mKnowledgeTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (mKnowledgeResourceLv.getVisibility() == View.GONE) {
                    mKnowledgeResourceLv.setVisibility(View.VISIBLE);
                    mKnowledgeArrow.setBackgroundResource(R.drawable.els_down);
                } else {
                    mKnowledgeResourceLv.setVisibility(View.GONE);
                    mKnowledgeArrow.setBackgroundResource(R.drawable.els_enter);
                }

            }
        });

        mKnowledgeListAdapter = new MapStageKnowledgeListAdapter(this);
        mKnowledgeResourceLv.setAdapter(mKnowledgeListAdapter);
        mKnowledgeListAdapter.setOnItemClickListener(new MapStageKnowledgeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String modelId, String modelType) {
                if (!isPreview) {
                    // Builds the knowledge item's detail link for the "km_user" app from its id
                    // and type, formats it with the "SEARCH" option, and opens it in the app web
                    // view with the same app code.
                    String url = LinkUtil.getFormatLink(MobileAppUtil
                            .getModelDetailLink("km_user", modelId, modelType), "SEARCH");
                    Intent intent = new Intent(MapStageDetailActivity.this, AppWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("appCode", "km_user");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the stage header from the stage's position. Odd indexes use the "jishu" layouts and
     * even indexes use the "oushu" layouts, and the "pac_man" template has its own pair of each.
     * For example, index 3 with "pac_man" gets the odd layout with its top line visible, index 1
     * gets the same layout with the top line hidden, and index 4 gets the even layout and
     * background.
     */
    private void initHeadLayoutByStageIndex(int index) {
        RelativeLayout headLayout;
        if (isSecond) {
            // Any odd value, including a negative one, has a nonzero remainder here, so it takes
            // the odd layout.
            if (index % 2 != 0) {//奇数
                headLayout = (RelativeLayout) mInflater.inflate(R.layout.map_stage_item_jishu_second, null, false);
                mStageIconIv = (ImageView)headLayout.findViewById(R.id.map_level_icon_jishu);
                mStageNameTv = (TextView)headLayout.findViewById(R.id.map_stage_name_jishu);
                mFinishTimeTv = (TextView)headLayout.findViewById(R.id.map_finishtime_jishu);
                mSecondFirstTopLine = (ImageView)headLayout.findViewById(R.id.map_stage_line_jishu_top);

                if(index==1){
                    mSecondFirstTopLine.setVisibility(View.INVISIBLE);
                }else{
                    mSecondFirstTopLine.setVisibility(View.VISIBLE);
                }
                mMapStageDetailHead.setBackgroundResource(R.drawable.map_stage_detail_head_second_jishu_bg);

            } else {
                headLayout = (RelativeLayout) mInflater.inflate(R.layout.map_stage_item_oushu_second, null, false);
                mStageIconIv = (ImageView)headLayout.findViewById(R.id.map_level_icon);
                mStageNameTv = (TextView)headLayout.findViewById(R.id.map_stage_name);
                mFinishTimeTv = (TextView)headLayout.findViewById(R.id.map_finishtime);

                mMapStageDetailHead.setBackgroundResource(R.drawable.map_stage_detail_head_second_oushu_bg);
            }
        } else {
            // The default template uses one background for every index. Only the inflated layout
            // alternates.
            mMapStageDetailHead.setBackgroundResource(R.drawable.map_stage_detail_head_bg);
            if (index % 2 != 0) {//奇数
                headLayout = (RelativeLayout) mInflater.inflate(R.layout.map_stage_item_jishu_activity, null, false);
                mStageIconIv = (ImageView)headLayout.findViewById(R.id.map_level_icon_jishu);
                mStageNumTv = (TextView)headLayout.findViewById(R.id.map_level_img_jishu);
                mStageNameTv = (TextView)headLayout.findViewById(R.id.map_stage_name_jishu);
                mRatingBar = (TbcRatingBar)headLayout.findViewById(R.id.map_jishu_ratingBar);
                mFinishTimeTv = (TextView)headLayout.findViewById(R.id.map_finishtime_jishu);
                mUserImgLayout = (RelativeLayout)headLayout.findViewById(R.id.map_stage_user_rl);

            } else {
                headLayout = (RelativeLayout) mInflater.inflate(R.layout.map_stage_item_oushu_activity, null, false);
                mStageIconIv = (ImageView)headLayout.findViewById(R.id.map_level_icon);
                mStageNumTv = (TextView)headLayout.findViewById(R.id.map_level_img);
                mStageNameTv = (TextView)headLayout.findViewById(R.id.map_stage_name);
                mRatingBar = (TbcRatingBar)headLayout.findViewById(R.id.map_oushu_ratingBar);
                mFinishTimeTv = (TextView)headLayout.findViewById(R.id.map_finishtime);
                mUserImgLayout = (RelativeLayout)headLayout.findViewById(R.id.map_stage_user_rl);
            }
        }

        // Old views are cleared before the new header is added so that loading another stage never
        // stacks two headers. The view fields above now point into the new header.
        mHeadLayout.removeAllViews();
        mHeadLayout.addView(headLayout);
    }

    /**
     * Reloads whatever stage mStageId currently names, which may differ from the one the Intent
     * supplied.
     */
    private void loadCurrentStage() {
        mPresenter.loadRoadMapStageDetail(mProjectId, mStageId);
    }

    /**
     * Uses mNextStageId from the last load. Before any stage has loaded, that value is still null.
     */
    private void loadNextStage() {
        mPresenter.loadRoadMapStageDetail(mProjectId, mNextStageId);
    }

    /**
     * Stores the loaded detail and adopts its stage ids, then rebuilds the header from the display
     * order and fills the title, level, stars, name, icon and date. The header must be inflated
     * before the header views are written, because those fields are reassigned during inflation.
     */
    @Override
    public void showStageBaseInfo(MapStageDetail mapStageDetail) {
        mMapStageDetail = mapStageDetail;
        mStageId = mapStageDetail.getStageId();
        mNextStageId = mapStageDetail.getNextStageId();

        // The display order comes as a double. DecimalFormat("0") rounds it to a whole number
        // using half-even rounding: 3.0 gives "3", 2.5 gives "2" and 3.5 gives "4". parseInt then
        // turns the result into the stage index used for layout parity, the level label and the
        // icon.
        double showOrderDouble = mapStageDetail.getShowOrder();
        DecimalFormat df = new DecimalFormat("0");
        String showOrderStr = df.format(showOrderDouble);
        int stageIndex = Integer.parseInt(showOrderStr);
        initHeadLayoutByStageIndex(stageIndex);

        mTitleTv.setText(mapStageDetail.getProjectName());

        // Level text, stars and the user image exist only in the default layouts. The rating bar
        // gets the stage's total star count as its size and the earned stars as its rating, for
        // example 2 of 3.
        if(!isSecond) {
            mStageNumTv.setText("Level " + stageIndex);
            mRatingBar.setStarNum(mapStageDetail.getTotalStar());
            int gainStar = mapStageDetail.getGainStar();
            mRatingBar.setRating(gainStar);
            mUserImgLayout.setVisibility(View.GONE);
        }
        mStageNameTv.setText(mapStageDetail.getStageName());

        // MapUtil picks the icon from the index, the stage detail and the template together.
        mStageIconIv.setImageResource(MapUtil.getStageFinishedIconByIndex(stageIndex, mapStageDetail, isSecond, this));
        // A date appears only when the end date is positive; otherwise the freshly inflated view
        // keeps whatever text its layout gives it. The date is formatted as yyyy/MM/dd and placed
        // in a "must finish" string when the time is forced, or a "recommended" string when it is
        // not.
        if (mapStageDetail.getEndDate() > 0) {
            String endDate = DateUtil.formatDate(mapStageDetail.getEndDate(), "yyyy/MM/dd");
            if (mapStageDetail.isForceTime()) {
                mFinishTimeTv.setText(getString(R.string.map_must_date, endDate));
            } else {
                mFinishTimeTv.setText(getString(R.string.map_recommend_date, endDate));
            }
        }
    }

    /**
     * Maps the apply status, compared ignoring case, onto the button. Before the last stage,
     * CAN_APPLY shows an upgrade request, IS_APPLYING a disabled "in audit" look, and NO_APPLY a
     * next-step button. On the last stage, the same statuses show a graduation request, "in
     * audit", and a disabled "graduated" look. Any other status, including CAN_LEVEL_UP, hides the
     * button area; that status is handled by checkAutoPromotion instead.
     */
    @Override
    public void showActionBtnByStatus(MapStageDetail mapStageDetail) {
        String applyStatus = mapStageDetail.getApplyStatus();
        // The tags written below must match the strings the click listener in initComponents
        // checks. GRADUATED and IS_APPLYING have no matching branch there, so taps on those states
        // do nothing.
        if (!mapStageDetail.isLastStage()) {
            if ("CAN_APPLY".equalsIgnoreCase(applyStatus)) {
                mActionBtnMaskLayout.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.map_stage_apply_upgrade);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape);
                mActionBtn.setTextColor(ResourcesUtils
                        .getColor(R.color.white));
                mActionBtn.setTag("APPLY_UPGRADE");
            } else if ("IS_APPLYING".equalsIgnoreCase(applyStatus)) {
                mActionBtnMaskLayout.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.map_stage_in_audit);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape_disable);
                mActionBtn.setTextColor(ResourcesUtils
                        .getColor(R.color.app_hint_text_color));
                mActionBtn.setTag("IS_APPLYING");
            } else if ("NO_APPLY".equalsIgnoreCase(applyStatus)) {
                mActionBtnMaskLayout.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.map_stage_next_step);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape);
                mActionBtn.setTextColor(ResourcesUtils
                        .getColor(R.color.white));
                mActionBtn.setTag("NEXT_STAGE");
            } else {
                mActionBtnMaskLayout.setVisibility(View.GONE);
            }
        } else {
            if ("CAN_APPLY".equalsIgnoreCase(applyStatus)) {
                mActionBtnMaskLayout.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.map_stage_apply_graduate);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape);
                mActionBtn.setTextColor(ResourcesUtils
                        .getColor(R.color.white));
                mActionBtn.setTag("APPLY_GRADUATE");
            } else if ("IS_APPLYING".equalsIgnoreCase(applyStatus)) {
                mActionBtnMaskLayout.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.map_stage_in_audit);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape_disable);
                mActionBtn.setTextColor(ResourcesUtils
                        .getColor(R.color.app_hint_text_color));
                mActionBtn.setTag("IS_APPLYING");
            } else if ("NO_APPLY".equalsIgnoreCase(applyStatus)) {
                mActionBtnMaskLayout.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.map_stage_graduated);
                mActionBtn.setBackgroundResource(R.drawable.els_select_course_btn_shape_disable);
                mActionBtn.setTextColor(ResourcesUtils
                        .getColor(R.color.app_hint_text_color));
                mActionBtn.setTag("GRADUATED");
            } else {
                mActionBtnMaskLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills all four section adapters and hides each section whose list is empty. Adapters are
     * updated even when their section is hidden, so no stale rows remain.
     */
    @Override
    public void showSteps(MapStageDetail mapStageDetail) {
        List<RmCourseInfo> mustlist = mapStageDetail.getStageMustCourseList();
        // Course access is closed only when the stage's time limit is forced and the stage is not
        // after now. For example, a forced stage reporting isAfterNow false gives true here, and a
        // non-forced stage always gives false. Only the two course adapters get this flag; the
        // required list also gets the forced-order flag.
        boolean closeExamAuth = mapStageDetail.isForceTime() && !mapStageDetail.isAfterNow();
        mRequiredCourseListAdapter.updateData(mustlist, mapStageDetail.isForceOrder(), closeExamAuth, isPreview);
        if (ListUtil.isNotEmptyList(mustlist)) {
            mRequiredCourseLayout.setVisibility(View.VISIBLE);
        } else {
            mRequiredCourseLayout.setVisibility(View.GONE);
        }
        List<RmCourseInfo> selectlist = mapStageDetail.getStageSelectiveCourseList();
        mElectiveCourseListAdapter.updateData(selectlist, closeExamAuth, isPreview);
        if (ListUtil.isNotEmptyList(selectlist)) {
            mElectiveCourseLayout.setVisibility(View.VISIBLE);
        } else {
            mElectiveCourseLayout.setVisibility(View.GONE);
        }
        List<ExamInfo> examlist = mapStageDetail.getStageExamList();
        mExamListAdapter.updateData(examlist, isPreview);
        if (ListUtil.isNotEmptyList(examlist)) {
            mExamLayout.setVisibility(View.VISIBLE);
        } else {
            mExamLayout.setVisibility(View.GONE);
        }
        List<KmKnowledgeDetail> knowledgelist = mapStageDetail.getStageKnowledgeList();
        mKnowledgeListAdapter.updateData(knowledgelist, isPreview);
        if (ListUtil.isNotEmptyList(knowledgelist)) {
            mKnowledgeLayout.setVisibility(View.VISIBLE);
        } else {
            mKnowledgeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the status is CAN_LEVEL_UP, the presenter promotes the user without any tap on the
     * button. It is told whether this is the last stage, so it can report graduation rather than
     * an upgrade.
     */
    @Override
    public void checkAutoPromotion(MapStageDetail mapStageDetail) {
        if ("CAN_LEVEL_UP".equalsIgnoreCase(mapStageDetail.getApplyStatus())) {
            mPresenter.autoApplyPromotion(mProjectId, mStageId, mapStageDetail.isLastStage());
        }
    }

    /**
     * The single reload point, used by onResume and by the dialogs below.
     */
    @Override
    public void refreshData() {
        loadCurrentStage();
    }

    /**
     * Once the graduation dialog is dismissed, the stage is reloaded so the button shows the new
     * status.
     */
    @Override
    public void showGraduationDialog() {
        MapStageGraduatedDialog dialog = new MapStageGraduatedDialog(this);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                refreshData();
            }
        });
    }

    /**
     * Confirming moves on to the next stage's detail; cancelling reloads the current stage so its
     * new status appears.
     */
    @Override
    public void showUpgradeDialog() {
        MapStageUpgradedDialog dialog = new MapStageUpgradedDialog(this);
        dialog.show();
        dialog.setOnConfirmBtnClick(new MapStageUpgradedDialog.OnConfirmBtnClick() {
            @Override
            public void onConfirmBtnClick() {
                loadNextStage();
            }

            @Override
            public void onCancelsBtnClick() {
                refreshData();
            }
        });
    }

    /**
     * 显示我的进度弹窗
     */
    private void showMyProgressDialog() {
        // The dialog takes its content from the last loaded detail, so nothing opens before the
        // first load completes. setData is called after show, on the detail held at the moment of
        // the tap.
        if (mMapStageDetail == null) {
            return;
        }
        MapStageMyProgressDialog mapStageMyProgressDialog = new MapStageMyProgressDialog(this);
        mapStageMyProgressDialog.show();
        mapStageMyProgressDialog.setData(mMapStageDetail);
    }

    /**
     * 显示Map攻略弹窗
     */
    private void showStrategyDialog() {
        // Same guard as the progress dialog. The strategy content also comes from the last loaded
        // MapStageDetail.
        if (mMapStageDetail == null) {
            return;
        }
        MapStageStrategyDialog mapStageStrategyDialog = new MapStageStrategyDialog(this);
        mapStageStrategyDialog.show();
        mapStageStrategyDialog.setData(mMapStageDetail);
    }

    /**
     * The first load also happens here, since onCreate requests no data. Each return from a
     * course, exam or web page reloads the stage so that progress and button state are up to date.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }
}
