/*
 * Stores and queries downloaded knowledge items in the local KNOWLEDGE_INFO table through its
 * generated greenDAO DAO, which is looked up afresh from DaoUtil on each call. Rows are read and
 * deleted by primary key, and single-column updates use raw SQL. The status queries split rows by
 * whether they have reached the completed download status.
 */
package com.galmetra.android.defaults.km.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfoDao;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;

import java.util.List;

public class KmLocalDataSource {
  /***
   * 保存课件信息
   * @param knowledgeInfo 课件信息
   */
  public static void savaKm(KnowledgeInfo knowledgeInfo) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    // An existing row with the same key is overwritten rather than duplicated.
    knowledgeInfoDao.insertOrReplace(knowledgeInfo);
  }

  /***
   * 获取课件信息
   * @param knowledgeId
   */
  public static KnowledgeInfo getKm(String knowledgeId) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    // load returns null when no row has this key, and the offline path of KmDownloadModel relies
    // on that.
    return knowledgeInfoDao.load(knowledgeId);
  }

  /**
   * 删除课件信息
   */
  public static void deleteKmInfo(String downloadId) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    knowledgeInfoDao.deleteByKey(downloadId);
  }

  /**
   * 获取所有课件列表
   */
  public static List<KnowledgeInfo> getAllDownloadKm() {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    return knowledgeInfoDao.loadAll();
  }

  /**
   * 删除课件列表
   */
  public static void deleteDmScoList(List<KnowledgeInfo> knowledgeList) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    // Deletes every listed row in one transaction, so a failure leaves none of them removed.
    knowledgeInfoDao.deleteInTx(knowledgeList);
  }

  /***
   * 更新课件下载状态
   * @param downloadId
   */
  public static void updateKmStatus(Byte status, int downloadId) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    // Raw SQL changes only the table; KnowledgeInfo objects already in memory keep their old
    // values. status must not be null because it is unboxed. For example, status 3 and downloadId
    // 12 bind as [3, 12].
    knowledgeInfoDao.getDatabase()
        .execSQL("UPDATE KNOWLEDGE_INFO SET STATUS=? WHERE DOWNLOAD_ID=?",
            new Integer[] { (int) status.byteValue(), downloadId });
  }

  /***
   * 根据知识Id更新课件下载状态
   * @param status
   * @param knowledgeId
   */
  public static void updateKmStatus(Byte status, String knowledgeId) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    // Same update as above, but it matches rows by KNOWLEDGE_ID and binds the Byte as an object
    // instead of unboxing it.
    knowledgeInfoDao.getDatabase()
        .execSQL("UPDATE KNOWLEDGE_INFO SET STATUS=? WHERE KNOWLEDGE_ID=?",
            new Object[] { status, knowledgeId });
  }

  /**
   * 更新课件文件大小
   */
  public static void updateKmFileSize(int scoFileSize, String knowledgeId) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    knowledgeInfoDao.getDatabase()
        .execSQL("UPDATE KNOWLEDGE_INFO SET FILE_SIZE=? WHERE KNOWLEDGE_ID=?",
            new Object[] { scoFileSize, knowledgeId });
  }

  /**
   * 更新课件文件下载大小
   */
  public static void updateKmFileDownloadSize(int downloadSize, String knowledgeId) {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    knowledgeInfoDao.getDatabase()
        .execSQL("UPDATE KNOWLEDGE_INFO SET FILE_DOWNLOAD_SIZE=? WHERE KNOWLEDGE_ID=?",
            new Object[] { downloadSize, knowledgeId });
  }

  /**
   * 获取未完成的课件列表
   */
  public static List<KnowledgeInfo> getAllUnCompletedKmList() {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    // Rows with a NULL STATUS fall into neither this list nor the completed one, since SQL
    // comparisons with NULL are never true.
    return knowledgeInfoDao.queryBuilder()
        .where(KnowledgeInfoDao.Properties.Status.notEq(DmDownLoadStatus.COMPLETED))
        .list();
  }

  /**
   * 获取完成的课件列表
   */
  public static List<KnowledgeInfo> getAllCompletedKmList() {
    KnowledgeInfoDao knowledgeInfoDao =
        (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
    return knowledgeInfoDao.queryBuilder()
        .where(KnowledgeInfoDao.Properties.Status.eq(DmDownLoadStatus.COMPLETED))
        .list();
  }
}
