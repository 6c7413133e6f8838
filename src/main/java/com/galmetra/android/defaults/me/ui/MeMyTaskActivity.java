/*
 * Shows the novice task list together with a done-of-total progress line and an optional banner.
 * Each onResume asks the presenter to load, and the presenter reports back through
 * loadMyTaskInfoSuccess. That method sets the banner's visibility from a release flag, fills the
 * progress text and passes the tasks to MeMyTaskAdapter. Tapping the banner opens
 * MeFunctionWebViewActivity with the link and title configured for "guang_hua_fulishe".
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.NoviceTask;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.me.adapter.MeMyTaskAdapter;
import com.galmetra.android.defaults.me.presenter.MeMyTaskPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.defaults.me.view.MeMyTaskView;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import java.util.List;

public class MeMyTaskActivity extends BaseMVPActivity<MeMyTaskPresenter> implements MeMyTaskView {

    private MeMyTaskAdapter mAdapter;
    private RecyclerView mRecycler;
    private ImageView mBanner;
    private TextView novice_task_rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_my_task);
        initView();
        initData();
    }

    private void initView() {
        initFinishBtn(R.id.return_btn);
        novice_task_rate = findViewById(R.id.novice_task_rate);
        mBanner = findViewById(R.id.novice_task_banner);
        mRecycler = findViewById(R.id.novice_task_recycler);
        // A vertical, non-reversed list.
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MeMyTaskAdapter();
        mRecycler.setAdapter(mAdapter);
        mRecycler.setNestedScrollingEnabled(false); //解决滑动不流程问题
        mRecycler.setFocusable(false);
    }

    private void initData() {

        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so a double tap does not open the web page twice.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(MeMyTaskActivity.this, MeFunctionWebViewActivity.class);
                // The configured link is passed through LinkUtil with "NOVICE", and the title
                // comes from the same function key; the web view reads them from the "url" and
                // "title" extras.
                String formatLink = LinkUtil.getFormatLink(MeUtil.getFunctionLink("guang_hua_fulishe"), "NOVICE");
                String functionTitle = MeUtil.getFunctionTitle("guang_hua_fulishe");
                intent.putExtra("url",formatLink);
                intent.putExtra("title",functionTitle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected MeMyTaskPresenter initPresenter() {
        return new MeMyTaskPresenter(this);
    }

    @Override
    public void loadMyTaskInfoSuccess(List<NoviceTask> data) {
        // Visibility is decided on every successful load, so the banner appears only when the
        // TBC_COIN_WELFARE function is released.
        mBanner.setVisibility(FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_WELFARE) ? View.VISIBLE : View.GONE);
        // The resource takes the done count and the total; with 3 of 5 tasks finished, the
        // arguments are (3, 5).
        String progress = getString(R.string.novice_progress,
                NoviceTaskUtil.getDoneTaskCount(data), data.size());
        novice_task_rate.setText(progress);
        mAdapter.addData(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in onCreate, so data is requested on every return to
        // the screen.
        if(mPresenter!=null){
            mPresenter.loadData();
        }
    }
}
