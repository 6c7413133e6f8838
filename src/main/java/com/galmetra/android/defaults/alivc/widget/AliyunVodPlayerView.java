/*
 * Puts an Aliyun list player behind a full-size SurfaceView and lays the ControlView over its
 * bottom edge. Player callbacks (prepared, completion, current-position info) update mPlayerState,
 * mPosition and mMaxPosition. Control-bar callbacks call start, pause, seekTo or switch the screen
 * mode. Every change ends in updateControls, which pushes the play flag, position, duration and
 * full-screen flag to the control bar. A source must be set before start() does anything, and the
 * host must forward onStop, onResume and onDestroy so playback pauses, resumes and the player is
 * released.
 */
package com.galmetra.android.defaults.alivc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.galmetra.android.defaults.alivc.view.control.ControlView;

/**
 * The course screens' video player: a surface for the Aliyun player with the control bar over it.
 * It keeps the play state, the position and the seek rule of the video it was given: unless the
 * video may be dragged freely, seeking past the furthest point reached is refused and reported.
 * The player states are numbered as the Aliyun player numbers them (3 started, 4 paused, 6
 * completed).
 */
public class AliyunVodPlayerView extends FrameLayout {

	/**
	 * Small is the portrait player and Full the landscape one; the control bar's screen button
	 * switches between them and requests the matching Activity orientation.
	 */
	public enum AliyunScreenMode {
		Small, Full
	}

	/**
	 * Receives the state from before the click was acted on, so 3 (started) means the click paused
	 * the video.
	 */
	public interface OnPlayStateBtnClickListener {
		void onPlayBtnClick(int playerState);
	}

	/**
	 * Called when a seek past the furthest point reached is refused.
	 */
	public interface OnSeekShowToastListener {
		void onSeekShowToast();
	}

	public interface OnTimeToFinishListener {
		void timeToFinish(int time);
	}

	/**
	 * mPlayerState only ever holds these values. start() acts only from PREPARED or PAUSED, and
	 * pause() acts only from STARTED.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_INITIALIZED = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_STARTED = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_COMPLETED = 6;

	/**
	 * Created once in the constructor and released in onDestroy, after which it must not be used
	 * again.
	 */
	private final AliListPlayer mPlayer;
	private final ControlView mControlView;
	private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
	private int mPlayerState = STATE_IDLE;
	/**
	 * The last position reported by the player's CurrentPosition info or set by an accepted seek;
	 * the getter returns this value without asking the player.
	 */
	private int mPosition;
	/**
	 * The furthest position reached. It starts at the given start position and only grows with
	 * position reports until reset or a new source clears it. For example, starting at 120000 and
	 * playing to 150000 lets a seek to 140000 through but refuses 160000.
	 */
	private int mMaxPosition;
	private int mDuration;
	/**
	 * When true, seekTo skips the furthest-point check; it is taken from isResume or allowDrag.
	 */
	private boolean mFreeSeek;
	/**
	 * Read both when a source is set and when the player reports it is prepared.
	 */
	private boolean mAutoPlay;
	/**
	 * Records in onStop whether the video was playing, so onResume restarts only a video the user
	 * had running.
	 */
	private boolean mPlayingBeforeStop;
	private IPlayer.OnPreparedListener mOnPreparedListener;
	private IPlayer.OnCompletionListener mOnCompletionListener;
	private OnPlayStateBtnClickListener mOnPlayStateBtnClickListener;
	private OnSeekShowToastListener mOnSeekShowToastListener;
	private OnTimeToFinishListener mOnTimeToFinishListener;

