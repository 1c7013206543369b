/*
 * Stores bookmarks in one SQLite table, keyed by an id column. Each row holds a serialized item
 * string, an optional URL string, a type and a timestamp. Every method reaches the database
 * through getDB, which lazily opens one connection shared by all instances. Reads turn each stored
 * string back into an object with Serializer, converting news and photo wrappers into
 * BusinessObject entries. getUnUpdatedMSID finds rows whose stored string yields null, and
 * updateDB rewrites the item column of rows matched by id, so callers can refresh such entries.
 */
package com.et.reader.library.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.et.reader.library.util.Serializer;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewNewsItems;
import com.et.reader.models.PhotoItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BookmarkDBHelper extends BaseDBHelper {
    public static final String COL_BMARK_ITEM = "bookmark_item";
    public static final String COL_BMARK_ID = "bookmark_id";
    public static final String COL_BMARK_TIME_STAMP = "bookmark_time_stamp";
    public static final String COL_BMARK_TYPE = "bookmark_type";

    public static final String COL_BMARK_STRING = "bookmark_string";

    /**
     * Static, so every BookmarkDBHelper instance shares this one connection; closeDB closes it for
     * all of them, and the next getDB call reopens it.
     */
    private static SQLiteDatabase mDB;
    public static final String BOOKMARK_TABLE = "bookmark_table";

    public BookmarkDBHelper(Context context) {
        super(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int currentV) {
        super.onUpgrade(db, oldV, currentV);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldV, int currentV) {
        super.onDowngrade(db, oldV, currentV);
    }

    @Override
    public synchronized SQLiteDatabase getDB() {
        // Reopens when the handle was never created or was closed through closeDB, so callers may
        // keep using getDB after closeDB.
        if (mDB == null || !mDB.isOpen()) {
            mDB = this.getWritableDatabase();
        }
        return mDB;
    }

    @Override
    public void closeDB() {
        if (mDB != null && mDB.isOpen()) {
            mDB.close();
        }
    }

    public void clearData() {
        SQLiteDatabase db = this.getDB();
        // Drops the whole table instead of deleting rows, then calls onCreate, which here only
        // delegates to BaseDBHelper, to set the database up again.
        db.execSQL("DROP TABLE IF EXISTS " + BOOKMARK_TABLE);
        this.onCreate(db);
    }

    /**
     * Stores the time as a local-time string from getDateTime, while the four-argument insert uses
     * SQLite's CURRENT_TIMESTAMP, which is UTC; both use the yyyy-MM-dd HH:mm:ss layout.
     */
    public void insert(String json, String id) {
        SQLiteDatabase db = this.getDB();
        ContentValues cv = new ContentValues();
        cv.put(COL_BMARK_ITEM, json);
        cv.put(COL_BMARK_ID, id);
        cv.put(COL_BMARK_TIME_STAMP, getDateTime());
        // The null-column hack argument only matters for empty values, and three columns are
        // always set here.
        db.insert(BOOKMARK_TABLE, COL_BMARK_ID, cv);
    }

    public void insert(String json, String url, String uniqueId, int entityType) {
        SQLiteDatabase db = this.getDB();
        // Values are bound through the ? placeholders, so quotes inside json or url need no
        // escaping, and SQLite fills in the timestamp itself.
        db.execSQL("INSERT INTO " + BOOKMARK_TABLE + " (" + COL_BMARK_ID + ","
                + COL_BMARK_ITEM + "," + COL_BMARK_STRING + ","
                + COL_BMARK_TYPE + "," + COL_BMARK_TIME_STAMP
                + ") VALUES(?,?,?,?," + "CURRENT_TIMESTAMP)",
                new Object[]{uniqueId, json, url, entityType});
    }


    /**
     * Removes every row with the given id inside a transaction; a SQLiteException is swallowed, so
     * the transaction ends without being marked successful and nothing is deleted.
     */
    public void delete(String uniqueId) {
        SQLiteDatabase db = null;
        try {
            db = this.getDB();
            db.beginTransaction();

            db.delete(BOOKMARK_TABLE, COL_BMARK_ID + "=?", new String[]{uniqueId});

            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // delete is rolled back.
            db.endTransaction();
        }
    }


    /**
     * Deletes all rows whose id is in the list with a single statement inside one transaction, so
     * either all of them go or none do.
     */
    public void delete(ArrayList<String> uniqueIdList) {
        SQLiteDatabase db = null;
        try {
            db = this.getDB();
            db.beginTransaction();


            // Condition generation for IN clause
            String condition = "";
            int length = uniqueIdList.size();
            String[] questionMarks = new String[length];
            String[] args=uniqueIdList.toArray(new String[length]);
            for (int i = 0; i < length; i++)
                questionMarks[i] = "?";

            // For the list ["a","b","c"] this yields "?,?,?", giving the clause "bookmark_id IN (
            // ?,?,? ) " with args a, b, c bound in order.
            condition = TextUtils.join(",", questionMarks);

            db.delete(BOOKMARK_TABLE, COL_BMARK_ID + " IN ( " + condition + " ) ", args);

            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Matches rows on businessObject.getId(); any exception during the lookup leaves the result
     * false.
     */
    public boolean checkIfExist(BusinessObject businessObject) {
        boolean ifExist = false;
        Cursor cursor;
        try {
            SQLiteDatabase db = getDB();
            cursor = db.rawQuery("Select * from " + BookmarkDBHelper.BOOKMARK_TABLE + " where " + BookmarkDBHelper.COL_BMARK_ID + " = ?", new String[]{businessObject.getId()});
            ifExist = cursor.getCount() > 0;
        } catch (Exception e) {
        }

        return ifExist;
    }

    /**
     * Returns every bookmark converted to a BusinessObject, newest first when the timestamp column
     * exists.
     */
    public ArrayList<BusinessObject> getAllBookmarks() {
        SQLiteDatabase db = getDB();
        Cursor cursor = null;
        ArrayList<BusinessObject> list = new ArrayList<BusinessObject>();
        try {
            try {
                // This first query only serves to check whether the timestamp column exists, so
                // the ORDER BY is added only when the table has it.
                cursor = db.rawQuery("SELECT * FROM " + BOOKMARK_TABLE, null);
                String queryString = "SELECT * FROM " + BOOKMARK_TABLE;
                if (cursor.getColumnIndex(COL_BMARK_TIME_STAMP) != -1) {
                    queryString += " ORDER BY " + COL_BMARK_TIME_STAMP + " DESC";
                }
                cursor = db.rawQuery(queryString, null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        Object object = Serializer.deserializeBookmark(cursor.getString(cursor
                                .getColumnIndex(BookmarkDBHelper.COL_BMARK_ITEM)));
                        // The wrapper checks come before the general BusinessObject check, so news
                        // and photo items are converted rather than added as stored; anything
                        // else, including a null result, is skipped.
                        if (object instanceof NewNewsItems.NewsItem) {
                            NewNewsItems.NewsItem newsItem = (NewNewsItems.NewsItem) object;
                            if (newsItem != null) {
                                list.add(newsItem.getNewNewsItem());
                            }
                        } else if (object instanceof PhotoItem) {
                            list.add(((PhotoItem) object).getSlideShowItems());
                        } else if (object instanceof BusinessObject) {
                            BusinessObject businessObject = (BusinessObject) object;
                            if (businessObject != null) {
                                list.add(businessObject);
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (SQLiteException ex) {
                // SQLite errors are only logged, and the rows already converted are still
                // returned.
                Log.d("test", "ex " + ex.toString());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same conversion as getAllBookmarks, limited to rows whose type column equals the given int.
     */
    public ArrayList<BusinessObject> getAllBookmarks(int type) {
        SQLiteDatabase db = getDB();
        Cursor cursor = null;
        ArrayList<BusinessObject> list = new ArrayList<BusinessObject>();

        try {
            cursor = db.rawQuery("SELECT * FROM " + BOOKMARK_TABLE, null);

            String queryString = "SELECT * FROM " + BOOKMARK_TABLE + " WHERE " + COL_BMARK_TYPE + " = " + type;
            if (cursor.getColumnIndex(COL_BMARK_TIME_STAMP) != -1) {
                queryString += " ORDER BY " + COL_BMARK_TIME_STAMP + " DESC";
            }
            cursor = db.rawQuery(queryString, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Object object = Serializer.deserializeBookmark(cursor.getString(cursor
                            .getColumnIndex(BookmarkDBHelper.COL_BMARK_ITEM)));
                    if (object instanceof NewNewsItems.NewsItem) {
                        NewNewsItems.NewsItem newsItem = (NewNewsItems.NewsItem) object;
                        if (newsItem != null) {
                            list.add(newsItem.getNewNewsItem());
                        }
                    } else if (object instanceof PhotoItem) {
                        list.add(((PhotoItem) object).getSlideShowItems());
                    } else if (object instanceof BusinessObject) {
                        BusinessObject businessObject = (BusinessObject) object;
                        if (businessObject != null) {
                            list.add(businessObject);
                        }
                    }
                    cursor.moveToNext();
                }
            }

        } catch (SQLiteException ex) {
            Log.d("test", "ex " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the ids of rows of the given type whose stored item deserializes to null, newest
     * first when the timestamp column exists; updateDB can then rewrite those rows by id.
     */
    public ArrayList<String> getUnUpdatedMSID(int type) {
        SQLiteDatabase db = getDB();
        Cursor cursor = null;
        ArrayList<String> list = new ArrayList<String>();

        try {
            cursor = db.rawQuery("SELECT * FROM " + BOOKMARK_TABLE, null);

            String queryString = "SELECT * FROM " + BOOKMARK_TABLE + " WHERE " + COL_BMARK_TYPE + " = " + type;
            if (cursor.getColumnIndex(COL_BMARK_TIME_STAMP) != -1) {
                queryString += " ORDER BY " + COL_BMARK_TIME_STAMP + " DESC";
            }
            cursor = db.rawQuery(queryString, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // The cast assumes a deserialized value is a BusinessObject; any other type
                    // raises ClassCastException, which the SQLiteException handler does not catch.
                    BusinessObject object = (BusinessObject) Serializer.deserializeBookmark(cursor.getString(cursor
                            .getColumnIndex(BookmarkDBHelper.COL_BMARK_ITEM)));

                    String id = cursor.getString(cursor
                            .getColumnIndex(BookmarkDBHelper.COL_BMARK_ID));
                    // Rows with an empty id are left out, since updateDB also skips items without
                    // an id.
                    if (object == null && !TextUtils.isEmpty(id)) {
                        list.add(id);
                    }

                    cursor.moveToNext();
                }
            }

        } catch (SQLiteException ex) {
            Log.d("test", "ex " + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Updates the serialized bookmark items in the DB.
     */
    public void updateDB(ArrayList<?> updatedBookmarkList) {
        // Each element is cast to BusinessObject, and null items or items with an empty id are
        // skipped; each row is updated separately, with no transaction around the loop.
        SQLiteDatabase database = getDB();
        BusinessObject item;
        for (int i = 0; i < updatedBookmarkList.size(); i++) {
            item = (BusinessObject) updatedBookmarkList.get(i);
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                updateDBRow(database, item, item.getId());
            }
        }
    }

    /**
     * Updates the stored item of the row with the given id.
     */
    private void updateDBRow(SQLiteDatabase database, BusinessObject businessObject, String id) {

        try {
            ContentValues cv = new ContentValues();

            // Only the item column is rewritten; id, URL, type and timestamp stay, so the
            // newest-first order is kept. A failure is printed, and that row is skipped while the
            // loop goes on.
            cv.put(COL_BMARK_ITEM, Serializer.serialize(businessObject));

            database.update(BOOKMARK_TABLE, cv, COL_BMARK_ID + "=?", new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored item strings without deserializing them, in the order the query yields,
     * with no sorting.
     */
    public ArrayList<String> getRawBookmarks() {
        SQLiteDatabase db = getDB();
        Cursor cursor = null;
        ArrayList<String> list = new ArrayList<String>();
        try {
            try {
                cursor = db.rawQuery("SELECT * FROM " + BOOKMARK_TABLE, null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        list.add(cursor.getString(cursor.getColumnIndex(BookmarkDBHelper.COL_BMARK_ITEM)));

                        cursor.moveToNext();
                    }
                }
            } catch (SQLiteException ex) {
                Log.d("test", "ex " + ex.toString());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Formats the current local time with the device's default locale, for example "2020-01-05
     * 14:03:09"-style text.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

}
