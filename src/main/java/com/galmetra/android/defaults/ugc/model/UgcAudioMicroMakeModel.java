/*
 * Model for the audio micro course editor: it uploads each segment's pictures and recordings, then
 * saves a new course or updates an existing one, and it loads a saved course by id. Both upload
 * flows run one chain. UgcUtil splits the segments into an index-to-path map for pictures and one
 * for audio, pictures upload first and audio second, and each result list becomes an
 * index-to-storedFileId map. These maps fill a shared list at positions 0 and 1, which UgcUtil
 * turns into the request body. Every outcome goes back to the presenter given to the constructor.
 */
package com.galmetra.android.defaults.ugc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ugc.api.UgcService;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.AudioMicroUpload;
import com.galmetra.android.defaults.ugc.domain.UserMake;
import com.galmetra.android.defaults.ugc.presenter.UgcAudioMicroMakePresenter;
import com.galmetra.android.defaults.ugc.util.UgcUtil;
import com.galmetra.android.mc.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class UgcAudioMicroMakeModel extends BaseMVPModel {

    /**
     * Every success and failure callback in this model reports through this presenter.
     */
    private UgcAudioMicroMakePresenter mUgcAudioMicroMakePresenter;

    public UgcAudioMicroMakeModel(UgcAudioMicroMakePresenter mUgcAudioMicroMakePresenter) {
        this.mUgcAudioMicroMakePresenter = mUgcAudioMicroMakePresenter;
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    protected void detachModel() {
        super.detachModel();
    }


    /**
     * 根据图片url 和 音频path上传 获取服务器storefileId返回 再提交保存
     *
     * @param userMakeRelList
     *            配图和录音列表
     */
    public void uploadPicsAudioAndSaveHarvestMake(final List<AudioMicroRel> userMakeRelList) {
        // 整理图片列表和录音列表
         List<Map<Integer, String>> pictureAndAudioPathMap = UgcUtil.getPictureAndAudioPathMap(userMakeRelList);
         // 分割图片和录音
         final Map<Integer, String>  pictureMap = pictureAndAudioPathMap.get(0);
         // Relies on UgcUtil returning at least two maps, pictures at 0 and audio at 1; a shorter
         // list throws IndexOutOfBoundsException here.
         final Map<Integer, String> audioPathMap = pictureAndAudioPathMap.get(1);
         // Filled inside the chain, not here; it must end up holding the picture ids at 0 and the
         // audio ids at 1.
         final List<Map<Integer, String>> newPictureAndAudioPathMap = new ArrayList<>();
        // The audio upload starts only after the picture upload emits its results, and the save
        // starts only after the audio results arrive, so a failure at any step skips the later
        // ones.
        FileUploadUtil.uploadNormalFileListAndGetResultsWithOrder(pictureMap).
                flatMap(new Func1<List<FileUploadResult>, Observable<List<FileUploadResult>>>() {
                    @Override
                    public Observable<List<FileUploadResult>> call(List<FileUploadResult> fileUploadResults) {
                        // 获取存储id数组 图片 图片索引：id
                        Map<Integer, String> storedFileIdMap = getStoredFileIdMap(fileUploadResults);
                        // On the empty list this puts the picture ids at index 0; the later add at
                        // index 1 depends on this having run first, since add(1, …) on an empty
                        // list throws.
                        newPictureAndAudioPathMap.add(0,storedFileIdMap);
                        // 上传音频
                        return FileUploadUtil.upLoadNormalAudioFileResultListWithOrder(audioPathMap);
                    }
                }).flatMap(new Func1<List<FileUploadResult>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<FileUploadResult> fileUploadResults) {
                        //获取音频存储Id数组 音频索引 ：id
                        Map<Integer, String> storedFileIdMap = getStoredFileIdMap(fileUploadResults);
                        // Puts the audio ids at index 1, after the picture ids.
                        newPictureAndAudioPathMap.add(1,storedFileIdMap);
                        // 微课音频  和配图 获取storefileId再提交保存
                        List<AudioMicroUpload> uploadMicroCourseList = UgcUtil.getUploadMicroCourseList(userMakeRelList.size(), newPictureAndAudioPathMap);
                        UgcService ugcService = ServiceManager.getService(UgcService.class);
                        Map<String,List<AudioMicroUpload>> params = new HashMap<>();
                        params.put("userMakeRels",uploadMicroCourseList);
                        // The String the server returns for the save flows on to onNext below.
                        return ugcService.saveMicroCourse(params).compose(RxJavaUtil.<String>applySchedulersAndHandleError());
                    }
                }).compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failure in either upload or in the save ends here, converted to AppErrorInfo
                // for the presenter.
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mUgcAudioMicroMakePresenter.saveHarvestMakeFailed(errorInfo);
            }

            @Override
            public void onNext(String s) {
                mUgcAudioMicroMakePresenter.saveHarvestMakeSuccess(s);
            }
        });
    }

    // 上传成功后按序号获取存储fileid
    private Map<Integer, String> getStoredFileIdMap(List<FileUploadResult> fileUploadResults) {
        // The map is keyed by each result's own order, not by its position in the list, so results
        // arriving out of order still match their segment; for example [(order 2, "b"), (order 0,
        // "a")] gives {0: "a", 2: "b"}. A null list gives an empty map, null entries are skipped,
        // and for a repeated order the later entry wins.
        Map<Integer,String> storedFileIdMap = new HashMap<>();
        if(fileUploadResults != null){
            for (int i = 0; i < fileUploadResults.size(); i++) {
                FileUploadResult fileUploadResult = fileUploadResults.get(i);
                if(fileUploadResult != null){
                    storedFileIdMap.put(fileUploadResult.getOrder(),fileUploadResult.getStoredFileId());
                }
            }
        }
        return storedFileIdMap;
    }


    /**
     * 编辑微课
     * @param userMakeRelList
     * @param makeId
     * @param status
     */
    public void uploadPicsAndEditHarvestMake(final List<AudioMicroRel> userMakeRelList,final String makeId,final String status){
        // 整理图片列表和录音列表
        List<Map<Integer,String>> pictureAndAudioPathMap = UgcUtil.getPictureAndAudioPathMap(userMakeRelList);
        // 分割图片和录音
        final Map<Integer, String>  pictureMap = pictureAndAudioPathMap.get(0);
        // As in the save flow, the picture map is at 0 and the audio map at 1.
        final Map<Integer, String> audioPathMap = pictureAndAudioPathMap.get(1);
        final List<Map<Integer, String>> newPictureAndAudioPathMap = new ArrayList<>();
        FileUploadUtil.uploadNormalFileListAndGetResultsWithOrder(pictureMap).
                flatMap(new Func1<List<FileUploadResult>, Observable<List<FileUploadResult>>>() {
                    @Override
                    public Observable<List<FileUploadResult>> call(List<FileUploadResult> fileUploadResults) {
                        // 获取存储id数组 图片 图片索引：id
                        Map<Integer, String> storedFileIdMap = getStoredFileIdMap(fileUploadResults);
                        // Must run before the audio ids are added at index 1.
                        newPictureAndAudioPathMap.add(0,storedFileIdMap);
                        // 上传音频
                        return FileUploadUtil.upLoadNormalAudioFileResultListWithOrder(audioPathMap);
                    }
                }).flatMap(new Func1<List<FileUploadResult>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<FileUploadResult> fileUploadResults) {
                        //获取音频存储Id数组 音频索引 ：id
                        Map<Integer, String> storedFileIdMap = getStoredFileIdMap(fileUploadResults);
                        newPictureAndAudioPathMap.add(1,storedFileIdMap);
                        // 微课音频  和配图 获取storefileId再提交保存
                        List<AudioMicroRel> userMakeRelList1 = UgcUtil.getUserMakeRelList(userMakeRelList, newPictureAndAudioPathMap);
                        UgcService ugcService = ServiceManager.getService(UgcService.class);
                        Map<String,List<AudioMicroRel>> params = new HashMap<>();
                        params.put("userMakeRels",userMakeRelList1);
                       // Updates the course named by makeId with the given status and the merged
                       // segments.
                       return  ugcService.updateUserMake(makeId,"",status,params).compose(RxJavaUtil.<String>applySchedulersAndHandleError());
                    }
                }).compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mUgcAudioMicroMakePresenter.editHarvestMakeFailed(errorInfo);
            }

            @Override
            public void onNext(String s) {
                // Passes the server's String from the update to the presenter.
                mUgcAudioMicroMakePresenter.editHarvestMakeSuccess(s);
            }
        });
    }

    /**
     *  获取用户发布的信息
     * @param makeId
     */
    public void getUserMakeInfo(String makeId) {
        // Kept in the mSubscription field inherited from BaseMVPModel, unlike the two upload
        // chains.
        mSubscription = ServiceManager.getService(UgcService.class).getUserMakeById(makeId)
                .compose(RxJavaUtil.<UserMake>applySchedulersAndHandleError())
                .subscribe(new Observer<UserMake>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mUgcAudioMicroMakePresenter.getUserMakeInfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(UserMake userMake) {
                        // Each loaded segment is given a recording file name before the presenter
                        // sees the course.
                        userMake.setCourseResources(getVoiceUserMakeRelList(userMake.getCourseResources()));
                        mUgcAudioMicroMakePresenter.getUserMakeInfoSuccess(userMake);
                    }
                });
    }

    // 为每段录音设置文件名称
    private List<AudioMicroRel> getVoiceUserMakeRelList(
                                          List<AudioMicroRel> courseResources) {
        // The list is changed in place and the same list is returned; a null or empty list comes
        // back untouched.
        if (ListUtil.isNotEmptyList(courseResources)) {
            // 时间戳加序号作为录音文件名
            for (int i = 0; i < courseResources.size(); i++) {
                // setSoundFileName takes a String, so this appends the index to the timestamp
                // text: if the timestamp is "T", three segments are named "T0", "T1" and "T2". The
                // index suffix keeps names apart even when the timestamp is unchanged between
                // segments.
                courseResources.get(i).setSoundFileName(DateUtil.getTimestamp()+i);
            }
        }
        return courseResources;
    }

}
