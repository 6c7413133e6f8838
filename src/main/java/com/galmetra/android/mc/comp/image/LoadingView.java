/*
 * Spinning progress image: a rotation about the view's own centre, one full turn per second at
 * constant speed, repeated indefinitely. The animation starts as soon as the view is built. show
 * makes the view visible and restarts it; dismiss stops it and sets GONE, so the view takes no
 * layout space.
 */
package com.galmetra.android.mc.comp.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class LoadingView extends ImageView
{

    Animation loadingAnim;

    public LoadingView(Context context)
    {
        super(context);
        initLoadingAnim();
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLoadingAnim();
    }

    private void initLoadingAnim()
    {
        // RELATIVE_TO_SELF with 0.5f on both axes puts the pivot at the view's centre.
        loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnim.setRepeatCount(Animation.INFINITE);
        loadingAnim.setDuration(1000);
        loadingAnim.setInterpolator(interpolator);
        this.startAnimation(loadingAnim);

    }

    public void show()
    {
        this.setVisibility(VISIBLE);
        this.startAnimation(loadingAnim);
    }

    public void dismiss()
    {
        this.clearAnimation();
        this.setVisibility(GONE);
    }
}
