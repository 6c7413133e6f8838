/*
 * Shows a live chat list or a question-and-answer list in one ListView, picking the adapter once
 * from the "question" argument. The presenter pushes messages in through the notify methods, which
 * append to chatInfoList or questionData and refresh the matching adapter. The user's actions go
 * back out through mPresenter: sending by status, rewards, surveys and picking a user to address.
 * The "state" argument (status) picks the scroll listener in init and decides how performSend
 * routes text. setPresenter must run before onActivityCreated when an id argument is given, and
 * before any click or scroll handler fires. Mention handling shares myposition and the notice
 * button between notifyDataChangedChat, the button's click handler and the chat-mode scroll
 * listener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class ChatFragment extends Fragment implements ChatContract.ChatView {

    /**
     * Request code matched in onActivityResult. Only a RESULT_OK answer to it triggers
     * mPresenter.onLoginReturn().
     */
    public final int RequestLogin = 0;

    /**
     * Values of the "state" argument held in status. Until onActivityCreated reads the arguments,
     * status stays -1, which matches none of them.
     */
    public static final int CHAT_NORMAL = 0;
    public static final int CHAT_EVENT_CHAT = 1;
    public static final int CHAT_EVENT_QUESTION = 2;

    ListView lv_chat;
    ImageView mLiveSurveyTips;
    /**
     * Both adapters exist from the start, but only one is attached. Each reads its list directly,
     * so every change to a list must be followed by notifyDataSetChanged on its adapter.
     */
    ChatAdapter chatAdapter = new ChatAdapter();
    QuestionAdapter questionAdapter = new QuestionAdapter();
    List<ChatServer.ChatInfo> questionData = new ArrayList<>();
    List<MessageChatData> chatInfoList = new ArrayList<>();
    boolean isquestion = false;
    int status = -1;
    Button live_have_notice_btn;
    /**
     * Index in chatInfoList of the latest message that mentions the current user. It stays -1
     * until such a message arrives, and the notice button scrolls to it.
     */
    private int myposition = -1;

    private ChatContract.ChatPresenter mPresenter;
    private Activity mActivity;
    private String id;
    /**
     * Time of the last accepted reward click, used by the one-second debounce below.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Without an id, onActivityCreated skips the first coin total request. Later coin messages
     * still call sendTotalCoin, but with a null id.
     */
    public static ChatFragment newInstance(int type, boolean isQuestion) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("question", isQuestion);
        bundle.putInt("state", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A non-empty id makes onActivityCreated ask the presenter for the coin total at once.
     */
    public static ChatFragment newInstance(int type, boolean isQuestion, String id) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("question", isQuestion);
        bundle.putInt("state", type);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable

            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, because getView() only returns the
        // inflated root after onCreateView has finished.
        lv_chat = (ListView) getView().findViewById(R.id.lv_chat);
        live_have_notice_btn =  (Button) getView().findViewById(R.id.live_have_notice_btn);
        mLiveSurveyTips = (ImageView) getView().findViewById(R.id.live_survey_tips);
        getView().findViewById(R.id.text_chat_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input area opens the chat input with no target user.
                mPresenter.showChatView(false, null,0);
            }
        });
        // The arguments are expected to come from one of the newInstance factories, because the
        // keys "question", "state" and "id" are read without defaults.
        isquestion = getArguments().getBoolean("question");
        status = getArguments().getInt("state");
        id = getArguments().getString("id");

        if (StringUtils.isNotEmpty(id)){
            mPresenter.sendTotalCoin(id,MainApplication.getCorpCode());
        }
        if (isquestion) {
            lv_chat.setAdapter(questionAdapter);
        } else {
            lv_chat.setAdapter(chatAdapter);
            // In chat mode this jumps to the last row. While the list is still empty, the index
            // passed is -1.
            lv_chat.setSelection(chatAdapter.getCount() - 1);
        }
        live_have_notice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the notice and jumps to the mention row. NORMAL transcript mode then stops
                // newer rows from pulling the list away from it.
                live_have_notice_btn.setText("");
                live_have_notice_btn.setVisibility(View.GONE);
                lv_chat.setSelection(myposition);
                lv_chat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
            }
        });

        //打賞功能的開關
        if (MainApplication.isIsShowCurrent()) {
            getView().findViewById(R.id.live_reward).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.live_reward).setVisibility(View.GONE);
        }

        getView().findViewById(R.id.live_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounce: with clicks at t=0 ms and t=600 ms, the second is dropped because 600
                // < 1000, while a click at t=1200 ms is accepted. Since lastClickTime starts at 0,
                // the first click always passes.
                if (System.currentTimeMillis() - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                mPresenter.showReward();
            }
        });
        // init has to run after status has been read, because it branches on that value.
        init();
    }

    /**
     * Attaches a scroll listener according to status. CHAT_NORMAL gets none, so the list keeps its
     * default transcript behaviour.
     */
    private void init() {
        if (status == CHAT_EVENT_QUESTION) {
            lv_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE:
                            // In question mode, onFreshData is called only when scrolling stops
                            // with the last row visible.
                            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                mPresenter.onFreshData();
                            }
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

        } else if (status == CHAT_EVENT_CHAT) {
            lv_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    if (i == SCROLL_STATE_IDLE) {
                        // Reaching the bottom clears the notice and switches to ALWAYS_SCROLL, so
                        // new rows keep the view pinned to the end. Stopping anywhere else sets
                        // NORMAL, which lets the reader stay where they are.
                        if(absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                            live_have_notice_btn.setText("");
                            live_have_notice_btn.setVisibility(View.GONE);
                            lv_chat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        } else {
                            lv_chat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                }
            });

        }

    }

    @Override
    public void notifyDataChangedChat(final MessageChatData data) {
        // A "survey" event is never added to the list. It only shows the tip icon, whose click
        // hands the event's url to the presenter.
        if ("survey".equals(data.event)) {
            mLiveSurveyTips.setVisibility(View.VISIBLE);
            mLiveSurveyTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty url makes the tap do nothing.
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        mPresenter.showSurvey(data.getUrl(),"");
                    }
                }
            });
        } else {
            // Every other event is appended before the checks below, so myposition can use the new
            // size.
            chatInfoList.add(data);
            if (data.getText_content() != null&&StringUtils.isNotEmpty(data.getText_content())){
                // A message from which ChatStringUtils extracts a non-empty coin string refreshes
                // the total coin count for this fragment's id.
                if (StringUtils.isNotEmpty(ChatStringUtils.getCoinString(data.getText_content()))){
                    mPresenter.sendTotalCoin(id,MainApplication.getCorpCode());
                }
            }
            if (data.getText_content() != null) {
                // Any text with both '@' and ':' switches to NORMAL mode, even when it is not
                // addressed to this user. The notice only appears for a match on this user's name.
                if (data.getText_content().contains("@") && data.getText_content().contains(":")) {
                    // Counts as a mention of this user when the text starts with "@" + user name
                    // + ":". For user "bob" that is "@bob:", followed by any message text.
                    if (data.getText_content().startsWith("@" + MainApplication.getUserName() + ":")) {
                        live_have_notice_btn.setVisibility(View.VISIBLE);
                        live_have_notice_btn.setText(getString(R.string.live_have_notice));
                        // Example: with 4 messages already listed, the new one makes the size 5,
                        // so myposition becomes 4, the index of that message.
                        myposition = chatInfoList.size() - 1;
                    }
                    lv_chat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                }
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataChangedQe(ChatServer.ChatInfo data) {
        questionData.add(data);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChangedChat(int count, List<MessageChatData> data) {
        // The bulk variants ignore count and append the whole list.
        chatInfoList.addAll(data);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChangedQe(int count, List<ChatServer.ChatInfo> data) {
        questionData.addAll(data);
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        // Toasts only while the fragment is added, because getActivity() returns null once it is
        // detached.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clearChatData() {
        // Both lists are cleared whichever adapter is attached.
        if (questionData!=null){
            questionData.clear();
            if (questionAdapter!=null){
                questionAdapter.notifyDataSetChanged();
            }
        }
        if (chatInfoList!=null){
            chatInfoList.clear();
            if (chatAdapter!=null){
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void performSend(String content, int type) {
        // Routing by status: question mode sends all text as chat. Event-chat mode sends type 1 as
        // chat and type 2 as a question and ignores any other type. Normal mode sends chat, and an
        // unknown status drops the text.
        switch (status) {
            case CHAT_EVENT_QUESTION:
                mPresenter.sendChat(content);
                break;
            case CHAT_EVENT_CHAT:
                if (type == 1) {
                    // ALWAYS_SCROLL before sending makes the user's own message scroll into view
                    // when it comes back.
                    lv_chat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    mPresenter.sendChat(content);
                } else if (type == 2) {
                    mPresenter.sendQuestion(content);
                }
                break;
            case ChatFragment.CHAT_NORMAL:
                mPresenter.sendChat(content);
                break;
            default:
                break;

        }
    }

    @Override
    public void hideLiveSurveyTip() {
        if (mLiveSurveyTips != null) {
            mLiveSurveyTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RequestLogin is handled. Other request codes fall through with no effect.
        switch (requestCode) {
            case RequestLogin:
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.onLoginReturn();
                }
                break;
        }
    }

    @Override
    public void setPresenter(ChatContract.ChatPresenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * Every row reports view type 0, so each row inflates chat_item. getView binds only rows of
     * type 0.
     */
    class ChatAdapter extends BaseAdapter {

        /**
         * 得到Item的类型
         */
        @Override
        public int getItemViewType(int pos) {
            return 0;
        }

        /**
         * Item类型的总数
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageChatData entity = chatInfoList.get(position);
            int type = getItemViewType(position);
            // The holder cached in the view tag saves repeated findViewById calls when the
            // ListView recycles a row.
            ViewHolder viewHolder = null;
            if (type == 0) {

                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.chat_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.iv_chat_avatar = (ImageView) convertView.findViewById(R.id
                            .iv_chat_avatar);
                    viewHolder.tv_chat_content = (TextView) convertView.findViewById(R.id
                            .tv_chat_content);
                    viewHolder.tv_chat_name = (TextView) convertView.findViewById(R.id.tv_chat_name);
                    viewHolder.tv_chat_time = (TextView) convertView.findViewById(R.id.tv_chat_time);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                String face = entity.getAvatar();
                if (!TextUtils.isEmpty(face) && !face.startsWith("http")) {
                    face = String.format("http:%s", face);
                }

                ImageLoader.setRoundImageView(viewHolder.iv_chat_avatar, face,
                        R.drawable.live_chat_user_default_photo, getActivity());

                // The row is built by event type: "msg" renders content, "online" shows a joined
                // notice, and "offline" sets a notice but keeps it INVISIBLE so the row keeps its
                // space.
                switch (entity.event) {
                    case "msg":
                        String content = ChatStringUtils.getContentString(entity.getText_content());
                        String coinString = ChatStringUtils.getCoinString(entity.getText_content());

                        viewHolder.tv_chat_content.setVisibility(View.VISIBLE);
                        // A coin message shows the processed content, then a small red "x" and the
                        // coin string in large red text, all parsed as HTML.
                        if (StringUtils.isNotEmpty(coinString)) {
                            String personColor = ChatStringUtils.getLanguage(content);
                            viewHolder.tv_chat_content.setText(EmojiUtils.getEmojiText(mActivity, Html.fromHtml
                                    (personColor + "<font color='#FF0000'><small>x</small></font>" +
                                            "<font color='#FF0000'><big>" + coinString + "</big></font>")), TextView.BufferType
                                    .SPANNABLE);
                        } else if (content.contains("@") && content.contains(":")) {
                            // The text is split at its first ':'. For "@bob:hi" the message part
                            // is "hi", and cutLastSubContent derives the name from the full
                            // content and that part. The name is shown in blue, followed by the
                            // message.
                            String meesage = content.substring(content.indexOf(":") + 1);
                            String name = StringUtils.cutLastSubContent(content, meesage);
                            viewHolder.tv_chat_content.setText(EmojiUtils.getEmojiText(mActivity, Html.fromHtml
                                    ("<font color='#0080FF'>" + name + "</font>" + meesage)), TextView.BufferType
                                    .SPANNABLE);

                        } else {
                            viewHolder.tv_chat_content.setText(EmojiUtils.getEmojiText(mActivity, content), TextView.BufferType
                                    .SPANNABLE);
                        }

                        viewHolder.tv_chat_name.setText(entity.getNickname());

                        break;
                    case "online":
                        viewHolder.tv_chat_name.setText(entity.getNickname());
                        viewHolder.tv_chat_content.setText(getString(R.string.live_person_go));
                        viewHolder.tv_chat_content.setVisibility(View.VISIBLE);

                        break;
                    case "offline":
                        viewHolder.tv_chat_content.setText(getString(R.string.live_outline));
                        viewHolder.tv_chat_content.setVisibility(View.INVISIBLE);
                        break;

                }
                // The listener is set on every bind so it captures the entity now in this recycled
                // row. Tapping your own avatar shows a toast; tapping anyone else's opens the
                // input addressed to that user.
                viewHolder.iv_chat_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (entity.getNickname().equals(MainApplication.getUserName())) {
                            ActivityUtils.showShortToast(mActivity, mActivity.getString(R
                                    .string.live_no_notice_yourself));
                        } else {
                            InputUser user = new InputUser();
                            user.userId = entity.getUserId();
                            user.userName = entity.getNickname();
                            mPresenter.showChatView(false, user, 0);
                        }
                    }
                });
                viewHolder.tv_chat_time.setText(entity.getTime());
            }
            return convertView;
        }
    }

    /**
     * Row views of chat_item, kept in the row's tag.
     */
    static class ViewHolder {
        ImageView iv_chat_avatar;
        TextView tv_chat_name;
        TextView tv_chat_content;
        TextView tv_chat_time;
    }

    /**
     * Row views of chat_item's question counterpart, including the optional answer block.
     */
    static class Holder {
        ImageView iv_question_avatar;
        TextView tv_question_name;
        TextView tv_question_content;
        TextView tv_question_time;
        LinearLayout ll_answer;
        ImageView iv_answer_avatar;
        TextView tv_answer_name;
        TextView tv_answer_content;
        TextView tv_answer_time;
    }

    /**
     * Question rows use a single layout, so every recycled view carries a Holder.
     */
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.chat_question_item, null);
                holder = new Holder();
                holder.iv_question_avatar = (ImageView) convertView.findViewById(R.id
                        .iv_question_avatar);
                holder.tv_question_content = (TextView) convertView.findViewById(R.id
                        .tv_question_content);
                holder.tv_question_name = (TextView) convertView.findViewById(R.id
                        .tv_question_name);
                holder.tv_question_time = (TextView) convertView.findViewById(R.id
                        .tv_question_time);

                holder.ll_answer = (LinearLayout) convertView.findViewById(R.id.ll_answer);

                holder.iv_answer_avatar = (ImageView) convertView.findViewById(R.id
                        .iv_answer_avatar);
                holder.tv_answer_content = (TextView) convertView.findViewById(R.id
                        .tv_answer_content);
                holder.tv_answer_name = (TextView) convertView.findViewById(R.id.tv_answer_name);
                holder.tv_answer_time = (TextView) convertView.findViewById(R.id.tv_answer_time);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            // Each row reads the nested questionData of its ChatInfo entry.
            ChatServer.ChatInfo.QuestionData data = questionData.get(position).questionData;
            holder.tv_question_name.setText(data.nick_name);

            holder.tv_question_time.setText(data.created_at);

            holder.tv_question_content.setText(EmojiUtils.getEmojiText(mActivity, data
                    .content), TextView.BufferType.SPANNABLE);

            // Both branches set visibility, because a recycled row may still show the previous
            // item's answer block.
            if (data.answer != null) {
                holder.ll_answer.setVisibility(View.VISIBLE);
                holder.tv_answer_content.setText(EmojiUtils.getEmojiText(mActivity, data.answer.content), TextView.BufferType
                        .SPANNABLE);
                holder.tv_answer_name.setText(data.answer.nick_name);
                holder.tv_answer_time.setText(data.answer.created_at);
            } else {
                holder.ll_answer.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
