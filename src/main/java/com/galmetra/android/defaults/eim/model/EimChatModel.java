/*
 * Chat-screen model that does its work on background threads, through Rx or through RongIM
 * callbacks, and reports each outcome to the EimChatPresenter passed in at construction. It posts
 * the on-wall request and loads published activities and a group's activity info. It also fills
 * the RyUtil user and group info providers from the RyUtil cache, a local contacts store, the
 * server or a RongIM discussion's member list. Two Rx handles are held: the inherited
 * mSubscription and mActSubscription. detachModel cancels mActSubscription after the base class
 * has detached, and the other requests keep no handle in this class.
 */
package com.galmetra.android.defaults.eim.model;

import android.os.AsyncTask;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.OpenResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.HttpUtils;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.presenter.EimChatPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 聊天界面 model
 */
public class EimChatModel extends BaseMVPModel {

    /**
     * Receives every success and failure callback; it is set once in the constructor and never
     * cleared here, so callbacks that arrive later still reach it.
     */
    private EimChatPresenter mPresenter                 = null;
    /**
     * Holds the handle for getActInfo only, kept apart from the inherited mSubscription so
     * detachModel can cancel it; each getActInfo call overwrites it.
     */
    private Subscription     mActSubscription  = null;

    public EimChatModel(EimChatPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
        // Skipped when getActInfo was never called or its stream has already finished or been
        // cancelled.
        if (mActSubscription != null && !mActSubscription.isUnsubscribed()) {
            mActSubscription.unsubscribe();
        }
    }

