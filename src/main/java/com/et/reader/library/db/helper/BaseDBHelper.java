/*
 * Defines the SQLite schema for feeds, bookmarks, generic objects, read ids and article segments.
 * It hands out one database connection that every instance shares through a static field. onCreate
 * builds all five tables, then adds any columns the bookmark table lacks. On a version change in
 * either direction, the feed, generic and segment tables are dropped and rebuilt; bookmark and
 * read rows survive, and the bookmark table only gains missing columns. getDB opens the shared
 * connection lazily, closeDB closes it, and a later getDB reopens it.
 */
package com.et.reader.library.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

abstract class BaseDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "TOI_DB";

    /**
     * Any difference between this number and the stored version runs onUpgrade or onDowngrade,
     * which wipes the feed, generic and segment data.
     */
    private final static int DB_VERSION = 26;
    public static final String FEED_TABLE = "feed_table";

    public static final String READ_TABLE = "read_table";

    public static final String SEGMENT_TABLE = "segment_table";

    public static final String GENERIC_OBJECT_TABLE = "generic_table";
    public static final String BOOKMARK_TABLE = "bookmark_table";

    public static final String ID = "_id";
    public static final String COL_FEED_ID = "feed_id";
    public static final String GENERIC_COLUMN_ID = "generic_id";
    public static final String COL_BMARK_ID = "bookmark_id";
    public static final String COL_READ_ID = "read_id";
    public static final String COL_FEED_URL = "feed_url";
    public static final String COL_FEED_CONTENT = "feed_content";
    public static final String FEED_TIME_STAMP = "feed_time_stamp";
    public static final String USER_TYPE = "feed_user_type";
    public static final String TAG_COUNT = "tag_count";
    public static final String ARTICLE_TAGS = "article_tags";

    public static final String GENERIC_OBJECT_STRING = "generic_object_string";
    public static final String GENERIC_OBJECT = "generic_object";
    public static final String GENERIC_OBJECT_TYPE = "generic_object_type";
    /**
     * This is the same column name as FEED_TIME_STAMP, so either constant addresses the generic
     * table's timestamp column.
     */
    public static final String GENERIC_TIME_STAMP = "feed_time_stamp";
    public static final String COL_BMARK_ITEM = "bookmark_item";
    public static final String COL_BMARK_STRING = "bookmark_string";
    public static final String COL_BMARK_TYPE = "bookmark_type";
    public static final String COL_BMARK_TIME_STAMP = "bookmark_time_stamp";

    // For database
    private static SQLiteDatabase mDB;

    public BaseDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // ON CONFLICT REPLACE makes an insert with an existing URL delete the old row and store
        // the new one, so each URL appears at most once.
        String CREATE_FEED_TABLE = "CREATE TABLE IF NOT EXISTS "
                + FEED_TABLE
                + " ("
                + COL_FEED_ID
                + " INTEGER PRIMARY KEY "
                + ", "
                + COL_FEED_URL
                + " TEXT UNIQUE ON CONFLICT REPLACE, "
                + COL_FEED_CONTENT
                + " TEXT, "
                + FEED_TIME_STAMP
                + " TEXT" + ", " + USER_TYPE + " INTEGER" + ")";

        // The timestamp defaults to the insert time only when the table is created here. The
        // column added by ALTER in addBookmarksExtraColumns has no default.
        String CREATE_BOOKMARK_TABLE = "CREATE TABLE IF NOT EXISTS "
                + BOOKMARK_TABLE
                + " ("
                + COL_BMARK_ID
                + " INTEGER PRIMARY KEY"
                + " , "
                + COL_BMARK_ITEM
                + " TEXT , "
                + COL_BMARK_TIME_STAMP
                + " DATETIME DEFAULT CURRENT_TIMESTAMP " + ")";

        String CREATE_GN_OBJ_TABLE = "CREATE TABLE IF NOT EXISTS "
                + GENERIC_OBJECT_TABLE + " (" + GENERIC_COLUMN_ID
                + " INTEGER PRIMARY KEY " + ", " + GENERIC_OBJECT_TYPE
                + " TEXT" + ", " + GENERIC_OBJECT_STRING + " TEXT" + ", "
                + FEED_TIME_STAMP + " TEXT" + ", " + GENERIC_OBJECT + " TEXT"
                + ")";

        String CREATE_READ_TABLE = "CREATE TABLE IF NOT EXISTS " + READ_TABLE
                + " (" + COL_READ_ID + " INTEGER PRIMARY KEY " + ")";

        // AUTOINCREMENT stops _id values from being reused after deletes.
        String CREATE_SEGMENT_TABLE = "CREATE TABLE IF NOT EXISTS "
                + SEGMENT_TABLE + " ( " + ID + " INTEGER PRIMARY KEY "
                + "AUTOINCREMENT" + " , " + ARTICLE_TAGS + " VARCHAR , "
                + TAG_COUNT + " INTEGER )";

        db.execSQL(CREATE_FEED_TABLE);
        db.execSQL(CREATE_BOOKMARK_TABLE);
        db.execSQL(CREATE_GN_OBJ_TABLE);
        db.execSQL(CREATE_READ_TABLE);
        db.execSQL(CREATE_SEGMENT_TABLE);

        // Just Adding fields if doesnot exist

        addBookmarksExtraColumns(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS " + FEED_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + GENERIC_OBJECT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SEGMENT_TABLE);

        // Create tables again
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + FEED_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + GENERIC_OBJECT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SEGMENT_TABLE);
        onCreate(db);
    }

    /**
     * synchronized, so concurrent first calls open only one connection; a closed connection is
     * replaced on the next call.
     */
    public synchronized SQLiteDatabase getDB() {
        if (mDB == null || !mDB.isOpen())
            mDB = getWritableDatabase();

        return mDB;
    }

    // This closes the opened DB
    public void closeDB() {
        if (mDB != null && mDB.isOpen()) {
            mDB.close();
        }
    }

    private void addBookmarksExtraColumns(SQLiteDatabase db) {

        // Select One Record
        Cursor cursor = db.rawQuery("SELECT * FROM " + BOOKMARK_TABLE
                + " LIMIT 1", null);

        String timeStampQuery = null;
        String bmarkStringQuery = null;
        String bmarkTypeQuery = null;

        // Case 1 : we need to add the timestamp Column
        if (cursor.getColumnIndex(COL_BMARK_TIME_STAMP) == -1) {
            timeStampQuery = "ALTER TABLE " + BOOKMARK_TABLE + " ADD "
                    + "'" + COL_BMARK_TIME_STAMP + "' "
                    + "DATETIME";
        }

        // Case 2 : we need to add the bookmark_string Column
        if (cursor.getColumnIndex(COL_BMARK_STRING) == -1) {
            bmarkStringQuery = "ALTER TABLE " + BOOKMARK_TABLE + " ADD "
                    + "'" + COL_BMARK_STRING + "' " + "TEXT";
        }

        // Case 3 : we need to add the bookmark_type Column
        if (cursor.getColumnIndex(COL_BMARK_TYPE) == -1) {
            // SQLite rejects adding a NOT NULL column without a default, and the default of -1
            // fills the type for rows that already exist.
            bmarkTypeQuery = "ALTER TABLE " + BOOKMARK_TABLE + " ADD "
                    + "'" + COL_BMARK_TYPE + "' " + "INTEGER NOT NULL DEFAULT (-1)";
        }
        // Closed before any ALTER runs, because the query was needed only for its column names.
        cursor.close();

        executeQuery(db, timeStampQuery);
        executeQuery(db, bmarkStringQuery);
        executeQuery(db, bmarkTypeQuery);

    }

    /**
     * Skips null or empty queries, so only the missing columns are added. A failing statement is
     * printed and does not stop the later ones.
     */
    private void executeQuery(SQLiteDatabase db, String query) {
        try {
            if (!TextUtils.isEmpty(query)) {
                db.execSQL(query);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
