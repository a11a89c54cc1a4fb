/*
 * Opens the app's SQLite database through SQLiteOpenHelper and defines its single contentItem
 * table and one index. onCreate runs only when the database file does not exist yet, and onUpgrade
 * reuses onCreate after dropping the old objects.
 */
package com.fenrovex.lib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Bumping DATABASE_VERSION triggers onUpgrade, which drops contentItem and idx_parent and creates
 * them again empty.
 */
public class MainDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "CanonNew.db";
    private static final int DATABASE_VERSION = 1;

    public MainDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CONTENT_TABLE = "CREATE TABLE contentItem (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "lastUpdated INTEGER, " +
                "contentType TEXT, " +
                "content TEXT, " +
                "webtrends TEXT, " +
                "title TEXT, " +
                "description TEXT, " +
                "parentId TEXT, " +
                "position INTEGER, " +
                "header TEXT " +
                ");";

        String CONTENT_IDX = "CREATE INDEX idx_parent ON contentItem(_id);";

        // The table must exist before the index that refers to it, so these statements run in this
        // order.
        db.execSQL(CONTENT_TABLE);
        db.execSQL(CONTENT_IDX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // In SQLite, dropping a table also drops its indexes, so the next statement needs IF
        // EXISTS to stay harmless.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS contentItem");
        sqLiteDatabase.execSQL("DROP INDEX IF EXISTS idx_parent");
        onCreate(sqLiteDatabase);
    }
}
