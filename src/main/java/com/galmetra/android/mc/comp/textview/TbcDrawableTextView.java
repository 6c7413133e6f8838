/*
 * Swaps the text colour and a single compound drawable between a normal and a pressed look while a
 * finger is down, and fires the click itself on release. Only the two-argument constructor reads
 * the styled attributes. It records the colour the text already has, picks one side whose normal
 * and pressed images are both set, and draws the normal image at once. onTouchEvent then passes
 * the pressed or normal image to updateDrawable, which puts it on the chosen side and clears the
 * other three sides.
 */
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class TbcDrawableTextView extends TextView {
	/**
	 * Which side of the text the compound drawable goes on; updateDrawable maps each value to one
	 * argument slot of setCompoundDrawablesWithIntrinsicBounds.
	 */
	private static enum DrawableLocation {
		LEFT, TOP, RIGHT, BOTTOM
	};
	private int textColor;
	private int textTouchColor;
	private Drawable normalDrawable;
	private Drawable pressedDrawable;
	/**
	 * Stays LEFT unless initDrawable finds a complete pair for another side.
	 */
	private DrawableLocation drawableLocation = DrawableLocation.LEFT;

	public TbcDrawableTextView(Context context) {
		super(context);
	}

	public TbcDrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextColor(context, attrs);
		initDrawable(context, attrs);
	}

	public TbcDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initTextColor(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TbcDrawableTextView);
		// Falls back to opaque white when the attribute is absent.
		textTouchColor = typedArray.getColor(R.styleable.TbcDrawableTextView_dtvTextTouchColor, 0xffffffff);
		// Read after super has applied the XML text colour, so ACTION_UP and ACTION_CANCEL restore
		// that colour rather than a default.
		textColor = getCurrentTextColor();
		typedArray.recycle();
	}

	private void initDrawable(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TbcDrawableTextView);
		Drawable topNormal = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvTopNormal);
		Drawable bottomNormal = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvBottomNormal);
		Drawable leftNormal = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvLeftNormal);
		Drawable rightNormal = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvRightNormal);

		Drawable topPressed = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvTopPressed);
		Drawable bottomPressed = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvBottomPressed);
		Drawable leftPressed = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvLeftPressed);
		Drawable rightPressed = typedArray.getDrawable(R.styleable.TbcDrawableTextView_dtvRightPressed);

		// The checks run bottom, top, left, right, and each later match overwrites an earlier one,
		// so right beats left, left beats top and top beats bottom. A side counts only if both its
		// normal and pressed images are given.
		if ((bottomNormal != null) && (bottomPressed != null)) {
			// 当上、下同时存在时，优先判断为图标在上
			drawableLocation = DrawableLocation.BOTTOM;
			normalDrawable = bottomNormal;
			pressedDrawable = bottomPressed;
		}

		if ((topNormal != null) && (topPressed != null)) {
			// 当上、下同时存在时，优先判断为图标在上
			drawableLocation = DrawableLocation.TOP;
			normalDrawable = topNormal;
			pressedDrawable = topPressed;
		}

		if ((leftNormal != null) && (leftPressed != null)) {
			drawableLocation = DrawableLocation.LEFT;
			normalDrawable = leftNormal;
			pressedDrawable = leftPressed;
		}

		if ((rightNormal != null) && (rightPressed != null)) {
			drawableLocation = DrawableLocation.RIGHT;
			normalDrawable = rightNormal;
			pressedDrawable = rightPressed;
		}

		typedArray.recycle();
		// If no side had a full pair, normalDrawable is null and this call leaves the drawables
		// set by the base TextView untouched.
		updateDrawable(normalDrawable);// 避免不能及时更新
	}

	public static boolean isClick(MotionEvent motionEvent, View view) {
		// The comparisons are strict, so a release on the left or top edge, or at or past the
		// width or height, counts as outside. For example, x = 0 on a 100-wide view gives false.
		return motionEvent.getX() > 0f && motionEvent.getY() > 0f && motionEvent.getX() < view.getWidth() && motionEvent.getY() < view.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Only these three actions change the look; moves and secondary-pointer actions fall to
		// default and leave it as it is.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setTextColor(textTouchColor);
			updateDrawable(pressedDrawable);
			break;
		case MotionEvent.ACTION_UP:
			this.setTextColor(textColor);
			updateDrawable(normalDrawable);
			// The click is fired here because this override consumes every event and never calls
			// super.onTouchEvent, so the base click handling does not run.
			if (isClick(motionEvent, this)) {
				performClick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.setTextColor(textColor);
			updateDrawable(normalDrawable);
			break;
		default:
			break;
		}

		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view.
		return true;
	}

	public void updateDrawable(Drawable drawable) {
		// A null image is ignored, so when no pair was chosen a touch changes only the text
		// colour.
		if (drawable != null) {
			if (drawableLocation == DrawableLocation.LEFT) {
				this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			} else if (drawableLocation == DrawableLocation.TOP) {
				this.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			} else if (drawableLocation == DrawableLocation.RIGHT) {
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else if (drawableLocation == DrawableLocation.BOTTOM) {
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
			}
		}
	}

}
