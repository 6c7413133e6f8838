package com.galmetra.biz.login.ui

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.KeyboardUtils
import com.galmetra.biz.login.R
import com.galmetra.biz.login.mvp.contract.ModifyPasswordContract
import com.galmetra.biz.login.mvp.model.bean.PasswordRuleBean
import com.galmetra.biz.login.mvp.presenter.ModifyPasswordPresenter
import com.galmetra.biz.login.ui.adapter.PasswordRuleFilterAdapter
import com.galmetra.lib.base.base.BaseMvpActivity
import com.galmetra.lib.base.constant.LoginBizConstant
import com.galmetra.lib.base.utils.DialogUtils
import com.galmetra.lib.base.utils.TbcAESUtil

import kotlinx.android.synthetic.main.biz_login_modify_pwd_activity.*

import java.util.regex.Pattern

/**
 * Screen for setting a new password in one of three modes read from the launching intent. The mode
 * decides the title, the tip text, whether the old-password field is shown, which presenter
 * request is sent and where the screen goes after success.
 */
class ModifyPasswordActivity : BaseMvpActivity<ModifyPasswordPresenter>(), ModifyPasswordContract.View {
    /**
     * Each field below reads from this bundle lazily, on first access, and keeps that value for
     * the rest of the activity's life.
     */
    private val dataBundle by lazy { intent.getBundleExtra("login_intent_pwd_data") }
    /**
     * With no mode in the bundle this defaults to the change mode, so the old-password field is
     * shown and must be filled before the button enables.
     */
    private val modifyPwdType by lazy { dataBundle.getInt("data_name_modify_pwd_type", LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_CHANGE.value) }
    private val corpCode by lazy { dataBundle.getString("data_name_modify_pwd_corp_code", "") }
    private val loginName by lazy { dataBundle.getString("data_name_modify_pwd_login_name", "") }
    /**
     * Read only in reset mode, where this stored value is encrypted and sent as the current
     * password instead of anything typed on screen.
     */
    private val oldPassword by lazy { dataBundle.getString("data_name_modify_pwd_old_pwd", "") }
    /**
     * Read only in forget mode, where it is passed to the presenter as the verification code.
     */
    private val validateCode by lazy { dataBundle.getString("data_name_modify_pwd_validate_code", "") }
    /**
     * One adapter is shared by the new-password watcher, its focus listener and every field's
     * button check, so its allRulePass flag gates the complete button.
     */
    private val ruleFilterAdapter by lazy { PasswordRuleFilterAdapter() }

    override fun createPresenter() = ModifyPasswordPresenter()

    override fun layoutId() = R.layout.biz_login_modify_pwd_activity

    override fun initView() {
        setLeftViewShowAndListener()
        // A mode value that matches none of the three branches leaves the title, the tips and the
        // old group's visibility as the layout sets them.
        when {
            modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_RESET.value -> {
                setActTitle(R.string.biz_login_reset_pwd)
                groupLoginModifyPwdOld.visibility = View.GONE
                tvLoginModifyPwdTips.setText(R.string.biz_login_modify_pwd_tips_reset)
            }
            modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_CHANGE.value -> {
                setActTitle(R.string.biz_login_change_pwd)
                groupLoginModifyPwdOld.visibility = View.VISIBLE
                tvLoginModifyPwdTips.setText(R.string.biz_login_modify_pwd_tips_change)
                // Only change mode wires the old field, so only in that mode does its text count
                // when the button state is computed.
                setEditAndSeePwdListener(etLoginModifyPwdOld, cbxLoginModifyPwdSeeOld)
            }
            modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_FORGET.value -> {
                setActTitle(R.string.biz_login_change_pwd)
                groupLoginModifyPwdOld.visibility = View.GONE
                tvLoginModifyPwdTips.setText(R.string.biz_login_modify_pwd_tips_forget)
            }
        }

        // Only the new-password field passes filter as true, so only its text is checked against
        // the rule list.
        setEditAndSeePwdListener(etLoginModifyPwdNew, cbxLoginModifyPwdSeeNew, true)
        setEditAndSeePwdListener(etLoginModifyPwdRetype, cbxLoginModifyPwdSeeRetype)

        rvLoginModifyPwdFilter.layoutManager = LinearLayoutManager(mContext)
        rvLoginModifyPwdFilter.adapter = ruleFilterAdapter
        btnLoginModifyPwdComplete.setOnClickListener { checkAndComplete() }

        KeyboardUtils.registerSoftInputChangedListener(this) {
            // The bottom area is padded by the keyboard height minus the tips height, never below
            // zero. A 600px keyboard with 80px tips gives 520px, and a closed keyboard (0) gives
            // 0.
            flLoginModifyPwdBottom.setPadding(0, 0, 0, Math.max(0, it - tvLoginModifyPwdTips.height))
        }
    }

    override fun startLoad() {
        // Without a company code no rules can be fetched, so the screen closes. Otherwise the
        // presenter loads the rules and returns them through getPasswordRuleResult.
        if (corpCode.isEmpty()) {
            finish()
        } else {
            mPresenter.getPasswordRule(corpCode)
        }
    }

