/*
 * Shows a confirmation dialog asking the user to pay coins, with the price taken from the activity
 * info and the coins the user owns. The constructor inflates the layout and wires both buttons
 * before the dialog is shown. onCreate then installs that view and stretches the window to the
 * screen width. The cancel icon only dismisses, while the pay button dismisses and then calls the
 * OnSureBtnClickListener, so the caller must register a listener before the button can be pressed.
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
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.mc.util.DensityUtils;

public class LivePayCoinDialog extends Dialog {

    private Context mContext;

    public LivePayCoinDialog(@NonNull Context context,PelvaDorActivityInfo pelvadorActivityInfo,String ownCoin) {
        super(context, R.style.app_dialog_with_shadow_theme);
        mContext = context;
        // Only the amount is kept from the activity info. It fills the price text in
        // initComponents, so it must be assigned before that call.
        payCoin = pelvadorActivityInfo.getAmount();
        this.ownCoin=ownCoin;
        dialogView = LayoutInflater.from(context).inflate(R.layout.live_detail_coin_pay, null);
        initComponents();
    }

    private OnSureBtnClickListener mListener;
    private long payCoin;
    private String ownCoin;
    private View dialogView;

    public void setOnSureBtnClickListener(OnSureBtnClickListener listener){
        this.mListener = listener;
    }

    private void initComponents() {
        ImageView dialogCancel = dialogView.findViewById(R.id.live_detail_coin_pay_cancel);
        TextView coinTipText = dialogView.findViewById(R.id.live_detail_coin_pay_tv);
        coinTipText.setText(ResourcesUtils.getString(R.string.live_detail_pay_coin,payCoin));
        TextView ownCoinText= dialogView.findViewById(R.id.live_detail_coin_own);
        // A null owned-coin string is formatted as the number 0, so the tip still shows a count.
        if(ownCoin!=null){
            ownCoinText.setText(ResourcesUtils.getString(R.string.live_detail_can_use_coin,ownCoin));
        } else{
            ownCoinText.setText(ResourcesUtils.getString(R.string.live_detail_can_use_coin,0));
        }
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePayCoinDialog.this.dismiss();
            }
        });


        Button dialogConfig = dialogView.findViewById(R.id.live_detail_coin_pay_button);
        dialogConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying. mListener is called with no null check, so pressing
                // pay before setOnSureBtnClickListener has been called throws.
                LivePayCoinDialog.this.dismiss();
                mListener.onClick();
            }
        });
    }

    public interface OnSureBtnClickListener {

        void onClick();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = DensityUtils.getScreenWidth(mContext);
        lp.width = width / 1;
        win.setAttributes(lp);
    }

}
