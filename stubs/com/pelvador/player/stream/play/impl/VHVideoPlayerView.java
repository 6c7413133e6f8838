// Stand-in for the live SDK's VHVideoPlayerView: a plain frame for the live video that shows the
// watermark it is given at the given gravity.
package com.pelvador.player.stream.play.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelvador.player.stream.play.IVHVideoPlayer;

public class VHVideoPlayerView extends FrameLayout implements IVHVideoPlayer {
    private Drawable waterMark;

    public VHVideoPlayerView(Context context, AttributeSet attrs) {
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
