/*
 * Adapts VideoView to ijkplayer listener types. The prepared and completion overloads wrap each
 * IMediaPlayer listener in a platform MediaPlayer listener. That listener hands over a thin
 * IMediaPlayer built around the platform player. The aspect mode changes only how the view is
 * measured.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view of the course and knowledge players. It plays through the platform's media player
 * and reports to the ijkplayer listener types the players use.
 */
public class IjkVideoView extends VideoView {

	/** Aspect mode that stretches the video over the whole view. */
	public static final int AR_MATCH_PARENT = 3;

	/**
	 * Starts at 0, so the VideoView's own measuring applies until setAspectRatio is called.
	 */
	private int mAspectRatio;

	public IjkVideoView(Context context) {
		super(context);
	}

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
		// This calls the platform overload, chosen by the argument type, so the method does not
		// call itself.
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(asMediaPlayer(mp));
			}
		});
	}

	public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(asMediaPlayer(mp));
			}
		});
	}

	/** Sets how the video fills the view: AR_MATCH_PARENT stretches it, other modes keep its shape. */
	public void setAspectRatio(int aspectRatio) {
		mAspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAspectRatio == AR_MATCH_PARENT) {
			// Takes the full size the parent allows and ignores the video's shape, so the picture
			// stretches to fill it.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Only getDuration is forwarded to the platform player. Each callback gets a new wrapper.
	 */
	private static IMediaPlayer asMediaPlayer(final MediaPlayer mp) {
		return new IMediaPlayer() {
			@Override
			public long getDuration() {
				return mp.getDuration();
			}
		};
	}
}
