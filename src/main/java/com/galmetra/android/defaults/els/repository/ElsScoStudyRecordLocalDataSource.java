/*
 * Static access to SCO study records: key lookups, queries and insert-or-replace saves go through
 * the DAO, while course-wide deletes run raw SQL on the database behind that DAO's session.
 * Because that SQL names tables and columns directly, those strings have to match the generated
 * schema.
 */
package com.galmetra.android.defaults.els.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecordDao;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

public class ElsScoStudyRecordLocalDataSource {

    public static ElsScoStudyRecord getElsScoStudyRecordById(String scoId) {
        return (ElsScoStudyRecord) DaoUtil.getDao(ElsScoStudyRecord.class).load(scoId);
    }

    public static void saveElsScoStudyRecord(ElsScoStudyRecord elsScoStudyRecord) {
        DaoUtil.getDao(ElsScoStudyRecord.class).insertOrReplace(elsScoStudyRecord);
    }

    public static void saveElsScoStudyRecordList(List<ElsScoStudyRecord> list) {
        if (ListUtil.isNotEmptyList(list)) {
            DaoUtil.getDao(ElsScoStudyRecord.class).insertOrReplaceInTx(list);
        }
    }

    /**
     * 删除该课程下所有学习记录
     * @param courseId
     */
    public static void delElsScoStudyRecordsByCourseId(String courseId) {
        // The course ID is bound as an argument rather than spliced into the statement, so any ID
        // value is matched literally.
        DaoUtil.getDao(ElsScoStudyRecord.class).getSession().getDatabase().execSQL("delete from ELS_SCO_STUDY_RECORD where COURSE_ID = ? ",
                new String[] { courseId });
    }

    public static void delElsScoInfoByCourseId(String courseId) {
        // Removes rows from the SCO info table, not study records; the study-record DAO is used
        // here only to reach the session's database.
        DaoUtil.getDao(ElsScoStudyRecord.class).getSession().getDatabase().execSQL("delete from ELS_SCO_INFO where COURSE_ID = ? ",
                new String[] { courseId });
    }

    /**
     * 通过课程id获得SCO学习记录信息
     * @param courseId
     * @return List<ElsScoStudyRecord>
     */
    public static List<ElsScoStudyRecord> getElsScoStudyRecordsByCourseId(String courseId) {
        return DaoUtil.getDao(ElsScoStudyRecord.class).queryBuilder().where(
                 ElsScoStudyRecordDao.Properties.CourseId.eq(courseId)).list();
    }

}
