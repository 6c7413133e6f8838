/*
 * Shows a row of five star images painted full or gray from a float rating, and turns touches into
 * whole-star ratings unless the indicator flag is set. init inflates the row, collects the stars
 * in starBorderIds order, paints and sizes them, and registers a layout listener that measures the
 * first two stars once to fill the half-width and per-star center values. onTouchEvent relies on
 * those values: a drag that leaves the down point by more than range pixels sets the rating from
 * the centers passed, while a gesture that never left that box is a tap on the star under the down
 * point.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明： 星级评分控件 可作为指示器进行展示显示，也可以作为输入控件。
 */
public class MyRatingBar extends LinearLayout {
	private LinearLayout mLltRoot;

	/**
	 * Position in this array is the star index shared by starBorders and starMesureCenterX.
	 */
	private int[] starBorderIds = new int[] { R.id.star_border01,
			R.id.star_border02, R.id.star_border03, R.id.star_border04,
			R.id.star_border05 };

	private List<ImageView> starBorders = new ArrayList<ImageView>();
	private int mHeight; // 添加空间的高度
	private int mWidth;// 添加空间的宽度
	private Drawable mDrawable;
	private int mSpace; // 间隔
	private float mRating;// 当前的评分

	private Drawable mDrawableFull;
	// 这是标志是否只作为评分显示 true是 false否
	private boolean mIsIndicator;
	/**
	 * Stays 0 until the first layout pass; the layout listener treats 0 as not yet measured, so
	 * measuring runs only once.
	 */
	private int halfStarMesureWidth;// 半个星型的测量宽度

	/**
	 * Every entry is 0 until the layout listener runs, so before then a drag at x 0 or more maps
	 * to 5 and isThisStar matches nothing.
	 */
	private int[] starMesureCenterX = new int[5];// 所有星型中心的x值

	/**
	 * Lets the first setRating call run even though the rating equals the initial 0, so the stars
	 * get their gray images at construction.
	 */
	private boolean isInit = true;// 是否是初始化设置rating进到这个函数的， 也就是说只初始化调用一次设置rating之后就永远是false了

	public MyRatingBar(Context context) {
		super(context);
		init();
	}

