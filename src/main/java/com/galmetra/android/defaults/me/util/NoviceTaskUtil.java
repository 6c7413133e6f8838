/*
 * Drives the beginner-task flow: sending the user to where a task is done, reporting a finished
 * task to the server, and showing the reward or no-reward dialogs. Task records come from
 * NoviceLocalDataSource through getTaskDetailByType, which builds an unfinished default when none
 * is stored, so callers always get a task object. noviceTaskCompleted skips tasks already marked
 * done, calls MeService.updateCoinTask, and on success marks the task done locally and shows the
 * coins earned. goToCompleteNoviceTask routes each task type either to a native screen through
 * openNativeApp or to a named default app through MobileAppUtil.
 */
package com.galmetra.android.defaults.me.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.NoviceTask;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleActivity;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.domain.OpenMcCoinLog;
import com.galmetra.android.defaults.me.repository.NoviceLocalDataSource;
import com.galmetra.android.defaults.me.ui.MeDetailInfoActivity;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.me.ui.MeMyTaskActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;

public class NoviceTaskUtil {

    /**
     * 点击去完成新手任务
     */
    public static void accomplishNoviceTask(Context context, NoviceTask task) {
        // getNewUser is a Boolean, so null counts as false and leads to the no-award dialog; both
        // paths reach goToCompleteNoviceTask, the dialog only after deleteTv is tapped.
        if (task.getNewUser() != null && task.getNewUser()) {
            goToCompleteNoviceTask(context, task.getCoinTaskName());
        } else {
            showNoAwardDialog(context, task.getCoinTaskName());
        }
    }

