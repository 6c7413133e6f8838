/*
 * Contact picker screen. On create it reads the conversation type, target id and already-joined
 * member ids from the intent, then asks the presenter to load all contacts. When the presenter
 * answers through showContactsList, the screen builds the adapter, flags joined members and wires
 * the selection and click callbacks. Checked contacts collect in mSelectedContacts, which sets the
 * confirm button's label and enabled state. Confirm either adds members to the existing
 * conversation or starts a new private or discussion chat through the presenter, which answers
 * through the navigate and backToChatSetting callbacks. Search input is debounced through a
 * Handler message, and the side letter bar jumps to the first contact whose pinyin starts with the
 * touched letter.
 */
package com.galmetra.android.defaults.eim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.adapter.EimContactsAdapter;
import com.galmetra.android.defaults.eim.presenter.EimContactsPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.view.EimContactsView;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.siderLetter.SideBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 *  联系人选择页面
 */
public class EimContactsActivity extends BaseAppCompatActivity implements EimContactsView {

    /** 搜索框 */
    private EditText searchEt;

    /** 联系人列表 */
    private ListView contactsListView;

    /** 加载菊花 */
    private TbcProgressBar mProgressBar;

    /** 侧边栏 */
    private SideBar mContactsSideBar;

    /** 当前选中字母的提示 */
    private TextView mLetterTextView;

    /** 已选成员 */
    private List<EimContacts> mSelectedContacts;

    /**
     * Runs letterThread on the thread that created the activity, so the letter hint can be hidden
     * after a delay.
     */
    protected Handler handler = new Handler();

    private TextView okBtn;
    
    private EimContactsAdapter mContactsAdapter;

    /**
     * Holds the most recently created instance of this screen; it is assigned in initData.
     */
    public static Activity instance;

    private EimContactsPresenter mContactsPresenter;

    private Context mContext;

    private List<EimContacts> mEimContactsList;

    /**
     * Returned by alphaIndexer when no contact in the adapter's list starts with the touched
     * letter.
     */
    private static final int NOT_FIND = -1;

    /**
     * What-code of the debounced search message; only one such message is pending at a time,
     * because afterTextChanged removes any earlier one before posting.
     */
    private static final int MSG_SEARCH = 1;

    /**
     * True when a targetId extra was passed; confirm then adds members to that conversation
     * instead of creating a new chat.
     */
    private boolean isConversationExit;

    private String mTargetId;

    /**
     * When this is PRIVATE, addMemberOnBase turns the one-to-one chat into a discussion instead of
     * adding members to mTargetId.
     */
    private Conversation.ConversationType mConversationType;

    /**
     * Ids of users already in the conversation; they are flagged as joined in the list, and for a
     * private chat they are merged into the new discussion's member list.
     */
    private List<String> mJoinedGroupContactsIdList;

    /**
     * 隐藏字母提示
     */
    protected Runnable letterThread = new Runnable() {

        // Fires 1000 ms after the last letter touch; each touch cancels the pending run first, so
        // the hint stays visible while the finger keeps moving.
        @Override
        public void run() {
            mLetterTextView.setVisibility(View.GONE);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_contacts_activity);
        // initData must come first because the listeners set up next read mSelectedContacts;
        // loadData comes last because its result is placed into contactsListView, which
        // initListView finds.
        initData();
        initComponents();
        loadData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = this;
        instance = this;
        mContactsPresenter = new EimContactsPresenter(this);
        mSelectedContacts = new ArrayList<>();
        Intent intent = getIntent();
        // setValue maps the int extra to the enum; a missing extra falls back to 1.
        mConversationType = Conversation.ConversationType
                .setValue(intent.getIntExtra("conversationType", 1));
        mTargetId = intent.getStringExtra("targetId");
        mJoinedGroupContactsIdList = intent.getStringArrayListExtra("MEMBER_CONTACTS_LIST");
        // The presenter was created just above, so in practice this depends only on whether
        // targetId was supplied.
        isConversationExit = mContactsPresenter != null && mTargetId != null;
        // Starts empty, so clearing the search before data arrives hands the adapter an empty list
        // rather than null.
        mEimContactsList = new ArrayList<>();
    }

    /**
     * 初始化控件
     */
    private void initComponents() {
        initReturnBtn();
        initOkBtn();
        initSearchBar();
        initSiderLetterBar();
        initListView();
    }

