/*
 * Wraps three rebroadcast server calls (start, preview and stop) and reports each result through a
 * CallBack. Each call builds a parameter map from the inherited vssToken and roomId plus the given
 * source_room_id, then sends it as a request body through the shared API singleton. Every request
 * passes through ResponseTransformer.handleResult and then the SchedulerProvider schedulers, and
 * its subscription is handed to addSubscribe from BasePresenter. Success never carries data, since
 * onSuccess always gets null. Any failure becomes an ApiException whose code and message go to
 * onError.
 */
package pelvador.com.vss.module.rebroadcast;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.utils.exception.ApiException;
import pelvador.com.vss.utils.exception.CustomException;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssRebroadcastManger extends BasePresenter {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance, not a partly published one.
     */
    private static volatile VssRebroadcastManger instance;

    public VssRebroadcastManger() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the lock stops two threads that both saw null from each creating one. The
     * lock taken is HttpManager.class, so creation is serialized with any other code locking that
     * class.
     */
    public static VssRebroadcastManger getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new VssRebroadcastManger();
                }
            }
        }
        return instance;
    }


    /**
     * 开始转播
     *
     * @param source_room_id
     * @param callback
     */
    public void rebroadcastStart(String source_room_id, final CallBack callback) {
        // source_room_id is put after getDefaultParam returns, so it overwrites any entry of the
        // same key already in the map. The third argument is passed to getDefaultParam as is and
        // differs between calls (3 here, 2 for preview).
        HashMap<String, String> generalParam = getDefaultParam(vssToken, roomId, 3);
        generalParam.put("source_room_id", source_room_id);

        // handleResult is composed before applySchedulers, so response checking is part of the
        // chain whose threads the provider sets; addSubscribe receives the Disposable returned by
        // subscribe.
        addSubscribe(ApiFactory.getApiSingleton().rebroadcastStart(HttpManager.getRequestBody(generalParam)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String object) throws Exception {
                                   // The response string is dropped; callers learn only that the
                                   // request succeeded.
                                   callback.onSuccess(null);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Any Throwable, including network or parsing errors, is mapped
                                   // by CustomException to one code-and-message shape for the
                                   // callback.
                                   ApiException apiException = CustomException.handleException(throwable);
                                   callback.onError(apiException.getCode(), apiException.getMessage());
                               }
                           }
                ));

    }


    /**
     * 转播预览
     *
     * @param source_room_id
     * @param callback
     */
    public void rebroadcastPreview(String source_room_id, final CallBack callback) {
        // Unlike start and stop, preview passes null instead of roomId, so it does not use the
        // current room value; the third argument is 2 here.
        HashMap<String, String> generalParam = getDefaultParam(vssToken, null, 2);
        generalParam.put("source_room_id", source_room_id);
        addSubscribe(ApiFactory.getApiSingleton().rebroadcastPreview(HttpManager.getRequestBody(generalParam)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String object) throws Exception {
                                   callback.onSuccess(null);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ApiException apiException = CustomException.handleException(throwable);
                                   callback.onError(apiException.getCode(), apiException.getMessage());
                               }
                           }
                ));

    }

    /**
     * 结束转播
     *
     * @param source_room_id
     * @param callback
     */

    public void rebroadcastStop(String source_room_id, final CallBack callback) {
        // Builds exactly the same parameters as rebroadcastStart; only the API endpoint differs.
        HashMap<String, String> generalParam = getDefaultParam(vssToken, roomId, 3);
        generalParam.put("source_room_id", source_room_id);
        addSubscribe(ApiFactory.getApiSingleton().rebroadcastStop(HttpManager.getRequestBody(generalParam)).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String object) throws Exception {
                                   callback.onSuccess(null);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ApiException apiException = CustomException.handleException(throwable);
                                   callback.onError(apiException.getCode(), apiException.getMessage());
                               }
                           }
                ));

    }
}
