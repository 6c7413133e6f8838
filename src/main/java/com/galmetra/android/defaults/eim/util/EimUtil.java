package com.galmetra.android.defaults.eim.util;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.bean.EventRongIMInit;
import com.galmetra.lib.base.utils.LoadingUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import rx.Observable;

public class EimUtil {

    public static RongIM.LocationProvider.LocationCallback locationCallback;

    //初始化拼音
    public static void fillPinYin(List<EimContacts> users) {
        if (users == null) {
            return;
        }
        for (EimContacts user : users) {
            String pinyin = user.getPinyin();
            if (StringUtils.isBlank(pinyin) || !StringUtils.isStr(pinyin)) {
                pinyin = "#";
            }
            user.setPinyin(pinyin.toLowerCase());
        }
    }
    
    public static List<String> getUserIdList(List<EimContacts> users) {
        List<String> userIds = new ArrayList<>();
        if (ListUtil.isNotEmptyList(users)) {
            for (EimContacts user : users) {
                userIds.add(user.getUserId());
            }

        }
        return userIds;
    }
    
    public static Observable<List<EimContacts>> loadContactsWithPinyinByUserIds(
            List<String> userIds) {
        Map<String, List<String>>  queryCriteria = new HashMap<>();
        queryCriteria.put("userIds", userIds);
        return ServiceManager.getService(EimService.class)
                .loadContactsWithPinyinByUserIds(MainApplication.getCorpCode(),queryCriteria)
                .compose(RxJavaUtil.applySchedulersAndHandleError());
    }


    public static Observable<EimContacts> loadContactsWithPinyinByUserId(String userId) {

        return ServiceManager.getService(EimService.class)
                .loadUserWithPinyinById(MainApplication.getCorpCode(), userId)
                .compose(RxJavaUtil.applySchedulersAndHandleError());
    }

    public static Call<ResponseModel<List<EimContacts>>> loadContactsWithPinyinByUserIdsCall(
            List<String> userIds) {
        Map<String, List<String>>  queryCriteria = new HashMap<>();
        queryCriteria.put("userIds", userIds);
        return ServiceManager.getCallService(EimService.class)
                .loadContactsWithPinyinByUserIdsCall(MainApplication.getCorpCode(),queryCriteria);
    }

    //跳转到私聊界面
    public static void navigateToPrivateChatActivity(Context context,
            String targetUserId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetUserId, title);
    }

    //跳转到群聊界面
    public static void navigateToGroupChatActivity(Context context,
            String targetGroupId, String title) {
        RongIM.getInstance().startGroupChat(context, targetGroupId, title);
    }

    //跳转到聊天列表界面
    public static void navigateToChatListActivity(final Context context) {
        LoadingUtils.INSTANCE.showLoading(context);
        EventBus.getDefault()
                .post(new EventRongIMInit(auth -> {
                    LoadingUtils.INSTANCE.dismissLoading();
                    if (auth) {
                        RongIM.getInstance().startConversationList(context);
                    } else {
                        ToastUtils.showShort("沟通功能初始化失败");
                    }
                }));
    }

    public static boolean isNeedToUpdateContacts() {
        Long updateTime = ContactsLocalDataSource
                .getAllContactsUpdateLog(MainApplication.getUserId_2());
        if (updateTime != null) {
            if (IsTimeOverLimit(updateTime, 24)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
    //判断和上次刷新的时间是否已经超过 timeValue 小时

    public static boolean IsTimeOverLimit(Long time, int timeValue) {
        Date date = new Date();
        long currentTime = date.getTime();
        long logTime = time.longValue();

        if ((currentTime - logTime) > (timeValue * 60 * 60 * 1000)) {
            return true;
        } else {
            return false;
        }
    }

}
