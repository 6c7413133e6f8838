/*
 * Static read and write helpers for downloaded course units (DmSco rows, keyed by SCO id and
 * grouped by course id) and for their courses (DmCourse rows, keyed by course id). Each call gets
 * its DAO from DaoUtil.getDao by entity class. Download progress is written back with raw SQL on
 * the DM_SCO table, matched either by the downloader's integer download id or by SCO id, so
 * callers never have to load a row first. Completed and uncompleted queries split rows on whether
 * STATUS equals DmDownLoadStatus.COMPLETED. Course-level deletion removes both the rows and the
 * course's cache directory.
 */
package com.galmetra.android.defaults.dm.repository;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.DmCourse;
import com.galmetra.android.defaults.app.mapper.DmCourseDao;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.DmScoDao;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DmCourseLocalDataSource {

    /**
     * 保存DmSco
     *
     * @param dmSco
     */
    public static void saveDmSco(DmSco dmSco) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).insertOrReplace(dmSco);
    }

    /**
     * The status is unboxed to an int before binding, so a null status throws NullPointerException
     * before any SQL runs. If no row has this DOWNLOAD_ID, nothing changes and no error is raised.
     */
    public static void updateDmScoStatus(Byte status, int downloadId) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).getDatabase().execSQL("UPDATE DM_SCO SET STATUS=? WHERE DOWNLOAD_ID=?", new Integer[]{(int) status.byteValue(), downloadId});
    }

    public static void updateDmScoStatus(Byte status, String scoId) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).getDatabase().execSQL("UPDATE DM_SCO SET STATUS=? WHERE SCO_ID=?", new Object[]{status, scoId});
    }

    /**
     * TOTAL holds the file size in bytes; getCompletedDmScoSizeByCourseId later sums this column.
     */
    public static void updateDmScoTotalBytes(int bytes, int downloadId) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).getDatabase().execSQL("UPDATE DM_SCO SET TOTAL=? WHERE DOWNLOAD_ID=?", new Integer[]{bytes, downloadId});
    }

    public static void updateDmScoTotalBytes(int bytes, String scoId) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).getDatabase().execSQL("UPDATE DM_SCO SET TOTAL=? WHERE SCO_ID=?", new Object[]{bytes, scoId});
    }

    /**
     * SO_FAR holds the bytes received so far and is written independently of TOTAL, so a row can
     * briefly hold a new SO_FAR with an old TOTAL.
     */
    public static void updateDmScoSoFarBytes(int soFarBytes, int downloadId) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).getDatabase().execSQL("UPDATE DM_SCO SET SO_FAR=? WHERE DOWNLOAD_ID=?", new Integer[]{soFarBytes, downloadId});
    }

    public static void updateDmScoSoFarBytes(int soFarBytes, String scoId) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).getDatabase().execSQL("UPDATE DM_SCO SET SO_FAR=? WHERE SCO_ID=?", new Object[]{soFarBytes, scoId});
    }

    /**
     * 删除 DmSco
     *
     * @param scoId
     */
    public static void deleteDmSco(String scoId) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).deleteByKey(scoId);
    }

    public static void deleteDmScoList(List<DmSco> scoList) {
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).deleteInTx(scoList);
    }

    /**
     * 获取 DmSco
     *
     * @param scoId
     * @return
     */
    public static DmSco getDmSco(String scoId) {
        return ((DmScoDao) DaoUtil.getDao(DmSco.class)).load(scoId);
    }

    /**
     * Returns every row of the course whatever its status, as a list. deleteDmScoSumByCourseId
     * uses it to find what to delete.
     */
    public static List<DmSco> getDmScoSumByCourseId(String courseId) {
        return ((DmScoDao) DaoUtil.getDao(DmSco.class)).queryBuilder().where(DmScoDao.Properties.CourseId.eq(courseId)).list();
    }

    /**
     * Uncompleted means any status other than COMPLETED. getUnCompletedTaskListSize applies the
     * same filter as a count query without loading the rows.
     */
    public static List<DmSco> getUnCompletedTaskList(String courseId) {
        return ((DmScoDao) DaoUtil.getDao(DmSco.class)).queryBuilder().where(DmScoDao.Properties.CourseId.eq(courseId), DmScoDao.Properties.Status.notEq(DmDownLoadStatus.COMPLETED)).list();
    }

    public static long getUnCompletedTaskListSize(String courseId) {
        return ((DmScoDao) DaoUtil.getDao(DmSco.class)).queryBuilder().where(DmScoDao.Properties.CourseId.eq(courseId), DmScoDao.Properties.Status.notEq(DmDownLoadStatus.COMPLETED)).count();
    }

    public static List<DmSco> getCompletedScoList(String courseId) {
        return ((DmScoDao) DaoUtil.getDao(DmSco.class)).queryBuilder().where(DmScoDao.Properties.CourseId.eq(courseId), DmScoDao.Properties.Status.eq(DmDownLoadStatus.COMPLETED)).list();
    }

    /**
     * 根据课程id 删除相关的sco信息
     */
    public static void deleteDmScoSumByCourseId(String courseId) {
        // When the course has no rows, this returns before the cache directory is touched, so any
        // files in it stay on disk.
        List<DmSco> mDmScoList = getDmScoSumByCourseId(courseId);
        if (!ListUtil.isNotEmptyList(mDmScoList)) {
            return;
        }
        ((DmScoDao) DaoUtil.getDao(DmSco.class)).deleteInTx(mDmScoList);
        // Only the direct children of the cache directory are deleted. If a child is a non-empty
        // directory its delete returns false, and then the final directory delete also fails;
        // neither failure is reported.
        File dirFile = AppPathUtil.getCourseCacheDir(MainApplication.getInstance(), courseId);
        File[] children = dirFile.listFiles();
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
        dirFile.delete();
    }

    public static long getCompletedDmScoSumByCourseId(String courseId) {
        return ((DmScoDao) DaoUtil.getDao(DmSco.class)).queryBuilder().where(DmScoDao.Properties.CourseId.eq(courseId), DmScoDao.Properties.Status.eq(DmDownLoadStatus.COMPLETED)).count();
    }

    /**
     * The total is summed in memory over the completed rows, and rows with a null TOTAL add
     * nothing. For example, TOTALs of 100, null and 250 give 350.
     */
    public static long getCompletedDmScoSizeByCourseId(String courseId) {
        List<DmSco> mScoList = getCompletedScoList(courseId);
        long tatolBytes = 0;
        if (mScoList != null) {
            for (int i = 0; i < mScoList.size(); i++) {
                DmSco sco = mScoList.get(i);
                if (sco != null && sco.getTotal() != null) {
                    tatolBytes += sco.getTotal();
                }
            }
        }
        return tatolBytes;
    }

    /**
     * 保存 DmCourse
     *
     * @param dmCourse
     */
    public static void saveDmCourse(DmCourse dmCourse) {
        ((DmCourseDao) DaoUtil.getDao(DmCourse.class)).insertOrReplace(dmCourse);
    }

    /**
     * 获取 DmCourse
     *
     * @param courseId
     * @return
     */
    public static DmCourse getDmCourse(String courseId) {
        return ((DmCourseDao) DaoUtil.getDao(DmCourse.class)).load(courseId);
    }

    /**
     * 删除 DmCourse
     *
     * @param courseId
     */
    public static void deleteDmCourse(String courseId) {
        ((DmCourseDao) DaoUtil.getDao(DmCourse.class)).deleteByKey(courseId);
    }

    public static List<DmCourse> getAllDmCourse() {
        return ((DmCourseDao) DaoUtil.getDao(DmCourse.class)).loadAll();
    }

    /**
     * Courses with no completed SCO are dropped. Each kept course gets its completed list and
     * count set on the object in memory only, not saved, and this costs one query per course.
     */
    public static List<DmCourse> getAllValidDmCourse() {
        List<DmCourse> list = ((DmCourseDao) DaoUtil.getDao(DmCourse.class)).loadAll();
        List<DmCourse> validList = new ArrayList<>();
        if (ListUtil.isNotEmptyList(list)) {
            for (int i = 0; i < list.size(); i++) {
                DmCourse mDmCourse = list.get(i);
                List<DmSco> mScoList = getCompletedScoList(mDmCourse.getCourseId());
                if (ListUtil.isNotEmptyList(mScoList)) {
                    mDmCourse.setScoSize(mScoList.size());
                    mDmCourse.setScoList(mScoList);
                    validList.add(mDmCourse);
                }
            }
        }
        return validList;
    }

    /**
     * Spans all courses; DmLocalDataSource merges these rows with unfinished knowledge items.
     */
    public static List<DmSco> getAllUnCompletedScoList() {
        return ((DmScoDao) DaoUtil.getDao(DmSco.class)).queryBuilder().where(DmScoDao.Properties.Status.notEq(DmDownLoadStatus.COMPLETED)).list();
    }
}
