/*
 * Routes calls from the CC component framework, by action name, to handlers that either open a
 * screen for a task-related click or fetch a short list of task items from a backend service.
 * Click handlers check the call first, sometimes push an event-collection point, start an Activity
 * or app module, and send a success result for the call id. Detail handlers read a JSON parameter
 * passed with no key, turn it into a domain object, and hand its ids and names to a navigation
 * utility. Fetch handlers subscribe to an RxJava Observable obtained through ServiceManager,
 * serialize the returned list to JSON and send it back later from the Observer. No state is kept
 * between calls: each handler works only from the CC object and its context.
 */
package com.galmetra.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.exam.api.ExamService;
import com.galmetra.android.defaults.exam.domain.ExamInfo;
import com.galmetra.android.defaults.headline.ui.HeadlineIndexActivity;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.ui.MapIndexActivity;
import com.galmetra.android.defaults.map.util.MapUtil;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.oem.api.OemService;
import com.galmetra.android.defaults.oem.domain.OemInfo;
import com.galmetra.android.defaults.qrc.ui.QRCodeMainActivity;
import com.galmetra.android.defaults.qsm.api.QsmService;
import com.galmetra.android.defaults.qsm.domain.SurveyInfo;
import com.galmetra.android.defaults.search.ui.SearchMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.tdlist.util.TaskUtil;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.lib.base.utils.CCUtils;
import com.galmetra.lib.base.utils.PermissionUtils;

import java.util.List;

import rx.Observer;

/**
 * Registered with the CC framework under the name from getName. Each incoming call is handled on
 * its own in onCall, with no fields shared between calls.
 */
