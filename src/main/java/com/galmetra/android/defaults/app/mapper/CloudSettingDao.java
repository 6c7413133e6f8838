/*
 * Maps CloudSetting objects to and from rows of the CLOUD_SETTING SQLite table for greenDAO's
 * AbstractDao, keyed by the string SETTING_ID. Properties lists the sixteen columns by ordinal.
 * createTable lays them out in the same order, bindValues writes entity fields to statement
 * parameters 1 to 16, and both readEntity variants read cursor columns offset + 0 to offset + 15,
 * so these four must stay aligned. Nullable Boolean fields are stored as INTEGER 1 or 0 with
 * absent values as NULL, and the key is the entity's own string rather than the SQLite row id.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CLOUD_SETTING".
*/
public class CloudSettingDao extends AbstractDao<CloudSetting, String> {

    /**
     * Must match the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "CLOUD_SETTING";

    /**
     * Properties of entity CloudSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset used in readEntity and one less than the bind index;
         * for example EnabledAR is ordinal 11, bound at parameter 12 and read at offset + 11. Only
         * SettingId is flagged as the primary key.
         */
        public final static Property SettingId = new Property(0, String.class, "settingId", true, "SETTING_ID");
        public final static Property AutoCarousel = new Property(1, Boolean.class, "autoCarousel", false, "AUTO_CAROUSEL");
        public final static Property EnabledConcurrency = new Property(2, Boolean.class, "enabledConcurrency", false, "ENABLED_CONCURRENCY");
        public final static Property EnabledDown = new Property(3, Boolean.class, "enabledDown", false, "ENABLED_DOWN");
        public final static Property EnableChat = new Property(4, Boolean.class, "enableChat", false, "ENABLE_CHAT");
        public final static Property EnabledProjection = new Property(5, Boolean.class, "enabledProjection", false, "ENABLED_PROJECTION");
        public final static Property HelpUrl = new Property(6, String.class, "helpUrl", false, "HELP_URL");
        public final static Property LastModifyTime = new Property(7, String.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property Sign = new Property(8, Boolean.class, "sign", false, "SIGN");
        public final static Property EnableCreditLevel = new Property(9, Boolean.class, "enableCreditLevel", false, "ENABLE_CREDIT_LEVEL");
        public final static Property Uuid = new Property(10, String.class, "uuid", false, "UUID");
        public final static Property EnabledAR = new Property(11, Boolean.class, "enabledAR", false, "ENABLED_AR");
        public final static Property EnabledMicroListen = new Property(12, Boolean.class, "enabledMicroListen", false, "ENABLED_MICRO_LISTEN");
        public final static Property EnabledColleague = new Property(13, Boolean.class, "enabledColleague", false, "ENABLED_COLLEAGUE");
        public final static Property HideHomePage = new Property(14, Boolean.class, "hideHomePage", false, "HIDE_HOME_PAGE");
        /**
         * The one Long column, written and read as a plain long rather than as 1 or 0.
         */
        public final static Property HomePageModifyTime = new Property(15, Long.class, "homePageModifyTime", false, "HOME_PAGE_MODIFY_TIME");
    };


