/*
 * Model for publishing an audio micro course: it uploads pictures and recordings, saves the
 * course, and can then post it to the colleague circle. The upload-and-save chain matches the
 * editor's. UgcUtil's picture and audio index-to-path maps upload in that order, their stored ids
 * fill positions 0 and 1 of a shared list, and the built list goes out under the key
 * courseResources. On success the presenter gets the caller's content and topic values back with
 * the server's String, and both colleague-circle calls report through one pair of presenter
 * methods.
 */
package com.galmetra.android.defaults.ugc.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.ugc.api.UgcService;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.AudioMicroUpload;
import com.galmetra.android.defaults.ugc.domain.OpenColleagueMessage;
import com.galmetra.android.defaults.ugc.presenter.UgcAudioMicroPublishPresenter;
import com.galmetra.android.defaults.ugc.util.UgcUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class UgcAudioMicroPublishModel extends BaseMVPModel {

    /**
     * Every success and failure callback in this model reports through this presenter.
     */
    private UgcAudioMicroPublishPresenter mPresenter;

    public UgcAudioMicroPublishModel(UgcAudioMicroPublishPresenter ugcAudioMicroPublishPresenter) {
        this.mPresenter = ugcAudioMicroPublishPresenter;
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
    public void uploadPicsAudioAndSaveHarvestMake(final List<AudioMicroRel> userMakeRelList, final String content,final String topicContent,final String topicId) {
        // 整理图片列表和录音列表
        List<Map<Integer, String>> pictureAndAudioPathMap = UgcUtil.getPictureAndAudioPathMap(userMakeRelList);
        // 分割图片和录音
        final Map<Integer, String>  pictureMap = pictureAndAudioPathMap.get(0);
        // Assumes UgcUtil returned at least two maps, pictures at 0 and audio at 1.
        final Map<Integer, String> audioPathMap = pictureAndAudioPathMap.get(1);
         // Receives the picture ids at 0 and the audio ids at 1 as the chain runs, in that order.
         final List<Map<Integer, String>> newPictureAndAudioPathMap = new ArrayList<>();
        // The audio upload waits for the picture results, and the save waits for the audio
        // results, so a failure stops the later steps.
        FileUploadUtil.uploadNormalFileListAndGetResultsWithOrder(pictureMap).
                   flatMap(new Func1<List<FileUploadResult>, Observable<List<FileUploadResult>>>() {
                       @Override
                       public Observable<List<FileUploadResult>> call(List<FileUploadResult> fileUploadResults) {
                           // 获取存储id数组 图片 图片索引：id
                           Map<Integer, String> storedFileIdMap = getStoredFileIdMap(fileUploadResults);
                           // Must run before the add at index 1 below; on an empty list, add(1, …)
                           // throws.
                           newPictureAndAudioPathMap.add(0,storedFileIdMap);
                           // 上传音频
                           return FileUploadUtil.upLoadNormalAudioFileResultListWithOrder(audioPathMap);
                       }
                   }).flatMap(new Func1<List<FileUploadResult>, Observable<String>>() {
                       @Override
                       public Observable<String> call(List<FileUploadResult> fileUploadResults) {
                           //获取音频存储Id数组 音频索引 ：id
                           Map<Integer, String> storedFileIdMap = getStoredFileIdMap(fileUploadResults);
                           // The audio ids go at index 1, after the picture ids.
                           newPictureAndAudioPathMap.add(1,storedFileIdMap);
                           // 微课音频  和配图 获取storefileId再提交保存
                           List<AudioMicroUpload> uploadMicroCourseList = UgcUtil.getUploadMicroCourseList(userMakeRelList.size(), newPictureAndAudioPathMap);
                           UgcService ugcService = ServiceManager.getService(UgcService.class);
                           Map<String,List<AudioMicroUpload>> params = new HashMap<>();
                           // The key here is courseResources, while the editor's save sends the
                           // same kind of list under userMakeRels.
                           params.put("courseResources",uploadMicroCourseList);
                           return ugcService.saveMicroCourse(params).compose(RxJavaUtil.<String>applySchedulersAndHandleError());
                       }
                   }).compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {
                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(Throwable e) {
                           // An error from either upload or from the save arrives here as an
                           // AppErrorInfo.
                           AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                           mPresenter.saveAudioCourseFailed(errorInfo);
                       }

                       @Override
                       public void onNext(String s) {
                           // Hands back the caller's content and topic values unchanged, together
                           // with the server's String.
                           mPresenter.saveAudioCourseSuccess(content,s,topicContent,topicId);
                       }
                   });
    }

    // 上传成功后按序号获取存储fileid
    private Map<Integer, String> getStoredFileIdMap(List<FileUploadResult> fileUploadResults) {
        // Keyed by each result's own order rather than its list position; results (order 1, "y")
        // and (order 0, "x") give {0: "x", 1: "y"}. A null list gives an empty map and null
        // entries are skipped.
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

    // 分享到同事圈
    public void shareToColleagueCircle(String title,String referId,String topicContent,String topicId) {
        // Posts to the colleague circle an item with the encoded title as its content, publish
        // type AUDIO_COURSE, and the referId given by the caller.
        DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
        WorkmateCircleItem item = new WorkmateCircleItem();
        item.setContent(DecodeUtils.encodeMessage(title));
        item.setPublishType("AUDIO_COURSE");
        item.setReferId(referId);
        discoverService.publishColleagueMsgWithShare(item).compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mPresenter.shareToColleagueCircleFailed(errorInfo);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                mPresenter.shareToColleagueCircleSuccess();
            }
        });
    }

    // 新版同事圈发布更新同事圈状态
    public void updateColleagueAndStatus(OpenColleagueMessage openColleagueMessage) {
        // Sends only the message object, under the key openColleagueMessage.
        WorkmateCircleItem item = new WorkmateCircleItem();
        item.setContent(DecodeUtils.encodeMessage(openColleagueMessage.getContent()));
        item.setPublishType("AUDIO_COURSE");
        item.setReferId(openColleagueMessage.getReferId());
        Map<String,OpenColleagueMessage> params = new HashMap<>();
        params.put("openColleagueMessage",openColleagueMessage);
        ServiceManager.getService(UgcService.class).updateColleagueAndStatus(params).compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                // Reuses the share callbacks, so the presenter cannot tell whether
                // shareToColleagueCircle or this call reported.
                mPresenter.shareToColleagueCircleFailed(errorInfo);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                mPresenter.shareToColleagueCircleSuccess();
            }
        });
    }
}
