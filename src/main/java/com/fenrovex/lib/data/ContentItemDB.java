/*
 * Holds the SQL and column names for the single table that stores content items, shared by the
 * database helper and the DAO.
 */
package com.fenrovex.lib.data;

import android.provider.BaseColumns;

/**
 * Class used for table and SQL statements generation
 */
public final class ContentItemDB {

	public static final String DATABASE_TABLE_NAME = "contentItem";//Database table name
	/**
	 * Each row keeps the item's raw JSON in content and links to its parent through parentId, with
	 * the sibling order in position.
	 */
	public static final String TABLE_CREATE =
		"CREATE TABLE " + DATABASE_TABLE_NAME + " ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "lastUpdated" + " INTEGER, "
			+ "contentType" + " TEXT, "
			+ "content" + " TEXT, "
			+ "webtrends" + " TEXT, "
			+ "title" + " TEXT, "
			+ "description" + " TEXT, "
			+ "parentId" + " TEXT, "
			+ "position" + " INTEGER, "
            + "header" + " TEXT "
			+ ");";

	public static final String CREATE_INDEX_PARENT = "CREATE INDEX idx_parent ON " + DATABASE_TABLE_NAME + "(" + BaseColumns._ID + ");";

	/**
	 * These names must match the columns in TABLE_CREATE, since the DAO reads and writes rows
	 * through them.
	 */
	public static final String COLUMN_LAST_UPDATED = "lastUpdated";
	public static final String COLUMN_CONTENT_TYPE = "contentType";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_WEBTRENDS = "webtrends";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_PARENT_ID = "parentId";
	public static final String COLUMN_POSITION = "position";
    public static final String COLUMN_HEADER = "header";
}
