/*
 * Base activity that wraps every screen in a shared shell: a drawer, a toolbar, a progress bar, a
 * "no content" text and a content frame that holds either a subclass layout or fragments.
 * setContentView or setContentViewAsFragment must run before any drawer, toolbar or font method,
 * because those methods find the views and create mDrawerToggle. Fragments register themselves
 * through setCurrentFragment. Toolbar-home and system-back handling then branch on that fragment's
 * type and on the deeplink and app-indexing flags. Lifecycle callbacks connect app indexing,
 * report visibility to ETApplication, start the ChartBeat tracker when needed and send a stop
 * request to the TTS service on destroy.
 */
package com.et.reader.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.et.go.R;
import com.et.reader.application.ETApplication;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.BookmarkFragment;
import com.et.reader.fragments.CommentFragment;
import com.et.reader.fragments.CustomWebViewFragment;
import com.et.reader.fragments.ImageDetailFragment;
import com.et.reader.fragments.LeftFragment;
import com.et.reader.fragments.ListYourBusinessDetailsFragment;
import com.et.reader.fragments.ListYourBusinessFragment;
import com.et.reader.fragments.LiveBlogFragment;
import com.et.reader.fragments.NotificationHubFragment;
import com.et.reader.fragments.SearchListFragment;
import com.et.reader.fragments.SettingsFragment;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.fragments.SlideshowSubGroupFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.fragments.TopicPageFragment;
import com.et.reader.fragments.market.CommodityCategoryFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.fragments.market.CurrencyDetailFragment;
import com.et.reader.fragments.market.MutualFundDetailFragment;
import com.et.reader.framework.EtTtsService;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.manager.AdManager;
import com.et.reader.manager.AppIndexingManager;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.manager.SDKManager;
import com.et.reader.models.SectionItem;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.et.reader.views.ProgressDialogView;

import java.util.ArrayList;

