/*
 * Edits a group name and hands it back to the caller. The current name arrives in the GROUP_NAME
 * extra and fills the edit box. The confirm button sets a RESULT_OK result carrying the new name
 * only when the trimmed text differs from the trimmed old name, then closes; the return button
 * closes without setting a result.
 */
package com.galmetra.android.defaults.eim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;

public class EimModifyGroupNameActivity extends BaseAppCompatActivity {

    private String mOldName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_modify_groupname);
        initData();
        initComponents();
    }

    private void initData(){
        Intent intent = getIntent();
        mOldName = intent.getStringExtra("GROUP_NAME");
    }

    private void initComponents(){
        final EditText editText = (EditText) findViewById(R.id.eim_modify_group_name_edit_et);
        if(editText != null){
            editText.setText(mOldName);
        }
        TextView returnBtn = (TextView) findViewById(R.id.return_btn);
        if(returnBtn != null){
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        TextView rightBtn = (TextView) findViewById(R.id.right_btn);
        if(rightBtn != null){
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(editText != null){
                        String name = editText.getText().toString();
                        // Example: old name "Team" with input " Team " matches after trimming and
                        // sets no result; input "Team2" sets one, and the name is sent untrimmed.
                        if(!name.trim().equals(mOldName.trim())){
                            handleBack(name);
                        }
                        // Closes even when nothing changed; with no result set, the caller gets
                        // the default RESULT_CANCELED.
                        finish();
                    }
                }
            });
        }
    }

    private void handleBack(String name){
        // Only carries the name back through setResult to the activity that started this one; no
        // activity is started here.
        Intent intent = new Intent(this, EimChatSettingActivity.class);
        intent.putExtra("GROUP_NAME",name);
        setResult(RESULT_OK, intent);
    }
}
