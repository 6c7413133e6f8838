/*
 * Exercises the generated database classes in two ways. A user is written through a DaoSession and
 * read back. An older USER_INFO table is run through UpgradeOpenHelper.onUpgrade and then read
 * with the current DAO.
 */
package com.galmetra.android.defaults.app.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.galmetra.android.defaults.app.mapper.DaoMaster;
import com.galmetra.android.defaults.app.mapper.DaoSession;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.mapper.UserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local database: an entity goes in and comes back through the DAO that the session hands out
 * by entity class (as DaoUtil asks for it), and a schema upgrade keeps the rows of the registered
 * tables.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Test
    public void userInfoRoundTripThroughDaoSession() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();
        UserInfo user = new UserInfo("u-1");
        user.setUserName("Li Lei");
        user.setCorpCode("demo");
        user.setFaceUrl("/face/u-1.png");
        user.setLastLoginTime(1700000000123L);
        ((UserInfoDao) session.getDao(UserInfo.class)).insertOrReplace(user);
        // Clearing the session before loading keeps load from handing back the object just
        // inserted, so the assertions check what the database stored.
        session.clear();

        UserInfo loaded = ((UserInfoDao) session.getDao(UserInfo.class)).load("u-1");

        assertEquals("Li Lei", loaded.getUserName());
        assertEquals("demo", loaded.getCorpCode());
        assertEquals("/face/u-1.png", loaded.getFaceUrl());
        // The Long timestamp must come back to the exact millisecond.
        assertEquals(Long.valueOf(1700000000123L), loaded.getLastLoginTime());
        // Mobile was never set, so it must read back as null.
        assertNull(loaded.getMobile());
    }

    @Test
    public void upgradeKeepsRowsOfRegisteredTables() {
        // an older database whose USER_INFO table lacks the later columns
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE \"USER_INFO\" (\"USER_ID\" TEXT PRIMARY KEY NOT NULL, \"USER_NAME\" TEXT)");
        db.execSQL("INSERT INTO \"USER_INFO\" VALUES (?, ?)", new Object[]{"u-2", "Han Meimei"});

        // onUpgrade is called directly with the version one below the current one. Afterwards the
        // existing USER_ID and USER_NAME values must survive, and the columns the old table lacked
        // must read as null.
        new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .onUpgrade(db, DaoMaster.SCHEMA_VERSION - 1, DaoMaster.SCHEMA_VERSION);

        // A fresh DaoMaster reads with the current column set, so this load depends on the upgrade
        // having left USER_INFO with those columns.
        UserInfo loaded = new DaoMaster(db).newSession().getUserInfoDao().load("u-2");
        assertEquals("Han Meimei", loaded.getUserName());
        assertNull(loaded.getCorpCode());
    }
}
