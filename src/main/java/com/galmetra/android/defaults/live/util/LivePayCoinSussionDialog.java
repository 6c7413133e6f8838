/*
 * Shows the result of a coin payment, picking the success or failure message from the flag given
 * to the constructor. The view is inflated and wired in the constructor, then installed in
 * onCreate with the window widened to the full screen width. Closing with the icon only dismisses;
 * the confirm button dismisses and then calls the registered OnSureBtnClickListener.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.util.DensityUtils;

public class LivePayCoinSussionDialog extends Dialog {

    private Context mContext;

    public LivePayCoinSussionDialog(@NonNull Context context, boolean isSuccess) {
        super(context, R.style.app_dialog_with_shadow_theme);
        mContext = context;
        this.isSuccess=isSuccess;
        dialogView = LayoutInflater.from(context).inflate(R.layout.live_detail_coin_pay_success, null);
        initComponents();
    }

    private OnSureBtnClickListener mListener;
    private boolean isSuccess;
    private View dialogView;

    public void setOnSureBtnClickListener(OnSureBtnClickListener listener){
        this.mListener = listener;
    }

    private void initComponents() {
        ImageView dialogCancel = dialogView.findViewById(R.id.live_detail_coin_pay_success_cancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePayCoinSussionDialog.this.dismiss();
            }
        });

        Button dialogConfig = dialogView.findViewById(R.id.live_detail_coin_pay_success_config);
        dialogConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePayCoinSussionDialog.this.dismiss();
                // mListener is used without a null check, so a listener must be set before the
                // confirm button is pressed.
                mListener.onClick();
            }
        });

        TextView payResutText= dialogView.findViewById(R.id.live_detail_coin_pay_success_text);
        // The flag is read only here, during construction, and there is no setter, so the message
        // is fixed for the life of the dialog.
        if(isSuccess){
            payResutText.setText("支付成功");
        } else{
            payResutText.setText("支付失败");
        }

    }

    public interface OnSureBtnClickListener {

        void onClick();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, because window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = DensityUtils.getScreenWidth(mContext);
        lp.width = width / 1;
        win.setAttributes(lp);
    }

}
