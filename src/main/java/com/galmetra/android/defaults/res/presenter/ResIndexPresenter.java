/*
 * Connects the resources index view with its model. Request methods forward to ResIndexModel,
 * which calls back with a success or a failure for each of five content sections and for the list
 * of open mobile apps. Every callback first returns when no view is attached, so results that
 * arrive late are dropped. A success shows its section only when the list is non-empty and, for
 * four of the five sections, the matching feature is enabled; otherwise the section is hidden.
 * Failures mostly show the error and hide the section.
 */
package com.galmetra.android.defaults.res.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.res.model.ResIndexModel;
import com.galmetra.android.defaults.res.view.ResIndexView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import java.util.List;

public class ResIndexPresenter extends BaseMVPPresenter<ResIndexView, ResIndexModel> {

    /**
     * Attaches the view at construction; initModel supplies a model bound to this presenter so its
     * callbacks can land here.
     */
    public ResIndexPresenter(ResIndexView mResIndexView) {
        attachView(mResIndexView);
    }

    @Override
    protected ResIndexModel initModel() {
        // The model keeps this presenter as its only callback target, so the two are created as a
        // pair.
        return new ResIndexModel(this);
    }


    public void getLatestCourseInfo() {
        mModel.getLatestCourseList();
    }

    public void getLatestCoursesFailed(AppErrorInfo errorInfo) {
        // The view may already be detached when a network result arrives; returning early avoids
        // calling a null view.
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(errorInfo);
        mView.hideLatestCoursesList();
    }


    public void getLatestCoursesSuccess(List<LatestCourseInfo> latesCourseInfos) {
        if (mView == null) {
            return;
        }

        // Requires both a non-empty list and the presence of the up_my_course app. For example, 4
        // courses with that app missing still hide the section.
        if (ListUtil.isNotEmptyList(latesCourseInfos) && MobileAppUtil
                .appIsExistByAppCode("up_my_course")) {
            mView.showLatestCoursesList(latesCourseInfos);
        } else {
            mView.hideLatestCoursesList();
        }

    }

    public void getRecommendCourseInfo() {
        mModel.getRecommendCourseInfo();
    }

    public void getRecommendCourseFailed(AppErrorInfo errorInfo) {
        if (mView == null) {
            return;
        }
        // Unlike the other sections, a failed recommendation load hides the section without
        // showing any error message.
        mView.hideRecommendCoursesList();
    }


    public void getRecommendCourseSuccess(List<LatestCourseInfo> recommendInfos) {
        if (mView == null) {
            return;
        }

        // There is no app-code gate here, so any non-empty list is shown.
        if (ListUtil.isNotEmptyList(recommendInfos)) {
            mView.showRecommendCoursesList(recommendInfos);
        } else {
            mView.hideRecommendCoursesList();
        }

    }


    public void getLatesCourseSubjectInfo() {
        mModel.getLatestSubjectList();
    }

    public void getLatestSubjectListFailed(AppErrorInfo errorInfo) {
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(errorInfo);
        mView.hideLatesCourseSubjectInfos();
    }


    public void getLatestSubjectListSuccess(List<CourseSubjectInfo> courseSubjectInfoList) {
        if (mView == null) {
            return;
        }
        // Gated on the els_subject_manage app code in addition to a non-empty list.
        if (ListUtil.isNotEmptyList(courseSubjectInfoList) && MobileAppUtil
                .appIsExistByAppCode("els_subject_manage")) {
            mView.showLatesCourseSubjectInfos(courseSubjectInfoList);
        } else {
            mView.hideLatesCourseSubjectInfos();
        }

    }

    public void getLatesKmKDatainfo() {
        mModel.getLatesKmKDatainfo();
    }

    public void getLatesKmFailed(AppErrorInfo errorInfo) {
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(errorInfo);
        mView.hideLatestKMList();
    }


    public void getgetLatesKmSuccess(List<KmKnowledgeDetail> kmKnowledgeDetailList) {
        if (mView == null) {
            return;
        }
        // Gated on the km_user app code in addition to a non-empty list.
        if (ListUtil.isNotEmptyList(kmKnowledgeDetailList) && MobileAppUtil
                .appIsExistByAppCode("km_user")) {
            mView.showLatestKMList(kmKnowledgeDetailList);
        } else {
            mView.hideLatestKMList();
        }
    }

    public void getLatesLiveinfo() {
        mModel.getLatesLiveinfo();
    }

    public void getLatesLiveinfoFailed(AppErrorInfo errorInfo) {
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(errorInfo);
        mView.hideLatestLiveList();
    }


    public void getLatesLiveinfoSuccess(List<PelvaDorActivityInfo> pelvaDorActivityInfoList) {
        if (mView == null) {
            return;
        }
        // Live activities are gated by the LIVE function release flag instead of an app code.
        if (ListUtil.isNotEmptyList(pelvaDorActivityInfoList) && FunctionReleaseUtils
                .isReleaseFunction(FunctionName.LIVE)) {
            mView.showLatestLiveList(pelvaDorActivityInfoList);
        } else {
            mView.hideLatestLiveList();
        }
    }

    public void getListOpenMobileApps() {
        mModel.getListOpenMobileApps();
    }

    public void getListOpenMobileAppsFailed(AppErrorInfo errorInfo) {
        if (mView == null) {
            return;
        }
        // Only the error is shown; the open-apps area is neither hidden nor cleared.
        mView.showErrorMessage(errorInfo);
    }

    public void getListOpenMobileAppsSuccess(List<MobileApp> openMobileAppInfoList) {
        if (mView == null) {
            return;
        }
        // An empty or null list leaves the view unchanged instead of hiding anything.
        if (ListUtil.isNotEmptyList(openMobileAppInfoList)) {
            mView.showOpenMobileApp(openMobileAppInfoList);
        }
    }
}