	public AliyunVodPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceView surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mControlView = new ControlView(context);
		// Added after the surface so it draws on top, matching the width and sitting at the
		// bottom.
		addView(mControlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		mPlayer = AliPlayerFactory.createAliListPlayer(context);
		// The player draws only while the surface exists. The display is attached on creation,
		// redrawn on a size change and detached on destruction, so the player is never left
		// holding a destroyed surface.
		surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mPlayer.setDisplay(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				mPlayer.redraw();
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mPlayer.setDisplay(null);
			}
		});
		mPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
			@Override
			public void onPrepared() {
				// The state is set before auto-start because start() refuses anything other than
				// PREPARED or PAUSED.
				mPlayerState = STATE_PREPARED;
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared();
				}
				if (mAutoPlay) {
					start();
				}
			}
		});
		mPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
			@Override
			public void onCompletion() {
				// After completion, start() refuses state 6, so the play button does nothing and
				// playing again goes through rePlay.
				mPlayerState = STATE_COMPLETED;
				updateControls();
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion();
				}
			}
		});
		mPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
			@Override
			public void onInfo(InfoBean infoBean) {
				// Only position reports are handled. The long extra value is narrowed to int, and
				// each report can also raise the furthest point.
				if (infoBean.getCode() == InfoCode.CurrentPosition) {
					mPosition = (int) infoBean.getExtraValue();
					mMaxPosition = Math.max(mMaxPosition, mPosition);
					updateControls();
				}
			}
		});
		mControlView.setOnControlListener(new ControlView.OnControlListener() {
			@Override
			public void onPlayClick() {
				// The state is captured before pause or start changes it, so the listener sees
				// what the click acted on.
				int state = mPlayerState;
				if (state == STATE_STARTED) {
					pause();
				} else {
					start();
				}
				if (mOnPlayStateBtnClickListener != null) {
					mOnPlayStateBtnClickListener.onPlayBtnClick(state);
				}
			}

			@Override
			public void onSeek(int position) {
				seekTo(position);
			}

			@Override
			public void onScreenModeClick() {
				if (mScreenMode == AliyunScreenMode.Small) {
					mScreenMode = AliyunScreenMode.Full;
					setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					updateControls();
				} else {
					// Returning from full screen takes the same path as an outside call to
					// changedToPortrait.
					changedToPortrait(true);
				}
			}
		});
		// The bar starts as not playing, at position 0 with duration 0, in small mode.
		updateControls();
	}

	/** Not used here: the player streams without a local cache. */
	public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
	}

	public void setCirclePlay(boolean circlePlay) {
		// Passed straight to the player; the view keeps no loop state of its own.
		mPlayer.setLoop(circlePlay);
	}

	public void setAutoPlay(boolean autoPlay) {
		// Must be set before a source is given to affect that source, since setSource and
		// onPrepared both read it.
		mAutoPlay = autoPlay;
	}

	public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
		mOnPlayStateBtnClickListener = listener;
	}

	public void setOnSeekStartListener(OnSeekShowToastListener listener) {
		// Despite its name, this sets the listener for refused seeks.
		mOnSeekShowToastListener = listener;
	}

	public void setTimeToFinishListener(OnTimeToFinishListener listener) {
		mOnTimeToFinishListener = listener;
	}

	public ControlView getControlView() {
		return mControlView;
	}

	/**
	 * Plays a video by its address from the given position. A finished video (isResume) may be
	 * dragged freely; otherwise seeking stops at the furthest point reached.
	 */
	public void setLocalSource(UrlSource source, int position, boolean isResume, int limitStudyTime) {
		// isResume becomes the free-seek flag.
		setSource(position, isResume);
	}

	/** Plays a video by its id and play authorisation; allowDrag lets it be dragged freely. */
	public void setAuthInfo(VidAuth vidAuth, int position, boolean allowDrag, boolean allowHighSpeed) {
		// allowDrag becomes the free-seek flag.
		setSource(position, allowDrag);
	}

	private void setSource(int position, boolean freeSeek) {
		// reset stops the player and zeroes position, furthest point and duration before the new
		// start position is applied.
		reset();
		mPosition = position;
		// The start position also counts as reached, so with free seek off the user can seek
		// anywhere from 0 up to it.
		mMaxPosition = position;
		mFreeSeek = freeSeek;
		mPlayerState = STATE_INITIALIZED;
		if (mAutoPlay) {
			// This calls the player directly, without start()'s state check, and leaves
			// mPlayerState at INITIALIZED until the player reports it is prepared.
			mPlayer.start();
		}
		updateControls();
	}

	/** Starts or resumes once the video is prepared. */
	public void start() {
		// From IDLE, INITIALIZED, STARTED or COMPLETED nothing happens and the controls are not
		// refreshed.
		if (mPlayerState == STATE_PREPARED || mPlayerState == STATE_PAUSED) {
			mPlayer.start();
			mPlayerState = STATE_STARTED;
			updateControls();
		}
	}

	public void pause() {
		// Does nothing unless started, so onStop on a paused or finished video leaves it as it is.
		if (mPlayerState == STATE_STARTED) {
			mPlayer.pause();
			mPlayerState = STATE_PAUSED;
			updateControls();
		}
	}

	/** Plays the finished video again from its start. */
	public void rePlay() {
		// Only the current position goes back to 0. mMaxPosition is kept, so seeking during a
		// replay is still bounded by the furthest point of the earlier run.
		mPosition = 0;
		mPlayer.seekTo(0);
		mPlayer.start();
		mPlayerState = STATE_STARTED;
		updateControls();
	}

	public void reset() {
		// Stops the player and clears the counters; the free-seek flag and screen mode are kept.
		mPlayer.stop();
		mPlayerState = STATE_IDLE;
		mPosition = 0;
		mMaxPosition = 0;
		mDuration = 0;
		updateControls();
	}

	private void seekTo(int position) {
		// Equal to the furthest point is allowed. With mMaxPosition 90000 and free seek off, 90000
		// seeks, while 95000 only calls the listener and leaves mPosition unchanged.
		if (!mFreeSeek && position > mMaxPosition) {
			if (mOnSeekShowToastListener != null) {
				mOnSeekShowToastListener.onSeekShowToast();
			}
		} else {
			mPosition = position;
			mPlayer.seekTo(position);
		}
		// Runs in both branches, so after a refused seek the bar is handed the unchanged mPosition
		// again.
		updateControls();
	}

	public boolean isPlaying() {
		// Only state 3 counts, so a prepared or completed video reports false.
		return mPlayerState == STATE_STARTED;
	}

	public int getCurrentPosition() {
		return mPosition;
	}

	public int getDuration() {
		return mDuration;
	}

	public AliyunScreenMode getScreenMode() {
		return mScreenMode;
	}

	/** Back to the small (portrait) player. */
	public void changedToPortrait(boolean fromPort) {
		// The fromPort flag is not read; the result is the same either way.
		mScreenMode = AliyunScreenMode.Small;
		setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		updateControls();
	}

	public void onResume() {
		// start() still applies its own guard, so only a video paused by onStop is resumed.
		if (mPlayingBeforeStop) {
			start();
		}
	}

	public void onStop() {
		// The flag is read before pause(), because pause() moves the state to PAUSED and
		// isPlaying() would then be false.
		mPlayingBeforeStop = isPlaying();
		pause();
	}

	public void onDestroy() {
		// The player is stopped before it is released.
		mPlayer.stop();
		mPlayer.release();
	}

	private void setOrientation(int orientation) {
		// Orientation is requested only when the view's context is an Activity; otherwise the
		// request is skipped.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).setRequestedOrientation(orientation);
		}
	}

	/**
	 * The one place that pushes state to the control bar; full screen is passed as a boolean.
	 */
	private void updateControls() {
		mControlView.update(isPlaying(), mPosition, mDuration, mScreenMode == AliyunScreenMode.Full);
	}
}
