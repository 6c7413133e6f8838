/*
 * Shows a course's study steps (pretest, chapter study, evaluation, posttest), marks each as
 * locked, open or finished, and turns taps into presenter requests or into the step activities.
 * onCreateView binds the views, initData derives the course id, selection flag and standard from
 * mCourseInfo, initComponents builds the chapter adapter and click listeners, and loadData asks
 * the presenter for the chapter list. Results come back through the view callbacks
 * (showChapterList, showStepLayouts, checkIfAllCompleted, loadPretestData, loadPosttestData,
 * showNoExamDialog), which fill mStepList and mChapterItemList. The host activity must implement
 * StudyFragmentListener; it receives SCO clicks, player on/off requests and completion state. An
 * SCO click records resourceType, launchFileId and resourceTitle, and showMicroCourse reads them
 * later.
 */
package com.galmetra.android.defaults.els.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.adapter.ElsChapterExpandableListAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseChapter;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.defaults.els.domain.ElsCourseStep;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.presenter.ElsDetailStudyPresenter;
import com.galmetra.android.defaults.els.ui.detail.ElsAfterCourseActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsBeforeCourseActivity;
import com.galmetra.android.defaults.els.ui.detail.ElsExamResultActivity;
import com.galmetra.android.defaults.els.ui.detail.index.ElsEvaluateActivity;
import com.galmetra.android.defaults.els.ui.detail.index.ElsMicroActivity;
import com.galmetra.android.defaults.els.view.ElsDetailStudyView;
import com.galmetra.android.defaults.els.widget.CustomExpandableListView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The MVP fragment acts as the ElsDetailStudyView that its own presenter is built with, so the
 * presenter's results land in the overridden methods below.
 */
public class ElsDetailStudyFragment extends BaseMVPFragment<ElsDetailStudyPresenter> implements ElsDetailStudyView {
    @BindView(R.id.els_detail_study_pretest_layout)
    LinearLayout mPretestLayout;
    @BindView(R.id.els_detail_study_course_study_layout)
    LinearLayout mCourseStudyLayout;
    @BindView(R.id.els_detail_study_course_evaluate_layout)
    LinearLayout mCourseEvaluateLayout;
    @BindView(R.id.els_detail_study_posttest_layout)
    LinearLayout mPosttestLayout;

    @BindView(R.id.els_detail_study_pretest_arrow)
    ImageView mPretestArrow;
    @BindView(R.id.els_detail_study_course_study_arrow)
    ImageView mCourseStudyArrow;
    @BindView(R.id.els_detail_study_course_evaluate_arrow)
    ImageView mCourseEvaluateArrow;
    @BindView(R.id.els_detail_study_posttest_arrow)
    ImageView mPosttestArrow;

    @BindView(R.id.els_detail_study_pretest_status_img)
    ImageView mPretestStatusImg;
    @BindView(R.id.els_detail_study_course_study_status_img)
    ImageView mCourseStudyStatusImg;
    @BindView(R.id.els_detail_study_course_evaluate_status_img)
    ImageView mCourseEvaluateStatusImg;
    @BindView(R.id.els_detail_study_posttest_status_img)
    ImageView mPosttestStatusImg;

    @BindView(R.id.els_detail_study_course_study_chapter_expandable_list)
    CustomExpandableListView mChapterExpandableLv;

    /**
     * Selected SCO position, set by startCurrentStep and reset to -1 by clearSelectChapterPostion.
     */
    private int mCurrentSelectChildPosition;
    private int mCurrentSelectGroupPosition;
    /**
     * Position of the first SCO not yet COMPLETED, written as a side effect of checkUnCompleteSco
     * and read right after it returns.
     */
    private int mUncompleteScoChildPosition;
    private int mUncompleteScoGroupPosition;
    private List<ElsCourseChapterItem> mChapterItemList;
    /**
     * Steps of the course in server order; startCurrentStep and checkIfAllCompleted both walk this
     * list, so its order decides which step runs next.
     */
    private List<ElsCourseStep> mStepList;
    private ElsChapterExpandableListAdapter mChapterListAdapter;

