/*
 * Wraps the application context so greenDAO's open helper puts database files in a per-user
 * subdirectory of the app's database cache directory, falling back to a "tbc" subdirectory when no
 * user id is set.
 */
package com.galmetra.android.defaults.app.core.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.AppPathUtil;

import java.io.File;

public class GreenDaoContext extends ContextWrapper{
	private Context mContext = MainApplication.getInstance();
	/**
	 * Read once when the instance is built, so the directory stays fixed for this context's
	 * lifetime even if the user later changes.
	 */
	private String currentUserId = MainApplication.getUserId_2();

	public GreenDaoContext() {
		super(MainApplication.getInstance());
		//用户ID为空时默认使用tbc目录
		if(currentUserId == null){
			currentUserId = "tbc";
		}
	}
	/**
	 * 获得数据库路径，如果目录不存在，则创建目录
	 * */
	@Override
	public File getDatabasePath(String name) {
		File sPath = AppPathUtil.getDbCacheDir(mContext);
		StringBuffer buffer = new StringBuffer();
		buffer.append(sPath.getPath());
		buffer.append(File.separator);
		buffer.append(currentUserId);
		buffer.append(File.separator);
		File userFile = new File(buffer.toString());
		if (!userFile.exists()) {
			userFile.mkdirs();
		}
		// For user "42" and name "tbc.db" the result is <dbCacheDir>/42/tbc.db, with the user
		// directory created beforehand.
		buffer.append(name);
		return new File(buffer.toString());
	}
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		// The mode argument is not used; only the path and factory reach SQLite.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}
}
