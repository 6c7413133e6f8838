/*
 * Builds the data for the task-center screen's view. Two model requests pass their bizResult
 * straight to the view, while getAllTask gathers per-module task lists from other components. Five
 * lazily cached existence checks decide which of five cold observables join that request. Each
 * observable wraps an asynchronous CC call, parses the JSON reply into a typed list and emits it
 * once. getAllTask zips the chosen lists, drops empty ones, wraps each in a TaskModuleBean chosen
 * by its first element's type, sorts them and hands them to the view.
 */
package com.galmetra.biz.task.mvp.presenter

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.google.gson.reflect.TypeToken
import com.galmetra.biz.task.mvp.contract.TaskIndexContract
import com.galmetra.biz.task.mvp.model.TaskIndexModel
import com.galmetra.biz.task.mvp.model.bean.OldTaskCourseBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskEvaluationBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskExamBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskStudyMapBean
import com.galmetra.biz.task.mvp.model.bean.OldTaskSurveyBean
import com.galmetra.biz.task.mvp.model.bean.TaskModuleBean
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 *
 * @desc 任务中心 presenter
 *
 */
class TaskIndexPresenter : BasePresenter<TaskIndexContract.View>(), TaskIndexContract.Presenter {

    /**
     * Created on first use, so the model is built only when headline news or the unfinished counts
     * are first requested.
     */
    private val taskIndexModel: TaskIndexModel by lazy { TaskIndexModel() }

    //课程App是否存在
    private val isExistCourseApp by lazy {
        // Evaluated once, on the first read in getAllTask, through a synchronous component call. A
        // missing data item yields false, which leaves the course request out. The value is then
        // cached for the presenter's lifetime, so an app that appears later is not noticed.
        CC.obtainBuilder("child_provide")
            .setActionName("child_check_app_exist_provide")
            .setParamWithNoKey("els_mobile_my_course")
            .build()
            .call()
            .getDataItemWithNoKey<Boolean>(false)
    }

    //路谱App是否存在
    private val isExistStudyMapApp by lazy {
        // Same cached check as above for the study map module. This check and the three after it
        // differ only in the parameter sent.
        CC.obtainBuilder("child_provide")
            .setActionName("child_check_app_exist_provide")
            .setParamWithNoKey("els_my_road_map")
            .build()
            .call()
            .getDataItemWithNoKey<Boolean>(false)
    }

    //考试App是否存在
    private val isExistExamApp by lazy {
        CC.obtainBuilder("child_provide")
            .setActionName("child_check_app_exist_provide")
            .setParamWithNoKey("ems_my_exam")
            .build()
            .call()
            .getDataItemWithNoKey<Boolean>(false)
    }

    //调查问券App是否存在
    private val isExistSurveyApp by lazy {
        CC.obtainBuilder("child_provide")
            .setActionName("child_check_app_exist_provide")
            .setParamWithNoKey("qsm_user")
            .build()
            .call()
            .getDataItemWithNoKey<Boolean>(false)
    }

    //评估App是否存在
    private val isExistEvaluationApp by lazy {
        CC.obtainBuilder("child_provide")
            .setActionName("child_check_app_exist_provide")
            .setParamWithNoKey("oem_user")
            .build()
            .call()
            .getDataItemWithNoKey<Boolean>(false)
    }

    // region 课程任务请求
    private val courseObservable by lazy {
        // Cold observable: the create block runs again on every subscription. Each getAllTask call
        // therefore issues a fresh component request, even though this property is built only
        // once. It has no timeout, so a reply that never arrives keeps the zip in getAllTask from
        // ever emitting.
        Observable.create<List<OldTaskCourseBean>> { emitter ->
            CC.obtainBuilder("biz_task_provide")
                .setActionName("task_course_task_provide")
                .build()
                .callAsyncCallbackOnMainThread(object : IComponentCallback {
                    override fun onResult(cc: CC, result: CCResult) {
                        // Once the subscriber has disposed, the reply is dropped rather than
                        // emitted into a closed stream.
                        if (!emitter.isDisposed) {
                            if (result.isSuccess) {
                                val data = result.getDataItemWithNoKey("")
                                // An empty or missing payload becomes an empty list. The zip in
                                // getAllTask later filters that list out, so the module is simply
                                // absent.
                                if (ObjectUtils.isNotEmpty(data)) {
                                    val listType = object : TypeToken<List<OldTaskCourseBean>>() {}.type
                                    // The TypeToken keeps the element type at runtime, so Gson
                                    // builds OldTaskCourseBean objects instead of generic maps.
                                    // The result is an ArrayList, which the zip's ArrayList check
                                    // depends on.
                                    emitter.onNext(GsonUtils.fromJson(data, listType))
                                } else {
                                    emitter.onNext(emptyList())
                                }
                            } else {
                                // A failed call errors this source, and that errors the whole zip
                                // in getAllTask. The onComplete that follows is ignored by the
                                // emitter after an error.
                                emitter.onError(Throwable(result.errorMessage))
                            }
                            emitter.onComplete()
                        }
                    }
                })
        }
    }
    // endregion

