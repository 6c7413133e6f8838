/*
 * Loads the user ids for an activity and hands them to a contacts list view, with progress shown
 * from the request until either callback runs.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamAlumniModel;
import com.galmetra.android.defaults.tam.view.TamAlumniView;

import java.util.List;

/**
 * 班级同学录列表界面
 *
*/
public class TamAlumniPresenter extends BaseMVPPresenter<TamAlumniView,TamAlumniModel> {
	public TamAlumniPresenter(TamAlumniView view) {
		attachView(view);
	}
	@Override
	protected TamAlumniModel initModel() {
		return new TamAlumniModel(this);
	}
	public void loadData(String activityId){
		mView.showProgress();
		mModel.getUserIdListByActivityId(activityId);
	}

	public void getUserIdListByActivityIdSuccess(List<String> userIdList){
		// The list is pushed to the view before progress is hidden, the reverse of the failure
		// path; an empty list is passed on as is.
		mView.updateContactsListView(userIdList);
		mView.hideProgress();
	}
	public void getUserIdListByActivityIdFailed(AppErrorInfo error){
		mView.hideProgress();
		mView.showErrorMessage(error);
	}
}
