/*
 * Shows the reward-success layout in the shared comment_dialog style; tapping its text view is the
 * way to close it.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class LiveRewardSuccessDialog extends Dialog{

    
    TextView rewardSuccessText;
    public LiveRewardSuccessDialog(Context context) {
        super(context,R.style.comment_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_reward_success_dialog);
        // Found in live_reward_success_dialog under the same id that the failure dialog uses for
        // its close view.
        rewardSuccessText=(TextView)findViewById(R.id.live_reward_success_submit);
        rewardSuccessText.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LiveRewardSuccessDialog.this.dismiss();
            }
        });
        
       
    }
}
