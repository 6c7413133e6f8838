/*
 * Builds drawable resource IDs for map stage icons at runtime, and decides where a tap on a map
 * project leads. The two icon methods assemble a resource name from the stage index and flags,
 * then look it up with getIdentifier. navigateToMapDetail asks the map service whether the project
 * needs purchase. On that answer it either shows the purchase notice from showNeedPurchaseDialog
 * or opens one of two stage screens. Everything is static and no state is shared between calls.
 */
package com.galmetra.android.defaults.map.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.ui.MapStageActivity;
import com.galmetra.android.defaults.map.ui.MapStageSecondActivity;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.utils.LoadingUtils;

import rx.Observer;
import rx.functions.Action0;

/**
 * describe: 地圖课程
 */
public class MapUtil {

    /**
     * 获取游戏关卡未完成状态图标
     *
     * @param stage       游戏关卡下标
     * @param stageStatus 为 true 时使用第 10 关的图标
     * @param context     上下文对象
     * @return 未完成状态图标
     */

    public static int getStageUnfinishedIconByIndex(int stage, boolean stageStatus, Context context) {
        // Example: stage 3 with stageStatus false gives "map_icon_level3_grey". With stageStatus
        // true the result is "map_icon_level10_grey" whatever the stage. getIdentifier returns 0
        // when no drawable of that name exists in the package.
        String imageName = "map_icon_level";
        imageName += stageStatus ? 10 : stage;
        imageName += "_grey";
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     *  获取游戏关卡已完成状态图标
     *
     * @param stage        游戏关卡下标
     * @param detail       地图页面传递的数据
     * @param isSecondMap  是否为第二种地图样式
     * @param context      上下文对象
     * @return 已完成状态图标或者进行中图标
     */
    public static int getStageFinishedIconByIndex(int stage, MapStageDetail detail, boolean isSecondMap, Context context) {
        // The last stage overrides the passed index with 10, so it gets the level-10 artwork in
        // both map styles.
        if (detail.isLastStage()) {
            stage = 10;//最后一关需要特殊处理
        }
        // In the second style, a stage whose process equals "CURRENT" uses the single
        // "map_second_now" icon. Otherwise stage 4 gives "map_second_level4_normal", and the first
        // style gives "map_icon_level4_normal". getProcess must be non-null whenever isSecondMap
        // is true, since compareTo is called on it.
        String imageName = isSecondMap ? (detail.getProcess().compareTo("CURRENT") == 0 ? "map_second_now" : "map_second_level" + stage + "_normal") : "map_icon_level" + stage + "_normal";
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * 判断地图项目是否需要购买，需要购买的项目提示需要购买的文本，
     * 不需要购买的项目进入地图课程页面
     *
     * @param id                项目ID
     * @param mobileMapTemplate 地图模板
     * @param activity          当前页面
     */
    public static void navigateToMapDetail(String id, String mobileMapTemplate,
                                           final Activity activity) {
        // The shared transformer applies the schedulers and error handling before the loading
        // hooks and the observer are attached.
        ServiceManager.getService(MapService.class).userNeedByMap(id)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading indicator appears when the request is subscribed.
                        // doAfterTerminate dismisses it after either onCompleted or onError, so it
                        // closes on failure as well.
                        LoadingUtils.INSTANCE.showLoading(activity);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        LoadingUtils.INSTANCE.dismissLoading();
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is converted to app error info and its cause is
                        // shown as a short toast; no screen is opened.
                        ToastUtils.showShort(ThrowableUtil.throwableToAppErrorInfo(e).getCause());
                    }

                    @Override
                    public void onNext(Boolean needPurchase) {
                        if (activity != null) {
                            // A null result is treated the same as false, so the project opens
                            // instead of prompting purchase.
                            if (needPurchase != null && needPurchase) {
                                showNeedPurchaseDialog(activity);
                            } else {
                                Intent intent = new Intent();
                                // Only the template "pac_man" opens MapStageSecondActivity; null
                                // or any other template opens MapStageActivity. Both screens
                                // receive the project id under "PROJECT_ID".
                                if (null != mobileMapTemplate && mobileMapTemplate.compareTo("pac_man") == 0) {
                                    intent.setClass(activity, MapStageSecondActivity.class);
                                } else {
                                    intent.setClass(activity, MapStageActivity.class);
                                }
                                intent.putExtra("PROJECT_ID", id);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the purchase tip with an acknowledge label; every clickable part wired here only
     * dismisses the dialog.
     */
    public static void showNeedPurchaseDialog(Activity activity) {
        String content = activity.getString(R.string.map_need_purchase_tip);
        TbcShowDialog tbcShowDialog = new TbcShowDialog(activity, content, activity.getString(R.string.i_know_that_2));
        tbcShowDialog.show();

        tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbcShowDialog.dismiss();
            }
        });
        // Unlike canDialog, this view first drops fast repeated clicks before dismissing.
        tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                tbcShowDialog.dismiss();
            }
        });
    }
}
