/*
 * Base presenter that links a view to a model. attachView stores the view and builds the model
 * through initModel. detachView clears the view, cancels the model's subscription, then cancels
 * each live entry in mSubscription.
 */
package com.galmetra.android.defaults.app.business.base;

import rx.Subscription;

/**
 * 业务Presenter基类 （MVP模式）
 */

public abstract class BaseMVPPresenter<V, M extends BaseMVPModel> implements IBasePresenter<V> {

    /**
     * View
     */
    protected V mView;

    /**
     * Model
     */
    protected M mModel;

    /**
     * Rx 订阅关系 （Presenter 和 View）
     */
    protected Subscription[] mSubscription = new Subscription[10];



    @Override
    public void attachView(V pView) {
        mView = pView;
        // A new model is built on every attach.
        mModel = initModel();
    }

    @Override
    public void detachView() {
        mView = null;
        if(mModel != null) {
            mModel.detachModel();
        }
        if(mSubscription != null) {
            // Every slot is scanned, and empty or already-cancelled slots are skipped.
            for (int i = 0; i < mSubscription.length; i++) {
                Subscription subscription = mSubscription[i];
                if(subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    /**
     * Model 初始化
     * @return 具体的Model
     */
    protected abstract M initModel();

}
