/*
 * An ImageView that shows the pull_anim drawable and starts it playing as soon as it is built.
 * Every constructor chains to the three-argument one, which runs init. The cast in init requires
 * that drawable to be Animatable.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;

/**
 * 加载图片load
 */

public class DisAnimationImageView extends ImageView {

    public DisAnimationImageView(Context context) {
        this(context, null);
    }

    public DisAnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DisAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.pull_anim);
        Animatable animationDrawable = (Animatable) getDrawable();
        animationDrawable.start();
    }
}
