// Stand-in for the live SDK's VodPlayerView: a plain frame for the on-demand video that shows the
// watermark it is given at the given gravity.
package com.pelvador.player.vod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VodPlayerView extends FrameLayout {
    private Drawable waterMark;

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(Drawable waterMark) {
        this.waterMark = waterMark;
        setForeground(waterMark);
    }

    public void setWaterMarkGravity(int gravity) {
        setForegroundGravity(gravity);
    }
}
