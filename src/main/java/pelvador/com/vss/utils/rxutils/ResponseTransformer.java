/*
 * Unwraps ResponseJe envelopes in an Observable stream. Code 200 emits the wrapped data, and any
 * other code becomes an ApiException error that carries the server message as both its message and
 * its display message, which BasePresenter.dealError then reports.
 */
package pelvador.com.vss.utils.rxutils;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import pelvador.com.vss.data.ResponseJe;
import pelvador.com.vss.utils.exception.ApiException;

public class ResponseTransformer {
    public static <T> ObservableTransformer<ResponseJe<T>, T> handleResult() {
        return new ObservableTransformer<ResponseJe<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResponseJe<T>> httpResponseObservable) {
                // flatMap lets each envelope turn into either one value or an error signal.
                return httpResponseObservable.flatMap(new ResponseFunction<T>());
            }
        };
    }

    private static class ResponseFunction<T> implements Function<ResponseJe<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(ResponseJe<T> httpResponse) throws Exception {
            int code = httpResponse.getCode();
            String msg = httpResponse.getMsg();

            if (code == 200) {
                // getData() is dereferenced for the log, so a 200 envelope with null data throws
                // here and the stream ends in an error.
                Log.i("tResponseData",httpResponse.getData().toString());
                return Observable.just(httpResponse.getData());
            } else {
                return Observable.error(new ApiException(code, msg,msg));
            }
        }
    }


}
