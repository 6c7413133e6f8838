/*
 * Chat-settings model that reads and changes the state of a private or discussion conversation
 * through the RongIM SDK and fetches member contacts through EimUtil. It reports every result to
 * the EimChatSettingPresenter given at construction. Each RongIM error is wrapped into an
 * AppErrorInfo whose cause is the error code's message. The info getters start several requests at
 * once with no ordering between their callbacks, so the presenter must accept them in any order.
 * Only the Rx contact lookups keep a handle, in one shared mSubscription, which close cancels.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.presenter.EimChatSettingPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class EimChatSettingModel {

    /**
     * Set once in the constructor; every callback goes to it, including RongIM callbacks that
     * arrive after close.
     */
    private EimChatSettingPresenter mChatSettingPresenter;
    /**
     * Shared by getUserInfoList and getNewMemberUserInfo; each call overwrites it, so close can
     * cancel only the most recent lookup.
     */
    private Subscription mSubscription;

    public EimChatSettingModel(EimChatSettingPresenter mChatSettingPresenter) {
        this.mChatSettingPresenter = mChatSettingPresenter;
    }

    /**
     * 获取私聊信息
     *
     * @param targetId 对方用户id
     */
    public void getPrivateChatInfo(String targetId) {

        // 是否在聊天列表置顶
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A successful lookup that returns no conversation sends nothing to the presenter.
                if (conversation != null) {
                    mChatSettingPresenter.getConversationTopStateSuccess(conversation.isTop());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error code's message becomes the only content of the AppErrorInfo; the code
                // itself is not passed on.
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                // Failures of both the top-state query and the notification query go to
                // getChatInfoFailed, so one screen load can produce two failure callbacks.
                mChatSettingPresenter.getChatInfoFailed(errorInfo);
            }
        });

        // 是否开启免打扰
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Calling equals on the constant makes a null status count as notifications on
                // instead of throwing.
                boolean doNotDisturb = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.equals(conversationNotificationStatus);
                mChatSettingPresenter.getConversationNotificationStateSuccess(doNotDisturb);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.getChatInfoFailed(errorInfo);
            }
        });

        // 获取对方信息
        List<String> userList = new ArrayList<>();
        userList.add(targetId);
        // The other user's contact is fetched as a one-element list with the owner flag false,
        // because a private chat has no discussion creator.
        getUserInfoList(userList, false);
    }

    /**
     * 获取群聊信息
     *
     * @param targetId 聊天群id
     */
    public void getGroupChatInfo(String targetId) {
        // 是否在聊天列表置顶
        RongIM.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation>() {
            // The group path follows getPrivateChatInfo with the DISCUSSION conversation type,
            // then adds the discussion lookup below.
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    mChatSettingPresenter.getConversationTopStateSuccess(conversation.isTop());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.getChatInfoFailed(errorInfo);
            }
        });

        // 是否开启免打扰
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                boolean doNotDisturb = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.equals(conversationNotificationStatus);
                mChatSettingPresenter.getConversationNotificationStateSuccess(doNotDisturb);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.getChatInfoFailed(errorInfo);
            }
        });

        // 获取群信息
        RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                // Name and members are handled separately: a missing name skips only
                // getGroupNameSuccess, and members are loaded only when both the creator id and
                // the member list are present.
                if (discussion != null) {
                    // 获取群名称
                    if (discussion.getName() != null) {
                        mChatSettingPresenter.getGroupNameSuccess(discussion.getName());
                    }

                    // 获取群成员列表 和 头像
                    if (discussion.getCreatorId() != null && discussion.getMemberIdList() != null) {
                        // 判断当前用户是否为群创建者
                        boolean isManager = discussion.getCreatorId().equals(MainApplication.getUserId_2());
                        // The member lookup starts only after the discussion has arrived, so it
                        // can come after the top and notification callbacks; the owner flag
                        // travels with the result.
                        getUserInfoList(discussion.getMemberIdList(), isManager);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                // A failed discussion lookup is reported as a member failure, not as a chat-info
                // failure.
                mChatSettingPresenter.getMembersInfoFailed(errorInfo);
            }
        });

    }

    /**
     * 获取用户信息列表
     *
     * @param userList       用户列表
     * @param isDiscussionOw 是否为群主
     */
    private void getUserInfoList(List<String> userList, final boolean isDiscussionOw) {
        mSubscription = EimUtil.loadContactsWithPinyinByUserIds(userList)
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<List<EimContacts>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(error);
                        mChatSettingPresenter.getMembersInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<EimContacts> contactsList) {
                        // An empty result is turned into a member failure carrying the
                        // eim_get_member_info_empty string, instead of a success with no members.
                        if (ListUtil.isNotEmptyList(contactsList)) {
                            mChatSettingPresenter.getMembersInfoSuccess(contactsList, isDiscussionOw);
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            errorInfo.setCause(ResourcesUtils.getString(R.string.eim_get_member_info_empty));
                            mChatSettingPresenter.getMembersInfoFailed(errorInfo);
                        }
                    }
                });
    }

    /**
     * 设置聊天列表是否置顶
     *
     * @param conversationType 聊天类型（群、单聊）
     * @param targetId         对象id （群id、对方用户id）
     * @param isTop            是否置顶 true是
     */
    public void setConversationTop(Conversation.ConversationType conversationType, String targetId, boolean isTop) {
        // The presenter learns only whether the call succeeded or failed; the Boolean the SDK
        // returns is not passed on.
        RongIM.getInstance().setConversationToTop(conversationType, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mChatSettingPresenter.setConversationTopSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.setConversationTopFailed(errorInfo);
            }
        });
    }

    /**
     * 设置是否开启免打扰
     *
     * @param conversationType 聊天类型（群、单聊）
     * @param targetId         对象id （群id、对方用户id）
     * @param doNotDisturb     true 开启，false 关闭
     */
    public void setConversationNotificationState(Conversation.ConversationType conversationType, String targetId, boolean doNotDisturb) {
        // true maps to DO_NOT_DISTURB and false to NOTIFY; the getters treat any status other than
        // DO_NOT_DISTURB as off.
        Conversation.ConversationNotificationStatus conversationNotificationStatus = doNotDisturb ?
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, conversationNotificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                // The status the SDK echoes back is not checked.
                mChatSettingPresenter.setConversationNotificationStatusSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.setConversationNotificationStatusFailed(errorInfo);
            }
        });
    }

    /**
     * 从聊天群中删除成员
     *
     * @param targetId 聊天群id
     * @param userId   成员id
     */
    public void removeMemberFromDiscussion(String targetId, final String userId) {
        // userId is captured so the success callback can tell the presenter which member was
        // removed.
        RongIM.getInstance().removeMemberFromDiscussion(targetId, userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mChatSettingPresenter.removeMemberSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.removeMemberFailed(errorInfo);
            }
        });
    }

    /**
     * 获取其它刚被添加人员的头像和昵称
     *
     * @param userIdList 待获取头像和昵称的成员列表
     */
    public void getNewMemberUserInfo(List<String> userIdList) {
        // Unlike getUserInfoList, an empty or null result is ignored here with no callback; only
        // errors reach the failure path.
        mSubscription = EimUtil.loadContactsWithPinyinByUserIds(userIdList)
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<List<EimContacts>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors go to getNewMemberUserInfoFailed, kept apart from the
                        // getMembersInfoFailed used by the full member load.
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(error);
                        mChatSettingPresenter.getNewMemberUserInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<EimContacts> contactsList) {
                        if (ListUtil.isNotEmptyList(contactsList)) {
                            mChatSettingPresenter.getNewMemberUserInfoSuccess(contactsList);
                        }
                    }
                });

    }

    /**
     * 设置群名称
     *
     * @param targetId  聊天群id
     * @param groupName 群名称
     */
    public void modifyGroupName(final String targetId, final String groupName) {
        RongIM.getInstance().setDiscussionName(targetId, groupName, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The presenter is told first, with the name that was requested, and then
                // RyUtil.refreshDiscussion runs for the same discussion id.
                mChatSettingPresenter.modifyGroupNameSuccess(groupName);

                RyUtil.refreshDiscussion(targetId);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.modifyGroupNameFailed(errorInfo);
            }
        });
    }

    /**
     * 清除聊天记录
     *
     * @param conversationType 聊天类型 discussion group（群）
     * @param targetId         对象id 群组id或对方用户id
     */
    public void clearHistory(Conversation.ConversationType conversationType, String targetId) {
        // Success is reported whatever Boolean the SDK passes back.
        RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mChatSettingPresenter.clearHistorySuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                errorInfo.setCause(errorCode.getMessage());
                mChatSettingPresenter.clearHistoryFailed(errorInfo);
            }
        });
    }

    /**
     * Cancels only the Rx contact lookup held in mSubscription; RongIM callbacks already requested
     * still arrive at the presenter.
     */
    public void close() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
