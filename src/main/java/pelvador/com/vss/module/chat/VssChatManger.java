/*
 * Chat service for the current room that fetches paged chat history and sends custom chat
 * messages. Both methods build a parameter map from the vssToken, roomId and roomInfo inherited
 * from BasePresenter and send it through the shared API singleton. The result is unwrapped with
 * ResponseTransformer, threads are switched with SchedulerProvider, and the outcome goes to a
 * CallBack, with failures handed to the base class's dealError. Each subscription is registered
 * through addSubscribe.
 */
package pelvador.com.vss.module.chat;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.ResponseChatInfo;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssChatManger extends BasePresenter {

    private static String TAG = VssChatManger.class.getSimpleName();

    private volatile static VssChatManger instance = null;



    /**
     * Missing room data is only logged; the instance is still created and returned, so calls that
     * read roomInfo can fail later.
     */
    public static VssChatManger getInstance() {
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        if (instance == null) {
            // The lock is HttpManager.class rather than this class, so creation here contends with
            // any other code locking on HttpManager.
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new VssChatManger();
                }
            }
        }
        return instance;
    }


    /**
     * 获取历史聊天记录
     *
     * @param cur_page    当前页
     * @param page_size   每页条数
     * @param start_time  起始时间
     * @param listener    接口回调
     */
    public void chatLists(String cur_page, String page_size, String start_time, final CallBack<List<ResponseChatInfo>> listener) {

        // The optional paging and time filters are added only when non-empty, so null or an empty
        // string leaves the key out of the request; the page key sent is curr_page, not cur_page.
        HashMap<String, String> map = getDefaultParam(vssToken, roomId, 5);
        if (!TextUtils.isEmpty(cur_page)) {
            map.put("curr_page", cur_page);
        }
        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }

        if (!TextUtils.isEmpty(page_size    )) {
            map.put("page_size", page_size);
        }

        // On success the list unwrapped by handleResult goes to listener.onSuccess; any error in
        // the chain goes to dealError with this class's tag.
        addSubscribe(
                ApiFactory.getApiSingleton().chatLists(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.<List<ResponseChatInfo>>handleResult())
                        .compose(SchedulerProvider.getInstance().<List<ResponseChatInfo>>applySchedulers())
                        .subscribe(new Consumer<List<ResponseChatInfo>>() {
                            @Override
                            public void accept(List<ResponseChatInfo> data) throws Exception {
                                listener.onSuccess(data);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                VssChatManger.super.dealError(throwable, listener, TAG);
                            }
                        })
        );
    }


    /**
     * 发送聊天消息
     *
     * @param body     聊天内容
     * @param listener 接口回调
     */
    public void chatCustomSend(String body, final CallBack<String> listener) {
        HashMap<String, String> map = getDefaultParam(vssToken, roomId, 4);
        // client and body are always sent, even when body is null or empty; no check is made here.
        map.put("client", "android");
        map.put("body", body);
        // roomInfo must be set before this call, because this line dereferences it directly,
        // unlike chatLists.
        map.put("channel_id", roomInfo.getChannel_id());

        addSubscribe(
                ApiFactory.getApiSingleton().chatCustomSend(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.<String>handleResult())
                        .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String data) throws Exception {
                                listener.onSuccess(data);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                VssChatManger.super.dealError(throwable, listener, TAG);
                            }
                        })
        );
    }

}
