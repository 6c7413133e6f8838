package com.galmetra.android.defaults.app.business.base;

/**
 * 业务 Presenter 基类：自己持有 View 与 Model 的 Presenter 由此继承
 */
public abstract class BasePresenter<V> implements IBasePresenter<V> {
}
