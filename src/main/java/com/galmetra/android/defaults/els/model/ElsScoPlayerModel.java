/*
 * Loads everything the SCO player needs before it starts: the course info, the course study
 * record, the SCO's info and the SCO's study record. Each is fetched from the ELS service and
 * cached in the local database. The four are then zipped into one ElsPlayerResult for the
 * presenter's success callback, or turned into an AppErrorInfo for its failure callback. Before
 * the course record is fetched, the record stored on the device is sent to the sync endpoint. A
 * separate static call reports course completion for a coin reward and ignores the outcome.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.AddCoinAmount;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.presenter.ElsScoPlayerPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func4;

/**
 * @name ElsScoPlayerModel
 * @describe Els课程播放模块Model处理类
 */

public class ElsScoPlayerModel extends BaseMVPModel {

    /**
     * Receives every result of getElsScoPlayerResult; it is set once in the constructor and is not
     * cleared in this class.
     */
    private ElsScoPlayerPresenter mElsScoPlayerPresenter;

    public ElsScoPlayerModel(ElsScoPlayerPresenter elsScoPlayerPresenter) {
        mElsScoPlayerPresenter = elsScoPlayerPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 获取启动SCO播放需要判断需要的所有数据：
     *     包括课程信息、课程学习记录、SCO信息和SCO学习记录
     *     1、从服务器需要接口获取课程信息、课程SCO列表、
     *        课程学习记录、课程各SCO学习记录
     *     2、存入本机数据库
     * @param courseId 课程id
     * @param scoId Sco id
     */
    public void getElsScoPlayerResult(final String courseId, final String scoId) {
        // zip waits for one item from each of the four sources and emits a single combined result;
        // if any source errors, onError fires once and no result is built. The SCO-record source
        // builds its own course-record sync, so each call sends the sync request twice, and the
        // two course records come from separate responses. The subscription is kept in the
        // inherited mSubscription field.
        mSubscription = Observable.zip(getCourseInfoObservable(courseId),//获取课程信息
                getElsCourseStudyRecordObservable(courseId, scoId),//获取课程学习记录信息
                getElsScoInfoObservable(courseId, scoId),//获取SCO信息(在ELS是叫资源)
                getElsScoStudyRecordObservable(courseId, scoId),//获取SCO学习记录
                new Func4<ElsCourseInfo, ElsCourseStudyRecord, ElsScoInfo, ElsScoStudyRecord, ElsPlayerResult>() {
                    @Override
                    public ElsPlayerResult call(ElsCourseInfo elsCourseInfo,
                                                ElsCourseStudyRecord elsCourseStudyRecord, ElsScoInfo elsScoInfo,
                                                ElsScoStudyRecord elsScoStudyRecord) {

                        // Any of the four inputs may be null, because each lookup source emits
                        // null when it finds no match, so users of ElsPlayerResult must allow for
                        // null fields.
                        ElsPlayerResult elsPlayerResult = new ElsPlayerResult();
                        elsPlayerResult.setElsCourseInfo(elsCourseInfo);
                        elsPlayerResult.setElsCourseStudyRecord(elsCourseStudyRecord);
                        elsPlayerResult.setElsScoInfo(elsScoInfo);
                        elsPlayerResult.setElsScoStudyRecord(elsScoStudyRecord);
                        return elsPlayerResult;
                    }
                })
                .compose(RxJavaUtil.<ElsPlayerResult>applySchedulers())
                .subscribe(new Observer<ElsPlayerResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any of the four sources arrive here and are converted to an
                        // AppErrorInfo before they reach the presenter.
                        mElsScoPlayerPresenter.getElsPlayerResultFailed(ThrowableUtil
                                .throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(ElsPlayerResult elsPlayerResult) {
                        mElsScoPlayerPresenter.getElsPlayerResultSuccess(elsPlayerResult);
                    }
                });
    }

    /**
     * 创建获取课程信息Observable对象
     * @param courseId String 课程id
     * @return Observable<ElsCourseInfo> 课程信息Observable
     */
    private Observable<ElsCourseInfo> getCourseInfoObservable(final String courseId) {

        // Fetches the course info by id and saves it to the local database on the way through; a
        // null body is passed on as null without being saved.
        return ServiceManager.getService(ElsService.class)
                .getCourseByIdForApp(courseId)
                .compose(RxJavaUtil.<ElsCourseInfo>applySchedulersAndHandleError())
                .flatMap(new Func1<ElsCourseInfo, Observable<ElsCourseInfo>>() {
                    @Override
                    public Observable<ElsCourseInfo> call(ElsCourseInfo courseInfo) {

                        if (courseInfo != null) {
                            ElsCourseLocalDataSource.saveElsCourseInfo(courseInfo);
                        }
                        return Observable.just(courseInfo);
                    }
                });
    }

    /**
     * 创建获取SCO课程信息Observable对象
     * @param courseId String 课程id
     * @param scoId String ScoId
     * @return Observable<ElsScoInfo> SCO课程信息Observable
     */
    private Observable<ElsScoInfo> getElsScoInfoObservable(final String courseId, final String scoId) {

        // Fetches the whole SCO list of the course and caches all of it, then emits only the entry
        // whose scoId matches; if no entry matches or the list is null, it emits null.
        return ServiceManager.getService(ElsService.class)
                             .getCourseScoList(courseId)
                             .compose(RxJavaUtil.<List<ElsScoInfo>>applySchedulersAndHandleError())
                             .flatMap(new Func1<List<ElsScoInfo>, Observable<ElsScoInfo>>() {
                                 @Override
                                 public Observable<ElsScoInfo> call(List<ElsScoInfo> elsScoList) {
                                     if (elsScoList != null) {
                                         ElsCourseLocalDataSource.saveScoList(elsScoList);

                                         for (int i = 0; i < elsScoList.size(); i++) {
                                             ElsScoInfo elsScoInfo = elsScoList.get(i);
                                             // The first match wins. scoId must not be null, since
                                             // equals is called on it. Example: for a list [A, B]
                                             // where scoId equals B's id, the loop skips A and
                                             // emits B.
                                             if (scoId.equals(elsScoInfo.getScoId())) {
                                                 return Observable.just(elsScoInfo);
                                             }
                                         }
                                     }

                                     return Observable.just(null);
                                 }
                             });
    }

    /**
     * 创建获取课程学习记录Observable对象(包括从本地数据库与服务端同步课程学习记录的操作)
     * @param courseId String 课程id
     * @param scoId String ScoId
     * @return Observable<ElsCourseStudyRecord> 课程学习记录Observable
     */
    private Observable<ElsCourseStudyRecord> getElsCourseStudyRecordObservable(final String courseId, final String scoId) {

        // 客户端学习记录
        final List<ElsCourseStudyRecord> clientRecords = new ArrayList<>();

        // 首先查询客户端是否有学习记录
        ElsCourseStudyRecord courseRecord =
                ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
        // This local read and the request set-up below run when the method is called, not when the
        // returned Observable is subscribed. With no local record, a fresh one is sent instead:
        // the current user, zero rate, zero time and no SCO records.
        if(courseRecord == null){
            courseRecord = new ElsCourseStudyRecord();
            courseRecord.setCourseId(courseId);
            courseRecord.setUserId(MainApplication.getUserId_2());
            courseRecord.setScoStudyRecordList(null);
            courseRecord.setStudyRate(0F);
            courseRecord.setStudyTime(0L);
        }else{
            // An existing record is sent together with all the local SCO records of the course.
            List<ElsScoStudyRecord> scoRecords = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(courseId);
            courseRecord.setScoStudyRecordList(scoRecords);
        }

        clientRecords.add(courseRecord);

        // The sync request body is a map with the single key clientRecords, which holds a
        // one-element list.
        Map<String, List<ElsCourseStudyRecord>> params = new HashMap<>();
        params.put("clientRecords", clientRecords);

        return ServiceManager.getService(ElsService.class).syncForApp(params, true,false,false)
        .compose(RxJavaUtil.<List<ElsCourseStudyRecord>>applySchedulersAndHandleError())
        .flatMap(new Func1<List<ElsCourseStudyRecord>, Observable<ElsCourseStudyRecord>>() {
            @Override
            public Observable<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> courseStudyRecordList) {
                // The response may hold records for several courses. Only the one whose courseId
                // matches is saved locally and emitted; null is emitted when none matches or the
                // list is null. courseId must be non-null.
                if (courseStudyRecordList != null) {

                    for (int i = 0; i < courseStudyRecordList.size(); i++) {
                        ElsCourseStudyRecord courseStudyRecord = courseStudyRecordList.get(i);
                        if (courseId.equals(courseStudyRecord.getCourseId())) {
                            // 保存课程学习记录信息
                            ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecord(courseStudyRecord);

                            return Observable.just(courseStudyRecord);
                        }
                    }
                }

                return Observable.just(null);
            }
        });
    }

