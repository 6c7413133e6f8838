/*
 * Lists the courses of one category picked on the classify screen and lets the user open a course
 * after a permission check. The category title and ID arrive as intent extras, the list adapter
 * shows the matching courses, and a tapped course ID is handed to ElsNativeUtil together with this
 * activity. When the detail screen returns an update result, its values go back to ElsNativeUtil
 * with the same adapter. A no-privilege error from the presenter becomes a short toast instead of
 * the default error handling.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.els.adapter.ElsCategoriesListAdapter;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

public class ElsCategoriesActivity extends BaseMVPActivity<ElsCourseInfoPresenter> implements
                ElsCourseInfoView {

    private TextView mTextView;
    private String title;
    private String categoryId;
    private TbcListView mTbcListView;
    private ElsCategoriesListAdapter mElsCategoriesListAdapter;
    private List<ElsCategory> list;
    /**
     * Last values returned by the detail screen; courseId starts empty and is overwritten,
     * possibly with null, on each matching result.
     */
    private boolean hasSelectCourse;
    private String courseId = "";
    /**
     * Static, so the most recently tapped course is shared by all instances of this activity and
     * outlives any one of them.
     */
    private static ElsCourseInfo elsCourseInfo;

    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        setContentView(R.layout.els_categories_activity);
        // initData must run before initView, because the title text and the adapter's category ID
        // are read from the fields it fills.
        initData();
        initView();
        initbtn();
    }

    private void initView() {
        mTextView = (TextView) findViewById(R.id.els_categories_title);
        mTextView.setText(title);
        mTbcListView = (TbcListView) findViewById(R.id.els_categories_listview);
        // The adapter receives the list view, this activity, a publishDate sort key and the
        // category ID; with the empty view registered, a category with no courses shows the
        // no-data layout.
        mElsCategoriesListAdapter = new ElsCategoriesListAdapter(mTbcListView, this, "publishDate",
                categoryId);
        mTbcListView.setAdapter(mElsCategoriesListAdapter);
        mTbcListView.setEmptyView(View.inflate(this, R.layout.my_course_have_no_data, null));
        mElsCategoriesListAdapter.updateData(true);
        mTbcListView.setOnItemClickListener(new TbcFastClickUtil() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> parent, View view, int position,
                            long id) {
                // The tapped item is kept in the static field; a null item skips the permission
                // check entirely.
                elsCourseInfo = (ElsCourseInfo) parent.getItemAtPosition(position);
                if (elsCourseInfo != null) {
                    ElsNativeUtil.checkUserCanLoadCourse(elsCourseInfo.getId(),
                                    ElsCategoriesActivity.this);
                }
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("categorytitle");
        // The childcategories extra is cast without a check; if the caller did not put it, list
        // stays null.
        list = (List<ElsCategory>) intent.getSerializableExtra("childcategories");
        categoryId = intent.getStringExtra("categoryId");
    }

    private void initbtn() {
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElsCategoriesActivity.this.finish();
            }
        });
    }

    @Override
    public void showCourseInfo(ElsCourseInfo elsCourseInfo) {

    }

    @Override
    public void showApplyCourse() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the detail screen's TOUPDATESTATUS code and a data intent are
        // handled; for example a result with hasSelectCourse true and courseId c1 passes true, c1
        // and the adapter to ElsNativeUtil.changeStatus.
        if (ElsDetailNewActivity.TOUPDATESTATUS == resultCode && null != data) {
            hasSelectCourse = data.getBooleanExtra("hasSelectCourse", false);
            courseId = data.getStringExtra("courseId");
            ElsNativeUtil.changeStatus(hasSelectCourse, courseId, mElsCategoriesListAdapter);
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // Matching is a substring test on the error code text, so any code containing the
        // no-privilege phrase shows the short toast; every other error goes to the base activity's
        // handler.
        if (errorInfo.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(this, R.string.have_no_permission);
        } else {
            super.showErrorMessage(errorInfo);
        }
    }

    @Override
    public void showOpenPhoneCourseStudyRecord(ElsCourseInfo elsCourseInfo) {
    }
}
