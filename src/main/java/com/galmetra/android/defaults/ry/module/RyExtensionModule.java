/*
 * Builds the extension toolbar for a RongIM conversation from a role flag and an activity state
 * fixed at construction. getPluginModules always puts the image plugin first. In group
 * conversations it then adds manager or student plugins, each bound to the matching click
 * listener. The lifecycle overrides only call through to DefaultExtensionModule.
 */
package com.galmetra.android.defaults.ry.module;

import com.galmetra.android.defaults.tam.ui.RongIM.TamActReviewProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamDesignProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamNoticeProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamOnWallProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamSignProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamVoteProvider;
import com.galmetra.android.defaults.tam.util.TamExtendFuncListener;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云消息扩展工具栏模块
 * 用于配置相关工具栏扩展
 */
public class RyExtensionModule extends DefaultExtensionModule {
    
    /**
     * Click listeners handed to the plugins: the student one goes to the review plugin, and the
     * two manager ones go to plugins shown in any state or only while the activity is running.
     */
    private TamExtendFuncListener.StudentFunction mStudentFunctionItemClick;
    private TamExtendFuncListener.ManagerNormalFunction mManagerNormalFunctionItemClick;
    private TamExtendFuncListener.ManagerInProgressFunction mManagerInProgressFunctionItemClick;
    /**
     * Chooses between the manager set and the single student plugin in group chats.
     */
    private boolean mIsManager;
    // 活动状态
    private String mActivityState;

    /**
     * All values are fixed here, so a change of role or activity state needs a new module instance
     * before the toolbar will differ.
     */
    public RyExtensionModule(TamExtendFuncListener.StudentFunction studentFunctionItemClick,
                             TamExtendFuncListener.ManagerNormalFunction managerNormalFunctionItemClick,
                             TamExtendFuncListener.ManagerInProgressFunction managerInProgressFunctionItemClick,
                             boolean isManager, String activityState){
        mStudentFunctionItemClick = studentFunctionItemClick;
        mManagerNormalFunctionItemClick = managerNormalFunctionItemClick;
        mManagerInProgressFunctionItemClick = managerInProgressFunctionItemClick;
        mIsManager = isManager;
        mActivityState = activityState;
    }

    /**
     * This and the next five overrides only call the parent, which keeps the default connect,
     * attach and message handling.
     */
    @Override
    public void onInit(String s) {
        super.onInit(s);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String s) {
        super.onConnect(s);
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);

    }

    /**
     * A new list is built on each call, so the result follows the current on-wall setting.
     * Example: a manager in an IN_PROGRESS group with on-wall enabled gets image, notice, sign,
     * vote, design and on-wall, six plugins in all.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModuleList = new ArrayList<>();
        // 保留使用默认的图片功能，也可自定义去掉。
        pluginModuleList.add(new ImagePlugin());
        // Conversations that are not group chats stop here with only the image plugin.
        if (Conversation.ConversationType.GROUP.equals(conversationType)) {
            if(mIsManager){
                // 活动进行中才显示这三个功能
                if("IN_PROGRESS".equals(mActivityState)){
                    pluginModuleList.add(new TamNoticeProvider(mManagerInProgressFunctionItemClick));
                    pluginModuleList.add(new TamSignProvider(mManagerInProgressFunctionItemClick));
                    pluginModuleList.add(new TamVoteProvider(mManagerInProgressFunctionItemClick));
                }
                // Design is added for managers whatever the activity state. Only the notice, sign
                // and vote plugins depend on IN_PROGRESS.
                pluginModuleList.add(new TamDesignProvider(mManagerNormalFunctionItemClick));
                // Reads the on-wall switch from the welcome data source at call time rather than
                // storing it in the constructor.
                if(WelcomeLocalDataSource.getEnabledOnWall()){
                    pluginModuleList.add(new TamOnWallProvider(mManagerNormalFunctionItemClick));
                }
            }else{
                // Students get only the activity review plugin on top of the image plugin.
                pluginModuleList.add(new TamActReviewProvider(mStudentFunctionItemClick));
            }
        }
        return pluginModuleList;
    }
}
