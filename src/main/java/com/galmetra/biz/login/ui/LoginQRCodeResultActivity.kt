/*
 * Shows the outcome of a QR-code login scan and lets the user confirm or dismiss it. A missing
 * bundle extra switches the views to an expired state, where the main button opens the scanner
 * through a component call. Otherwise the button sends the QR key to the presenter, which replies
 * through successLoginQRcode.
 */
package com.galmetra.biz.login.ui

import android.os.Bundle
import android.view.View

import com.billy.cc.core.component.CC
import com.galmetra.biz.login.R
import com.galmetra.biz.login.mvp.contract.LoginQRCodeResultContract
import com.galmetra.biz.login.mvp.presenter.LoginQRCodeResultPresenter
import com.galmetra.lib.base.base.BaseMvpActivity
import kotlinx.android.synthetic.main.biz_login_pcqrcode_login_activity.*

/**
 * 二维码登录结果页面
 */
class LoginQRCodeResultActivity : BaseMvpActivity<LoginQRCodeResultPresenter>(), LoginQRCodeResultContract.View {

    private val dataBundle: Bundle? by lazy {
        intent.getBundleExtra("login_intent_pwd_data")
    }

    private val qrCode: String by lazy {
        // Falls back to an empty string when either the bundle or the key is missing, so qrCode is
        // never null.
        dataBundle?.getString("login_intent_qrcode_key", "") ?: ""
    }

    override fun createPresenter(): LoginQRCodeResultPresenter = LoginQRCodeResultPresenter()

    override fun layoutId(): Int = R.layout.biz_login_pcqrcode_login_activity

    override fun initView() {
        setLeftViewShowAndListener()
        setActTitle(getString(R.string.biz_login_scan))

        if (dataBundle == null) {
            ivLoginQRCode.setImageResource(R.drawable.biz_login_ic_qrcode_expired)
            tvLoginQRCodeTitle.setText(R.string.biz_login_scan_qrcode_expired)
            tvLoginQRCodeSmallTitle.setText(R.string.biz_login_scan_expired_tips)
            btnLoginQrcodeResult.setText(R.string.biz_login_scan_retry)
            btnLoginQrcodeCancel.visibility = View.GONE
        }

        btnLoginQrcodeResult.setOnClickListener {
            // Only the bundle is checked, so a bundle without the key still confirms with an empty
            // code.
            if (dataBundle == null) {
                //扫一扫
                CC.obtainBuilder("biz_task_provide")
                    .setActionName("task_click_scan_provide")
                    .setContext(mContext)
                    .build()
                    .call()
                // Closes this expired page once the scanner has been started.
                finish()
            } else {
                //提交确定登录
                mPresenter.getQRCodeConfirmLogin(qrCode)
            }
        }
        btnLoginQrcodeCancel.setOnClickListener {
            finish()
        }
    }

    // The flag is ignored; every callback shows the success toast and closes the page.
    override fun successLoginQRcode(success: Boolean) {
        showToast(R.string.biz_login_scan_login_success)
        finish()
    }

}
