/*
 * Static helpers that turn a task type string into navigation, a cover image, a type label, or a
 * time range text for task rows. navigateToTaskDetail maps the type to an app code and opens
 * either the native exam screen or AppWebViewActivity with a formatted link.
 * navigateToQSMTaskDetail builds its web URL directly from the host. The setCover overloads and
 * setTaskType fall back to a default image or label for any type they do not list, and no state is
 * kept between calls.
 */
package com.galmetra.android.defaults.tdlist.util;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.exam.ui.ExamDetailActivity;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TaskUtil {
    /**
     * 跳转到任务详情
     * @param taskType
     * @param taskId
     * @param linkParam
     * @param taskName
     * @param activity
     */
    public static void navigateToTaskDetail(
                    String taskType, String taskId, String linkParam, String taskName, Context activity) {
        String appcode = "";
        // Prefixed and short names are aliases, so "EXAM" and "EMS_EXAM" get the same app code;
        // for example, "SURVEY" yields "qsm_user".
        if("EMS_EXAM".equals(taskType) || "EXAM".equals(taskType)){
            appcode = "ems_my_exam";
        }else if("QSM_SURVEY".equals(taskType) || "SURVEY".equals(taskType)){
            appcode = "qsm_user";
        }else if("OEM_PROJECT".equals(taskType) || "EVAL".equals(taskType)){
            appcode = "oem_user";
        }else if("ELS_ROAD_MAP".equals(taskType)){
            appcode = "els_my_road_map";
        }else if("AF_APPROVE".equals(taskType)){
            appcode = "af_my_approveflow";
        }else if("EMS_JUDGE".equals(taskType)){
            appcode = "ems_marking_center";
        }

        // MobileAppUtil builds the detail link from the app code chosen above and the task id.
        String url = MobileAppUtil.getModelDetailLink(appcode, taskId);

        // Exams open the native ExamDetailActivity with the task id passed as "examId" instead of
        // a web page.
        if ("EMS_EXAM".equals(taskType) || "EXAM".equals(taskType)) {
            Intent intent = new Intent(activity, ExamDetailActivity.class);
            intent.putExtra("examId", taskId);
            activity.startActivity(intent);
        }else{
            // Every other type, including unmatched ones, opens AppWebViewActivity with the app
            // code, the task name as "title", and the link merged with linkParam by
            // LinkUtil.getFormatLink.
            Intent intent = new Intent(activity, AppWebViewActivity.class);
            intent.putExtra("appCode", appcode);
            intent.putExtra("title", taskName);
            intent.putExtra("url", LinkUtil.getFormatLink(url, linkParam));
            activity.startActivity(intent);
        }
    }

    public static void navigateToQSMTaskDetail(String modelId, String taskType, String linkParam, String taskName, Context activity) {
        // Unlike navigateToTaskDetail, no "appCode" extra is set; only the title and url reach
        // AppWebViewActivity.
        Intent intent = new Intent(activity, AppWebViewActivity.class);
        intent.putExtra("title", taskName);
        // The page route sits after "#", so taskType "SURVEY" and modelId "42" give the fragment
        // "#/qsmInfo/SURVEY/42", while the language cookie text from MeUtil goes into the query
        // part before it.
        String url = GlobalH5UrlDefine.wxProtocol + AppEnvConstants.host +
                        "/wx/html/front/index.do?"+ MeUtil.appendLanguageCookie() +"#/qsmInfo/"+ taskType + "/" + modelId;
        intent.putExtra("url", LinkUtil.getFormatLink(url, linkParam));
        activity.startActivity(intent);
    }



    /**
     * Sets only a local drawable, with no network image: eight task types have their own icon, and
     * any other value, including null or short names like "EXAM", shows
     * home_today_task_default_cover.
     */
    public static void setCover(String taskType, ImageView taskCoverImg) {
        int defaultImgId = R.drawable.home_today_task_default_cover;
        if ("EMS_EXAM".equals(taskType)) {
            defaultImgId = R.drawable.home_today_task_exam_icon;
        } else if ("QSM_SURVEY".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_survey_icon;
        } else if ("ELS_MICRO_COURSE".equals(taskType)) {
            defaultImgId = R.drawable.home_today_task_micro_icon;
        } else if ("OEM_PROJECT".equals(taskType)) {
            defaultImgId = R.drawable.home_today_task_evalucation_icon;
        } else if ("ELS_ROAD_MAP".equals(taskType)) {
            defaultImgId = R.drawable.home_today_task_map_icon;
        }  else if ("ELS_COURSE".equals(taskType)) {
            defaultImgId = R.drawable.home_today_task_course_icon;
        } else if("AF_APPROVE".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_check_icon;
        } else if("EMS_JUDGE".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_making_icon;
        }
        taskCoverImg.setImageResource(defaultImgId);
    }

    /**
     * Only three types get a type-specific default cover here; the chosen id goes to ImageLoader
     * together with imgUrl, and this overload passes a Fragment where the next one passes a
     * Context.
     */
    public static void setCover(String taskType, String imgUrl, ImageView taskCoverImg, Fragment fragment) {
        int defaultImgId = R.drawable.home_today_task_default_cover;
        if ("EMS_EXAM".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_ems_default_cover;
        } else if ("QSM_SURVEY".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_qsm_default_cover;
        } else if ("OEM_PROJECT".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_oem_default_cover;
        }
        ImageLoader.setImageView(taskCoverImg, imgUrl, defaultImgId, fragment);
    }

    /**
     * Uses the same mapping as the Fragment overload, so any change to these defaults has to be
     * made in both.
     */
    public static void setCover(String taskType, String imgUrl, ImageView taskCoverImg, Context context) {
        int defaultImgId = R.drawable.home_today_task_default_cover;
        if ("EMS_EXAM".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_ems_default_cover;
        } else if ("QSM_SURVEY".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_qsm_default_cover;
        } else if ("OEM_PROJECT".equals(taskType)){
            defaultImgId = R.drawable.home_today_task_oem_default_cover;
        }
        ImageLoader.setImageView(taskCoverImg, imgUrl, defaultImgId, context);
    }

    /**
     * Six types have their own label from string resources, and any other value, including null,
     * keeps home_task_default_type; "MOOC" and "RACE" are matched only here.
     */
    public static void setTaskType(String taskType, TextView taskTypeTv) {
        String taskTypeStr = ResourcesUtils.getString(R.string.home_task_default_type);
        if ("ELS_MICRO_COURSE".equals(taskType)) {
            taskTypeStr = ResourcesUtils.getString(R.string.home_task_micro);
        } else if ("EMS_EXAM".equals(taskType)) {
            taskTypeStr = ResourcesUtils.getString(R.string.home_task_exam);
        } else if ("QSM_SURVEY".equals(taskType)) {
            taskTypeStr = ResourcesUtils.getString(R.string.home_task_qsm);
        } else  if ("OEM_PROJECT".equals(taskType)) {
            taskTypeStr = ResourcesUtils.getString(R.string.home_task_evaluate);
        }   else if("MOOC".equals(taskType)){
            taskTypeStr = ResourcesUtils.getString(R.string.home_task_mooc);
        }   else if("RACE".equals(taskType)){
            taskTypeStr = ResourcesUtils.getString(R.string.home_task_race);
        }
        taskTypeTv.setText(taskTypeStr);
    }

    public static String getTaskDuration(long beginTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads;
        // Locale.CHINA fixes the locale, and the device's default time zone applies.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // A zero or negative time counts as unset and is skipped: both unset gives an empty
        // string, only an end gives " - yyyy-MM-dd HH:mm", and both give "yyyy-MM-dd HH:mm -
        // yyyy-MM-dd HH:mm".
        if (beginTime > 0) {
            // The long is boxed as a Long, which DateFormat.format reads as milliseconds since the
            // epoch.
            builder.append(dataFormat.format(beginTime));
        }
        if (endTime > 0) {
            builder.append(" - ").append(dataFormat.format(endTime));
        }
        return builder.toString();
    }

}
