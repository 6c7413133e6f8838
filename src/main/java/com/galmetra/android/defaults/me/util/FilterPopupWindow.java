/*
 * Builds a drop-down filter panel with three radio groups: sort order, study progress and course
 * type. Each group is backed by a pair of parallel arrays, the view ids and the values they stand
 * for, which must keep the same length and order. The constructor restores the last choices from
 * TbcSharedpreferences. The OK button reads the checked buttons, saves them under the same keys,
 * passes them to the static callback and closes the panel.
 */
package com.galmetra.android.defaults.me.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.me.constants.MeStudyType;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 我的课程筛选：排序、学习进度、课程类型。选择存于偏好，确定后回调给页面；页面已限定课程类型时不显示类型一栏.
 */
public class FilterPopupWindow {

    public static final String MSORTNAME = "me_filter_sort_name";
    public static final String MCOURSESTATUS = "me_filter_course_status";
    public static final String MCOURSESTUDYTYPE = "me_filter_course_study_type";

    public interface CallBack {
        void getQueryCondition(String sortName, String courseStatus, String courseStudyType);
    }

    /**
     * Static, so it is shared by every instance and the last setCallBack call wins. When it is
     * unset, confirm still saves the choices but notifies nobody.
     */
    private static CallBack sCallBack;

    private static final int[] SORT_IDS = {R.id.me_filter_sort_study, R.id.me_filter_sort_task, R.id.me_filter_sort_limit};
    private static final String[] SORT_VALUES = {MeStudyType.STUD_YTIME, MeStudyType.TASK_TIME, MeStudyType.LIMIT_TIME};
    private static final int[] STATUS_IDS = {R.id.me_filter_status_all, R.id.me_filter_status_ended, R.id.me_filter_status_not_started, R.id.me_filter_status_studying};
    private static final String[] STATUS_VALUES = {MeStudyType.ALL_STUDY, MeStudyType.HAS_EBDED, MeStudyType.NOT_STUYD, MeStudyType.HAS_EXPIRED};
    private static final int[] TYPE_IDS = {R.id.me_filter_type_all, R.id.me_filter_type_must, R.id.me_filter_type_selective, R.id.me_filter_type_self};
    /**
     * The first entry of each values array is also the fallback that selected returns when no
     * button in its group is checked.
     */
    private static final String[] TYPE_VALUES = {"", MeStudyType.MUST, MeStudyType.SELECTIVE, MeStudyType.SELF};

    private final PopupWindow mPopupWindow;
    private final View mContentView;
    private final String mDefaultCourseStudyType;

    public static void setCallBack(CallBack callBack) {
        sCallBack = callBack;
    }

    public FilterPopupWindow(Context context, String defaultCourseStudyType) {
        mDefaultCourseStudyType = defaultCourseStudyType;
        mContentView = LayoutInflater.from(context).inflate(R.layout.me_filter_popup, null);
        // The final true makes the window focusable. Together with the background drawable and the
        // outside-touchable flag, this lets a touch outside the panel dismiss it.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);

        check(R.id.me_filter_sort_group, SORT_IDS, SORT_VALUES, TbcSharedpreferences.get(MSORTNAME, ""));
        check(R.id.me_filter_status_group, STATUS_IDS, STATUS_VALUES, TbcSharedpreferences.get(MCOURSESTATUS, ""));
        check(R.id.me_filter_type_group, TYPE_IDS, TYPE_VALUES, TbcSharedpreferences.get(MCOURSESTUDYTYPE, ""));
        // When the page fixes a course type, the type group is hidden and confirm uses that fixed
        // type instead of the group's selection.
        if (StringUtils.isNotEmpty(defaultCourseStudyType)) {
            mContentView.findViewById(R.id.me_filter_type_layout).setVisibility(View.GONE);
        }
        mContentView.findViewById(R.id.me_filter_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void showFilterPopup(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    /**
     * Checks the button whose value equals the saved string. If none matches, as on first use, the
     * group is left unchecked.
     */
    private void check(int groupId, int[] ids, String[] values, String saved) {
        RadioGroup group = (RadioGroup) mContentView.findViewById(groupId);
        for (int i = 0; i < ids.length; i++) {
            if (values[i].equals(saved)) {
                group.check(ids[i]);
            }
        }
    }

    private String selected(int groupId, int[] ids, String[] values) {
        // getCheckedRadioButtonId gives -1 when nothing is checked; that matches no id, so the
        // method falls through to values[0].
        int checkedId = ((RadioGroup) mContentView.findViewById(groupId)).getCheckedRadioButtonId();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checkedId) {
                return values[i];
            }
        }
        return values[0];
    }

    private void confirm() {
        String sortName = selected(R.id.me_filter_sort_group, SORT_IDS, SORT_VALUES);
        String courseStatus = selected(R.id.me_filter_status_group, STATUS_IDS, STATUS_VALUES);
        String courseStudyType = StringUtils.isNotEmpty(mDefaultCourseStudyType) ? mDefaultCourseStudyType
                : selected(R.id.me_filter_type_group, TYPE_IDS, TYPE_VALUES);
        TbcSharedpreferences.save(MSORTNAME, sortName);
        TbcSharedpreferences.save(MCOURSESTATUS, courseStatus);
        // With a fixed page type, that type is what gets saved, replacing any choice stored
        // earlier from a page without one.
        TbcSharedpreferences.save(MCOURSESTUDYTYPE, courseStudyType);
        if (sCallBack != null) {
            sCallBack.getQueryCondition(sortName, courseStatus, courseStudyType);
        }
        mPopupWindow.dismiss();
    }
}
