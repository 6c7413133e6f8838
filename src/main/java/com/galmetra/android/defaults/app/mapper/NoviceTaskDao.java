/*
 * Maps NoviceTask objects to the NOVICE_TASK SQLite table through greenDAO's AbstractDao, keyed by
 * the text COIN_TASK_NAME. bindValues copies the five fields onto statement parameters 1 to 5.
 * readKey and the two readEntity overloads read cursor columns offset to offset+4. Properties, the
 * createTable column list, the bind indexes and the cursor offsets are all positional and must
 * keep the same order. Nothing checks that they agree.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "NOVICE_TASK".
*/
public class NoviceTaskDao extends AbstractDao<NoviceTask, String> {

    public static final String TABLENAME = "NOVICE_TASK";

    /**
     * Properties of entity NoviceTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; each ordinal equals the column position used in
         * createTable and in the cursor reads.
         */
        public final static Property CoinTaskName = new Property(0, String.class, "coinTaskName", true, "COIN_TASK_NAME");
        public final static Property TaskDescription = new Property(1, String.class, "taskDescription", false, "TASK_DESCRIPTION");
        /**
         * Integer in the entity, INTEGER in the table; the two Boolean properties after it also
         * use INTEGER columns, holding 1 or 0.
         */
        public final static Property TaskCoin = new Property(2, Integer.class, "taskCoin", false, "TASK_COIN");
        public final static Property NewUser = new Property(3, Boolean.class, "newUser", false, "NEW_USER");
        public final static Property AccountTaskStatus = new Property(4, Boolean.class, "accountTaskStatus", false, "ACCOUNT_TASK_STATUS");
    };


    public NoviceTaskDao(DaoConfig config) {
        super(config);
    }
    
    public NoviceTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS leaves an existing table untouched and does not add columns. Without it,
        // an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOVICE_TASK\" (" + //
                "\"COIN_TASK_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: coinTaskName
                "\"TASK_DESCRIPTION\" TEXT," + // 1: taskDescription
                "\"TASK_COIN\" INTEGER," + // 2: taskCoin
                "\"NEW_USER\" INTEGER," + // 3: newUser
                "\"ACCOUNT_TASK_STATUS\" INTEGER);"); // 4: accountTaskStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes every stored task. With ifExists false, a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVICE_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NoviceTask entity) {
        // Without clearing, a reused statement would keep an earlier task's value in any parameter
        // that is skipped below because the current field is null.
        stmt.clearBindings();
 
        // coinTaskName is the NOT NULL primary key. If it is null, parameter 1 stays unbound and
        // SQLite rejects the row.
        String coinTaskName = entity.getCoinTaskName();
        if (coinTaskName != null) {
            stmt.bindString(1, coinTaskName);
        }
 
        String taskDescription = entity.getTaskDescription();
        if (taskDescription != null) {
            stmt.bindString(2, taskDescription);
        }
 
        Integer taskCoin = entity.getTaskCoin();
        if (taskCoin != null) {
            // The Integer is unboxed and widened to long for binding and read back with getInt, so
            // any value written here fits on the way back. For example, 50 is bound as 50L and
            // read as 50.
            stmt.bindLong(3, taskCoin);
        }
 
        Boolean newUser = entity.getNewUser();
        if (newUser != null) {
            // Both flags are written as 1 for true and 0 for false. A null flag leaves its
            // parameter unbound, so NULL keeps "unknown" apart from false.
            stmt.bindLong(4, newUser ? 1L: 0L);
        }
 
        Boolean accountTaskStatus = entity.getAccountTaskStatus();
        if (accountTaskStatus != null) {
            stmt.bindLong(5, accountTaskStatus ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the COIN_TASK_NAME text at the row's first column, or null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NoviceTask readEntity(Cursor cursor, int offset) {
        // Creates a new task with the five-argument constructor, passing columns in its parameter
        // order. For the flags, 1 reads as true, 0 as false and NULL as null. A NULL TASK_COIN
        // gives a null taskCoin.
        NoviceTask entity = new NoviceTask( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // coinTaskName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskDescription
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // taskCoin
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // newUser
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // accountTaskStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoviceTask entity, int offset) {
        // Overwrites every field of an existing object from the row, including its name, which
        // also changes what equals and hashCode use for it.
        entity.setCoinTaskName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTaskDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTaskCoin(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setNewUser(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setAccountTaskStatus(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(NoviceTask entity, long rowId) {
        // The key is the task name the entity already carries; SQLite's rowId is not used.
        return entity.getCoinTaskName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NoviceTask entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCoinTaskName();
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