    private ElsCourseInfo mCourseInfo;
    private String mCourseId;
    /**
     * False for a missing course, an empty status or status "UNCHECKED"; when false,
     * setStepsLockAndFinishStatus locks every step whatever its finish status.
     */
    private boolean mIsCourseSelected;
    private String mCourseStandard;
    Unbinder unbinder;

    private View mFragmentView;
    private StudyFragmentListener mStudyFragmentListener;
    /**
     * Both flags are set only by the COURSE_COURSE_STUDY step in showStepLayouts and stay false
     * until the first load arrives.
     */
    private boolean mIsCourstudyFinished;
    private boolean mIsCourstudyOpened;
    private ElsCourseChapter courseChapter;

    /**
     * Copied from the last SCO clicked or auto-started, so that showMicroCourse can forward them
     * to ElsMicroActivity.
     */
    private String resourceType;
    private String launchFileId;
    private String resourceTitle;
    /**
     * Intent extra keys that showMicroCourse uses for ElsMicroActivity.
     */
    public static String RESOURCE_TYPE = "resourceType";
    public static String LAUNCHFILE_ID = "launchFileId";
    private int groupChapterPosition = -1;
    private int childChapterPosition = -1;
    public static String COURSE_ID = "courseId";
    public static String SCO_ID = "scoId";
    public static String CREATE_CORPCODE = "createCorpCode";
    public static String RESOURCE_TITLE = "resourceTitle";

    // 点击声音，视频以后需要隐藏
    public interface StudyFragmentListener {
        /**
         * Receives the clicked SCO's resource id and launch value with the chapter's current study
         * time, which showChapterList and startCurrentStep read from courseChapter.
         */
        void onScoClick(String resourceId, String launch, Double currentStudyTime);

        /**
         * Reports whether the scoring step and the study step are complete, plus the course's
         * approval flag and apply status, as computed in checkIfAllCompleted.
         */
        void onCourseCompleted(boolean isCompleted, boolean studyCompleted, boolean applyCourse, String applyStatus);

        /**
         * Called with false before any pretest, evaluation or posttest opens, so that the host's
         * audio and video players are shut first.
         */
        void setHasAudioClicked(boolean clicked);

        void setHasVideoClicked(boolean clicked);
    }

    @Override
    protected ElsDetailStudyPresenter initPresenter() {
        return new ElsDetailStudyPresenter(this);
    }

    /**
     * The course info travels as a Serializable under "courseInfo", and onCreate reads it back
     * with the same key, so the fragment must be created here rather than by the bare constructor.
     */
    public static ElsDetailStudyFragment newInstance(ElsCourseInfo courseInfo) {
        ElsDetailStudyFragment fragment = new ElsDetailStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseInfo", courseInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseInfo = (ElsCourseInfo) getArguments().getSerializable("courseInfo");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host activity does not implement
        // StudyFragmentListener.
        mStudyFragmentListener = (StudyFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.els_detail_study_fragment, container, false);
        // Binding must come first because initComponents sets adapters and listeners on the bound
        // views.
        unbinder = ButterKnife.bind(this, mFragmentView);

        initData();
        initComponents();
        // The first load shows no next chapter and asks the presenter to clean unfinished records.
        loadData(false, true);
        return mFragmentView;
    }

    private void initData() {
        // With no course info, the id and standard fall back to empty strings, so later
        // contains("SCORM") checks simply fail instead of throwing.
        mCourseId = mCourseInfo != null ? mCourseInfo.getId() : "";
        mIsCourseSelected = null != mCourseInfo
                && StringUtils.isNotEmpty(mCourseInfo.getCourseStatus())
                && !mCourseInfo.getCourseStatus().equals("UNCHECKED");
        mCourseStandard = mCourseInfo != null ? mCourseInfo.getCourseStandard() : "";
        // A fresh empty list means checkIfAllCompleted and startCurrentStep find nothing to act on
        // until showStepLayouts replaces it.
        mStepList = new ArrayList<>();
    }

