/*
 * Shows the details of one paid-course entry passed in the launching Intent. onCreate reads the
 * entry and sets up the views and the list, and every onResume asks the presenter to load the
 * details again. The presenter calls back getGoodsInfoSuccess to fill the header and the course
 * list, or getGoodsInfoFail to show a toast. Tapping a course row passes a double-tap guard, then
 * hands the course id to ElsNativeUtil.checkUserCanLoadCourse.
 */
package com.galmetra.android.defaults.vip.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.vip.domain.VipCourseDetailInfo;
import com.galmetra.android.defaults.vip.domain.VipCourseDetailInfo.CourseListBean;
import com.galmetra.android.defaults.vip.domain.VipCourseInfo;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

public class VipCourseDetailActivity extends BaseMVPActivity<VipCourseDetailPresenter> implements VipCourseDetailView {

    /**
     * Intent extra key under which callers put a Serializable VipCourseInfo.
     */
    public static final String VIP_COURSE_DETAIL = "vip_course_detail";
    private ImageView mImg;
    private TextView mTitle;
    private TextView mExpire;
    private TextView mDesc;
    private RecyclerView mRecycler;
    private ElsCourseInfo mElsCourseInfo;

    @Override
    protected VipCourseDetailPresenter initPresenter() {
        return new VipCourseDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_course_detail);
        initParams();

        initView();
        initEvent();

    }

    private VipCourseInfo vip_course_info;

    private void initParams() {
        // Callers must supply the VipCourseInfo under VIP_COURSE_DETAIL. Its goods id and its
        // order or code item id drive every detail request made in onResume.
        vip_course_info = (VipCourseInfo) getIntent().getSerializableExtra(VIP_COURSE_DETAIL);

        if (vip_course_info == null) finish();
    }

    private void initView() {
        initFinishBtn(R.id.return_btn);
        mImg = (ImageView) findViewById(R.id.vip_course_detail_img);
        mTitle = (TextView) findViewById(R.id.vip_course_detail_title);
        mExpire = (TextView) findViewById(R.id.vip_course_detail_expire);
        mDesc = (TextView) findViewById(R.id.vip_course_detail_desc);
        mRecycler = (RecyclerView) findViewById(R.id.vip_course_detail_recycler);
    }

    private VipCourseDetailAdapter mAdapter;

    private void initEvent() {

        mAdapter = new VipCourseDetailAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // The list runs no nested scrolling of its own and does not take focus when items arrive.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setFocusable(false);

        mAdapter.setOnItemClickListener(new VipCourseDetailAdapter.OnItemClickListener<CourseListBean>() {
            @Override
            public void onClick(View v, CourseListBean courseListBean) {
                if (courseListBean != null) {
                    // Taps in quick succession are ignored, so the course check is not started
                    // twice.
                    if (TbcFastClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    ElsNativeUtil.checkUserCanLoadCourse(courseListBean.getCourseId(), VipCourseDetailActivity.this);
                }
            }
        });
    }

    @Override
    public void getGoodsInfoSuccess(VipCourseDetailInfo data) {
        ImageLoader.setImageView(mImg, data.getGoodsPic(), R.drawable.vip_course_list_default_img, this);
        // The title and expiry time are trimmed, so they are expected to be non-null. The
        // introduction is not trimmed, and its view is hidden when it is null or empty.
        mTitle.setText(data.getGoodsTitle().trim());
        mExpire.setText(String.format("课程有效期至%s", data.getExpireTime().trim()));
        mDesc.setText(data.getIntroduce());
        mDesc.setVisibility(TextUtils.isEmpty(data.getIntroduce()) ? View.GONE : View.VISIBLE);
        // A null or empty course list leaves the previous rows in place; otherwise addItems
        // replaces all of them.
        if (data.getCourseList() != null && data.getCourseList().size() > 0) {
            mAdapter.addItems(data.getCourseList());
        }
    }

    @Override
    public void getGoodsInfoFail(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. The details, including
        // each course's progress, are therefore reloaded each time the screen returns to the
        // foreground.
        mPresenter.getGoodsInfo(vip_course_info);
    }
}