    // region 路谱任务请求
    private val studyMapObservable by lazy {
        // Same request and parsing pattern as the course source, for the study map action, and
        // likewise without a timeout.
        Observable.create<List<OldTaskStudyMapBean>> { emitter ->
            CC.obtainBuilder("biz_task_provide")
                .setActionName("task_study_map_task_provide")
                .build()
                .callAsyncCallbackOnMainThread(object : IComponentCallback {
                    override fun onResult(cc: CC, result: CCResult) {
                        if (!emitter.isDisposed) {
                            if (result.isSuccess) {
                                val data = result.getDataItemWithNoKey("")
                                if (ObjectUtils.isNotEmpty(data)) {
                                    val listType = object : TypeToken<List<OldTaskStudyMapBean>>() {}.type
                                    emitter.onNext(GsonUtils.fromJson(data, listType))
                                } else {
                                    emitter.onNext(emptyList())
                                }
                            } else {
                                emitter.onError(Throwable(result.errorMessage))
                            }
                            emitter.onComplete()
                        }
                    }
                })
        }
    }
    // endregion

    // region 考试任务请求
    private val examObservable by lazy {
        // Same pattern again for the exam action, also with no timeout.
        Observable.create<List<OldTaskExamBean>> { emitter ->
            CC.obtainBuilder("biz_task_provide")
                .setActionName("task_exam_task_provide")
                .build()
                .callAsyncCallbackOnMainThread(object : IComponentCallback {
                    override fun onResult(cc: CC, result: CCResult) {
                        if (!emitter.isDisposed) {
                            if (result.isSuccess) {
                                val data = result.getDataItemWithNoKey("")
                                if (ObjectUtils.isNotEmpty(data)) {
                                    val listType = object : TypeToken<List<OldTaskExamBean>>() {}.type
                                    emitter.onNext(GsonUtils.fromJson(data, listType))
                                } else {
                                    emitter.onNext(emptyList())
                                }
                            } else {
                                emitter.onError(Throwable(result.errorMessage))
                            }
                            emitter.onComplete()
                        }
                    }
                })
        }
    }
    // endregion

    // region 问卷请求
    private val surveyObservable by lazy {
        // Unlike the first three sources, this one falls back to an empty list if nothing arrives
        // within 10 seconds. A silent survey component then only drops its module instead of
        // stalling the zip. A failed result is still an error, because the timeout covers only
        // silence.
        Observable.create<List<OldTaskSurveyBean>> { emitter ->
            CC.obtainBuilder("biz_task_provide")
                .setActionName("task_survey_task_provide")
                .build()
                .callAsyncCallbackOnMainThread(object : IComponentCallback {
                    override fun onResult(cc: CC, result: CCResult) {
                        if (!emitter.isDisposed) {
                            if (result.isSuccess) {
                                val data = result.getDataItemWithNoKey("")
                                if (ObjectUtils.isNotEmpty(data)) {
                                    val listType = object : TypeToken<List<OldTaskSurveyBean>>() {}.type
                                    emitter.onNext(GsonUtils.fromJson(data, listType))
                                } else {
                                    emitter.onNext(emptyList())
                                }
                            } else {
                                emitter.onError(Throwable(result.errorMessage))
                            }
                            emitter.onComplete()
                        }
                    }
                })
        }.timeout(10, TimeUnit.SECONDS, Observable.just(emptyList()))
    }
    // endregion

    // region 评估请求
    private val evaluationObservable by lazy {
        // Same 10-second empty-list fallback as the survey source, so a missing evaluation reply
        // drops this module rather than blocking getAllTask.
        Observable.create<List<OldTaskEvaluationBean>> { emitter ->
            CC.obtainBuilder("biz_task_provide")
                .setActionName("task_evaluation_task_provide")
                .build()
                .callAsyncCallbackOnMainThread(object : IComponentCallback {
                    override fun onResult(cc: CC, result: CCResult) {
                        if (!emitter.isDisposed) {
                            if (result.isSuccess) {
                                val data = result.getDataItemWithNoKey("")
                                if (ObjectUtils.isNotEmpty(data)) {
                                    val listType = object : TypeToken<List<OldTaskEvaluationBean>>() {}.type
                                    emitter.onNext(GsonUtils.fromJson(data, listType))
                                } else {
                                    emitter.onNext(emptyList())
                                }
                            } else {
                                emitter.onError(Throwable(result.errorMessage))
                            }
                            emitter.onComplete()
                        }
                    }
                })
        }.timeout(10, TimeUnit.SECONDS, Observable.just(emptyList()))
    }
    // endregion