    private void initComponents() {
        // Any non-null video URL, even an empty one, counts as video; the flag is handed to the
        // adapter together with the course standard.
        if (null == mCourseInfo.getVideoUrl()) {
            mIsVideo = false;
        } else {
            mIsVideo = true;
        }
        mChapterListAdapter = new ElsChapterExpandableListAdapter(mCourseStandard, mIsVideo, this);
        mChapterExpandableLv.setAdapter(mChapterListAdapter);
        mPretestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored so that the pretest request is not sent twice.
                if (!TbcFastClickUtil.isFastDoubleClick()) {
                    // 开始开课前测前，先关闭语音和视频播放器
                    if (null != mStudyFragmentListener) {
                        mStudyFragmentListener.setHasVideoClicked(false);
                        mStudyFragmentListener.setHasAudioClicked(false);
                    }
                    // The presenter's result comes back through loadPretestData below, which
                    // chooses between the results screen and the pretest screen.
                    mPresenter.loadPretestData(mCourseId);
                }
            }
        });

        /*
	     * 展开/收缩课程章节
	     */
        mCourseStudyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the study header only toggles the chapter list; the initial visibility
                // comes from the study step's status in showStepLayouts.
                mChapterExpandableLv.setVisibility(mChapterExpandableLv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        mCourseEvaluateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TbcFastClickUtil.isFastDoubleClick()) {
                    // 开始评价前，先关闭语音和视频播放器
                    if (null != mStudyFragmentListener) {
                        mStudyFragmentListener.setHasVideoClicked(false);
                        mStudyFragmentListener.setHasAudioClicked(false);
                    }
                    Intent intent = new Intent(getActivity(), ElsEvaluateActivity.class);
                    intent.putExtra("courseId", mCourseId);
                    // The full course info goes along only when evaluation is the step that gives
                    // the score; otherwise ElsEvaluateActivity gets just the course id.
                    if (mCourseInfo.getStepToGetScore().equals("COURSE_EVALUATE")) {
                        intent.putExtra("COURSE_EVALUATE", mCourseInfo);
                    }
                    // All step activities share request code 510; only showMicroCourse uses a
                    // different one.
                    startActivityForResult(intent, 510);
                }
            }
        });
        mPosttestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TbcFastClickUtil.isFastDoubleClick()) {
                    // 开始课后测前，先关闭语音和视频播放器
                    if (null != mStudyFragmentListener) {
                        mStudyFragmentListener.setHasVideoClicked(false);
                        mStudyFragmentListener.setHasAudioClicked(false);
                    }
                    mPresenter.loadPosttestData(mCourseId);
                }
            }
        });
    }

    private void loadData(boolean showNextChapter, boolean cleanUnfinishedRecord) {
        // The guard stops a reload from running before initPresenter has supplied the presenter.
        if (null == mPresenter) {
            return;
        }
        mPresenter.getChapterListData(mCourseInfo, showNextChapter, cleanUnfinishedRecord);
    }

    /**
     * Public refresh used by the host and by showNoExamDialog: it swaps the course info,
     * recomputes the derived fields, and passes both flags to the presenter unchanged.
     */
    public void updateStepsAndItems(ElsCourseInfo courseInfo, boolean showNextChapter, boolean cleanUnfinishedRecord) {
        mCourseInfo = courseInfo;

        initData();
        loadData(showNextChapter, cleanUnfinishedRecord);
    }

    public boolean isChapterFinished() {
        return mIsCourstudyFinished;
    }

    public boolean isChapterOpened() {
        return mIsCourstudyOpened;
    }

    @Override
    public void showChapterList(ElsCourseChapter chapter) {
        // Kept so that SCO clicks can read the chapter's current study time.
        courseChapter = chapter;
        //课程章节
        mChapterItemList = chapter.getItems();

        mChapterListAdapter.updateData(mChapterItemList);

        if (null != mChapterItemList) {
            // Every group is expanded on each update, and the group click handler below consumes
            // clicks, so chapters can never be collapsed by the user.
            for (int i = 0; i < mChapterItemList.size(); i++) {
                mChapterExpandableLv.expandGroup(i);
            }
        }

        /*
	     * 拦截组点击，保持分组展开
	     */
        mChapterExpandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true marks the group click as handled, so ExpandableListView skips its
                // default collapse.
                return true;
            }
        });

        mChapterListAdapter.setOnScoItemClickListener(
                new ElsChapterExpandableListAdapter.OnScoItemClickListener() {
                    @Override
                    public void onScoClick(ElsCourseChapterItem item) {
                        if (TbcFastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // The resource details are saved before the host is told, since the host
                        // may then call showMicroCourse, which reads them.
                        resourceType = item.getResourceType();
                        launchFileId = item.getLaunchFileId();
                        resourceTitle = item.getResourceTitle();
                        if (null != mStudyFragmentListener) {
                            mStudyFragmentListener.onScoClick(item.getResourceId(),
                                    item.getLaunch(), courseChapter.getCurrentStudyTime());
                        }
                    }
                }
        );
    }

    @Override
    public void showStepLayouts(ElsCourseChapter chapter, String courseStandard) {
        // Steps and chapter items are taken from the same chapter object, so the step lock state
        // and the SCO scan always match.
        courseChapter = chapter;
        //课程环节摘要
        mStepList = chapter.getStep();
        //课程章节课程<SCO>摘要
        mChapterItemList = chapter.getItems();
        // 判断是否所有SCO均已学习完成
        boolean scoAllCompleted = true;
        // Only SCORM courses are scanned; for any other standard the flag stays true, but
        // setStepsLockAndFinishStatus uses it only when the standard contains SCORM. Example:
        // groups [[COMPLETED, NOT_START]] set the flag to false at the second child, and both
        // loops stop.
        if (null != mChapterItemList && courseStandard.contains("SCORM")) {
            for (int i = 0; i < mChapterItemList.size(); i++) {
                ElsCourseChapterItem group = mChapterItemList.get(i);
                List<ElsCourseChapterItem> children = group.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    if (!"COMPLETED".equals(children.get(j).getFinishStatus())) {
                        scoAllCompleted = false;
                        break;
                    }
                }
                if (!scoAllCompleted) {
                    break;
                }
            }
        }
        // Each step makes its own header visible; a header whose step type is absent keeps the
        // visibility set in the layout file.
        for (int i = 0; i < mStepList.size(); i++) {
            ElsCourseStep step = mStepList.get(i);
            String appType = step.getAppType();
            String finishStatus = step.getFinishStatus();
            boolean isFirstStep = (i == 0);

            if ("COURSE_PRETEST".equals(appType)) {
                mPretestLayout.setVisibility(View.VISIBLE);
            } else if ("COURSE_COURSE_STUDY".equals(appType)) {
                mCourseStudyLayout.setVisibility(View.VISIBLE);
                // The chapter list opens automatically only while study is DOING; any other status
                // starts it collapsed.
                if ("DOING".equals(finishStatus)) {
                    mChapterExpandableLv.setVisibility(View.VISIBLE);
                } else {
                    mChapterExpandableLv.setVisibility(View.GONE);
                }

                mIsCourstudyFinished = "COMPLETE".equals(finishStatus);
                // Any status other than NOT_START, including null, counts as opened.
                mIsCourstudyOpened = !"NOT_START".equals(finishStatus);
            } else if ("COURSE_EVALUATE".equals(appType)) {
                mCourseEvaluateLayout.setVisibility(View.VISIBLE);
            } else if ("COURSE_EXAM".equals(appType)) {
                mPosttestLayout.setVisibility(View.VISIBLE);
            }
            // Passing isFirstStep keeps the first step from being locked by the NOT_START rule, so
            // a course can always begin.
            setStepsLockAndFinishStatus(appType, finishStatus, isFirstStep, scoAllCompleted, courseStandard);
        }
    }

    @Override
    public void checkIfAllCompleted(List<ElsCourseStep> steps, boolean shouldStartNext) {
        // The method walks mStepList and stops at the scoring step once it is COMPLETE. Example:
        // [STUDY COMPLETE, EXAM COMPLETE] with scoring step EXAM gives completed=true and
        // studyCompleted=true, while [EXAM COMPLETE, STUDY COMPLETE] breaks before the study step
        // and reports studyCompleted=false.
        boolean completed = false;
        boolean studyCompleted = false;
        String stepToGetScore = mCourseInfo.getStepToGetScore();
        for (ElsCourseStep step : mStepList) {
            String appType = step.getAppType();
            String finishStatus = step.getFinishStatus();
            if ("COURSE_COURSE_STUDY".equals(appType) && "COMPLETE".equals(finishStatus)) {
                studyCompleted = true;
            }
            if (stepToGetScore.equals(appType) && "COMPLETE".equals(finishStatus)) {
                completed = true;
                break;
            }
        }
        if (null != mStudyFragmentListener) {
            // Both branches send the same approval flag and apply status; they differ only in the
            // first argument.
            if (completed) {
                mStudyFragmentListener.onCourseCompleted(true, studyCompleted, mCourseInfo.getNeedApproval(), mCourseInfo.getApplyStatus());
            } else {
                mStudyFragmentListener.onCourseCompleted(false, studyCompleted, mCourseInfo.getNeedApproval(), mCourseInfo.getApplyStatus());
            }
        }
        // When asked, the next unfinished step starts straight away after the completion state is
        // reported.
        if (shouldStartNext) {
            startCurrentStep();
        }
    }

    /**
     * Starts only the first step in list order that is not COMPLETE; every branch breaks, so at
     * most one screen or request is launched per call.
     */
    public void startCurrentStep() {
        if (null == mStepList) {
            return;
        }
        for (ElsCourseStep step : mStepList) {
            String appType = step.getAppType();
            String finishStatus = step.getFinishStatus();
            if ("COURSE_PRETEST".equals(appType) && !"COMPLETE".equals(finishStatus)) {
                mPresenter.loadPretestData(mCourseId);
                break;
            } else if ("COURSE_COURSE_STUDY".equals(appType) && !"COMPLETE".equals(finishStatus)) {
                // For study, the first unfinished SCO is selected in the adapter, recorded as the
                // current selection and reported to the host; if every SCO is done, nothing starts
                // but the loop still stops here.
                ElsCourseChapterItem scoInfo = checkUnCompleteSco();
                if (null != scoInfo) {
                    mChapterListAdapter.setSelected(mUncompleteScoChildPosition, mUncompleteScoGroupPosition);
                    mChapterListAdapter.notifyDataSetChanged();
                    saveCurrentSelectChapterPosition(mUncompleteScoChildPosition, mUncompleteScoGroupPosition);

                    resourceType = scoInfo.getResourceType();
                    launchFileId = scoInfo.getLaunchFileId();
                    resourceTitle = scoInfo.getResourceTitle();
                    if (null != mStudyFragmentListener) {
                        mStudyFragmentListener.onScoClick(scoInfo.getResourceId(), scoInfo.getLaunch(), courseChapter.getCurrentStudyTime());
                    }
                }
                break;
            } else if ("COURSE_EVALUATE".equals(appType) && !"COMPLETE".equals(finishStatus)) {
                Intent intent = new Intent(getActivity(), ElsEvaluateActivity.class);
                intent.putExtra("courseId", mCourseId);
                // Same rule as the evaluate header click: the course info is attached only when
                // evaluation gives the score.
                if (mCourseInfo.getStepToGetScore().equals("COURSE_EVALUATE")) {
                    intent.putExtra("COURSE_EVALUATE", mCourseInfo);
                }
                startActivityForResult(intent, 510);
                break;
            } else if ("COURSE_EXAM".equals(appType) && !"COMPLETE".equals(finishStatus)) {
                mPresenter.loadPosttestData(mCourseId);
                break;
            }
        }
    }

    /**
     * Scans groups, then children, in order, and returns the first child not COMPLETED. Groups
     * with null children are skipped, and null means no list or all SCOs done.
     */
    private ElsCourseChapterItem checkUnCompleteSco() {
        if (null == mChapterItemList) {
            return null;
        } else {
            for (int i = 0; i < mChapterItemList.size(); i++) {
                ElsCourseChapterItem group = mChapterItemList.get(i);
                List<ElsCourseChapterItem> children = group.getChildren();
                if (null != children) {
                    for (int j = 0; j < children.size(); j++) {
                        ElsCourseChapterItem child = children.get(j);
                        if (!"COMPLETED".equals(child.getFinishStatus())) {
                            // Positions are stored as a side effect; callers read them only after
                            // a non-null return.
                            mUncompleteScoGroupPosition = i;
                            mUncompleteScoChildPosition = j;
                            return child;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void saveCurrentSelectChapterPosition(int childPosition, int groupPosition) {
        mCurrentSelectChildPosition = childPosition;
        mCurrentSelectGroupPosition = groupPosition;
    }

    public void clearSelectChapterPostion() {
        // Passing -1 for both positions to the adapter clears the highlighted SCO.
        mCurrentSelectChildPosition = -1;
        mCurrentSelectGroupPosition = -1;
        if (null != mChapterListAdapter) {
            mChapterListAdapter.setSelected(mCurrentSelectChildPosition, mCurrentSelectGroupPosition);
            mChapterListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadPretestData(OpenCoursePaper openCoursePaper) {

        // 是否有答题结果
        if (openCoursePaper.getHasAnswers()) {
            Intent intent = new Intent(getActivity(), ElsExamResultActivity.class);
            intent.putExtra("openCoursePaper", openCoursePaper);
            intent.putExtra("isBefore", true);// 是课前测还是终测
            intent.putExtra("lookExamResult", true);// 是否可以看答案精解等
            intent.putExtra("courseId", mCourseId);
            startActivityForResult(intent, 510);
        } else {
            Intent intent = new Intent(getActivity(), ElsBeforeCourseActivity.class);
            intent.putExtra("openCoursePaper", openCoursePaper);
            intent.putExtra("courseId", mCourseId);
            startActivityForResult(intent, 510);
        }
    }

    @Override
    public void showNoExamDialog() {
        // The steps are reloaded with unfinished records cleaned before the dialog shows; pressing
        // the only button (index 0) closes it and starts the next unfinished step.
        updateStepsAndItems(mCourseInfo, false, true);
        new TbcDialog.Builder()
                .context(getActivity())
                .setContent(R.string.els_no_pretest_hint)
                .setBtnList(new String[]{getString(R.string.ok)})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String s, int index, Dialog dialog) {
                        if (index == 0) {
                            dialog.dismiss();
                            startCurrentStep();
                        }
                    }
                })
                .build().show();
    }

    @Override
    public void loadPosttestData(OpenCoursePaper openCoursePaper) {

        // 是否有答题结果
        if (openCoursePaper.getHasAnswers()) {
            Intent intent = new Intent(getActivity(), ElsExamResultActivity.class);
            intent.putExtra("openCoursePaper", openCoursePaper);
            intent.putExtra("isBefore", false);// 是课前测还是终测
            // Unlike the pretest, whether answers may be reviewed comes from the paper itself.
            intent.putExtra("lookExamResult", openCoursePaper.getLookExamResult());// 是否可以看答案精解等
            intent.putExtra("courseId", mCourseId);// 课程ID
            // The COURSE_EXAM extra is added only when the exam is the scoring step, while the
            // course score is passed in both branches.
            if (mCourseInfo.getStepToGetScore().equals("COURSE_EXAM")) {
                intent.putExtra("COURSE_EXAM", mCourseInfo.getStepToGetScore());
            }
            intent.putExtra("score", mCourseInfo.getScore());
            startActivityForResult(intent, 510);
        } else {
            Intent intent = new Intent(getActivity(), ElsAfterCourseActivity.class);
            intent.putExtra("courseId", mCourseId);// 课程ID
            if (mCourseInfo.getStepToGetScore().equals("COURSE_EXAM")) {
                intent.putExtra("COURSE_EXAM", mCourseInfo.getStepToGetScore());
            }
            intent.putExtra("score", mCourseInfo.getScore());
            intent.putExtra("openCoursePaper", openCoursePaper);
            startActivityForResult(intent, 510);
        }
    }

    /**
     * Course and SCO ids come from the player result, but title, type and launch file come from
     * the last SCO clicked; request code 511 separates this screen from the step screens.
     */
    public void showMicroCourse(ElsPlayerResult audioResult) {
        Intent intent = new Intent(getActivity(), ElsMicroActivity.class);
        intent.putExtra(RESOURCE_TITLE, resourceTitle);
        intent.putExtra(COURSE_ID, audioResult.getElsCourseInfo().getId());
        intent.putExtra(SCO_ID, audioResult.getElsScoInfo().getScoId());
        intent.putExtra(CREATE_CORPCODE, audioResult.getElsCourseInfo().getCreateCorpCode());
        intent.putExtra(RESOURCE_TYPE, resourceType);
        intent.putExtra(LAUNCHFILE_ID, launchFileId);
        startActivityForResult(intent, 511);
    }

    private void setStepsLockAndFinishStatus(String appType, String finishStatus, boolean isFirstStep,
                                             boolean allScoCompleted, String courseStandard) {
        try {
            // View ids are found by name through reflection on R.id. Example: COURSE_EXAM maps to
            // "posttest", giving els_detail_study_posttest_status_img and
            // els_detail_study_posttest_layout. An unknown type yields "", so the field is missing
            // and the caught exception leaves that step untouched.
            String viewType = getViewType(appType);
            // 通过反射查找对应环节的控件
            Field statusField = R.id.class.getField("els_detail_study_" + viewType + "_status_img");
            int statusImgId = statusField.getInt(null);
            ImageView statusImg = (ImageView) mFragmentView.findViewById(statusImgId);
            Field layoutField = R.id.class.getField("els_detail_study_" + viewType + "_layout");
            int layoutId = layoutField.getInt(null);
            LinearLayout layout = (LinearLayout) mFragmentView.findViewById(layoutId);

            // The checks run in priority order: an unselected course is locked before its finish
            // status is even looked at.
            if (!mIsCourseSelected) {
                // 已选课程/未选课程控制
                statusImg.setVisibility(View.VISIBLE);
                statusImg.setBackground(getResources().getDrawable(R.drawable.els_lock));
                layout.setClickable(false);
            } else if ("COMPLETE".equals(finishStatus)) {
                // 显示完成图标
                statusImg.setVisibility(View.VISIBLE);
                statusImg.setBackground(getResources().getDrawable(R.drawable.els_ok));
                layout.setClickable(true);
            } else if ("DOING".equals(finishStatus)) {
                // 解锁
                statusImg.setVisibility(View.GONE);
                layout.setClickable(true);
            } else if (("NOT_START".equals(finishStatus) || null == finishStatus) && !isFirstStep) {

                // In a SCORM course whose SCOs are all completed, the evaluation step is unlocked,
                // and the study step in mStepList is marked COMPLETE, so that checkIfAllCompleted
                // and startCurrentStep treat study as done.
                if (courseStandard.contains("SCORM")
                        && allScoCompleted
                        && "COURSE_EVALUATE".equals(appType)) {
                    statusImg.setVisibility(View.GONE);
                    layout.setClickable(true);
                    // 所有SCO均已完成
                    for (ElsCourseStep step : mStepList) {
                        if ("COURSE_COURSE_STUDY".equals(step.getAppType())) {
                            // 自动完成课程学习
                            step.setFinishStatus("COMPLETE");
                        }
                    }
                } else {
                    // 上锁
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setBackground(getResources().getDrawable(R.drawable.els_lock));
                    layout.setClickable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getViewType(String appType) {
        // Maps a step type to the name part shared by its layout and status-icon ids; any other
        // type gives an empty string.
        switch (appType) {
            case "COURSE_PRETEST":
                return "pretest";
            case "COURSE_COURSE_STUDY":
                return "course_study";
            case "COURSE_EVALUATE":
                return "course_evaluate";
            case "COURSE_EXAM":
                return "posttest";
        }
        return "";
    }

    /**
     * Set in initComponents from whether the course has a video URL.
     */
    private boolean mIsVideo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is destroyed.
        unbinder.unbind();
    }
}
