/*
 * Lists the user's courses in a TbcListView fed by MeLastStudyAdapter, first sorted by "STUDYTIME"
 * and optionally narrowed to a study type passed in the intent. Tapping a row records the course
 * and hands it to ElsNativeUtil's access check. The detail screen's answer comes back through
 * onActivityResult, which drops the row once the course is no longer selected. The static
 * FilterPopupWindow callback delivers filter choices to getQueryCondition, which rebuilds the
 * adapter, and onDestroy blanks the stored filter keys.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.defaults.me.adapter.MeLastStudyAdapter;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.util.FilterPopupWindow;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.List;

/**
 * 我的课程列表
 */
public class MeMyCourseActivity extends BaseMVPActivity<ElsCourseInfoPresenter> implements
        ElsCourseInfoView, FilterPopupWindow.CallBack {

    private TbcListView listview;
    private MeLastStudyAdapter meLastStudyAdapter;
    private FilterPopupWindow mFilterPopupWindow;
    private RelativeLayout relative_classification_course;
    public final static int MIN_CLICK_DELAY_TIME = 1000;
    private ImageView imgeViewTips;
    /**
     * Id of the most recently tapped course; onActivityResult overwrites it with the id returned
     * by the detail screen.
     */
    private String courseId;
    private boolean hasSelectCourse;
    private long lastClickTime = 0;
    private static boolean isAllow = true;
    private TextView tvMyCourseTitle;
    private LinearLayout els_search_course_ll;
    private EditText my_els_search_course;
    private ElsCourseInfo elsCourseInfo;
    private View my_els_popup_view;
    /**
     * Null when the intent has no "DefaultCourseStudyType" extra; when non-empty it swaps the
     * search bar for a title and is passed to both the adapter and the filter popup.
     */
    private String defaultCourseStudyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the window is set up before the base
        // class or the layout use it.
        AppCommonUtil.addWindowFlagSecure(this.getWindow(), "els_mobile_my_course");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_els_main);
        // 获取defaultCourseStudyType
        defaultCourseStudyType = getIntent().getStringExtra("DefaultCourseStudyType");
        // Must run after defaultCourseStudyType is read, because initSearchBtn and the first
        // adapter both depend on it.
        initView();
    }

    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    private void initView() {
        initBtn();
        initSearchBtn();
        // The callback is registered statically on FilterPopupWindow, so the activity that last
        // ran initView is the one whose getQueryCondition receives the choices.
        FilterPopupWindow.setCallBack(this);
        my_els_popup_view = this.findViewById(R.id.my_els_popup_view);
        imgeViewTips = (ImageView) findViewById(R.id.my_els_tips_imageview);
        // The preference defaults to true, so the tip shows on a first visit; tapping it stores
        // false, which keeps it hidden on later visits.
        if (TbcSharedpreferences.get("my_els_tips_imageview", true)) {
            imgeViewTips.setVisibility(View.VISIBLE);
        } else {
            imgeViewTips.setVisibility(View.GONE);
        }
        imgeViewTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TbcSharedpreferences.save("my_els_tips_imageview", false);
                imgeViewTips.setVisibility(View.GONE);
            }
        });
        listview = (TbcListView) findViewById(R.id.my_course_listview);
        relative_classification_course = (RelativeLayout) findViewById(R.id.relative_classification_course);
        // Initial query: sort "STUDYTIME", the status that MeUtil.getStudySchedule derives from
        // "全部", and the intent's study type; getQueryCondition later builds the same kind of
        // adapter from the popup's values.
        meLastStudyAdapter = new MeLastStudyAdapter(listview, this, "STUDYTIME",
                MeUtil.getStudySchedule("全部"),defaultCourseStudyType);
        listview.setAdapter(meLastStudyAdapter);
        listview.setEmptyView(View.inflate(MeMyCourseActivity.this, R.layout.my_course_have_no_data,
                null));
        // Starts the first load immediately after the adapter is attached.
        meLastStudyAdapter.updateData(true);
        listview.setOnItemClickListener(new TbcFastClickUtil() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                // Second guard on top of TbcFastClickUtil, applied only to accepted clicks: with
                // an accepted tap at t=1000 ms, a tap at 1500 is ignored (500 < 800), and one at
                // 1900 goes through and becomes the new reference time.
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                MyCourseStudy myCourseStudy = (MyCourseStudy) parent
                        .getItemAtPosition(position);
                // The list can return null for a position without a MyCourseStudy, for example the
                // empty view; such taps are ignored.
                if (myCourseStudy != null) {
                    courseId = myCourseStudy.getCourseId();
                    elsCourseInfo = new ElsCourseInfo();
                    elsCourseInfo.setId(myCourseStudy.getCourseId());
                    elsCourseInfo.setCourseTitle(myCourseStudy.getCourseName());
                    elsCourseInfo.setCoverImgUrl(myCourseStudy.getCouserImage());
                    // With access, the check starts the course detail for a result from this
                    // activity, so onActivityResult gets the course's selection state back.
                    ElsNativeUtil.checkUserCanLoadCourse(courseId,MeMyCourseActivity.this);

                }
            }
        });
        relative_classification_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh popup is built on every tap from the intent's study type and anchored on
                // my_els_popup_view.
                mFilterPopupWindow = new FilterPopupWindow(MeMyCourseActivity.this,defaultCourseStudyType);
                mFilterPopupWindow.showFilterPopup(my_els_popup_view);
            }
        });
    }

    private void initBtn() {
        this.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSearchBtn() {
        my_els_search_course = (EditText) findViewById(R.id.my_els_search_course);
        // The search field and its container start the same search screen, both passing this
        // activity's name as "navigateType".
        my_els_search_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeMyCourseActivity.this, ElsSearchCourseMainActivity.class);
                intent.putExtra("navigateType", "MeMyCourseActivity");
                startActivity(intent);
            }
        });
        els_search_course_ll = (LinearLayout) findViewById(R.id.els_search_course_ll);
        els_search_course_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeMyCourseActivity.this, ElsSearchCourseMainActivity.class);
                intent.putExtra("navigateType", "MeMyCourseActivity");
                startActivity(intent);
            }
        });
        // When a study type was given, a fixed title replaces the search bar.
        if (!StringUtils.isEmpty(defaultCourseStudyType)) {
            tvMyCourseTitle = (TextView) findViewById(R.id.tvMyCourseTitle);
            tvMyCourseTitle.setVisibility(View.VISIBLE);
            tvMyCourseTitle.setText(R.string.els_course_optional_title);
            els_search_course_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void showApplyCourse() {

    }

    @Override
    public void showOpenPhoneCourseStudyRecord(ElsCourseInfo elsCourseInfo) {

    }

    @Override
    public void showCourseInfo(ElsCourseInfo elsCourseInfo) {
        // Opens the detail screen with the course serialized under "courseinfo"; it is started
        // with startActivity, so no result reaches onActivityResult by this path.
        Intent intent = new Intent();
        intent.setClass(this, ElsDetailNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseinfo", elsCourseInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void showErrorMessage(AppErrorInfo error) {
        // Matches on the server's message text within the error code; any other error goes to the
        // base class handling.
        if (error.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(this, R.string.have_no_permission);
        } else {
            super.showErrorMessage(error);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the popup's stored sort, course status and study type selections to empty strings
        // once this screen is gone.
        TbcSharedpreferences.save(FilterPopupWindow.MSORTNAME, "");
        TbcSharedpreferences.save(FilterPopupWindow.MCOURSESTATUS, "");
        TbcSharedpreferences.save(FilterPopupWindow.MCOURSESTUDYTYPE, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the TOUPDATESTATUS result with data is handled, whatever the request code.
        if (resultCode == ElsDetailNewActivity.TOUPDATESTATUS && data != null) {
            hasSelectCourse = data.getBooleanExtra("hasSelectCourse", false);
            courseId = data.getStringExtra("courseId");
            List<MyCourseStudy> mData = meLastStudyAdapter.getData();
            // Changes the list returned by getData in place, then notifies the adapter. For
            // example, with hasSelectCourse false and courseId "c2", the list [c1, c2, c3] becomes
            // [c1, c3]; when the course is still selected, nothing is removed.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getCourseId().equals(courseId) && !hasSelectCourse) {
                    mData.remove(i);
                }
            }
            meLastStudyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getQueryCondition(String sortName, String courseStatus, String courseStudyType) {
        LogUtil.debug("okhttp====", sortName + "courseStatus==" + courseStatus + "  courseStudyType==" + courseStudyType);
        // A filter change does not update the existing adapter: it attaches a new one built from
        // the popup's three values and reloads.
        meLastStudyAdapter = new MeLastStudyAdapter(listview, this, sortName, courseStatus,courseStudyType);
        listview.setAdapter(meLastStudyAdapter);
        meLastStudyAdapter.updateData(true);
    }
}