    /**
     * 完成新手任务
     */
    public static void noviceTaskCompleted(final Context context, final String taskType,String objId) {
        // Returns silently, with no request, for an empty task type, when
        // MainApplication.isIsShowCurrent() is false, or when the stored task is already done.
        if (StringUtils.isEmpty(taskType)) {
            return;
        }
        if (!MainApplication.isIsShowCurrent()) {
            return;
        }
        final NoviceTask task = getTaskDetailByType(taskType);
        // A null status from a stored task counts as not done.
        if (task != null && Boolean.TRUE.equals(task.getAccountTaskStatus())) {
            return;
        }
        // The bar is shown when the request is subscribed and dismissed after it ends with success
        // or error; the isShowing checks keep it from being shown or dismissed twice.
        final TbcProgressBar progressBar = new TbcProgressBar.Builder()
                .createOn(context).build();
        ServiceManager.getService(MeService.class).updateCoinTask(taskType,"",objId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(!progressBar.isShowing()){
                            progressBar.show();
                        }
                    }
                }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        }).subscribe(new Subscriber<OpenMcCoinLog>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (context != null) {
                    // Only a non-empty cause from ThrowableUtil reaches the user as a toast; other
                    // errors pass without notice.
                    String errorMsg  = ThrowableUtil.throwableToAppErrorInfo(throwable).getCause();
                    if (StringUtils.isNotEmpty(errorMsg)) {
                        ActivityUtils.showCenterShortToast(context, errorMsg);
                    }
                }
            }

            @Override
            public void onNext(OpenMcCoinLog openMcCoinLog) {
                // The task is read again and saved as done even when the response is null;
                // getTaskDetailByType always returns a task, and the reward dialog appears only
                // for a non-null response.
                NoviceTask task = getTaskDetailByType(taskType);
                task.setAccountTaskStatus(true);
                NoviceLocalDataSource.updateTaskStatus(task);
                if (openMcCoinLog != null) {
                    showNoviceCompleteDialog(context, task.getTaskDescription(), openMcCoinLog.getCoinAmount());
                }
            }
        });
    }

    /**
     * 新手任务完成的Dialog
     */
    public static void showNoviceCompleteDialog(final Context context, String description, int coinAmount) {
        // description and coinAmount fill the format arguments of novice_award_content in that
        // order.
        String content = ResourcesUtils.getString(R.string.novice_award_content, description, coinAmount);
        String remark = ResourcesUtils.getString(R.string.novice_more_task);
        final TbcShowDialog tbcShowDialog = new TbcShowDialog(context,content,remark);
        tbcShowDialog.show();
        tbcShowDialog.setNoviceConfirmBg();
        // canDialog only closes the dialog; deleteTv closes it and opens the task list.
        tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbcShowDialog.dismiss();
            }
        });
        tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is ignored so the task list is not started twice.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                tbcShowDialog.dismiss();
                Intent intent = new Intent(context, MeMyTaskActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MeMyTaskActivity in the task by
                // finishing the activities above it instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 没有奖励的Dialog
     */
    public static void showNoAwardDialog(final Context context,final String type) {
        String content = ResourcesUtils.getString(R.string.novice_no_award_content);
        String remark = ResourcesUtils.getString(R.string.ok);
        final TbcShowDialog tbcShowDialog = new TbcShowDialog(context,content,remark);
        tbcShowDialog.show();
        tbcShowDialog.setNoviceConfirmBg();
        tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbcShowDialog.dismiss();
            }
        });
        tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                tbcShowDialog.dismiss();
                // type is the task's coin task name, forwarded unchanged, so the no-award route
                // ends at the same screen as a rewarded task.
                goToCompleteNoviceTask(context, type);
            }
        });
    }

    /**
     * 去完成某个任务的去H5页面或者去原生页面方法
     */
    private static void goToCompleteNoviceTask(Context context, String type) {
        // type must not be null, since switching on a null String throws NullPointerException;
        // "TASK_SHARE_SGQT" and unknown types do nothing.
        switch (type) {
            case "TASK_UPLOAD_HEAD_PHONE":
            case "TASK_ADDRESS_PERFECT":
                openNativeApp(context, MeDetailInfoActivity.class, type);
                break;
            case "TASK_COMPLETE_COURSE":
                openNativeApp(context, ElsIndexActivity.class, type);
                break;
            case "TASK_QA_ASK_QUESTIONS":
            case "TASK_QA_ANSWER_QUESTIONS":
                openDefaultApp(context, "qa_wenda");
                break;
            case "TASK_KM_DOWNLOAD":
            case "TASK_KM_SHARE":
                openDefaultApp(context, "km_user");
                break;
            case "TASK_IMALL_BUY":
                openNativeApp(context, MeFunctionWebViewActivity.class, type);
                break;
            case "TASK_SEND_COLLEAGUE_CIRCLE":
                openNativeApp(context, DisWorkCircleActivity.class, type);
                break;
            case "TASK_SHARE_SGQT":
                break;
            default:
                break;
        }
    }

    /**
     * 打开默认应用
     */
    private static void openDefaultApp(Context context, String name) {
        // context must be an Activity, or the cast throws ClassCastException; the default name
        // comes from MobileAppUtil.getAppDefaultName(name, null).
        MobileAppUtil.openDefaultApp((Activity) context, name, MobileAppUtil.getAppDefaultName(name, null), "NOVICE");
    }

    /**
     * 打开原生页面
     */
    private static void openNativeApp(Context context, Class cls, String type) {
        Intent intent = new Intent(context, cls);
        // Only the mall task gets extras: the "guang_hua_fulishe" link from MeUtil, such as
        // protocol + host +
        // "/imall/html/user/mobile/mobileIndex.do?channel=ME&device_info=…&os_version=…" after
        // getWeiXinLink, formatted by LinkUtil with "NOVICE", plus its title.
        if ("TASK_IMALL_BUY".equals(type)) {
            String link = MeUtil.getFunctionLink("guang_hua_fulishe");
            link = LinkUtil.getFormatLink(link, "NOVICE");
            String title = MeUtil.getFunctionTitle("guang_hua_fulishe");
            intent.putExtra("url", link);
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    /**
     * 根据任务类型获取相应的任务的详细信息
     */
    public static NoviceTask getTaskDetailByType(String type) {
        // Never returns null: when nothing is stored, a new task with status false and the local
        // description is returned, and it is not saved here.
        NoviceTask task = NoviceLocalDataSource.getTaskDetailByType(type);
        if (task == null) {
            task = new NoviceTask(type, false, getTaskDescByType(type));
        }
        return task;
    }

    /**
     * 根据任务类型获取对应的任务描述
     */
    private static String getTaskDescByType(String type) {
        int resId;
        // Uses the same type codes as goToCompleteNoviceTask; an unknown code maps to
        // R.string.empty, and null throws NullPointerException.
        switch (type) {
            case "TASK_UPLOAD_HEAD_PHONE":
                resId = R.string.novice_upload_head_img;
                break;
            case "TASK_ADDRESS_PERFECT":
                resId = R.string.novice_delivery_address;
                break;
            case "TASK_COMPLETE_COURSE":
                resId = R.string.novice_choose_course;
                break;
            case "TASK_QA_ASK_QUESTIONS":
                resId = R.string.novice_raise_question;
                break;
            case "TASK_QA_ANSWER_QUESTIONS":
                resId = R.string.novice_answer_question;
                break;
            case "TASK_KM_DOWNLOAD":
                resId = R.string.novice_download_knowledge;
                break;
            case "TASK_KM_SHARE":
                resId = R.string.novice_share_knowledge;
                break;
            case "TASK_IMALL_BUY":
                resId = R.string.novice_deal_a_deal;
                break;
            case "TASK_SEND_COLLEAGUE_CIRCLE":
                resId = R.string.novice_send_colleague_circle;
                break;
            case "TASK_SHARE_SGQT":
                resId = R.string.novice_share_qtk_audio;
                break;
            default:
                resId = R.string.empty;
                break;
        }
        return ResourcesUtils.getString(resId);
    }

    /**
     * 获取已完成的新手任务个数
     */
    public static int getDoneTaskCount(List<NoviceTask> noviceTaskList) {
        // Null or empty lists give 0; null tasks and tasks with a null status are skipped, so
        // statuses [true, null, false, true] count 2.
        if (ListUtil.isEmptyList(noviceTaskList)) {
            return 0;
        }
        int out = 0;
        for (int i = 0; i < noviceTaskList.size(); i++) {
            NoviceTask task = noviceTaskList.get(i);
            if (task == null) {
                continue;
            }
            if (task.getAccountTaskStatus() == null) {
                continue;
            }
            if (task.getAccountTaskStatus()) {
                out++;
            }
        }
        return out;
    }

}
