// Stand-in for RongCloud IM kit's RongIM. There is no IM server here: connecting and every call that needs
// the server answer through their callbacks with an error, and no message arrives or is sent, so the
// listeners are never called. The user and group caches work in memory, and the chat screens are opened
// with the kit's conversation URIs (rong://<package>/conversation/<type>?targetId=...&title=...).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIMClient.ErrorCode NO_SERVER = RongIMClient.ErrorCode.IM_SERVER_UNAVAILABLE;
    private static final RongIM INSTANCE = new RongIM();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    /** Why a message was not delivered; nothing is sent here. */
    public enum SentMessageErrorCode {
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        interface LocationCallback {
        }
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        callback.onError(NO_SERVER);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    /**
     * Dropped here, so no message provider is ever used, while RongCloud uses the registered one
     * to show its content type.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
    }

    /**
     * The provider is dropped, so RongUserInfoManager only knows users passed to
     * refreshUserInfoCache; RongCloud asks the provider for a user it has not cached.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    /**
     * Dropped likewise, so only groups passed to refreshGroupInfoCache are known; RongCloud asks
     * the provider for an uncached group.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType... conversationTypes) {
    }

    /** No message ever arrives here, so nothing is unread. */
    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        callback.onSuccess(0);
    }

    /**
     * Ignored here, and not put in the RongUserInfoManager cache, though RongCloud keeps it as the
     * signed-in user's info.
     */
    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    /**
     * Does nothing, so no discussion is cached, unlike RongCloud, which updates its discussion
     * cache.
     */
    public void refreshDiscussionCache(Discussion discussion) {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startConversationList(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getApplicationInfo().packageName)
                .buildUpon().appendPath("conversationlist").build()));
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, RongIMClient.SendMessageCallback callback,
            RongIMClient.ResultCallback<Message> resultCallback) {
        callback.onError(null, NO_SERVER);
        resultCallback.onError(NO_SERVER);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation> callback) {
        callback.onError(NO_SERVER);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        callback.onError(NO_SERVER);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        callback.onError(NO_SERVER);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
            RongIMClient.ResultCallback<Boolean> callback) {
        callback.onError(NO_SERVER);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        callback.onError(NO_SERVER);
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        callback.onError(NO_SERVER);
    }

    public void createDiscussionChat(Context context, List<String> userIds, String title,
            RongIMClient.CreateDiscussionCallback callback) {
        callback.onError(NO_SERVER);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, RongIMClient.OperationCallback callback) {
        callback.onError(NO_SERVER);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, RongIMClient.OperationCallback callback) {
        callback.onError(NO_SERVER);
    }

    public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
        callback.onError(NO_SERVER);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        callback.onError(NO_SERVER);
    }
}
