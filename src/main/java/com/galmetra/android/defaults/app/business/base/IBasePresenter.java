package com.galmetra.android.defaults.app.business.base;

/**
 * Presenter 与 View 的绑定关系（MVP模式）
 */
public interface IBasePresenter<V> {

    /**
     * 绑定 View
     */
    void attachView(V view);

    /**
     * 解除 View
     */
    void detachView();
}
