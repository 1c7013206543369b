/*
 * Shows a loading indicator on launch and fetches feeds in a fixed chain: master feed, then root
 * feed, then check feed. Each request starts from the previous one's success callback. When the
 * root feed arrives, or the master feed is served from cache, the launching intent goes to
 * DeepLinkingManager and the splash screen finishes. A master or root feed error instead hides the
 * loader and shows a persistent snackbar whose RETRY action restarts the whole chain from the
 * master feed.
 */
package com.et.reader.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.et.go.R;
import com.et.reader.constants.Constants;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.manager.PersonalizedNotificationManager;
import com.et.reader.models.CheckFeedItems;
import com.et.reader.models.MasterFeedItems;
import com.et.reader.models.RootFeedItems;
import com.et.reader.newswidget.NewsWidgetManager;
import com.et.reader.util.Utils;

public class SplashActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setGoogleAnalyticsScreen("splash");
        // Starts the feed chain on every creation, including re-creation after a configuration
        // change.
        checkRootFeed();
    }

    /**
     * Lets DeepLinkingManager act on the intent that started this activity.
     */
    private void deepLinkPage() {
        DeepLinkingManager mDeepLinkingManager = DeepLinkingManager.getInstance();
        mDeepLinkingManager.handleDeepLinkingSupport(this, getIntent());
    }

    private void checkRootFeed() {
        // Shown again on each retry, because the error path hides it.
        showSplashLoader();
        final RootFeedManager rootFeedManager = RootFeedManager.getInstance();
        rootFeedManager.initMasterFeed(
                new RootFeedManager.iMasterFeedFetched() {
                    @Override
                    public void onMasterFeedFetched(MasterFeedItems masterFeed) {
                        // The root feed is requested only after the master feed has been fetched;
                        // the cached-master path below skips both the root and check feeds.
                        rootFeedManager.initRootFeed(new RootFeedManager.iRootFeedFetched() {
                            @Override
                            public void onRootFeedFetched(RootFeedItems rootFeedItems) {
                                Constants.log("onRootFeedFetched rootFeedItems = " + rootFeedItems);
                                rootFeedManager.initCheckFeed(new RootFeedManager.iCheckFeedFetchedListener() {
                                    @Override
                                    public void onCheckedFeedFetched(CheckFeedItems checkFeed) {
                                        // These run whenever the check feed callback fires,
                                        // possibly after this activity has finished, so they use
                                        // the application context, which stays valid after the
                                        // activity is gone.
                                        NewsWidgetManager.getInstance(getApplicationContext()).startNewsWidgetService();
                                        PersonalizedNotificationManager.getInstance().sendUserDeviceData(getApplicationContext());
                                    }

                                    @Override
                                    public void onCheckedFeedError(int error) {
                                    }
                                });
                                // Called right after initCheckFeed without waiting for its result,
                                // so reaching the next screen does not depend on the check feed.
                                launchHomeView();
                            }

                            @Override
                            public void onRootFeedError(int errCode) {
                                Constants.log("onRootFeedError errCode = " + errCode);
                                showErrorMessageSnackbar();
                            }
                        });
                    }

                    @Override
                    public void onMasterFeedError(int errCode) {
                        Constants.log("onMasterFeedError errCode = " + errCode);
                        showErrorMessageSnackbar();
                    }

                    @Override
                    public void onMasterFeedFetchedFromCache(MasterFeedItems masterFeed) {
                        if (Utils.hasInternetAccess(mContext)) {
                            Toast.makeText(getApplicationContext(), R.string.master_error, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.master_error_no_internet, Toast.LENGTH_LONG).show();
                        }
                        launchHomeView();
                    }
                }
        );
    }

    /**
     * Finishing removes the splash screen from the back stack, so pressing back from the next
     * screen does not return here.
     */
    private void launchHomeView() {
        deepLinkPage();
        finish();
    }

    private void showSplashLoader() {
        findViewById(R.id.progress_small).setVisibility(View.VISIBLE);
    }

    private void hideSplashLoader() {
        findViewById(R.id.progress_small).setVisibility(View.GONE);
    }

    /**
     * The message defaults to a failed-process text and is replaced by the no-connection text when
     * Utils.hasInternetAccess returns false. LENGTH_INDEFINITE keeps the snackbar up until it is
     * dismissed or RETRY is tapped. RETRY calls checkRootFeed, which re-shows the loader and
     * starts again from the master feed.
     */
    public void showErrorMessageSnackbar() {
        hideSplashLoader();
        String message = getString(R.string.process_failed_snackbar);

        if (!Utils.hasInternetAccess(mContext)) {
            message = getString(R.string.no_connection_snackbar);
        }

        Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar), message, Snackbar.LENGTH_INDEFINITE).
                setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkRootFeed();
                    }
                });

        snackbar.show();
    }

}
