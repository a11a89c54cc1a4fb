/*
 * Reads and writes content-item rows in the local SQLite table and turns rows back into
 * ContentItem objects. For each row it asks DataManager's factory for the subclass matching
 * contentType, copies the columns in, then lets the object parse its JSON. Callers get a handle
 * from openForRead or openForWrite and pass it to each query method. The read handle is cached
 * until close resets it.
 */
package com.fenrovex.lib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.fenrovex.lib.data.model.BaseMainBean;
import com.fenrovex.lib.data.model.Webtrends;
import com.fenrovex.lib.utils.CLog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.Transactional;
import org.json.JSONException;

/**
 * Database data worker
 */

@EBean(scope = EBean.Scope.Singleton)
public class ContentItemDao {

	/**
	 * QUERY_CHILDREN_FOR sorts siblings by position, the order saveDescriptorWithDependencies
	 * assigns; QUERY_TOP_LEVEL picks rows whose parentId is NULL.
	 */
	public final static String QUERY_BY_ID = "select * from " + ContentItemDB.DATABASE_TABLE_NAME +
		" where "+ BaseColumns._ID + " = ?";
	public final static String QUERY_CHILDREN_FOR = "select * from " + ContentItemDB.DATABASE_TABLE_NAME +
		" where "+ ContentItemDB.COLUMN_PARENT_ID + " = ?" +
		" order by "+ ContentItemDB.COLUMN_POSITION;
	public final static String QUERY_TOP_LEVEL = "select * from " + ContentItemDB.DATABASE_TABLE_NAME +
		" where "+ ContentItemDB.COLUMN_PARENT_ID + " is null";
	@RootContext
	Context context;
	MainDB dbHelper;
	@Bean
	DataManager dataManager;
	/**
	 * Read handle shared by all openForRead callers until close clears it.
	 */
	private SQLiteDatabase db;


	@AfterInject
	void init() {
		// The helper needs the injected context, so it is built after injection.
		dbHelper = new MainDB(context);
	}

	public SQLiteDatabase openForWrite() throws SQLException {
		SQLiteDatabase db = null;
		// Returns a fresh writable handle from the helper on each call without caching it; null
		// while dbHelper is unset.
		if(dbHelper != null) {
			db = dbHelper.getWritableDatabase();
		}
		return db;
	}

	public SQLiteDatabase openForRead() throws SQLException {

		// Only the first call asks the helper; later calls return the same handle until close sets
		// it back to null.
		if (dbHelper != null && db == null) {
			db = dbHelper.getReadableDatabase();
		}
		return db;
	}

	public synchronized void close(SQLiteDatabase db) {
		try {
			if(dbHelper!=null) {
				if (db != null) {
                    // Closes the helper repeatedly until the given handle reports closed, then
                    // drops the cached read handle; exceptions are logged and swallowed.
                    while(db.isOpen()) {
                        dbHelper.close();
                    }
                    // the cached read handle is closed with the helper, so the next read reopens it
                    this.db = null;
				}
			}

		} catch (Exception e) {
			CLog.e("ContentItemDao", "DB CLOSE EXCEPTION: " + e.toString());
		}
	}

	/**
	 * Inserts one row and returns its row id, which the caller uses as parentId for the children.
	 * lastUpdated and webtrends are left out when null, so those columns stay NULL; a failed
	 * insert (-1) becomes an IllegalArgumentException.
	 */
	public long saveItem(SQLiteDatabase db, ContentItemDescriptor descriptor) {
		ContentValues values = new ContentValues();
		if (descriptor.lastUpdate != null) {
			values.put(ContentItemDB.COLUMN_LAST_UPDATED, descriptor.lastUpdate);
		}
		values.put(ContentItemDB.COLUMN_CONTENT_TYPE, descriptor.contentType);
		values.put(ContentItemDB.COLUMN_CONTENT, descriptor.contentJson);
		values.put(ContentItemDB.COLUMN_TITLE, descriptor.title);
		values.put(ContentItemDB.COLUMN_DESCRIPTION, descriptor.description);
		values.put(ContentItemDB.COLUMN_PARENT_ID, descriptor.parentId);
		values.put(ContentItemDB.COLUMN_POSITION, descriptor.position);
        values.put(ContentItemDB.COLUMN_HEADER, descriptor.header);

		if (descriptor.webtrends != null) {
			values.put(ContentItemDB.COLUMN_WEBTRENDS, descriptor.webtrends);
		}

		long res = db.insert(ContentItemDB.DATABASE_TABLE_NAME, null, values);
		if (res == -1) {
			throw new IllegalArgumentException("Cannot insert ");
		}
		return res;
	}

