/*
 * Keeps novice task records in the local database, fetching the NoviceTask DAO from DaoUtil on
 * every call: saving a list replaces the whole stored set, updating upserts one record, and lookup
 * finds one record by its coin task name.
 */
package com.galmetra.android.defaults.me.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.NoviceTask;
import com.galmetra.android.defaults.app.mapper.NoviceTaskDao;

import java.util.List;

public class NoviceLocalDataSource {
    public static void saveAllTaskStatus(List<NoviceTask> list) {
        NoviceTaskDao dao = (NoviceTaskDao) DaoUtil.getDao(NoviceTask.class);
        dao.deleteAll();
        dao.insertOrReplaceInTx(list);

    }

    public static void updateTaskStatus(NoviceTask NoviceTask) {
        NoviceTaskDao noviceTaskDao = (NoviceTaskDao) DaoUtil.getDao(NoviceTask.class);
        noviceTaskDao.insertOrReplace(NoviceTask);
    }

    public static NoviceTask getTaskDetailByType(String taskType) {
        NoviceTaskDao noviceTaskDao = (NoviceTaskDao) DaoUtil.getDao(NoviceTask.class);
        // greenDAO's unique() gives null when no row has this CoinTaskName and throws when more
        // than one does.
        return noviceTaskDao
                .queryBuilder()
                .where(NoviceTaskDao.Properties.CoinTaskName.eq(taskType))
                .build()
                .unique();
    }

}
