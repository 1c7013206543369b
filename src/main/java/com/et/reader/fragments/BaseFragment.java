package com.et.reader.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.constants.UrlConstants;
import com.et.reader.manager.AppIndexingManager;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.MarketStatusResponse;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.SectionItem;

/**
 * Base of every screen. It makes itself the activity's current fragment (the drawer's LeftFragment
 * excepted), keeps the navigation control and section, sets the action bar on resume, and offers
 * the analytics, ad, app-indexing, market-status and web-page helpers the screens share.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mView;
    protected NavigationControl mNavigationControl;
    protected SectionItem mSectionItem;
    /**
     * Theme type setTabTheme uses unless a screen changes it.
     */
    protected AppThemeChanger.DataType mSelectedDataType = AppThemeChanger.DataType.NEWS;
    protected String appIndexTitle;
    protected Uri appUri;
    protected Uri webUri;
    protected boolean isAppIndexStart = false;
    public OnMarketStatusUpdateListener onMarketStatusUpdateListener;
    private String mScreenName;
    private boolean isResumedOnce = false;
    private boolean isUiInitialised = false;

    public interface OnMarketStatusUpdateListener {
        void onMarketStatusUpdate(String status);
    }

    /**
     * Called once, after the first view of the fragment has been created.
     */
    public abstract void initUiFirstTime();

    public abstract void onRefresh();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Registered on attach, so the activity has the screen before onResume; onResume registers
        // it again when it is shown back.
        setAsCurrentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer's LeftFragment stays out of the menu, so menu items reach the shown screen.
        setHasOptionsMenu(!(this instanceof LeftFragment));
        // Runs before onCreateView, where screens report the navigation control.
        updateNavigationControl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view a subclass stored in mView; a kept mView is returned again when the
        // view is rebuilt.
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag survives view rebuilds on the back stack, so initUiFirstTime runs once per
        // fragment instance.
        if (!isUiInitialised) {
            isUiInitialised = true;
            initUiFirstTime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this instanceof LeftFragment) {
            return;
        }
        setAsCurrentFragment();
        setActionBar();
        if (showFooterAd()) {
            refreshAdView();
        } else {
            removeAdView();
        }
        // The first resume follows the screen name sent while the screen was built; a screen shown
        // again (back from another one) reports its name again.
        if (isResumedOnce && !TextUtils.isEmpty(mScreenName)) {
            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(mScreenName);
        }
        isResumedOnce = true;
    }

    private void setAsCurrentFragment() {
        // The drawer, and fragments in an activity that is not a BaseActivity, never become
        // current.
        if (!(this instanceof LeftFragment) && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setCurrentFragment(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            onRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the toolbar title to getActionBarTitle when a screen gives one.
     */
    public void setActionBar() {
        String title = getActionBarTitle();
        if (!TextUtils.isEmpty(title) && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setToolbarTitle(title);
        }
    }

    public String getActionBarTitle() {
        return null;
    }

    /**
     * Makes sure a navigation control exists; screens then set their own type on it.
     */
    public void updateNavigationControl() {
        if (mNavigationControl == null) {
            mNavigationControl = new NavigationControl();
        }
    }

    /**
     * Keeps a copy, so changes made by this screen do not reach the caller's control. Null keeps
     * the current one.
     */
    public void setNavigationControl(NavigationControl navigationControl) {
        if (navigationControl != null) {
            mNavigationControl = (NavigationControl) navigationControl.clone();
        }
    }

    public SectionItem getSectionItem() {
        return mSectionItem;
    }

    public void setSectionItem(SectionItem sectionItem) {
        mSectionItem = sectionItem;
    }

    /**
     * Screens with something to share override this.
     */
    public void share() {
    }

    public void onBackPressed() {
        ((BaseActivity) mContext).onBackPressTaskCompleted();
    }

    public boolean showFooterAd() {
        return true;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
        // Sent now and kept, so onResume can send it again when the screen returns.
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName);
    }

    public void setGoogleAnalyticsScreen(String screenName) {
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName);
    }

    public void setGoogleAnalyticsEvent(String category, String action, String label) {
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent(category, action, label);
    }

    /**
     * Opens the address in an in-app web screen on top of the current one.
     */
    public void openGenericChromeTab(SectionItem sectionItem, Context context, NavigationControl navigationControl, String url) {
        CustomWebViewFragment webViewFragment = new CustomWebViewFragment();
        webViewFragment.setWebUrl(url);
        webViewFragment.setSectionItem(sectionItem);
        // setNavigationControl keeps a copy; a null control leaves the new screen's own.
        webViewFragment.setNavigationControl(navigationControl);
        ((BaseActivity) context).changeFragment(webViewFragment);
    }

    public void setTabTheme(TabLayout tabLayout) {
        AppThemeChanger.getInstance().setTabTheme(mContext, tabLayout, mSelectedDataType);
    }

    public void refreshAdView() {
        refreshAdView(mSectionItem);
    }

    public void refreshAdView(SectionItem sectionItem) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).serveFooterAd(sectionItem);
        }
    }

    public void removeAdView() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideFooterAd();
        }
    }

    public void startAppIndexing() {
        AppIndexingManager.getInstance().startIndexThePage(appIndexTitle, appUri, webUri);
        // Marked, so endAppIndexing ends only a started page and a second call does nothing.
        isAppIndexStart = true;
    }

    public void endAppIndexing() {
        if (isAppIndexStart) {
            AppIndexingManager.getInstance().endIndexThePage(appIndexTitle, appUri, webUri);
            isAppIndexStart = false;
        }
    }

    /**
     * Fetches the market status and hands its current value ("MARKET_ON" while trading) to
     * the onMarketStatusUpdateListener set when it is asked.
     */
    public void fetchMarketStatusData(boolean isToBeRefreshed) {
        // Captured now: a listener set after the request goes out misses this response, and one
        // cleared meanwhile still gets it.
        final OnMarketStatusUpdateListener listener = onMarketStatusUpdateListener;
        FeedParams feedParams = new FeedParams(UrlConstants.MARKET_STATUS_URL, MarketStatusResponse.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Other response types are ignored, and errors reach no listener.
                if (response instanceof MarketStatusResponse && listener != null) {
                    listener.onMarketStatusUpdate(((MarketStatusResponse) response).getCurrentMarketStatus());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }
}
