/*
 * Lazily builds one shared greenDAO session over the writable "tbc.db" database, opened through
 * GreenDaoContext so the file sits under the current user's directory, and can release both the
 * session cache and the database handle.
 */
package com.galmetra.android.defaults.app.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galmetra.android.defaults.app.mapper.DaoMaster;
import com.galmetra.android.defaults.app.mapper.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

public class DaoSessionUtil {
	private static DaoSession sDaoSession = null;
	private static SQLiteDatabase db = null;
    private DaoSessionUtil(){
        
    }
    
    public static DaoSession getDaoSession (){
    	// Runs on the first call and on the first call after releaseDaoSession, which reopens the
    	// database and reads the user id again.
    	if(sDaoSession == null){
            Context context = new GreenDaoContext();
            UpgradeOpenHelper helper = new UpgradeOpenHelper(
                context, "tbc.db", null);
            
            db = helper.getWritableDatabase();
            DaoMaster mDaoMaster = new DaoMaster(db);
            sDaoSession = mDaoMaster.newSession();
            //开启sql语句debug日志
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }
        return sDaoSession;
    }
    
    /**
     * 数据库退出释放资源
     */
    public static void releaseDaoSession(){
    	if(sDaoSession != null){
    		sDaoSession.clear();
    		sDaoSession = null;
    	}
    	// The handle is kept in a field only so that it can be closed here.
    	if(db != null && db.isOpen()){
    		db.close();
    		db = null;
    	}
    }
    
}