    /**
     * 请求上墙接口
     *
     * @param url    接口地址
     * @param params 参数
     */
    public void connectOnWallUrl(final String url, final String params) {
        // The POST runs in doInBackground off the main thread, and onPostExecute delivers the
        // outcome on the main thread; url and params reach the task as captured final parameters,
        // which is why execute takes no arguments.
        new AsyncTask<String, Void, OpenResult>(){

            @Override
            protected OpenResult doInBackground(String... strings) {
                OpenResult result;
                try {
                    result = HttpUtils.sendPost(url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from sendPost becomes an OpenResult flagged as an error and
                    // carrying the exception message, so onPostExecute takes the failure branch
                    // instead of the task failing.
                    result = new OpenResult();
                    result.setError(true);
                    result.setErrorMsg(e.getMessage());
                }
                return result;
            }

            @Override
            protected void onPostExecute(OpenResult result) {
                super.onPostExecute(result);
                // Success requires both a clear error flag and an empty error message.
                if(!result.isError() && StringUtils.isEmpty(result.getErrorMsg())){
                    mPresenter.connectOnWallUrlSuccess();
                }else{
                    // Reached when the error flag is set or a message is present; for example,
                    // isError false with errorMsg "timeout" still ends here, and that message,
                    // possibly null, becomes the cause.
                    AppErrorInfo errorInfo = new AppErrorInfo();
                    errorInfo.setCause(result.getErrorMsg());
                    mPresenter.connectOnWallUrlFailed(errorInfo);
                }


            }
        }.execute();
    }

    /**
     * @param activityId 活动id
     */
    public void getPublishActivities(String activityId) {
        // The handle goes into the mSubscription inherited from BaseMVPModel, so a second call
        // replaces the handle of the first.
        mSubscription = ServiceManager.getService(TamService.class)
                .loadPublishedMicroActivities(activityId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<ActMatRel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(error);
                        mPresenter.getPublishActivitiesFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<ActMatRel> actMatRels) {
                        mPresenter.getPublishActivitiesSuccess(actMatRels);
                    }
                });

    }

    /**
     * 根据id获取作业、活动、项目相关信息
     *
     * @param groupId id
     */
    public void getActInfo(final String groupId) {
        mActSubscription = ServiceManager.getService(EimService.class)
                .loadActivityInfoByGroupId(groupId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<ActInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(error);
                        mPresenter.getActInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(ActInfo actInfo) {
                        // The group name is pushed into the RyUtil group info provider and
                        // refreshed before the presenter hears of it; a null ActInfo skips this
                        // step but is still passed on below.
                        if (actInfo != null) {
                            RyUtil.setGroupInfoProvider(groupId, actInfo.getActivityName());
                            RyUtil.refreshGroupInfoProvider(groupId,actInfo.getActivityName());
                        }
                        mPresenter.getActInfoSuccess(groupId, actInfo);

                    }
                });
    }

    /**
     * Makes sure the other party's contact is known to RyUtil, looking in three places in turn:
     * the RyUtil cache, the local contacts store, then the server. The presenter is called only
     * when a contact is found; a miss or a server error produces no callback.
     */
    public void saveTargetUserInfo(final String targetId) {

        if (RyUtil.isUserInCache(targetId)) { //已经存在所需用户的信息
            return;
        }

        // The local store is read in doInBackground off the main thread, and the result is handled
        // in onPostExecute on the main thread.
        new AsyncTask<Void, Void, EimContacts>(){

            @Override
            protected EimContacts doInBackground(Void... params) {
                return ContactsLocalDataSource.getContactsById(targetId);
            }

            @Override
            protected void onPostExecute(EimContacts eimContacts) {
                super.onPostExecute(eimContacts);
                if(eimContacts == null){ // 本地库中没有
                    // This is the server fallback; its subscription is stored in no field, so
                    // detachModel does not cancel it, and its errors are dropped.
                    EimUtil.loadContactsWithPinyinByUserId(targetId)
                            .compose(RxJavaUtil.applySchedulers())
                            .subscribe(new Observer<EimContacts>() {
                        @Override
                        public void onCompleted() {
                            // nothing to do
                        }

                        @Override
                        public void onError(Throwable e) {
                            // nothing to do
                        }

                        @Override
                        public void onNext(EimContacts contacts) {
                            if (contacts != null) {
                                mPresenter.getTargetUserInfoSuccess(contacts);
                                RyUtil.setUserInfoProvider(contacts);
                                RyUtil.refreshUserInfoProvider(contacts);
                                // Saving the fetched contact lets the next call for this id be
                                // answered from the local store instead of the server.
                                ContactsLocalDataSource.saveContacts(contacts);
                            }
                        }
                    });
                }else{ // 本地库中存在该联系人

                    // A local hit is not saved again; it is only registered with RyUtil and
                    // refreshed there.
                    mPresenter.getTargetUserInfoSuccess(eimContacts);
                    RyUtil.setUserInfoProvider(eimContacts);
                    RyUtil.refreshUserInfoProvider(eimContacts);
                }
            }
        }.execute();



    }

    /**
     * 获取当前聊天群信息，刷新缓存中群成员信息
     *
     * @param discussionId 群id
     */
    public void getDiscussionChatInfo(String discussionId) {

        // Asks RongIM for the discussion so its member ids can be loaded into the user info
        // provider; errors are ignored.
        RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                // Both a creator id and a member list are required; a discussion missing either
                // one leaves the provider untouched.
                if (discussion != null && discussion.getCreatorId() != null && discussion.getMemberIdList() != null) {
                    //刷新当前群组的用户信息
                    RyUtil.setUserInfoProviderByIds(discussion.getMemberIdList());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    /**
     * 获取当前活动讨论组成员信息，并刷新缓存
     *
     * @param actId 活动id
     */
    public void saveActMember(String actId) {
        // The subscription is kept in no field, so detachModel does not cancel it, and errors are
        // dropped.
        ServiceManager.getService(TamService.class)
                .loadContactsUserList(actId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<EimContacts>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<EimContacts> eimContactsList) {
                        // Only a list that ListUtil reports as non-empty is handed to RyUtil.
                        if (ListUtil.isNotEmptyList(eimContactsList)) {
                            RyUtil.setUserInfoProvider(eimContactsList);
                        }
                    }
                });
    }
}
