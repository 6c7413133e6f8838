/*
 * Recolours its text for three states (normal, pressed and disabled) and performs the click itself
 * when a touch is released inside the view. Every constructor calls initColors, which reads the
 * touch and disabled colours and stores the colour the text already has. updateTextColor applies a
 * colour only when the tracked state changes, and both setEnabled and onTouchEvent drive it.
 */
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class TbcTextView extends TextView {
	private static enum State {
		NORMAL, PRESSED, DISNABLEED
	};
	/**
	 * Starts as NORMAL, so the NORMAL call in initColors applies nothing; the current text colour
	 * already equals textColor at that point.
	 */
	private State currentState = State.NORMAL;
	private int textColor;
	private int textTouchColor;
	private int textDisableColor;

	public TbcTextView(Context context) {
		super(context);
		initColors(context, null);
	}

	public TbcTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors(context, attrs);
	}

	private void initColors(Context context, AttributeSet attrs) {
		// Every constructor reads the attributes here. Missing touch or disabled colours fall back
		// to opaque white.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TbcTextView);
		textTouchColor = typedArray.getColor(R.styleable.TbcTextView_tvTextTouchColor, 0xffffffff);
		textDisableColor = typedArray.getColor(R.styleable.TbcTextView_tvTextDisableColor, 0xffffffff);
		textColor = this.getCurrentTextColor();
		typedArray.recycle();

		// 初始化色值
		if (!isEnabled()) {
			updateTextColor(State.DISNABLEED);
		} else {
			updateTextColor(State.NORMAL);
		}
	}

	public TbcTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initColors(context, attrs);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			updateTextColor(State.NORMAL);
		} else {
			updateTextColor(State.DISNABLEED);
		}
	}

	private void updateTextColor(State state) {
		// 只有在状态改变的时候才会更新
		if (currentState != state) {
			if (state == State.PRESSED) {
				setTextColor(textTouchColor);
			} else if (state == State.DISNABLEED) {
				setTextColor(textDisableColor);
			} else if (state == State.NORMAL) {
				setTextColor(textColor);
			}
			currentState = state;
		}
	}

	public static boolean isClick(MotionEvent motionEvent, View view) {
		return motionEvent.getX() > 0f && motionEvent.getY() > 0f && motionEvent.getX() < view.getWidth() && motionEvent.getY() < view.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// A disabled view still consumes the event but never clicks, and it keeps the disabled
		// colour.
		if (!isEnabled()) {
			// 当前按钮不可用
			updateTextColor(State.DISNABLEED);
		} else {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				updateTextColor(State.PRESSED);
				break;
			case MotionEvent.ACTION_UP:
				updateTextColor(State.NORMAL);
				// A click needs a release strictly inside 0 to width and 0 to height, the same
				// edge rule as isClick.
				if (isClick(motionEvent, this)) {
					performClick();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				updateTextColor(State.NORMAL);
				break;
			default:
				break;
			}
		}

		// Returning true consumes every event, enabled or not, and super.onTouchEvent is never
		// called.
		return true;
	}

}
