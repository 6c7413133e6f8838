/*
 * Fetches per-user flags into shared preferences and decides which startup popups the index tab
 * shows. loadJudgeInfo starts four independent model requests, and each one writes its result
 * under its own preferences key, with no order between them. getAllPopUpInfo zips the version
 * check, an optional auto sign-in component call and the popup info. From the combined results it
 * asks the attached view to show the update dialog, then the sign-in popup, then the promotion
 * popup. Both entry points call checkViewAttached first, and their subscriptions are registered
 * through addSubscription.
 */
package com.galmetra.biz.index.mvp.presenter

import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.AppUtils
import com.galmetra.biz.index.mvp.contract.IndexTabContract
import com.galmetra.biz.index.mvp.model.IndexTabModel
import com.galmetra.biz.index.mvp.model.bean.AppVersionBean
import com.galmetra.biz.index.mvp.model.bean.PopUpInfoBean
import com.galmetra.biz.index.ui.IndexTabActivity
import com.galmetra.lib.base.GlobalData
import com.galmetra.lib.base.base.BasePresenter
import com.galmetra.lib.base.net.BizResultNullable
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import razerdp.basepopup.BasePopupWindow
import java.util.concurrent.TimeUnit

class IndexTabPresenter : BasePresenter<IndexTabContract.View>(), IndexTabContract.Presenter {

  private val model = IndexTabModel()

  override fun loadJudgeInfo() {
    checkViewAttached()
    // 判断是否展示 endless
    addSubscription(model.isShowEndless()
      .subscribe {
        TbcSPUtils.getSP().apply {
          put("show_endless", it)
        }
      })
    // 判断是否为 ZoDZ 企业
    addSubscription(model.checkIsZoDZCorp()
      .subscribe {
        TbcSPUtils.getSP().apply {
          put("is_zo_dz_corp", it)
        }
      })
    // 判断是否需要水印
    addSubscription(model.getEnableWaterMark()
      .subscribe {
        TbcSPUtils.getSP().apply {
          put("enable_water_mark", it)
        }
      })
    // 判断直播是否需要水印
    addSubscription(model.getEnableLiveWaterMark()
      .subscribe {
        TbcSPUtils.getSP().apply {
          put("enable_live_water_mark", it)
        }
      })
  }

  override fun getAllPopUpInfo() {
    checkViewAttached()
    val list = arrayListOf<Observable<*>>()
    // 获取最新版本信息
    list.add(model.getLatestAppVersion("CloudStudy20", "Android", AppUtils.getAppVersionName()))
    // 判断是否启用了自动签到功能
    if (GlobalData.getInstance().cloudSetting.sign && GlobalData.getInstance().cloudSetting.autoSign) {
      // The sign-in source is added only when both sign and autoSign are true, so the zipped array
      // has either two or three elements.
      list.add(autoSignInObservable)
    }
    // 获取弹窗信息
    list.add(model.getPopUpInfo())
    // 合并所有结果后依次弹窗
    addSubscription(Observable.zip(list, Function<Array<Any>, Boolean> {
      var appVersionBean: AppVersionBean? = null
      var basePopupWindow: BasePopupWindow? = null
      var popUpInfoBean: PopUpInfoBean? = null

      // Results are told apart by runtime type rather than by index, because position shifts when
      // the sign-in source is left out.
      it.forEach { info ->
        when {
          info is AppVersionBean -> appVersionBean = info
          info is BizResultNullable<*> -> {
            when(info.value) {
              is BasePopupWindow -> basePopupWindow = info.value
              is List<*> -> {
                // An empty list leaves popUpInfoBean null. Only the first element is used, and
                // only when it is a PopUpInfoBean.
                if (info.value.isNotEmpty()) {
                  if (info.value[0] is PopUpInfoBean) {
                    val list = info.value as List<PopUpInfoBean>
                    popUpInfoBean = list[0]
                  }
                }
              }
            }
          }
        }
      }

      // 弹出APP版本更新弹窗
      appVersionBean?.let {
        mRootView?.showAppUpdateDialog(it)
      }

      // 弹出自动签到弹窗
      basePopupWindow?.let {
        mRootView?.showAutoSignInPopup(it)
      }

      // 弹出推广弹窗
      popUpInfoBean?.let {
        mRootView?.showPopularizePopup(it)
      }

      // 返回值没有特别的意义，返回true
      true
    }).compose(SchedulerUtils.ioToMain<Boolean>())
      .subscribe())
  }

  /**
   * Built once per presenter. The cast of mRootView to IndexTabActivity runs at subscription time,
   * so the view must be that activity by then.
   */
  private val autoSignInObservable by lazy {
    Observable.create<BizResultNullable<BasePopupWindow?>> {
      CC.obtainBuilder("biz_mine")
        .setActionName("mine_auto_sign_in")
        .setContext(mRootView as IndexTabActivity)
        .build()
        .callAsyncCallbackOnMainThread { _, result ->
          if (!it.isDisposed) {
            // A failed call or missing data still emits a wrapped null, so the zip receives a
            // value.
            if (result.isSuccess) {
              result.getDataItemWithNoKey<BasePopupWindow?>()?.let { basePopupWindow ->
                it.onNext(BizResultNullable(basePopupWindow))
              } ?: run {
                it.onNext(BizResultNullable(null))
              }
            } else {
              it.onNext(BizResultNullable(null))
            }
          }
        }
    }.timeout(10, TimeUnit.SECONDS, Observable.error(Throwable("超时")))
  }
}
