/*
 * Lists the excellent courses in a paged list and starts the course-access check when one is
 * tapped. initView wires up an ElsListAdapter whose load listener fetches each page of ten with
 * listExcellentCourse, then asks the adapter for data. A tap stores the course in a static field,
 * hands this fragment's adapter to the host ElsIndexActivity and calls
 * ElsNativeUtil.checkUserCanLoadCourse. The ElsCourseInfoPresenter callbacks open the detail
 * screen with the course, or turn a no-privilege error into a toast.
 */
package com.galmetra.android.defaults.els.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.adapter.ElsListAdapter;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 精品课程
 */
public class ElsExcellentFragment extends BaseMVPFragment<ElsCourseInfoPresenter> implements ElsCourseInfoView {

    private ElsListAdapter elsExcellentAdapter;

    private TbcListView listview;

    /**
     * Static, so every instance of this fragment shares it; it holds the course tapped last.
     */
    private static ElsCourseInfo elsCourseInfo;




    public static ElsExcellentFragment newInstance() {
        return new ElsExcellentFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_excellent_course_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listview = (TbcListView) view.findViewById(R.id.excellent_courses_list);
        elsExcellentAdapter = new ElsListAdapter(listview, getContext());
        listview.setAdapter(elsExcellentAdapter);
        elsExcellentAdapter.setOnLoadListener((page) -> {
            // Clears the rows and the sort name on the page object before it is sent as the
            // request, so only paging values go out.
            page.setPageSize(10);
            page.setRows(null);
            page.setSortName(null);
            // execute() is synchronous; it blocks whichever thread the adapter calls this listener
            // on until the body arrives.
            ResponseModel<Page<ElsCourseInfo>> response = ServiceManager.getCallService(ElsService.class).listExcellentCourse(page).execute().body();
            Page<ElsCourseInfo> elsCourseInfoPage = null;
            if (response != null) {
                if (response.getCode() == AppErrorCode.SUCCESS) {
                    Page<ElsCourseInfo> courseInfoPage = response.getResult();
                    if (courseInfoPage != null && courseInfoPage.getRows() != null && courseInfoPage.getRows().size() > 0) {
                        elsCourseInfoPage = courseInfoPage;
                    }
                } else {
                    LogUtil.debug("获取精品课程列表失败，接口为：listExcellentCourse", response.getMsg());
                }
            }
            // Null is returned for a missing body, a non-success code or a page with no rows, so
            // the adapter sees an empty result and a failure the same way.
            return elsCourseInfoPage;
        });
        // Called after setOnLoadListener, so the listener is in place when the adapter loads.
        elsExcellentAdapter.updateData(true);

        listview.setOnItemClickListener(new TbcFastClickUtil() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> adapterView, View view, int position, long l) {
                elsCourseInfo = (ElsCourseInfo) adapterView.getItemAtPosition(position);

                if (elsCourseInfo != null) {
                    // The cast requires this fragment to be hosted by ElsIndexActivity; any other
                    // host throws ClassCastException here.
                    ElsIndexActivity indexActivity = (ElsIndexActivity) mContext;
                    // Replaces the host's listAdapter with this list's adapter, whichever list was
                    // tapped before.
                    indexActivity.listAdapter = elsExcellentAdapter;
                    ElsNativeUtil.checkUserCanLoadCourse(elsCourseInfo.getId(), (Activity) mContext);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }


    @Override
    public void showCourseInfo(ElsCourseInfo elsCourseInfo) {
        // Opens ElsDetailNewActivity with the course as a Serializable extra under "courseinfo",
        // started from the host context.
        Intent intent = new Intent();
        intent.setClass(mContext, ElsDetailNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseinfo", elsCourseInfo);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    @Override
    public void showApplyCourse() {

    }

    @Override
    public void showOpenPhoneCourseStudyRecord(ElsCourseInfo elsCourseInfo) {

    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // Matches on a substring of the error code, so only that privilege message becomes the
        // no-permission toast; every other error goes to the base handling.
        if (errorInfo.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(getContext(), R.string.have_no_permission);
        } else {
            super.showErrorMessage(errorInfo);
        }
    }
}
