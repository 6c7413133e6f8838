/*
 * Draws a three-level password strength bar: a rounded track in the default color across the
 * padded width, with the three level labels spaced along it. showLevel stores a level and
 * invalidates; onDraw then highlights only the segment at index mIndex - 1 with a rounded pill in
 * the selected color and draws its label in the selected text color, while the other labels use
 * the unselected text color. Attribute values read in the constructor override the default size
 * and colors, and the label height measured there sets the minimum view height.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galmetra.android.defaults.R;

/**
 * 密码强度视图
 */

public class PasswordLevelView extends View {

    private int mTextSize = 36;
    private int defaultColor = Color.argb(255, 220, 220, 220);
    private int selectedColor = Color.GREEN;
    private int selectedTextColor = Color.WHITE;
    private int unSelectedTextColor = Color.GRAY;

    private Level mCurLevel;
    private float mTextHeight;
    private Paint mPaint;

    public enum Level {
        LOW("弱", 1), MID("中", 2), STRONG("强", 3);

        String mStrLevel;
        /**
         * Runs from 1 to 3; onDraw highlights the segment at index mIndex - 1.
         */
        int mIndex;

        Level(String level, int index) {
            mStrLevel = level;
            mIndex = index;
        }
    }

    public PasswordLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordLevelView, defStyleAttr, 0);
        // Each attribute falls back to the field's initial value when it is absent.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.PasswordLevelView_plvTextSize, mTextSize);
        defaultColor = typedArray.getColor(R.styleable.PasswordLevelView_plvColorDefault, defaultColor);
        selectedColor = typedArray.getColor(R.styleable.PasswordLevelView_plvColorSelected, selectedColor);
        selectedTextColor = typedArray.getColor(R.styleable.PasswordLevelView_plvColorSelectedText, selectedTextColor);
        unSelectedTextColor = typedArray.getColor(R.styleable.PasswordLevelView_plvColorUnSelectedText, unSelectedTextColor);
        calculateTextWidth();
    }

    public PasswordLevelView(Context context) {
        this(context, null);
    }

    public PasswordLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void calculateTextWidth() {
        mPaint.setTextSize(mTextSize);
        Rect rect = new Rect();
        // Measures the LOW label at mTextSize and keeps its height, which onMeasure uses as the
        // minimum content height.
        mPaint.getTextBounds(Level.LOW.mStrLevel, 0, Level.LOW.mStrLevel.length(), rect);
        mTextHeight = rect.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact size the view keeps its current measured size, which is 0 before its
        // first measure.
        width = widthMode == MeasureSpec.EXACTLY ? width : getMeasuredWidth();
        height = heightMode == MeasureSpec.EXACTLY ? height : getMeasuredHeight();

        // Height is raised to padding plus label height: padding 4 and 4 with a 26 px label gives
        // at least 34.
        if (height < getPaddingTop() + getPaddingBottom() + mTextHeight)
            height = (int) (getPaddingTop() + getPaddingBottom() + mTextHeight);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float halfSize;
        float childWidth;
        float widthOffSet;
        int levelSize = Level.values().length;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        halfSize = availableHeight / 2;
        // Segments overlap by one full height so their rounded ends merge: width 300 and height 30
        // give halfSize 15, pill width 100 + 20 = 120 and a step of 120 - 30 = 90, so pills start
        // at 0, 90 and 180 and the last one ends exactly at 300.
        childWidth = availableWidth / levelSize + 4 * halfSize / 3;
        // LOW gives 2, MID 3 and STRONG 4; together with the mIndex == i + 1 test in the loop only
        // segment mIndex - 1 is highlighted, and a null level highlights none.
        int selectedCount = mCurLevel == null ? 0 : mCurLevel.mIndex + 1;
        float roundRectXStart = getPaddingLeft();
        mPaint.setColor(defaultColor);
        drawRoundRect(roundRectXStart, availableWidth, availableHeight, canvas);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Equals (|ascent| - |descent|) / 2, the shift from the vertical middle to a baseline that
        // centers the glyphs: ascent -28 and descent 7 give 10.5.
        float textHeight = (Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent)) / 2 - Math.abs(fontMetrics.descent);
        float y = getPaddingTop() + halfSize + textHeight;
        for (int i = 0; i < levelSize; i++) {
            if (i < selectedCount && (mCurLevel == null || mCurLevel.mIndex == i + 1)) {
                mPaint.setColor(selectedColor);
                widthOffSet = childWidth;
                drawRoundRect(roundRectXStart, widthOffSet, availableHeight, canvas);
                String text = mCurLevel != null ? mCurLevel.mStrLevel : "";
                mPaint.setColor(selectedTextColor);
                float centerX = roundRectXStart + widthOffSet / 2;
                drawTextColor(canvas, text, centerX, y);
                roundRectXStart += widthOffSet - 2 * halfSize;
            } else {
                mPaint.setColor(unSelectedTextColor);
                float centerX = roundRectXStart + childWidth / 2;
                drawTextColor(canvas, Level.values()[i].mStrLevel, centerX, y);
                roundRectXStart += childWidth - 2 * halfSize;
            }
        }
    }

    private void drawRoundRect(float roundRectXStart, float widthOffSet, float availableHeight, Canvas canvas) {
        RectF rect = new RectF(roundRectXStart, getPaddingTop(), roundRectXStart + widthOffSet, getPaddingTop() + availableHeight);
        canvas.drawRoundRect(rect, 1.6843176E7F, 1.6843176E7F, mPaint);
    }

    private void drawTextColor(Canvas canvas, String text, float centerX, float y) {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
        canvas.drawText(text, centerX, y, mPaint);
    }

    public void showLevel(Level curLevel) {
        mCurLevel = curLevel;
        invalidate();
    }

}
