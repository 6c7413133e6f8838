/*
 * Shows the hot-ranking course list and starts the course-access check when one is tapped. Unlike
 * the paged fragments, its load listener ignores the page's paging values. It fetches one list
 * with loadHotRankCourseList("MONTH") and puts it into the page object the adapter passed in. Taps
 * store the course in a static field, hand this adapter to the host ElsIndexActivity and call
 * ElsNativeUtil.checkUserCanLoadCourse. The presenter callbacks open the detail screen or turn a
 * no-privilege error into a toast.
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
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

/**
 * 热门排行
 */
public class ElsTopRankingFragment extends BaseMVPFragment<ElsCourseInfoPresenter> implements ElsCourseInfoView {

    private ElsListAdapter elsTopRankingAdapter;

    private TbcListView listview;

    /**
     * Static, so it is shared across instances and holds the course tapped last.
     */
    private static ElsCourseInfo elsCourseInfo;


    public static ElsTopRankingFragment newInstance() {
        return new ElsTopRankingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_top_ranking_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        listview = (TbcListView) view.findViewById(R.id.top_ranking_courses_list);
        elsTopRankingAdapter = new ElsListAdapter(listview, getContext());
        listview.setAdapter(elsTopRankingAdapter);
        elsTopRankingAdapter.setOnLoadListener((page) -> {
            // Only the fixed "MONTH" argument is sent; the page's size and number play no part in
            // this request. execute() blocks the calling thread.
            ResponseModel<List<ElsCourseInfo>> listResponseModel = ServiceManager.getCallService(ElsService.class).loadHotRankCourseList("MONTH").execute().body();
            List<ElsCourseInfo> elsCourseInfoList = null;
            if (listResponseModel != null) {
                if (listResponseModel.getCode() == AppErrorCode.SUCCESS) {
                    elsCourseInfoList = listResponseModel.getResult();
                } else {
                    LogUtil.debug("获取热门排行课程列表接口为：loadHotRankCourseList", listResponseModel.getMsg());
                }
            }
            // The page is always returned, with null rows when the body is missing or the code is
            // not success, whereas the other list fragments return null in those cases.
            page.setRows(elsCourseInfoList);
            return page;
        });
        // Called once the listener is set, so the adapter's load goes through it.
        elsTopRankingAdapter.updateData(true);

        listview.setOnItemClickListener(new TbcFastClickUtil() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> adapterView, View view, int position, long l) {
                elsCourseInfo = (ElsCourseInfo) adapterView.getItemAtPosition(position);

                if (elsCourseInfo != null) {
                    // The host must be ElsIndexActivity, or this cast throws ClassCastException.
                    ElsIndexActivity indexActivity = (ElsIndexActivity) mContext;
                    // Makes this adapter the host's listAdapter, replacing whichever list was
                    // tapped before.
                    indexActivity.listAdapter = elsTopRankingAdapter;
                    ElsNativeUtil.checkUserCanLoadCourse(elsCourseInfo.getId(), (Activity) mContext);
                }
            }
        });
    }


    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    @Override
    public void showCourseInfo(ElsCourseInfo elsCourseInfo) {
        // Opens ElsDetailNewActivity with the course as a Serializable extra named "courseinfo".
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
        // Only an error code containing this privilege text becomes the no-permission toast;
        // anything else falls through to the base class.
        if (errorInfo.getErrorCode().contains("user has no privilege with this course")) {
            ActivityUtils.showShortToast(getContext(), R.string.have_no_permission);
        } else {
            super.showErrorMessage(errorInfo);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
