/*
 * Maps MobileApp objects to rows of the MOBILE_APP SQLite table through greenDAO's AbstractDao.
 * Several parts follow one column order: the ordinals in Properties, the column list in
 * createTable, the bind positions in bindValues and the cursor offsets in both readEntity
 * overloads. Property ordinal n is therefore statement parameter n+1 and cursor column offset+n.
 * Writes pass through bindValues, and reads come back through readKey and readEntity. The text
 * appId is the primary key and the value the library uses as the entity's identity. createTable
 * and dropTable are static, so they run on an open database before any DAO instance exists.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MOBILE_APP".
*/
public class MobileAppDao extends AbstractDao<MobileApp, String> {

    /**
     * The SQL in createTable and dropTable repeats this name in quoted form, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "MOBILE_APP";

    /**
     * Properties of entity MobileApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, and true marks the primary key, matching the
         * TEXT PRIMARY KEY column in createTable. A new property must take the next ordinal, and
         * createTable, bindValues and both readEntity methods must get the matching column in the
         * same position.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property AppCode = new Property(1, String.class, "appCode", false, "APP_CODE");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property AppIcon = new Property(3, String.class, "appIcon", false, "APP_ICON");
        public final static Property ApkId = new Property(4, String.class, "apkId", false, "APK_ID");
        public final static Property ApkDownloadUrl = new Property(5, String.class, "apkDownloadUrl", false, "APK_DOWNLOAD_URL");
        public final static Property AppType = new Property(6, String.class, "appType", false, "APP_TYPE");
        public final static Property CorpCode = new Property(7, String.class, "corpCode", false, "CORP_CODE");
        /**
         * This property is declared Boolean but kept in an INTEGER column as 1 or 0, so queries on
         * it compare against numbers.
         */
        public final static Property SingleSignOn = new Property(8, Boolean.class, "singleSignOn", false, "SINGLE_SIGN_ON");
        public final static Property MaterialId = new Property(9, String.class, "materialId", false, "MATERIAL_ID");
        public final static Property SourceType = new Property(10, String.class, "sourceType", false, "SOURCE_TYPE");
    };


    public MobileAppDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to AbstractDao; this class keeps no field of its own for it.
     */
    public MobileAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "MOBILE_APP"
        // (...), which leaves an existing table and its rows as they are and never adds new
        // columns to it. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOBILE_APP\" (" + //
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: appId
                "\"APP_CODE\" TEXT," + // 1: appCode
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"APP_ICON\" TEXT," + // 3: appIcon
                "\"APK_ID\" TEXT," + // 4: apkId
                "\"APK_DOWNLOAD_URL\" TEXT," + // 5: apkDownloadUrl
                "\"APP_TYPE\" TEXT," + // 6: appType
                "\"CORP_CODE\" TEXT," + // 7: corpCode
                "\"SINGLE_SIGN_ON\" INTEGER," + // 8: singleSignOn
                "\"MATERIAL_ID\" TEXT," + // 9: materialId
                "\"SOURCE_TYPE\" TEXT);"); // 10: sourceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes every stored app row. With ifExists false, a missing table makes
        // execSQL throw instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOBILE_APP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MobileApp entity) {
        // A compiled statement can be reused for several entities, and a null field below is
        // simply not bound. Without this reset, that parameter would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        // SQLite parameters are 1-based, so ordinal 0 is bound at index 1. When appId is null,
        // nothing is bound, the column is NULL, and the NOT NULL primary key makes SQLite reject
        // the row.
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(1, appId);
        }
 
        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(2, appCode);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(4, appIcon);
        }
 
        String apkId = entity.getApkId();
        if (apkId != null) {
            stmt.bindString(5, apkId);
        }
 
        String apkDownloadUrl = entity.getApkDownloadUrl();
        if (apkDownloadUrl != null) {
            stmt.bindString(6, apkDownloadUrl);
        }
 
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(7, appType);
        }
 
        String corpCode = entity.getCorpCode();
        if (corpCode != null) {
            stmt.bindString(8, corpCode);
        }
 
        Boolean singleSignOn = entity.getSingleSignOn();
        if (singleSignOn != null) {
            // true is stored as 1 and false as 0. A null Boolean leaves parameter 9 unbound, so
            // the column holds NULL, and true, false and null all survive a round trip.
            stmt.bindLong(9, singleSignOn ? 1L: 0L);
        }
 
        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(10, materialId);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindString(11, sourceType);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor, so the same code can read
        // rows whose columns do not start at 0. It returns the APP_ID text, or null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MobileApp readEntity(Cursor cursor, int offset) {
        // Builds a new MobileApp from columns offset to offset+10, passed positionally, so the
        // constructor's parameter order must match the column order. isNull is tested before each
        // read. For SINGLE_SIGN_ON, a stored 1 becomes true, 0 becomes false, any other non-zero
        // value also becomes true, and NULL stays null instead of being read as a number.
        MobileApp entity = new MobileApp( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // apkId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // apkDownloadUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // corpCode
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // singleSignOn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // materialId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // sourceType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MobileApp entity, int offset) {
        // Fills an existing object in place instead of allocating one. Every field is overwritten,
        // appId included, so unsaved changes on that object are replaced by the row's values.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApkId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApkDownloadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCorpCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSingleSignOn(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setMaterialId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSourceType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MobileApp entity, long rowId) {
        // The key is the caller-supplied APP_ID text, not SQLite's rowid, so rowId is ignored and
        // the key after insert is the appId the entity already holds.
        return entity.getAppId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MobileApp entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getAppId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
