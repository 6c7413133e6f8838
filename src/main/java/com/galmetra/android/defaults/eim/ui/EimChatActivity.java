/*
 * Hosts the IM conversation screen for private, discussion and group chats, and adds
 * activity-management features for group chats that are tied to an activity id. onCreate reads the
 * intent, registers a replacement extension module, sets the layout, and then either sets up the
 * TAM screen, asks the presenter to look the activity up, or sets up the plain chat screen. After
 * that it caches member data and registers global RongIM receive, send and click listeners. The
 * list unfinishedActivities is filled from presenter results, from incoming TAM messages and from
 * results of launched screens, and the popup under the title shows the entry that sorts last in
 * it. That list works together with static state in EimPopupActUtil, and onDestroy resets that
 * state.
 */
package com.galmetra.android.defaults.eim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.domain.EimGraph;
import com.galmetra.android.defaults.eim.presenter.EimChatPresenter;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.eim.util.GraphComparator;
import com.galmetra.android.defaults.eim.view.EimChatView;
import com.galmetra.android.defaults.qrc.ui.QRCodeMainActivity;
import com.galmetra.android.defaults.ry.module.RyExtensionModule;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.domain.TamMaterialMessage;
import com.galmetra.android.defaults.tam.domain.TamNoticeMessage;
import com.galmetra.android.defaults.tam.domain.TamSignMessage;
import com.galmetra.android.defaults.tam.domain.TamVoteMessage;
import com.galmetra.android.defaults.tam.ui.TamActionManageActivity;
import com.galmetra.android.defaults.tam.ui.TamActionReviewActivity;
import com.galmetra.android.defaults.tam.ui.TamDesignActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchPublicNoticeActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchSignActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchVoteActivity;
import com.galmetra.android.defaults.tam.ui.TamMyActionActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tam.util.TamActivitySignCtrl;
import com.galmetra.android.defaults.tam.util.TamExtendFuncListener;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.PermissionUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DiscussionNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 交流区，群聊/单聊
 */
public class EimChatActivity extends BaseMVPActivity<EimChatPresenter> implements RyUtil.OnReceiveMessage, EimChatView {

    /**
     * Set to this activity in initData and used as the context for intents and toasts.
     */
    Context mContext;
    private TextView titleTv;//标题
    private RelativeLayout mTitleLayout;
    /**
     * Comes from the "targetId" query parameter of the intent's data URI. It is the conversation
     * target, the group id passed to TAM screens, and the value incoming messages are matched
     * against.
     */
    private String mTargetId;//会话id
    private String mChatTitle;//会话标题
    /**群聊类型区分*/
    private Conversation.ConversationType mConversationType;
    private ImageView chatInfoBtn;//聊天信息按钮
    private TextView manageBtn;//管理按钮
    private ImageView myActBtn;//我的行动按钮

    /** tam bundle params */
    private String mManagerIds;//行动负责人id
    /**
     * Filled from the "activityState" extra or from ActInfo. The extension module copies it when
     * it is registered, so the module must be registered again whenever this value changes.
     */
    private String mActivityState;//行动状态
    /**
     * An empty value in a group chat means the activity is looked up by group id through the
     * presenter. It is also the gate for caching activity members in getMembersInfo.
     */
    String mActivityId;//行动id
    /**
     * Worked out from mManagerIds by TamUtil.isCurrentUserManager. It decides which title button
     * is shown and which flag is handed to the extension module.
     */
    private boolean mIsManager = false;
    /**
     * Defaults to false when the "mircoSet" extra is missing. It is only forwarded to the action
     * review screen.
     */
    private boolean mHasMicroSet;

    /** tip window begin*/
    private PopupWindow msgPromptWindow;
    /**
     * Inflated together with msgPromptWindow, and its child views are filled in again each time
     * the prompt is shown.
     */
    private View popView;

    /**tam行动数据是否已加载*/
    private boolean hasTamActLoaded = false;

    /**
     * 待完成行动列表
     */
    private List<EimGraph> unfinishedActivities;

    /**
     * Static reference to the chat screen created most recently. onDestroy clears the global
     * RongIM listeners only while the screen being destroyed is still this reference, so a newer
     * chat screen keeps its listeners when an older one goes away.
     */
    public static Activity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first: it fills mTargetId, mConversationType, mIsManager and mActivityState,
        // and every later step reads them.
        initData();

        // This must run before setContentView so the IM conversation view picks up the replaced
        // extension module. It reads mIsManager and mActivityState, which initData has filled from
        // the intent by this point. On the group lookup path initTamData(ActInfo) registers it again
        // with the looked-up values.
        setCustomExtensionPlugins();

        setContentView(R.layout.eim_chat_activity);

        // Needs the layout set above, because it looks up the title, back, info and TAM buttons
        // that later steps show or hide.
        initBaseComponents();

        // A group chat opened without an activityId asks the presenter to resolve the activity
        // from the group id, and TAM views are not set up here. A group chat that has an id sets
        // up its TAM views at once and may fetch published actions.
        if (Conversation.ConversationType.GROUP.equals(mConversationType)) {
            if (StringUtils.isEmpty(this.mActivityId)) {
                mPresenter.getActInfo(mTargetId);
            } else {
                initTamComponents();
                loadTamData();
            }

        } else {
            // Private and discussion chats take this branch. initEimComponents hides both TAM
            // buttons and shows the chat-info button.
            initEimData();
            initEimComponents();
        }

