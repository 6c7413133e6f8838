/*
 * Static helpers used by the micro-course screens. Course item types are matched by exact,
 * case-sensitive strings such as EXAM or summary in three places: the link path, the name map and
 * the icon. The search history is one string joined and split on a comma, so listToString and
 * stringToList read and write the same format.
 */
package com.galmetra.android.defaults.tmc.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rules shared by the micro-course screens: when a course is complete, the H5 links of its items,
 * the names and icons of the item types, and the search history kept as one string.
 */
public class TmcUtil {

    /** Separates the search history entries in the stored string. */
    private static final String HISTORY_SEPARATOR = ",";

    /**
     * A course is complete when it has items and every one of them is COMPLETED.
     */
    public static boolean isCompleteAllCourse(TimeMicroCourse course) {
        if (course == null || ListUtil.isEmptyList(course.getCourseItems())) {
            return false;
        }
        for (TmcCourseSco item : course.getCourseItems()) {
            // The constant comes first, so an item with a null status counts as not completed and
            // ends the loop with false.
            if (!"COMPLETED".equals(item.getCompletedStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the detail screen was opened straight on a detail URL (tagged with
     * TmcConstants.DETAIL_FRAGMENT) instead of on a course item.
     */
    public static boolean isDetalFragment(String detailFragment) {
        // Comparing from the constant makes a null argument give false.
        return TmcConstants.DETAIL_FRAGMENT.equals(detailFragment);
    }

    /**
     * The H5 page of a course item: the micro-course entry with the session, then "#", the page of
     * the item type and the course, task, resource and material ids.
     */
    public static String getTmcLink(String sourceType, String courseId, String taskId,
                                    String resourceId, String materialId) {
        StringBuilder builder = new StringBuilder();
        builder.append(GlobalH5UrlDefine.wxProtocol);
        builder.append(AppEnvConstants.host);
        builder.append(GlobalH5UrlDefine.microUrl);
        // The session id is a query parameter of the entry page; everything after "#" is the route
        // inside the H5 app.
        builder.append("?eln_session_id=");
        builder.append(MainApplication.getSessionId());
        builder.append("#");
        // For example, EXAM with ids c, t, r and m ends in #/common/tiny_exam/c/t/r/m.
        if ("EVALUATION".equals(sourceType)) {
            builder.append("/common/tiny_evaluate");
        } else if ("EXAM".equals(sourceType)) {
            builder.append("/common/tiny_exam");
        } else if ("QUESTIONNAIRE".equals(sourceType)) {
            builder.append("/common/tiny_survey");
        } else if ("MICRO_WEBSITE".equals(sourceType)) {
            builder.append("/website/micro_website");
        } else {
            // MICRO_COURSE, any unlisted type and null all fall back to the course page.
            builder.append("/tiny_course");
        }
        // All four ids are always appended in this order; StringBuilder writes a null id as the
        // text null.
        builder.append("/").append(courseId);
        builder.append("/").append(taskId);
        builder.append("/").append(resourceId);
        builder.append("/").append(materialId);
        return builder.toString();
    }

    /**
     * The shown name of each course item type.
     */
    public static Map<String, String> getTmcCourseType() {
        // A new map is built on every call; get returns null for a type not listed.
        Map<String, String> map = new HashMap<String, String>();
        map.put("MICRO_COURSE", ResourcesUtils.getString(R.string.tmc_type_micro_course));
        map.put("MICRO_WEBSITE", ResourcesUtils.getString(R.string.tmc_type_micro_website));
        map.put("EVALUATION", ResourcesUtils.getString(R.string.tmc_type_evaluation));
        map.put("EXAM", ResourcesUtils.getString(R.string.tmc_type_exam));
        map.put("QUESTIONNAIRE", ResourcesUtils.getString(R.string.tmc_type_questionnaire));
        map.put("COURSE_EVALUATE", ResourcesUtils.getString(R.string.tmc_type_course_evaluate));
        // The summary key is lower case, unlike the other types.
        map.put("summary", ResourcesUtils.getString(R.string.tmc_type_summary));
        return map;
    }

    /**
     * Sets the icon of a course item type; an unknown type leaves the image as it is.
     */
    public static void setTmcCourseIcon(ImageView imageView, String sourceType) {
        if ("MICRO_COURSE".equals(sourceType)) {
            imageView.setImageResource(R.drawable.tmc_type_micro_course);
        } else if ("MICRO_WEBSITE".equals(sourceType)) {
            imageView.setImageResource(R.drawable.tmc_type_micro_website);
        } else if ("EVALUATION".equals(sourceType)) {
            imageView.setImageResource(R.drawable.tmc_type_evaluation);
        } else if ("EXAM".equals(sourceType)) {
            imageView.setImageResource(R.drawable.tmc_type_exam);
        } else if ("QUESTIONNAIRE".equals(sourceType)) {
            imageView.setImageResource(R.drawable.tmc_type_questionnaire);
        } else if ("COURSE_EVALUATE".equals(sourceType)) {
            imageView.setImageResource(R.drawable.tmc_course_evaluate);
        } else if ("summary".equals(sourceType)) {
            imageView.setImageResource(R.drawable.tmc_review_complete_summary);
        }
    }

    /**
     * Reads the stored search history; an empty string gives an empty list that can be added to.
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<String>();
        if (StringUtils.isNotEmpty(str)) {
            // String.split drops trailing empty entries but keeps inner ones: "a,b," gives [a, b],
            // and "a,,b" gives [a, "", b]. Copying into an ArrayList makes the result growable,
            // which the fixed-size Arrays.asList list is not.
            list.addAll(Arrays.asList(str.split(HISTORY_SEPARATOR)));
        }
        return list;
    }

    /**
     * Joins the search history for storing, in its order.
     */
    public static String listToString(List<String> list) {
        // An empty list gives an empty string, which stringToList reads back as an empty list. An
        // entry that itself contains a comma comes back as two entries.
        return TextUtils.join(HISTORY_SEPARATOR, list);
    }
}
