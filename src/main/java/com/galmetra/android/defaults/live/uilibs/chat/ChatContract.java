/*
 * Contract between the chat list view and its presenter. The view receives chat and question data
 * either one item at a time or as a count with a list. The presenter handles opening the input,
 * sending, paging, login return, and the reward and survey actions.
 */
package com.galmetra.android.defaults.live.uilibs.chat;

import com.galmetra.android.defaults.live.uilibs.util.emoji.InputUser;
import com.pelvador.business.ChatServer;

import java.util.List;

/**
 * 直播间聊天/问答列表与其 presenter
 */
public interface ChatContract {

    interface ChatView {
        void setPresenter(ChatPresenter presenter);

        void notifyDataChangedChat(MessageChatData data);

        void notifyDataChangedChat(int count, List<MessageChatData> data);

        void notifyDataChangedQe(ChatServer.ChatInfo data);

        void notifyDataChangedQe(int count, List<ChatServer.ChatInfo> data);

        void clearChatData();

        /** 输入框发送：type 1 聊天，2 提问 */
        void performSend(String content, int type);

        void hideLiveSurveyTip();

        void showToast(String msg);
    }

    interface ChatPresenter {
        /** 打开输入框，inputUser 为 @ 的对象，limitNo 大于 0 时为字数上限 */
        void showChatView(boolean needTrans, InputUser inputUser, int limitNo);

        void sendChat(String text);

        void sendQuestion(String content);

        /** 问答列表滑到底部时加载更多 */
        void onFreshData();

        /** 登录页返回（登录成功） */
        void onLoginReturn();

        /** 取该直播收到的打赏总数 */
        void sendTotalCoin(String activityId, String corpCode);

        /** 打开打赏框 */
        void showReward();

        /** 打开问卷页面 */
        void showSurvey(String url, String customConfig);
    }
}
