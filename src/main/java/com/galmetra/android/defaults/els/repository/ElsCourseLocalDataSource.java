/*
 * Static helpers over the local database for downloaded courses and their SCO entries, each
 * getting its DAO from DaoUtil per call with no state of its own. Saves use insert-or-replace, so
 * writing a record whose key already exists overwrites it. Removing a course fans out to the
 * study-record and micro-course data sources, which clear the rows they keep for that course ID.
 */
package com.galmetra.android.defaults.els.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfoDao;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

public class ElsCourseLocalDataSource {

    public static void saveElsCourseInfoList(List<ElsCourseInfo> list) {
        // Null or empty lists never reach the DAO; otherwise the whole list is written in one
        // transaction, replacing rows whose keys already exist.
        if (ListUtil.isNotEmptyList(list)) {
            DaoUtil.getDao(ElsCourseInfo.class).insertOrReplaceInTx(list);
        }
    }

    public static void saveElsCourseInfo(ElsCourseInfo info) {
        DaoUtil.getDao(ElsCourseInfo.class).insertOrReplace(info);
    }

    /**
     * 查找缓存在本地数据库的所有课程信息
     */
    public static List<ElsCourseInfo> getAllDownloadCourse() {
        return DaoUtil.getDao(ElsCourseInfo.class).loadAll();
    }

    /**
     * 删除已下载的课程
     *
     * @param courseId
     */
    public static void deleteElsCourseInfo(String courseId) {
        // Deletes the course row first, then the course study record, the SCO info rows, the SCO
        // study-record rows and the micro-course course and chapter summary data; all six steps
        // use the same course ID and run as separate writes.
        DaoUtil.getDao(ElsCourseInfo.class).deleteByKey(courseId);
        ElsCourseStudyRecordLocalDataSource.deleteElsCourseStudyRecord(courseId);
        ElsScoStudyRecordLocalDataSource.delElsScoInfoByCourseId(courseId);
        ElsScoStudyRecordLocalDataSource.delElsScoStudyRecordsByCourseId(courseId);
        // 删除微课课程数据、章数据
        DmCourseLocalDataSource.deleteDmCourse(courseId);
        DmCourseLocalDataSource.deleteDmScoSumByCourseId(courseId);
    }

    /**
     * 通过课程id获取课程信息
     *
     * @param courseId
     */
    public static ElsCourseInfo getElsCourseInfoById(String courseId) {
        // Looks up by primary key; the result is null when no course with this ID is stored.
        return (ElsCourseInfo) DaoUtil.getDao(ElsCourseInfo.class).load(courseId);
    }

    /**
     * 通过id获得SCO信息
     *
     * @param scoId
     * @return ElsScoInfo
     */
    public static ElsScoInfo getElsScoInfoById(String scoId) {
        return (ElsScoInfo) DaoUtil.getDao(ElsScoInfo.class).load(scoId);
    }

    public static List<ElsScoInfo> getScoListByCourseId(String mCourseId) {
        // Filters the SCO table on its course ID column; an ID with no matching rows yields an
        // empty list.
        return DaoUtil.getDao(ElsScoInfo.class).queryBuilder().where(ElsScoInfoDao.Properties.CourseId.eq(
                mCourseId)).list();
    }

    public static void saveScoList(List<ElsScoInfo> scos) {
        if (ListUtil.isNotEmptyList(scos)) {
            DaoUtil.getDao(ElsScoInfo.class).insertOrReplaceInTx(scos);
        }
    }

}
