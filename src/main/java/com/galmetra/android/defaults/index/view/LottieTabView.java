/*
 * Custom tab widget that reads text colors, text size, two Lottie animation asset paths, a label
 * and an initial selected flag from XML attributes. It then inflates a layout holding an animation
 * view, a label and a badge, and applies either the selected or the normal state. selected() and
 * unSelected() load and play the matching animation, switch the label color and record the flag
 * that isSelected() returns. showMsg() drives the badge.
 */
package com.galmetra.android.defaults.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.galmetra.android.defaults.R;

/**
 * @description：定制lottie 动画 tab 布局控件
 */
public class LottieTabView extends FrameLayout {
    private LottieAnimationView mLottieView;
    private TextView mTabNameView;
    private TextView mMsgView;

    private int mTextNormalColor;
    private int mTextSelectColor;
    private float mTextSize;

    private String mSelAnimationPath;
    private String mNorAnimationPath;
    private String mTabName;

    private boolean isSelected;

    /**
     * Only this constructor skips init(), so no attributes are read and the child views and
     * animation paths stay null; the two XML constructors below both run init().
     */
    public LottieTabView(Context context) {
        super(context);
    }

    public LottieTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LottieTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All attributes are read and the TypedArray recycled before initView() runs, because the
     * children are styled from these values. Defaults are black for normal text, blue for selected
     * text and 10dp for text size; the two animation paths and the tab name have no default and
     * stay null when absent.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LottieTabView);
        mTextNormalColor = arr.getColor(R.styleable.LottieTabView_ltvTextColorNormal, Color.BLACK);
        mTextSelectColor = arr.getColor(R.styleable.LottieTabView_ltvTextColorSelected, Color.BLUE);
        mTextSize = arr.getDimension(R.styleable.LottieTabView_ltvTextSize, SizeUtils.dp2px(10));
        mSelAnimationPath = arr.getString(R.styleable.LottieTabView_ltvAnimSelected);
        mNorAnimationPath = arr.getString(R.styleable.LottieTabView_ltvAnimNormal);
        mTabName = arr.getString(R.styleable.LottieTabView_ltvTabName);
        isSelected = arr.getBoolean(R.styleable.LottieTabView_ltvTabSelected, false);
        arr.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added with addView, so the root's layout_ attributes
        // in the XML are ignored and FrameLayout's default params apply instead.
        View tabView = LayoutInflater.from(context).inflate(R.layout.index_lottie_tab_view, null, false);
        mLottieView = tabView.findViewById(R.id.animation_view);
        mTabNameView = tabView.findViewById(R.id.tab_name);
        // Pixel units are used because getDimension has already turned the attribute, or the dp
        // default, into px; for example 10dp at density 3 becomes 30px.
        mTabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTabNameView.setTextColor(mTextNormalColor);
        mTabNameView.setText(mTabName);

        mMsgView = tabView.findViewById(R.id.msg_view);
        addView(tabView);
        // Applies the initial state and starts its animation right away; the path for the branch
        // taken must be set in XML, or inflation fails with the exception thrown below.
        if (isSelected) {
            selected();
        } else {
            unSelected();
        }
    }

    /**
     * Throws NullPointerException when the selected path is null or empty, before anything
     * changes, so the animation, color and flag are left as they were.
     */
    public void selected() {
        if (TextUtils.isEmpty(mSelAnimationPath)) {
            throw new NullPointerException("ainmation path must be not empty");
        }

        mLottieView.setAnimation(mSelAnimationPath);
        mLottieView.playAnimation();
        mTabNameView.setTextColor(mTextSelectColor);
        isSelected = true;
    }

    /**
     * Mirror of selected(), using the normal path and color; it fails the same way when that path
     * is null or empty.
     */
    public void unSelected() {
        if (TextUtils.isEmpty(mNorAnimationPath)) {
            throw new NullPointerException("ainmation path must be not empty");
        }
        mLottieView.setAnimation(mNorAnimationPath);
        mLottieView.playAnimation();
        mTabNameView.setTextColor(mTextNormalColor);
        isSelected = false;
    }

    /**
     * Returns this class's own flag, set only by selected() and unSelected(), not the state kept
     * by View.setSelected.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Counts from 1 to 99 show the number (7 shows "7"), counts above 99 show "99+" (150 shows
     * "99+"), and zero or negative hides the badge with GONE so it takes no space.
     */
    public void showMsg(int i) {
        if (i > 0 && i <= 99) {
            mMsgView.setVisibility(VISIBLE);
            mMsgView.setText(i + "");
        } else if (i > 99) {
            mMsgView.setVisibility(VISIBLE);
            mMsgView.setText("99+");
        } else {
            mMsgView.setVisibility(GONE);
        }
    }
}
