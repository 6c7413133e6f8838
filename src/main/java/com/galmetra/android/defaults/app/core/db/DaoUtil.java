/*
 * Returns the DAO for an entity class from the shared session, first clearing the session's cached
 * entities so later loads read from the database.
 */
package com.galmetra.android.defaults.app.core.db;

import com.galmetra.android.defaults.app.mapper.DaoSession;

import de.greenrobot.dao.AbstractDao;

public class DaoUtil {
    
    @SuppressWarnings("unchecked")
	public static <T extends AbstractDao> T getDao(Class<?> entityClass){
        DaoSession mDaoSession = DaoSessionUtil.getDaoSession();
        mDaoSession.clear();
        return (T)mDaoSession.getDao(entityClass);
    }
}
