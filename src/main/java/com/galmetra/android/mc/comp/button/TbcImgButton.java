/*
 * An ImageView used as a button that shows a normal, pressed or disabled image, choosing among
 * them on touch and on enable changes. The three drawables come from TbcImgButton styleable
 * attributes, and the view's own image is the fallback normal image. It keeps no current-state
 * field, so each setButtonBg call sets the image again. A release counts as a click when
 * CompUtils.isClick accepts it.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.comp.util.CompUtils;

public class TbcImgButton extends ImageView {
	private enum State {
		ENABLE, PRESSED, DISNABLEED
	};

	private Drawable normalBackground;
	private Drawable disabledBackground;
	private Drawable touchBackground;

	public TbcImgButton(Context context) {
		super(context);
	}

	public TbcImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initButton();
	}

	public TbcImgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs after super(context, attrs), so getDrawable already returns any image set by the
	 * layout. That image becomes the normal one only when imgBtnNormalImg is absent.
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TbcImgButton);
		normalBackground = ta.getDrawable(R.styleable.TbcImgButton_imgBtnNormalImg);
		if (normalBackground == null) {
			normalBackground = getDrawable();
		}
		touchBackground = ta.getDrawable(R.styleable.TbcImgButton_imgBtnTouchImg);
		disabledBackground = ta.getDrawable(R.styleable.TbcImgButton_imgBtnDisabledImg);
		ta.recycle();
	}

	private void initButton() {
		if (isEnabled()) {
			setButtonBg(State.ENABLE);
		} else {
			setButtonBg(State.DISNABLEED);
		}
	}

	/**
	 * A null drawable for the requested state leaves the current image untouched. For example,
	 * pressing with no touch image keeps the normal image.
	 */
	private void setButtonBg(State newState) {
		if (newState == State.PRESSED && touchBackground != null) {
			setImageDrawable(touchBackground);
		} else if (newState == State.DISNABLEED && disabledBackground != null) {
			setImageDrawable(disabledBackground);
		} else if (newState == State.ENABLE && normalBackground != null) {
			setImageDrawable(normalBackground);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			setButtonBg(State.ENABLE);
		} else {
			setButtonBg(State.DISNABLEED);
		}
	}

	/**
	 * Calls initButton so the new image shows at once if the button is enabled.
	 */
	public void setNormalBackgroundResource(int resId) {
		normalBackground = getResources().getDrawable(resId);
		initButton();
	}

	public void setTouchBackgroundResource(int resId) {
		touchBackground = getResources().getDrawable(resId);
		initButton();
	}

	/**
	 * Returns true for every event so the gesture stays with this view and ImageView's own click
	 * handling is bypassed. ACTION_CANCEL restores the normal image without clicking.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			setButtonBg(State.DISNABLEED);
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setButtonBg(State.PRESSED);
			break;
		case MotionEvent.ACTION_UP:
			setButtonBg(State.ENABLE);
			if (CompUtils.isClick(event, this)) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setButtonBg(State.ENABLE);
			break;
		default:
			break;
		}
		return true;
	}
}
