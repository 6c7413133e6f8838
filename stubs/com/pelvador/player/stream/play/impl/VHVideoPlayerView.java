// Stand-in for the live SDK's VHVideoPlayerView: a plain frame for the live video that shows the
// watermark it is given at the given gravity (the same frame as the on-demand VodPlayerView).
package com.pelvador.player.stream.play.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.vod.VodPlayerView;

public class VHVideoPlayerView extends VodPlayerView implements IVHVideoPlayer {

    public VHVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