    /**
     * 获取资讯信息
     */
    override fun getHeadlineNews() {
        // An attached view is a precondition before any request starts.
        checkViewAttached()

        // Failures are only printed, so the view gets no callback when the news request fails.
        // mRootView is read when the response arrives, so a detached view is skipped.
        val disposable = taskIndexModel.getHeadlineNews().subscribe({ response ->
            mRootView?.getHeadlineNewsResult(response.bizResult)
        }, { e ->
            e.printStackTrace()
        })

        // Registering the disposable lets the base presenter dispose it together with the other
        // subscriptions.
        addSubscription(disposable)
    }

    /**
     * 获取All未完成任务数量
     */
    override fun getUnCompleteCountMap() {
        checkViewAttached()

        // Same pattern as getHeadlineNews: the unfinished counts go straight to the view, and
        // errors are only printed.
        val disposable = taskIndexModel.getUnCompleteCountMap().subscribe({ response ->
            mRootView?.getUnCompleteCountMapResult(response.bizResult)
        }, { e ->
            e.printStackTrace()
        })

        addSubscription(disposable)
    }

    /**
     * 获取全部任务
     */
    override fun getAllTask() {
        checkViewAttached()

        // Holds only the sources whose app exists. Their order here is the order of the objects
        // array passed to the zip function.
        val observableList = ArrayList<Observable<*>>()

        // The first read of each check runs its synchronous component call on the thread calling
        // getAllTask, before any scheduler is applied.
        if (isExistCourseApp) {
            observableList.add(courseObservable)
        }

        if (isExistStudyMapApp) {
            observableList.add(studyMapObservable)
        }

        if (isExistExamApp) {
            observableList.add(examObservable)
        }

        if (isExistSurveyApp) {
            observableList.add(surveyObservable)
        }

        if (isExistEvaluationApp) {
            observableList.add(evaluationObservable)
        }

        // zip waits for one list from every chosen source and combines them once. If any source
        // errors, the whole result becomes an error. With no app present the source list is empty,
        // so zip completes without emitting and getAllTaskResult is not called.
        val disposable = Observable.zip(observableList, { objects ->
            val taskModuleList = ArrayList<TaskModuleBean>()
            // Anything that is not an ArrayList is skipped, including the emptyList() fallback,
            // which is not an ArrayList. Empty ArrayLists are skipped too, so a module with no
            // tasks is left out.
            for (obj in objects) {
                // 此处对为 null 的数据进行过滤
                if (obj is ArrayList<*> && obj.isNotEmpty()) {
                    // 按首个元素的类型归入对应模块
                    obj.takeIf { it[0] is OldTaskCourseBean }?.apply {
                        // Each module gets its own number: evaluation 1, survey 2, exam 3, course
                        // 4, study map 5. For example, course and exam lists arriving in that
                        // order are added as (4, course) then (3, exam). The sort below then
                        // reorders them by TaskModuleBean's own comparison.
                        taskModuleList.add(TaskModuleBean(4, "course", this))
                    }

                    obj.takeIf { it[0] is OldTaskStudyMapBean }?.apply {
                        taskModuleList.add(TaskModuleBean(5, "study_map", this))
                    }

                    obj.takeIf { it[0] is OldTaskExamBean }?.apply {
                        taskModuleList.add(TaskModuleBean(3, "exam", this))
                    }

                    obj.takeIf { it[0] is OldTaskSurveyBean }?.apply {
                        taskModuleList.add(TaskModuleBean(2, "survey", this))
                    }

                    obj.takeIf { it[0] is OldTaskEvaluationBean }?.apply {
                        taskModuleList.add(TaskModuleBean(1, "evaluation", this))
                    }
                }
            }

            // 排序
            taskModuleList.sort()

            // The sorted list is the zip's single emission. The sort relies on TaskModuleBean
            // being comparable.
            return@zip taskModuleList
        })
                .compose(SchedulerUtils.ioToMain())
                .subscribe({
                    // Results reach the view only after the SchedulerUtils.ioToMain transformer.
                    // On error, a message is shown only when it is non-null, and otherwise the
                    // view hears nothing.
                    mRootView?.getAllTaskResult(it)
                }, { e ->
                    e.message?.let { mRootView?.showMessage(it) }
                })

        // Registered like the other requests, so disposing the presenter's subscriptions also
        // cancels pending component replies.
        addSubscription(disposable)
    }
}
