/*
 * A RadioButton styled as a tab that swaps its text color and background by its checked and
 * enabled flags. One TypedArray from the TbcTabButton styleable feeds both initColorStates and
 * initRadioButton before it is recycled, and updateState then paints the first look. setChecked
 * and setEnabled each rerun updateState, and a touch only ever checks the button.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.galmetra.android.defaults.R;

public class TbcTabButton extends RadioButton {
	private static final String TEXT_COLOR = "tabButton_text_color";
	private static final String DISABLE_TEXT_COLOR = "tabButton_disable_text_color";
	private static final String CHECKED_TEXT_COLOR = "tabButton_check_text_color";
	private static final String CHECKED_BG = "tabButton_checked_bg";
	private static final String UNCHECKED_BG = "tabButton_unchecked_bg";
	private int normalColor = 0;
	private int disableColor;
	private int checkedColor;
	private Drawable checkedBg;
	private Drawable uncheckedBg;
	private AttributeSet attrs;

	public TbcTabButton(Context context) {
		super(context);
	}

	public TbcTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		// Both init methods read from this single array, so it must not be recycled until both
		// have run.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TbcTabButton);
		initColorStates(ta);
		initRadioButton(ta);
		ta.recycle();
		updateState();
	}

	public TbcTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initRadioButton(TypedArray ta) {
		checkedBg = ta.getDrawable(R.styleable.TbcTabButton_tabCheckedBg);
		uncheckedBg = ta.getDrawable(R.styleable.TbcTabButton_tabUncheckedBg);
	}

	/**
	 * Returning false after the super call declines the gesture; an unchecked, enabled tab becomes
	 * checked, and a checked one stays checked.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (!this.isEnabled()) {
			return false;
		}
		if (!isChecked()) {
			setChecked(true);
		}
		return false;
	}

	/**
	 * The disabled branches change only the text color and keep whatever background was last set.
	 * A null drawable in the enabled branches clears the background.
	 */
	private void updateState() {
		if (!isChecked() && isEnabled()) {
			setTextColor(normalColor);
			setBackgroundDrawable(uncheckedBg);
		} else if (isChecked() && isEnabled()) {
			setTextColor(checkedColor);
			setBackgroundDrawable(checkedBg);
		} else if (!isChecked() && !isEnabled()) {
			setTextColor(disableColor);
		} else if (isChecked() && !isEnabled()) {
			setTextColor(disableColor);
		}
	}

	/**
	 * Missing color attributes default to 0, with no fallback to normalColor.
	 */
	private void initColorStates(TypedArray ta) {
		normalColor = ta.getColor(R.styleable.TbcTabButton_rbNormalColor, 0);
		disableColor = ta.getColor(R.styleable.TbcTabButton_rbDisableColor, 0);
		checkedColor = ta.getColor(R.styleable.TbcTabButton_rbCheckedColor, 0);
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
}
