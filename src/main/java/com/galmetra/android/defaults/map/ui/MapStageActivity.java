/*
 * Shows the stages of one road-map project as a vertical list on top of decorative background
 * views, and opens a stage's detail screen when it is tapped. onCreate reads the project id from
 * the launching intent. Each onResume asks the presenter for the stage list again. The presenter
 * returns the list through getMapStageList, which resizes the container, picks which decorative
 * views show for small stage counts and builds a new adapter.
 */
package com.galmetra.android.defaults.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.dis.api.RecycleViewItemListener;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;
import com.galmetra.android.defaults.map.adapter.MapStageAdapter;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.presenter.MapStagePresenter;
import com.galmetra.android.defaults.map.view.MapStageView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.List;

public class MapStageActivity extends BaseMVPActivity<MapStagePresenter> implements MapStageView {
    @BindView(R.id.map_stage_rl)
    TbcRecyclerView mMapStageRl;
    @BindView(R.id.map_two)
    View mMapTwo;
    @BindView(R.id.map_three)
    View mMapThree;
    @BindView(R.id.map_four)
    View mMapFour;
    @BindView(R.id.map_add)
    RelativeLayout mMapAdd;
    @BindView(R.id.map_stage_ll)
    LinearLayout mMapStageLl;
    @BindView(R.id.return_btn)
    LinearLayout mReturnBtn;
    @BindView(R.id.map_stage_activity)
    RelativeLayout mMapStageActivity;
    @BindView(R.id.map_stage_star)
    View mMapStageStar;

    private LinearLayoutManager layoutManager;
    private MapStageAdapter mMapStageAdapter;
    /**
     * Read once in getData. While it is null, onResume never asks for stages and the screen stays
     * empty.
     */
    private String projectId;  //路径id

    @Override
    protected MapStagePresenter initPresenter() {
        return new MapStagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_stage_activity);
        // getData runs before the first onResume, so projectId is set before the presenter is
        // first called.
        getData();
        initView();
    }

    private void initView() {
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getData() {
        projectId = getIntent().getStringExtra("PROJECT_ID");
    }

    @Override
    public void getMapStageList(List<MapStageDetail> list) {
        if (mMapStageLl != null) {
            ViewGroup.LayoutParams layoutParams = mMapStageLl.getLayoutParams();
            // The container is stretched to screen width. Below four stages its height is 200dp
            // per stage, so 3 stages give 600dp converted to pixels; with four or more it takes
            // the full screen height.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            if (list.size() < 4) {
                layoutParams.height = list.size() * DensityUtils.dpToPx(this, 200.0F);
            } else {
                layoutParams.height = getResources().getDisplayMetrics().heightPixels;
            }
            mMapStageLl.setLayoutParams(layoutParams);
        }
        //控制路径的显示与隐藏
        if (list.size() == 1) {
            mMapAdd.setVisibility(View.VISIBLE);
            mMapTwo.setVisibility(View.VISIBLE);
            mMapThree.setVisibility(View.VISIBLE);
            mMapFour.setVisibility(View.VISIBLE);
        } else if (list.size() == 2) {
            mMapAdd.setVisibility(View.VISIBLE);
            mMapTwo.setVisibility(View.GONE);
            mMapThree.setVisibility(View.VISIBLE);
            mMapFour.setVisibility(View.VISIBLE);
        } else if (list.size() == 3) {
            mMapAdd.setVisibility(View.VISIBLE);
            mMapTwo.setVisibility(View.GONE);
            mMapThree.setVisibility(View.GONE);
            mMapFour.setVisibility(View.VISIBLE);
        } else {
            mMapAdd.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(this);
        mMapStageRl.setLayoutManager(layoutManager);
        mMapStageAdapter = new MapStageAdapter(this);
        mMapStageAdapter.setDatas(list);
        mMapStageRl.setAdapter(mMapStageAdapter);
        mMapStageAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                //防止快速点击出现多次
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                MapStageDetail mapStageDetail = mMapStageAdapter.getDatas().get(position);
                if (mapStageDetail != null) {
                    //判断是未开始还是完成或者进行中
                    boolean isPreview = ("NOT_START").equalsIgnoreCase(mapStageDetail.getProcess());
                    toMapStageDetailActivity(mapStageDetail, isPreview);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private void toMapStageDetailActivity(MapStageDetail mapStageDetail, boolean isPreview) {
        // The detail screen receives the stage's project and stage ids, its display order and a
        // preview flag. The map template is always "space_walk", whatever template the project
        // has.
        Intent intent = new Intent(MapStageActivity.this, MapStageDetailActivity.class);
        intent.putExtra("PROJECT_NAME", mapStageDetail.getProjectName());
        intent.putExtra("PROJECT_ID", mapStageDetail.getRmProjectId());
        intent.putExtra("STAGE_ID", mapStageDetail.getStageId());
        intent.putExtra("ISPREVIEW", isPreview);
        intent.putExtra("MOBILEMAPTEMPLATE", "space_walk");
        intent.putExtra("STAGE_ORDER", mapStageDetail.getShowOrder());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume and not only in onCreate refreshes the stage states whenever the
        // user comes back, for example from a stage detail screen.
        if (projectId != null) {
            mPresenter.getMapStageList(projectId);
        }
    }
}
