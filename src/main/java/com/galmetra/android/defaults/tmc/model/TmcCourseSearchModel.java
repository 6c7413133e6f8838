/*
 * Loads the list of hot search tags from TmcService and reports it to the search presenter given
 * to the constructor. A network error is mapped to an AppErrorInfo through ThrowableUtil. A list
 * rejected by ListUtil.isNotEmptyList is also reported as a failure, so getHotTagsSuccess only
 * sees lists that passed that check.
 */
package com.galmetra.android.defaults.tmc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.api.TmcService;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSearchPresenter;

import java.util.List;

import rx.Observer;

public class TmcCourseSearchModel extends BaseMVPModel {
    private TmcCourseSearchPresenter mTmcCourseSearchPresenter;

    public TmcCourseSearchModel(TmcCourseSearchPresenter tmcCourseSearchPresenter) {
        mTmcCourseSearchPresenter = tmcCourseSearchPresenter;
    }

    /**
     * Each call starts a new request and delivers its own callback, so repeated calls can each
     * reach the presenter.
     */
    public void getHotTags() {
        ServiceManager.getService(TmcService.class)
                .listHotTag()
                .compose(RxJavaUtil.<List<String>>applySchedulersAndHandleError())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mTmcCourseSearchPresenter.getHotTagsFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<String> list) {
                        if (ListUtil.isNotEmptyList(list)) {
                            mTmcCourseSearchPresenter.getHotTagsSuccess(list);
                        } else {
                            AppErrorInfo errorInfo = new AppErrorInfo();
                            // This cause is a literal string rather than a string resource, so it
                            // does not follow the device language.
                            errorInfo.setCause("获取热门标签为空");
                            mTmcCourseSearchPresenter.getHotTagsFailed(errorInfo);
                        }
                    }
                });
    }

    @Override
    protected void detachModel() {

    }
}
