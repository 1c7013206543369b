/*
 * Builds the bookmark list view once and hands it back on later view creations. The options menu's
 * select item flips select mode. The current mode lives in isSelectMode, and onToggle keeps the
 * menu title in line with it. The list view gets this fragment as its OnToggleChangeListener, so
 * it can end select mode itself through the same onToggle path.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.interfaces.OnToggleChangeListener;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.views.BookmarkListView;

/**
 * Saved stories and slideshows. The "Select" action switches the list into select mode, where
 * rows are picked for removal; "Cancel" leaves it.
 */
public class BookmarkFragment extends NewsBaseFragment implements OnToggleChangeListener {
    private BookmarkListView mBookmarkListView;
    private MenuItem mSelectMenuItem;
    /**
     * Outlives menu rebuilds: onCreateOptionsMenu replays it, so the title matches the list's
     * mode.
     */
    private boolean isSelectMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mView is null only on the first call; later calls reuse the built list. An Android view
        // can have only one parent, so the reused view is detached from its old one first.
        if (mView == null) {
            // Passing this lets the list call onToggle when it leaves select mode on its own.
            mBookmarkListView = new BookmarkListView(mContext, this);
            mBookmarkListView.setNavigationControl(mNavigationControl);
            mBookmarkListView.setSectionItem(mSectionItem);
            mBookmarkListView.initView();
            mView = mBookmarkListView;
            setScreenName("bookmarks");
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_bookmark, menu);
        mSelectMenuItem = menu.findItem(R.id.action_select);
        // A rebuilt menu starts with the layout's default title; replaying the stored mode resets
        // it, e.g. to "Cancel" if select mode was on.
        onToggle(isSelectMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select) {
            // The field is flipped through onToggle before the list is told, so both see the same
            // value. Example: with isSelectMode false, onToggle(true) sets the title to "Cancel"
            // and the list then gets true.
            onToggle(!isSelectMode);
            mBookmarkListView.toggleSelectOption(isSelectMode);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with true when select mode starts and with false when it ends, including when the
     * list turns out empty or the chosen rows were removed.
     */
    @Override
    public void onToggle(boolean isSelect) {
        isSelectMode = isSelect;
        // Null until the menu is inflated; the mode is still stored, and onCreateOptionsMenu
        // applies the title later.
        if (mSelectMenuItem != null) {
            mSelectMenuItem.setTitle(isSelect ? "Cancel" : "Select");
        }
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        ((BaseActivity) mContext).setToolbarTitle("Bookmarks");
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.BOOKMARKS);
    }
}
