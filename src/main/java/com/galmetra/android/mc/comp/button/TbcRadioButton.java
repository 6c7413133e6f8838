/*
 * A RadioButton that pairs each combination of checked and enabled with an image and a text color.
 * The constructor reads the colors first, then the image placement and the four images from the
 * TbcRadioButton styleable, filling gaps with the unchecked-enabled image and the normal color.
 * setChecked and setEnabled both go to updateState, which sets the text color on every call but
 * redraws the image only when the state changes. The image goes into one compound-drawable slot or
 * into the background, as the location attribute selects.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.galmetra.android.defaults.R;

public class TbcRadioButton extends RadioButton {
	private Drawable unCheckedEnabledImg;
	private Drawable unCheckedDisnabledImg;
	private Drawable checkedEnabledImg;
	private Drawable checkedDisnabledImg;
	/**
	 * Placement of the state image; LEFT unless the rbLocationImg attribute selects another.
	 */
	private LocationImg locationImg = LocationImg.LEFT;
	private int normalColor = 0;
	private int disableColor;
	private int checkedColor;
	private AttributeSet attrs;
	private Context context;

	private static enum State {
		UNCHECKED_ENABLE, UNCHECKED_DISABLE, CHECKED_ENABLE, CHECKED_DISABLE;
	}

	private static enum LocationImg {
		LEFT, TOP, RIGHT, BOTTOM, Gravity, BACKGROUND

	}

	/**
	 * Null until the first image is applied, so the first updateState always differs from it and
	 * paints whenever a drawable exists.
	 */
	private State currentState = null;

	public TbcRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		this.context = context;
		initColorStates();
		initRadioButton();
	}

	/**
	 * Placement is read first so it is known before updateState paints. unCheckedEnabledImg is
	 * loaded before the other three because getDrawable uses it as their fallback.
	 */
	public void initRadioButton() {
		initLocationImg();
		unCheckedEnabledImg = getDrawable(checkedEnabledImg, R.styleable.TbcRadioButton_rbUnCheckedEnabledImg);
		checkedEnabledImg = getDrawable(checkedEnabledImg, R.styleable.TbcRadioButton_rbCheckedEnabledImg);
		checkedDisnabledImg = getDrawable(checkedDisnabledImg, R.styleable.TbcRadioButton_rbCheckedDisabledImg);
		unCheckedDisnabledImg = getDrawable(unCheckedDisnabledImg, R.styleable.TbcRadioButton_rbUnCheckedDisabledImg);
		updateState();
	}

	private void initLocationImg() {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TbcRadioButton);
		// Values 0 to 4 map to LEFT, TOP, RIGHT, BOTTOM and BACKGROUND, and any other value keeps
		// the current placement. For example, 4 makes updateRadioButtonImg set the background
		// instead of a compound drawable.
		int locationImgFlag = ta.getInteger(R.styleable.TbcRadioButton_rbLocationImg, 0);
		if (locationImgFlag == 0) {
			locationImg = LocationImg.LEFT;
		} else if (locationImgFlag == 1) {
			locationImg = LocationImg.TOP;
		} else if (locationImgFlag == 2) {
			locationImg = LocationImg.RIGHT;
		} else if (locationImgFlag == 3) {
			locationImg = LocationImg.BOTTOM;
		} else if (locationImgFlag == 4) {
			locationImg = LocationImg.BACKGROUND;
		}
		ta.recycle();
	}

	/**
	 * Only ever checks and never unchecks, so a second tap on a checked button leaves it checked.
	 * Returning false declines the rest of the gesture.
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
	 * The text color is set on every call, even when the image is unchanged. Both disabled states
	 * share disableColor.
	 */
	private void updateState() {
		if (!isChecked() && isEnabled()) {
			updateRadioButtonImg(State.UNCHECKED_ENABLE, unCheckedEnabledImg);
			setTextColor(normalColor);
		} else if (isChecked() && isEnabled()) {
			updateRadioButtonImg(State.CHECKED_ENABLE, checkedEnabledImg);
			setTextColor(checkedColor);
		} else if (!isChecked() && !isEnabled()) {
			updateRadioButtonImg(State.UNCHECKED_DISABLE, unCheckedDisnabledImg);
			setTextColor(disableColor);
		} else if (isChecked() && !isEnabled()) {
			updateRadioButtonImg(State.CHECKED_DISABLE, checkedDisnabledImg);
			setTextColor(disableColor);
		}
	}

	/**
	 * A null drawable skips the update and leaves currentState unchanged. Compound placements use
	 * the drawable's intrinsic size and clear the other three slots.
	 */
	private void updateRadioButtonImg(State newState, Drawable drawable) {
		if (currentState != newState && drawable != null) {
			if (locationImg == LocationImg.LEFT) {
				setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
						null);
			} else if (locationImg == LocationImg.TOP) {
				setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
						null);
			} else if (locationImg == LocationImg.RIGHT) {
				setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
						null);
			} else if (locationImg == LocationImg.BOTTOM) {
				setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						drawable);
			} else if (locationImg == LocationImg.BACKGROUND) {
				setBackgroundDrawable(drawable);
			}
			currentState = newState;
		}
	}

	// Reads the attribute at the given index when no drawable is set, falling back to the unchecked image
	private Drawable getDrawable(Drawable d, int styleableId) {
		if (d == null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.TbcRadioButton);
			d = ta.getDrawable(styleableId);
			if (d == null) {
				d = unCheckedEnabledImg;
			}
			ta.recycle();
			return d;
		} else {
			return d;
		}
	}

	/**
	 * A color read as 0 counts as unset, so the checked and disabled colors fall back to
	 * normalColor. For example, with only rbNormalColor given, all four states share that color;
	 * an explicit attribute value of 0 is treated the same as a missing one.
	 */
	private void initColorStates() {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TbcRadioButton);
		normalColor = ta.getColor(R.styleable.TbcRadioButton_rbNormalColor, 0);
		int color1 = ta.getColor(R.styleable.TbcRadioButton_rbCheckedColor, 0);
		if (color1 != 0) {
			this.checkedColor = color1;
		} else {
			this.checkedColor = normalColor;
		}
		int disableColor = ta.getColor(R.styleable.TbcRadioButton_rbDisableColor, 0);
		if (disableColor != 0) {
			this.disableColor = disableColor;
		} else {
			this.disableColor = normalColor;
		}
		ta.recycle();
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

	public LocationImg getLocationImg() {
		return locationImg;
	}

	public void setLocationImg(LocationImg locationImg) {
		this.locationImg = locationImg;
	}

}
