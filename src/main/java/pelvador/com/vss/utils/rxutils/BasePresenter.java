/*
 * Base for presenters that keeps the token, room id and room info in static fields shared by every
 * subclass, and collects Rx subscriptions into one shared CompositeDisposable. Because these
 * fields are static, a value set through one presenter is seen by all of them, and unSubscribe on
 * any presenter disposes every subscription added through addSubscribe. The helpers build request
 * parameter maps and send errors to a CallBack with a code and message.
 */
package pelvador.com.vss.utils.rxutils;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.utils.exception.ApiException;
import pelvador.com.vss.utils.exception.CustomException;

public class BasePresenter implements IPresenter {
    /**
     * Static, so one token is shared by all presenter instances and read through the static getter
     * below.
     */
    protected static String vssToken;
    protected static String roomId;
    protected static ResponseRoomInfo roomInfo = new ResponseRoomInfo();
    /**
     * Created lazily by addSubscribe and set back to null by unSubscribe; one container serves all
     * presenters.
     */
    protected static CompositeDisposable mCompositeSubscription;

    public static String getVssToken() {
        return vssToken;
    }

    public static String getRoomId() {
        return roomId;
    }

    /**
     * Subscriptions added after an unSubscribe go into a fresh container, because adding to a
     * disposed CompositeDisposable would dispose them at once.
     */
    protected void addSubscribe(Disposable subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Once disposed, the shared reference is cleared, so a later add() creates a new container.
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
        mCompositeSubscription = null;
    }

    /**
     * 生成默认请求参数，并附带 app_id、from、signed_at。
     *
     * @param vss_token
     * @param room_id
     * @param size
     * @return
     */
    public HashMap<String, String> getDefaultParam(String vss_token, String room_id, int size) {
        // Capacity covers the caller's extra entries plus the three fixed keys. A null or empty
        // token or room id is left out rather than stored.
        HashMap<String, String> params = new HashMap<>(size + 3);

        if (!TextUtils.isEmpty(vss_token)) {
            params.put("vss_token", vss_token);
        }
        if (!TextUtils.isEmpty(room_id)) {
            params.put("room_id", room_id);

        }

        // These three entries are added on every call and overwrite any entry with the same key.
        params.put("app_id", "YOUR_APP_ID");
        params.put("from", "android_app");
        params.put("signed_at", "1561688149");
        return params;
    }

    /**
     * 生成只包含 vss_token 和 room_id 的请求参数
     * @param vss_token
     * @param room_id
     * @param size
     * @return
     */
    public HashMap<String, Object> getObjectDefaultParam(String vss_token, String room_id, int size) {
        // Unlike getDefaultParam, no fixed keys are added, so the map is empty when both arguments
        // are empty.
        HashMap<String, Object> params = new HashMap<>(size);

        if (!TextUtils.isEmpty(vss_token)) {
            params.put("vss_token", vss_token);
        }
        if (!TextUtils.isEmpty(room_id)) {
            params.put("room_id", room_id);
        }
        return params;
    }


    /**
     *
     * @param throwable
     * @param mView 这里需要指定CallBack
     * @param tag 输出日志标记
     */
    public void dealError(Throwable throwable, CallBack mView, String tag) {
        String logMessage;
        // An ApiException goes through CustomException.handleException, and its display message is
        // preferred, with the raw message as fallback when the display message is empty. Any other
        // throwable reports code -1, for example an IOException with message "timeout" gives
        // onError(-1, "timeout").
        if (throwable instanceof ApiException) {
            ApiException mApiException = CustomException.handleException(throwable);
            if (TextUtils.isEmpty(mApiException.getDisplayMessage())){
                mView.onError(mApiException.getCode(), mApiException.getMessage());
                logMessage = mApiException.getMessage();
            }else {
                mView.onError(mApiException.getCode(), mApiException.getDisplayMessage());
                logMessage = mApiException.getDisplayMessage();
            }

        } else {
            mView.onError(-1, throwable.getMessage());
            logMessage = throwable.getMessage();
        }
        // Log.e is given the same text that was passed to the callback, or "null" when there is none.
        Log.e(tag, String.valueOf(logMessage));
    }


}
