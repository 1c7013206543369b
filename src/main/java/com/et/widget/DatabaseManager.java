package com.et.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * This class is singleton and keeps the news rows of each large widget in SQLite, keyed by the
 * widget id
 */
public enum DatabaseManager {
	/**
	 * An enum with a single value acts as a process-wide singleton.
	 */
	INSTANCE;

	private static final String DB_NAME = "et_widget_db";
	/**
	 * Raising this runs onUpgrade, which drops every widget's stored rows.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE_NEWS = "widget_news";
	private static final String COL_WIDGET_ID = "widget_id";
	private static final String COL_POSITION = "position";
	private static final String COL_NEWS_ID = "news_id";
	private static final String COL_HEADLINE = "headline";
	private static final String COL_DATELINE = "dateline";
	private static final String COL_IMAGE_URL = "image_url";
	private static final String COL_PHOTO = "photo";

	private SQLiteOpenHelper dbHelper;

	/**
	 * method to open the database once per process
	 */
	public synchronized void init(Context context) {
		if (dbHelper == null) {
			// The application context, so this singleton keeps no activity alive.
			dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE_NEWS + " ("
							+ COL_WIDGET_ID + " INTEGER, "
							+ COL_POSITION + " INTEGER, "
							+ COL_NEWS_ID + " TEXT, "
							+ COL_HEADLINE + " TEXT, "
							+ COL_DATELINE + " TEXT, "
							+ COL_IMAGE_URL + " TEXT, "
							+ COL_PHOTO + " TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// Rows are not carried over; the widgets show nothing until the next fetch
					// stores new ones.
					db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
					onCreate(db);
				}
			};
		}
	}

	/**
	 * method to replace the stored rows of a widget with the given list, in list order
	 */
	public synchronized void storeListItems(int appWidgetId, ArrayList<FeedData> items) {
		// init must have been called first; dbHelper is null until then.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete and the inserts share one transaction, so a reader sees the old rows or
			// the new ones, and an exception rolls back to the old rows.
			db.delete(TABLE_NEWS, COL_WIDGET_ID + " = ?", new String[]{String.valueOf(appWidgetId)});
			for (int i = 0; i < items.size(); i++) {
				FeedData item = items.get(i);
				ContentValues values = new ContentValues();
				values.put(COL_WIDGET_ID, appWidgetId);
				// The list index, which getStoredListItems orders by.
				values.put(COL_POSITION, i);
				values.put(COL_NEWS_ID, item.getId());
				values.put(COL_HEADLINE, item.getHeadLine());
				values.put(COL_DATELINE, item.getDateLine());
				values.put(COL_IMAGE_URL, item.getImageUrl());
				// RemoteFetchService stores null here; updateImageFilePath fills it in later.
				values.put(COL_PHOTO, item.getPhoto());
				db.insert(TABLE_NEWS, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * method to read the stored rows of a widget, in the order they were stored
	 */
	public synchronized ArrayList<FeedData> getStoredListItems(int appWidgetId) {
		ArrayList<FeedData> items = new ArrayList<FeedData>();
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NEWS,
				new String[]{COL_NEWS_ID, COL_HEADLINE, COL_DATELINE, COL_IMAGE_URL, COL_PHOTO},
				COL_WIDGET_ID + " = ?", new String[]{String.valueOf(appWidgetId)},
				null, null, COL_POSITION + " ASC");
		try {
			// A widget with no stored rows gives an empty list.
			while (cursor.moveToNext()) {
				items.add(new FeedData(cursor.getString(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4)));
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	/**
	 * method to record where the image of a row was saved; fileName is the story id and url the
	 * image it was saved from
	 */
	public synchronized void updateImageFilePath(int appWidgetId, String pathName,
			String fileName, String url) {
		ContentValues values = new ContentValues();
		values.put(COL_PHOTO, pathName);
		// Matching on the image URL as well leaves a row alone whose image changed after the
		// download began.
		dbHelper.getWritableDatabase().update(TABLE_NEWS, values,
				COL_WIDGET_ID + " = ? AND " + COL_NEWS_ID + " = ? AND " + COL_IMAGE_URL + " = ?",
				new String[]{String.valueOf(appWidgetId), fileName, url});
	}
}
