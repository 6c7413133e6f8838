/*
 * Reads the globally held user object, converts it to the app's UserInfo type, and hands the
 * presenter either the user's name, face URL and organization name or a failure carrying a
 * localized message. No network call is made, and the presenter is the only state kept.
 */
package com.galmetra.android.defaults.tam.model;

import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.presenter.TamActionManagePresenter;
import com.galmetra.lib.base.GlobalData;

public class TamActionManageModel {

	private TamActionManagePresenter mManagePresenter;

	public TamActionManageModel(TamActionManagePresenter managePresenter) {
		mManagePresenter = managePresenter;
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		// The JSON round trip converts the GlobalData user object into UserInfo by matching field
		// names, so a field that is missing on either side keeps its default.
		String info = GsonUtils.toJson(GlobalData.getInstance().getUserInfo());
		UserInfo userInfo = GsonUtils.fromJson(info, UserInfo.class);
		if (userInfo == null) {
			AppErrorInfo errorInfo = new AppErrorInfo();
			errorInfo.setCause(ResourcesUtils.getString(R.string.uc_get_user_info_failed));
			mManagePresenter.getUserInfoFailed(errorInfo);
		} else {
			mManagePresenter.getUserInfoSuccess(userInfo.getUserName(), userInfo.getFaceUrl(), userInfo.getOrganizeName());
		}
	}
}
