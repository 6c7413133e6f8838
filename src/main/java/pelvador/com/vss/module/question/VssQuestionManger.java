/*
 * Sends a room's questionnaire requests through one lazily created shared instance. Each method
 * starts from getDefaultParam, adds its own keys, builds the request body with HttpManager and
 * calls the API singleton, then applies handleResult and the scheduler transformer before
 * subscribing. Create, answer, publish, cancel publish and update report success with
 * onSuccess(null). Statistics, questionList and the watch list forward the response string. Every
 * error goes to dealError with TAG. Create, answer, statistics and questionList use the inherited
 * vssToken and roomId. Publish, cancel publish and the watch list take both values as arguments,
 * and update takes only the token.
 */
package pelvador.com.vss.module.question;

import android.text.TextUtils;

import com.pelvador.logmanager.L;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.CreateQuestionParam;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

/**
 * 问卷模块manager类
 */
public class VssQuestionManger extends BasePresenter {

    /**
     * Declared volatile so that the double-checked creation in getInstance makes a fully built
     * object visible to other threads.
     */
    private static volatile VssQuestionManger instance;
    private static String TAG = "VssQuestionManger";

    public static VssQuestionManger getInstance() {
        if (null == instance) {
            // The lock is taken on HttpManager.class rather than on this class, so creating this
            // instance shares a monitor with any other code that synchronizes on
            // HttpManager.class.
            synchronized (HttpManager.class) {
                if (null == instance) {
                    instance = new VssQuestionManger();
                }
            }
        }
        return instance;
    }

    /***
     * 创建问答
     */

    public void questionCreate(CreateQuestionParam createQuestionParam, final CallBack callBack) {
        // If createQuestionParam is null, no question keys are added and only the default
        // parameters are sent.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 10);
        if (null != createQuestionParam) {
            defaultParam.put("title", createQuestionParam.getTitle());
            // getDescription is sent under the key definition, the same mapping questionUpdate
            // uses.
            defaultParam.put("definition", createQuestionParam.getDescription());
            defaultParam.put("question_id", createQuestionParam.getQuestion_id());
            defaultParam.put("cover", createQuestionParam.getCover());
            defaultParam.put("extend", createQuestionParam.getExtend());
            // Getter results go in unchecked, so a null getter value becomes a null map entry
            // rather than a missing key.
            defaultParam.put("is_public", createQuestionParam.getIs_public());
            defaultParam.put("account_id", createQuestionParam.getAccount_id());
            defaultParam.put("app_id", createQuestionParam.getApp_id());
        }
        addSubscribe(ApiFactory.getApiSingleton().questionCreate(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The response to creation is dropped, and the caller gets null.
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));

    }


    /***
     * 提交回答
     */

    public void questionAnswer(String answer, String questionId, String extendInfo, final CallBack callBack) {
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 5);
        // The answer argument is sent under the key answer_id.
        defaultParam.put("answer_id", answer);
        defaultParam.put("question_id", questionId);
        // extend is left out when extendInfo is null or "", so this method never sends a blank
        // extend value.
        if (!TextUtils.isEmpty(extendInfo)) {
            defaultParam.put("extend", extendInfo);
        }
        addSubscribe(ApiFactory.getApiSingleton().questionAnswer(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    /***
     * 问卷统计
     */

    public void questionStatisticsList(String page, String pageSize, final CallBack callBack) {
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 4);
        // page and pageSize go under the keys page and pagesize, the same keys questionList and
        // questionWatchList use.
        defaultParam.put("page", page);
        defaultParam.put("pagesize", pageSize);
        addSubscribe(ApiFactory.getApiSingleton().questionStatisticsList(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Unlike create or answer, the statistics response string is forwarded.
                        callBack.onSuccess(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    /***
     * 问卷列表
     */

    public void questionList(String keyword, String accountId, String publish, String isPublic, String page, String pageSize, final CallBack callBack) {
        // If both the inherited roomId and accountId are empty, this only logs an error and still
        // sends the request.
        if (TextUtils.isEmpty(roomId) && TextUtils.isEmpty(accountId)) {
            L.e("questList ", "room_id,account_id二选一");
        }
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 7);
        defaultParam.put("page", page);
        defaultParam.put("pagesize", pageSize);
        defaultParam.put("keyword", keyword);
        // account_id is added only when non-empty, while keyword, is_public and publish are always
        // put, even when null.
        if (!TextUtils.isEmpty(accountId)) {
            defaultParam.put("account_id", accountId);
        }
        defaultParam.put("is_public", isPublic);
        defaultParam.put("publish", publish);
        addSubscribe(ApiFactory.getApiSingleton().questionList(HttpManager.getRequestBody(defaultParam))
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
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    /***
     * 取消关联
     */

    public void questionCancelPublish(String vssToken, String roomId, String questionId, final CallBack callBack) {
        // The vssToken and roomId parameters shadow the inherited fields, so this request uses the
        // caller's values and ignores the stored ones.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 3);
        defaultParam.put("question_id", questionId);
        addSubscribe(ApiFactory.getApiSingleton().questionCancelPublish(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    /***
     * 关联问卷到互动
     */

    public void questionPublish(String vssToken, String roomId, String questionId, final CallBack callBack) {
        // Builds the same parameters as questionCancelPublish; only the API method called differs.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 3);
        defaultParam.put("question_id", questionId);
        addSubscribe(ApiFactory.getApiSingleton().questionPublish(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    /***
     * 修改问卷
     */

    public void questionUpdate(String vssToken, CreateQuestionParam createQuestionParam, final CallBack callBack) {
        // null is passed in place of a room id, and the token comes from the argument rather than
        // the stored field.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, null, 7);
        // A null createQuestionParam throws NullPointerException here, before any request is made.
        defaultParam.put("question_id", createQuestionParam.getQuestion_id());
        defaultParam.put("definition", createQuestionParam.getDescription());
        defaultParam.put("title", createQuestionParam.getTitle());
        defaultParam.put("extend", createQuestionParam.getExtend());
        defaultParam.put("cover", createQuestionParam.getCover());
        // Unlike questionCreate, this does not send is_public or app_id.
        defaultParam.put("account_id", createQuestionParam.getAccount_id());
        addSubscribe(ApiFactory.getApiSingleton().questionUpdate(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }


    /***
     * 查看问卷
     */

    public void questionWatchList(String vssToken, String roomId, String keyword, String page, String pagesize,final CallBack callBack) {
        // Uses the token and room passed in rather than the stored fields. The watch list is
        // passed on to the callback.
        HashMap<String, String> defaultParam = getDefaultParam(vssToken, roomId, 5);
        // keyword, page and pagesize are put as given, even when null or empty.
        defaultParam.put("keyword", keyword);
        defaultParam.put("page",page);
        defaultParam.put("pagesize",pagesize);
        addSubscribe(ApiFactory.getApiSingleton().questionWatchList(HttpManager.getRequestBody(defaultParam))
                .compose(ResponseTransformer.<String>handleResult())
                .compose(SchedulerProvider.getInstance().<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The watch list response string is forwarded unchanged.
                        callBack.onSuccess(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As everywhere in this class, failures reach the caller only through
                        // dealError.
                        dealError(throwable, callBack, TAG);
                    }
                }));
    }



}
