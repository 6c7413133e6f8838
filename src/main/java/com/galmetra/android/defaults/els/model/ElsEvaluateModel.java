/*
 * Loads an evaluation paper and submits its answers through ElsService, reporting each result to
 * the ElsEvaluatePresenter given at construction. Failures are turned into AppErrorInfo, but only
 * its cause is forwarded, so the presenter gets that value rather than the whole error object.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.presenter.ElsEvaluatePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class ElsEvaluateModel extends BaseMVPModel{

	private ElsEvaluatePresenter elsEvaluatePresenter;

	public ElsEvaluateModel(ElsEvaluatePresenter elsEvaluatePresenter) {
		this.elsEvaluatePresenter = elsEvaluatePresenter;
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}

	public void loadEvaluatePaper(final String evaluateId) {
		// Fetches the paper for evaluateId. The OpenCoursePaper goes to loadDataSuccess, and
		// appErrorInfo.getCause() goes to loadDataFailed.
		ServiceManager.getService(ElsService.class).loadEvaluatePaper(evaluateId)
		.compose(RxJavaUtil.<OpenCoursePaper>applySchedulersAndHandleError())
		.subscribe(new Observer<OpenCoursePaper>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				elsEvaluatePresenter.loadDataFailed(appErrorInfo.getCause());				
			}

			@Override
			public void onNext(OpenCoursePaper openCoursePaper) {
				elsEvaluatePresenter.loadDataSuccess(openCoursePaper);
			}
		});

	}

	public void submit(String evaluateId, final float score, List<OpenCourseAnswerItem> answeritems) {
		ElsService elsService = ServiceManager.getService(ElsService.class);
		// The answers are wrapped in a map under the key "answers" as the request body, sent
		// together with the evaluate id and the score. A null answeritems list is put into the map
		// as it is. The result goes to submitSuccess, and an error cause goes to submitFailed.
		Map<String, List<OpenCourseAnswerItem>> body = new HashMap<String, List<OpenCourseAnswerItem>>();
		body.put("answers", answeritems);
		elsService.submitEvaluate(evaluateId,score, body).compose(RxJavaUtil.<OpenCoursePaperSubmitResult>applySchedulersAndHandleError())
		.subscribe(new Observer<OpenCoursePaperSubmitResult>(){

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				elsEvaluatePresenter.submitFailed(appErrorInfo.getCause());
			}

			@Override
			public void onNext(
					OpenCoursePaperSubmitResult openCoursePaperSubmitResult) {
				elsEvaluatePresenter.submitSuccess(openCoursePaperSubmitResult);
			}
			
		});
	}
}
