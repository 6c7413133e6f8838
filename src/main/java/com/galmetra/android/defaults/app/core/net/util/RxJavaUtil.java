/*
 * RxJava 1 transformers for network calls. Both subscribe on the io scheduler and deliver on the
 * Android main thread. The second also unwraps ResponseModel, turning a non-success code into an
 * error so onNext only ever sees payloads.
 */
package com.galmetra.android.defaults.app.core.net.util;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.AppOpenException;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求的线程切换与结果处理
 */
public class RxJavaUtil {

    /**
     * 在 io 线程订阅，在主线程回调
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // A new Transformer is built per call; apply it with
        // compose(RxJavaUtil.<T>applySchedulers()).
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn decides where the upstream request runs, and observeOn decides where
                // onNext, onError and onCompleted run.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同 applySchedulers，并取出 ResponseModel 的数据：code 为 SUCCESS 时发出 result，
     * 否则以 AppOpenException（错误码为 code，原因为 msg）结束
     */
    public static <T> Observable.Transformer<ResponseModel<T>, T> applySchedulersAndHandleError() {
        return new Observable.Transformer<ResponseModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<ResponseModel<T>> observable) {
                // flatMap sits before observeOn, so unwrapping runs on the io thread rather than
                // the UI thread.
                return observable.subscribeOn(Schedulers.io())
                        .flatMap(new Func1<ResponseModel<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(ResponseModel<T> responseModel) {
                                // For example, code 1001 emits result, even when result is null,
                                // which RxJava 1 allows. Code 500 with msg "x" ends the stream
                                // with AppOpenException("500", "x").
                                if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                                    return Observable.just(responseModel.getResult());
                                }
                                // The int code is converted to a String because the exception
                                // takes string codes.
                                return Observable.error(new AppOpenException(
                                        String.valueOf(responseModel.getCode()), responseModel.getMsg()));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
