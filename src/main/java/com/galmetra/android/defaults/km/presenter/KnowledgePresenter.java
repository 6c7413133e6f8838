/*
 * Connects the knowledge view to its download model. loadData shows a progress indicator and asks
 * the model for details, and the model later calls one of the two result methods. Each of these
 * hides the indicator before showing the knowledge or the error.
 */
package com.galmetra.android.defaults.km.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.model.KmDownloadModel;
import com.galmetra.android.defaults.km.view.knowledgeView;

public class KnowledgePresenter extends BaseMVPPresenter<knowledgeView, KmDownloadModel> {

  public KnowledgePresenter(knowledgeView mView) {
    attachView(mView);
  }

  @Override protected KmDownloadModel initModel() {
    // Passes this presenter in so the model can call back into getKmInfoSuccess or
    // getKmInfoFailed.
    return new KmDownloadModel(KnowledgePresenter.this);
  }

  public void loadData(String knowledgeId) {
    mView.showProgress();
    mModel.getKnowledgeInfo(knowledgeId);
  }

  public void getKmInfoSuccess(KmKnowledgeDetail knowledgeDetail) {
    mView.hideProgress();
    mView.showKnowledge(knowledgeDetail);
  }

  public void getKmInfoFailed(AppErrorInfo errorInfo) {
    mView.hideProgress();
    mView.showErrorMessage(errorInfo);
  }
}
