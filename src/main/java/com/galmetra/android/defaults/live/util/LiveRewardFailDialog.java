/*
 * Shows the reward-failure layout in the shared comment_dialog style and closes it when its single
 * text view is tapped.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class LiveRewardFailDialog extends Dialog{

    
    TextView rewardSuccessText;
    public LiveRewardFailDialog(Context context) {
        super(context,R.style.comment_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_reward_fail_dialog);
        // The failure layout's close view is looked up under the same id as the one used by the
        // success dialog.
        rewardSuccessText=(TextView)findViewById(R.id.live_reward_success_submit);
        rewardSuccessText.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LiveRewardFailDialog.this.dismiss();
            }
        });
        
       
    }
    
    
    

}
