/*
 * Shows a landscape chat panel whose single ListView holds either chat messages or
 * question-and-answer items, chosen once from the fragment arguments. A presenter, set through
 * setPresenter, pushes data in through the notify callbacks, which append to in-memory lists and
 * refresh the matching adapter, while clearChatData empties both lists. Sending goes the other
 * way: performSend routes text to the presenter's chat or question call, based on the status
 * argument and the type passed in. Arguments must come from newInstance before onActivityCreated
 * reads them, and setPresenter must run before performSend or an avatar tap, since both call the
 * presenter directly.
 */
package com.galmetra.android.defaults.live.uilibs.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.live.uilibs.util.ChatStringUtils;
import com.galmetra.android.defaults.live.uilibs.util.emoji.EmojiUtils;
import com.galmetra.android.defaults.live.uilibs.util.emoji.InputUser;
import com.galmetra.android.mc.character.StringUtils;
import com.pelvador.business.ChatServer;

import java.util.ArrayList;
import java.util.List;

public class LandscapeChatFragment extends Fragment implements ChatContract.ChatView {
    /**
     * Serves both as a status value checked in performSend and as the row view type checked in
     * ChatAdapter.getView.
     */
    public static final int CHAT_NORMAL = 0;
    /**
     * Request code matched in onActivityResult; with the value 0 it is the only code handled
     * there.
     */
    public final int RequestLogin = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    ListView mLiveLandListChat;
    /**
     * Backing lists for the two adapters; items are only appended, never removed singly, and
     * clearChatData empties them.
     */
    List<ChatServer.ChatInfo> questionData = new ArrayList<>();
    List<MessageChatData> chatInfoList = new ArrayList<>();
    ChatAdapter chatAdapter = new ChatAdapter();
    QuestionAdapter questionAdapter = new QuestionAdapter();
    boolean isquestion = false;
    /**
     * Stays -1 until onActivityCreated reads the arguments; -1 matches no case in performSend, so
     * nothing is sent before that.
     */
    int status = -1;
    private long lastClickTime = 0;
    private String id;
    private ChatContract.ChatPresenter mPresenter;
    // 上下文
    private Activity                    mActivity;

    /**
     * Keeps the activity for emoji rendering and toasts in the adapters and the avatar click
     * handler.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;

    }

    /**
     * The keys "question", "state" and "id" must match those read in onActivityCreated, or the
     * defaults false, 0 and null come back.
     */
    public static LandscapeChatFragment newInstance(int status, boolean isQuestion, String id) {
        LandscapeChatFragment lf_chat = new LandscapeChatFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("question", isQuestion);
        bundle.putInt("state", status);
        bundle.putString("id", id);
        lf_chat.setArguments(bundle);
        return lf_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.land_scape_chat_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now, so the list can be looked up; the adapter is picked once, and
        // the list not shown still collects data through its notify method.
        mLiveLandListChat = (ListView) getView().findViewById(R.id.live_land_list_chat);
        isquestion = getArguments().getBoolean("question");
        status = getArguments().getInt("state");
        id = getArguments().getString("id");
        if (isquestion) {
            mLiveLandListChat.setAdapter(questionAdapter);
        } else {
            mLiveLandListChat.setAdapter(chatAdapter);
        }
    }

