/*
 * A Button that swaps its background among enabled, pressed and disabled drawables, driven by its
 * own touch handling and by setEnabled. The background present after inflation becomes the enabled
 * look, and the pressed and disabled drawables come from the TbcButton styleable attributes. Touch
 * events go through a small state machine that repaints only when the state changes. A release
 * fires a click when CompUtils.isClick accepts the event.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.util.CompUtils;

public class TbcButton extends Button {

	private Drawable enableBackground;
	private Drawable pressedBackground;
	private Drawable disnableBackground;
	private AttributeSet attrs;

	private static enum State {
		ENABLE, PRESSED, DISNABLEED;
	}

	/**
	 * Last state applied; updateButtonBg compares against it, so repeated events in the same state
	 * do not set the background again.
	 */
	private State currentState = State.ENABLE;

	public TbcButton(Context context) {
		super(context);
	}

	public TbcButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		initButton(context);
	}

	public TbcButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs after the super constructor, so getBackground already returns the inflated background.
	 * If the view was inflated disabled, the disabled look is applied at once.
	 */
	public void initButton(Context context) {
		enableBackground = getBackground();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TbcButton);
		pressedBackground = ta.getDrawable(R.styleable.TbcButton_btnPressedBackground);
		disnableBackground = ta.getDrawable(R.styleable.TbcButton_btnDisableBackground);
		ta.recycle();
		if (!isEnabled()) {
			updateButtonBg(State.DISNABLEED);
		}
	}

	/**
	 * Returns true for every event, so the whole gesture stays here and the click is raised on
	 * ACTION_UP rather than by Button's own handling. While disabled it only reapplies the
	 * disabled background.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			updateButtonBg(State.DISNABLEED);
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			updateButtonBg(State.PRESSED);
			break;
		case MotionEvent.ACTION_UP:
			updateButtonBg(State.ENABLE);
			if (CompUtils.isClick(event, this)) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			updateButtonBg(State.ENABLE);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * With a null drawable for the target state the background stays as it is, but currentState
	 * still moves to newState.
	 */
	private void updateButtonBg(State newState) {
		if (currentState != newState) {
			if (newState == State.PRESSED && pressedBackground != null) {
				setBackgroundDrawable(pressedBackground);
			} else if (newState == State.DISNABLEED && disnableBackground != null) {
				setBackgroundDrawable(disnableBackground);
			} else if (newState == State.ENABLE && enableBackground != null) {
				setBackgroundDrawable(enableBackground);
			}
			currentState = newState;
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Reads isEnabled back after the super call and repaints; currentState keeps a repeated
		// call from setting the drawable again.
		if(isEnabled()){
			updateButtonBg(State.ENABLE);
		}else{
			updateButtonBg(State.DISNABLEED);
		}
	}
	public void setPressedBackground(Drawable pressedBackground) {
		this.pressedBackground = pressedBackground;
	}

	public void setDisnableBackground(Drawable disnableBackground) {
		this.disnableBackground = disnableBackground;
	}
}
