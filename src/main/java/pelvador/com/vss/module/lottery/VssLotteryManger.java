/*
 * Wraps the lottery HTTP calls of a live room in one shared presenter instance. Each public method
 * builds a parameter map from getDefaultParam using the inherited vssToken and roomId, adds its
 * own keys, and turns the map into a request body with HttpManager. It then calls the API
 * singleton and passes the stream through ResponseTransformer.handleResult and the scheduler
 * transformer before subscribing. Success reaches callBack.onSuccess, with either the response
 * string or null, and every error goes to dealError tagged with TAG. Each subscription is handed
 * to addSubscribe, and the methods return before the callback fires.
 */
package pelvador.com.vss.module.lottery;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssLotteryManger extends BasePresenter {
    /**
     * Declared volatile so that the double-checked creation in getInstance makes a fully built
     * object visible to other threads.
     */
    private static volatile VssLotteryManger instance;
    private static String TAG ="VssLotteryManger";
    public static VssLotteryManger getInstance() {
        // roomInfo is inherited, and a null value is only logged: the instance is still created
        // and returned. The stored vssToken and roomId are read by each request method when it
        // runs, not here.
        if (roomInfo == null) {
            Log.e(TAG, "room data error");
        }
        // Double-checked creation: the test outside the lock skips locking once the instance
        // exists, and the test inside stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (VssLotteryManger.class) {
                if (instance == null) {
                    instance = new VssLotteryManger();
                }
            }
        }
        return instance;
    }

    /**
     * 创建抽奖
     */
    public void lotteryAdd(String lotteryType,String lotteryNumber,String lotteryUserIds,final CallBack callBack){
        // The three lottery values are put exactly as given, with no empty check. HashMap accepts
        // null values, so a null argument becomes a null entry rather than a missing key.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 5);
        defaultParam.put("lottery_type",lotteryType);
        defaultParam.put("lottery_number",lotteryNumber);
        defaultParam.put("lottery_user_ids",lotteryUserIds);
        addSubscribe(ApiFactory.getApiSingleton().lotteryAdd(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Only completion is reported: the response string s is dropped and
                        // onSuccess receives null.
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors raised by the network call or emitted by handleResult both end
                        // here, because any error in the chain goes to this consumer.
                        dealError(throwable, callBack,TAG);
                    }
                }));
    }


    /**
     * 结束抽奖
     */
    public  void lotteryEnd(String lotteryId,final CallBack callBack){
        // The lottery to end is named only by lottery_id, and the room comes from the inherited
        // roomId.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 3);
        defaultParam.put("lottery_id",lotteryId);
        addSubscribe(ApiFactory.getApiSingleton().lotteryEnd(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // As in lotteryAdd, the response body is ignored and null is reported.
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack,TAG);
                    }
                }));

    }


    /**
     * 获取某个抽奖中奖用户
     */

    public void lotteryUsersGet(String lotteryId,String offset,String limit,String sortType,final CallBack callBack){
        // offset, limit and sortType are forwarded as strings without any arithmetic. For example,
        // the third page of ten rows needs the caller to pass offset "20" and limit "10".
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 6);
        defaultParam.put("lottery_id",lotteryId);
        defaultParam.put("offset",offset);
        defaultParam.put("limit",limit);
        defaultParam.put("sort_type",sortType);
        addSubscribe(ApiFactory.getApiSingleton().lotteryUsersGet(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The winner list that comes back is passed on to the callback.
                        callBack.onSuccess(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack,TAG);
                    }
                }));
    }


    /**
     * 获取某个项目下全部抽奖列表
     */
    public void lotteryGets(String lotteryType,String offset,String limit,String sortType,final CallBack callBack){
        // Uses the same paging keys as lotteryUsersGet, but filters by lottery_type instead of one
        // lottery_id, so the list is not limited to a single lottery.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 6);
        defaultParam.put("lottery_type",lotteryType);
        defaultParam.put("offset",offset);
        defaultParam.put("limit",limit);
        defaultParam.put("sort_type",sortType);
        addSubscribe(ApiFactory.getApiSingleton().lotteryGets(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The list in the response is passed on to the callback.
                        callBack.onSuccess(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack,TAG);
                    }
                }));
    }


    /**
     * 更新抽奖领取状态
     */
    public void lotteryAward( String lotteryId,String userName,String userPhone,String remark,final CallBack callBack){
        // Name and phone are always put, even when null or empty. Only the remark is optional.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 6);
        defaultParam.put("lottery_id",lotteryId);
        defaultParam.put("lottery_user_name",userName);
        defaultParam.put("lottery_user_phone",userPhone);
        // TextUtils.isEmpty is true for both null and "", so in either case the
        // lottery_user_remark key is left out instead of being sent blank.
        if(!TextUtils.isEmpty(remark)){
            defaultParam.put("lottery_user_remark",remark);
        }
        addSubscribe(ApiFactory.getApiSingleton().lotteryAward(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Only completion is reported, through onSuccess(null).
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack,TAG);
                    }
                }));

    }


    /**
     * 获取抽奖用户总数
     */
    public void lotteryCount(String lotteryType,final CallBack callBack){
        // The count is requested per lottery_type. The number itself is returned through
        // onSuccess.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 3);
        defaultParam.put("lottery_type",lotteryType);
        addSubscribe(ApiFactory.getApiSingleton().lotteryCount(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack,TAG);
                    }
                }));

    }

    /**
     * 搜索抽奖
     */
    public void lotterySearch(String lotteryType,String keyword,final CallBack callBack){
        // keyword is sent as given, with no empty check, unlike the optional remark in
        // lotteryAward.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 4);
        defaultParam.put("keyword",keyword);
        defaultParam.put("lottery_type",lotteryType);
        addSubscribe(ApiFactory.getApiSingleton().lotterySearch(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Search results are passed on to the callback.
                        callBack.onSuccess(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As in every method here, failures reach the caller only through
                        // dealError, never through onSuccess.
                        dealError(throwable, callBack,TAG);
                    }
                }));

    }

}
