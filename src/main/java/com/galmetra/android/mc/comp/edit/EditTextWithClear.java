/*
 * Adds a tap-to-clear icon to a text field, using whatever drawable sits at the right-hand
 * compound position. init captures the four compound drawables once. If a right one exists, it
 * registers a watcher whose afterTextChanged calls setClearDrawableState, so the icon is hidden
 * while the text is empty and shown otherwise. onTouchEvent treats a finger lift inside a strip at
 * the right edge as a clear request and empties the text, which then hides the icon through the
 * watcher.
 */
package com.galmetra.android.mc.comp.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galmetra.android.mc.character.StringUtils;

/**
 * 带删除按钮的 EditText
 */
public class EditTextWithClear extends EditText {

    /**
     * Left, top, right and bottom drawables as captured in init; index 2 stays here while it is
     * removed from the view, so it can be put back later.
     */
    private Drawable[] drawable;

    /**
     * Width of the touch strip at the right edge: icon width plus interval; stays 0 when there is
     * no right drawable.
     */
    private int drawableTouchRect = 0;

    /**
     * X coordinate beyond which a touch counts as hitting the icon; 0 means it has not been
     * computed yet.
     */
    private int touchLimit = 0;
    private int interval = 10;

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Drawable资源初始化
     */
    public void init() {

        drawable = this.getCompoundDrawables();

        if (drawable[2] != null) {
            // Example: a 40px icon with the 10px interval gives a 50px strip.
            drawableTouchRect = interval + drawable[2].getIntrinsicWidth();
            this.addTextChangedListener(new BaseTextWatcher());

            if (StringUtils.isEmpty(getText().toString())) {
                setCompoundDrawablesWithIntrinsicBounds(drawable[0], drawable[1], null, drawable[3]);

            } else {
                setCompoundDrawablesWithIntrinsicBounds(drawable[0], drawable[1], drawable[2], drawable[3]);
            }
        }
    }

    /**
     * 动态更新用户输入框中 删除按钮 的状态
     *
     * @param s 输入框内容
     */
    public void setClearDrawableState(Editable s) {
        if (TextUtils.isEmpty(s)) {
            setCompoundDrawablesWithIntrinsicBounds(drawable[0], drawable[1], null, drawable[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawable[0], drawable[1], drawable[2], drawable[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);
        // Computed on the first touch rather than in init, because the view's width is only known
        // after layout; example: width 600 and a 50px strip give a limit of 550.
        if (touchLimit == 0) {
            touchLimit = this.getWidth() - drawableTouchRect;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawableTouchRect == 0) {
                return true;//没有删除按钮删除按钮图标可触摸域默认
            } else {
                // Clears only when the lift lands right of touchLimit and there is text; every
                // path returns true, so the event is reported as consumed.
                if (((int) event.getX()) > touchLimit
                        && (!TextUtils.isEmpty(this.getText()))) {
                    setText("");
                    return true;
                }
            }

        }

        return true;
    }

    /**
     * 当EditText中内容改变的监听
     */
    class BaseTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setClearDrawableState(s);
        }
    }
}
