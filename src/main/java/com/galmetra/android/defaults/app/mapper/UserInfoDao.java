/*
 * Persists UserInfo objects in the USER_INFO SQLite table through greenDAO's AbstractDao, with the
 * text USER_ID as primary key. Writing runs through bindValues, which copies the 19 fields onto
 * statement parameters 1 to 19. Reading runs through readKey and the two readEntity overloads,
 * which take cursor columns offset to offset+18. Properties, the createTable column list, the bind
 * indexes and the cursor offsets are all positional, and nothing checks that they agree.
 * createTable and dropTable are static and need only an open SQLiteDatabase, so they can run
 * before any DAO instance exists.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * The quoted SQL in createTable and dropTable repeats this name, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is ordinal 0 with the primary-key flag set. Each ordinal equals the column index.
         * For example, Email has ordinal 9, is bound at parameter 10 and is read from offset + 9.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property LoginName = new Property(2, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property CorpCode = new Property(4, String.class, "corpCode", false, "CORP_CODE");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property FaceUrl = new Property(6, String.class, "faceUrl", false, "FACE_URL");
        public final static Property FrameUrl = new Property(7, String.class, "frameUrl", false, "FRAME_URL");
        public final static Property LocalHeadImgPath = new Property(8, String.class, "localHeadImgPath", false, "LOCAL_HEAD_IMG_PATH");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Mobile = new Property(10, String.class, "mobile", false, "MOBILE");
        public final static Property Qq = new Property(11, String.class, "qq", false, "QQ");
        public final static Property Wechat = new Property(12, String.class, "wechat", false, "WECHAT");
        public final static Property WxNickName = new Property(13, String.class, "wxNickName", false, "WX_NICK_NAME");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        public final static Property OrganizeName = new Property(15, String.class, "organizeName", false, "ORGANIZE_NAME");
        public final static Property PositionName = new Property(16, String.class, "positionName", false, "POSITION_NAME");
        public final static Property CustomClgBgUrl = new Property(17, String.class, "customClgBgUrl", false, "CUSTOM_CLG_BG_URL");
        /**
         * LastLoginTime is the only non-text column. Its Long value is kept in an INTEGER column,
         * written with bindLong and read with getLong, so any 64-bit value round-trips unchanged.
         */
        public final static Property LastLoginTime = new Property(18, Long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
    };


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to AbstractDao; the class keeps no field of its own for it, and either
     * constructor leaves the mapping logic the same.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement is CREATE TABLE IF NOT EXISTS "USER_INFO" (...),
        // which leaves an existing table and its rows untouched. With false, an existing table
        // makes execSQL throw. Neither form alters an existing table, so a column added to the
        // list below exists only in tables created afterwards.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"LOGIN_NAME\" TEXT," + // 2: loginName
                "\"PASSWORD\" TEXT," + // 3: password
                "\"CORP_CODE\" TEXT," + // 4: corpCode
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"FACE_URL\" TEXT," + // 6: faceUrl
                "\"FRAME_URL\" TEXT," + // 7: frameUrl
                "\"LOCAL_HEAD_IMG_PATH\" TEXT," + // 8: localHeadImgPath
                "\"EMAIL\" TEXT," + // 9: email
                "\"MOBILE\" TEXT," + // 10: mobile
                "\"QQ\" TEXT," + // 11: qq
                "\"WECHAT\" TEXT," + // 12: wechat
                "\"WX_NICK_NAME\" TEXT," + // 13: wxNickName
                "\"REMARK\" TEXT," + // 14: remark
                "\"ORGANIZE_NAME\" TEXT," + // 15: organizeName
                "\"POSITION_NAME\" TEXT," + // 16: positionName
                "\"CUSTOM_CLG_BG_URL\" TEXT," + // 17: customClgBgUrl
                "\"LAST_LOGIN_TIME\" INTEGER);"); // 18: lastLoginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // This removes the table and every stored user. With ifExists false, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // A compiled statement may be reused for consecutive entities, and null fields below are
        // skipped rather than bound. If one user has a mobile and the next has none, without this
        // reset the second row would get the first user's mobile instead of NULL.
        stmt.clearBindings();
 
        // userId is the NOT NULL primary key. If it is null, parameter 1 stays unbound, the column
        // is NULL and SQLite rejects the row.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        // Every text field follows the same pattern. A null value leaves its parameter unbound, so
        // the column is NULL, and an empty string is stored as an empty string.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(3, loginName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String corpCode = entity.getCorpCode();
        if (corpCode != null) {
            stmt.bindString(5, corpCode);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(7, faceUrl);
        }
 
        String frameUrl = entity.getFrameUrl();
        if (frameUrl != null) {
            stmt.bindString(8, frameUrl);
        }
 
        String localHeadImgPath = entity.getLocalHeadImgPath();
        if (localHeadImgPath != null) {
            stmt.bindString(9, localHeadImgPath);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }
 
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(12, qq);
        }
 
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(13, wechat);
        }
 
        String wxNickName = entity.getWxNickName();
        if (wxNickName != null) {
            stmt.bindString(14, wxNickName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        String organizeName = entity.getOrganizeName();
        if (organizeName != null) {
            stmt.bindString(16, organizeName);
        }
 
        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(17, positionName);
        }
 
        String customClgBgUrl = entity.getCustomClgBgUrl();
        if (customClgBgUrl != null) {
            stmt.bindString(18, customClgBgUrl);
        }
 
        Long lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            // Parameter 19 is the last column. A null time leaves it NULL rather than 0, so
            // readEntity returns null for it again.
            stmt.bindLong(19, lastLoginTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where the USER_INFO columns begin in the cursor, and column offset + 0 holds
        // USER_ID. The result is that text, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh UserInfo from columns offset to offset+18, passed in constructor
        // parameter order. Each column is tested with isNull first, so a NULL stays null in the
        // object. For LAST_LOGIN_TIME, this avoids relying on what getLong returns for NULL, and
        // "no time" stays distinct from 0.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // corpCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // faceUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // frameUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // localHeadImgPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mobile
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // qq
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wechat
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wxNickName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // organizeName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // positionName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // customClgBgUrl
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // lastLoginTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing object from the row, userId included, so unsaved
        // changes on that object are lost. Nothing new is allocated.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCorpCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFaceUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrameUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalHeadImgPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMobile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setQq(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWechat(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWxNickName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrganizeName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPositionName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCustomClgBgUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The same isNull guard as in the other readEntity keeps a NULL LAST_LOGIN_TIME as a null
        // Long.
        entity.setLastLoginTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The key is the USER_ID text the entity already carries, so rowId from SQLite is ignored
        // and the key after insert equals getUserId().
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfo entity) {
        // A null entity yields a null key instead of throwing.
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
