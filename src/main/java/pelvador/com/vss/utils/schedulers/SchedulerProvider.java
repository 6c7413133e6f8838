/*
 * Process-wide scheduler source built with double-checked locking. applySchedulers packages the
 * io-then-main-thread pairing so an Observable chain can apply it with compose.
 */
package pelvador.com.vss.utils.schedulers;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static volatile SchedulerProvider instance;

    /**
     * Private, so getInstance is the only way to obtain one.
     */
    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        if (instance == null) {
            synchronized (SchedulerProvider.class) {
                if (instance == null) {
                    instance = new SchedulerProvider();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @NonNull
    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // A new transformer is made on each call because it is generic in T; it keeps no state.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // subscribeOn moves the subscription, and with it the request, to io; observeOn
                // sends every later onNext, onError and onComplete to the main thread.
                return observable.subscribeOn(io()).observeOn(ui());
            }
        };
    }
}
