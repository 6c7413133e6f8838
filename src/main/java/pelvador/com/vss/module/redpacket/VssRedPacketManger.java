/*
 * Sends red-packet and document requests to the server and reports the outcome through a CallBack.
 * Each method adds its arguments to the default parameters built from the inherited vssToken and
 * roomId. It then runs the API observable through ResponseTransformer.handleResult and the
 * SchedulerProvider schedulers, and registers the subscription with addSubscribe. Create and
 * delete send the map as a request body and report success with null. The list query passes the
 * raw map and hands the response string to the callback. Failures from any method become an
 * ApiException whose code and message go to onError.
 */
package pelvador.com.vss.module.redpacket;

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

public class VssRedPacketManger extends BasePresenter {

    /**
     * Volatile pairs with the double-checked locking in getInstance, so other threads never see a
     * partly constructed instance.
     */
    private static volatile VssRedPacketManger instance;

    public VssRedPacketManger() {
    }

    public static VssRedPacketManger getInstance() {
        if (instance == null) {
            // Locks on this class; the second null check inside the lock stops two threads that
            // both saw null from creating two instances.
            synchronized (VssRedPacketManger.class) {
                if (instance == null) {
                    instance = new VssRedPacketManger();
                }
            }
        }
        return instance;
    }


    public void redpacketCreate(String document, final CallBack callBack) {
        // The document string is sent under the key document with no check here on its content.
        HashMap<String, String> generalParam = getDefaultParam(vssToken, roomId, 3);
        generalParam.put("document", document);

        addSubscribe(ApiFactory.getApiSingleton().redpacketCreate(HttpManager.getRequestBody(generalParam))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String object) throws Exception {
                                   // Only success is reported; the response string is dropped.
                                   callBack.onSuccess(null);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ApiException apiException = CustomException.handleException(throwable);
                                   callBack.onError(apiException.getCode(), apiException.getMessage());
                               }
                           }
                ));

    }


    public void documentDelete(String paas_document_id, final CallBack callback) {

        // Deletion is keyed by paas_document_id, a different key from the document_id used by
        // documentLists.
        HashMap<String, String> generalParam = getDefaultParam(vssToken, roomId, 3);
        generalParam.put("paas_document_id", paas_document_id);
        addSubscribe(ApiFactory.getApiSingleton().documentDelete(HttpManager.getRequestBody(generalParam))
                .compose(ResponseTransformer.handleResult())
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

    public void documentLists(String document_id, String file_name, final CallBack callback) {

        // The third argument is 4 here, unlike the 3 used by create and delete; document_id and
        // file_name are then added as extra request values.
        HashMap<String, String> generalParam = getDefaultParam(vssToken, roomId, 4);
        generalParam.put("document_id", document_id);
        generalParam.put("file_name", file_name);
        // Unlike create and delete, the map is passed to documentLists directly rather than
        // wrapped by HttpManager.getRequestBody.
        addSubscribe(ApiFactory.getApiSingleton().documentLists(generalParam)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String object) throws Exception {
                                   // The fetched list is passed on to the callback.
                                   callback.onSuccess(object);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Errors are mapped the same way as in the other calls, so
                                   // callers see one code-and-message shape.
                                   ApiException apiException = CustomException.handleException(throwable);
                                   callback.onError(apiException.getCode(), apiException.getMessage());
                               }
                           }
                ));

    }

}
