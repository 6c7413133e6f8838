/*
 * Pages through the guide images from HelpUtil in a ViewPager whose adapter builds one ImageView
 * per image, and leads to the login screen, clearing the first-login flag on the way.
 */
package com.galmetra.android.defaults.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.uc.repository.HelpLocalDataSource;
import com.galmetra.android.defaults.uc.util.HelpUtil;

/**
 * 首次启动的引导页：逐页显示引导图，点最后一页进入登录，之后不再显示.
 */
public class HelpActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_help_activity);
        final Integer[] images = HelpUtil.getWelcomeImageRes();
        // With no images the pager is never built and the user goes straight to login, which still
        // clears the flag.
        if (images.length == 0) {
            navigateToLogin();
            return;
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.uc_help_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(HelpActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(images[position]);
                // Only the last page gets a click listener: with three images that is position 2,
                // and taps on earlier pages do nothing.
                if (position == images.length - 1) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigateToLogin();
                        }
                    });
                }
                // The adapter must add the view itself here; destroyItem removes it when the pager
                // drops the page.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private void navigateToLogin() {
        // Cleared on both paths that leave the guide, the empty-image one and the last-page tap.
        HelpLocalDataSource.updateFirstLoginSp(false);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing keeps back on the login screen from returning to the guide.
        finish();
    }
}
