/*
 * Document service for the current room, built the same way as the other BasePresenter managers.
 * Each call turns vssToken, roomId and its arguments into a parameter map and sends it through the
 * API singleton. The result is unwrapped with ResponseTransformer, threads are moved with
 * SchedulerProvider, and the outcome goes to a CallBack. Delete and list send requests, while
 * upload only fills a parameter map.
 */
package pelvador.com.vss.module.doc;

import android.util.Log;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssDocumentManger extends BasePresenter {

    private volatile static VssDocumentManger instance = null;

    private static String TAG = VssDocumentManger.class.getSimpleName();

    public static VssDocumentManger getInstance() {
        // Null room data is only logged; the singleton is returned anyway.
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssDocumentManger.class) {
                if (instance == null) {
                    instance = new VssDocumentManger();
                }
            }
        }
        return instance;
    }


    /**
     * 上传文档（只组装参数，不发请求）
     *
     * @param file     文件
     * @param listener 接口回调
     */
    public void documentUpload(File file, final CallBack listener) {

        // getObjectDefaultParam is used here, unlike the other calls, because the value put is a
        // File rather than a String.
        getObjectDefaultParam(vssToken, roomId, 3).put("document", file);
    }


    /**
     * 文档删除
     *
     * @param paas_document_id 文档 ID
     * @param listener         接口回调
     */
    public void documentDelete(String paas_document_id, final CallBack listener) {

        HashMap<String, String> map = getDefaultParam(vssToken, roomId, 3);
        // The id is put even when null, since HashMap accepts null values and no check is made
        // before the request.
        map.put("paas_document_id", paas_document_id);

        addSubscribe(
                ApiFactory.getApiSingleton().documentDelete(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.<String>handleResult())
                        .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String data) throws Exception {
                                // The server's string result is discarded and success is signalled
                                // with null, so listeners get no data from a delete.
                                listener.onSuccess(null);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                VssDocumentManger.super.dealError(throwable, listener, TAG);
                            }
                        })
        );
    }


    /**
     * 获取文档列表
     *
     * @param document_id 文档id
     * @param file_name   文档名称
     * @param listener    接口回调
     */
    public void documentLists(String document_id, String file_name, final CallBack listener) {

        HashMap<String, String> map = getDefaultParam(vssToken, roomId, 4);
        // Both filters are always put, so null arguments end up as null map values rather than
        // being left out as in chatLists.
        map.put("document_id", document_id);
        map.put("file_name", file_name);

        addSubscribe(
                ApiFactory.getApiSingleton().documentLists(map)
                        .compose(ResponseTransformer.<String>handleResult())
                        .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String data) throws Exception {
                                // The list result is passed on to the listener.
                                listener.onSuccess(data);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                VssDocumentManger.super.dealError(throwable, listener, TAG);
                            }
                        })
        );
    }

}
