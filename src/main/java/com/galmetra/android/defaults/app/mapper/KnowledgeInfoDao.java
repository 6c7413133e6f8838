/*
 * Persists KnowledgeInfo objects in the SQLite table KNOWLEDGE_INFO through greenDAO's
 * AbstractDao, with knowledgeId as the String primary key. createTable and dropTable manage the
 * schema, and bindValues copies an entity's fields into a compiled statement. The two readEntity
 * methods copy a cursor row into a new or an existing entity. All of them rely on the ordinals 0
 * to 20 in Properties: bind indexes are the ordinal plus one, because SQLite parameters are
 * 1-based, and cursor reads use offset plus ordinal. A column change must be made in Properties,
 * the CREATE statement, bindValues and both readEntity methods together.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * 课程DAO
 */
public class KnowledgeInfoDao extends AbstractDao<KnowledgeInfo, String> {

    /**
     * The SQL in createTable and dropTable spells out the table name instead of using this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "KNOWLEDGE_INFO";

    /**
     * Properties of entity KnowledgeInfo.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property marked as primary key (the true argument); each ordinal
         * equals the column's position in createTable and in the rows that readEntity reads.
         */
        public final static Property KnowledgeId = new Property(0, String.class, "knowledgeId", true, "KNOWLEDGE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DownloadId = new Property(2, Integer.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property KnowledgeCode = new Property(3, String.class, "knowledgeCode", false, "KNOWLEDGE_CODE");
        public final static Property KnowledgeName = new Property(4, String.class, "knowledgeName", false, "KNOWLEDGE_NAME");
        public final static Property CategoryName = new Property(5, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property KnowledgeType = new Property(6, String.class, "knowledgeType", false, "KNOWLEDGE_TYPE");
        public final static Property FileType = new Property(7, String.class, "fileType", false, "FILE_TYPE");
        public final static Property AvgPoint = new Property(8, Float.class, "avgPoint", false, "AVG_POINT");
        public final static Property UserName = new Property(9, Float.class, "userName", false, "USER_NAME");
        public final static Property Collect = new Property(10, Boolean.class, "collect", false, "COLLECT");
        public final static Property FileUrl = new Property(11, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileLocalPath = new Property(12, String.class, "fileLocalPath", false, "FILE_LOCAL_PATH");
        public final static Property FileSize = new Property(13, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DownloadSetting = new Property(14, String.class, "downloadSetting", false, "DOWNLOAD_SETTING");
        public final static Property FileDownloadSize = new Property(15, Long.class, "fileDownloadSize", false, "FILE_DOWNLOAD_SIZE");
        public final static Property DownloadTime = new Property(16, Date.class, "downloadTime", false, "DOWNLOAD_TIME");
        /**
         * Declared as Byte, although the column is a plain INTEGER; the byte cast in readEntity is
         * what limits the usable range.
         */
        public final static Property Status = new Property(17, Byte.class, "status", false, "STATUS");
        public final static Property Auth = new Property(18, Boolean.class, "auth", false, "AUTH");
        public final static Property CoverPath = new Property(19, String.class, "coverPath", false, "COVER_PATH");
        public final static Property CreateTime = new Property(20, Long.class, "createTime", false, "CREATE_TIME");
    }

    public KnowledgeInfoDao(DaoConfig config) {
        super(config);
    }

    public KnowledgeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, execSQL throws an SQLException in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Booleans and the Date are INTEGER columns because bindValues writes them as 1/0 and as
        // epoch milliseconds; the two Float fields are REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE_INFO\" (" + //
                "\"KNOWLEDGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: knowledgeId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DOWNLOAD_ID\" INTEGER," + // 2: downloadId
                "\"KNOWLEDGE_CODE\" TEXT," + // 3: knowledgeCode
                "\"KNOWLEDGE_NAME\" TEXT," + // 4: knowledgeName
                "\"CATEGORY_NAME\" TEXT," + // 5: categoryName
                "\"KNOWLEDGE_TYPE\" TEXT," + // 6: knowledgeType
                "\"FILE_TYPE\" TEXT," + // 7: fileType
                "\"AVG_POINT\" REAL," + // 8: avgPoint
                "\"USER_NAME\" REAL," + // 9: userName
                "\"COLLECT\" INTEGER," + // 10: collect
                "\"FILE_URL\" TEXT," + // 11: fileUrl
                "\"FILE_LOCAL_PATH\" TEXT," + // 12: fileLocalPath
                "\"FILE_SIZE\" INTEGER," + // 13: fileSize
                "\"DOWNLOAD_SETTING\" TEXT," + // 14: downloadSetting
                "\"FILE_DOWNLOAD_SIZE\" INTEGER," + // 15: fileDownloadSize
                "\"DOWNLOAD_TIME\" INTEGER," + // 16: downloadTime
                "\"STATUS\" INTEGER," + // 17: status
                "\"AUTH\" INTEGER," + // 18: auth
                "\"COVER_PATH\" TEXT," + // 19: coverPath
                "\"CREATE_TIME\" INTEGER);"); // 20: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws; a successful drop deletes all stored
        // course rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNOWLEDGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, KnowledgeInfo entity) {
        // The compiled statement can be reused for one entity after another; clearing it first
        // makes each field skipped below bind as NULL rather than keep the previous entity's
        // value.
        stmt.clearBindings();

        // Each block binds one field at its ordinal plus one, e.g. knowledgeId (ordinal 0) at
        // index 1 and createTime (ordinal 20) at 21; a null field is left unbound and so stored as
        // NULL.
        String knowledgeId = entity.getKnowledgeId();
        if (knowledgeId != null) {
            stmt.bindString(1, knowledgeId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Integer downloadId = entity.getDownloadId();
        if (downloadId != null) {
            stmt.bindLong(3, downloadId);
        }

        String knowledgeCode = entity.getKnowledgeCode();
        if (knowledgeCode != null) {
            stmt.bindString(4, knowledgeCode);
        }

        String knowledgeName = entity.getKnowledgeName();
        if (knowledgeName != null) {
            stmt.bindString(5, knowledgeName);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }

        String knowledgeType = entity.getKnowledgeType();
        if (knowledgeType != null) {
            stmt.bindString(7, knowledgeType);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }

        Float avgPoint = entity.getAvgPoint();
        if (avgPoint != null) {
            // The float is widened to double; 4.5f binds as exactly 4.5, while 0.1f binds as about
            // 0.10000000149, because the float's own rounding is kept.
            stmt.bindDouble(9, avgPoint);
        }

        Float userName = entity.getUserName();
        if (userName != null) {
            stmt.bindDouble(10, userName);
        }

        Boolean collect = entity.getCollect();
        if (collect != null) {
            // Booleans are written as 1 or 0, the same scheme auth uses below.
            stmt.bindLong(11, collect ? 1L : 0L);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(12, fileUrl);
        }

        String fileLocalPath = entity.getFileLocalPath();
        if (fileLocalPath != null) {
            stmt.bindString(13, fileLocalPath);
        }

        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(14, fileSize);
        }

        String downloadSetting = entity.getDownloadSetting();
        if (downloadSetting != null) {
            stmt.bindString(15, downloadSetting);
        }

        Long fileDownloadSize = entity.getFileDownloadSize();
        if (fileDownloadSize != null) {
            stmt.bindLong(16, fileDownloadSize);
        }

        Date downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            // Stored as milliseconds since the epoch; readEntity turns the number back into a Date
            // with new Date(long).
            stmt.bindLong(17, downloadTime.getTime());
        }

        Byte status = entity.getStatus();
        if (status != null) {
            // The Byte is unboxed and widened, so -3 is stored as -3.
            stmt.bindLong(18, status);
        }

        Boolean auth = entity.getAuth();
        if (auth != null) {
            stmt.bindLong(19, auth ? 1L : 0L);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(20, coverPath);
        }

        // getCreateTime returns a primitive long that is boxed here, so this check always passes
        // and a record with no creation time gets CREATE_TIME 0.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(21, createTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset and returns null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KnowledgeInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of KNOWLEDGE_ID: with offset 0, columns 0 to 20 feed the
        // constructor parameters in order; with offset 5, as when five other columns come first,
        // STATUS is read from cursor column 22.
        KnowledgeInfo entity = new KnowledgeInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // knowledgeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // downloadId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // knowledgeCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // knowledgeName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // knowledgeType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileType
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // avgPoint
                cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // userName
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // collect
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileUrl
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileLocalPath
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // fileSize
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // downloadSetting
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // fileDownloadSize
                cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)), // downloadTime
                cursor.isNull(offset + 17) ? null : (byte) cursor.getShort(offset + 17), // status
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // auth
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // coverPath
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KnowledgeInfo entity, int offset) {
        // Same column mapping as above, but it overwrites an existing entity through its setters,
        // so each field is replaced, including with null when the column is NULL.
        entity.setKnowledgeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setKnowledgeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKnowledgeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKnowledgeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvgPoint(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        // Any non-zero value reads as true, e.g. 2 becomes true; bindValues itself only ever
        // writes 1 or 0.
        entity.setCollect(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setFileUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileLocalPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileSize(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDownloadSetting(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFileDownloadSize(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setDownloadTime(cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)));
        // The byte cast keeps only the low 8 bits, so a stored 200 reads back as -56; only values
        // from -128 to 127 survive the round trip.
        entity.setStatus(cursor.isNull(offset + 17) ? null : (byte) cursor.getShort(offset + 17));
        entity.setAuth(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setCoverPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // A NULL column sets createTime to null, but getCreateTime will still report 0.
        entity.setCreateTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
    }

    @Override
    protected String updateKeyAfterInsert(KnowledgeInfo entity, long rowId) {
        // The key is set by the application, not by SQLite, so the rowId from the insert is
        // ignored and the entity's own knowledgeId is returned.
        return entity.getKnowledgeId();
    }

    @Override
    public String getKey(KnowledgeInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getKnowledgeId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that KnowledgeInfo objects may be refreshed and updated
        // in place, which the readEntity(cursor, entity, offset) overload serves.
        return true;
    }

}
