/*
 * Callbacks for an evaluation paper: a load failure message, the paper to list, and the submit
 * outcome as a failure message or a result.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;

public interface ElsEvaluateView extends BaseMVPView {

	void loadDataFailed(String message);

	void showRecycleViewList(OpenCoursePaper paperData);

	void submitFailed(String message);

	void submitSuccess(OpenCoursePaperSubmitResult courseExamResult);



}
