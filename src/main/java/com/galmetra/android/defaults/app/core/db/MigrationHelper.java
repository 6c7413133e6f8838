/*
 * Schema upgrade for the greenDAO database. Tables of the given DAOs that exist are copied to
 * _TEMP tables, then every table is dropped and recreated from the current schema. Columns present
 * in both a new table and its copy are inserted back, and the copies are removed. Tables not
 * passed in lose their data, dropped columns are discarded, and new columns get their defaults.
 */
package com.galmetra.android.defaults.app.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galmetra.android.defaults.app.mapper.DaoMaster;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 数据库升级：保留所给 DAO 表中的数据，重建全部表，再把新旧表都有的列复制回来
 */
class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig is used here only to get each DAO's table name.
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        List<String> savedTables = new ArrayList<>();
        for (String table : tables) {
            // An empty column list means the table does not exist yet, so there is nothing to save
            // for it.
            if (getColumns(db, table).size() > 0) {
                // Removing any leftover copy first lets a migration that stopped midway run again
                // without CREATE TABLE failing.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                // CREATE TABLE AS SELECT copies rows and column names but not keys or constraints,
                // which is enough for a temporary copy.
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
                savedTables.add(table);
            }
        }

        // The true flag drops with IF EXISTS. Creating with false skips IF NOT EXISTS, which works
        // because every table was just dropped.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);

        for (String table : savedTables) {
            List<String> oldColumns = getColumns(db, table + TEMP_SUFFIX);
            StringBuilder columns = new StringBuilder();
            // Keeps only columns in both versions, in new-table order. For example, old (A,B,C)
            // and new (A,C,D) give "A","C", so B is lost and D takes its default.
            for (String column : getColumns(db, table)) {
                if (oldColumns.contains(column)) {
                    if (columns.length() > 0) {
                        columns.append(",");
                    }
                    columns.append('"').append(column).append('"');
                }
            }
            // With no shared columns, no rows are copied, but the copy is still dropped below.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + table + TEMP_SUFFIX + "\"");
            }
            db.execSQL("DROP TABLE \"" + table + TEMP_SUFFIX + "\"");
        }
    }

    /** 表的列名，表不存在时为空 */
    private static List<String> getColumns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return columns;
    }
}
