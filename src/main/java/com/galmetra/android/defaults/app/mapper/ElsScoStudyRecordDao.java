/*
 * Maps ElsScoStudyRecord objects to the five-column ELS_SCO_STUDY_RECORD table for greenDAO's
 * AbstractDao. The base class calls bindValues to fill insert and update statements and calls
 * readKey and readEntity to turn cursor rows into objects. createTable and dropTable are static
 * and operate only on the SQLiteDatabase passed in. The only type conversion beyond boxing is the
 * Boolean studyComplete, which is written as 0 or 1 and read back by comparing with zero. Column
 * positions are repeated in Properties, the CREATE TABLE list, the bind indexes and the cursor
 * offsets, so they must change together.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ELS_SCO_STUDY_RECORD".
*/
public class ElsScoStudyRecordDao extends AbstractDao<ElsScoStudyRecord, String> {

    public static final String TABLENAME = "ELS_SCO_STUDY_RECORD";

    /**
     * Properties of entity ElsScoStudyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * SCO_ID is the primary key here as well, so each sco has at most one study record.
         */
        public final static Property ScoId = new Property(0, String.class, "scoId", true, "SCO_ID");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property CurrentPosition = new Property(2, Integer.class, "currentPosition", false, "CURRENT_POSITION");
        public final static Property TotalTime = new Property(3, Integer.class, "totalTime", false, "TOTAL_TIME");
        /**
         * SQLite has no boolean type, so this property is stored in an INTEGER column.
         */
        public final static Property StudyComplete = new Property(4, Boolean.class, "studyComplete", false, "STUDY_COMPLETE");
    };


    public ElsScoStudyRecordDao(DaoConfig config) {
        super(config);
    }
    
    public ElsScoStudyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and skips an
        // existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SCO_ID is NOT NULL; a record may omit course, position, time and completion.
        db.execSQL("CREATE TABLE " + constraint + "\"ELS_SCO_STUDY_RECORD\" (" + //
                "\"SCO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: scoId
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"CURRENT_POSITION\" INTEGER," + // 2: currentPosition
                "\"TOTAL_TIME\" INTEGER," + // 3: totalTime
                "\"STUDY_COMPLETE\" INTEGER);"); // 4: studyComplete
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELS_SCO_STUDY_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ElsScoStudyRecord entity) {
        // Clearing first prevents a reused statement from keeping the last entity's value in any
        // column whose field is null now.
        stmt.clearBindings();
 
        String scoId = entity.getScoId();
        if (scoId != null) {
            // Index 1 holds scoId (ordinal 0 + 1). A null leaves it unbound, and the NOT NULL key
            // then fails the insert.
            stmt.bindString(1, scoId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        Integer currentPosition = entity.getCurrentPosition();
        if (currentPosition != null) {
            // currentPosition and totalTime are Integers widened to long for binding.
            stmt.bindLong(3, currentPosition);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(4, totalTime);
        }
 
        Boolean studyComplete = entity.getStudyComplete();
        if (studyComplete != null) {
            // true is stored as 1 and false as 0. Null is left unbound so the column stays NULL,
            // which keeps the three states distinct.
            stmt.bindLong(5, studyComplete ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the primary key at offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ElsScoStudyRecord readEntity(Cursor cursor, int offset) {
        // studyComplete is rebuilt by comparing the stored short with zero: 1 gives true, 0 gives
        // false, and any other nonzero value, such as 2, also gives true.
        ElsScoStudyRecord entity = new ElsScoStudyRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // currentPosition
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // totalTime
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // studyComplete
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ElsScoStudyRecord entity, int offset) {
        // Updates an existing object in place with the same offsets and the same zero test for
        // studyComplete, overwriting fields with null where the column is NULL.
        entity.setScoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentPosition(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotalTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStudyComplete(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ElsScoStudyRecord entity, long rowId) {
        // The key is the entity's own scoId; the SQLite rowId of the insert is discarded.
        return entity.getScoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ElsScoStudyRecord entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getScoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that loaded records may be changed in place through their setters.
        return true;
    }
    
}
