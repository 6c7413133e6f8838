/*
 * Keeps the attached view for a presenter and collects its Rx subscriptions, so detaching drops
 * the view reference and disposes every subscription still running. Subclasses call
 * checkViewAttached before touching mRootView and register each subscription through
 * addSubscription.
 */
package com.galmetra.lib.base.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP：Presenter基类，解绑时取消所有未完成的订阅
 */
public class BasePresenter<V extends IBaseView> implements IPresenter<V> {

    protected V mRootView;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V mRootView) {
        this.mRootView = mRootView;
    }

    @Override
    public void detachView() {
        mRootView = null;
        // clear, unlike dispose, leaves the container usable, so the same presenter can attach
        // again and keep adding subscriptions.
        compositeDisposable.clear();
    }

    public V getMRootView() {
        return mRootView;
    }

    public boolean isViewAttached() {
        return mRootView != null;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    public void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        MvpViewNotAttachedException() {
            super("Please call IPresenter.attachView(IBaseView) before requesting data to the IPresenter");
        }
    }
}
