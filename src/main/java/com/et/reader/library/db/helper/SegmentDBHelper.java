/*
 * Keeps a per-tag counter in segment_table and reports the two tags with the highest counts. Both
 * public operations run on one single-thread executor, so count updates and top-tag reads execute
 * one at a time in submission order. A getTopTags call therefore sees every updateTagCount
 * submitted before it. Results reach the listener on the executor thread, not the caller's, and a
 * single instance comes from getInstance.
 */
package com.et.reader.library.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SegmentDBHelper extends BaseDBHelper{

    /**
     * Created once by getInstance with the first context passed; contexts from later calls are
     * ignored.
     */
    private static SegmentDBHelper segmentDBHelper;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private SegmentDBHelper(Context context){
        super(context);
    }

    public static SegmentDBHelper getInstance(Context context) {
        if(segmentDBHelper == null) {
            synchronized (SegmentDBHelper.class) {
                if(segmentDBHelper == null) {
                    segmentDBHelper = new SegmentDBHelper(context);
                }
            }
        }

        return segmentDBHelper;
    }

    /**
     * This method updates tag tables
     */
    public void updateTagCount(final String tags) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues cv ;
                int count;
                // Tags are split on commas without trimming, so "a, b" counts "a" and " b" as
                // different tags.
                String arr[] = tags.split(",");
                SQLiteDatabase database;
                for(String tag : arr) {
                    database = getWritableDatabase();

                    Cursor cursor = database.query("segment_table", new String[]{"tag_count"}, "article_tags" + "=?", new String[]{tag}, null, null, null);

                    if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("tag_count"));
                    } else {
                        count = 0;
                    }

                    if(cursor != null) {
                        cursor.close();
                    }

                    // A stored count of 3 becomes 4; a tag with no row starts at 1.
                    count++;
                    cv = new ContentValues();
                    cv.put("article_tags", tag);
                    cv.put("tag_count", count);

                    // Updating first and inserting only when no row matched gives one row per tag.
                    if (database.update("segment_table", cv, "article_tags" + "=?", new String[]{tag}) == 0) {
                        database.insert("segment_table", null, cv);
                    }


                }
            }
        });
    }

    public interface FetchTopTagListener {
        public void getTopTags(ArrayList<String> tagList);
    }

    public void getTopTags(final FetchTopTagListener topTagListener) {

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> tags = new ArrayList<>();
                SQLiteDatabase database;

                Cursor cursor = null;
                database = getWritableDatabase();

                // The limit is appended to the order clause, so at most the two highest-count rows
                // are returned.
                cursor = database.query("segment_table", null, null, null, null, null, "tag_count" + " DESC LIMIT 2");
                if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        tags.add(cursor.getString(cursor.getColumnIndex("article_tags")));
                    } while (cursor.moveToNext());
                }

                if(cursor != null) {
                    cursor.close();
                }

                if(topTagListener != null) {
                    // Called with an empty list when the table has no rows.
                    topTagListener.getTopTags(tags);
                }
            }
        });

    }


}
