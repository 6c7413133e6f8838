/*
 * Maps course records of type ElsCourseInfo to and from the SQLite table ELS_COURSE_INFO through
 * greenDAO's AbstractDao, keyed by the String id. The Properties ordinals, the column order in
 * createTable, the 1-based bind positions in bindValues and the 0-based cursor offsets in both
 * readEntity methods all describe one 38-column layout, so they have to change together. On a
 * write, AbstractDao calls bindValues to fill a statement it reuses and then updateKeyAfterInsert;
 * on a read, it calls readEntity or readKey with the cursor offset where this entity's columns
 * start.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "ELS_COURSE_INFO". */
public class ElsCourseInfoDao extends AbstractDao<ElsCourseInfo, String> {

    /**
     * Table name used by createTable and dropTable; greenDAO also takes the name from the
     * DaoConfig passed to the constructors.
     */
    public static final String TABLENAME = "ELS_COURSE_INFO";

    /**
     * Properties of entity ElsCourseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and has to equal the cursor index used
         * in readEntity (offset + ordinal) and the bind position minus one in bindValues. For
         * example, PageType is ordinal 0, cursor column offset + 0 and bind position 1.
         */
        public final static Property PageType = new Property(0, String.class, "pageType", false, "PAGE_TYPE");
        /**
         * The only property whose primary-key flag is true, so greenDAO treats id as the key. It
         * sits at ordinal 1, not 0, which is why readKey reads offset + 1.
         */
        public final static Property Id = new Property(1, String.class, "id", true, "ID");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(3, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CourseCode = new Property(4, String.class, "courseCode", false, "COURSE_CODE");
        public final static Property CourseTitle = new Property(5, String.class, "courseTitle", false, "COURSE_TITLE");
        public final static Property CourseType = new Property(6, String.class, "courseType", false, "COURSE_TYPE");
        /**
         * Double properties map to REAL columns and are bound with bindDouble. A null value leaves
         * the column NULL instead of storing 0.0.
         */
        public final static Property CoursePeriod = new Property(7, Double.class, "coursePeriod", false, "COURSE_PERIOD");
        public final static Property AccessUrl = new Property(8, String.class, "accessUrl", false, "ACCESS_URL");
        public final static Property Language = new Property(9, String.class, "language", false, "LANGUAGE");
        public final static Property Score = new Property(10, Double.class, "score", false, "SCORE");
        public final static Property DefaultScore = new Property(11, Double.class, "defaultScore", false, "DEFAULT_SCORE");
        public final static Property MinStudyTime = new Property(12, Double.class, "minStudyTime", false, "MIN_STUDY_TIME");
        public final static Property StepToGetScore = new Property(13, String.class, "stepToGetScore", false, "STEP_TO_GET_SCORE");
        /**
         * Boolean properties map to INTEGER columns holding 1 or 0. Null stays NULL, so each flag
         * has three states: true, false and unset.
         */
        public final static Property Online = new Property(14, Boolean.class, "online", false, "ONLINE");
        public final static Property Teacher = new Property(15, String.class, "teacher", false, "TEACHER");
        public final static Property CourseSource = new Property(16, String.class, "courseSource", false, "COURSE_SOURCE");
        /**
         * Float here is widened to double when bound and narrowed back with getFloat when read, so
         * it round-trips at float precision only.
         */
        public final static Property AvgPoint = new Property(17, Float.class, "avgPoint", false, "AVG_POINT");
        public final static Property CommentCount = new Property(18, Integer.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property CoverPath = new Property(19, String.class, "coverPath", false, "COVER_PATH");
        public final static Property OpenDsc = new Property(20, Boolean.class, "openDsc", false, "OPEN_DSC");
        public final static Property CourseStandard = new Property(21, String.class, "courseStandard", false, "COURSE_STANDARD");
        public final static Property TagName = new Property(22, String.class, "tagName", false, "TAG_NAME");
        public final static Property Objectives = new Property(23, String.class, "objectives", false, "OBJECTIVES");
        public final static Property Outline = new Property(24, String.class, "outline", false, "OUTLINE");
        public final static Property OrientObj = new Property(25, String.class, "orientObj", false, "ORIENT_OBJ");
        public final static Property Meaning = new Property(26, String.class, "meaning", false, "MEANING");
        public final static Property TeacherIntroduction = new Property(27, String.class, "teacherIntroduction", false, "TEACHER_INTRODUCTION");
        public final static Property VideoUrl = new Property(28, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property CourseChanged = new Property(29, Boolean.class, "courseChanged", false, "COURSE_CHANGED");
        public final static Property CourseModifyType = new Property(30, String.class, "courseModifyType", false, "COURSE_MODIFY_TYPE");
        /**
         * Long property in an INTEGER column, bound with bindLong and read with getLong, so no
         * range is lost on the round trip.
         */
        public final static Property LastUploadTime = new Property(31, Long.class, "lastUploadTime", false, "LAST_UPLOAD_TIME");
        public final static Property AllSteps = new Property(32, String.class, "allSteps", false, "ALL_STEPS");
        public final static Property LastModifyTime = new Property(33, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property NeedApproval = new Property(34, Boolean.class, "needApproval", false, "NEED_APPROVAL");
        public final static Property ApplyStatus = new Property(35, String.class, "applyStatus", false, "APPLY_STATUS");
        public final static Property TemplateId = new Property(36, String.class, "templateId", false, "TEMPLATE_ID");
        /**
         * Last ordinal, 37, so the table has 38 columns. The final bind position is 38 and the
         * final cursor column is offset + 37.
         */
        public final static Property ScoSize = new Property(37, Integer.class, "scoSize", false, "SCO_SIZE");
    }
    

    /**
     * Builds the DAO without a session, so there is no DaoSession behind this instance.
     */
    public ElsCourseInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO attached to a DaoSession, which AbstractDao keeps for session-level work such
     * as its identity scope.
     */
    public ElsCourseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only column declared NOT NULL. Every other column accepts NULL, which matches
        // the null checks in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"ELS_COURSE_INFO\" (" +
                "\"PAGE_TYPE\" TEXT," + // 0: pageType
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: id
                "\"CATEGORY_ID\" TEXT," + // 2: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 3: categoryName
                "\"COURSE_CODE\" TEXT," + // 4: courseCode
                "\"COURSE_TITLE\" TEXT," + // 5: courseTitle
                "\"COURSE_TYPE\" TEXT," + // 6: courseType
                "\"COURSE_PERIOD\" REAL," + // 7: coursePeriod
                "\"ACCESS_URL\" TEXT," + // 8: accessUrl
                "\"LANGUAGE\" TEXT," + // 9: language
                "\"SCORE\" REAL," + // 10: score
                "\"DEFAULT_SCORE\" REAL," + // 11: defaultScore
                "\"MIN_STUDY_TIME\" REAL," + // 12: minStudyTime
                "\"STEP_TO_GET_SCORE\" TEXT," + // 13: stepToGetScore
                "\"ONLINE\" INTEGER," + // 14: online
                "\"TEACHER\" TEXT," + // 15: teacher
                "\"COURSE_SOURCE\" TEXT," + // 16: courseSource
                "\"AVG_POINT\" REAL," + // 17: avgPoint
                "\"COMMENT_COUNT\" INTEGER," + // 18: commentCount
                "\"COVER_PATH\" TEXT," + // 19: coverPath
                "\"OPEN_DSC\" INTEGER," + // 20: openDsc
                "\"COURSE_STANDARD\" TEXT," + // 21: courseStandard
                "\"TAG_NAME\" TEXT," + // 22: tagName
                "\"OBJECTIVES\" TEXT," + // 23: objectives
                "\"OUTLINE\" TEXT," + // 24: outline
                "\"ORIENT_OBJ\" TEXT," + // 25: orientObj
                "\"MEANING\" TEXT," + // 26: meaning
                "\"TEACHER_INTRODUCTION\" TEXT," + // 27: teacherIntroduction
                "\"VIDEO_URL\" TEXT," + // 28: videoUrl
                "\"COURSE_CHANGED\" INTEGER," + // 29: courseChanged
                "\"COURSE_MODIFY_TYPE\" TEXT," + // 30: courseModifyType
                "\"LAST_UPLOAD_TIME\" INTEGER," + // 31: lastUploadTime
                "\"ALL_STEPS\" TEXT," + // 32: allSteps
                "\"LAST_MODIFY_TIME\" INTEGER," + // 33: lastModifyTime
                "\"NEED_APPROVAL\" INTEGER," + // 34: needApproval
                "\"APPLY_STATUS\" TEXT," + // 35: applyStatus
                "\"TEMPLATE_ID\" TEXT," + // 36: templateId
                "\"SCO_SIZE\" INTEGER);"); // 37: scoSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException. With
        // true it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELS_COURSE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ElsCourseInfo entity) {
        // AbstractDao reuses compiled statements across entities, and each null field below is
        // skipped rather than bound. Clearing first resets every parameter to NULL, so a skipped
        // field cannot keep the value from the previous entity.
        stmt.clearBindings();
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            // Bind positions are 1-based, one more than the Property ordinal. For example,
            // pageType (ordinal 0) binds at 1.
            stmt.bindString(1, pageType);
        }
 
        String id = entity.getId();
        if (id != null) {
            // When id is null nothing is bound and the parameter stays NULL after clearBindings.
            // SQLite then rejects the insert, because ID is declared NOT NULL.
            stmt.bindString(2, id);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(4, categoryName);
        }
 
        String courseCode = entity.getCourseCode();
        if (courseCode != null) {
            stmt.bindString(5, courseCode);
        }
 
        String courseTitle = entity.getCourseTitle();
        if (courseTitle != null) {
            stmt.bindString(6, courseTitle);
        }
 
        String courseType = entity.getCourseType();
        if (courseType != null) {
            stmt.bindString(7, courseType);
        }
 
        Double coursePeriod = entity.getCoursePeriod();
        if (coursePeriod != null) {
            // Double is auto-unboxed into bindDouble, which is safe here only because of the null
            // check just above it.
            stmt.bindDouble(8, coursePeriod);
        }
 
        String accessUrl = entity.getAccessUrl();
        if (accessUrl != null) {
            stmt.bindString(9, accessUrl);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(10, language);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(11, score);
        }
 
        Double defaultScore = entity.getDefaultScore();
        if (defaultScore != null) {
            stmt.bindDouble(12, defaultScore);
        }
 
        Double minStudyTime = entity.getMinStudyTime();
        if (minStudyTime != null) {
            stmt.bindDouble(13, minStudyTime);
        }
 
        String stepToGetScore = entity.getStepToGetScore();
        if (stepToGetScore != null) {
            stmt.bindString(14, stepToGetScore);
        }
 
        Boolean online = entity.getOnline();
        if (online != null) {
            // The Boolean is stored as 1L or 0L, since SQLite has no boolean type and the column
            // is INTEGER.
            stmt.bindLong(15, online ? 1L: 0L);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(16, teacher);
        }
 
        String courseSource = entity.getCourseSource();
        if (courseSource != null) {
            stmt.bindString(17, courseSource);
        }
 
        Float avgPoint = entity.getAvgPoint();
        if (avgPoint != null) {
            // The Float is widened to double for bindDouble; the REAL column keeps it as a double.
            stmt.bindDouble(18, avgPoint);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            // The Integer is widened to long for bindLong. readEntity reads it back with getInt,
            // so the value fits either way.
            stmt.bindLong(19, commentCount);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(20, coverPath);
        }
 
        Boolean openDsc = entity.getOpenDsc();
        if (openDsc != null) {
            stmt.bindLong(21, openDsc ? 1L: 0L);
        }
 
        String courseStandard = entity.getCourseStandard();
        if (courseStandard != null) {
            stmt.bindString(22, courseStandard);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(23, tagName);
        }
 
        String objectives = entity.getObjectives();
        if (objectives != null) {
            stmt.bindString(24, objectives);
        }
 
        String outline = entity.getOutline();
        if (outline != null) {
            stmt.bindString(25, outline);
        }
 
        String orientObj = entity.getOrientObj();
        if (orientObj != null) {
            stmt.bindString(26, orientObj);
        }
 
        String meaning = entity.getMeaning();
        if (meaning != null) {
            stmt.bindString(27, meaning);
        }
 
        String teacherIntroduction = entity.getTeacherIntroduction();
        if (teacherIntroduction != null) {
            stmt.bindString(28, teacherIntroduction);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(29, videoUrl);
        }
 
        Boolean courseChanged = entity.getCourseChanged();
        if (courseChanged != null) {
            stmt.bindLong(30, courseChanged ? 1L: 0L);
        }
 
        String courseModifyType = entity.getCourseModifyType();
        if (courseModifyType != null) {
            stmt.bindString(31, courseModifyType);
        }
 
        Long lastUploadTime = entity.getLastUploadTime();
        if (lastUploadTime != null) {
            // Long is bound directly with bindLong, keeping the full 64-bit value.
            stmt.bindLong(32, lastUploadTime);
        }
 
        String allSteps = entity.getAllSteps();
        if (allSteps != null) {
            stmt.bindString(33, allSteps);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(34, lastModifyTime);
        }
 
        Boolean needApproval = entity.getNeedApproval();
        if (needApproval != null) {
            stmt.bindLong(35, needApproval ? 1L: 0L);
        }
 
        String applyStatus = entity.getApplyStatus();
        if (applyStatus != null) {
            stmt.bindString(36, applyStatus);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(37, templateId);
        }
 
        Integer scoSize = entity.getScoSize();
        if (scoSize != null) {
            // Position 38 is the last parameter, matching column 37 in createTable. An insert
            // statement with fewer parameters would make this bind throw.
            stmt.bindLong(38, scoSize);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column without building the entity. The +1 is the ID ordinal, so with
        // offset 0 it reads column 1, and with offset 5 (a query where five earlier columns come
        // first) it reads column 6.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public ElsCourseInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor that takes all fields in ordinal order.
        // Every column is tested with isNull first, because the getters would return 0, 0.0 or
        // false for NULL and lose the unset state.
        ElsCourseInfo entity = new ElsCourseInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pageType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // courseTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // courseType
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // coursePeriod
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // accessUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // language
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // score
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // defaultScore
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // minStudyTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // stepToGetScore
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // online
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // teacher
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // courseSource
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // avgPoint
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // commentCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // coverPath
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // openDsc
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // courseStandard
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // tagName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // objectives
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // outline
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // orientObj
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // meaning
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // teacherIntroduction
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // videoUrl
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // courseChanged
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // courseModifyType
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // lastUploadTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // allSteps
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // lastModifyTime
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // needApproval
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // applyStatus
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // templateId
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37) // scoSize
        );
        // Hands back a new instance each time; AbstractDao decides whether to cache it by key.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ElsCourseInfo entity, int offset) {
        // Fills an existing entity in place instead of allocating a new one, using the same column
        // offsets as the constructor-based readEntity above. A column added to one of the two
        // methods has to be added to the other.
        entity.setPageType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Overwrites the id too, so the entity takes the key of the row the cursor points at.
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourseTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoursePeriod(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setAccessUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLanguage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScore(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setDefaultScore(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setMinStudyTime(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setStepToGetScore(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Any nonzero stored value reads as true, not only 1. For example, 2 also becomes true,
        // and NULL becomes null.
        entity.setOnline(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setTeacher(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCourseSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // getFloat narrows the stored REAL, so a value written as a double with more precision
        // than a float comes back rounded.
        entity.setAvgPoint(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setCommentCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCoverPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOpenDsc(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setCourseStandard(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTagName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setObjectives(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOutline(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOrientObj(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMeaning(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTeacherIntroduction(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideoUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCourseChanged(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setCourseModifyType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLastUploadTime(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setAllSteps(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLastModifyTime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setNeedApproval(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setApplyStatus(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setTemplateId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Last column, offset + 37. Columns added later have to go after it, or these offsets will
        // be off by one.
        entity.setScoSize(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
     }
    
    @Override
    protected String updateKeyAfterInsert(ElsCourseInfo entity, long rowId) {
        // The key is the String id already set on the entity. The SQLite rowId is ignored, because
        // this table keys rows by ID, not by a numeric rowid.
        return entity.getId();
    }
    
    @Override
    public String getKey(ElsCourseInfo entity) {
        // Returns null for a null entity instead of throwing; otherwise returns the id, which
        // itself may be null before one is assigned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh for this entity type by key.
        return true;
    }
    
}