    /**
     * 创建获取SCO课程学习记录Observable对象(包括从本地数据库与服务端同步课程学习记录和SCO课程学习记录的操作)
     * @param courseId String 课程id
     * @param scoId String ScoId
     * @return Observable<ElsScoStudyRecord> SCO课程学习记录Observable
     */
    private Observable<ElsScoStudyRecord> getElsScoStudyRecordObservable(
                            final String courseId, final String scoId) {
        // Reuses the course-record sync and takes the SCO records from the synced course record
        // instead of making a separate request.
        return getElsCourseStudyRecordObservable(courseId, scoId)
                .flatMap(new Func1<ElsCourseStudyRecord, Observable<ElsScoStudyRecord>>() {
                    @Override
                    public Observable<ElsScoStudyRecord> call(ElsCourseStudyRecord courseStudyRecord) {

                        ElsScoStudyRecord scoStudyRecord = null;

                        if (courseStudyRecord != null) {
                            List<ElsScoStudyRecord> scoStudyRecordList = courseStudyRecord.getScoStudyRecordList();

                            // The whole returned SCO record list is saved before searching, even
                            // when no entry matches.
                            if (scoStudyRecordList != null) {

                                // 保存课程SCO学习记录数据到本地数据库
                                ElsScoStudyRecordLocalDataSource
                                        .saveElsScoStudyRecordList(scoStudyRecordList);

                                // There is no break, so if several records share the scoId, the
                                // last one wins. Example: records [s1, s2, s1'] with scoId s1
                                // leave s1' selected.
                                for (int i = 0; i < scoStudyRecordList.size(); i++) {
                                    ElsScoStudyRecord elsScoStudyRecord = scoStudyRecordList.get(i);
                                    if (scoId.equals(elsScoStudyRecord.getScoId())) {
                                        scoStudyRecord = elsScoStudyRecord;
                                    }
                                }
                            }
                        }

                        // When the synced data has no match, or the course record or its list is
                        // null, this falls back to the locally stored SCO record looked up by
                        // scoId.
                        return Observable.just(scoStudyRecord != null ? scoStudyRecord :
                                ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(scoId));
                    }
                });
    }

    /**
     * 完成课程增加金币
     * @param courseId String 课程id
     */
    public static void addCoinAmountInfo(String courseId){
        // Builds the coin reward request for the current user, with a fixed app code, the
        // course-completion rule type and the course id as the reference.
        AddCoinAmount addCoinAmount = new AddCoinAmount();
        addCoinAmount.setAccountId(MainApplication.getUserId_2());
        addCoinAmount.setAppCode("cloudstudy");
        addCoinAmount.setReferld(courseId);
        addCoinAmount.setRuleType("APP_COMPLETE_COURSE");

        // Fire-and-forget: the subscription is not stored, errors are dropped silently, and the
        // returned flag is only printed to standard output.
        ServiceManager.getService(ElsService.class)
                      .updateCoinAmount(addCoinAmount)
                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        System.out.println(aBoolean);
                    }
                });
    }
}