public class BaseActivity extends AppBaseActivity implements View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * When true, the next drawer close clears it and resyncs the toggle icon; onDrawerClosed is
     * the only place shown that reads or resets it.
     */
    private boolean changeFragmentOnDrawerClose = false;
    /**
     * Fragment last passed to setCurrentFragment; stays null until a fragment registers, and back
     * handling and footer ads read it.
     */
    protected BaseFragment mFragment;
    private String appVersion;
    private ProgressDialogView mProgressDialog;
    private Toolbar mToolbar;
    private TextView mTitleText;
    private ProgressBar mProgressBar;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout = null;
    private LinearLayout mLLFooterAD;
    private TextView txtNoContentHere;
    private LinearLayout mLLTopAD;
    /**
     * Static, so every activity instance shares it; setChartBeatViewId sets it and
     * onUserInteraction reports and clears it.
     */
    public static String VIEW_ID = "";
    protected boolean isFromDeeplinking = false;
    /**
     * Hash code of the fragment opened from a deep link, or -1 for none; back or up on that exact
     * fragment opens a fresh home TabbedFragment instead of popping.
     */
    protected int isFromDeeplinkPath = -1;
    /**
     * Set from the IS_APP_INDEXING intent extra; while true, back finishes the activity at once.
     */
    protected boolean isFromAppIndexing = false;
    private String appPackage;

    public void checkAndDoLogin(String isFrom, OnLoginListener loginListener) {//Dummy Method
    }

    public static void setChartBeatViewId(String id) {
        VIEW_ID = id;
    }

    public interface OnLoginListener {
        public void loginStatus(boolean result);
    }

    /**
     * With true, the call goes through this class's full onCreate, which subclasses may override.
     * With false, only the superclass runs, which skips the bookmark analytics, theme, push tags
     * and app-indexing setup.
     */
    protected void onCreate(Bundle savedInstanceState, boolean customCallbackRun) {
        if (customCallbackRun) {
            onCreate(savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One-shot report: the preference flag is cleared before the event is sent, so the
        // bookmark count goes out once until the flag is set to true again.
        ArrayList bookMarksList = BookmarkManager.getInstance().getBookmarksList();
        if (Utils.getBooleanDataFromSharedPref(this, "display bookmark count") && null != bookMarksList) {
            Utils.addBooleanToSharedPref(this, "display bookmark count", false);
            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Bookmark ", "Count ", "" + bookMarksList.size());
        }
        initFlags();
        // mContext must be assigned before setUserTheme and initWalkthroughScreens, which both
        // read it.
        mContext = this;
        // Runs inside onCreate, before a subclass can call setContentView, so views inflated later
        // get the chosen theme.
        setUserTheme();
        isFromAppIndexing = getIntent().getBooleanExtra("IS_APP_INDEXING", false);
        AppIndexingManager appIndexing = AppIndexingManager.getInstance();
        appIndexing.initAppIndexing();
        appPackage = Utils.getPackageName(this);
        appVersion = Utils.getVersionName(this);
        initWalkthroughScreens();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppIndexingManager.getInstance().connectAppIndexing();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppIndexingManager.getInstance().disconnectAppIndexing();
    }


    /**
     * The requested layout is inflated into content_frame inside activity_base; -1 gives the bare
     * shell. initUI must find the views before setBehindViews and setDrawerToggleProperties use
     * mDrawerLayout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        if (layoutResID != -1) {
            getLayoutInflater().inflate(layoutResID, (FrameLayout) findViewById(R.id.content_frame), true);
        }
        // Zero resources turn off the activity transition animation.
        overridePendingTransition(0, 0);
        initUI();
        setBehindViews();
        setDrawerToggleProperties();
    }

    /**
     * For each walkthrough, the visible flag is raised when Utils.shouldShowPopup agrees for its
     * counter key; SearchActivity never sets them.
     */
    private void initWalkthroughScreens() {
        if (!(this instanceof SearchActivity)) {
            if (Utils.shouldShowPopup(mContext, "IS_ACTIONBAR_WALKTHROUGH_COUNT")) {
                Utils.addBooleanToSharedPref(mContext, "IS_ACTIONBAR_WALKTHROUGH", true);
            }

            if (Utils.shouldShowPopup(mContext, "IS_PORTFOLIO_WALKTHROUGH_COUNT")) {
                Utils.addBooleanToSharedPref(mContext, "IS_PORTFOLIO_WALKTHROUGH", true);
            }
        }
    }

    /**
     * Adds the same four push tags on every onCreate.
     */
    private void initFlags() {
        UrbanAirshipManager.getInstance().tag("new.et.app.ver3");
        UrbanAirshipManager.getInstance().tag("new.notification");
        UrbanAirshipManager.getInstance().tag("dailybrief");
        UrbanAirshipManager.getInstance().tag("DynamicBrief");
    }

    private void initUI() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressDialog);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        txtNoContentHere = (TextView) findViewById(R.id.noContentTextView);
        txtNoContentHere.setTextSize(Utils.getSelectedFontSizeTitle());
        mDrawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
    }

    /**
     * True only for the listed detail-style fragments. For them, the toolbar home acts as back and
     * system back is handed to the fragment. Any other fragment, or null since instanceof is false
     * for null, gets the hamburger drawer behaviour.
     */
    public boolean shouldGoBack() {
        if (mFragment instanceof StoryPageFragment || mFragment instanceof TopicPageFragment
                || mFragment instanceof ShowCaseFragment || mFragment instanceof SettingsFragment
                || mFragment instanceof NotificationHubFragment || mFragment instanceof BookmarkFragment
                || mFragment instanceof CommodityCategoryFragment || mFragment instanceof CommodityDetailFragment
                || mFragment instanceof CurrencyDetailFragment || mFragment instanceof CustomWebViewFragment
                || mFragment instanceof LiveBlogFragment || mFragment instanceof SearchListFragment
                || mFragment instanceof CompanyDetailFragment || mFragment instanceof MutualFundDetailFragment
                || mFragment instanceof SlideshowSubGroupFragment || mFragment instanceof ListYourBusinessFragment
                || mFragment instanceof ListYourBusinessDetailsFragment || mFragment instanceof CommentFragment
                || mFragment instanceof ImageDetailFragment) {
            return true;
        }
        return false;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        mFragment = currentFragment;
    }

    private int mCurrentSelectedId = R.id.navigation_item_home;

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the platform back action directly, skipping the drawer, app-indexing, double-press and
     * deeplink handling in this class's onBackPressed.
     */
    public void onBackPressTaskCompleted() {
        super.onBackPressed();
    }

    /**
     * Builds a dialog only when the activity is not finishing and none is showing, so a second
     * call keeps the first dialog and its message. Exceptions from creating or showing it are
     * swallowed.
     */
    public void showProgressDialog(boolean cancelable, String message) {
        if (!((Activity) mContext).isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
            try {
                mProgressDialog = new ProgressDialogView(mContext, message);
                mProgressDialog.setCancelable(cancelable);
                mProgressDialog.show();
            } catch (Exception e) {
            }
        }

    }

    public void hideProgressDialog() {
        try {
            // IllegalArgumentException from dismiss is ignored, so a dialog already detached from
            // its window does not crash the caller.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (IllegalArgumentException ie) {
        }
    }

    /**
     * setTheme based on selected theme by user
     */
    protected void setUserTheme() {
        mTheme = AppThemeChanger.getCurrentTheme(this);
        // Status bar colors need API 21. A theme other than the three listed keeps its current
        // status bar color, for example NightModeTheme maps to statusbar_dark.
        if (Build.VERSION.SDK_INT >= 21)    //Code to change the status bar color for different flavours
        {
            if (mTheme == R.style.DefaultTheme) {
                getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.statusbar_default));
            }
            if (mTheme == R.style.NightModeTheme) {
                getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.statusbar_dark));
            }
            if (mTheme == R.style.SepiaTheme) {
                getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.statusbar_sepia));
            }
        }
        setTheme(mTheme);
    }

    /**
     * Only ETActivity and its subclasses get a usable navigation drawer.
     */
    private boolean showBehindViews() {
        boolean showBehindViews = false;
        if (this instanceof ETActivity)
        {
            showBehindViews = true;
        }
        return showBehindViews;
    }

    private void setBehindViews() {
        //navigation drawer is shown only for ETActivity
        if (showBehindViews()) {
            if (mDrawerLayout != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            // A new LeftFragment replaces navigationView's content each time the shell is set up.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.navigationView, new LeftFragment());
            transaction.commit();
        } else { // Do not show anything
            if (mDrawerLayout != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    private void setDrawerToggleProperties() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Ties the drawer to the toolbar's hamburger icon. Opening the drawer resyncs the icon and
        // calls the updateLeftFragment hook.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.openDrawer, R.string.closeDrawer) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerToggle.syncState();
                updateLeftFragment();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (changeFragmentOnDrawerClose) {
                    changeFragmentOnDrawerClose = false;
                    mDrawerToggle.syncState();
                }
            }
        };

        // Relies on initUI having found R.id.DrawerLayout in activity_base.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public void updateLeftFragment() {
        // intentional empty method, for subclasses to override
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home on a detail fragment goes back, or returns to the home tab for the deep-linked
        // fragment. On other fragments it opens the drawer if closed. Home always returns true;
        // any other item returns false.
        if (item.getItemId() == android.R.id.home) {
            if (shouldGoBack()) {
                isFromAppIndexing = false;
                // mFragment is non-null here, since shouldGoBack is true only for an instance of a
                // listed type.
                if (isFromDeeplinking && isFromDeeplinkPath == mFragment.hashCode()) {
                    isFromDeeplinking = false;
                    isFromDeeplinkPath = -1;
                    changeFragment(new TabbedFragment(), null, true);
                } else {
                    isFromAppIndexing = false;
                    onBackPressed();
                }
            } else if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", "Click", "Hamburger menu");
                try {
                    // Any exception from opening the drawer is swallowed.
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                } catch (Exception e) {

                }
            }
            return true;
        }
        return false;
    }

    /**
     * enabled=true shows the back arrow and hides the drawer indicator; false brings the hamburger
     * back. The action bar is then re-set and the toggle resynced so the icon matches. This needs
     * the toggle created by setContentView.
     */
    public void setToolbarBackButtonEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        if (mFragment instanceof TabbedFragment && ((TabbedFragment) mFragment).isHomeFragment()) {
            setToolbarLogo(false);
        } else {
            setToolbarLogo(false);
        }
        mDrawerToggle.setDrawerIndicatorEnabled(!enabled);
        setSupportActionBar(mToolbar);
        syncState();
    }

    public void setToolbarLogo(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayUseLogoEnabled(enabled);
        }
    }

    /**
     * Same shell setup as setContentView, but with nothing inflated into content_frame, for
     * activities filled only by changeFragment.
     */
    protected void setContentViewAsFragment() {
        super.setContentView(R.layout.activity_base);
        initUI();
        setBehindViews();
        setDrawerToggleProperties();
    }

    public void expandToolbar() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * Goes through the three-argument overload, so the replace is added to the back stack under
     * the fragment's class name.
     */
    public void changeFragment(Fragment fragment) {
        changeFragment(fragment, null, false);
    }

    /**
     * An empty name defaults to the class name, so up to the same class gets the same tag.
     * isClearBackStack pops every entry asynchronously, while a home TabbedFragment pops
     * synchronously first. isAnimated decides whether the transaction joins the back stack; with
     * false, back cannot undo this replace. IllegalStateException is swallowed, and the drawer
     * still closes.
     */
    public void changeFragment(Fragment fragment, String backStackName, boolean isClearBackStack, boolean isAnimated) {
        try {
            expandToolbar();
            if (TextUtils.isEmpty(backStackName)) {
                backStackName = fragment.getClass().getName();
            }
            if (isClearBackStack) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            if (fragment instanceof TabbedFragment && ((TabbedFragment) fragment).isHomeFragment()) {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment, backStackName);

            if (isAnimated) {
                // commitAllowingStateLoss lets the commit go through after onSaveInstanceState
                // instead of throwing.
                transaction.addToBackStack(backStackName).commitAllowingStateLoss();
            } else {
                transaction.commitAllowingStateLoss();
            }

        } catch (java.lang.IllegalStateException Ie) {

        }
        closeDrawer();
    }

    public void onClick(View view) {
        //Method for sub-class
    }

    /**
     * Always passes isAnimated=true, so the replace is always added to the back stack.
     */
    public void changeFragment(Fragment fragment, String backStackName, boolean isClearBackStack) {
        changeFragment(fragment, backStackName, isClearBackStack, true);
    }

    public void closeDrawer() {
        // Closes the drawers after 200 ms through a Handler on the calling thread's looper, so the
        // caller needs a looper thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
            }
        }, 200);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public BaseFragment getCurrentFragment() {
        return mFragment;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }

    /**
     * Set by the first back press on the home tab; a posted runnable clears it after 2000 ms.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Checks run in this order: close drawers, then an app-indexing launch finishes, then the home
     * tab needs a double press, then detail or deep-linked fragments handle back, and anything
     * else gets the default. Example: back at 0 s on home shows the snackbar, and back at 1.5 s
     * finishes and stops ChartBeat. At 2.5 s the flag has cleared, so the snackbar shows again.
     */
    public void onBackPressed() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }

        if (isFromAppIndexing) {
            isFromAppIndexing = false;
            finish();
            return;
        }

        if (mFragment != null && mFragment instanceof TabbedFragment && ((TabbedFragment) mFragment).isHomeFragment()) {
            if (doubleBackToExitPressedOnce) {
                finish();
                ChartBeatManager.getInstance().stopTracker();
                return;
            }
            Utils.showMessageSnackbar("Press again to Exit...", coordinatorLayout);

            this.doubleBackToExitPressedOnce = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else if (mFragment != null && (isFromDeeplinking || shouldGoBack())) {
            if (isFromDeeplinking && isFromDeeplinkPath == mFragment.hashCode()) {
                isFromDeeplinking = false;
                isFromDeeplinkPath = -1;
                changeFragment(new TabbedFragment(), null, true);
            } else {
                mFragment.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public boolean isFromDeeplinking() {
        return isFromDeeplinking;
    }

    public void showMessageSnackbar(String message) {
        Utils.showMessageSnackbar(message, coordinatorLayout);
    }

    /**
     * A null or empty message hides the view; any other message is shown.
     */
    public void showNoContentView(String message) {
        if (txtNoContentHere != null) {
            if (TextUtils.isEmpty(message)) {
                txtNoContentHere.setVisibility(View.GONE);
            } else {
                txtNoContentHere.setText(message);
                txtNoContentHere.setVisibility(View.VISIBLE);
            }
        }
    }

    public void lockDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void unLockDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Throws if called before setContentView has created mDrawerToggle.
     */
    public void syncState() {
        mDrawerToggle.syncState();
    }

    /**
     * Call On Fragment if want to reset the font size after it has changed
     */
    public void resetFontSize() {
        if (mTitleText != null) {
            mTitleText.setTextSize(Utils.getSelectedFontSizeTitle());
        }
        // Unlike the title, this has no null check, so it needs initUI to have run.
        txtNoContentHere.setTextSize(Utils.getSelectedFontSizeTitle());
    }

    /**
     * Call On Fragment if want to reset some other color on theme change
     */
    public void resetColor(int toolbarBg, int statusBarColor) {
        // Below API 21 nothing changes, including the toolbar background. statusBarColor colors
        // both the status bar and the navigation bar.
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar.setBackgroundColor(toolbarBg);
            getWindow().setNavigationBarColor(statusBarColor);
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ETApplication is marked resumed before its visibility is read, so the ChartBeat tracker
        // is started only once it is visible and not yet initialized.
        ETApplication.activityResumed();
        if (ETApplication.isActivityVisible()) {
            if (!ChartBeatManager.getInstance().isChartBeatInitialized()) {
                ChartBeatManager.getInstance().initChartBeatTracker(ETApplication.getInstance());
            }
        }

        if (mLLFooterAD != null) {
            // Each resume hides the footer ad; showFooterAd or AdManager must make it visible
            // again.
            mLLFooterAD.setVisibility(View.GONE);
        }
        SDKManager.getInstance().checkForCrashes(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ETApplication.activityPaused();
    }


    /**
     * Null or empty text is ignored; without a coordinator layout, such as before setContentView,
     * a Toast is used instead.
     */
    public void showSnackBar(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (coordinatorLayout != null) {
                Snackbar
                        .make(coordinatorLayout, text, Snackbar.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view holds focus, since its window token is needed.
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The stored view id is reported once and then cleared, so only the first interaction
        // after setChartBeatViewId is sent.
        if (Utils.isNotNull(VIEW_ID)) {
            ChartBeatManager.getInstance().userInteracted(VIEW_ID);
        }
        VIEW_ID = "";
    }

    public void serveFooterAd(SectionItem sectionItem) {
        if (mLLFooterAD != null) {
            // The ad is keyed by the current fragment's hash code, so mFragment must be set
            // whenever the footer exists.
            AdManager.getInstance().serveFooterAd(this, sectionItem, mLLFooterAD, mFragment.hashCode());
        }
    }

    public void hideFooterAd() {
        if (mLLFooterAD != null) {
            mLLFooterAD.setVisibility(View.GONE);
        }
    }

    public void performClick() {
        //Sub class specific method
    }

    public void showFooterAd() {
        if (mLLFooterAD != null) {
            mLLFooterAD.setVisibility(View.VISIBLE);
        }
    }

    public void removeBottomAds() {
        if (mLLFooterAD != null) {
            AdManager.getInstance().removeTopAds(mLLFooterAD);
        }
    }

    public void serveInterstitialAd(SectionItem sectionItem) {
        AdManager.getInstance().serveInterstitialAd(this, sectionItem);
    }

    public void sendApsalarEvent(String story_ads_show) {//Dummy Method
    }


    public void sendDMPEvent() {//Dummy Method
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is started with the tts_stop extra so it receives the flag, then asked to
        // stop. Any exception from either call is swallowed.
        Intent intent = new Intent(this, EtTtsService.class);
        intent.putExtra("tts_stop", true);
        try {
            startService(intent);
            stopService(intent);
        } catch (Exception e) {

        }
    }

    public void sendLotameEvents(String eventName) {
        // Uses "int" as the ad type.
        sendLotameEvents("int", eventName);
    }

    /**
     * Only refills the cached package and version names when they are empty.
     */
    public void sendLotameEvents(String adType, String linkId) {
        if (TextUtils.isEmpty(appPackage)) {
            appPackage = Utils.getPackageName(this);
        }
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = Utils.getVersionName(this);
        }
    }
}
