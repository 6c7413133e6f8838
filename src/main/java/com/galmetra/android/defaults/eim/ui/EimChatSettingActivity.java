/*
 * Chat settings screen for one conversation, named by the targetId and conversationType extras of
 * the launching intent. onCreate reads those extras and builds the presenter, then wires each
 * widget to it, then asks it for the chat info; the presenter answers through the
 * EimChatSettingView methods, which refresh the member grid, title, group name and two checkboxes.
 * Adding members and renaming the group go through child screens whose results come back to
 * onActivityResult under request codes 120 and 130. Leaving a group calls the RongIM client
 * directly and, on success, closes both this screen and the chat screen.
 */
package com.galmetra.android.defaults.eim.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.adapter.EimChatSettingMemberAdapter;
import com.galmetra.android.defaults.eim.presenter.EimChatSettingPresenter;
import com.galmetra.android.defaults.eim.view.EimChatSettingView;
import com.galmetra.android.defaults.home.util.ListUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 聊天设置页面
 */
public class EimChatSettingActivity extends BaseAppCompatActivity implements EimChatSettingView{
    /**
     * Set to the live screen in initData and not reset anywhere in this class, so other screens
     * can reach it through the class.
     */
    static public Activity instance = null;

    private EimChatSettingPresenter mChatSettingPresenter;
    private Context mContext;
    /**
     * Conversation or discussion id from the intent, passed to most presenter calls and to
     * quitDiscussion.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    private TbcProgressBar progressBar;
    private TextView titleTv;
    private EimChatSettingMemberAdapter memberAdapter;
    private GridView memberGridview;
    private LinearLayout groupNameLayout;
    private TextView groupNameTv;
    /**
     * Last name given to setGroupName, sent to the rename screen as its starting value.
     */
    private String mGroupName;
    private CheckBox isTopCheckBox;
    private CheckBox isDontDisturbCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_chat_setting);

        // Order matters: initData must run first because initComponents reads mConversationType to
        // hide or show group-only rows and its listeners call the presenter, and loadData runs
        // last so the presenter's answers find the widgets already bound.
        initData();
        initComponents();
        loadData();
    }

    private void initData() {
        mContext = this;
        instance = this;
        mChatSettingPresenter = new EimChatSettingPresenter(this);

        Intent intent = getIntent();
        mTargetId = intent.getStringExtra("targetId");
        // A missing conversationType extra falls back to the value 1 through setValue, while a
        // missing targetId leaves mTargetId null.
        mConversationType = Conversation.ConversationType.setValue(intent.getIntExtra("conversationType", 1));
    }

    private void initComponents() {
        initReturnBtn();
        titleTv = (TextView) findViewById(R.id.eim_chat_setting_title_tv);

        initMemberList();
        initGroupNameLayout();
        groupNameTv = (TextView) findViewById(R.id.eim_chat_setting_group_name_tv);
        initTopCheckbox();
        initNoDisturbCheckbox();
        initClearHistory();
        initExitGroupBtn();
    }

    /** 返回按钮*/
    private void initReturnBtn(){
        ImageView returnView = (ImageView) findViewById(R.id.return_btn);
        if(returnView != null){
            returnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** 聊天对象列表 */
    private void initMemberList() {
        memberGridview = (GridView) findViewById(R.id.eim_chat_setting_members_gv);
        // The adapter starts with no member list and not in selecting mode, and updateMemberList
        // fills it later. Its three callbacks open a contact's detail page, start member selection
        // with the ids already shown, or ask the presenter to remove one member.
        memberAdapter = new EimChatSettingMemberAdapter(null, false, mContext, new EimChatSettingMemberAdapter.ItemClickListener() {
            @Override
            public void onHeadImgClick(String userId, String userName, String faceUrl) {
                Intent intent = new Intent(mContext, EimContactsInfoDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("faceUrl", faceUrl);
                startActivity(intent);
            }

            @Override
            public void onAddBtnClick(List<String> list) {
                goToSelectMember(mConversationType, mTargetId, list);
            }

            @Override
            public void onRemoveMemberClick(String targetId) {
                // Here mTargetId names the conversation and the parameter targetId names the
                // member to remove.
                mChatSettingPresenter.removeMember(mTargetId, targetId);
            }
        });
        memberGridview.setAdapter(memberAdapter);
    }

    /** 群名称 */
    private void initGroupNameLayout() {
        groupNameLayout = (LinearLayout) findViewById(R.id.eim_chat_setting_group_name_layout);
        if(groupNameLayout != null) {
            // Only a private chat hides the group-name row; any other conversation type shows it.
            if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                hideGroupName();
            } else {
                showGroupName();
            }
        }
        groupNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EimModifyGroupNameActivity.class);
                intent.putExtra("GROUP_NAME",mGroupName);
                // Request code 130 routes the edited name back into onActivityResult, which hands
                // it to modifyGroupName.
                startActivityForResult(intent,130);
            }
        });
    }

    /** 聊天置顶 */
    private void initTopCheckbox() {
        isTopCheckBox = (CheckBox) findViewById(R.id.eim_chat_setting_top_message_checkbox);
        isTopCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs the CheckBox has already toggled, so
                // isChecked() gives the state the user just asked for.
                mChatSettingPresenter.setConversationTop(mConversationType, mTargetId, isTopCheckBox.isChecked());
            }
        });
    }

    /** 消息免打扰 */
    private void initNoDisturbCheckbox() {
        isDontDisturbCheckBox = (CheckBox) findViewById(R.id.eim_chat_setting_nodisturb_messsage_checkbox);
        isDontDisturbCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the top checkbox, the freshly toggled state is the notification setting
                // requested.
                mChatSettingPresenter.setConversationNotificationState(mConversationType,
                        mTargetId,
                        isDontDisturbCheckBox.isChecked());
            }
        });
    }

    /** 删除聊天记录 */
    private void initClearHistory() {
        RelativeLayout clearHistoryLayout = (RelativeLayout) findViewById(R.id.eim_chat_setting_clear_history_layout);
        if(clearHistoryLayout != null) {
            clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TbcDialog.Builder().context(mContext)
                            .setTitle(R.string.app_dialog_title)
                            .setContent(R.string.eim_chat_setting_clear_history_confirm)
                            .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                            .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                @Override
                                public void itemSelected(String btnString, int whichButton, Dialog dialog) {
                                    // Button index 1 is "OK" because the list is {cancel, ok}.
                                    // TbcDialog dismisses itself after either button.
                                    if (whichButton == 1) {
                                        mChatSettingPresenter.clearHistory(mConversationType, mTargetId);
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .setShadow(true)
                            .build()
                            .show();
                }
            });
        }
    }

    /** 退出并删除群聊 */
    private void initExitGroupBtn() {
        Button exitGroupBtn = (Button) findViewById(R.id.eim_chat_setting_exit_group_btn);
        // Exit is offered only for non-private conversations, matching the group-name row.
        if(mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            exitGroupBtn.setVisibility(View.GONE);
        } else {
            exitGroupBtn.setVisibility(View.VISIBLE);
        }

        if(exitGroupBtn != null) {
            exitGroupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TbcDialog.Builder().context(mContext)
                            .setTitle(R.string.app_dialog_title)
                            .setContent(R.string.eim_chat_setting_exit_group_confirm_tip)
                            .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                            .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                @Override
                                public void itemSelected(String btnString, int whichButton, Dialog dialog) {
                                    // TbcDialog also dismisses this dialog after either button.
                                    dialog.dismiss();
                                    if (whichButton == 1) {
                                        // Leaving goes straight to the RongIM client and not
                                        // through the presenter, with mTargetId as the discussion
                                        // id.
                                        RongIM.getInstance().quitDiscussion(mTargetId, new RongIMClient.OperationCallback() {
                                            @Override
                                            public void onSuccess() {
                                                finish();
                                                // The chat screen is closed through its static
                                                // instance too, so the user is not returned to a
                                                // conversation they have left.
                                                EimChatActivity.instance.finish();
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                // The client error's message is wrapped in an
                                                // AppErrorInfo so it shows as the same short toast
                                                // as presenter errors.
                                                AppErrorInfo errorInfo = new AppErrorInfo();
                                                errorInfo.setCause(errorCode.getMessage());
                                                showErrorMessage(errorInfo);
                                            }
                                        });
                                    }
                                }
                            })
                            .build()
                            .show();
                }
            });
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Requests the chat info for the type and id read in initData.
        mChatSettingPresenter.getChatInfo(mConversationType, mTargetId);
    }

    /**
     * 标题-参与对象数
     */
    @Override
    public void updateTitle() {
        // Example: a private chat with 1 member, or any chat with 0, gets the private title, and a
        // discussion with 3 members gets the group title formatted with 3. The count is whatever
        // the adapter holds at call time, so call this after the member list changes.
        int size = memberAdapter.getMemberList().size();
        if (size == 0 || (size == 1 && mConversationType.equals(Conversation.ConversationType.PRIVATE))) {
            titleTv.setText(ResourcesUtils.getString(R.string.eim_chat_setting_private_title));
        } else {
            titleTv.setText(ResourcesUtils.getString(R.string.eim_chat_setting_group_title, size));
        }

    }

    /**
     * 更新成员列表
     */
    @Override
    public void updateMemberList(List<EimContacts> userList,boolean isSelecting) {
        memberAdapter.updateData(userList,isSelecting);
    }

    @Override
    public void removeMemberInList(String targetId) {
        // Removes from the list the adapter returns, then passes that same list back to updateData
        // so the grid redraws.
        List<EimContacts> memberList=memberAdapter.getMemberList();
        if (ListUtil.isNotEmptyList(memberList)) {
            Iterator<EimContacts> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                EimContacts eimContact = iterator.next();
                if(targetId.equals(eimContact.getUserId())){
                    // Removing through the list and not the iterator only works because the loop
                    // breaks at once; carrying on would throw ConcurrentModificationException.
                    // Only the first member with a matching user id is removed.
                    memberList.remove(eimContact);
                    break;
                }
            }
        }
        memberAdapter.updateData(memberList,null);
    }

    @Override
    public void addMembersToList(List<EimContacts> usersList) {
        List<EimContacts> memberList = memberAdapter.getMemberList();
        // If the adapter has no list yet, the new users are dropped and updateData receives null.
        if (memberList != null) {
            memberList.addAll(usersList);
        }
        memberAdapter.updateData(memberList,null);
    }

    /**
     * 显示群组名称
     */
    @Override
    public void showGroupName() {
        groupNameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏群组名称
     */
    @Override
    public void hideGroupName() {
        groupNameLayout.setVisibility(View.GONE);
    }

    /**
     * 设置群组名称
     */
    @Override
    public void setGroupName(String groupName) {
        this.mGroupName=groupName;
        groupNameTv.setText(groupName);
    }

    /**
     * 设置聊天置顶按钮状态
     */
    @Override
    public void setIsTopCheckbox(boolean isCheck) {
        // setChecked does not fire the OnClickListener, so syncing the box from the presenter
        // sends no request back.
        isTopCheckBox.setChecked(isCheck);
    }

    /**
     * 改变聊天置顶按钮状态
     */
    @Override
    public void changeIsTopCheckboxState() {
        // Flips relative to the current state, e.g. checked becomes unchecked.
        setIsTopCheckbox(!isTopCheckBox.isChecked());
    }

    /**
     * 设置消息免打扰
     */
    @Override
    public void setDontDisturbCheckbox(boolean isCheck) {
        isDontDisturbCheckBox.setChecked(isCheck);
    }

    /**
     * 改变消息免打扰按钮状态
     */
    @Override
    public void changeDontDisturbCheckboxState() {
        setDontDisturbCheckbox(!isDontDisturbCheckBox.isChecked());
    }

    /**
     * 前往选择参与者
     */
    private void goToSelectMember(Conversation.ConversationType conversationType, String discussionId, List<String> contactsIds) {
        Intent intent = new Intent(mContext, EimContactsActivity.class);
        intent.putExtra("conversationType", conversationType.getValue());
        intent.putExtra("targetId", discussionId);
        // The raw cast needs contactsIds to be an ArrayList at runtime, or it throws
        // ClassCastException. Request code 120 brings the picked ids back to onActivityResult.
        intent.putStringArrayListExtra("MEMBER_CONTACTS_LIST", (ArrayList) contactsIds);
        startActivityForResult(intent, 120);
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showProgress() {
        // Each call builds a new bar and overwrites the field, so hideProgress can only dismiss
        // the most recent one.
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        progressBar.show();
    }

    /**
     * 隐藏加载对话框
     */
    @Override
    public void hideProgress() {
        // Does nothing when no bar was ever created or the current one is already hidden.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // Only the cause text is shown, as a short toast.
        ActivityUtils.showShortToast(mContext, errorInfo.getCause());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored. A null data
        // intent is also ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {// 添加用户
                if (data == null) {
                    return;
                }
                ArrayList<String> memberIds = data.getStringArrayListExtra("MEMBER_ID_LIST");
                // memberIds holds the user ids returned under MEMBER_ID_LIST, and the presenter
                // looks up their user info.
                mChatSettingPresenter.getNewMemberUserInfo(memberIds);
            }else if (requestCode == 130) {// 修改群名称
                if (data == null) {
                    return;
                }
                String groupName=data.getStringExtra("GROUP_NAME");
                // GROUP_NAME is the key used both to send the current name to
                // EimModifyGroupNameActivity and to read the edited one back.
                mChatSettingPresenter.modifyGroupName(mTargetId,groupName);
            }
        }
    }

}
