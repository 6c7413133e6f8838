/*
 * Maps DmCourse objects to rows of the DM_COURSE SQLite table for greenDAO's AbstractDao, which
 * drives every call below. createTable and dropTable are static schema helpers that run against a
 * database without needing a DAO instance. When writing, the base class prepares an insert or
 * update statement and hands it to bindValues. When reading, it positions a cursor and calls
 * readKey and readEntity with the offset of this entity's first column. Each column's position
 * appears in four places that must agree: the Properties ordinals, the CREATE TABLE list, the
 * 1-based bind indexes and the cursor offsets.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DM_COURSE".
*/
public class DmCourseDao extends AbstractDao<DmCourse, String> {

    /**
     * createTable and dropTable repeat this name literally rather than using the constant, so a
     * rename must touch all three.
     */
    public static final String TABLENAME = "DM_COURSE";

    /**
     * Properties of entity DmCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make COURSE_ID the primary key. The ordinal is also the
         * cursor offset used in readKey and readEntity, so reordering entries here means changing
         * every method below.
         */
        public final static Property CourseId = new Property(0, String.class, "courseId", true, "COURSE_ID");
        public final static Property CourseName = new Property(1, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CoverImgUrl = new Property(2, String.class, "coverImgUrl", false, "COVER_IMG_URL");
        /**
         * scoSize is held as Integer, widened to long when bound and narrowed back with getInt
         * when read.
         */
        public final static Property ScoSize = new Property(3, Integer.class, "scoSize", false, "SCO_SIZE");
        public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "CREATE_TIME");
    };


    public DmCourseDao(DaoConfig config) {
        super(config);
    }
    
    public DmCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DM_COURSE" (...),
        // so running it on a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COURSE_ID is NOT NULL. Every other column accepts NULL, which bindValues produces
        // by leaving that parameter unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DM_COURSE\" (" + //
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: courseId
                "\"COURSE_NAME\" TEXT," + // 1: courseName
                "\"COVER_IMG_URL\" TEXT," + // 2: coverImgUrl
                "\"SCO_SIZE\" INTEGER," + // 3: scoSize
                "\"CREATE_TIME\" INTEGER);"); // 4: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DM_COURSE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DmCourse entity) {
        // The base class may reuse a prepared statement for many entities. Without clearing, a
        // null field would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            // Bind indexes are 1-based, so courseId (ordinal 0) goes to index 1. A null courseId
            // leaves it NULL, and the NOT NULL primary key then rejects the insert.
            stmt.bindString(1, courseId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }
 
        String coverImgUrl = entity.getCoverImgUrl();
        if (coverImgUrl != null) {
            stmt.bindString(3, coverImgUrl);
        }
 
        Integer scoSize = entity.getScoSize();
        if (scoSize != null) {
            // The Integer is widened to long for bindLong; SQLite INTEGER stores it unchanged.
            stmt.bindLong(4, scoSize);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(5, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DmCourse readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getInt and getLong can return 0 for
        // NULL, which would turn a missing value into a real zero.
        DmCourse entity = new DmCourse( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverImgUrl
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // scoSize
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DmCourse entity, int offset) {
        // Refills an existing object in place, setting every field, nulls included, so no value
        // from its previous state survives.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourseName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScoSize(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DmCourse entity, long rowId) {
        // The key is the COURSE_ID string the entity already carries, so the SQLite rowId from the
        // insert is ignored and nothing is written back.
        return entity.getCourseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DmCourse entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that loaded DmCourse instances may be changed in place, which the
        // entity's setters allow.
        return true;
    }
    
}
