/*
 * Course index screen with three swipeable tabs (newest, excellent, top ranking) held in a
 * ViewPager, a classification entry that opens ElsClassifyActivity, a search bar that opens the
 * search screen, and a tips image shown until dismissed. Tab headers and pager stay in step: a
 * header tap only moves the pager, and onPageSelected then resets every title and indicator and
 * shows the one for the new page. onCreate must call initbtn before initView, since the intent
 * flag read there picks the first tab. Results from the course detail screen are passed on to
 * ElsNativeUtil.changeStatus.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.els.adapter.ElsListAdapter;
import com.galmetra.android.defaults.els.adapter.ElsViewPagerAdapter;
import com.galmetra.android.defaults.els.ui.index.ElsExcellentFragment;
import com.galmetra.android.defaults.els.ui.index.ElsNewestFragment;
import com.galmetra.android.defaults.els.ui.index.ElsTopRankingFragment;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

public class ElsIndexActivity extends BaseAppCompatActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * These indices are also positions in fragmentList and the pager, so they must match the order
     * in which initView adds the fragments.
     */
    public static final int TAB_NEWEST_COURSE = 0;
    public static final int TAB_EXCELLENT_COURSE = 1;
    public static final int TAB_TOPRANKING = 2;

    private RelativeLayout relative_newest_course;
    private RelativeLayout relative_excellent_couse;
    private RelativeLayout relative_topranking;
    private RelativeLayout relative_classification;
    private TextView tv_newest_course;
    private TextView tv_excellent_couse;
    private TextView tv_topranking;
    private ImageView imageView_fenlei;
    private ImageView imageViewNewestCourse;
    private ImageView imageViewExcellentCourse;
    private ImageView imageViewTopRanking;
    private ImageView imgeViewTips;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private ElsNewestFragment elsNewestFragment;
    private ElsExcellentFragment elsExcellentFragment;
    private ElsTopRankingFragment elsTopRankingFragment;
    /**
     * Read from the "isfromres" extra in initbtn; when true the pager opens on the excellent tab.
     */
    private boolean isFromRes;
    public ElsListAdapter listAdapter;
    private boolean hasSelectCourse;
    /**
     * Replaced by the courseId extra of a result, which is null if that extra is absent.
     */
    private String courseId = "";
    public LinearLayout els_search_course_ll;// 搜索课程
    private EditTextWithClear searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_els_index);
        initbtn();
        initView();
        initSearchBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LanguageUtil.getInstance().setConfiguration();
    }

    private void initSearchBtn() {
        els_search_course_ll = (LinearLayout) findViewById(R.id.els_search_course_ll);
        // Both the container and the text field open the same search screen with navigateType
        // "ElsIndexActivity", so a tap on either does the same thing.
        els_search_course_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ElsIndexActivity.this,
                        ElsSearchCourseMainActivity.class);
                intent.putExtra("navigateType", "ElsIndexActivity");
                startActivity(intent);
            }
        });

        searchBtn = (EditTextWithClear) findViewById(R.id.els_search_course);
        searchBtn.setOnClickListener(v -> {
            Intent intent = new Intent(ElsIndexActivity.this,
                    ElsSearchCourseMainActivity.class);
            intent.putExtra("navigateType", "ElsIndexActivity");
            startActivity(intent);
        });

    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_course);
        tv_newest_course = (TextView) findViewById(R.id.newest_couse);
        tv_excellent_couse = (TextView) findViewById(R.id.excellent_couse);
        tv_topranking = (TextView) findViewById(R.id.topranking_couse);
        imageView_fenlei = (ImageView) findViewById(R.id.image_fenlei);
        imageViewNewestCourse = (ImageView) findViewById(R.id.img_newest_course);
        imageViewExcellentCourse = (ImageView) findViewById(R.id.img_excellent_course);
        imageViewTopRanking = (ImageView) findViewById(R.id.img_topranking_couse);
        imgeViewTips = (ImageView) findViewById(R.id.els_index_tips_imageView);

        relative_newest_course = (RelativeLayout) findViewById(R.id.relative_newest_course);
        relative_excellent_couse = (RelativeLayout) findViewById(R.id.relative_excellent_course);
        relative_topranking = (RelativeLayout) findViewById(R.id.relative_topranking_course);
        relative_classification = (RelativeLayout) findViewById(R.id.relative_classification_course);

        relative_newest_course.setOnClickListener(this);
        relative_excellent_couse.setOnClickListener(this);
        relative_topranking.setOnClickListener(this);
        relative_classification.setOnClickListener(this);

        fragmentList = new ArrayList<Fragment>();
        elsNewestFragment = ElsNewestFragment.newInstance();
        elsExcellentFragment = ElsExcellentFragment.newInstance();
        elsTopRankingFragment = ElsTopRankingFragment.newInstance();
        fragmentList.add(elsNewestFragment);
        fragmentList.add(elsExcellentFragment);
        fragmentList.add(elsTopRankingFragment);

        // The listener is attached before the first setCurrentItem, so a start on the excellent
        // tab also goes through onPageSelected.
        viewPager.setOnPageChangeListener(this);
        ElsViewPagerAdapter adapter = new ElsViewPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        viewPager.setAdapter(adapter);
        if (isFromRes) {
            viewPager.setCurrentItem(TAB_EXCELLENT_COURSE);
        } else {
            viewPager.setCurrentItem(TAB_NEWEST_COURSE);
        }

        // The tips image is shown by default, since a missing key reads as true, until it is
        // tapped once; the tap stores false, so later launches keep it hidden.
        if (TbcSharedpreferences.get("els_index_tips_imageview",
                true)) {
            imgeViewTips.setVisibility(View.VISIBLE);
        } else {
            imgeViewTips.setVisibility(View.GONE);
        }
        imgeViewTips.setOnClickListener(v -> {
            TbcSharedpreferences.save("els_index_tips_imageview", false);
            imgeViewTips.setVisibility(View.GONE);
        });
    }

    private void initbtn() {
        findViewById(R.id.return_btn).setOnClickListener(v -> ElsIndexActivity.this.finish());
        isFromRes = getIntent().getBooleanExtra("isfromres", false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears all three titles and indicators before showing the selected one, so at most one
        // indicator is visible; an unknown position leaves all of them hidden.
        cleanColor();
        imgIndicator();
        switch (position) {
            case TAB_NEWEST_COURSE:
                imageViewNewestCourse.setVisibility(View.VISIBLE);
                break;
            case TAB_EXCELLENT_COURSE:
                imageViewExcellentCourse.setVisibility(View.VISIBLE);
                break;
            case TAB_TOPRANKING:
                imageViewTopRanking.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    private void imgIndicator() {
        imageViewNewestCourse.setVisibility(View.GONE);
        imageViewExcellentCourse.setVisibility(View.GONE);
        imageViewTopRanking.setVisibility(View.GONE);
    }

    private void cleanColor() {
        // Each title gets the same native_els_center colour.
        tv_newest_course.setTextColor(getResources().getColor(R.color.native_els_center));
        tv_excellent_couse.setTextColor(getResources().getColor(R.color.native_els_center));
        tv_topranking.setTextColor(getResources().getColor(R.color.native_els_center));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header taps only move the pager; the indicator change then comes from
            // onPageSelected.
            case R.id.relative_newest_course:
                viewPager.setCurrentItem(TAB_NEWEST_COURSE);
                break;
            case R.id.relative_excellent_course:
                viewPager.setCurrentItem(TAB_EXCELLENT_COURSE);
                break;
            case R.id.relative_topranking_course:
                viewPager.setCurrentItem(TAB_TOPRANKING);
                break;
            case R.id.relative_classification_course:
                // The classification header opens a separate activity instead of a pager page.
                Intent intent = new Intent();
                intent.setClass(this, ElsClassifyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code ElsDetailNewActivity.TOUPDATESTATUS and non-null data are
        // handled; the selection flag defaults to false when missing, and both values go to
        // ElsNativeUtil.changeStatus along with listAdapter.
        if (resultCode == ElsDetailNewActivity.TOUPDATESTATUS && data != null) {
            hasSelectCourse = data.getBooleanExtra("hasSelectCourse", false);
            courseId = data.getStringExtra("courseId");
            ElsNativeUtil.changeStatus(hasSelectCourse, courseId,listAdapter);
        }
    }

}
