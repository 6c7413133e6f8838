/*
 * Maps DmSco objects to the ten-column DM_SCO table for greenDAO's AbstractDao. The base class
 * calls bindValues when writing and readKey or readEntity when reading a cursor. The static
 * createTable and dropTable helpers manage the schema apart from any instance. Each column's
 * position is repeated in the Properties ordinals, the CREATE TABLE list, the 1-based bind indexes
 * and the cursor offsets, so adding or moving a column means editing all four together. COURSE_ID
 * is a plain TEXT column with no foreign key to DM_COURSE, so keeping the two tables consistent is
 * up to the callers.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DM_SCO".
*/
public class DmScoDao extends AbstractDao<DmSco, String> {

    public static final String TABLENAME = "DM_SCO";

    /**
     * Properties of entity DmSco.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks SCO_ID as the primary key. These Property objects also drive
         * QueryBuilder conditions; for example, Properties.CourseId.eq(id) selects every row of
         * one course.
         */
        public final static Property ScoId = new Property(0, String.class, "scoId", true, "SCO_ID");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "COURSE_ID");
        public final static Property ScoName = new Property(2, String.class, "scoName", false, "SCO_NAME");
        public final static Property DownloadId = new Property(3, Integer.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        /**
         * Status is a Byte in Java but an SQLite INTEGER column. See readEntity for how it is
         * narrowed on read.
         */
        public final static Property Status = new Property(6, Byte.class, "status", false, "STATUS");
        public final static Property Total = new Property(7, Integer.class, "total", false, "TOTAL");
        public final static Property SoFar = new Property(8, Integer.class, "soFar", false, "SO_FAR");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "CREATE_TIME");
    };


    public DmScoDao(DaoConfig config) {
        super(config);
    }
    
    public DmScoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, repeating the call on an existing table is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index is created on COURSE_ID, so queries filtering by course scan the whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"DM_SCO\" (" + //
                "\"SCO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: scoId
                "\"COURSE_ID\" TEXT," + // 1: courseId
                "\"SCO_NAME\" TEXT," + // 2: scoName
                "\"DOWNLOAD_ID\" INTEGER," + // 3: downloadId
                "\"URL\" TEXT," + // 4: url
                "\"PATH\" TEXT," + // 5: path
                "\"STATUS\" INTEGER," + // 6: status
                "\"TOTAL\" INTEGER," + // 7: total
                "\"SO_FAR\" INTEGER," + // 8: soFar
                "\"CREATE_TIME\" INTEGER);"); // 9: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DM_SCO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DmSco entity) {
        // Clearing first stops a reused statement from carrying the previous entity's values into
        // columns whose field is null here.
        stmt.clearBindings();
 
        String scoId = entity.getScoId();
        if (scoId != null) {
            // Index 1 holds scoId (ordinal 0 + 1). If it is null the parameter stays NULL, and the
            // NOT NULL primary key rejects the insert.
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
 
        Integer downloadId = entity.getDownloadId();
        if (downloadId != null) {
            // downloadId is an Integer widened to long for binding.
            stmt.bindLong(4, downloadId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        Byte status = entity.getStatus();
        if (status != null) {
            // A Byte widens to long with its sign, so a status of -2 is stored as the integer -2.
            stmt.bindLong(7, status);
        }
 
        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(8, total);
        }
 
        Integer soFar = entity.getSoFar();
        if (soFar != null) {
            stmt.bindLong(9, soFar);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(10, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string at offset + 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DmSco readEntity(Cursor cursor, int offset) {
        // Builds a new DmSco through the ten-argument constructor. Argument order must follow the
        // column offsets 0 to 9. Status comes from (byte) getShort, which keeps only the low 8
        // bits: a stored -2 returns -2, but a stored 300 would return 44.
        DmSco entity = new DmSco( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scoName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // downloadId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.isNull(offset + 6) ? null : (byte) cursor.getShort(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // total
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // soFar
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DmSco entity, int offset) {
        // Overwrites every field of an existing object, nulls included, using the same column
        // offsets and status narrowing as the constructor path.
        entity.setScoId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : (byte) cursor.getShort(offset + 6));
        entity.setTotal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSoFar(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DmSco entity, long rowId) {
        // The key comes from the entity's own scoId; the rowId from the insert is not used.
        return entity.getScoId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DmSco entity) {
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
        // Tells the base class that loaded DmSco instances may be modified in place, which the
        // setters allow.
        return true;
    }
    
}
