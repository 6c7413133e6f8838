/*
 * Read-only small-style rating bar. The constructors fix the small star style and indicator mode,
 * and setStarNum keeps the star count and the maximum equal.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 只显示的星级：共 starNum 颗星，点亮 rating 颗
 */
public class TbcRatingBar extends RatingBar {

    public TbcRatingBar(Context context) {
        this(context, null);
    }

    public TbcRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    /** 星星总数 */
    public void setStarNum(int starNum) {
        // With max equal to the star count, each progress step is one whole star. For example,
        // starNum 5 gives max 5, so a rating of 3 lights three stars.
        setNumStars(starNum);
        setMax(starNum);
    }
}
