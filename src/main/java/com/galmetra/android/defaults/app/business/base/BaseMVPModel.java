/*
 * Base model that holds one Rx subscription for its data request and cancels it when detachModel
 * is called.
 */
package com.galmetra.android.defaults.app.business.base;

import rx.Subscription;

/**
 * 数据Model基类 （MVP模式）
 */

public abstract class BaseMVPModel {

    /**
     * Rx 订阅关系
     */
    protected Subscription mSubscription;

    /**
     * Model 解订阅关系
     */
    protected void detachModel(){
        // Null or already-cancelled subscriptions are skipped.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
