/*
 * Lists the callbacks a presenter uses to fill the personal-details screen field by field from a
 * UserInfo. They also report the uploaded avatar's server path, return after an edit, and report
 * the results of binding and unbinding WeChat.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.UserInfo;

/**
 * 个人资料
 */
public interface MeDetailInfoView extends BaseMVPView {

    void showInfo(UserInfo userInfo);

    void showHeadImg(UserInfo userInfo);

    void showPhone(UserInfo userInfo);

    void showEmail(UserInfo userInfo);

    void showQQ(UserInfo userInfo);

    void showWechat(UserInfo userInfo);

    void showRemark(UserInfo userInfo);

    /**
     * 头像上传后在服务器的路径
     */
    void updateHeadImgInfo(String serverHeadImgs);

    void returnBackAfterModify();

    /**
     * 解除微信绑定的结果
     */
    void unRelatedWx(boolean success);

    /**
     * 绑定微信的结果
     */
    void isRelatedWx(boolean flag, String nickName, String headImgUrl);
}