    /**
     * 初始化返回事件
     */
    private void initReturnBtn() {
        ImageView returnBtn = (ImageView) findViewById(R.id.return_btn);
        if(returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 确认按钮
     */
    private void initOkBtn() {
        okBtn = (TextView) findViewById(R.id.right_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With nothing selected, confirm just closes the page; otherwise it branches on
                // whether a conversation already exists.
                if (mSelectedContacts.size() != 0) {
                    if(isConversationExit) {
                        addMemberOnBase();
                    } else {
                        createNewChat();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 初始化搜索栏
     */
    private void initSearchBar() {
        searchEt = (EditText) findViewById(R.id.tam_search_et);
        if(searchEt != null) {
            searchEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Dropping the pending search means typing "ab" quickly runs one search for
                    // "ab" rather than one for "a" and another for "ab".
                    if(mHandler.hasMessages(MSG_SEARCH)) {
                        mHandler.removeMessages(MSG_SEARCH);
                    }
                    // Empty text restores the full loaded list at once, without querying the data
                    // source.
                    if(TextUtils.isEmpty(s)) {
                        if (mContactsAdapter != null) {
                            mContactsAdapter.updateListView(mEimContactsList);
                        }
                    } else {
                        // 500 ms debounce; the search runs only if no further edit arrives in that
                        // time.
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
                    }

                }
            });
        }
    }

    /**
     * Handles MSG_SEARCH. It reads the search text when the message is delivered, not when it was
     * posted, queries ContactsLocalDataSource and replaces the adapter's list. Nothing happens
     * until showContactsList has built the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(mContactsAdapter != null) {
                List<EimContacts> newList = ContactsLocalDataSource.getSearchContacts(String.valueOf(searchEt.getText()));
                mContactsAdapter.updateListView(newList);
            }

        }
    };

    /**
     * 初始化联系人列表
     */
    private void initListView() {
        contactsListView = (ListView) findViewById(R.id.eim_contacts_list_view);
    }

    /**
     * 初始化侧边栏
     */
    private void initSiderLetterBar() {

        mLetterTextView = (TextView) findViewById(R.id.eim_contact_letter_tv);

        mContactsSideBar = (SideBar) findViewById(R.id.eim_contacts_sideBar);
        mContactsSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                mLetterTextView.setText(s);
                mLetterTextView.setVisibility(View.VISIBLE);
                // Restarts the hide timer so the hint disappears one second after the last letter
                // change.
                handler.removeCallbacks(letterThread);
                handler.postDelayed(letterThread, 1000);
                // 该字母首次出现的位置
                int position = alphaIndexer(s);
                // When no contact matches, the list keeps its current scroll position.
                if (position == NOT_FIND) {
                    return;
                }
                contactsListView.setSelection(position);

            }
        });
    }

    /**
     * 根据字母查找列表中的第一个位置
     *
     * @param s 字母
     * @return 在列表中的位置
     */

