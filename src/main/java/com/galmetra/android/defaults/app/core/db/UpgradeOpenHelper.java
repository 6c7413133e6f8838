/*
 * Supplies DaoMaster's open helper with an upgrade step that hands the database and the registered
 * DAO list to MigrationHelper.
 */
package com.galmetra.android.defaults.app.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galmetra.android.defaults.app.mapper.DaoMaster;

public final class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are ignored, so every upgrade runs the same migration.
        MigrationHelper.migrate(db, RegistereDomainDao.getRegistereDomainDaoList());
    }
}
