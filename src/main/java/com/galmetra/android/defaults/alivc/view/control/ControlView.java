/*
 * Builds its row in code, left to right: play, a seek bar taking the spare width, the time text,
 * full screen and share. Clicks and the end of a seek drag go to whichever OnControlListener is
 * set, and share choices to the OnShareItemSelectListener; with no listener set they are dropped.
 * The owning player pushes its state in through update after each change.
 */
package com.galmetra.android.defaults.alivc.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * The player's control bar: play / pause, the progress bar with the time, full screen and share.
 * Share ("more", shown in full screen) offers WeChat friends (0), WeChat moments (1) and the
 * colleague circle (2).
 */
public class ControlView extends LinearLayout {

	/**
	 * Receives the chosen menu item's id, one of the three ids added in the share click handler.
	 */
	public interface OnShareItemSelectListener {
		void onItemSelect(int index);
	}

	/** What the bar asks of its player. */
	public interface OnControlListener {
		void onPlayClick();

		/**
		 * position is the seek bar progress when the drag ends, in the units update set as its
		 * max.
		 */
		void onSeek(int position);

		void onScreenModeClick();
	}

	private final TextView mPlayBtn;
	private final SeekBar mSeekBar;
	private final TextView mTimeText;
	private final TextView mScreenModeBtn;
	private final TextView mMoreBtn;
	private OnShareItemSelectListener mOnShareItemSelectListener;
	private OnControlListener mOnControlListener;

	public ControlView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Alpha 128 of 255 gives a half-transparent black, so the video shows through the bar.
		setBackgroundColor(Color.argb(128, 0, 0, 0));
		mPlayBtn = addButton(context, R.string.alivc_play);
		mSeekBar = new SeekBar(context);
		addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// Text id 0 leaves the time text empty until the first update fills it.
		mTimeText = addButton(context, 0);
		mScreenModeBtn = addButton(context, R.string.full_screen);
		final TextView shareBtn = addButton(context, R.string.alivc_share);
		// The share button is also kept as mMoreBtn so hideMoreButton and update can change its
		// visibility.
		mMoreBtn = shareBtn;

		mPlayBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnControlListener != null) {
					mOnControlListener.onPlayClick();
				}
			}
		});
		mScreenModeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnControlListener != null) {
					mOnControlListener.onScreenModeClick();
				}
			}
		});
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Only the end of a drag seeks, so the player gets one seek per drag rather than one
			// per progress step.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mOnControlListener != null) {
					mOnControlListener.onSeek(seekBar.getProgress());
				}
			}
		});
		shareBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built afresh on each click and anchored to the share button.
				PopupMenu menu = new PopupMenu(getContext(), shareBtn);
				menu.getMenu().add(0, 0, 0, R.string.alivc_share_wx_friend);
				menu.getMenu().add(0, 1, 1, R.string.alivc_share_wx_circle);
				menu.getMenu().add(0, 2, 2, R.string.alivc_share_colleague_circle);
				menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						if (mOnShareItemSelectListener != null) {
							mOnShareItemSelectListener.onItemSelect(item.getItemId());
						}
						// Returns true for every item, marking the click handled even with no
						// listener set.
						return true;
					}
				});
				menu.show();
			}
		});
	}

	private TextView addButton(Context context, int textId) {
		TextView button = new TextView(context);
		if (textId != 0) {
			button.setText(textId);
		}
		button.setTextColor(Color.WHITE);
		// Padding is in pixels, 20 on every side.
		button.setPadding(20, 20, 20, 20);
		addView(button);
		return button;
	}

	public void setOnShareItemSelectListener(OnShareItemSelectListener listener) {
		mOnShareItemSelectListener = listener;
	}

	public void setOnControlListener(OnControlListener listener) {
		mOnControlListener = listener;
	}

	/** The small player leaves sharing to its screen's menu. */
	public void hideMoreButton() {
		mMoreBtn.setVisibility(GONE);
	}

	/** Shows the play state, the position and the length (milliseconds). */
	public void update(boolean playing, int position, int duration, boolean fullScreen) {
		mPlayBtn.setText(playing ? R.string.alivc_pause : R.string.alivc_play);
		// The max is set before the progress so that a position beyond the old max is not clamped
		// to it.
		mSeekBar.setMax(duration);
		mSeekBar.setProgress(position);
		mTimeText.setText(formatTime(position) + "/" + formatTime(duration));
		mScreenModeBtn.setText(fullScreen ? R.string.exit_full_screen : R.string.full_screen);
		// Entering full screen shows the button; this method never hides it, which only
		// hideMoreButton does.
		if (fullScreen) {
			mMoreBtn.setVisibility(VISIBLE);
		}
	}

	private static String formatTime(int ms) {
		int seconds = ms / 1000;
		// Minutes are not wrapped into hours: 125000 ms gives "02:05" and 3725000 ms gives
		// "62:05"; any remainder under a second is dropped.
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