    @Override
    public void notifyDataChangedChat(MessageChatData messageChatData) {
        // Appends one message and redraws the whole list.
        chatInfoList.add(messageChatData);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChangedQe(ChatServer.ChatInfo data) {
        questionData.add(data);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChangedChat(int type,List<MessageChatData> listcoins) {
        // The type argument is ignored; the whole batch is appended in order after the existing
        // items.
        chatInfoList.addAll(listcoins);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChangedQe(int type,List<ChatServer.ChatInfo> list) {
        questionData.addAll(list);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLiveSurveyTip() {

    }

    @Override
    public void showToast(String strMsg) {
        // Skips the toast when the fragment is detached, because getActivity would then be null.
        if (isAdded()) {
            Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clearChatData() {
        // The lists and adapters are created where they are declared, so these checks pass
        // whenever the fragment exists; both lists are cleared whatever the current mode.
        if (questionData != null) {
            questionData.clear();
            if (questionAdapter != null) {
                questionAdapter.notifyDataSetChanged();
            }
        }
        if (chatInfoList != null) {
            chatInfoList.clear();
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void performSend(String s,int type) {
        // Routing: status CHAT_NORMAL or CHAT_EVENT_QUESTION always sends as chat; CHAT_EVENT_CHAT
        // sends chat for type 1 and a question for type 2, and any other type sends nothing. For
        // example, status CHAT_EVENT_CHAT with type 2 and "hi" calls sendQuestion("hi"). Java
        // rejects duplicate case labels, so both ChatFragment constants differ from 0.
        switch (status) {
            case CHAT_NORMAL:
                mPresenter.sendChat(s);
                break;
            case ChatFragment.CHAT_EVENT_CHAT:
                if (type == 1) {
                    // Makes the list jump to the newest row as the sent message arrives.
                    mLiveLandListChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    mPresenter.sendChat(s);
                } else if (type == 2) {
                    mPresenter.sendQuestion(s);
                }
                break;
            case ChatFragment.CHAT_EVENT_QUESTION:
                mPresenter.sendChat(s);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestLogin:
                Activity activity = getActivity();
                // Only RESULT_OK tells the presenter that login finished; a cancelled login does
                // nothing.
                if (resultCode == activity.RESULT_OK) {
                    mPresenter.onLoginReturn();
                }
                break;
        }
    }

    @Override
    public void setPresenter(ChatContract.ChatPresenter presenter) {
        this.mPresenter = presenter;
    }

    class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chatInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return chatInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reports two view types, but getItemViewType is inherited and returns 0 for every
         * position, so each row takes the CHAT_NORMAL branch in getView.
         */
        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new row inflates the layout and stores its ViewHolder as the tag,
            // and a reused row reads the holder back from that tag.
            final MessageChatData dataChat = chatInfoList.get(position);
            if (getItemViewType(position) == CHAT_NORMAL) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.chat_landscape_item, null);
                    holder = new ViewHolder();
                    holder.iv_chat_avatar = (ImageView) convertView.findViewById(R.id.iv_chat_avatar);
                    holder.tv_chat_content = (TextView) convertView.findViewById(R.id.tv_chat_content);
                    holder.tv_chat_name = (TextView) convertView.findViewById(R.id.tv_chat_name);
                    holder.tv_chat_time = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                String imageUrl = dataChat.getAvatar();
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
                    imageUrl = String.format("http:%s", imageUrl);
                }
                ImageLoader.setRoundImageView(holder.iv_chat_avatar, imageUrl, R.drawable.live_chat_user_default_photo, getActivity());
                /**
                 * 1.消息
                 * 2.加人
                 * 3.退出
                 */
                switch (dataChat.event) {
                    // The raw text is split by ChatStringUtils into a message part and a coin
                    // part, which decide the three display forms below.
                    case "msg": {
                        String mContentText = dataChat.getText_content();
                        String str = ChatStringUtils.getContentString(mContentText);
                        String coin = ChatStringUtils.getCoinString(mContentText);
                        holder.tv_chat_content.setVisibility(View.VISIBLE);
                        // With a coin part the text is run through getLanguage and followed by a
                        // red "x" and the larger amount, so a coin part of "5" shows as "textx5"
                        // with "x5" in red.
                        if (StringUtils.isNotEmpty(coin)) {
                            mContentText = ChatStringUtils.getLanguage(str);
                            holder.tv_chat_content.setText(EmojiUtils.getEmojiText(mActivity,
                                    Html.fromHtml(mContentText + "<font color='#FF0000'><small>x</small></font>" + "<font color='#FF0000'>" + "<big>" + coin + "</big>" + "</font>")), TextView.BufferType.SPANNABLE);
                        } else if (str.contains("@") && str.contains(":")) {
                            int lastIndex = str.indexOf(":");
                            String contentStr = str.substring(lastIndex + 1);
                            String nameStr = StringUtils.cutLastSubContent(str, contentStr);
                            holder.tv_chat_content.setText(EmojiUtils.getEmojiText(mActivity,
                                    Html.fromHtml("<font color='#0080FF'>" + nameStr + "</font>" + contentStr)), TextView.BufferType.SPANNABLE);
                        } else {
                            holder.tv_chat_content.setText(EmojiUtils.getEmojiText(mActivity,
                                    str), TextView.BufferType.SPANNABLE);
                        }

                        holder.tv_chat_name.setText(dataChat.getNickname());
                        break;
                    }
                    // Join notices show the nickname and a fixed string in the content line.
                    case "online": {
                        holder.tv_chat_name.setText(dataChat.getNickname());
                        holder.tv_chat_content.setText(getString(R.string.live_person_go));
                        holder.tv_chat_content.setVisibility(View.VISIBLE);
                        break;
                    }
                    case "offline": {
                        holder.tv_chat_content.setText(getString(R.string.live_outline));
                        // INVISIBLE keeps the row height, unlike GONE.
                        holder.tv_chat_content.setVisibility(View.INVISIBLE);
                        break;
                    }
                    // Any other event string leaves the name and content exactly as they were on
                    // this view.
                    default:
                        break;
                }
                // The listener is set again on every bind so it captures this row's data and not
                // the data of a previous item shown in the reused view. Tapping your own nickname
                // shows a toast; any other opens the chat view for that user through the
                // presenter.
                holder.iv_chat_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataChat.getNickname().equals(MainApplication.getUserName())) {
                            ActivityUtils.showShortToast(mActivity, mActivity.getString(R.string.live_no_notice_yourself));
                        } else {
                            InputUser inputUser = new InputUser();
                            inputUser.userId = dataChat.getUserId();
                            inputUser.userName = dataChat.getNickname();
                            mPresenter.showChatView(false, inputUser, CHAT_NORMAL);
                        }
                    }
                });
                // The time is set for every event, including unknown ones.
                holder.tv_chat_time.setText(dataChat.getTime());
            }
            return convertView;
        }
    }

    /**
     * Caches the four view lookups of a chat row so reused rows skip findViewById.
     */
    static class ViewHolder {
        ImageView iv_chat_avatar;
        TextView tv_chat_content;
        TextView tv_chat_name;
        TextView tv_chat_time;
    }

    class QuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questionData.size();
        }

        @Override
        public Object getItem(int position) {
            return questionData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the same tag-based reuse as ChatAdapter, with Holder instead of ViewHolder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.chat_question_item, null);
                holder = new Holder();
                holder.iv_question_avatar = (ImageView) convertView.findViewById(R.id.iv_question_avatar);
                holder.tv_question_content = (TextView) convertView.findViewById(R.id.tv_question_content);
                holder.tv_question_name = (TextView) convertView.findViewById(R.id.tv_question_name);
                holder.tv_question_time = (TextView) convertView.findViewById(R.id.tv_question_time);
                holder.ll_answer = (LinearLayout) convertView.findViewById(R.id.ll_answer);
                holder.iv_answer_avatar = (ImageView) convertView.findViewById(R.id.iv_answer_avatar);
                holder.tv_answer_content = (TextView) convertView.findViewById(R.id.tv_answer_content);
                holder.tv_answer_name = (TextView) convertView.findViewById(R.id.tv_answer_name);
                holder.tv_answer_time = (TextView) convertView.findViewById(R.id.tv_answer_time);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            // Only the nested question data of each entry is displayed.
            final ChatServer.ChatInfo.QuestionData data = questionData.get(position).questionData;
            holder.tv_question_name.setText(data.nick_name);
            holder.tv_question_time.setText(data.created_at);
            holder.tv_question_content.setText(EmojiUtils.getEmojiText(mActivity,
                    data.content), TextView.BufferType.SPANNABLE);
            // Both branches set the answer block's visibility because rows are reused: an answered
            // item shows it, and an unanswered one hides it with GONE so the row shrinks.
            if (data.answer != null) {
                holder.ll_answer.setVisibility(View.VISIBLE);
                holder.tv_answer_content.setText(EmojiUtils.getEmojiText(mActivity,
                        data.answer.content), TextView.BufferType.SPANNABLE);
                holder.tv_answer_name.setText(data.answer.nick_name);
                holder.tv_answer_time.setText(data.answer.created_at);
            } else {
                holder.ll_answer.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the view lookups of a question row and its optional answer block.
     */
    static class Holder {
        ImageView iv_question_avatar;
        TextView tv_question_content;
        TextView tv_question_name;
        TextView tv_question_time;
        LinearLayout ll_answer;
        ImageView iv_answer_avatar;
        TextView tv_answer_content;
        TextView tv_answer_name;
        TextView tv_answer_time;
    }
}
