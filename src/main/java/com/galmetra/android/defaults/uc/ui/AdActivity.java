/*
 * Loads the ad image with Glide from the URL in the intent extra. The skip button, the timer and
 * onDestroy share one Handler and Runnable. Cancelling the Runnable in the skip handler and in
 * onDestroy keeps the index from opening twice or after the page is gone.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.uc.constants.UcConstants;

/**
 * 启动广告页：显示广告图，3秒后或点"跳过"进入首页.
 */
public class AdActivity extends BaseAppCompatActivity {

    /**
     * Milliseconds, as postDelayed expects: 3000 is three seconds.
     */
    private static final long SHOW_TIME = 3000;

    /**
     * Created with the Activity on the main thread, so mNext runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            navigateToIndex();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_ad_activity);
        ImageView adImg = (ImageView) findViewById(R.id.uc_ad_img);
        Glide.with(this).load(getIntent().getStringExtra(UcConstants.AD_IMG_URL)).into(adImg);
        findViewById(R.id.uc_ad_skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel the timer before navigating, or mNext would later open the index a second
                // time.
                mHandler.removeCallbacks(mNext);
                navigateToIndex();
            }
        });
        mHandler.postDelayed(mNext, SHOW_TIME);
    }

    private void navigateToIndex() {
        // The index Activity class comes back as the call result's keyless data item and is
        // started by an explicit Intent.
        Class clazz = CC.obtainBuilder("biz_index")
                .setActionName("index_intent_index_tab_activity")
                .build()
                .call()
                .getDataItemWithNoKey();
        startActivity(new Intent(this, clazz));
        // Finishing removes the ad from the back stack so back from the index does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mNext);
        super.onDestroy();
    }
}
