/*
 * Builds the chat input bar from a layout and keeps it hidden until show is called. add2Window
 * attaches the bar to the bottom of the activity's decor view and starts measuring the keyboard. A
 * global layout listener compares the visible window frame with the root height, treats a gap
 * larger than a fifth of the root height as the keyboard, and stores that height per orientation.
 * The emoji panel reuses the stored height, so switching between keyboard and panel keeps the bar
 * in place. Send trims the text, passes it with the mentioned user to the listener, then clears
 * the field and hides the bar.
 */
package com.galmetra.android.defaults.live.uilibs.util.emoji;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.galmetra.android.defaults.R;

import java.util.ArrayList;

/**
 * 直播聊天输入框：加在窗口底部，默认隐藏；可 @ 某人、插入表情、限制字数；
 * 软键盘弹出时量出它的高度（按横竖屏）交给监听，表情面板用同样的高度
 */
public class InputView {
    private final Activity mActivity;
    private final View mContentView;
    private final EditText mEditText;
    private final GridView mEmojiGrid;
    /**
     * Last known portrait keyboard height in pixels, seeded from the constructor; 0 means not yet
     * known.
     */
    private int mKeyboardHeight;
    /**
     * Same as mKeyboardHeight, for landscape.
     */
    private int mKeyboardHeightLandscape;
    /**
     * Replaced on each show, possibly with null, and passed back with the sent text.
     */
    private InputUser mInputUser;
    private ClickCallback mClickCallback;
    private SendMsgClickListener mSendListener;
    private KeyboardHeightListener mHeightListener;

    public interface ClickCallback {
        void onEmojiClick();
    }

    public interface SendMsgClickListener {
        void onSendClick(String content, InputUser inputUser);
    }

    public interface KeyboardHeightListener {
        void onHeightReceived(int orientation, int height);
    }

    public InputView(Activity activity, int keyboardHeight, int keyboardHeightLandscape) {
        mActivity = activity;
        mKeyboardHeight = keyboardHeight;
        mKeyboardHeightLandscape = keyboardHeightLandscape;
        mContentView = LayoutInflater.from(activity).inflate(R.layout.live_input_view, null);
        mContentView.setVisibility(View.GONE);
        mEditText = mContentView.findViewById(R.id.live_input_et);
        mEmojiGrid = mContentView.findViewById(R.id.live_input_emoji_grid);
        // Codes and characters come from iterating the same LinkedHashMap, so grid position i
        // shows the character of code i.
        final ArrayList<String> codes = new ArrayList<>(EmojiUtils.EMOJIS.keySet());
        mEmojiGrid.setAdapter(new ArrayAdapter<>(activity, R.layout.live_input_emoji_item,
                new ArrayList<>(EmojiUtils.EMOJIS.values())));
        mEmojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts the code text at the cursor, not the emoji character.
                mEditText.getText().insert(mEditText.getSelectionStart(), codes.get(position));
            }
        });
        mContentView.findViewById(R.id.live_input_emoji_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmoji();
            }
        });
        mContentView.findViewById(R.id.live_input_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the bar stays open.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (mSendListener != null) {
                    mSendListener.onSendClick(content, mInputUser);
                }
                // The field is cleared and the bar hidden only after a real send.
                mEditText.setText("");
                dismiss();
            }
        });
    }

    /**
     * 把输入框放到窗口底部，并开始量软键盘高度
     */
    public void add2Window(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // With full width and BOTTOM gravity, the bar sits at the bottom of the decor, on top of
        // the content.
        decor.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Runs on every layout pass of the window.
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // Height of the root hidden below the visible frame; for example, a root of 2000
                // with a visible bottom of 1200 gives 800, which is over 400 and so counts as a
                // keyboard.
                int height = decor.getRootView().getHeight() - visible.bottom;
                // 差值小于屏幕高度的 1/5 时是导航栏，不是软键盘
                if (height > decor.getRootView().getHeight() / 5 && height != currentKeyboardHeight()) {
                    // Because of the != check, only a changed height is stored and reported, so
                    // repeated layouts with the same keyboard do not call the listener again.
                    int orientation = mActivity.getResources().getConfiguration().orientation;
                    if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                        mKeyboardHeight = height;
                    } else {
                        mKeyboardHeightLandscape = height;
                    }
                    if (mHeightListener != null) {
                        mHeightListener.onHeightReceived(orientation, height);
                    }
                }
            }
        });
    }

    private int currentKeyboardHeight() {
        // Returns the stored height that matches the current orientation.
        return mActivity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_PORTRAIT ? mKeyboardHeight : mKeyboardHeightLandscape;
    }

    private void toggleEmoji() {
        // With the panel open, this hides it and brings the keyboard back; with it closed, it
        // hides the keyboard and shows the panel at the keyboard's height.
        if (mEmojiGrid.getVisibility() == View.VISIBLE) {
            mEmojiGrid.setVisibility(View.GONE);
            KeyboardUtils.showSoftInput(mEditText);
        } else {
            KeyboardUtils.hideSoftInput(mEditText);
            int height = currentKeyboardHeight();
            // With no measured height yet, the panel keeps its layout height.
            if (height > 0) {
                mEmojiGrid.getLayoutParams().height = height;
            }
            mEmojiGrid.setVisibility(View.VISIBLE);
        }
        // Called in both directions of the toggle.
        if (mClickCallback != null) {
            mClickCallback.onEmojiClick();
        }
    }

    public void setClickCallback(ClickCallback callback) {
        mClickCallback = callback;
    }

    public void setOnSendClickListener(SendMsgClickListener listener) {
        mSendListener = listener;
    }

    public void setOnHeightReceivedListener(KeyboardHeightListener listener) {
        mHeightListener = listener;
    }

    /** 字数上限 */
    public void setLimitNo(int limitNo) {
        // Replaces all other input filters on the field; inserted emoji codes count by their full
        // text, so [微笑] counts as 4.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitNo)});
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * 弹出输入框；inputUser 不为空时以“@名字:”开头。needTrans 为 true 时输入框背景半透明（横屏盖在画面上）
     */
    public void show(boolean needTrans, InputUser inputUser) {
        mInputUser = inputUser;
        // Without a mention, the old text is kept; with one, the field is replaced by the mention
        // and the cursor moves to its end.
        if (inputUser != null) {
            mEditText.setText("@" + inputUser.userName + ":");
            mEditText.setSelection(mEditText.length());
        }
        // 0x99000000 is black with alpha 0x99, about 60% opaque.
        mContentView.setBackgroundColor(needTrans ? 0x99000000 : Color.WHITE);
        mContentView.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        KeyboardUtils.showSoftInput(mEditText);
    }

    /**
     * Hides the keyboard and the emoji panel as well as the bar, so the next show starts from the
     * keyboard.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput(mEditText);
        mEmojiGrid.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
    }
}
