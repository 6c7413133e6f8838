/*
 * Maps EventCollection objects to the seventeen-column EVENT_COLLECTION table for greenDAO's
 * AbstractDao. The base class calls bindValues to fill prepared insert and update statements, and
 * calls readKey and readEntity to turn cursor rows into objects, either new ones or existing ones
 * refilled in place. createTable and dropTable are static and need only the SQLiteDatabase passed
 * in. Every column is nullable except the string ID primary key. Conversions beyond boxing are
 * limited to paramFloat, which travels as a double into a REAL column. A column's position is
 * repeated in Properties, the CREATE TABLE list, the 1-based bind indexes and the cursor offsets,
 * so adding a column means updating all four in the same order.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EVENT_COLLECTION".
*/
public class EventCollectionDao extends AbstractDao<EventCollection, String> {

    /**
     * This name is repeated literally in createTable and dropTable, so changing it requires
     * editing those strings as well.
     */
    public static final String TABLENAME = "EVENT_COLLECTION";

    /**
     * Properties of entity EventCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes ID the primary key. Like the other ordinals, it
         * doubles as the cursor offset in readKey and readEntity.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property AppId = new Property(2, String.class, "appId", false, "APP_ID");
        public final static Property CorpCode = new Property(3, String.class, "corpCode", false, "CORP_CODE");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property SessionId = new Property(5, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
        public final static Property OsVersion = new Property(7, String.class, "osVersion", false, "OS_VERSION");
        public final static Property Terminal = new Property(8, String.class, "terminal", false, "TERMINAL");
        public final static Property DeviceInfo = new Property(9, String.class, "deviceInfo", false, "DEVICE_INFO");
        public final static Property Channel = new Property(10, String.class, "channel", false, "CHANNEL");
        public final static Property Param1 = new Property(11, String.class, "param1", false, "PARAM1");
        public final static Property Param2 = new Property(12, String.class, "param2", false, "PARAM2");
        public final static Property Param3 = new Property(13, String.class, "param3", false, "PARAM3");
        /**
         * PARAM_INT is a Long mapped to INTEGER, bound with bindLong and read with getLong, so no
         * narrowing happens.
         */
        public final static Property ParamInt = new Property(14, Long.class, "paramInt", false, "PARAM_INT");
        /**
         * This is the only floating-point column; its SQL type is REAL, while the Java type is
         * Float.
         */
        public final static Property ParamFloat = new Property(15, Float.class, "paramFloat", false, "PARAM_FLOAT");
        /**
         * Ordinal 16 is the last column, so it is bound at index 17 and read at offset + 16.
         */
        public final static Property CreateTime = new Property(16, Long.class, "createTime", false, "CREATE_TIME");
    };


    public EventCollectionDao(DaoConfig config) {
        super(config);
    }
    
    public EventCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing database is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID carries NOT NULL, so an event can be saved with every other field missing.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_COLLECTION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"EVENT_ID\" TEXT," + // 1: eventId
                "\"APP_ID\" TEXT," + // 2: appId
                "\"CORP_CODE\" TEXT," + // 3: corpCode
                "\"USER_ID\" TEXT," + // 4: userId
                "\"SESSION_ID\" TEXT," + // 5: sessionId
                "\"VERSION\" TEXT," + // 6: version
                "\"OS_VERSION\" TEXT," + // 7: osVersion
                "\"TERMINAL\" TEXT," + // 8: terminal
                "\"DEVICE_INFO\" TEXT," + // 9: deviceInfo
                "\"CHANNEL\" TEXT," + // 10: channel
                "\"PARAM1\" TEXT," + // 11: param1
                "\"PARAM2\" TEXT," + // 12: param2
                "\"PARAM3\" TEXT," + // 13: param3
                "\"PARAM_INT\" INTEGER," + // 14: paramInt
                "\"PARAM_FLOAT\" REAL," + // 15: paramFloat
                "\"CREATE_TIME\" INTEGER);"); // 16: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_COLLECTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EventCollection entity) {
        // The base class may reuse one statement across many entities. If event A had param2 set
        // and event B leaves it null, B would be saved with A's param2 unless the bindings are
        // cleared first.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Index 1 holds id (ordinal 0 + 1). A null id leaves it NULL, and the NOT NULL primary
            // key rejects the insert.
            stmt.bindString(1, id);
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
 
        String corpCode = entity.getCorpCode();
        if (corpCode != null) {
            stmt.bindString(4, corpCode);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Every string field follows the same pattern: bound at its ordinal plus one, or left
            // NULL when the field is null.
            stmt.bindString(5, userId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(6, sessionId);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(8, osVersion);
        }
 
        String terminal = entity.getTerminal();
        if (terminal != null) {
            stmt.bindString(9, terminal);
        }
 
        String deviceInfo = entity.getDeviceInfo();
        if (deviceInfo != null) {
            stmt.bindString(10, deviceInfo);
        }
 
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(11, channel);
        }
 
        String param1 = entity.getParam1();
        if (param1 != null) {
            stmt.bindString(12, param1);
        }
 
        String param2 = entity.getParam2();
        if (param2 != null) {
            stmt.bindString(13, param2);
        }
 
        String param3 = entity.getParam3();
        if (param3 != null) {
            stmt.bindString(14, param3);
        }
 
        Long paramInt = entity.getParamInt();
        if (paramInt != null) {
            // paramInt (ordinal 14) goes to index 15 as a long with no conversion.
            stmt.bindLong(15, paramInt);
        }
 
        Float paramFloat = entity.getParamFloat();
        if (paramFloat != null) {
            // The Float is widened to double for bindDouble. For example, 0.1f is stored as
            // 0.10000000149011612, and getFloat on read narrows it back to exactly 0.1f.
            stmt.bindDouble(16, paramFloat);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // createTime is the seventeenth and last parameter; statement indexes run from 1 to 17
            // without gaps.
            stmt.bindLong(17, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the primary key at offset + 0, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventCollection readEntity(Cursor cursor, int offset) {
        // Builds a new EventCollection through the seventeen-argument constructor, testing each
        // column with isNull first so NULL stays null rather than becoming 0 or 0.0.
        EventCollection entity = new EventCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // corpCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sessionId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // version
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // osVersion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // terminal
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // channel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // param1
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // param2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // param3
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // paramInt
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // paramFloat
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventCollection entity, int offset) {
        // Refills an existing object field by field with the same offsets, overwriting with null
        // wherever the column is NULL so no earlier value remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCorpCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSessionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOsVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTerminal(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChannel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParam1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setParam2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParam3(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParamInt(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // getFloat narrows the stored double back to float, matching the widening done in
        // bindValues.
        entity.setParamFloat(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setCreateTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EventCollection entity, long rowId) {
        // The key is the entity's own id string; the SQLite rowId returned by the insert is not
        // used or written back.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EventCollection entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that loaded events may be modified in place, which the entity's
        // setters allow.
        return true;
    }
    
}
