/*
 * Supplies a transformer, applied with compose, that subscribes upstream on the io pool and
 * delivers results on the main thread.
 */
package com.galmetra.lib.base.rx.scheduler

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerUtils {

    /**
     * 在 io 线程订阅，在主线程接收结果
     */
    fun <T> ioToMain(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