        // Runs for every conversation type, after the branch above. It uses mActivityId as it
        // stands at this moment.
        getMembersInfo();

        // The three listeners below are global to RongIM and hold references to this activity
        // until onDestroy clears them.
        onMessageReceivedListener();

        onMessageSentListener();

        onMessageClickListener();

    }

    /**
     * Reads the intent's data URI. For example, a last path segment of "group" is upper-cased with
     * the default locale and becomes ConversationType.GROUP. An intent with no data, or a segment
     * that names no ConversationType constant, makes this throw, so the screen must be started
     * with such a URI.
     */
    private void initData() {
        mContext = this;
        // Stored here, before the layout, so the static reference always points at the screen that
        // is being built.
        instance = this;
        Intent intent = getIntent();
        this.mTargetId = intent.getData().getQueryParameter("targetId");
        this.mChatTitle = intent.getData().getQueryParameter("title");
        this.mConversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.getDefault()));
        this.mActivityId = intent.getStringExtra("activityId");
        // Reads the TAM extras for every conversation type. Chats without them get null ids and
        // state and a false micro-set flag.
        initTamData();
    }


    /**
     * Runs only for non-group chats, just before initEimComponents.
     */
    @Override
    public void initEimData() {
        /*********此区域可添加eim跳转参数的初始化***************/
    }

    /**
     * 基础数据初始化
     */
    private void initBaseComponents() {
        // Only the back button is checked for null. The other views found in this method are used
        // directly, so they must exist in the layout.
        ImageView returnBtn = (ImageView) findViewById(R.id.return_btn);

        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The popup prompt is anchored below this layout in showMsgPromptWindow.
        mTitleLayout = findViewById(R.id.eim_chat_title_layout);

        //标题
        titleTv = findViewById(R.id.eim_chat_title_tv);
        // A null or empty title falls back to the default string resource inside updateTitle.
        updateTitle(mChatTitle);

        //聊天信息
        chatInfoBtn = (ImageView) findViewById(R.id.eim_chat_info_btn);

        //我的行动
        this.myActBtn = (ImageView) this.findViewById(R.id.tam_my_act_btn);
        // The listener reads the fields when the button is clicked, not when it is created. After
        // initTamData(ActInfo) fills them, the looked-up values are the ones sent.
        myActBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                /**
                 * 进入到我的行动
                 */
                intent.setClass(EimChatActivity.this, TamMyActionActivity.class);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("activityName", mChatTitle);
                intent.putExtra("activity_charge_preson_id", mManagerIds);
                intent.putExtra("activity_group_id", mTargetId);
                intent.putExtra("activityState", mActivityState);
                startActivity(intent);
            }

        });

        //行动管理
        this.manageBtn = (TextView) this.findViewById(R.id.tam_manage_btn);
        // Sends the same id, name, manager and group extras as the my-action button, but no
        // activityState.
        manageBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TamActionManageActivity.class);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("activityName", mChatTitle);
                intent.putExtra("activity_charge_preson_id", mManagerIds);
                intent.putExtra("activity_group_id", mTargetId);
                startActivity(intent);
            }

        });


    }

    /**
     * 全局eim加载ui初始化
     */
    public void initEimComponents() {
        // Hides both TAM buttons so that a plain chat shows only the chat-info entry.
        this.myActBtn.setVisibility(View.GONE);
        this.manageBtn.setVisibility(View.GONE);

        this.chatInfoBtn.setVisibility(View.VISIBLE);
        // Only PRIVATE gets the personal icon. Discussion and every other type get the group icon.
        if (mConversationType.equals( Conversation.ConversationType.PRIVATE)){
            chatInfoBtn.setImageResource(R.drawable.eim_personal_info_btn_bg);
        } else {
            chatInfoBtn.setImageResource(R.drawable.eim_group_info_btn_bg);
        }

        chatInfoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                navigateToChatSettingActivity(mTargetId, mConversationType);
            }
        });

    }

    /**
     * 点对点、讨论组、群加载成员或者成员信息
     */
    private void getMembersInfo() {
        // Picks which cache to fill from the conversation type. A type other than GROUP,
        // DISCUSSION or PRIVATE caches nothing here.
        if (Conversation.ConversationType.GROUP.equals(mConversationType)) {
            if (StringUtils.isNotEmpty( this.mActivityId )) {
                // A group tied to an activity has its activity members saved through the
                // presenter. Any other group has its group info cached by target id through
                // RyUtil.
                mPresenter.saveActMember(this.mActivityId);
            } else {
                RyUtil.saveGroupInfoToProvider(mTargetId);
            }
        } else if (Conversation.ConversationType.DISCUSSION.equals(mConversationType)) {
            // 更新讨论组缓存
            mPresenter.saveDiscussionInfo(mTargetId);

        } else if (Conversation.ConversationType.PRIVATE.equals(mConversationType)) {
            // Caches the profile of the other user in a one-to-one chat.
            mPresenter.saveTargetUserInfo(mTargetId);
        }
    }

    /**
     * tam 行动群聊、公共资源部分初始化
     */
    private void initTamData(){
        // Reads the TAM extras from the launching intent. Missing string extras stay null.
        Intent intent = getIntent();
        this.mManagerIds = intent.getStringExtra("activity_charge_preson_id");
        this.mActivityState = intent.getStringExtra("activityState");
        this.mHasMicroSet = intent.getBooleanExtra("mircoSet", false);
        // Depends on mManagerIds being set on the line above.
        this.mIsManager = TamUtil.isCurrentUserManager(this.mManagerIds);
        // Starts a new empty prompt list each time this runs.
        this.unfinishedActivities = new ArrayList<EimGraph>();

    }

    /**
     * Fills TAM fields from the looked-up activity, resets the pending list and registers the
     * extension plugins again with the new manager flag and state. The caller is
     * expected to run initTamComponents and loadTamData afterwards, because this method does not
     * touch views.
     */
    public void initTamData(ActInfo actInfo){
        this.mActivityId = actInfo.getActivityId();
        this.mChatTitle = actInfo.getActivityName();
        this.mManagerIds = actInfo.getChargePersonid();
        this.mActivityState = actInfo.getStatus();
        // getMircoSet can return null, so a null value maps to false before it is unboxed into the
        // primitive field.
        this.mHasMicroSet = (actInfo.getMircoSet() != null) ? actInfo.getMircoSet() : false;
        this.mIsManager = TamUtil.isCurrentUserManager(this.mManagerIds);
        this.unfinishedActivities = new ArrayList<EimGraph>();
        // Registers the module again so the new manager flag and state reach it. The earlier
        // module is removed during registration.
        setCustomExtensionPlugins();
    }

    /**
     * Called either straight from onCreate or after the activity lookup. It shows one role button
     * and creates the prompt window.
     */
    public void initTamComponents(){
        updateTitle(this.mChatTitle);

        chatInfoBtn.setVisibility(View.GONE);

        // 根据不同的角色显示不同的按钮，行动的负责人只能看到管理按钮
        if (this.mIsManager) {
            this.myActBtn.setVisibility(View.GONE);
            this.manageBtn.setVisibility(View.VISIBLE);
        } else {
            this.myActBtn.setVisibility(View.VISIBLE);
            this.manageBtn.setVisibility(View.GONE);
        }
        // Without this step msgPromptWindow stays null, and showMsgPromptWindow does nothing.
        initMsgPromptWindow();

    }

    /**
     * Builds three callback sets: student review, manager design and wall, and in-progress sign,
     * vote and notice. Each callback reads the activity fields when it runs, while the manager
     * flag and state are copied at registration.
     */
    private void setCustomExtensionPlugins() {

        registerCustomExtensionPlugins(new TamExtendFuncListener.StudentFunction() {
            @Override
            public void onActionReviewClick() {
                // 进行行动回顾
                Intent intent = new Intent(mContext, TamActionReviewActivity.class);
                intent.putExtra("activityId", mActivityId);
                intent.putExtra("activity_group_id", mTargetId);
                intent.putExtra("activityName", mChatTitle);
                intent.putExtra("activity_charge_preson_id", mManagerIds);
                intent.putExtra("activityState", mActivityState);
                intent.putExtra("mircoSet", mHasMicroSet);
                startActivity(intent);
            }

        }, new TamExtendFuncListener.ManagerNormalFunction() {
            @Override
            public void onDesignClick() {
                // 行动设计
                Intent intent = new Intent(mContext, TamDesignActivity.class);
                intent.putExtra("activityId", mActivityId);
                // The result of the design screen comes back to onActivityResult under
                // PUBLISH_MICRO_ACT_CODE, where the material message is sent.
                startActivityForResult(intent, TamConstrants.PUBLISH_MICRO_ACT_CODE);

            }

            @Override
            public void onWallClick() {
                //on墙
                PermissionUtils.INSTANCE.requestCamera(() -> {
                    Intent intent = new Intent();
                    intent.setClass(EimChatActivity.this, QRCodeMainActivity.class);
                    intent.putExtra("activityId", EimChatActivity.this.mActivityId);
                    intent.putExtra("enter_from", "TAM_WALL");
                    startActivityForResult(intent, TamConstrants.SCAN_WALL_CODE);
                    return null;
                });

            }
        },new TamExtendFuncListener.ManagerInProgressFunction() {

            @Override
            public void onSignClick() {
                // 行动中，点击签到
                Intent intent = new Intent(mContext, TamLaunchSignActivity.class);
                intent.putExtra("activityId", mActivityId);
                // onActivityResult handles the result by sending a sign message and adding a sign
                // prompt.
                startActivityForResult(intent, TamConstrants.LAUNCH_SIGN_IN_CODE);
            }
            @Override
            public void onVoteClick() {
                //行动中，点击投票
                Intent intent = new Intent(mContext, TamLaunchVoteActivity.class);
                intent.putExtra("activityId", mActivityId);
                // onActivityResult handles the result by sending a vote message and adding a vote
                // prompt.
                startActivityForResult(intent, TamConstrants.LAUNCH_VOTE_CODE);
            }

            @Override
            public void onNoticeClick() {
                //行动中，点击公告
                Intent intent = new Intent(mContext, TamLaunchPublicNoticeActivity.class);
                intent.putExtra("activityId", mActivityId);
                // onActivityResult handles the result by sending a notice message and adding a
                // notice prompt.
                startActivityForResult(intent, TamConstrants.LAUNCH_PUBLIC_NOTICE_CODE);
            }
        }, mIsManager, mActivityState);
    }


    /**
     * 加载tam数据
     */
    public void loadTamData(){
        // Published actions are requested only when EimPopupActUtil decides that a prompt is
        // needed for this activity id and state. Otherwise no request is made.
        if (EimPopupActUtil.isNeedShowPopupGragh(this.mActivityId, this.mActivityState)) {
            mPresenter.getPublishActivities(this.mActivityId);
        }
    }


    /**
     * 更新私聊标题
     * @param targetName
     */
    public void updatePrivateChatTitle(String targetName) {
        updateTitle(targetName);
    }

    public void onGroupNameChanged(String name){

    }


    /**
     * Finds every DefaultExtensionModule and RyExtensionModule in the global manager and collects
     * them into separate lists first, so the manager's list is not changed while it is being
     * looped over. It then unregisters them and registers one new RyExtensionModule. When the
     * manager returns a null list, nothing is removed or registered.
     */
    private void registerCustomExtensionPlugins(TamExtendFuncListener.StudentFunction studentFunction,
                                                TamExtendFuncListener.ManagerNormalFunction managerNormalFunction,
                                                TamExtendFuncListener.ManagerInProgressFunction managerInProgressFunction,
                                                boolean isManager, String activityState) {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance()
                .getExtensionModules();
        if (moduleList != null) {
            List<IExtensionModule> extensionModules = new ArrayList<IExtensionModule>();
            List<IExtensionModule> extensionLearnModules = new ArrayList<IExtensionModule>();
            for (IExtensionModule iExtensionModule : moduleList) {
                if (iExtensionModule instanceof DefaultExtensionModule) {
                    extensionModules.add(iExtensionModule);
                }
                if (iExtensionModule instanceof RyExtensionModule) {
                    extensionLearnModules.add(iExtensionModule);
                }
            }
            for (int i = 0; i < extensionModules.size(); i++) {
                RongExtensionManager.getInstance().unregisterExtensionModule(extensionModules.get(i));
            }
            for (int i = 0; i < extensionLearnModules.size(); i++) {
                RongExtensionManager.getInstance().unregisterExtensionModule(extensionLearnModules.get(i));
            }
            RongExtensionManager.getInstance().registerExtensionModule(
                    new RyExtensionModule(studentFunction, managerNormalFunction, managerInProgressFunction, isManager, activityState));
        }
    }

    /**
     * 更新标题
     *
     * @param title
     */
    private void updateTitle(String title) {
        // Calls that come before titleTv is found are ignored. A null or empty title is replaced
        // with the default chat title resource.
        if (titleTv != null) {
            if (StringUtils.isEmpty(title)) {
                title = ResourcesUtils.getString(R.string.eim_chat_activity);
            }
            titleTv.setText(title);
        }
    }

    /**
     * 点击聊天信息按钮
     *
     * @param targetId
     * @param conversationType
     */
    private void navigateToChatSettingActivity(String targetId,
                                               Conversation.ConversationType conversationType) {
        // The conversation type is passed as its integer value, not as its name.
        Intent intent = new Intent(mContext, EimChatSettingActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType",
                conversationType.getValue());
        startActivity(intent);
    }

    /**
     * 点击材料消息
     * @param materialMsg
     */
    private void navigateToMaterialDetailActivity(TamMaterialMessage materialMsg) {
        // Builds the web page link from the message's source type, this screen's activity id, the
        // material id and actMatId, then opens it in the TAM web view.
        String sourceType = materialMsg.getSourceType();
        String materialId = materialMsg.getMaterialId();
        String actMatId = materialMsg.getActMatId();
        String microActivityLink = TamUtil.getMircoActivityLink(sourceType, this.mActivityId, materialId, actMatId);
        Intent intent = new Intent();
        intent.putExtra("web_url", microActivityLink);
        intent.setClass(this.mContext, TamWebViewActivity.class);
        startActivity(intent);

    }

    /**
     * 点击签到消息
     * @param signMsg
     */
    private void navigateToSignActivity(TamSignMessage signMsg) {
        String signId = signMsg.getSignId();
        // Signing goes through TamActivitySignCtrl with this chat's title, the message's sign id
        // and the current user id, not through a web page.
        TamActivitySignCtrl tamActSign = new TamActivitySignCtrl(this, this.mChatTitle) ;
        tamActSign.goToSign(this.mActivityId, signId, MainApplication.getUserId_2());

    }

    /**
     * 点击投票消息
     * @param voteMsg
     */
    private void navigateToVoteActivity(TamVoteMessage voteMsg) {
        // Same link building as for materials, with the vote id in the material id position.
        String sourceType = voteMsg.getSourceType();
        String voteId = voteMsg.getVoteId();
        String actMatId = voteMsg.getActMatId();
        String microActivityLink = TamUtil.getMircoActivityLink(sourceType, this.mActivityId, voteId, actMatId);
        Intent intent = new Intent();
        intent.putExtra("web_url", microActivityLink);
        intent.setClass(this.mContext, TamWebViewActivity.class);
        startActivity(intent);
    }


    /**
     * 点击公告消息
     * @param noticeMsg
     */
    private void navigateToPublickNoticeActivity(TamNoticeMessage noticeMsg) {
        // Same link building as for materials, with the notice id in the material id position.
        String sourceType = noticeMsg.getSourceType();
        String noticeId = noticeMsg.getNoticeId();
        String actMatId = noticeMsg.getActMatId();
        String microActivityLink = TamUtil.getMircoActivityLink(sourceType, this.mActivityId, noticeId, actMatId);
        Intent intent = new Intent();
        intent.putExtra("web_url", microActivityLink);
        intent.setClass(this.mContext, TamWebViewActivity.class);
        startActivity(intent);

    }

    /**
     * 导航到未完成的行动详情页
     * @param actGraph
     */
    private void navigateToActDetailActivity(EimGraph actGraph) {
        // Opens the detail screen for a prompt entry. SIGN_IN entries go to the sign controller,
        // and every other source type opens a web page.
        String sourceType = actGraph.getSourceType();
        if("SIGN_IN".equals(sourceType)) {
            String resourceId = actGraph.getResourceId();
            //resourceId为空时使用actMatId作为签到id
            String signId = StringUtils.isEmpty(resourceId) ? actGraph.getActMatId() : resourceId;
            TamActivitySignCtrl tamActSign = new TamActivitySignCtrl(this, this.mChatTitle) ;
            tamActSign.goToSign(this.mActivityId, signId, MainApplication.getUserId_2());
        } else {
            String resourceId = actGraph.getResourceId();
            String actMatId = actGraph.getActMatId();
            String microActivityLink = TamUtil.getMircoActivityLink(sourceType, this.mActivityId, resourceId, actMatId);
            Intent intent = new Intent();
            intent.putExtra("web_url", microActivityLink);
            // Only these four source types carry actMatId under IMMEDIATELY_FINISHED_MATERIAL_ID.
            // Others, such as QUICK_VOTE, open the page without it.
            if ("PUBLIC_NOTICE".equals(sourceType) ||
                    "MICRO_COURSE".equals(sourceType) ||
                    "MICRO_SITE_SET".equals(sourceType) ||
                    "MICRO_WEBSITE".equals(sourceType)) {
                intent.putExtra("IMMEDIATELY_FINISHED_MATERIAL_ID", actMatId);
            }
            intent.setClass(this.mContext, TamWebViewActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 消息接收监听器
     */
    private void onMessageReceivedListener() {
        // The listener is global and receives messages from every conversation. It caches sender
        // info for each message and group info when this screen is a group, and it changes the
        // title or prompt only for the current conversation.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

            public boolean onReceived(Message message, int left) {
                if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                    RyUtil.saveGroupInfoToProviderIfNoCache(message.getTargetId());
                }
                RyUtil.saveUserInfoToProvider(message.getSenderUserId());
                MessageContent content = message.getContent();
                // True only when the message has this screen's conversation type and a non-null
                // target id equal to mTargetId. A message from another group with the same type
                // gives false.
                final boolean isCurrentConversation = mConversationType.equals(message.getConversationType())
                        && message.getTargetId() != null && message.getTargetId().equals(mTargetId);
                if (content instanceof DiscussionNotificationMessage){
                    //讨论组改名时，通知更新eim数据
                    DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage)content;
                    // For type 3 notifications the extension string is taken as the new title. The
                    // discussion is refreshed whatever conversation the message belongs to.
                    if (discussionNotificationMessage.getType() == 3){
                        if (isCurrentConversation) {
                            mChatTitle = discussionNotificationMessage.getExtension();
                            // The title is changed on the UI thread because this callback is not
                            // run through the activity's main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateTitle(mChatTitle);
                                }
                            });
                        }
                        RyUtil.refreshDiscussion(message.getTargetId());
                    }

                } else if (isCurrentConversation && content instanceof TamMaterialMessage) {
                    //tam相关消息：有新消息弹出抬头提示行动
                    TamMaterialMessage msg = (TamMaterialMessage) content;
                    // Adds a prompt entry stamped with the current time, then recomputes and shows
                    // the latest unfinished entry.
                    EimPopupActUtil.createPopupGraph(unfinishedActivities,
                            msg.getMaterialTitle(),
                            msg.getMaterialDetail(),
                            msg.getSourceType(),
                            msg.getActMatId(),
                            msg.getMaterialId(),
                            new Date().getTime());
                    showMsgPromptWindow();

                } else if (isCurrentConversation && content instanceof TamSignMessage) {
                    //tam相关消息：有新消息弹出抬头提示行动
                    TamSignMessage msg = (TamSignMessage) content;
                    // Sign prompts use the mapped "SIGN_IN" action name as their title, with the
                    // sign id in the actMatId position and an empty material id.
                    String micoActionName = TamUtil.getMicroActionsName().get("SIGN_IN");
                    EimPopupActUtil.createPopupGraph(unfinishedActivities,
                            micoActionName,
                            "",
                            msg.getSourceType(),
                            msg.getSignId(),
                            "",
                            new Date().getTime());
                    showMsgPromptWindow();

                } else if (isCurrentConversation && content instanceof TamVoteMessage) {
                    //tam相关消息：有新消息弹出抬头提示行动
                    TamVoteMessage msg = (TamVoteMessage) content;
                    // Vote prompts pass actMatId and then the vote id, in the same order as
                    // material prompts.
                    String micoActionName = TamUtil.getMicroActionsName().get("QUICK_VOTE");
                    EimPopupActUtil.createPopupGraph(unfinishedActivities,
                            micoActionName,
                            "",
                            msg.getSourceType(),
                            msg.getActMatId(),
                            msg.getVoteId(),
                            new Date().getTime());
                    showMsgPromptWindow();

                } else if (isCurrentConversation && content instanceof TamNoticeMessage) {
                    //tam相关消息：有新消息弹出抬头提示行动
                    TamNoticeMessage msg = (TamNoticeMessage) content;
                    // Notice prompts pass actMatId and then the notice id, with the mapped
                    // "PUBLIC_NOTICE" name as their title.
                    String micoActionName = TamUtil.getMicroActionsName().get("PUBLIC_NOTICE");
                    EimPopupActUtil.createPopupGraph(unfinishedActivities,
                            micoActionName,
                            "",
                            msg.getSourceType(),
                            msg.getActMatId(),
                            msg.getNoticeId(),
                            new Date().getTime());
                    showMsgPromptWindow();
                }

                return false;
            }
        });
    }

    /**
     * 消息发送监听器
     */
    private void onMessageSentListener() {
        RongIM.getInstance().setSendMessageListener(
                new RongIM.OnSendMessageListener() {

                    @Override
                    public Message onSend(Message message) {
                        // Each outgoing message is passed through unchanged.
                        return message;
                    }

                    @Override
                    public boolean onSent(Message message,
                                          RongIM.SentMessageErrorCode sentMessageErrorCode) {
                        // After every send in a group, the group info provider is updated with the
                        // current title, whatever the error code.
                        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                            RyUtil.setGroupInfoProvider(mTargetId, mChatTitle);
                        }
                        return false;
                    }
                });
    }

    /**
     * 消息点击事件监听器
     */
    private void onMessageClickListener() {
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // A null user info is ignored. The extra carries this screen's conversation type
                // name, not the conversationType argument.
                if (userInfo != null) {
                    Intent intent = new Intent(mContext, EimContactsInfoDetailActivity.class);
                    intent.putExtra("userId", userInfo.getUserId());
                    intent.putExtra("userName", userInfo.getName());
                    intent.putExtra("faceUrl", userInfo.getPortraitUri());
                    intent.putExtra("conversationType", mConversationType.getName());
                    startActivity(intent);
                }
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                // Opens the TAM message types by their content class. Any other message does
                // nothing here.
                MessageContent content = message.getContent();
                //tam相关消息：点击材料消息
                if (content instanceof TamMaterialMessage) {
                    navigateToMaterialDetailActivity((TamMaterialMessage)content);
                }
                //tam相关消息：点击签到消息
                else if (content instanceof TamSignMessage) {
                    navigateToSignActivity((TamSignMessage)content);
                }
                //tam相关消息：点击投票消息
                else if (content instanceof TamVoteMessage) {
                    navigateToVoteActivity((TamVoteMessage)content);
                }
                //tam相关消息：点击公告消息
                else if (content instanceof TamNoticeMessage) {
                    navigateToPublickNoticeActivity((TamNoticeMessage)content);
                }

                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result returns before anything else runs, so super.onActivityResult is called
        // only for OK results.
        if (Activity.RESULT_OK != resultCode) {
            return;
        } else if (TamConstrants.PUBLISH_MICRO_ACT_CODE == requestCode) {
            // 行动设计后
            MaterialInfo materialInfo = (MaterialInfo) data.getSerializableExtra("materialInfo");
            String actMatId = data.getStringExtra("actMatId");

            /**设计成功后，在群聊中增加材料消息*/
            RyUtil.sendMaterialMessage(this.mConversationType,
                    this.mTargetId,
                    materialInfo.getMaterialId(),
                    actMatId,
                    materialInfo.getSourceType(),
                    materialInfo.getMaterialTitle(),
                    materialInfo.getSummary(),
                    materialInfo.getCoverImageUrl());

            EimPopupActUtil.createPopupGraph(this.unfinishedActivities,
                    materialInfo.getMaterialTitle(),
                    materialInfo.getSummary(),
                    materialInfo.getSourceType(),
                    actMatId,
                    materialInfo.getMaterialId(),
                    new Date().getTime());

        } else if (TamConstrants.LAUNCH_SIGN_IN_CODE == requestCode) {
            String signId = data.getStringExtra("materialId");
            // A missing "signEffectTime" extra defaults to 1.
            int effectTime = data.getIntExtra("signEffectTime", 1);
            /**签到发布成功后，在群聊发布签到消息*/
            RyUtil.sendSignMessage(this.mConversationType,
                    this.mTargetId,
                    signId,
                    "SIGN_IN",
                    effectTime);
            String micoActionName = TamUtil.getMicroActionsName().get("SIGN_IN");
            // As with received sign messages, the sign id goes in the actMatId position and the
            // material id is empty.
            EimPopupActUtil.createPopupGraph(this.unfinishedActivities,
                    micoActionName,
                    "",
                    "SIGN_IN",
                    signId,
                    "",
                    new Date().getTime());

        } else if (TamConstrants.LAUNCH_VOTE_CODE == requestCode) {
            String materialId = data.getStringExtra("materialId");
            String actMatId = data.getStringExtra("actMatId");
            String voteType = data.getStringExtra("voteType");
            /**投票发布成功后，在群聊发布投票消息*/
            RyUtil.sendVoteMessage(this.mConversationType,
                    this.mTargetId,
                    materialId,
                    actMatId,
                    "QUICK_VOTE",
                    voteType);
            String micoActionName = TamUtil.getMicroActionsName().get("QUICK_VOTE");
            // The vote prompt passes actMatId and then materialId, with the "QUICK_VOTE" action
            // name as its title.
            EimPopupActUtil.createPopupGraph(this.unfinishedActivities,
                    micoActionName,
                    "",
                    "QUICK_VOTE",
                    actMatId,
                    materialId,
                    new Date().getTime());

        } else if (TamConstrants.LAUNCH_PUBLIC_NOTICE_CODE == requestCode) {
            String materialId = data.getStringExtra("materialId");
            String actMatId = data.getStringExtra("actMatId");
            String materialDetail = data.getStringExtra("material_content");
            /**公告发布成功后，在群聊发布公告消息*/
            RyUtil.sendNoticeMessage(this.mConversationType,
                    this.mTargetId,
                    materialId,
                    actMatId,
                    "PUBLIC_NOTICE",
                    materialDetail);
            String micoActionName = TamUtil.getMicroActionsName().get("PUBLIC_NOTICE");
            // The notice prompt uses the "PUBLIC_NOTICE" action name as its title, and the notice
            // content is sent only in the message.
            EimPopupActUtil.createPopupGraph(this.unfinishedActivities,
                    micoActionName,
                    "",
                    "PUBLIC_NOTICE",
                    actMatId,
                    materialId,
                    new Date().getTime());
        } else if (TamConstrants.SCAN_WALL_CODE == requestCode) {
            String redirectUrl = data.getStringExtra("redirectUrl");
            String onwallParams = data.getStringExtra("onwall_params");
            // Hands the scanned redirect URL and on-wall parameters to the presenter.
            mPresenter.connectOnWallUrl(redirectUrl, onwallParams);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected EimChatPresenter initPresenter() {
        // Creates the presenter that the base class stores in mPresenter, which onCreate uses.
        return new EimChatPresenter(this);
    }

    @Override
    public void showOnWallSuccessTip() {
        // Shows a short toast in the middle of the screen with the on-wall success text.
        ActivityUtils.showMiddleShortToast(mContext, R.string.tam_on_wall_success);

    }

    @Override
    public void showActivitiesPopView(List<ActMatRel> actMatRels) {
        //显示提示
        hasTamActLoaded = true;
        // Adds the eligible relations to the existing list, then shows the latest one.
        getUnfinishedActivitiesList(actMatRels);
        showMsgPromptWindow();

    }

    /**
     * 将待完成的行动列表存入EimGraph
     * @param actMatRels
     */
    private void getUnfinishedActivitiesList(List<ActMatRel> actMatRels) {
        // Keeps only relations whose attend status is "UNCOMPLETED" and whose status is not
        // "STOP". For example, a completed vote or a stopped course is skipped.
        for(int i=0; i<actMatRels.size(); i++) {
            ActMatRel one  = actMatRels.get(i);
            if(!"UNCOMPLETED".equals(one.getAttendStatusStr())) {
                continue;
            }

            if("STOP".equals(one.getStatus())) {
                continue;
            }

            String title = "";
            String summary = "";
            //签到、投票、公告或无标题时，以行动类型名为标题，材料标题为摘要
            if("SIGN_IN".equals(one.getSourceType()) ||
                    "QUICK_VOTE".equals(one.getSourceType()) ||
                    "PUBLIC_NOTICE".equals(one.getSourceType()) ||
                    StringUtils.isBlank(one.getMaterialTitle())) {
                title = TamUtil.getMicroActionsName().get(one.getSourceType());
                summary = one.getMaterialTitle();
            } else {
                title = one.getMaterialTitle();
            }

            // Constructor order is title, summary, source type, material id, actMatId, publish
            // time.
            EimGraph action = new EimGraph(title, summary, one.getSourceType(),
                    one.getMaterialId(), one.getActMatId(), one.getPublishTime());
            this.unfinishedActivities.add(action);

        }
    }

    /**
     * 获取最新的待完成的行动
     * @return
     */
    private EimGraph getLastestUnfinishedAction() {
        // Returns null when filtering leaves the list empty. Otherwise it sorts the list in place
        // with GraphComparator, takes the last element, and may drop older sign entries, so the
        // list size shown afterwards reflects these removals.
        EimGraph lastAction = null;
        //删除已完成的材料及无效的签到
        filterUnfinishedActivitiesList();

        if(this.unfinishedActivities.size() != 0) {
            Collections.sort(this.unfinishedActivities, new GraphComparator());
            lastAction = this.unfinishedActivities.get(this.unfinishedActivities.size() - 1);
            filterSignActivitiesList(lastAction);
        }
        return lastAction;
    }

    /**
     * 删除待完成的已经完成的材料行动
     */
    private void filterUnfinishedActivitiesList() {
        // Removes entries whose actMatId equals the static finishedMaterialId, when that value is
        // not blank. When hasValidSign is false, it also removes every SIGN_IN entry.
        EimGraph unfinishedAction = null;
        for(int i=0; i<this.unfinishedActivities.size(); i++) {
            unfinishedAction = this.unfinishedActivities.get(i);
            if (StringUtils.isNotBlank(EimPopupActUtil.finishedMaterialId) &&
                    EimPopupActUtil.finishedMaterialId.equals(unfinishedAction.getActMatId())) {
                this.unfinishedActivities.remove(i);
                // Moves the index back after a removal so the element that shifted into this slot
                // is checked. For example, with [A, B] and A removed, i goes to -1 and then 0, and
                // B is checked.
                i--;
                // Skips the sign check so that the same index is not removed twice.
                continue;
            }

            if (!EimPopupActUtil.hasValidSign && "SIGN_IN".equals(unfinishedAction.getSourceType())) {
                this.unfinishedActivities.remove(i);
                i--;
            }
        }
    }


    /**
     * 除了最新的一条签到记录，其它签到记录不显示
     * @param action
     */
    private void filterSignActivitiesList(EimGraph action) {
        // Does nothing unless the chosen entry is a sign entry. In that case it removes every
        // SIGN_IN entry except the one at the current last index, checking the size again on each
        // pass.
        if ("SIGN_IN".equals(action.getSourceType())) {
            EimGraph unfinishedAction = null;
            for (int i=0; i<this.unfinishedActivities.size(); i++) {
                unfinishedAction = this.unfinishedActivities.get(i);
                if (i != this.unfinishedActivities.size() - 1
                        && "SIGN_IN".equals(unfinishedAction.getSourceType())) {
                    // Worked example: [S1, V, S2] removes S1 at i=0, becomes [V, S2], and keeps V
                    // and the last entry S2.
                    this.unfinishedActivities.remove(i);
                    i--;
                }
            }
        }
    }

    private void initMsgPromptWindow() {
        this.popView = LayoutInflater.from(this).inflate(
                R.layout.eim_new_action_pop_window, null);
        // The popup spans the full width and wraps its content height. The constructor's focusable
        // flag is turned off on the next lines, and outside touches do not dismiss it.
        msgPromptWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        msgPromptWindow.setOutsideTouchable(false);
        msgPromptWindow.setFocusable(false);
    }

    private void showMsgPromptWindow() {
        // Nothing is recomputed or shown unless EimPopupActUtil allows a prompt for this activity
        // id and state.
        if (EimPopupActUtil.isNeedShowPopupGragh(this.mActivityId, this.mActivityState)) {
            // Computed before switching threads. Filtering and sorting change unfinishedActivities
            // on the calling thread, which can be the message listener's thread.
            final EimGraph lastAction = getLastestUnfinishedAction();
            // A null window, for example after onPause cleared it, skips the update.
            if (popView != null && msgPromptWindow != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lastAction != null) {
                            // Shown below the title bar, and then its content is filled from the
                            // chosen entry.
                            msgPromptWindow.showAsDropDown(mTitleLayout);
                            RelativeLayout popLayout = popView.findViewById(R.id.eim_new_action_window_layout);
                            ImageView actionIcon = popView.findViewById(R.id.eim_new_action_window_icon);
                            TamUtil.setActionIconByType(lastAction.getSourceType(), actionIcon);
                            TextView actionTitle = popView.findViewById(R.id.eim_new_action_window_title);
                            actionTitle.setText(lastAction.getTitle());
                            popLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    navigateToActDetailActivity(lastAction);
                                }
                            });
                            TextView actionCount = popView.findViewById(R.id.eim_new_action_window_count);
                            // Counts below 100 are shown as the number, so 7 becomes "7". At 100
                            // or more a fixed string is shown instead.
                            actionCount.setText(unfinishedActivities.size() < 100 ? unfinishedActivities.size()+"": "\u00b7\u00b7\u00b7");

                        } else {
                            // Hides the prompt once no unfinished entry is left.
                            msgPromptWindow.dismiss();
                        }
                    }
                });

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a window that is showing is dismissed and dropped. A window that exists but is
        // hidden is kept.
        if (msgPromptWindow != null && msgPromptWindow.isShowing()) {
            msgPromptWindow.dismiss();
            msgPromptWindow = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The window is rebuilt only after published actions have loaded once. Other screens keep
        // whatever window they have.
        if(hasTamActLoaded) {
            initMsgPromptWindow();
            showMsgPromptWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清空静态变量缓存
        EimPopupActUtil.finishedMaterialId = "";
        EimPopupActUtil.hasValidSign = true;
        // Only the newest chat screen clears the global listeners, because an older screen's
        // onDestroy must not remove listeners that a newer screen registered.
        if (instance == this) {
            RongIM.setOnReceiveMessageListener(null);
            RongIM.getInstance().setSendMessageListener(null);
            RongIM.setConversationBehaviorListener(null);
        }
    }

}
