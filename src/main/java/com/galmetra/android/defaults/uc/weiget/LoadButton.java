/*
 * A button that, once its click handler is installed, marks itself loading and disables itself on
 * a click, then calls onStart. It stays that way until reset() clears the flag and enables it
 * again.
 */
package com.galmetra.android.defaults.uc.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 点击后进入加载状态（不可再点）的按钮，直到 reset() 恢复.
 */
public class LoadButton extends AppCompatButton {

    public interface LoadListenner {
        /**
         * 点击后开始加载
         */
        void onStart();
    }

    private LoadListenner mListenner;
    /**
     * True from a click until reset(); the click handler checks it before anything else.
     */
    private boolean mLoading;

    public LoadButton(Context context) {
        super(context);
    }

    public LoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the enabled state changes; mLoading is left as is, so enabling a button that is still
     * loading lets clicks reach the handler, which ignores them.
     */
    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    /**
     * Clicks do nothing special until this is called. A null listener still arms the loading lock
     * but notifies no one.
     */
    public void setListenner(LoadListenner listenner) {
        mListenner = listenner;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoading) {
                    return;
                }
                mLoading = true;
                setEnabled(false);
                if (mListenner != null) {
                    mListenner.onStart();
                }
            }
        });
    }

    /**
     * 结束加载，恢复可点击
     */
    public void reset() {
        mLoading = false;
        setEnabled(true);
    }
}
