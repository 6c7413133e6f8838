package com.galmetra.lib.base.base

/**
 * MVP：Presenter层接口
 */
interface IPresenter<in V : IBaseView> {

    /**
     * 绑定 View
     */
    fun attachView(mRootView: V)

    /**
     * 解绑
     */
    fun detachView()
}
