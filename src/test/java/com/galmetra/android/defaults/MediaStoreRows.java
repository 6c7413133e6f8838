/*
 * Answers every query with the rows it was built with, laid out under the caller's projection; the
 * URI, selection, arguments and sort are ignored. Writes change nothing and report no result.
 */
package com.galmetra.android.defaults;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** Media store stand-in that answers every query with the given rows, in the query's columns. */
public class MediaStoreRows extends ContentProvider {
    /**
     * Each row must have as many values as the projection of every query, in the same order,
     * because MatrixCursor.addRow rejects a row of any other length.
     */
    private final Object[][] rows;

    public MediaStoreRows(Object[]... rows) {
        this.rows = rows;
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