	public boolean dbIsEmpty(SQLiteDatabase db) {
		String sqlQuery = "select count(*) from " + ContentItemDB.DATABASE_TABLE_NAME;
		Cursor cursor = db.rawQuery(sqlQuery, null);
		cursor.moveToFirst();
		// count(*) always yields one row, so reading column 0 after moveToFirst is enough.
		boolean empty = cursor.getInt(0) == 0;
		cursor.close();
		return empty;
	}

	public ContentItem loadById(SQLiteDatabase db, Long id) throws JSONException {
		Cursor cursor = db.rawQuery(QUERY_BY_ID, new String[]{String.valueOf(id)});
		ContentItem contentItem;
		if (cursor.moveToFirst()) {
			contentItem = parseContentItem(cursor);
		} else {
			// A missing id is an error, not a null result.
			cursor.close();
			throw new RuntimeException(String.format("Cannot find item with a given ID: %d", id));
		}
		cursor.close();
		return contentItem;
	}

	/**
	 * Values are fetched by column name, so column order does not matter. loadContent runs before
	 * loadContentIndependent, and neither runs when content is NULL, leaving only the column
	 * fields set.
	 */
	protected ContentItem parseContentItem(Cursor cursor) throws JSONException {
		String contentType = cursor.getString(cursor.getColumnIndex(ContentItemDB.COLUMN_CONTENT_TYPE));
		ContentItemFactory factory = dataManager.getContentItemFactory();
		ContentItem contentItem = factory.contentItemForContentType(context, contentType);
		contentItem.contentType = contentType;
		contentItem.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
		contentItem.title = cursor.getString(cursor.getColumnIndex(ContentItemDB.COLUMN_TITLE));
		contentItem.description = cursor.getString(cursor.getColumnIndex(ContentItemDB.COLUMN_DESCRIPTION));
		contentItem.parentId = cursor.getLong(cursor.getColumnIndex(ContentItemDB.COLUMN_PARENT_ID));
		contentItem.position = cursor.getInt(cursor.getColumnIndex(ContentItemDB.COLUMN_POSITION));
        contentItem.header = cursor.getString(cursor.getColumnIndex(ContentItemDB.COLUMN_HEADER));
        contentItem.webtrends = Webtrends.fromJSON(cursor.getString(cursor.getColumnIndex(ContentItemDB.COLUMN_WEBTRENDS)));

		String jsonContent = cursor.getString(cursor.getColumnIndex(ContentItemDB.COLUMN_CONTENT));
		if (jsonContent != null) {
			contentItem.loadContent(jsonContent);
			contentItem.loadContentIndependent(jsonContent);
		}
		return contentItem;
	}

	/**
	 * Loads ordered by position child content items for a given parent
	 *
	 * @param parentId parent item id
	 * @return List of ContentItems
	 */
	public List<ContentItem> loadChildrenForId(SQLiteDatabase db, Long parentId) throws JSONException {
		List<ContentItem> children = new ArrayList<ContentItem>();

		Cursor cursor = db.rawQuery(QUERY_CHILDREN_FOR, new String[]{parentId.toString()});
		// The finally block closes the cursor even when a row fails to parse and the JSONException
		// escapes.
		try {
			while (cursor.moveToNext()) {
			    ContentItem child = parseContentItem(cursor);
			    children.add(child);
			}
		} finally {
			cursor.close();
		}

		return children;
	}

	public List<ContentItem> findMainMenuItems(SQLiteDatabase db, boolean withMain) throws JSONException {
		List<ContentItem> children = new ArrayList<ContentItem>();

		Cursor cursor = db.rawQuery(QUERY_TOP_LEVEL, null);
		try {
			while (cursor.moveToNext()) {
	            ContentItem contentItem = parseContentItem(cursor);
	            // With withMain false, BaseMainBean items are parsed but left out of the result.
	            if (!withMain && contentItem instanceof BaseMainBean) {
	                continue;
	            }
				children.add(contentItem);
			}
		} finally {
			cursor.close();
		}

		return children;
	}

    /**
     * The subclass wraps this delete in a transaction that is rolled back if it throws.
     */
    @Transactional
	public void resetDB(SQLiteDatabase db){
        db.execSQL("delete from " + ContentItemDB.DATABASE_TABLE_NAME);
	}

}
