/*
 * greenDAO session over one SQLiteDatabase that creates and registers one DAO per entity. Each
 * DaoConfig is cloned from the shared map before its identity scope is set up, so every session
 * has its own identity cache. clear empties those caches. The getters hand out DAOs built in the
 * constructor, which stay fixed for the session's life.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; keeping them lets clear reach each identity scope.
     */
    private final DaoConfig mobileAppDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig cloudSettingDaoConfig;
    private final DaoConfig eimContactsDaoConfig;
    private final DaoConfig contactsLogDaoConfig;
    private final DaoConfig elsCourseInfoDaoConfig;
    private final DaoConfig elsScoInfoDaoConfig;
    private final DaoConfig elsScoStudyRecordDaoConfig;
    private final DaoConfig elsCourseStudyRecordDaoConfig;
    private final DaoConfig dmScoDaoConfig;
    private final DaoConfig dmCourseDaoConfig;
    private final DaoConfig knowledgeInfoDaoConfig;
    private final DaoConfig noviceTaskDaoConfig;
    private final DaoConfig eventCollectionDaoConfig;

    /**
     * Final, built once in the constructor and shared by every caller of this session.
     */
    private final MobileAppDao mobileAppDao;
    private final UserInfoDao userInfoDao;
    private final CloudSettingDao cloudSettingDao;
    private final EimContactsDao eimContactsDao;
    private final ContactsLogDao contactsLogDao;
    private final ElsCourseInfoDao elsCourseInfoDao;
    private final ElsScoInfoDao elsScoInfoDao;
    private final ElsScoStudyRecordDao elsScoStudyRecordDao;
    private final ElsCourseStudyRecordDao elsCourseStudyRecordDao;
    private final DmScoDao dmScoDao;
    private final DmCourseDao dmCourseDao;
    private final KnowledgeInfoDao knowledgeInfoDao;
    private final NoviceTaskDao noviceTaskDao;
    private final EventCollectionDao eventCollectionDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class used below. A missing
     * entry makes get return null, and the constructor then throws NullPointerException at clone.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Gives AbstractDaoSession the database that all DAOs of this session use.
        super(db);

        // Cloning leaves the map's template config untouched, so another session from the same map
        // starts from a fresh config. initIdentityScope then sets up that copy's cache for the
        // requested type.
        mobileAppDaoConfig = daoConfigMap.get(MobileAppDao.class).clone();
        mobileAppDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        cloudSettingDaoConfig = daoConfigMap.get(CloudSettingDao.class).clone();
        cloudSettingDaoConfig.initIdentityScope(type);

        eimContactsDaoConfig = daoConfigMap.get(EimContactsDao.class).clone();
        eimContactsDaoConfig.initIdentityScope(type);

        contactsLogDaoConfig = daoConfigMap.get(ContactsLogDao.class).clone();
        contactsLogDaoConfig.initIdentityScope(type);

        elsCourseInfoDaoConfig = daoConfigMap.get(ElsCourseInfoDao.class).clone();
        elsCourseInfoDaoConfig.initIdentityScope(type);

        elsScoInfoDaoConfig = daoConfigMap.get(ElsScoInfoDao.class).clone();
        elsScoInfoDaoConfig.initIdentityScope(type);

        elsScoStudyRecordDaoConfig = daoConfigMap.get(ElsScoStudyRecordDao.class).clone();
        elsScoStudyRecordDaoConfig.initIdentityScope(type);

        elsCourseStudyRecordDaoConfig = daoConfigMap.get(ElsCourseStudyRecordDao.class).clone();
        elsCourseStudyRecordDaoConfig.initIdentityScope(type);

        dmScoDaoConfig = daoConfigMap.get(DmScoDao.class).clone();
        dmScoDaoConfig.initIdentityScope(type);

        dmCourseDaoConfig = daoConfigMap.get(DmCourseDao.class).clone();
        dmCourseDaoConfig.initIdentityScope(type);

        knowledgeInfoDaoConfig = daoConfigMap.get(KnowledgeInfoDao.class).clone();
        knowledgeInfoDaoConfig.initIdentityScope(type);

        noviceTaskDaoConfig = daoConfigMap.get(NoviceTaskDao.class).clone();
        noviceTaskDaoConfig.initIdentityScope(type);

        eventCollectionDaoConfig = daoConfigMap.get(EventCollectionDao.class).clone();
        // Adding an entity means repeating every step: config field, clone and scope here, DAO
        // construction, registerDao, a clear line and a getter.
        eventCollectionDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, and each is bound to this session.
        mobileAppDao = new MobileAppDao(mobileAppDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        cloudSettingDao = new CloudSettingDao(cloudSettingDaoConfig, this);
        eimContactsDao = new EimContactsDao(eimContactsDaoConfig, this);
        contactsLogDao = new ContactsLogDao(contactsLogDaoConfig, this);
        elsCourseInfoDao = new ElsCourseInfoDao(elsCourseInfoDaoConfig, this);
        elsScoInfoDao = new ElsScoInfoDao(elsScoInfoDaoConfig, this);
        elsScoStudyRecordDao = new ElsScoStudyRecordDao(elsScoStudyRecordDaoConfig, this);
        elsCourseStudyRecordDao = new ElsCourseStudyRecordDao(elsCourseStudyRecordDaoConfig, this);
        dmScoDao = new DmScoDao(dmScoDaoConfig, this);
        dmCourseDao = new DmCourseDao(dmCourseDaoConfig, this);
        knowledgeInfoDao = new KnowledgeInfoDao(knowledgeInfoDaoConfig, this);
        noviceTaskDao = new NoviceTaskDao(noviceTaskDaoConfig, this);
        eventCollectionDao = new EventCollectionDao(eventCollectionDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession's generic methods such as
        // insert(entity) or load(Class, key) can find the right DAO from the entity's class.
        registerDao(MobileApp.class, mobileAppDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(CloudSetting.class, cloudSettingDao);
        registerDao(EimContacts.class, eimContactsDao);
        registerDao(ContactsLog.class, contactsLogDao);
        registerDao(ElsCourseInfo.class, elsCourseInfoDao);
        registerDao(ElsScoInfo.class, elsScoInfoDao);
        registerDao(ElsScoStudyRecord.class, elsScoStudyRecordDao);
        registerDao(ElsCourseStudyRecord.class, elsCourseStudyRecordDao);
        registerDao(DmSco.class, dmScoDao);
        registerDao(DmCourse.class, dmCourseDao);
        registerDao(KnowledgeInfo.class, knowledgeInfoDao);
        registerDao(NoviceTask.class, noviceTaskDao);
        registerDao(EventCollection.class, eventCollectionDao);
    }
    
    /**
     * Empties the cached entities of every DAO, so later loads read fresh rows from the database.
     * Entity objects callers already hold are not changed.
     */
    public void clear() {
        mobileAppDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        cloudSettingDaoConfig.getIdentityScope().clear();
        eimContactsDaoConfig.getIdentityScope().clear();
        contactsLogDaoConfig.getIdentityScope().clear();
        elsCourseInfoDaoConfig.getIdentityScope().clear();
        elsScoInfoDaoConfig.getIdentityScope().clear();
        elsScoStudyRecordDaoConfig.getIdentityScope().clear();
        elsCourseStudyRecordDaoConfig.getIdentityScope().clear();
        dmScoDaoConfig.getIdentityScope().clear();
        dmCourseDaoConfig.getIdentityScope().clear();
        knowledgeInfoDaoConfig.getIdentityScope().clear();
        noviceTaskDaoConfig.getIdentityScope().clear();
        eventCollectionDaoConfig.getIdentityScope().clear();
    }

    /**
     * Every getter returns the same instance for the session's whole life; nothing is created
     * lazily.
     */
    public MobileAppDao getMobileAppDao() {
        return mobileAppDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public CloudSettingDao getCloudSettingDao() {
        return cloudSettingDao;
    }

    public EimContactsDao getEimContactsDao() {
        return eimContactsDao;
    }

    public ContactsLogDao getContactsLogDao() {
        return contactsLogDao;
    }

    public ElsCourseInfoDao getElsCourseInfoDao() {
        return elsCourseInfoDao;
    }

    public ElsScoInfoDao getElsScoInfoDao() {
        return elsScoInfoDao;
    }

    public ElsScoStudyRecordDao getElsScoStudyRecordDao() {
        return elsScoStudyRecordDao;
    }

    public ElsCourseStudyRecordDao getElsCourseStudyRecordDao() {
        return elsCourseStudyRecordDao;
    }

    public DmScoDao getDmScoDao() {
        return dmScoDao;
    }

    public DmCourseDao getDmCourseDao() {
        return dmCourseDao;
    }

    public KnowledgeInfoDao getKnowledgeInfoDao() {
        return knowledgeInfoDao;
    }

    public NoviceTaskDao getNoviceTaskDao() {
        return noviceTaskDao;
    }

    public EventCollectionDao getEventCollectionDao() {
        return eventCollectionDao;
    }

}
