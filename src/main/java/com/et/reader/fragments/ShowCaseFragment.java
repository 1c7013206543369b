/*
 * Shows one slideshow inside a generic container, using either SlideshowItems handed in by the
 * caller or a feed URL built from the root feed's slideshow base plus an msid. Callers set msid or
 * items before the view is created, because loadData runs only on the first inflation.
 * populateView builds a ShowcaseListWrapperView and registers this fragment as its fetch listener,
 * so a fetched slideshow updates the bookmark icon in the menu. The bookmark and share menu
 * actions both go to that same wrapper view.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.manager.Interfaces;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.RootFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SlideshowItemListModel;
import com.et.reader.models.SlideshowItems;
import com.et.reader.views.ShowcaseListWrapperView;

public class ShowCaseFragment extends NewsBaseFragment implements Interfaces.OnSlideShowFetechedListener {
    private BookmarkManager mBookmarkManager = null;
    private ShowcaseListWrapperView showcaseListView;
    private MenuItem bookmarkMenuItem;
    /**
     * When non-empty, loadData fetches the root feed and appends this id to its slideshow feed,
     * and populateView then loads from the URL rather than from slideshowItems.
     */
    private String msid = null;
    /**
     * Preloaded items. When set, populateView gives them to the wrapper instead of calling
     * initView.
     */
    private SlideshowItems slideshowItems;
    private LinearLayout llParent = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // The view is inflated and data loaded only once. On later calls the cached mView is
        // detached from its old parent so it can be attached again, since Android rejects adding a
        // view that already has a parent.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_generic, container, false);
            llParent = (LinearLayout) mView.findViewById(R.id.llParent);
            loadData();
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        String title = "Slideshow";
        // The title stays "Slideshow" unless the navigation control has a non-empty current
        // section.
        if (mNavigationControl != null && !TextUtils.isEmpty(mNavigationControl.getCurrentSection())) {
            title = mNavigationControl.getCurrentSection();
        }
        if (TextUtils.isEmpty(title) && mNavigationControl != null
                && !TextUtils.isEmpty(mNavigationControl.getActionBarTitle())) {
            title = mNavigationControl.getActionBarTitle();
        }

        if (TextUtils.isEmpty(title))
            title = mNavigationControl.getParentSection();


        ((BaseActivity) mContext).setToolbarTitle(title);
    }

    public void setSlideshowItems(SlideshowItems items) {
        slideshowItems = items;
    }

    /**
     * With an msid, the slideshow URL is only known after the root feed arrives, so populateView
     * runs inside the callback. On a root feed error, or when the slideshow feed is empty, the
     * progress bar is hidden and nothing is populated.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(msid)) {
            ((BaseActivity) mContext).showProgressBar();
            RootFeedManager.getInstance().initRootFeed(new RootFeedManager.iRootFeedFetched() {
                @Override
                public void onRootFeedFetched(RootFeedItems rootFeedItems) {
                    ((BaseActivity) mContext).hideProgressBar();
                    String slideshowFeed = rootFeedItems.getSlideshowFeed();
                    if (!TextUtils.isEmpty(slideshowFeed)) {
                        mSectionItem = new SectionItem();
                        mSectionItem.setTemplateName("Slide");
                        // The id is joined with no separator, so the root feed's slideshow value
                        // must end where the id belongs.
                        mSectionItem.setDefaultUrl(slideshowFeed + msid);
                        populateView();
                    }
                }

                @Override
                public void onRootFeedError(int MSGID) {
                    ((BaseActivity) mContext).hideProgressBar();
                }
            });

        } else {
            populateView();
        }
    }

    private void populateView() {
        // With neither a section item nor preloaded items, no wrapper is created and
        // showcaseListView stays null. The bookmark and share actions then do nothing.
        if (mSectionItem == null && slideshowItems == null)
            return;

        UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        mBookmarkManager = BookmarkManager.getInstance();
        showcaseListView = new ShowcaseListWrapperView(mContext, mSectionItem, SlideshowItemListModel.class);
        showcaseListView.setOnSlideShowFetechedListener(this);
        showcaseListView.setNavigationControl(mNavigationControl);
        // Preloaded items take precedence. initView is called only when the wrapper must load from
        // mSectionItem.
        if (slideshowItems != null)
            showcaseListView.setSlideshowItems(slideshowItems);
        else
            showcaseListView.initView();
        // Clearing the container first keeps a second populateView call from stacking two
        // wrappers.
        llParent.removeAllViews();
        llParent.addView(showcaseListView);

    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_slideshow, menu);
        // Kept so setBookmark can change the icon once a slideshow has been fetched.
        bookmarkMenuItem = menu.findItem(R.id.action_bookmark);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_bookmark) {
            if (null == showcaseListView)
                return true;
            showcaseListView.updateBookmarkStatus(mBookmarkManager, bookmarkMenuItem);
        } else if (item.getItemId() == R.id.share) {
            share();
        }
        // Returns true for every item, including ones this fragment does not handle.
        return true;
    }

    @Override
    public void share() {
        super.share();
        if (null != showcaseListView)
            showcaseListView.shareShowCaseItem();
    }

    @Override
    public void onSlideShowFetchedSuccess(BusinessObject businessObject) {
        setBookmark(businessObject);
    }

    /**
     * Skipped when the menu has not been created yet, so a fetch that finishes first leaves the
     * menu's default icon in place.
     */
    private void setBookmark(BusinessObject businessObject) {
        if (null == businessObject || null == bookmarkMenuItem)
            return;
        // mBookmarkManager is assigned in populateView before the wrapper exists, so it is set by
        // the time the wrapper calls back.
        if (mBookmarkManager.isBookmarked(businessObject))
            bookmarkMenuItem.setIcon(R.drawable.ic_bookmarked_white);
        else
            bookmarkMenuItem.setIcon(R.drawable.ic_action_bookmark);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.SHOWCASE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initUiFirstTime() {

    }


}
