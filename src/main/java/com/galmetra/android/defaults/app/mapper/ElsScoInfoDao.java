/*
 * Maps ElsScoInfo objects to and from the ELS_SCO_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the scoId string. createTable and dropTable manage the schema, bindValues
 * writes an entity's nine fields into a reused prepared statement, and the readEntity pair fills a
 * new or an existing entity from a cursor row. Properties indexes, createTable columns, bind
 * positions minus one and cursor offsets share one column order, so all four must change together.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ELS_SCO_INFO".
*/
public class ElsScoInfoDao extends AbstractDao<ElsScoInfo, String> {

    public static final String TABLENAME = "ELS_SCO_INFO";

    /**
     * Properties of entity ElsScoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 with the primary-key flag set. readKey reads this column at the cursor offset.
         */
        public final static Property ScoId = new Property(0, String.class, "scoId", true, "SCO_ID");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property ScoName = new Property(2, String.class, "scoName", false, "SCO_NAME");
        /**
         * Boolean property backed by an INTEGER column holding 1 or 0.
         */
        public final static Property IsChapter = new Property(3, Boolean.class, "isChapter", false, "IS_CHAPTER");
        public final static Property ShowOrder = new Property(4, String.class, "showOrder", false, "SHOW_ORDER");
        public final static Property VideoUrl = new Property(5, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property LectureUrl = new Property(6, String.class, "lectureUrl", false, "LECTURE_URL");
        public final static Property Lecture = new Property(7, String.class, "lecture", false, "LECTURE");
        public final static Property MinStudyTime = new Property(8, Long.class, "minStudyTime", false, "MIN_STUDY_TIME");
    }


    public ElsScoInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ElsScoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only SCO_ID is NOT NULL. SHOW_ORDER is TEXT and IS_CHAPTER is INTEGER because SQLite has
        // no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "\"ELS_SCO_INFO\" (" + //
                "\"SCO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: scoId
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"SCO_NAME\" TEXT," + // 2: scoName
                "\"IS_CHAPTER\" INTEGER," + // 3: isChapter
                "\"SHOW_ORDER\" TEXT," + // 4: showOrder
                "\"VIDEO_URL\" TEXT," + // 5: videoUrl
                "\"LECTURE_URL\" TEXT," + // 6: lectureUrl
                "\"LECTURE\" TEXT," + // 7: lecture
                "\"MIN_STUDY_TIME\" INTEGER);"); // 8: minStudyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELS_SCO_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ElsScoInfo entity) {
        // Earlier bindings are cleared so that each skipped null field binds as NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
 
        String scoId = entity.getScoId();
        if (scoId != null) {
            // Parameters count from 1, so property index 0 binds at 1 and minStudyTime, at index
            // 8, binds at 9.
            stmt.bindString(1, scoId);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(2, courseId);
        }
 
        String scoName = entity.getScoName();
        if (scoName != null) {
            stmt.bindString(3, scoName);
        }
 
        Boolean isChapter = entity.getIsChapter();
        if (isChapter != null) {
            // true becomes 1 and false becomes 0. A null flag leaves the parameter NULL.
            stmt.bindLong(4, isChapter ? 1l: 0l);
        }
 
        String showOrder = entity.getShowOrder();
        if (showOrder != null) {
            stmt.bindString(5, showOrder);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(6, videoUrl);
        }
 
        String lectureUrl = entity.getLectureUrl();
        if (lectureUrl != null) {
            stmt.bindString(7, lectureUrl);
        }
 
        String lecture = entity.getLecture();
        if (lecture != null) {
            stmt.bindString(8, lecture);
        }
 
        Long minStudyTime = entity.getMinStudyTime();
        if (minStudyTime != null) {
            // Bound as an integer, matching the INTEGER column and the getLong read.
            stmt.bindLong(9, minStudyTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads scoId from the first column at offset, so with offset 3 it reads cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ElsScoInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that SQL NULL stays null. For IS_CHAPTER, 1
        // gives true, 0 gives false and NULL gives null.
        ElsScoInfo entity = new ElsScoInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scoName
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isChapter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lectureUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lecture
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // minStudyTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ElsScoInfo entity, int offset) {
        // Overwrites all nine fields of the existing object with values from the row at offset.
        entity.setScoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsChapter(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setShowOrder(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLectureUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLecture(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMinStudyTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ElsScoInfo entity, long rowId) {
        // The key is the caller-supplied scoId, so the SQLite rowId is ignored and the entity's
        // own id is returned unchanged.
        return entity.getScoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ElsScoInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getScoId();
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
