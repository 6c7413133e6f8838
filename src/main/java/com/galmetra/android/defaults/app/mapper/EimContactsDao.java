/*
 * Maps EimContacts entities to rows of the EIM_CONTACTS table through greenDAO's AbstractDao, with
 * four text columns and userId as the string primary key. The Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind indexes in bindValues and the cursor offsets in the read
 * methods all follow the same userId, userName, faceUrl, pinyin order. Changing one of them means
 * changing all of them. The static createTable and dropTable set up or remove the schema, and the
 * instance methods are called back by AbstractDao during inserts, updates and loads.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EIM_CONTACTS".
*/
public class EimContactsDao extends AbstractDao<EimContacts, String> {

    public static final String TABLENAME = "EIM_CONTACTS";

    /**
     * Properties of entity EimContacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true marks userId as the entity key; each ordinal is
         * one less than its bind index and equals its cursor offset from the start column.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property FaceUrl = new Property(2, String.class, "faceUrl", false, "FACE_URL");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
    };


    public EimContactsDao(DaoConfig config) {
        super(config);
    }
    
    public EimContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"EIM_CONTACTS\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"FACE_URL\" TEXT," + // 2: faceUrl
                "\"PINYIN\" TEXT);"); // 3: pinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EIM_CONTACTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EimContacts entity) {
        // Null fields are skipped below rather than bound. Clearing first makes them NULL, so a
        // reused statement does not carry over the previous entity's value.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // A null userId leaves slot 1 unbound. The column is declared NOT NULL, so SQLite rejects
        // that insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(3, faceUrl);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the columns start anywhere in the cursor: with offset 4, the key is read
        // from column 4 and pinyin from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EimContacts readEntity(Cursor cursor, int offset) {
        // The constructor arguments are read in column order 0 to 3. A NULL column becomes a null
        // argument rather than an empty string.
        EimContacts entity = new EimContacts( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faceUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pinyin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EimContacts entity, int offset) {
        // Fills an existing object in place, overwriting every field, including setting it to null
        // when its column is NULL.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFaceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EimContacts entity, long rowId) {
        // The key is the entity's own userId, not SQLite's rowId, so the rowId passed in is not
        // used.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EimContacts entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUserId();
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
