/*
 * Hosts the micro-course home screen with two tabs, optional and learning. Each tab click replaces
 * the fragment in one container and slides an underline cursor under the tapped tab. A search
 * button opens the course search screen. The entrance-type extra picks the starting tab:
 * "course_centre" starts on learning, anything else on optional. showOptionalFragment records that
 * starting tab and is not changed by tab clicks. The cursor animations use it together with the
 * cursor's laid-out position to work out their offsets.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.presenter.TmcMainPresenter;
import com.galmetra.android.defaults.tmc.view.TmcMainView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DensityUtils;

/**
 * @类描述：微课主页面
 */
public class TmcMainActivity extends BaseMVPActivity<TmcMainPresenter> implements TmcMainView {
    TextView optionalScope;
    TextView learningScope;
    ImageView cursorImv;
    boolean showOptionalFragment = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected TmcMainPresenter initPresenter() {
        return new TmcMainPresenter(this);
    }

    private void init() {
        setContentView(R.layout.tmc_main);
        initComponents();
    }

    private void initComponents() {
        initTitle();
        initFinishBtn(R.id.return_btn);
        initSearchBtn();
        // The extra's key is the current value of the static TmcConstants.ENTRANCE_TYPE field,
        // which TmcMainLearningFragment also assigns on item click.
        String entranceType = getIntent().getStringExtra(TmcConstants.ENTRANCE_TYPE);
        // Only the exact value "course_centre" opens on the learning tab. Both branches then run
        // initData, which reads showOptionalFragment.
        if (StringUtils.isNotEmpty(entranceType) && entranceType.equals("course_centre")) {
        	showOptionalFragment = false;
        	initData();
		}else{
			showOptionalFragment = true;
			initData();
		}
        // Must follow initData, which assigns optionalScope, learningScope and cursorImv that the
        // click listeners use.
        initScopeTab();
    }

    private void initTitle(){
        TextView textView = (TextView)findViewById(R.id.tmc_main_title_tv);
        if (textView != null){
            textView.setText(ResourcesUtils.getString(R.string.me_main_my_lecture));
        }
    }

    private void initData() {
    	optionalScope = (TextView)findViewById(R.id.tmc_main_optional_scope);
		learningScope = (TextView)findViewById(R.id.tmc_main_learning_scope);
		cursorImv = (ImageView)findViewById(R.id.tmc_main_scope_cursor);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)cursorImv.getLayoutParams();
		// The cursor takes half the width returned by DensityUtils.getScreenWidth, so on a
		// 1080-pixel screen it is 540 wide. Gravity then places it under the left or right tab.
		params.width = DensityUtils.getScreenWidth(this)/2;
		
		if (showOptionalFragment) {
			optionalScope.setTextColor(getResources().getColor(R.color.themeColor));
			learningScope.setTextColor(getResources().getColor(R.color.gray));
			params.gravity = Gravity.LEFT;
			initTmcMainOptionalFragment();
		}else{
			optionalScope.setTextColor(getResources().getColor(R.color.gray));
			learningScope.setTextColor(getResources().getColor(R.color.themeColor));
			params.gravity = Gravity.RIGHT;
			initTmcMainLearningFragment();
		}
		
		// The params are set again so that the new width and gravity take effect in the layout.
		cursorImv.setLayoutParams(params);
	}
    
    private void initSearchBtn() {
    	ImageView rightBtn = (ImageView) findViewById(R.id.right_btn);
    	rightBtn.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent();
    			intent.setClass(TmcMainActivity.this, TmcCourseSearchActivity.class);
    			startActivity(intent);
    		}
    	});
    }

	private void initScopeTab() {
		optionalScope.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				optionalScope.setTextColor(getResources().getColor(R.color.themeColor));
				learningScope.setTextColor(getResources().getColor(R.color.gray));
				
				Animation animation;
				// TranslateAnimation offsets are relative to the cursor's laid-out position. If
				// the cursor was laid out on the left, it slides from +half width back to 0. If it
				// was laid out on the right at getX 540 of 1080, it slides from 0 to -540.
				// setFillAfter keeps it at the end point.
				if (showOptionalFragment) {
					animation = new TranslateAnimation(DensityUtils.getScreenWidth(TmcMainActivity.this)/2,0,0,0);
				}else{
					animation = new TranslateAnimation(DensityUtils.getScreenWidth(TmcMainActivity.this)/2 - cursorImv.getX(),0 - cursorImv.getX(),0,0);
				}
				
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursorImv.startAnimation(animation);
				
				initTmcMainOptionalFragment();
			}
		});
		
		learningScope.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				optionalScope.setTextColor(getResources().getColor(R.color.gray));
				learningScope.setTextColor(getResources().getColor(R.color.themeColor));
				
				Animation animation;
				if (showOptionalFragment) {
					// This mirrors the optional handler. From a left layout the cursor goes from 0
					// to +half width; from a right layout at getX 540 of 1080 it goes from -540
					// back to 0. Each click animates from the other tab's position, even when that
					// tab is already active.
					animation = new TranslateAnimation(0,DensityUtils.getScreenWidth(TmcMainActivity.this)/2,0,0);
				}else{
					animation = new TranslateAnimation(0 - cursorImv.getX(),DensityUtils.getScreenWidth(TmcMainActivity.this)/2 - cursorImv.getX(),0,0);
				}
				
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursorImv.startAnimation(animation);
				
				initTmcMainLearningFragment();
			}
		});
	}
	
	private void initTmcMainOptionalFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace creates a fresh fragment on every tab click, so each switch reloads that tab's
		// list.
		fragmentTransaction.replace(R.id.tmc_main_container,TmcMainOptionalFragment.newInstance());
		fragmentTransaction.commit();
	}
	private void initTmcMainLearningFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.tmc_main_container, TmcMainLearningFragment.newInstance());
		fragmentTransaction.commit();
	}
	
}
