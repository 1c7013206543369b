/*
 * Keeps one process-wide bookmark store. Each write goes to the database helper, then updateList
 * reloads the whole in-memory list from it, and isBookmarked checks only that list.
 * getRawBookmarkList, getBookmarksList(int), getUnUpdatedMSID and checkIfExist read the database
 * directly instead. The single instance is built lazily under the class lock and loads the list
 * once during construction.
 */
package com.et.reader.library.managers;

import com.et.reader.application.ETApplication;
import com.et.reader.library.db.helper.BookmarkDBHelper;
import com.et.reader.library.util.Serializer;
import com.et.reader.models.BusinessObject;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BookmarkManager {

    /**
     * Cache of all bookmarks, replaced by a freshly loaded list after each write; getBookmarksList
     * guards against it being null.
     */
    private ArrayList<BusinessObject> mBookarkedItemList = null;
    private static BookmarkManager mBookmarkManager;
    private BookmarkDBHelper mBookmarkDBHelper = null;

    private BookmarkManager() {
        mBookmarkDBHelper = new BookmarkDBHelper(ETApplication.getInstance());
        updateList();
    }

    /**
     * Method returns BookmarkManager Instance
     *
     * @return returns the BookmarkManger object
     */
    public synchronized static BookmarkManager getInstance() {
        if (mBookmarkManager == null) {
            // Built on first call; the constructor reads the database, so the first caller pays
            // for the initial load.
            mBookmarkManager = new BookmarkManager();
        }
        return mBookmarkManager;
    }

    private void updateList() {
        mBookarkedItemList = mBookmarkDBHelper.getAllBookmarks();

    }

    public ArrayList<String> getRawBookmarkList() {
        return mBookmarkDBHelper.getRawBookmarks();
    }

    /**
     * Method returns BookmarkList
     *
     * @return return the Bookmark List
     */
    public ArrayList<BusinessObject> getBookmarksList() {
        // A null cache is replaced by an empty list that is kept and returned, so callers always
        // get a non-null list.
        if (mBookarkedItemList == null) {
            mBookarkedItemList = new ArrayList<>();
        }
        return mBookarkedItemList;
    }

    public ArrayList<BusinessObject> getBookmarksList(int source) {
        return mBookmarkDBHelper.getAllBookmarks(source);
    }

    public ArrayList<String> getUnUpdatedMSID(int source) {
        return mBookmarkDBHelper.getUnUpdatedMSID(source);
    }

    /**
     * Method to update database
     *
     * @param updatedList: updated bookarklist available in application
     */
    public void updateDB(ArrayList<?> updatedList) {
        mBookmarkDBHelper.updateDB(updatedList);
        updateList();
    }

    /***
     * method to add the Business Object to the Bookmark manager
     *
     * @param businessObject
     *            : the object (businessObject) which has to be added to the
     *            bookmark manager
     * @return boolean value
     */
    public boolean addBookmark(BusinessObject businessObject) {
        // Duplicates are detected by id against the cached list, so an item whose id is already
        // bookmarked is not inserted again; a null id throws.
        if (!isBookmarked(businessObject)) {
            mBookmarkDBHelper.insert(Serializer.serialize(businessObject),
                    businessObject.getId());
            updateList();
            return true;
        }
        return false;
    }

    public boolean addBookmark(BusinessObject businessObject, BusinessObjectType type) {
        if (!isBookmarked(businessObject)) {
            // Stores both the serialized object and its JSON text plus the type's ordinal, so
            // reordering BusinessObjectType would change what stored rows mean.
            Gson gson = new Gson();
            String businessObjectString = gson.toJson(businessObject);
            mBookmarkDBHelper.insert(Serializer.serialize(businessObject), businessObjectString, businessObject.getId(), type.ordinal());
            updateList();
            return true;
        }
        return false;
    }

    public boolean deleteBookmark(BusinessObject businessObject) {
        if (businessObject != null) {
            mBookmarkDBHelper.delete(businessObject.getId());
            updateList();
            return true;
        }
        return false;
    }

    public boolean deleteBookmarks(ArrayList<String> selectedIds) {
        // A null or empty id list touches nothing and returns false.
        if (selectedIds != null && selectedIds.size() > 0) {
            mBookmarkDBHelper.delete(selectedIds);
            updateList();
            return true;
        }
        return false;
    }

    public boolean isBookmarked(BusinessObject businessObject) {
        String id = businessObject.getId();
        // Throws instead of returning false, so callers must set the id before adding or checking
        // a bookmark.
        if (id == null) {
            throw new NullPointerException(
                    "BusinessObject id should not be null.. businessObject.getId() returning null.. ");
        }
        for (BusinessObject currentBookmark : mBookarkedItemList) {
            if (id.equals(currentBookmark.getId())) {
                return true;
            }
        }

        return false;
    }

    public boolean checkIfExist(BusinessObject businessObject) {
        return mBookmarkDBHelper.checkIfExist(businessObject);
    }

    public void clearBookMark() {
        this.mBookmarkDBHelper.clearData();
        // Empties the existing list object in place, so any caller still holding the list from
        // getBookmarksList sees it cleared.
        if (mBookarkedItemList != null) {
            mBookarkedItemList.clear();
        }
    }

    public enum BusinessObjectType {

        NEWS,
        PHOTO,
        VIDEO,
        MOVIEW_REVIEW,
        PHOTO_STORY;

    }
}
