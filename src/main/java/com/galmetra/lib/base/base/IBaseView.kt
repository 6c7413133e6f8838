/*
 * Declares the loading, toast and message calls an MVP view implements.
 */
package com.galmetra.lib.base.base

/**
 * MVP：View层基类
 */
interface IBaseView {

    fun showLoading()

    fun dismissLoading()

    fun showToast(msg: String)

    fun showMessage(msg: String)
}
