/*
 * Model half of the course-detail MVP pair; it keeps the presenter that created it and adds
 * nothing to the base class's detach handling.
 */
package com.galmetra.android.defaults.dm.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.dm.presenter.DmCourseDetailPresenter;

public class DmCourseDetailModel extends BaseMVPModel {

    private DmCourseDetailPresenter mDmCourseDetailPresenter;


    public DmCourseDetailModel(
            DmCourseDetailPresenter dmCourseDetailPresenter) {
        mDmCourseDetailPresenter = dmCourseDetailPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }
}
