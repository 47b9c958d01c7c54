/*
 * Maps each URI to a SQLite table by its last path segment and runs the query, insert, update or
 * delete on that table. The database is created on first use with a categories table and a news
 * table. Update and delete then notify the URI they were given, which is the URI MainActivity's
 * observer listens on.
 */
package com.shared.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the news and categories tables; changes to a table are announced on its URI.
 */
public class NewsProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The tables are built in the helper's onCreate, on the first getReadableDatabase or
        // getWritableDatabase call, not at this point.
        helper = new SQLiteOpenHelper(getContext(), "news.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + NewsContract.SourceTable.TABLE_NAME
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
                // favorite is NOT NULL, so each insert must set it.
                db.execSQL("CREATE TABLE " + NewsContract.NewsTable.TABLE_NAME
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, favorite INTEGER NOT NULL,"
                        + " url TEXT, image TEXT, categories INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table is the URI's only path segment. */
    private static String table(Uri uri) {
        // A URI with an id appended, such as the one insert returns, would name the table by that
        // id, so callers pass a CONTENT_URI.
        return uri.getLastPathSegment();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLite returns -1 when no row is inserted, which yields null; unlike update and delete,
        // this path announces no change.
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
