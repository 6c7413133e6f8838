/*
 * Result callback with one path for data and another for a numeric code plus message.
 */
package pelvador.com.vss;

/**
 * 接口回调：成功时给出数据，失败时给出错误码与信息
 */
public interface CallBack<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
