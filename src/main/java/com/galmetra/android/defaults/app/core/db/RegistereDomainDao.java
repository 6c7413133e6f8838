/*
 * Lists the thirteen generated DAO classes that UpgradeOpenHelper hands to MigrationHelper when
 * the schema version rises, so only the DAO classes named here are passed to the migration.
 */
package com.galmetra.android.defaults.app.core.db;

import com.galmetra.android.defaults.app.mapper.CloudSettingDao;
import com.galmetra.android.defaults.app.mapper.DmCourseDao;
import com.galmetra.android.defaults.app.mapper.DmScoDao;
import com.galmetra.android.defaults.app.mapper.EimContactsDao;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfoDao;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecordDao;
import com.galmetra.android.defaults.app.mapper.ElsScoInfoDao;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecordDao;
import com.galmetra.android.defaults.app.mapper.EventCollectionDao;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfoDao;
import com.galmetra.android.defaults.app.mapper.MobileAppDao;
import com.galmetra.android.defaults.app.mapper.NoviceTaskDao;
import com.galmetra.android.defaults.app.mapper.UserInfoDao;

import de.greenrobot.dao.AbstractDao;

class RegistereDomainDao {

    /**
     * Builds a new array on every call, and the raw Class[] is assigned to the generic return type
     * without a check, so each entry added here must be an AbstractDao subclass for callers to use
     * it as typed.
     */
    public static Class<? extends AbstractDao<?, ?>>[] getRegistereDomainDaoList(){
        return new Class[]{
        		EimContactsDao.class,
        		MobileAppDao.class,
        		UserInfoDao.class,
        		CloudSettingDao.class,
        		ElsCourseInfoDao.class,
        		ElsScoInfoDao.class,
        		DmScoDao.class,
        		ElsScoStudyRecordDao.class,
        		ElsCourseStudyRecordDao.class,
        		KnowledgeInfoDao.class,
        		NoviceTaskDao.class,
                DmCourseDao.class,
                EventCollectionDao.class
        	};
    }
}