	public MyRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		addView(inflater.inflate(R.layout.tbc_ratingbar, this, false));
		mLltRoot = (LinearLayout) findViewById(R.id.llt_root);
		for (int i = 0; i < 5; i++) {
			starBorders.add((ImageView) findViewById(starBorderIds[i]));
		}
		setStarDrawable(mDrawable);
		// setRating must run before initLayoutParams: it copies the first star's layout width and
		// height into mWidth and mHeight, which initLayoutParams then applies to all five stars;
		// in the other order every star would get width and height 0.
		setRating(mRating);
		initLayoutParams();
		initListener();
	}

	private void initListener() {
		if (mIsIndicator) {
			return;
		}
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Runs on every layout pass but computes only once, taking the sizes of
						// the first two stars as valid for all stars and gaps.
						if (MyRatingBar.this.halfStarMesureWidth == 0) {
							int firstStarLeft = starBorders.get(0).getLeft();
							int firstStarRight = starBorders.get(0).getRight();
							int secondStarRight = starBorders.get(1)
									.getRight();
							// Example: first star left 0 and right 41, second star right 91 give
							// half width (int)(41.5 / 2) = 20 and gap 91 - 41 - 40 = 10.
							MyRatingBar.this.halfStarMesureWidth = (int) ((firstStarRight
									- firstStarLeft + 0.5) / 2);

							int starsVacheWidth = secondStarRight
									- firstStarRight
									- 2
									* MyRatingBar.this.halfStarMesureWidth; // 各个星之间的间隙宽度

							for (int i = 0; i < starBorders.size(); i++) {

								// Centers are counted from the first star's left edge: half width
								// 20 and gap 10 give 20, 70, 120, 170 and 220.
								MyRatingBar.this.starMesureCenterX[i] = MyRatingBar.this.halfStarMesureWidth
										* (i * 2 + 1)
										+ i
										* starsVacheWidth; // i
															// 代表了有多少个星
															// 2 代表了星型和缝隙

							}

						}
					}
				});
	}

	// 以下是点击或者拖动的事件 作为指示器是不会触发点击事件

	int maxDx = 0;
	int maxDy = 0;
	int moveX = 0;// 当前移动的位置
	int moveY = 0;

	int downX = 0;// 当前按下的位置
	int downY = 0;

	int range = 5;// 点击范围

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (mIsIndicator) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true claims the gesture so the following move and up events reach this
			// view.
			downX = (int) (event.getX() + 0.5);
			downY = (int) (event.getY() + 0.5);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveX = (int) (event.getX() + 0.5);
			moveY = (int) (event.getY() + 0.5);
			// Once the finger leaves the box of range pixels around the down point, each move sets
			// the rating; jitter inside the box changes nothing.
			if (!isClick()) {
				handleEvent(moveX);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// The largest displacement of the whole gesture decides tap or drag, so a drag that
			// returns to its start is not taken as a tap; resetting here readies the next gesture.
			if (maxDx <= range && maxDy <= range) {
				handleClick(downX);
			}
			maxDx = 0;
			maxDy = 0;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * A tap between stars or exactly on a star edge matches no star and leaves the rating
	 * unchanged.
	 */
	private void handleClick(int posX) {
		if (isThisStar(posX, 0)) {
			setSelectRating(1);
		} else if (isThisStar(posX, 1)) {
			setSelectRating(2);
		} else if (isThisStar(posX, 2)) {
			setSelectRating(3);
		} else if (isThisStar(posX, 3)) {
			setSelectRating(4);
		} else if (isThisStar(posX, 4)) {
			setSelectRating(5);
		}
	}

	/**
	 * 是否点击的是这个星星
	 */
	private boolean isThisStar(int posX, int starIndex) {
		// Open interval around the center: center 70 with half width 20 accepts x from 51 to 89
		// only.
		return posX > this.starMesureCenterX[starIndex]
				- this.halfStarMesureWidth
				&& posX < this.starMesureCenterX[starIndex]
						+ this.halfStarMesureWidth;
	}

	private void handleEvent(float posX) {
		// The rating is the number of star centers the finger has passed: with centers 20, 70,
		// 120, 170, 220, x 95 is past 70 but short of 120, giving 2.
		if (posX < starMesureCenterX[0]) {
			setRating(0f);
		} else if (posX < starMesureCenterX[1]) {
			setRating(1f);
		} else if (posX < starMesureCenterX[2]) {
			setRating(2f);
		} else if (posX < starMesureCenterX[3]) {
			setRating(3f);
		} else if (posX < starMesureCenterX[4]) {
			setRating(4f);
		} else {
			setRating(5f);
		}
	}

	/**
	 * Also records the largest dx and dy of the gesture for the tap test on ACTION_UP, so it has
	 * to run on every move.
	 */
	private boolean isClick() {
		int dx = Math.abs(moveX - downX);
		int dy = Math.abs(moveY - downY);
		if (dx > maxDx) {
			maxDx = dx;
		}
		if (dy > maxDy) {
			maxDy = dy;
		}
		if (dx <= range && dy <= range) {
			return true;
		}
		return false;
	}

	private void setSelectRating(int starCount) {
		// Tapping the star that equals the current rating steps down by one, so tapping star 1 at
		// rating 1 clears it to 0; a fractional rating never equals the tapped count and is simply
		// replaced.
		if (this.mRating == starCount) {
			// 在点击当前选中的选项，那么当前的rating就会-1
			setRating(starCount - 1);
		} else {
			setRating(starCount);
		}
	}

	/**
	 * 设置评分背景图片
	 */
	private void setStarDrawable(Drawable drawable) {
		mDrawable = drawable;
		for (int i = 0; i < 5; i++) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				starBorders.get(i).setBackground(mDrawable);
			} else {
				starBorders.get(i).setBackgroundDrawable(mDrawable);
			}
		}
	}

	private void initLayoutParams() {
		LayoutParams layoutPamareParams;
		for (int i = 0; i < 5; i++) {
			layoutPamareParams = (LayoutParams) starBorders.get(i)
					.getLayoutParams();
			layoutPamareParams.width = mWidth;
			layoutPamareParams.height = mHeight;
			// Only stars after the first get the left margin of mSpace as their gap.
			if (i != 0) {
				layoutPamareParams.setMargins(mSpace, 0, 0, 0);
			}
			starBorders.get(i).setLayoutParams(layoutPamareParams);
		}
	}

	public void setRating(float rating) {
		// After the first call a repeated value returns early without repainting.
		if (!isInit && rating == mRating)
			return;
		isInit = false;
		LayoutParams pamareParams = (LayoutParams) starBorders.get(0)
				.getLayoutParams();
		mWidth = pamareParams.width;
		mHeight = pamareParams.height;
		mRating = rating;

		for (int i = 0; i < 5; i++) {

			// A star is full when its index is below the rating rounded up: 2.5 falls in the <= 3
			// branch and fills stars 0, 1 and 2; 0 leaves all gray, anything above 5 fills all,
			// and a negative value lands in the <= 1 branch with one full star.
			if (mRating == 0f) {
				starBorders.get(i).setBackground(
						this.getResources().getDrawable(R.drawable.gray_star));
			} else if (mRating <= 1f) {
				if (i == 0) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else {
					starBorders.get(i).setBackground(
							this.getResources().getDrawable(
									R.drawable.gray_star));
				}
			} else if (mRating <= 2f) {
				if (i == 0) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else if (i == 1) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else {
					starBorders.get(i).setBackground(
							this.getResources().getDrawable(
									R.drawable.gray_star));
				}
			} else if (mRating <= 3f) {
				if (i < 2) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else if (i == 2) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else {
					starBorders.get(i).setBackground(
							this.getResources().getDrawable(
									R.drawable.gray_star));
				}
			} else if (mRating <= 4f) {
				if (i < 3) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else if (i == 3) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else {
					starBorders.get(i).setBackground(
							this.getResources().getDrawable(
									R.drawable.gray_star));
				}
			} else if (mRating <= 5f) {
				if (i < 4) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else if (i == 4) {
					starBorders.get(i).setBackground(
							this.getResources()
									.getDrawable(R.drawable.star_full));
				} else {
					starBorders.get(i).setBackground(
							this.getResources().getDrawable(
									R.drawable.gray_star));
				}
			} else {
				starBorders.get(i).setBackground(
						this.getResources().getDrawable(R.drawable.star_full));
			}

		}
	}

	public float getRating() {
		return mRating;
	}

}