    /**
     * Builds the DAO from its DaoConfig without a session.
     */
    public CloudSettingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, which is handed on to AbstractDao.
     */
    public CloudSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists; with true
        // the statement does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SETTING_ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose settingId is null
        // fails. Boolean fields use INTEGER columns holding 1 or 0, and every other column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_SETTING\" (" +
                "\"SETTING_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: settingId
                "\"AUTO_CAROUSEL\" INTEGER," + // 1: autoCarousel
                "\"ENABLED_CONCURRENCY\" INTEGER," + // 2: enabledConcurrency
                "\"ENABLED_DOWN\" INTEGER," + // 3: enabledDown
                "\"ENABLE_CHAT\" INTEGER," + // 4: enableChat
                "\"ENABLED_PROJECTION\" INTEGER," + // 5: enabledProjection
                "\"HELP_URL\" TEXT," + // 6: helpUrl
                "\"LAST_MODIFY_TIME\" TEXT," + // 7: lastModifyTime
                "\"SIGN\" INTEGER," + // 8: sign
                "\"ENABLE_CREDIT_LEVEL\" INTEGER," + // 9: enableCreditLevel
                "\"UUID\" TEXT," + // 10: uuid
                "\"ENABLED_AR\" INTEGER," + // 11: enabledAR
                "\"ENABLED_MICRO_LISTEN\" INTEGER," + // 12: enabledMicroListen
                "\"ENABLED_COLLEAGUE\" INTEGER," + // 13: enabledColleague
                "\"HIDE_HOME_PAGE\" INTEGER," + // 14: hideHomePage
                "\"HOME_PAGE_MODIFY_TIME\" INTEGER);"); // 15: homePageModifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent; when the table exists, its rows
        // are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CloudSetting entity) {
        // Clears parameters left from the statement's previous use. Null fields below are skipped
        // rather than bound, so this clearing is what makes them go in as NULL instead of as a
        // stale value.
        stmt.clearBindings();
 
        String settingId = entity.getSettingId();
        if (settingId != null) {
            stmt.bindString(1, settingId);
        }
 
        Boolean autoCarousel = entity.getAutoCarousel();
        if (autoCarousel != null) {
            // true binds 1 and false binds 0. The same mapping is used for every Boolean column
            // below, and readEntity turns any non-zero stored value back into true.
            stmt.bindLong(2, autoCarousel ? 1L: 0L);
        }
 
        Boolean enabledConcurrency = entity.getEnabledConcurrency();
        if (enabledConcurrency != null) {
            stmt.bindLong(3, enabledConcurrency ? 1L: 0L);
        }
 
        Boolean enabledDown = entity.getEnabledDown();
        if (enabledDown != null) {
            stmt.bindLong(4, enabledDown ? 1L: 0L);
        }
 
        Boolean enableChat = entity.getEnableChat();
        if (enableChat != null) {
            stmt.bindLong(5, enableChat ? 1L: 0L);
        }
 
        Boolean enabledProjection = entity.getEnabledProjection();
        if (enabledProjection != null) {
            stmt.bindLong(6, enabledProjection ? 1L: 0L);
        }
 
        String helpUrl = entity.getHelpUrl();
        if (helpUrl != null) {
            stmt.bindString(7, helpUrl);
        }
 
        String lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindString(8, lastModifyTime);
        }
 
        Boolean sign = entity.getSign();
        if (sign != null) {
            stmt.bindLong(9, sign ? 1L: 0L);
        }
 
        Boolean enableCreditLevel = entity.getEnableCreditLevel();
        if (enableCreditLevel != null) {
            stmt.bindLong(10, enableCreditLevel ? 1L: 0L);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(11, uuid);
        }
 
        Boolean enabledAR = entity.getEnabledAR();
        if (enabledAR != null) {
            stmt.bindLong(12, enabledAR ? 1L: 0L);
        }
 
        Boolean enabledMicroListen = entity.getEnabledMicroListen();
        if (enabledMicroListen != null) {
            stmt.bindLong(13, enabledMicroListen ? 1L: 0L);
        }
 
        Boolean enabledColleague = entity.getEnabledColleague();
        if (enabledColleague != null) {
            stmt.bindLong(14, enabledColleague ? 1L: 0L);
        }
 
        Boolean hideHomePage = entity.getHideHomePage();
        if (hideHomePage != null) {
            stmt.bindLong(15, hideHomePage ? 1L: 0L);
        }
 
        Long homePageModifyTime = entity.getHomePageModifyTime();
        if (homePageModifyTime != null) {
            // Unboxed directly; the null check above keeps this from throwing a
            // NullPointerException.
            stmt.bindLong(16, homePageModifyTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code can
        // read rows whose columns start further right, as in joined queries. The key is column
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CloudSetting readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset + 0 to offset + 15 in Properties order. A NULL
        // column yields a null field, so each Boolean keeps three states: a stored 1 gives true, 0
        // gives false and NULL gives null.
        CloudSetting entity = new CloudSetting(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // settingId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // autoCarousel
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // enabledConcurrency
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // enabledDown
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // enableChat
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // enabledProjection
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // helpUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastModifyTime
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // sign
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // enableCreditLevel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uuid
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // enabledAR
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // enabledMicroListen
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // enabledColleague
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // hideHomePage
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // homePageModifyTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CloudSetting entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column mapping as
        // the constructor-based readEntity above. A change to either method must be mirrored in
        // the other.
        entity.setSettingId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAutoCarousel(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setEnabledConcurrency(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setEnabledDown(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setEnableChat(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setEnabledProjection(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHelpUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastModifyTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSign(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setEnableCreditLevel(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setUuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnabledAR(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setEnabledMicroListen(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setEnabledColleague(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setHideHomePage(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setHomePageModifyTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CloudSetting entity, long rowId) {
        // The key is the caller-supplied settingId, so the SQLite rowId is ignored and the entity
        // is left unchanged.
        return entity.getSettingId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CloudSetting entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getSettingId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports to AbstractDao that CloudSetting objects may be modified by it, as the in-place
        // readEntity does.
        return true;
    }
    
}
