/*
 * Shows the stages of one project as a vertical list and opens a detail screen for the tapped
 * stage. The project id is read from the launch intent in onCreate and used again on every
 * onResume to ask the presenter for the stage list. The results are rendered by getMapStageList,
 * the MapStageView callback, which sizes the container, builds a fresh adapter and attaches a
 * click handler. A tap turns the chosen stage into intent extras for MapStageDetailActivity.
 */
package com.galmetra.android.defaults.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.dis.api.RecycleViewItemListener;
import com.galmetra.android.defaults.dis.view.TbcRecyclerView;
import com.galmetra.android.defaults.map.adapter.MapStageSecondAdapter;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.presenter.MapStagePresenter;
import com.galmetra.android.defaults.map.view.MapStageView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.List;

public class MapStageSecondActivity extends BaseMVPActivity<MapStagePresenter> implements MapStageView {
    @BindView(R.id.map_stage_rl)
    TbcRecyclerView mMapStageRl;
    @BindView(R.id.map_stage_ll)
    LinearLayout mMapStageLl;
    @BindView(R.id.return_btn)
    LinearLayout mReturnBtn;
    private MapStageSecondAdapter mMapStageSecondAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Null when the intent has no "PROJECT_ID" extra; onResume then skips loading and the list
     * stays empty.
     */
    private String projectId;

    @Override
    protected MapStagePresenter initPresenter() {
        return new MapStagePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views are used, since the bound fields come from it.
        setContentView(R.layout.map_stage_second_activity);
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


    /**
     * Runs on each load, so every resume replaces the layout manager and the adapter instead of
     * updating the old ones.
     */
    @Override
    public void getMapStageList(List<MapStageDetail> mapStageDetailList) {
        // Fewer than four stages give a height of 200 dp per stage; four or more fill the screen
        // height. For example, 3 stages at density 2.0 give 3 × 400 = 1200 px, and an empty list
        // gives height 0.
        if (mMapStageLl != null) {
            ViewGroup.LayoutParams lp;
            lp = mMapStageLl.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            lp.width = dm.widthPixels;
            if(mapStageDetailList.size() < 4) {
                lp.height = mapStageDetailList.size() * DensityUtils.dpToPx(this,200);
            }else {
                lp.height = dm.heightPixels;
            }
            mMapStageLl.setLayoutParams(lp);
        }
        layoutManager = new LinearLayoutManager(this);
        mMapStageRl.setLayoutManager(layoutManager);
        mMapStageSecondAdapter = new MapStageSecondAdapter(this);
        mMapStageSecondAdapter.setDatas(mapStageDetailList);
        mMapStageRl.setAdapter(mMapStageSecondAdapter);
        mMapStageSecondAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // A second tap that arrives too soon after the first is ignored, so one fast
                // double tap opens only one detail screen.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The stage is read from the adapter's current data at click time, so the position
                // matches the list being shown.
                MapStageDetail mapStageDetail = mMapStageSecondAdapter.getDatas().get(position);
                if (null != mapStageDetail) {
                    // Preview mode is chosen only when the process is "NOT_START" in any letter
                    // case; a null process gives false, so the stage opens normally.
                    boolean isPreview = "NOT_START".equalsIgnoreCase(mapStageDetail.getProcess());
                    toMapStageDetailActivity(mapStageDetail,isPreview);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }

    /**
     * The extra keys and values make up what the detail screen receives; the template name is
     * always fixed to "pac_man" here.
     */
    private void toMapStageDetailActivity(MapStageDetail mapStageDetail, boolean isPreview) {
        Intent intent = new Intent(MapStageSecondActivity.this, MapStageDetailActivity.class);
        intent.putExtra("PROJECT_NAME", mapStageDetail.getProjectName());
        intent.putExtra("PROJECT_ID", mapStageDetail.getRmProjectId());
        intent.putExtra("STAGE_ID", mapStageDetail.getStageId());
        intent.putExtra("MOBILEMAPTEMPLATE", "pac_man");
        intent.putExtra("ISPREVIEW", isPreview);
        intent.putExtra("STAGE_ORDER", mapStageDetail.getShowOrder());
        MapStageSecondActivity.this.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads again on every resume, so returning from the detail screen refreshes the stage
        // list.
        if (projectId != null) {
            mPresenter.getMapStageList(projectId);
        }
    }
}
