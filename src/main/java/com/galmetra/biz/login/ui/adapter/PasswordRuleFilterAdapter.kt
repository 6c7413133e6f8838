/*
 * Shows a checklist of password rules, each row a TextView whose left icon marks pass, fail or
 * neutral. updatePasswordRuleFilterList builds the rows from the server's rule string: one regex
 * row for each known token, then a length row. filterPasswordByPattern tests the typed password
 * against every row, sets each row's flag and allRulePass, and redraws the list.
 */
package com.galmetra.biz.login.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.login.R
import com.galmetra.biz.login.mvp.model.bean.PasswordRuleBean
import com.galmetra.lib.base.setCompoundDrawableLeft
import com.galmetra.lib.base.utils.ResUtils
import java.util.regex.Pattern

/**
 * Description: 密码规则过滤
 */
class PasswordRuleFilterAdapter : BaseQuickAdapter<PasswordRuleFilterAdapter.PasswordRuleFilterBean,BaseViewHolder>(R.layout.biz_login_modify_pwd_filter_item_layout, mutableListOf()){

    /**
     * True only after the last filterPasswordByPattern call matched every row. With no rows it
     * stays true.
     */
    var allRulePass:Boolean = false

    /**
     * 返回密码规则列表展示使用的实体类
     */
    data class PasswordRuleFilterBean(
            val text: String,
            val pattern: Pattern,
            var filter:Boolean?=null
    )

    override fun convert(helper: BaseViewHolder, item: PasswordRuleFilterBean) {

        val view = helper.itemView as TextView
        view.text = item.text
        when (item.filter) {
            true -> {
                view.setCompoundDrawableLeft(ResUtils.getDrawable(R.mipmap.biz_login_ic_pwd_filter_pass))
            }
            false -> {
                view.setCompoundDrawableLeft(ResUtils.getDrawable(R.mipmap.biz_login_ic_pwd_filter_no_pass))
            }
            else -> {
                view.setCompoundDrawableLeft(ResUtils.getDrawable(R.mipmap.biz_login_ic_pwd_filter_normal))
            }
        }

    }

    /**
     * 更新用户输入得密码
     */
    fun filterPasswordByPattern(pwd:String, focus:Boolean = true){

        allRulePass = true

        data.forEach {

            // find() searches anywhere in the string, so one matching character meets a
            // character-class rule. The length row is anchored, so it checks the whole string.
            val isPass = it.pattern.matcher(pwd).find()

            when(focus){
                true ->{
                    // While the field has focus, failures are not shown as errors. An unmet rule
                    // goes back to null (the neutral icon), and only met rules get the pass icon.
                    it.filter = if (isPass)true else null
                }
                false ->{
                    it.filter = isPass
                }
            }

            if (!isPass) allRulePass = false

        }

        notifyDataSetChanged()

    }

    /**
     * 收到后台返回得密码规则，转换成内部展示使用得Bean
     */
    fun updatePasswordRuleFilterList(bean: PasswordRuleBean){

        // Spaces are removed before splitting, so "LOWERCASE, NUMERIC" gives two tokens. Unknown
        // tokens add no row, and new rows are appended without clearing earlier ones.
        val splitPwdRule = bean.pwdContainContent.replace(" ", "").split(",")

        splitPwdRule.forEach {
            when(it){
                "LOWERCASE" -> data.add(PasswordRuleFilterBean(ResUtils.getString(R.string.biz_login_pwd_rule_lowercase), Pattern.compile("[a-z]")))
                "UPPERCASE" -> data.add(PasswordRuleFilterBean(ResUtils.getString(R.string.biz_login_pwd_rule_uppercase), Pattern.compile("[A-Z]")))
                "NUMERIC" -> data.add(PasswordRuleFilterBean(ResUtils.getString(R.string.biz_login_pwd_rule_numeric), Pattern.compile("[0-9]")))
                "CHARACTER" -> data.add(PasswordRuleFilterBean(ResUtils.getString(R.string.biz_login_pwd_rule_character), Pattern.compile("((?=[\\x21-\\x7e]+)[^A-Za-z0-9])")))
            }
        }

        // This row is always added last. For example, pwdMinLength 8 gives ^.{8,20}$, so 8 to 20
        // characters pass and 7 or 21 fail.
        data.add(PasswordRuleFilterBean(ResUtils.getString(R.string.biz_login_pwd_rule_length, bean.pwdMinLength), Pattern.compile("^.{${bean.pwdMinLength},20}$")))

        notifyDataSetChanged()

    }

}
