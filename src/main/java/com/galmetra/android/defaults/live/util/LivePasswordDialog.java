/*
 * Guards entry to a live activity with the password carried in the PelvaDorActivityInfo passed to
 * the constructor. The OK button switches between two states, marked only by whether the input row
 * is visible. In the entry state it checks the typed password: a match dismisses the dialog and
 * calls the listener, while a mismatch switches to the hint state with a wrong icon and a retry
 * label. Pressing OK in the hint state only brings back the entry state. The close icon cancels
 * the dialog.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.mc.util.DensityUtils;

public class LivePasswordDialog extends Dialog {
    private View dialogView;
    private Context mContext;
    private PelvaDorActivityInfo mPelvaDorActivityInfo;
    private OnSureBtnClickListener mListener;

    /**
     * The info object must carry a non-null password, because the OK handler calls equals on it.
     */
    public LivePasswordDialog(@NonNull Context context, PelvaDorActivityInfo PelvaDorActivityInfo) {
        super(context, R.style.app_dialog_with_shadow_theme);
        mContext = context;
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.live_password_dialog, null);

        mPelvaDorActivityInfo = PelvaDorActivityInfo;
        initComponents();
    }

    public interface OnSureBtnClickListener {
        void onClick();
    }

    /**
     * Must be called before the dialog is shown, because a correct password calls the listener
     * without a null check.
     */
    public void setOnSureBtnClickListener(OnSureBtnClickListener listener) {
        mListener = listener;
    }

    private void initComponents() {
        ///关闭按钮
        ImageView close = dialogView.findViewById(R.id.live_password_dialog_close_btn);
        //提示语
        final TextView hintText = dialogView.findViewById(R.id.live_password_dialog_hint_text);
        //输入框
        final AppCompatEditText passWordEditText = dialogView.findViewById(R.id.live_password_dialog_password_et);
        //确定按钮
        final TextView okBtn = dialogView.findViewById(R.id.live_password_dialog_ok_btn);
        //提示图片
        final ImageView hintIcon = dialogView.findViewById(R.id.live_password_dialog_hint_icon);
        //输入框布局
        final LinearLayout linearLayout = dialogView.findViewById(R.id.live_password_dialog_password_et_ll);

        //关闭按钮点击时间
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        //点击确定按钮事件处理
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible input row means the user is typing; a gone row means the
                // wrong-password hint is showing, and the next press only resets the view.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    String enteredPsw = passWordEditText.getText().toString().trim();
                    // The check is exact and case-sensitive against the trimmed input, so " abc "
                    // matches a stored "abc" but "ABC" does not.
                    if (mPelvaDorActivityInfo.getPassword().equals(enteredPsw)) {
                        //密码一致跳转到对应的直播
                        dismiss();
                        mListener.onClick();
                    } else {
                        // The wrong entry is cleared so the next attempt starts with an empty
                        // field once the row is shown again.
                        passWordEditText.setText("");
                        linearLayout.setVisibility(View.GONE);
                        hintText.setVisibility(View.VISIBLE);
                        okBtn.setText(mContext.getString(R.string.input_again));
                        hintIcon.setImageResource(R.drawable.live_password_dialog_wrong_icon);
                    }
                } else {
                    // This branch checks nothing; it only hides the hint, shows the input row,
                    // sets the button back to OK and restores the entry icon.
                    hintText.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    okBtn.setText(ResourcesUtils.getString(R.string.ok));
                    hintIcon.setImageResource(R.drawable.live_password_dialog_enter_icon);
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the screen width, for example 1080 / 1.25 = 864 px after the int cast.
        lp.width = (int) (DensityUtils.getScreenWidth(mContext) / 1.25);
        dialogWindow.setAttributes(lp);
    }

}