public class BizTaskProvideComponent implements IComponent {
    /**
     * Under the CC IComponent contract, returning true tells the framework that the result will be
     * sent later. The five fetch actions return true because their results arrive from an
     * Observer. The click actions and unknown names return false after sending their result
     * synchronously, or after returning early.
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        Context context = cc.getContext();

        switch (actionName) {
            case "task_click_scan_provide":
                clickScanEvent(cc, context);
                break;
            case "task_click_search_provide":
                clickSearchEvent(cc, context);
                break;
            case "task_click_offline_courses_provide":
                clickOfflineCoursesEvent(cc, context);
                break;
            case "task_click_activity_provide":
                clickActivityEvent(cc, context);
                break;
            case "task_click_headline_news_provide":
                clickHeadlineNewsEvent(cc, context);
                break;
            case "task_click_see_recommend_provide":
                clickSeeRecommendEvent(cc, context);
                break;
            case "task_click_course_more_provide":
                clickCourseMoreEvent(cc, context);
                break;
            case "task_click_course_detail_provide":
                clickCourseDetailEvent(cc, context);
                break;
            case "task_click_study_map_more_provide":
                clickStudyMapMoreEvent(cc, context);
                break;
            case "task_click_study_map_detail_provide":
                clickStudyMapDetailEvent(cc, context);
                break;
            case "task_click_exam_more_provide":
                clickExamMoreEvent(cc, context);
                break;
            case "task_click_exam_detail_provide":
                clickExamDetailEvent(cc, context);
                break;
            case "task_click_survey_more_provide":
                clickSurveyMoreEvent(cc, context);
                break;
            case "task_click_survey_detail_provide":
                clickSurveyDetailEvent(cc, context);
                break;
            case "task_click_evaluation_more_provide":
                clickEvaluationMoreEvent(cc, context);
                break;
            case "task_click_evaluation_detail_provide":
                clickEvaluationDetailEvent(cc, context);
                break;
            case "task_course_task_provide":
                getCourseTask(cc);
                return true;
            case "task_study_map_task_provide":
                getStudyMapTask(cc);
                return true;
            case "task_exam_task_provide":
                getExamTask(cc);
                return true;
            case "task_survey_task_provide":
                getSurveyTask(cc);
                return true;
            case "task_evaluation_task_provide":
                getEvaluationTask(cc);
                return true;
            default:
                // An action name not listed here gets the library's unsupported-action error, so
                // the caller still receives a result.
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }
        return false;
    }

    //扫一扫
    private void clickScanEvent(CC cc, Context context) {
        // When this check returns true, the handler stops here and sends no result of its own. The
        // same guard opens every click handler below.
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The scanner screen is started only from inside the permission callback, so it opens only
        // once camera access is granted. The lambda returns null to satisfy the callback's return
        // type.
        PermissionUtils.INSTANCE.requestCamera(() -> {
            Intent scanIntent = new Intent(context, QRCodeMainActivity.class);
            context.startActivity(scanIntent);
            return null;
        });

        // Success is sent as soon as the permission request is made, not when the scanner opens,
        // so the result says nothing about whether the permission was granted.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //搜索
    private void clickSearchEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        Intent searchIntent = new Intent(context, SearchMainActivity.class);
        context.startActivity(searchIntent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转离线客户端
    private void clickOfflineCoursesEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // Opens the app module registered under the key tms_my_tms, using the name looked up for
        // the same key and an empty last argument. The cast requires the call's context to be an
        // Activity, or a ClassCastException is thrown.
        MobileAppUtil.openDefaultApp((Activity) context, "tms_my_tms", MobileAppUtil.getAppName("tms_my_tms"), "");

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转活动模块
    private void clickActivityEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        Intent tamIntent = new Intent(context, TamMainFragment.class);
        context.startActivity(tamIntent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转头条
    private void clickHeadlineNewsEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        Intent headlineIntent = new Intent(context, HeadlineIndexActivity.class);
        context.startActivity(headlineIntent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转选课中心
    private void clickSeeRecommendEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }
        Intent elsIntent = new Intent(context, ElsIndexActivity.class);
        context.startActivity(elsIntent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转我的课程
    private void clickCourseMoreEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The event-collection point is pushed before the screen starts, so it is recorded even if
        // starting the Activity throws.
        CkEventCollectionUtil.pushTaskMyCourseMorePoint();
        Intent intent = new Intent(context, MeMyCourseActivity.class);
        context.startActivity(intent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转课程详情
    private void clickCourseDetailEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // The caller passes the course as a JSON string stored under no key. GsonUtils turns it
        // into a MyCourseStudy, and ObjectUtils.isEmpty catches a null result, as Gson gives when
        // no JSON was passed.
        String json = cc.getParamItemWithNoKey("");
        MyCourseStudy myCourseStudy = GsonUtils.fromJson(json, MyCourseStudy.class);
        if (ObjectUtils.isEmpty(myCourseStudy)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("缺少传参 - 课程详情"));
        } else {
            // Prefers the record's id and falls back to courseId when id is null or empty. For
            // example, an item with id "" and courseId "c1" loads course "c1".
            String id = myCourseStudy.getId();
            if (StringUtils.isEmpty(id)) {
                id = myCourseStudy.getCourseId();
            }
            // Whether the course opens is decided inside ElsNativeUtil from this id and the
            // Activity. The handler does not wait for that outcome.
            ElsNativeUtil.checkUserCanLoadCourse(id, (Activity) context);
        }

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转学习地图更多
    private void clickStudyMapMoreEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        CkEventCollectionUtil.pushTaskMapMorePoint();
        Intent intent = new Intent(context, MapIndexActivity.class);
        context.startActivity(intent);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转学习地图详情
    private void clickStudyMapDetailEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // Uses the same JSON-with-no-key pattern as the course detail. The project id and mobile
        // map template from the parsed object decide which map detail screen opens.
        String json = cc.getParamItemWithNoKey("");
        RoadMapProjectInfo roadMapProjectInfo = GsonUtils.fromJson(json, RoadMapProjectInfo.class);
        if (ObjectUtils.isEmpty(roadMapProjectInfo)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("缺少传参 - 学习地图详情"));
        } else {
            MapUtil.navigateToMapDetail(roadMapProjectInfo.getProjectId(),
                    roadMapProjectInfo.getMobileMapTemplate(), (Activity) context);
        }

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转考试更多
    private void clickExamMoreEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        // Pushes the exam "more" point and then opens the exam module through MobileAppUtil with
        // the plain Context, with no Activity cast here.
        CkEventCollectionUtil.pushTaskExamMorePoint();
        MobileAppUtil.openExamModule(context);

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转考试详情
    private void clickExamDetailEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        String json = cc.getParamItemWithNoKey("");
        ExamInfo examInfo = GsonUtils.fromJson(json, ExamInfo.class);
        if (ObjectUtils.isEmpty(examInfo)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("缺少传参 - 考试详情"));
        } else {
            // Exam details go through the generic task-detail navigation with the fixed strings
            // EMS_EXAM and TASK, carrying the exam's id and name.
            TaskUtil.navigateToTaskDetail("EMS_EXAM", examInfo.getExamId(),
                    "TASK", examInfo.getExamName(), context);
        }

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转调研更多
    private void clickSurveyMoreEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        CkEventCollectionUtil.pushTaskQsmMorePoint();
        // Opens the module under the key qsm_user with its default name, passing null as the
        // second lookup argument and TASK as the final argument. The evaluation "more" handler
        // below uses the same call shape.
        MobileAppUtil.openDefaultApp((Activity) context, "qsm_user",
                MobileAppUtil.getAppDefaultName("qsm_user", null), "TASK");

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转调研详情
    private void clickSurveyDetailEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        String json = cc.getParamItemWithNoKey("");
        SurveyInfo surveyInfo = GsonUtils.fromJson(json, SurveyInfo.class);
        if (ObjectUtils.isEmpty(surveyInfo)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("缺少传参 - 调查详情"));
        } else {
            // The sub-state sent to the survey detail comes from the survey's start and end times,
            // compared with System.currentTimeMillis, and from whether the user has joined.
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = surveyInfo.getStartTime();
            long endTime = surveyInfo.getEndTime();
            String subState;
            // Both bounds are inclusive. With start 1000 and end 2000, a joined survey gives
            // ACCOMPLISH at now 1500 and also at now 2000, and an unjoined one gives ENTER.
            if (startTime <= currentTimeMillis && endTime >= currentTimeMillis) {
                if (surveyInfo.getJoined()) {
                    subState = "ACCOMPLISH";
                } else {
                    subState = "ENTER";
                }
            } else {
                // Outside the window, a past end time gives EXPIRE: now 2500 gives EXPIRE and now
                // 500 gives NO_START. If start is after end, no time falls inside, so times up to
                // the end give NO_START and later times give EXPIRE.
                if (endTime < currentTimeMillis) {
                    subState = "EXPIRE";
                } else {
                    subState = "NO_START";
                }
            }
            // Survey details use a dedicated QSM navigation that takes the computed sub-state
            // where the generic navigation takes a type string.
            TaskUtil.navigateToQSMTaskDetail(subState, surveyInfo.getSurveyId(),
                    "TASK", surveyInfo.getSurveyName(), context);
        }

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转评估更多
    private void clickEvaluationMoreEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        CkEventCollectionUtil.pushTaskOemMorePoint();
        // Same pattern as the survey "more" handler, with the key oem_user.
        MobileAppUtil.openDefaultApp((Activity) context, "oem_user",
                MobileAppUtil.getAppDefaultName("oem_user", null), "TASK");

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //跳转评估详情
    private void clickEvaluationDetailEvent(CC cc, Context context) {
        if (CCUtils.checkContextInstanceOfActivity(cc)) {
            return;
        }

        String json = cc.getParamItemWithNoKey("");
        OemInfo oemInfo = GsonUtils.fromJson(json, OemInfo.class);
        if (ObjectUtils.isEmpty(oemInfo)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("缺少传参 - 评估详情"));
        } else {
            // Evaluation details reuse the generic task-detail navigation with OEM_PROJECT,
            // passing the project id and name.
            TaskUtil.navigateToTaskDetail("OEM_PROJECT", oemInfo.getProjectId(),
                    "TASK", oemInfo.getProjectName(), context);
        }

        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    //获取课程任务
    private void getCourseTask(CC cc) {
        // Requests the top course tasks with a Page built from 1 and 3, the same arguments every
        // fetch handler here uses.
        Page<MyCourseStudy> page = new Page<>(1, 3);
        // The service comes from ServiceManager, and the shared RxJavaUtil transformer is applied
        // before subscribing. The CC result is sent from the Observer callbacks, which is why
        // onCall returns true for this action.
        ServiceManager.getService(ElsService.class).getTopCourseTaskList(page)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<MyCourseStudy>>() {

                    // Left empty because onNext has already sent the result for this call.
                    @Override
                    public void onCompleted() {
                    }

                    // A failure is converted to AppErrorInfo, and its cause text becomes the error
                    // message returned to the caller.
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        CC.sendCCResult(cc.getCallId(), CCResult.error(appErrorInfo.getCause()));
                    }

                    @Override
                    public void onNext(List<MyCourseStudy> myCourseStudyList) {
                        // A null list is reported as a plain success with no payload. A non-null
                        // list, even an empty one, is serialized to a JSON array (for example
                        // "[]") and returned under no key, so callers read the no-key value.
                        if (myCourseStudyList != null) {
                            String json = GsonUtils.toJson(myCourseStudyList);
                            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(json));
                        } else {
                            CC.sendCCResult(cc.getCallId(), CCResult.success());
                        }
                    }
                });
    }

    //获取学习地图任务
    private void getStudyMapTask(CC cc) {
        // Same flow as getCourseTask, using MapService's top map tasks and RoadMapProjectInfo
        // items, the type clickStudyMapDetailEvent parses.
        Page<RoadMapProjectInfo> page = new Page<>(1, 3);
        ServiceManager.getService(MapService.class).getTopMapTaskList(page)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<RoadMapProjectInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        CC.sendCCResult(cc.getCallId(), CCResult.error(appErrorInfo.getCause()));
                    }

                    @Override
                    public void onNext(List<RoadMapProjectInfo> roadMapProjectInfoList) {
                        if (roadMapProjectInfoList != null) {
                            String json = GsonUtils.toJson(roadMapProjectInfoList);
                            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(json));
                        } else {
                            CC.sendCCResult(cc.getCallId(), CCResult.success());
                        }
                    }
                });
    }

    //获取考试任务
    private void getExamTask(CC cc) {
        // Same flow, using ExamService and ExamInfo items, the type clickExamDetailEvent parses.
        Page<ExamInfo> page = new Page<>(1, 3);
        ServiceManager.getService(ExamService.class).getTopExamTaskList(page)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<ExamInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        CC.sendCCResult(cc.getCallId(), CCResult.error(appErrorInfo.getCause()));
                    }

                    @Override
                    public void onNext(List<ExamInfo> examInfoList) {
                        if (examInfoList != null) {
                            String json = GsonUtils.toJson(examInfoList);
                            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(json));
                        } else {
                            CC.sendCCResult(cc.getCallId(), CCResult.success());
                        }
                    }
                });
    }

    //获取调研任务
    private void getSurveyTask(CC cc) {
        // Same flow, using QsmService and SurveyInfo items, the type from which
        // clickSurveyDetailEvent reads start time, end time and joined state.
        Page<SurveyInfo> page = new Page<>(1, 3);
        ServiceManager.getService(QsmService.class).getTopSurveyTaskList(page)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<SurveyInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        CC.sendCCResult(cc.getCallId(), CCResult.error(appErrorInfo.getCause()));
                    }

                    @Override
                    public void onNext(List<SurveyInfo> surveyInfoList) {
                        if (surveyInfoList != null) {
                            String json = GsonUtils.toJson(surveyInfoList);
                            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(json));
                        } else {
                            CC.sendCCResult(cc.getCallId(), CCResult.success());
                        }
                    }
                });
    }

    //获取评估任务
    private void getEvaluationTask(CC cc) {
        // Same flow, using OemService and OemInfo items, the type clickEvaluationDetailEvent
        // parses.
        Page<OemInfo> page = new Page<>(1, 3);
        ServiceManager.getService(OemService.class).getTopOemTaskList(page)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<OemInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        CC.sendCCResult(cc.getCallId(), CCResult.error(appErrorInfo.getCause()));
                    }

                    @Override
                    public void onNext(List<OemInfo> oemInfoList) {
                        if (oemInfoList != null) {
                            String json = GsonUtils.toJson(oemInfoList);
                            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(json));
                        } else {
                            CC.sendCCResult(cc.getCallId(), CCResult.success());
                        }
                    }
                });
    }

    /**
     * The name callers use to address this component. It must match the component name they pass
     * to CC, or their calls are not routed here.
     */
    @Override
    public String getName() {
        return "biz_task_provide";
    }
}
