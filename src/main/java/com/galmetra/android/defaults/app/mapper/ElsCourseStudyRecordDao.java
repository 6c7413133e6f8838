/*
 * Maps ElsCourseStudyRecord objects to and from the ELS_COURSE_STUDY_RECORD SQLite table through
 * greenDAO's AbstractDao, keyed by the course id string. createTable and dropTable manage the
 * schema, and bindValues copies an entity's fields into a prepared statement for writes. The two
 * readEntity variants copy a cursor row into a new or an existing entity. The Properties indexes,
 * the createTable column list, the bind positions and the cursor offsets all follow one fixed
 * order of fifteen columns, so a column that is added or moved has to change in all four places
 * together.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ELS_COURSE_STUDY_RECORD".
*/
public class ElsCourseStudyRecordDao extends AbstractDao<ElsCourseStudyRecord, String> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ELS_COURSE_STUDY_RECORD";

    /**
     * Properties of entity ElsCourseStudyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 is the column position that readKey and readEntity add to the cursor offset. The
         * true flag marks this column as the primary key.
         */
        public final static Property CourseId = new Property(0, String.class, "courseId", true, "COURSE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CourseName = new Property(2, String.class, "courseName", false, "COURSE_NAME");
        public final static Property StudyRate = new Property(3, Float.class, "studyRate", false, "STUDY_RATE");
        public final static Property Score = new Property(4, Double.class, "score", false, "SCORE");
        public final static Property LastStudyTime = new Property(5, Long.class, "lastStudyTime", false, "LAST_STUDY_TIME");
        public final static Property MinStudyTime = new Property(6, Float.class, "minStudyTime", false, "MIN_STUDY_TIME");
        public final static Property StudyTime = new Property(7, Long.class, "studyTime", false, "STUDY_TIME");
        public final static Property LastModifyTime = new Property(8, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property CourseStudyType = new Property(9, String.class, "courseStudyType", false, "COURSE_STUDY_TYPE");
        public final static Property ObtainedWay = new Property(10, String.class, "obtainedWay", false, "OBTAINED_WAY");
        public final static Property PlanStartTime = new Property(11, Long.class, "planStartTime", false, "PLAN_START_TIME");
        public final static Property PlanEndTime = new Property(12, Long.class, "planEndTime", false, "PLAN_END_TIME");
        public final static Property CurrentStep = new Property(13, String.class, "currentStep", false, "CURRENT_STEP");
        /**
         * Boolean property backed by an INTEGER column holding 1 or 0.
         */
        public final static Property HasPurview = new Property(14, Boolean.class, "hasPurview", false, "HAS_PURVIEW");
    }


    public ElsCourseStudyRecordDao(DaoConfig config) {
        super(config);
    }
    
    public ElsCourseStudyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COURSE_ID is NOT NULL. Every other column accepts NULL, matching the nullable
        // wrapper types of the entity. SQLite has no boolean or float type, so HAS_PURVIEW is
        // INTEGER and the Float fields are REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"ELS_COURSE_STUDY_RECORD\" (" + //
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: courseId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"COURSE_NAME\" TEXT," + // 2: courseName
                "\"STUDY_RATE\" REAL," + // 3: studyRate
                "\"SCORE\" REAL," + // 4: score
                "\"LAST_STUDY_TIME\" INTEGER," + // 5: lastStudyTime
                "\"MIN_STUDY_TIME\" REAL," + // 6: minStudyTime
                "\"STUDY_TIME\" INTEGER," + // 7: studyTime
                "\"LAST_MODIFY_TIME\" INTEGER," + // 8: lastModifyTime
                "\"COURSE_STUDY_TYPE\" TEXT," + // 9: courseStudyType
                "\"OBTAINED_WAY\" TEXT," + // 10: obtainedWay
                "\"PLAN_START_TIME\" INTEGER," + // 11: planStartTime
                "\"PLAN_END_TIME\" INTEGER," + // 12: planEndTime
                "\"CURRENT_STEP\" TEXT," + // 13: currentStep
                "\"HAS_PURVIEW\" INTEGER);"); // 14: hasPurview
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. With true, that case
        // is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELS_COURSE_STUDY_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ElsCourseStudyRecord entity) {
        // The statement is reused across entities, so the previous bindings are cleared first. A
        // null field is then skipped and its parameter stays NULL instead of keeping the prior
        // entity's value.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            // SQLite parameters count from 1, so property index 0 binds at position 1 and every
            // later field at its index plus one. hasPurview, at index 14, binds at 15.
            stmt.bindString(1, courseId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(3, courseName);
        }
 
        Float studyRate = entity.getStudyRate();
        if (studyRate != null) {
            // The Float is widened to double for bindDouble. getFloat narrows it back on read.
            stmt.bindDouble(4, studyRate);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(5, score);
        }
 
        Long lastStudyTime = entity.getLastStudyTime();
        if (lastStudyTime != null) {
            stmt.bindLong(6, lastStudyTime);
        }
 
        Float minStudyTime = entity.getMinStudyTime();
        if (minStudyTime != null) {
            stmt.bindDouble(7, minStudyTime);
        }
 
        Long studyTime = entity.getStudyTime();
        if (studyTime != null) {
            stmt.bindLong(8, studyTime);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(9, lastModifyTime);
        }
 
        String courseStudyType = entity.getCourseStudyType();
        if (courseStudyType != null) {
            stmt.bindString(10, courseStudyType);
        }
 
        String obtainedWay = entity.getObtainedWay();
        if (obtainedWay != null) {
            stmt.bindString(11, obtainedWay);
        }
 
        Long planStartTime = entity.getPlanStartTime();
        if (planStartTime != null) {
            stmt.bindLong(12, planStartTime);
        }
 
        Long planEndTime = entity.getPlanEndTime();
        if (planEndTime != null) {
            stmt.bindLong(13, planEndTime);
        }
 
        String currentStep = entity.getCurrentStep();
        if (currentStep != null) {
            stmt.bindString(14, currentStep);
        }
 
        Boolean hasPurview = entity.getHasPurview();
        if (hasPurview != null) {
            // true is written as 1 and false as 0. A null flag leaves the parameter NULL.
            stmt.bindLong(15, hasPurview ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first entity column at offset. A nonzero offset lets this
        // entity's columns start later in a wider cursor, e.g. at 5 when five other columns come
        // first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ElsCourseStudyRecord readEntity(Cursor cursor, int offset) {
        // Arguments go in constructor order. Each column is tested with isNull first so that SQL
        // NULL becomes a Java null rather than a primitive default. For HAS_PURVIEW, 1 or any
        // nonzero value gives true, 0 gives false and NULL gives null.
        ElsCourseStudyRecord entity = new ElsCourseStudyRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseName
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // studyRate
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // score
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastStudyTime
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // minStudyTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // studyTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastModifyTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // courseStudyType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // obtainedWay
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // planStartTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // planEndTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // currentStep
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // hasPurview
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ElsCourseStudyRecord entity, int offset) {
        // Refills an existing object in place with the same column mapping. transAmount,
        // coinAmount and scoStudyRecordList are not touched, so they keep whatever the object
        // already held.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudyRate(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLastStudyTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMinStudyTime(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setStudyTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastModifyTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCourseStudyType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setObtainedWay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlanStartTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPlanEndTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCurrentStep(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHasPurview(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ElsCourseStudyRecord entity, long rowId) {
        // The key is the caller-supplied course id, not SQLite's row id, so rowId is ignored. For
        // example, rowId 42 still yields the entity's own course id.
        return entity.getCourseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ElsCourseStudyRecord entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // A fixed answer for this entity type that does not depend on any entity's state.
        return true;
    }
    
}
