/*
 * Loads a knowledge item's details for the presenter and makes fire-and-forget calls tied to
 * downloading. getKnowledgeInfo asks the server when the device has a network connection and
 * otherwise builds the details from the locally saved row. Either way it reports the result
 * through the presenter's success or failure callback. The static helpers work without a
 * presenter: one bumps the server's download count, and one awards coins for a download. The third
 * fetches the details to decide whether download is allowed, stores the answer in the shared
 * static flag and posts it to the JavaScript bridge's handler.
 */
package com.galmetra.android.defaults.km.model;

import android.os.Message;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.AddCoinAmount;
import com.galmetra.android.defaults.km.api.KnowledgeService;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.presenter.KnowledgePresenter;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.mc.net.NetUtils;

import rx.Observer;

public class KmDownloadModel extends BaseMVPModel {

  /**
   * Back-reference to the presenter that created this model; every result of getKnowledgeInfo goes
   * to it.
   */
  private KnowledgePresenter mKnowledgePresenter;
  /**
   * Static and shared by every caller. Only getKmInFo writes it, so it holds the verdict of the
   * most recent successful lookup and stays false until one succeeds.
   */
  public static boolean isAllowed = false;

  public KmDownloadModel(KnowledgePresenter knowledgePresenter) {
    mKnowledgePresenter = knowledgePresenter;
  }

  /***
   * 根据网络情况获取课件信息
   * @param knowledgeId
   */
  public void getKnowledgeInfo(String knowledgeId) {
    if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
      // The subscription is kept in the inherited field. The transformer turns the ResponseModel
      // wrapper into the bare detail, as the observer's type shows, and a failed request arrives
      // in onError.
      mSubscription = ServiceManager.getService(KnowledgeService.class)
          .downloadKm(knowledgeId)
          .compose(RxJavaUtil.applySchedulersAndHandleError())
          .subscribe(new Observer<KmKnowledgeDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              mKnowledgePresenter.getKmInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
            }

            @Override
            public void onNext(KmKnowledgeDetail knowledgeDetail) {
              mKnowledgePresenter.getKmInfoSuccess(knowledgeDetail);
            }
          });
    } else {
      // Offline path reads only the local row. If the knowledge was never saved, load returns null
      // and the presenter is told the load failed.
      KnowledgeInfo knowledgeInfo = KmLocalDataSource.getKm(knowledgeId);
      if (knowledgeInfo == null) {
        mKnowledgePresenter.getKmInfoFailed(ThrowableUtil.throwableToAppErrorInfo(
            new IllegalStateException("Knowledge not available offline: " + knowledgeId)));
        return;
      }
      // Copies only the fields the local row stores; anything else in the detail stays at its
      // default.
      KmKnowledgeDetail knowledgeDetail = new KmKnowledgeDetail();
      knowledgeDetail.setKnowledgeId(knowledgeId);
      knowledgeDetail.setFileUrl(knowledgeInfo.getFileUrl());
      knowledgeDetail.setFileType(knowledgeInfo.getFileType());
      knowledgeDetail.setKnowledgeType(knowledgeInfo.getKnowledgeType());
      knowledgeDetail.setKnowledgeName(knowledgeInfo.getKnowledgeName());
      knowledgeDetail.setUserName(String.valueOf(knowledgeInfo.getUserName()));
      mKnowledgePresenter.getKmInfoSuccess(knowledgeDetail);
    }
  }

  /***
   * 增加课件的下载次数
   * @param knowledgeId
   */
  public static void addNumber(String knowledgeId) {
    ServiceManager.getService(KnowledgeService.class)
        .addNumber(knowledgeId)
        .compose(RxJavaUtil.applySchedulersAndHandleError())
        .subscribe(new Observer<Boolean>() {

          @Override
          public void onNext(Boolean aBoolean) {
            System.out.print(aBoolean);
          }

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

        });
  }

  /***
   * 下载课件成功后增加光币
   * @param accountId
   * @param resourceId 资源ID
   */
  public static void addGuangCoin(String accountId, String resourceId) {
    AddCoinAmount addCoinAmount = new AddCoinAmount();
    addCoinAmount.setAccountId(accountId);
    // Ties the coin award to the downloaded resource.
    addCoinAmount.setReferld(resourceId);
    // Both values are fixed, so every call requests the same kind of award and only the account
    // and resource vary.
    addCoinAmount.setAppCode("cloudstudy");
    addCoinAmount.setRuleType("APP_KNOWLEDGE_DOWNLOADED");
    ServiceManager.getService(ElsService.class)
        .updateCoinAmount(addCoinAmount)
        .compose(RxJavaUtil.applySchedulersAndHandleError())
        .subscribe(new Observer<Boolean>() {
          @Override
          public void onError(Throwable error) {
            System.out.print(error);
          }

          @Override
          public void onNext(Boolean coinAmount) {
            System.out.print(coinAmount);
          }

          @Override
          public void onCompleted() {
          }
        });
  }

  /***
   * 获取课件信息并判断是否允许下载
   * @param knowledgeId
   */
  public static void getKmInFo(String knowledgeId) {
    ServiceManager.getService(KnowledgeService.class)
        .downloadKm(knowledgeId)
        .compose(RxJavaUtil.applySchedulersAndHandleError())
        .subscribe(new Observer<KmKnowledgeDetail>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(KmKnowledgeDetail knowledgeDetail) {
            String fileType = knowledgeDetail.getFileType();
            String knowledgeType = knowledgeDetail.getKnowledgeType();
            // Matching is exact and case-sensitive. For example, fileType "mp4" with type "SCORM"
            // gives true, "pdf" with "DOC" gives true, and "pdf" with "VIDEO" gives false; "MP4"
            // does not count as "mp4".
            isAllowed =
                fileType.equals("mp4")
                ||
            knowledgeType.equals("DOC")
                ||
                    knowledgeType.equals("AUDIO");
            // The verdict travels as the message object, boxed into a Boolean, so the receiving
            // handler reads it from msg.obj.
            Message msg = Message.obtain(TbcJavascriptInterface.handler,TbcJavascriptInterface.ALLOWED_DOWNLOAD_KNOWlEDGE, isAllowed);
            msg.sendToTarget();
          }
        });
  }
}
