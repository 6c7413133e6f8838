/*
 * Base RxJava Observer that must be built with an MVP view, kept for subclasses; onProgress is an
 * empty hook they may override.
 */
package com.galmetra.android.defaults.app.core.net.observer;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

import rx.Observer;

/**
 * 回调onProgress() 表示数据请求正在交互中
 */
public abstract class ProgressObserver<T> implements Observer<T> {

    protected BaseMVPView mBaseMVPView;

    private ProgressObserver() {
    }

    public ProgressObserver(BaseMVPView baseMVPView) {
        this.mBaseMVPView = baseMVPView;
    }

    public void onProgress() {

    }

}
