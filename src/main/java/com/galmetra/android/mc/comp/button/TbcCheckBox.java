/*
 * A CheckBox that draws one of four left compound drawables chosen by its checked and enabled
 * flags. The unchecked-enabled image is whatever left drawable exists after inflation, and the
 * other three come from the TbcCheckBox styleable. Every change through setChecked or setEnabled,
 * including the toggle in onTouchEvent, goes to updateState. That method picks the matching image
 * and applies it only when the state differs from the last one painted.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.galmetra.android.defaults.R;

public class TbcCheckBox extends CheckBox {
	private static final String CHECKED_ENABLED_IMG = "checkBox_checkedEnabledImg";
	private static final String CHECKED_DISNABLED_IMG = "checkbox_checkedDisabledImg";
	private static final String UNCHECKED_DISNABLED_IMG = "checkbox_uncheckedDisnableImg";
	private Drawable unCheckedEnabledImg;
	private Drawable unCheckedDisnabledImg;
	private Drawable checkedEnabledImg;
	private Drawable checkedDisnabledImg;
	private AttributeSet attrs;

	private static enum State {
		unchecked_enable, unchecked_disable, checked_enable, checked_disable;
	}

	/**
	 * Starts as unchecked_enable, so at init an unchecked, enabled box keeps its inflated image
	 * rather than setting it again.
	 */
	private State currentState = State.unchecked_enable;

	public TbcCheckBox(Context context) {
		super(context);
	}

	public TbcCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		initCheckBox(context);
	}

	public TbcCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Index 0 of getCompoundDrawables is the left slot, the same slot updateCheckBoxImg writes
	 * later.
	 */
	public void initCheckBox(Context context) {
		unCheckedEnabledImg = getCompoundDrawables()[0];
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TbcCheckBox);
		checkedEnabledImg = ta.getDrawable(R.styleable.TbcCheckBox_cbCheckedEnabledImg);
		checkedDisnabledImg = ta.getDrawable(R.styleable.TbcCheckBox_cbCheckedDisabledImg);
		unCheckedDisnabledImg = ta.getDrawable(R.styleable.TbcCheckBox_cbUnCheckedDisabledImg);
		ta.recycle();
		updateState();
	}

	/**
	 * Lets the superclass see the event first, then flips the checked flag on each event it
	 * receives while enabled. Returning false declines the gesture, so with standard dispatch only
	 * the down event reaches here and one tap toggles once.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (!this.isEnabled()) {
			return false;
		}
		if (!isChecked()) {
			setChecked(true);
		} else {
			setChecked(false);
		}
		return false;
	}

	/**
	 * The four branches cover every combination of checked and enabled, so exactly one runs per
	 * call.
	 */
	private void updateState() {
		if (!isChecked() && isEnabled()) {
			updateCheckBoxImg(State.unchecked_enable, unCheckedEnabledImg);
		} else if (isChecked() && isEnabled()) {
			updateCheckBoxImg(State.checked_enable, checkedEnabledImg);
		} else if (!isChecked() && !isEnabled()) {
			updateCheckBoxImg(State.unchecked_disable, unCheckedDisnabledImg);
		} else if (isChecked() && !isEnabled()) {
			updateCheckBoxImg(State.checked_disable, checkedDisnabledImg);
		}
	}

	/**
	 * If the drawable for the new state is null, neither the image nor currentState changes, and
	 * the previous image stays shown.
	 */
	private void updateCheckBoxImg(State newState, Drawable drawable) {
		if (currentState != newState && drawable != null) {
			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			currentState = newState;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateState();
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		updateState();
	}

	public Drawable getUnCheckedEnabledImg() {
		return unCheckedEnabledImg;
	}

	public void setUnCheckedEnabledImg(Drawable unCheckedEnabledImg) {
		this.unCheckedEnabledImg = unCheckedEnabledImg;
	}

	public Drawable getUnCheckedDisnabledImg() {
		return unCheckedDisnabledImg;
	}

	public void setUnCheckedDisnabledImg(Drawable unCheckedDisnabledImg) {
		this.unCheckedDisnabledImg = unCheckedDisnabledImg;
	}

	public Drawable getCheckedEnabledImg() {
		return checkedEnabledImg;
	}

	public void setCheckedEnabledImg(Drawable checkedEnabledImg) {
		this.checkedEnabledImg = checkedEnabledImg;
	}

	public Drawable getCheckedDisnabledImg() {
		return checkedDisnabledImg;
	}

	public void setCheckedDisnabledImg(Drawable checkedDisnabledImg) {
		this.checkedDisnabledImg = checkedDisnabledImg;
	}

}
