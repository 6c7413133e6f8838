/*
 * Loads the course category tree once per call and hands it, or a converted error, to the
 * ElsClassifyPresenter supplied at construction. The request runs through RxJavaUtil's
 * scheduler-and-error transformer. Its Subscription is stored in the inherited mSubscription
 * field.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.presenter.ElsClassifyPresenter;

import rx.Observer;

/**
 * 课程分类
 */
public class ElsClassifyModel extends BaseMVPModel {
    /**
     * Presenter that gets the category result or the AppErrorInfo built from a failure.
     */
    private ElsClassifyPresenter mElsClassifyPresenter;
    public ElsClassifyModel(ElsClassifyPresenter mElsClassifyPresenter){
        this.mElsClassifyPresenter = mElsClassifyPresenter;
    }
    @Override
    protected void detachModel() {
     super.detachModel();
    }
    public void getCourseCategory() {
                // Assigning the inherited mSubscription keeps a handle to this request. A second
                // call replaces the handle of the first.
                mSubscription = ServiceManager.getService(ElsService.class).getCourseCategory()
                .compose(RxJavaUtil.<ElsCategory>applySchedulersAndHandleError())
                .subscribe(new Observer<ElsCategory>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures are converted by ThrowableUtil into AppErrorInfo before
                        // reaching the presenter.
                        mElsClassifyPresenter.getElsClassifyFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                    @Override
                    public void onNext(ElsCategory elsCategory) {
                        mElsClassifyPresenter.getElsClassifySuccess(elsCategory);
                    }
                });

    }
}