    override fun getPasswordRuleResult(ruleBean: PasswordRuleBean) {
        // The refreshed rules are what later typing in the new-password field is matched against.
        ruleFilterAdapter.updatePasswordRuleFilterList(ruleBean)
    }

    override fun modifyPasswordResult(success: Boolean) {
        // A false result does nothing here: no message and no navigation.
        if (success) {
            showToast("成功")
            when {
                modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_RESET.value -> {
                    // Reset mode hands the company code and login name to another component as a
                    // JSON string built by interpolation before opening login.
                    CC.obtainBuilder("biz_mine_provide")
                            .setActionName("mine_update_user_info_provide")
                            .setParamWithNoKey("{\"corpCode\":\"$corpCode\",\"loginName\":\"$loginName\"}")
                            .build()
                            .call()
                    intent2LoginAct()
                }
                modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_CHANGE.value -> {
                    // Change mode only closes this screen, returning to whatever screen opened it.
                    finish()
                }
                modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_FORGET.value -> {
                    intent2LoginAct()
                }
            }
        }
    }

    override fun onBackPressedSupport() {
        // In reset mode back shows the app exit dialog instead of popping this screen.
        if (modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_RESET.value) {
            DialogUtils.showAppExitDialog(mContext)
        } else {
            super.onBackPressedSupport()
        }
    }

    /**
     * Masks the field, limits its input and adds a watcher that recomputes the button from all
     * fields. It also adds a checkbox that toggles visibility. With filter set, text and focus
     * changes also drive the rule adapter.
     */
    private fun setEditAndSeePwdListener(et: EditText, cbx: CheckBox, filter: Boolean = false) {
        et.transformationMethod = PasswordTransformationMethod.getInstance()//一开始默认密文
        // Rejects input that contains no single-byte characters
        et.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
            val pattern = Pattern.compile("[\\x00-\\xff]")
            val mc = pattern.matcher(source)
            // One matching character is enough for find(), so an inserted chunk is kept whole if
            // any of its characters lies in the range.
            return@InputFilter (if (mc.find()) source else "").toString()
        })
        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (filter) {
                    ruleFilterAdapter.filterPasswordByPattern(p0.toString())
                }
                // All fields are read, not only the one that changed, so an edit to any field
                // recomputes the button from the full state.
                val textNew = etLoginModifyPwdNew.text.toString()
                val textRetype = etLoginModifyPwdRetype.text.toString()
                // For example, new "abc" with an empty retype field gives false whatever the rules
                // say.
                val pwdEf = textNew.isNotEmpty() && textRetype.isNotEmpty() && ruleFilterAdapter.allRulePass
                if (modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_CHANGE.value) {
                    val textOld = etLoginModifyPwdOld.text.toString()
                    btnLoginModifyPwdComplete.isEnabled = textOld.isNotEmpty() && pwdEf
                } else {
                    btnLoginModifyPwdComplete.isEnabled = pwdEf
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        cbx.setOnCheckedChangeListener { _, b ->
            val pos = et.selectionEnd//记录输入框原来的光标位置
            et.transformationMethod =
                if (b) HideReturnsTransformationMethod.getInstance()//密码可见
                else PasswordTransformationMethod.getInstance()//密码不可见
            et.setSelection(pos)//把原来的光标位置填上
        }
        if (filter) {
            // Passing hasFocus lets the adapter react when the new-password field gains or loses
            // focus, not only when its text changes.
            et.setOnFocusChangeListener { _, hasFocus ->
                ruleFilterAdapter.filterPasswordByPattern(et.text.toString(), hasFocus)
            }
        }
    }

    /**
     * Runs when the button is tapped. The button enables only when the fields are filled and all
     * rules pass, so the only check left here is that both new entries match.
     */
    private fun checkAndComplete() {
        val old = etLoginModifyPwdOld.text.toString()
        val new = etLoginModifyPwdNew.text.toString()
        val retype = etLoginModifyPwdRetype.text.toString()

        // A mismatch shows a message and stops before any request is sent.
        if (new != retype) {
            showToast(R.string.biz_login_modify_pwd_retype_error)
            return
        }

        when {
            modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_RESET.value -> {
                // The old field is hidden in this mode, so the bundle's stored password is sent in
                // its place.
                mPresenter.resetPasswordWhenFirstLoginAndAdminReset(
                        corpCode,
                        loginName,
                        TbcAESUtil.encode(oldPassword),
                        TbcAESUtil.encode(new))
            }
            modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_CHANGE.value -> {
                // The argument order puts the new password before the old one.
                mPresenter.modifyUserPassword(loginName, TbcAESUtil.encode(new), TbcAESUtil.encode(old))
            }
            modifyPwdType == LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_FORGET.value -> {
                // Both the new and retyped values are sent encrypted. By this point they are
                // equal, since the mismatch check above returns first.
                mPresenter.forgetPasswordAndReset(
                        corpCode,
                        loginName,
                        validateCode,
                        TbcAESUtil.encode(new),
                        TbcAESUtil.encode(retype)
                )
            }
        }
    }

    /**
     * Opens login through a component call with this screen as context. This method does not
     * finish the current activity.
     */
    private fun intent2LoginAct() {
        CC.obtainBuilder("child_provide")
                .setActionName("child_intent_login_provide")
                .setContext(mContext)
                .build()
                .call()
    }
}
