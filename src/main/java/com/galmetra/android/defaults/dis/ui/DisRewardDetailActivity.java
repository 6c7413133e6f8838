/*
 * Lists reward details for one message id, passed in as the MESSAGE_ID extra. initData must run
 * before initView because the adapter is built with messageId, and initView also wires the return
 * button and loads the first data. onResume reloads the adapter only when isUpdate is set, then
 * clears the flag.
 */
package com.galmetra.android.defaults.dis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.dis.adapter.CircleRewardDetailAdapter;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class DisRewardDetailActivity extends BaseAppCompatActivity {

    private String messageId;
    private ImageView closeBtn;
    /**
     * Set to request a reload on the next onResume; starts false, so the first resume does not
     * load a second time.
     */
    private boolean isUpdate = false;
    private TbcListView listView;
    CircleRewardDetailAdapter circleRewardDetailAdapter;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dis_reward_detail);
        initData();
        initView();
    }

    private void initView() {
        closeBtn = findViewById(R.id.return_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    finish();
                }
            });
        }

        listView = findViewById(R.id.dis_reward_detail_list);
        circleRewardDetailAdapter = new CircleRewardDetailAdapter(listView,DisRewardDetailActivity.this,messageId);
        listView.setAdapter(circleRewardDetailAdapter);
        // Initial load, done here rather than in onResume while isUpdate is false.
        circleRewardDetailAdapter.updateData(true);
    }

    private void initData(){
        messageId = getIntent().getStringExtra("MESSAGE_ID");
    }

    @Override protected void onResume() {
        super.onResume();
        if (isUpdate) {
            circleRewardDetailAdapter.updateData(true);
            isUpdate = false;
        }
    }

}
