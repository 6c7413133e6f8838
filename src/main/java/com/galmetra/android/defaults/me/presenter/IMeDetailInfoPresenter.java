/*
 * Callbacks for two results, loading user info and obtaining a head image server path. Each comes
 * as a success method or a failure method that takes an AppErrorInfo.
 */
package com.galmetra.android.defaults.me.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;

public interface IMeDetailInfoPresenter {

    void getUserInfoSuccess(UserInfo userInfo);

    void getUserInfoFailed(AppErrorInfo appErrorInfo);

    void getHeadImgServerPathSuccess(String url, String faceUrl);

    void getHeadImgServerPathFailed(AppErrorInfo appErrorInfo);
}