    private int alphaIndexer(String s) {
        // Searches the adapter's current list, which may be a search result, rather than the full
        // loaded list; the local variable shadows the field of the same name.
        if(mContactsAdapter != null) {
            List<EimContacts> mEimContactsList = mContactsAdapter.getList();

            for (int i = 0; i < (mEimContactsList != null ?  mEimContactsList.size() : 0); i++) {
                // Pinyin is uppercased before the prefix test, so the pinyin "zhangsan" becomes
                // "ZHANGSAN" and matches "Z"; the first match in list order is returned.
                if (mEimContactsList.get(i).getPinyin().toUpperCase().startsWith(s)) {
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Makes the group row in the list header open the group list screen.
     */
    private void initGroupLayout(View view) {
        // 初始化群组点击事件
        RelativeLayout groupLayout = (RelativeLayout) view.findViewById(R.id.eim_contact_group_item_layout);
        if(groupLayout != null) {
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, EimGroupListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 加载联系人数据
     */
    private void loadData() {
        // The loaded contacts come back through showContactsList.
        mContactsPresenter.loadAllContacts();
    }

    @Override
    public void showContactsList(List<EimContacts> eimContactsList) {
        // Kept so that clearing the search box restores this full list.
        mEimContactsList = eimContactsList;
        View headView = LayoutInflater.from(this).inflate(R.layout.eim_group_head_layout, null);
        contactsListView.addHeaderView(headView);

        initGroupLayout(headView);

        // Flagging only applies when adding to an existing conversation and member ids were passed
        // in.
        if(isConversationExit && mJoinedGroupContactsIdList != null) {
            // 已加入会话的成员（当前用户除外）不可再选择
            for(EimContacts eimContacts : eimContactsList) {
                for(String memberId : mJoinedGroupContactsIdList) {
                    // Every contact whose id matches a member id is flagged as joined, except the
                    // current user; each contact is compared with each id, so n contacts and m ids
                    // cost n×m comparisons.
                    if(eimContacts.getUserId().equals(memberId)
                            && !eimContacts.getUserId().equals(MainApplication.getUserId_2())) {
                        eimContacts.setJoinedGroup(true);
                    }
                }
            }
        }

        mContactsAdapter = new EimContactsAdapter(eimContactsList, mContext);
        mContactsAdapter.setOnUserSelectedChangeListener(new EimContactsAdapter.OnUserSelectedChangeListener() {
            @Override
            public void onUserSelectedChanged(boolean checked, EimContacts eimContacts) {
                // Checking adds the contact; unchecking removes it only if it is present in the
                // list.
                if(checked) {
                    mSelectedContacts.add(eimContacts);
                } else {
                    if(mSelectedContacts.contains(eimContacts)) {
                        mSelectedContacts.remove(eimContacts);
                    }
                }
                // Refreshes the confirm button after every change, so its count always matches
                // mSelectedContacts.
                setOkBtn(mSelectedContacts);
            }
        });
        mContactsAdapter.setOnUserClickListener(new EimContactsAdapter.OnUserClickListener() {

            @Override
            public void onUserClick(String userId, String userName, String faceUrl) {
                // Opens the contact detail screen, passing the id, name and face URL as extras.
                Intent intent = new Intent(mContext, EimContactsInfoDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("faceUrl", faceUrl);
                startActivity(intent);
            }
        });
        if (contactsListView != null) {
            contactsListView.setAdapter(mContactsAdapter);
        }
        LogUtil.debug("okhttp==showContactsList");
    }

    @Override
    public void showProgress() {
        // Builds a new progress bar on each call and replaces the stored reference; hideProgress
        // and the back key only dismiss the one that was stored last.
        mProgressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        mProgressBar.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

    @Override
    public void navigateToPrivateChat(String userId, String name) {
        // Opens the private chat, then closes the picker so that back returns past it.
        RongIM.getInstance().startPrivateChat(mContext, userId, name);
        finish();
    }

    @Override
    public void navigateToDiscussionChat(List<String> memberIdList,String discussionName) {
        // On success the chat-setting and chat screens are closed through their static instances
        // when those are set, then this page; the returned string is not used.
        RongIM.getInstance().createDiscussionChat(mContext, memberIdList, discussionName, new RongIMClient.CreateDiscussionCallback() {

            @Override
            public void onSuccess(String s) {
                // 关闭之前的聊天设置页与聊天页
                if(EimChatSettingActivity.instance != null) {
                    EimChatSettingActivity.instance.finish();
                }
                if(EimChatActivity.instance != null) {
                    EimChatActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo appErrorInfo = new AppErrorInfo();
                String msg = errorCode.getMessage();

                // Falls back to a resource message formatted with the numeric error code when the
                // SDK gives no text.
                if(StringUtils.isEmpty(msg)){
                    msg = ResourcesUtils.getString(R.string.eim_create_discussion_failed, errorCode.getValue());
                }
                appErrorInfo.setCause(msg);
                showErrorMessage(appErrorInfo);
            }
        });
    }

    @Override
    public void backToChatSetting(List<String> memberIdList) {
        Intent intent = new Intent(mContext, EimChatSettingActivity.class);
        // The cast needs memberIdList to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("MEMBER_ID_LIST", (ArrayList<String>) memberIdList);
        // The caller receives the full member id list under "MEMBER_ID_LIST" as RESULT_OK.
        EimContactsActivity.this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 向已有会话添加成员
     */
    private void addMemberOnBase(){
        // A private chat is converted into a discussion: user info is registered for the selected
        // contacts, their ids are merged with the existing members, and a new discussion is
        // created. For any other type, the selected contacts are added to the discussion
        // mTargetId.
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            //若当前会话为私聊（1V1）将单聊转变为多人聊天
            mContactsPresenter.setUserInfoProvider(mSelectedContacts);
            List<String> userIdList = EimUtil.getUserIdList(mSelectedContacts);
            // 将已在会话中的成员也加进来
            userIdList.addAll(mJoinedGroupContactsIdList);
            mContactsPresenter.createDiscussionChat(userIdList);
        } else {
            mContactsPresenter.addMemberToDiscussion(mTargetId,mSelectedContacts);
        }
    }

    /**
     * 发起新聊天
     */
    private void createNewChat() {
        // Exactly one selection starts a private chat; two or more start a discussion. Zero never
        // reaches here, because confirm checks the list first.
        if (mSelectedContacts.size() == 1) {
            //只选择了一个好友，和这个人开始聊天
            mContactsPresenter.createPrivateChat(mSelectedContacts.get(0));
        } else {
            //创建群聊
            // 设置用户信息提供者
            mContactsPresenter.setUserInfoProvider(mSelectedContacts);
            List<String> userIdList = EimUtil.getUserIdList(mSelectedContacts);
            mContactsPresenter.createDiscussionChat(userIdList);
        }
    }

    /**
     * 设置确定按钮
     */
    private void setOkBtn(List<EimContacts> eimContactsList) {
        // With 3 selected the label is formatted with 3 and the button is enabled; with 0 it shows
        // the plain OK text and is disabled.
        if (eimContactsList.size() != 0) {
            okBtn.setText(ResourcesUtils.getString(R.string.eim_select_contacts_ok, eimContactsList.size()));
            okBtn.setEnabled(true);
        } else {
            okBtn.setText(R.string.app_ok);
            okBtn.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while loading cancels the load and keeps the page open; otherwise it closes the
        // page. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(mProgressBar != null && mProgressBar.isShowing()) {
                mProgressBar.dismiss();
                mContactsPresenter.stopGetData();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
