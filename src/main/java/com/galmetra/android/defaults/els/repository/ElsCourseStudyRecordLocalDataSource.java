/*
 * Thin static wrapper over the DAO for per-course study records keyed by course ID, so each course
 * has at most one stored record and saving another for the same ID replaces it.
 */
package com.galmetra.android.defaults.els.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

/**
 * 课程学习记录仓库
 */
public class ElsCourseStudyRecordLocalDataSource {


    /**
     * 根据课程id获取该课程的学习记录
     * 
     * @param courseId
     */
    public static ElsCourseStudyRecord getElsCourseStudyRecordByCourseId(String courseId) {
        // Returns null when no record is stored for this course ID.
        return (ElsCourseStudyRecord) DaoUtil.getDao(ElsCourseStudyRecord.class).load(courseId);
    }

    /**
     * 删除某一课程的学习记录
     * 
     * @param courseId
     */
    public static void deleteElsCourseStudyRecord(String courseId) {
        DaoUtil.getDao(ElsCourseStudyRecord.class).deleteByKey(courseId);
    }

    /**
     * 保存或更新学习记录
     * 
     * @param elsCourseStudyRecord
     */
    public static void saveElsCourseStudyRecord(ElsCourseStudyRecord elsCourseStudyRecord) {
        DaoUtil.getDao(ElsCourseStudyRecord.class).insertOrReplace(elsCourseStudyRecord);
    }

    public static void saveElsCourseStudyRecordList(List<ElsCourseStudyRecord> list) {
        // Skips null or empty input; a non-empty list is written in one transaction with
        // insert-or-replace semantics.
        if (ListUtil.isNotEmptyList(list)) {
            DaoUtil.getDao(ElsCourseStudyRecord.class).insertOrReplaceInTx(list);
        }
    }

    public static List<ElsCourseStudyRecord> getAllElsCourseStudyRecord() {
        return DaoUtil.getDao(ElsCourseStudyRecord.class).loadAll();
    }

}
