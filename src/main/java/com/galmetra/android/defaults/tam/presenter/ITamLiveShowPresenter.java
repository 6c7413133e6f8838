/*
 * Callbacks for the live-show member list: success passes the activity members as contacts, and
 * failure passes the error.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import java.util.List;

/**
 * 现场秀页的 Presenter 回调（由 Model 调用）
 */
public interface ITamLiveShowPresenter {

	void getMemberListSuccess(List<EimContacts> contactList);

	void getMemberListFailed(AppErrorInfo error);
}
