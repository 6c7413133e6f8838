/*
 * Edits one profile field and returns it to the caller. The field's label comes in the
 * USER_INFO_TYPE extra and its current value in USER_INFO_VALUE; the edited value goes back under
 * the same two keys as an OK result. onCreate reads the extras before building views, because the
 * title, hint, input type and save checks all compare against infoType. Saving runs isValid first
 * and isRepeat second, and the && short-circuits, so an invalid phone number shows only its own
 * toast. The return button finishes without setting a result.
 */
package com.galmetra.android.defaults.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.character.StringUtils;

/**
 * Description:我的个人信息-编辑个人信息
 * 
 */
public class MeEditActicity extends BaseAppCompatActivity {

    /**
     * Display label of the field being edited. It is compared with string resources to pick phone
     * or remark behaviour, and it is sent back as USER_INFO_TYPE.
     */
    private String infoType;
    private EditText mEditText;
    /**
     * Value passed in at launch, kept so that saving it unchanged can be detected.
     */
    private String mOriginalValue;
    private Intent  mDataIntent;
    /**
     * 当前Activity渲染函数<br/>
     * 
     * @param savedInstanceState 系统参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_activity);
        // initData must run first because initTitle and initEditText read mDataIntent and
        // infoType.
        initData();
        initComponents();
    }

    private void initData() {
        mDataIntent = getIntent();
        infoType = mDataIntent.getStringExtra("USER_INFO_TYPE");
    }

    private void initComponents() {
        initTitle();
        initReturnBtn();
        initSaveBtn();
        initEditText();
    }

    private void initReturnBtn() {
        ImageView returnBtn = (ImageView) findViewById(R.id.return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void initTitle() {
        TextView titleTv = (TextView) findViewById(R.id.me_edit_title_tv);
        if (titleTv != null) {
            titleTv.setText(ResourcesUtils.getString(R.string.me_edit_title, infoType));
        }
    }

    private void initSaveBtn() {
        TextView saveBtn = (TextView) findViewById(R.id.right_btn);
        if (saveBtn != null) {
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each check shows its own toast on failure, so nothing is returned and the
                    // screen stays open until the input passes both.
                    if (isValid() && !isRepeat()) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("USER_INFO_TYPE", infoType);
                        resultIntent.putExtra("USER_INFO_VALUE", mEditText.getText().toString());
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                }
            });
        }
    }
    
    /**
     * 修改手机号的时候进行数字检测 <br/>
     * 
     * @return boolean  是否合法
     */
    private boolean isValid(){
        boolean isValid = true;
        // Only the phone field is checked, and only by length. For example, "1380013800" has 10
        // characters and is rejected, while any 11-character text passes.
        if(ResourcesUtils.getString(R.string.me_info_phone).equals(infoType)){
            if(mEditText.getText().toString().length() != 11){
                ActivityUtils.showShortToast(this, R.string.me_edit_invalid_phone_num);
                isValid = false;
            }
        }
        return isValid;
    }
    
    private boolean isRepeat(){
        boolean isRepeat = false;
        // An empty or null original is never treated as a repeat, so a first entry can always be
        // saved. Otherwise an exact string match blocks the save.
        if(StringUtils.isNotEmpty(mOriginalValue) && mOriginalValue.equals(mEditText.getText().toString())){
            ActivityUtils.showShortToast(this, ResourcesUtils.getString(R.string.me_edit_repeat_value, infoType));
            isRepeat = true;
        }
        return isRepeat;
    }
    

    private void initEditText() {
        mEditText = (EditText) findViewById(R.id.me_edit_et);
        mOriginalValue = mDataIntent.getStringExtra("USER_INFO_VALUE");
        if (mEditText != null) {
            mEditText.setText(mOriginalValue);
            mEditText.setHint(ResourcesUtils.getString(R.string.me_edit_hint, infoType));
            if (ResourcesUtils.getString(R.string.me_info_phone).equals(infoType)) {
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (ResourcesUtils.getString(R.string.me_info_remark).equals(infoType)) {
                // Remark fields get a taller box and a 100-character cap; other non-phone fields
                // keep the layout defaults.
                mEditText.setMinHeight(300);
                mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
            }
        }
    }
}
