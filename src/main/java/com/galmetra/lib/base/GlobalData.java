/*
 * Holds one process-wide instance reached through getInstance. The user is cached in memory after
 * its first read from TbcSPUtils storage, while cloud settings and the app list are stored as JSON
 * strings and parsed on every read, giving defaults when nothing is saved. The push message fields
 * live only in memory.
 */
package com.galmetra.lib.base;

import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.lib.base.bean.CloudSettingBean;
import com.galmetra.lib.base.bean.MobileAppBean;
import com.galmetra.lib.base.bean.UserInfoBean;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据：当前用户、云设置、应用列表和冷启动时暂存的推送。
 * 应用层把自己的实体转成 JSON 交给这里，各 biz 模块读取本模块的 bean。
 */
public class GlobalData {

    private static final String CLOUD_SETTING = "cloud_setting";

    private static final GlobalData INSTANCE = new GlobalData();

    private UserInfoBean userInfo;
    private String pushMessageType;
    private String pushMessageValue;

    private GlobalData() {
    }

    public static GlobalData getInstance() {
        return INSTANCE;
    }

    /**
     * 当前用户；内存中没有时取已保存的登录用户（TbcSPUtils.Constant.currentUser），都没有时为 null
     */
    public UserInfoBean getUserInfo() {
        // Once loaded, the user is kept; setting it to null makes the next call read the saved
        // user again.
        if (userInfo == null) {
            userInfo = GsonUtils.fromJson(TbcSPUtils.getSP().getString(TbcSPUtils.Constant.currentUser), UserInfoBean.class);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The JSON is parsed at once; the string is not written to storage.
     */
    public void setUserInfo(String userInfoJson) {
        this.userInfo = GsonUtils.fromJson(userInfoJson, UserInfoBean.class);
    }

    /**
     * 云设置，没有保存过时为全部默认值
     */
    public CloudSettingBean getCloudSetting() {
        // Parsed again on each call; changes to the returned object are not saved.
        CloudSettingBean cloudSetting = GsonUtils.fromJson(TbcSPUtils.getSP().getString(CLOUD_SETTING), CloudSettingBean.class);
        return cloudSetting != null ? cloudSetting : new CloudSettingBean();
    }

    public void saveCloudSetting(String cloudSettingJson) {
        TbcSPUtils.getSP().put(CLOUD_SETTING, cloudSettingJson);
    }

    /**
     * 已保存的应用列表，没有时为空列表
     */
    public List<MobileAppBean> getAllMobileAppList() {
        // TypeToken carries the generic list type so Gson builds MobileAppBean items.
        List<MobileAppBean> list = GsonUtils.fromJson(TbcSPUtils.getSP().getString(TbcSPUtils.Constant.MOBILE_APP_LIST),
                new TypeToken<ArrayList<MobileAppBean>>() {
                }.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void saveAllMobileAppList(String mobileAppListJson) {
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.MOBILE_APP_LIST, mobileAppListJson);
    }

    /**
     * 人脸识别用的本人照片（base64），没有时为 null
     */
    public String getFaceImageBase64() {
        return TbcSPUtils.getSP().getString(TbcSPUtils.Constant.FACE_IMAGE_BASE64, null);
    }

    /**
     * 冷启动时点击的推送，由启动后的首页取走处理
     */
    public void setPushMessage(String type, String value) {
        pushMessageType = type;
        pushMessageValue = value;
    }

    /**
     * Reading does not clear the values; they stay until setPushMessage is called again.
     */
    public String getPushMessageType() {
        return pushMessageType;
    }

    public String getPushMessageValue() {
        return pushMessageValue;
    }
}
