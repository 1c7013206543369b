/*
 * Deletes the chosen bookmark ids off the UI thread, then passes the refreshed bookmark list to a
 * listener on the UI thread. The manager and the listener are held weakly, so this task keeps
 * neither alive. If the manager is gone, nothing is deleted and the listener receives null.
 */
package com.et.reader.library.managers;

import android.os.AsyncTask;

import com.et.reader.interfaces.OnBookmarkChangeListener;
import com.et.reader.models.BusinessObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookmarkBackgroundOperations extends AsyncTask<Void, Void, ArrayList<BusinessObject>> {

    private ArrayList<String> selectedIds;
    private WeakReference<OnBookmarkChangeListener> bookmarkChangeListener;
    private WeakReference<BookmarkManager> bookmarkManager;

    public BookmarkBackgroundOperations(BookmarkManager mBookManager, ArrayList<String> selectedIds,
                                        OnBookmarkChangeListener bookmarkChangeListener) {
        this.selectedIds = selectedIds;
        this.bookmarkChangeListener = new WeakReference<>(bookmarkChangeListener);
        this.bookmarkManager = new WeakReference<>(mBookManager);
    }

    @Override
    protected ArrayList<BusinessObject> doInBackground(Void... params) {
        if (bookmarkManager.get() != null) {
            BookmarkManager mBookmarkManager = bookmarkManager.get();
            mBookmarkManager.deleteBookmarks(selectedIds);
            // deleteBookmarks reloads the manager's cached list, so this returns the list after
            // deletion; it is the manager's own list object, not a copy.
            return mBookmarkManager.getBookmarksList();
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<BusinessObject> result) {
        super.onPostExecute(result);
        if (bookmarkChangeListener.get() != null) {
            bookmarkChangeListener.get().onBookmarkListChanged(result);
        }
    }
}
