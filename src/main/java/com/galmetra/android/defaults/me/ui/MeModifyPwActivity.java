/*
 * Collects the old, new and confirmed passwords, checks them locally and hands them to
 * MeModifyPwPresenter, serving as its MeModifyPwView. The presenter reports back through
 * backWithNewPsw on success or showErrorMessage on failure. On success, the new password is
 * encrypted with DesEncrypt and returned to the caller as an OK result under USER_INFO_TYPE and
 * USER_INFO_VALUE, the same keys the profile edit screen uses.
 */
package com.galmetra.android.defaults.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.presenter.MeModifyPwPresenter;
import com.galmetra.android.defaults.me.view.MeModifyPwView;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;

/**
 * Description:修改密码
 * 
 */
public class MeModifyPwActivity extends BaseAppCompatActivity implements MeModifyPwView {

    private       EditText            oldEditText;
    private       EditText            newEditText;
    private       EditText            confirmEditText;
    private       MeModifyPwPresenter mMeModifyPwPresenter;
    private       String              loginName;
    private       Context             mContext;
    /**
     * Inclusive bounds for the new password length, also inserted into the length error message.
     */
    private final int                 minLength = 6;
    private final int                 maxLength = 20;

    /**
     * 当前activity渲染函数<br/>
     * 
     * @param savedInstanceState 系统参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_modify_pw_activity);
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        // The presenter is given this activity as its view, so its callbacks land in
        // backWithNewPsw and showErrorMessage.
        mMeModifyPwPresenter = new MeModifyPwPresenter(this);
        Intent intent = getIntent();
        // 获取当前登录用户的登录id
        loginName = intent.getStringExtra("USER_INFO_VALUE");
    }

    private void initComponents() {
        initReturnBtn();
        initEditText();
        initSaveBtn();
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

    private void initEditText() {
        oldEditText = (EditText) findViewById(R.id.me_pw_old_edittext);
        newEditText = (EditText) findViewById(R.id.me_pw_new_edittext);
        confirmEditText = (EditText) findViewById(R.id.me_pw_confirm_edittext);
    }

    private void initSaveBtn() {
        TextView saveBtn = (TextView) findViewById(R.id.right_btn);
        if (saveBtn != null) {
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The texts are read only after every check passes, and all three are sent,
                    // including the confirmation.
                    if (isValid(oldEditText, newEditText, confirmEditText)) {
                        // 验证完成传输要修改的密码到后台
                        mMeModifyPwPresenter.updatePwToServer(oldEditText.getText().toString(),
                                newEditText.getText().toString(), confirmEditText.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * 有效性检测 <br/>
     * 
     * @param oldEd 旧密码
     * @param newEd 新密码
     * @param confirmEd 确认密码
     * @return boolean 是否合法
     */
    private boolean isValid(EditText oldEd, EditText newEd, EditText confirmEd) {
        // The checks run in order and stop at the first failure, so at most one toast appears:
        // empty fields first, then mismatch, then length. For example, new "abc" with confirm
        // "abc" passes the match check but fails on length, since 3 is less than 6.
        return isInfoNotEmpty(oldEd, newEd, confirmEd) && isTowNewPwMatch(newEd, confirmEd) && isLengthValid(newEd);
    }

    /**
     * 判断所有字段是否为空<br/>
     * 
     * @param editTexts 要检查的输入框
     * @return boolean 是否合法
     */
    private boolean isInfoNotEmpty(EditText... editTexts) {
        boolean isNotEmpty = true;
        for (EditText editText : editTexts) {
            // The first blank field ends the loop, and its content description becomes the toast
            // text. Each input therefore needs a content description in the layout, or toString is
            // called on null.
            if (StringUtils.isBlank(editText.getText().toString())) {
                isNotEmpty = false;
                ActivityUtils.showShortToast(mContext, editText.getContentDescription().toString());
                break;
            }
        }
        return isNotEmpty;
    }

    /**
     * 判断两次密码输入是否一致 <br/>
     * 
     * @param newEd 密码输入的框
     * @param confirmEd 确认密码输入的框
     * @return boolean 是否一致
     */
    private boolean isTowNewPwMatch(EditText newEd, EditText confirmEd) {
        boolean isTwoMatch = true;
        // Compared with String.equals, so case and spaces must match exactly.
        if (!newEd.getText().toString().equals(confirmEd.getText().toString())) {
            isTwoMatch = false;
            ActivityUtils.showShortToast(mContext, R.string.me_new_password_not_match);
        }
        return isTwoMatch;
    }

    /**
     * 判断密码长度是否有效<br/>
     * 
     * @param newPasword 输入的密码的内容
     * @return boolean 长度是否合法
     */
    private boolean isLengthValid(EditText newPasword) {
        boolean isLengthValid = true;
        int passwordLength = newPasword.getText().toString().length();
        // With bounds 6 and 20, passwords of 6 or 20 characters pass, while 5 or 21 characters
        // fail.
        if ((passwordLength < minLength) || (passwordLength > maxLength)) {
            isLengthValid = false;
            ActivityUtils.showShortToast(mContext, ResourcesUtils
                    .getString(R.string.me_password_length_wrong, minLength, maxLength));
        }
        return isLengthValid;
    }

    @Override
    public void backWithNewPsw() {
        showToast(ResourcesUtils.getString(R.string.me_modify_password_success));
        // The caller receives the DesEncrypt output for the new password, not the plain text.
        String password = DesEncrypt.encrypt(newEditText.getText().toString(), "tbc");
        Intent intent = new Intent();
        intent.putExtra("USER_INFO_TYPE", ResourcesUtils.getString(R.string.me_info_password));
        intent.putExtra("USER_INFO_VALUE", password);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // Shows the cause text carried in the presenter's error info as a short toast.
        ActivityUtils.showShortToast(mContext, errorInfo.getCause());
    }
}
