/*
 * Presenter for the course category screen. loadData shows progress and asks ElsClassifyModel for
 * the categories, and the model answers through getElsClassifySuccess or getElsClassifyFailed,
 * each of which hides progress before updating the view.
 */
package com.galmetra.android.defaults.els.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.model.ElsClassifyModel;
import com.galmetra.android.defaults.els.view.ElsClassifyView;

public class ElsClassifyPresenter extends
    BaseMVPPresenter<ElsClassifyView, ElsClassifyModel> {

    /**
     * 初始化view
     * @param onLineCourseTypeView
     */
    public ElsClassifyPresenter(ElsClassifyView onLineCourseTypeView) {
        attachView(onLineCourseTypeView);
    }

    /**
     * 初始化model
     */
    @Override
    protected ElsClassifyModel initModel() {
        return new ElsClassifyModel(this);
    }

    /**
     * 加载课程分类数据
     */
    public void loadData(){
        // The indicator stays visible until the model calls one of the callbacks below.
        mView.showProgress();
        mModel.getCourseCategory();
    }

    /*********************************************************************
     * 方法名称: getElsClassifySuccess
     * 功能描述: 加载课程分类数据成功
     * @param elsCategory
     */
    public void getElsClassifySuccess(ElsCategory elsCategory) {
        // mView is not checked for null, so the view must still be attached when the model
        // answers.
        mView.hideProgress();
        mView.showElsCategoryData(elsCategory);
    }

    /*********************************************************************
     * 方法名称: getElsClassifyFailed
     * 功能描述: 加载课程分类数据失败
     * @param appErrorInfo
     */
    public void getElsClassifyFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }
}
