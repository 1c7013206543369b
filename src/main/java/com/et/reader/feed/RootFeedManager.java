/*
 * Loads and caches the app's chain of configuration feeds: a master feed supplies the root feed
 * URL, and the root feed supplies URLs and update stamps for the check, ad, home-tab and left-hand
 * section feeds. Each fetch is queued on FeedManager with a Volley success listener and an error
 * listener, and every path reports back through one of the nested callback interfaces. Fetched
 * master, root, check and ad feeds are kept in instance fields and serialized into preferences,
 * and the getters lazily rebuild those fields from preferences when they are empty. Every
 * dependent feed goes through initRootFeed, which fetches the master feed first whenever no stored
 * root URL exists. The remaining accessors turn cached feed fields into ad switches, counts and
 * URLs, falling back to fixed defaults when a value is absent.
 */
package com.et.reader.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.reader.application.ETApplication;
import com.et.reader.library.util.Serializer;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.AdFeedItems;
import com.et.reader.models.CheckFeedItems;
import com.et.reader.models.MasterFeedItems;
import com.et.reader.models.RootFeedItems;
import com.et.reader.models.SectionFeedItems;
import com.et.reader.newswidget.NewsWidgetManager;
import com.et.reader.util.Utils;

/**
 * State lives per instance: getInstance hands out a shared one, but the constructor is public, so
 * any other instance starts with empty caches and fills them only from preferences or from its own
 * fetches.
 */
public class RootFeedManager {

    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static RootFeedManager mInstance = null;

    /**
     * Master feed cache, set by a successful initMasterFeed response or lazily loaded from the
     * "master_feed_items" preference; null until one of those happens.
     */
    private MasterFeedItems masterFeedItems;
    /**
     * Root feed cache, filled by fetchRootFeed or lazily from the "root_feed_items" preference by
     * getRootFeedItems.
     */
    private RootFeedItems mRootFeedItems;
    /**
     * Check feed read cache: getCheckFeedItems fills it from the "check_feed_items" preference,
     * and a successful initCheckFeed response overwrites it.
     */
    private CheckFeedItems mCheckFeedItems;
    /**
     * Ad feed cache shared by getAdFeedItems and getAdFeedItemsFromPreference; persistAdFeedItems
     * resets it to null so the next read deserializes the newly stored feed.
     */
    private AdFeedItems mAdFeedItems;
    /**
     * Set only by a successful check feed response in this instance and never from preferences;
     * once non-null, initCheckFeed hands it back without any network call.
     */
    private CheckFeedItems checkFeedItems;

    /**
     * Double-checked creation: the outer test skips locking after the first call, and the inner
     * test inside the lock stops two threads that both saw null from each building an instance.
     */
    public static RootFeedManager getInstance() {
        if (mInstance == null) {
            synchronized (RootFeedManager.class) {
                if (mInstance == null) {
                    mInstance = new RootFeedManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Starts with every cache empty, so the first read of each feed goes to preferences.
     */
    public RootFeedManager() {
        masterFeedItems = null;
        mRootFeedItems = null;
        mCheckFeedItems = null;
        mAdFeedItems = null;
        checkFeedItems = null;
    }

    /*
     *  LEAD GEN AD APIS
     * */

    public boolean isColumbiaAdEnabled() {

        boolean isColumbiaAdEnabled = false;

        AdFeedItems adFeedItem = getAdFeedItems();
        if (adFeedItem != null) {
            // The showcol flag counts as on only when it equals "1" or "true" ignoring case;
            // "TRUE" enables, while "yes", "0", an empty string or null all leave the result
            // false.
            if ("1".equalsIgnoreCase(adFeedItem.getShowcol()) || "true".equalsIgnoreCase(adFeedItem.getShowcol())) {
                isColumbiaAdEnabled = true;
            }
        }

        return isColumbiaAdEnabled;
    }

    /**
     * Same "1"/"true" rule as isColumbiaAdEnabled, applied to the showmrec flag.
     */
    public boolean isMrecEnabled() {
        boolean isMrecAdEnabled = false;
        AdFeedItems adfeed = getAdFeedItems();
        if (adfeed != null) {
            if ("1".equalsIgnoreCase(adfeed.getShowmrec()) || "true".equalsIgnoreCase(adfeed.getShowmrec())) {
                isMrecAdEnabled = true;
            }
        }
        return isMrecAdEnabled;
    }

    public boolean isSplashAdEnabled() {
        boolean isSplashAdEnabled = false;
        AdFeedItems adfeed = getAdFeedItems();
        // Both the ad feed and its splash-ad block must exist; a missing block means the splash ad
        // is off, and its showSplash value follows the "1"/"true" rule.
        if (adfeed != null && adfeed.getSplashAd() != null) {
            if ("1".equalsIgnoreCase(adfeed.getSplashAd().getShowSplash()) || "true".equalsIgnoreCase(adfeed.getSplashAd().getShowSplash())) {
                isSplashAdEnabled = true;
            }
        }
        return isSplashAdEnabled;
    }


    /**
     * Default used by getShowParaAd when the ad feed gives no usable showparaad value.
     */
    private static final int SHOW_PARA_AD_DEFAULT_VALUE = 3;

    public int getSplashAdTimeInSec() {
        int defaultCallFrequency = 3;
        AdFeedItems adfeed = getAdFeedItems();
        // Falls back to 3 seconds unless timeSec is a non-empty digit string with a non-zero
        // value: "5" gives 5, "0" gives 3, and "4.5" or "-2" fail isDigitsOnly and give 3.
        if (adfeed != null && adfeed.getSplashAd() != null && !TextUtils.isEmpty(adfeed.getSplashAd().getTimeSec()) && TextUtils.isDigitsOnly(adfeed.getSplashAd().getTimeSec())) {
            int callFreq = Integer.parseInt(adfeed.getSplashAd().getTimeSec());
            if (callFreq != 0) {
                defaultCallFrequency = callFreq;
            }
        }
        return defaultCallFrequency;
    }

    /**
     * Returns the upd value of the root feed's splash block, or null when no root feed or splash
     * block is stored.
     */
    public String getSplashAdUpdateTime() {
        RootFeedItems rootfeeditem = getRootFeedItems();
        if (rootfeeditem != null && rootfeeditem.getSplashAd() != null) {
            return rootfeeditem.getSplashAd().getUpd();
        }
        return null;
    }

    /**
     * Reads the ad feed's second splash block with the "1"/"true" rule; a missing block means
     * disabled.
     */
    public boolean isSecondSplashAdEnabled() {
        boolean isSplashAdEnabled = false;
        AdFeedItems adfeed = getAdFeedItems();
        if (adfeed != null && adfeed.getSecondSplashAd() != null) {
            if ("1".equalsIgnoreCase(adfeed.getSecondSplashAd().getShowSplash()) || "true".equalsIgnoreCase(adfeed.getSecondSplashAd().getShowSplash())) {
                isSplashAdEnabled = true;
            }
        }
        return isSplashAdEnabled;
    }

    public int getSecondSplashAdTimeInSec() {
        int defaultCallFrequency = 3;
        RootFeedItems rootfeeditem = getRootFeedItems();
        // The time here comes from the root feed's first splash block, not from the ad feed's
        // second splash block, with the same rule as getSplashAdTimeInSec: non-zero digit strings
        // are used, anything else gives 3.
        if (rootfeeditem != null && rootfeeditem.getSplashAd() != null && !TextUtils.isEmpty(rootfeeditem.getSplashAd().getTimeSec()) && TextUtils.isDigitsOnly(rootfeeditem.getSplashAd().getTimeSec())) {
            int callFreq = Integer.parseInt(rootfeeditem.getSplashAd().getTimeSec());
            if (callFreq != 0) {
                defaultCallFrequency = callFreq;
            }
        }
        return defaultCallFrequency;
    }

    public String getSecondSplashAdUrl() {
        AdFeedItems rootfeeditem = getAdFeedItems();
        // Returns an empty string rather than null when there is no second splash block or its
        // interstitial URL is empty.
        if (rootfeeditem != null && rootfeeditem.getSecondSplashAd() != null && !TextUtils.isEmpty(rootfeeditem.getSecondSplashAd().getIntAdUrl())) {
            return rootfeeditem.getSecondSplashAd().getIntAdUrl();
        }
        return "";
    }

    /**
     * These direct reads never meet a null ad feed, because getAdFeedItems substitutes an empty
     * AdFeedItems when nothing is stored; the flags then take that object's default values.
     */
    public boolean isCTNVideoAdsEnabled() {
        return getAdFeedItems().getShowva();
    }

    public boolean isCTNVideoAdAutoPlayEnabled() {
        return getAdFeedItems().getIsVideoAutoPlayEnabled();
    }

    public boolean isInterstitialsAdEnabled() {
        return getAdFeedItems().getShowia();
    }

    public boolean isHeaderAdEnabled() {
        return getAdFeedItems().getShowha();
    }

    public boolean isFooterAdEnabled() {
        return getAdFeedItems().getShowfa();
    }

    public String getDefaultHeaderAd() {
        AdFeedItems adFeedItem = getAdFeedItems();
        // Maps an empty or null header ad id to null, so callers test a single null case; the
        // footer and interstitial getters below do the same.
        if (!TextUtils.isEmpty(adFeedItem.getHa())) {
            return adFeedItem.getHa();
        }
        return null;
    }

    public String getDefaultFooterAd() {
        AdFeedItems adFeedItem = getAdFeedItems();
        if (!TextUtils.isEmpty(adFeedItem.getFa())) {
            return adFeedItem.getFa();
        }
        return null;
    }

    public String getDefaultInterstitialAd() {
        AdFeedItems adFeedItem = getAdFeedItems();
        if (!TextUtils.isEmpty(adFeedItem.getIa())) {
            return adFeedItem.getIa();
        }
        return null;
    }

    public int getInterstitialThresholdCount() {
        int interstitialThresholdCount = -1;
        AdFeedItems adFeedItem = getAdFeedItems();
        String thresholdCount = adFeedItem.getIc();
        if (!TextUtils.isEmpty(thresholdCount)) {
            try { interstitialThresholdCount = Integer.parseInt(thresholdCount); } catch (Exception e) {}
        }
        // Any missing, unparsable or negative ic value yields 8: "12" gives 12, "abc" and "-1"
        // give 8, while "0" is kept as 0.
        if (interstitialThresholdCount < 0) interstitialThresholdCount = 8;
        return interstitialThresholdCount;
    }

    public int getInterstitialThresholdMinutes() {
        int interstitialThresholdMinutes = -1;
        AdFeedItems adFeedItem = getAdFeedItems();
        String thresholdMinutes = adFeedItem.getIcm();
        if (!TextUtils.isEmpty(thresholdMinutes)) {
            try { interstitialThresholdMinutes = Integer.parseInt(thresholdMinutes); } catch (Exception e) {}
        }
        // Same scheme as the count with a fallback of 15 minutes: "30" gives 30, while "" or "-5"
        // give 15.
        if (interstitialThresholdMinutes < 0) interstitialThresholdMinutes = 15;
        return interstitialThresholdMinutes;
    }

    public boolean isLeadGenAdEnabled() {
        // Lead-gen ads follow exactly the showcol flag read by isColumbiaAdEnabled.
        return isColumbiaAdEnabled();
    }

    public int getShowParaAd() {
        int showparaad = SHOW_PARA_AD_DEFAULT_VALUE;
        AdFeedItems adfeed = getAdFeedItems();
        try {
            if (adfeed != null && !TextUtils.isEmpty(adfeed.getShowparaad())) {
                // A parse failure leaves the default of 3, so "5" gives 5 and "x" gives 3; unlike
                // the interstitial values, a negative number such as "-1" is returned as is.
                showparaad = Integer.parseInt(adfeed.getShowparaad());
            }
        } catch (Exception e) {
        }
        return showparaad;
    }

    /**
     * Callback for initRootFeed: error 0 means a network failure or no usable master feed, and 1
     * means the response was not a RootFeedItems.
     */
    public interface iRootFeedFetched {
        public void onRootFeedFetched(RootFeedItems rootFeedItems);

        public void onRootFeedError(int error);
    }

    public void initRootFeed(final iRootFeedFetched rootFeedFetchedListener) {

        final MasterFeedItems masterFeedItems = getMasterFeedItems();
        // A stored master feed is reused only when it carries a non-empty root URL; otherwise the
        // master feed is fetched first and the root fetch continues from its callback.
        if (masterFeedItems == null || TextUtils.isEmpty(masterFeedItems.getRoot())) {
            initMasterFeed(new iMasterFeedFetched() {
                @Override
                public void onMasterFeedError(int error) {
                    // Whatever code the master fetch reported is replaced by 0 here.
                    rootFeedFetchedListener.onRootFeedError(0);
                }

                @Override
                public void onMasterFeedFetched(MasterFeedItems masterFeedItems) {
                    fetchRootFeed(rootFeedFetchedListener, masterFeedItems);

                }

                @Override
                public void onMasterFeedFetchedFromCache(MasterFeedItems masterFeedItems) {
                    // A failed master fetch still leads to a root fetch when an earlier master
                    // feed is stored, since handleMasterFeedError routes that case here.
                    fetchRootFeed(rootFeedFetchedListener, masterFeedItems);
                }
            });
        } else {
            fetchRootFeed(rootFeedFetchedListener, masterFeedItems);
        }
    }

    private void fetchRootFeed(final iRootFeedFetched rootFeedFetchedListener, MasterFeedItems masterFeedItems) {
        // Takes both the root URL and its update stamp from the given master feed, which callers
        // pass in non-null.
        String rootFeedUrl = masterFeedItems.getRoot();

        FeedParams feedParams = new FeedParams(rootFeedUrl, RootFeedItems.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                RootFeedItems rootFeedItems = null;
                // The instanceof test also rejects null, so any other response type ends in error
                // 1 and leaves both caches untouched.
                if (response != null && response instanceof RootFeedItems) {
                    rootFeedItems = (RootFeedItems) response;
                    // Updating the field and the preference copy together lets later getters in
                    // this process and after a restart see the new root feed.
                    mRootFeedItems = rootFeedItems;
                    persistRootFeedItems(rootFeedItems);
                }

                if (rootFeedItems != null) {
                    rootFeedFetchedListener.onRootFeedFetched(rootFeedItems);
                } else {
                    rootFeedFetchedListener.onRootFeedError(1);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rootFeedFetchedListener.onRootFeedError(0);
            }
        });
        // Root requests go out with isToBeRefreshed(false) and the master feed's root_upd stamp;
        // master requests, by contrast, are queued with isToBeRefreshed(true) and no stamp.
        feedParams.isToBeRefreshed(false);
        feedParams.setUpdTime(masterFeedItems.getRoot_upd());
        FeedManager.getInstance().queueJob(feedParams);

    }

    private void persistRootFeedItems(RootFeedItems rootFeedItems) {
        // Each persist method stores the Serializer output as one string under a fixed preference
        // key that the matching getter reads back.
        String jsonRootFeed = Serializer.serialize(rootFeedItems);
        Utils.writeToPreferences(ETApplication.getInstance(), "root_feed_items", jsonRootFeed);
    }

    private void persistMasterFeedItems(MasterFeedItems masterFeedItems) {
        String jsonMasterFeed = Serializer.serialize(masterFeedItems);
        Utils.writeToPreferences(ETApplication.getInstance(), "master_feed_items", jsonMasterFeed);
    }

    private void persistCheckFeedItems(CheckFeedItems checkFeedItems) {
        if (checkFeedItems != null) {
            String jsonCheckFeed = Serializer.serialize(checkFeedItems);
            Utils.writeToPreferences(ETApplication.getInstance(), "check_feed_items", jsonCheckFeed);
            // Besides the full JSON, each news-widget setting is written under its own
            // NewsWidgetManager preference key; when the widget block is absent those keys keep
            // their earlier values.
            CheckFeedItems.NewsWidgetCheckFeedItem newsWidget = checkFeedItems.getNewsWidgetCheckFeedItem();
            if (newsWidget != null) {
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_ENABLED_FROM_FEED, newsWidget.getShowdg());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_FEED, newsWidget.getDgFeed());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_ALARM_ENABLED_FROM_FEED, newsWidget.isDgAlarmEnabled());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_ALARM_IN_MINUTES, newsWidget.getDgAlarmInMinutes());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_WIFI_WIDGET_MAX_COUNT_FROM_SERVER, newsWidget.getNewsWidgetMaxCount());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_T1_IN_MINUTES, newsWidget.getDgT1InMinutes());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_T2_IN_MINUTES, newsWidget.getDgT2InMinutes());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_W1, newsWidget.getDgWait1());
                Utils.writeToPreferences(ETApplication.getInstance(), NewsWidgetManager.PREFERENCE_NEWSWIDGET_W2, newsWidget.getDgWait2());
            }
        }
    }

    /**
     * A null feed is ignored. After writing, the cache is cleared so the next getAdFeedItems call
     * deserializes the stored string instead of keeping an older value, including an empty
     * placeholder.
     */
    final void persistAdFeedItems(AdFeedItems adFeedItems) {
        String jsonAdFeed = "";
        if (adFeedItems != null) {
            jsonAdFeed = Serializer.serialize(adFeedItems);
            Utils.writeToPreferences(ETApplication.getInstance(), "ad_feed_items", jsonAdFeed);
            mAdFeedItems = null;
        }
    }

    /**
     * Callback for initHomeTabFeed; 0 covers network and root failures, 1 a response that was not
     * a SectionFeedItems.
     */
    public interface iHomeTabsFeedFetchedListener {
        public void onHomeTabsFeedFetched(SectionFeedItems sectionfeeditems);

        public void onHomeTabsFeedError(int error);
    }

    public void initHomeTabFeed(final iHomeTabsFeedFetchedListener homeTabFeedFetchedListener) {
        initRootFeed(new iRootFeedFetched() {
            @Override
            public void onRootFeedFetched(RootFeedItems rootFeedItems) {
                String tabsFeedUrl = rootFeedItems.getTabsFeed();
                // Once the root feed arrives, fetches the tabs section feed from its URL; the
                // result goes to the listener but is not stored by this class.
                FeedParams feedParams = new FeedParams(tabsFeedUrl, SectionFeedItems.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {

                        SectionFeedItems tabfeed = null;
                        if (response != null && response instanceof SectionFeedItems) {
                            tabfeed = (SectionFeedItems) response;
                        }

                        if (tabfeed != null) {
                            homeTabFeedFetchedListener.onHomeTabsFeedFetched(tabfeed);
                        } else {
                            homeTabFeedFetchedListener.onHomeTabsFeedError(1);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        homeTabFeedFetchedListener.onHomeTabsFeedError(0);
                    }
                });
                // Tabs requests use caching together with the root feed's tabs epoch stamp.
                feedParams.setShouldCache(true);
                feedParams.setUpdTime(rootFeedItems.getTabsEpochTime());
                FeedManager.getInstance().queueJob(feedParams);


            }


            @Override
            public void onRootFeedError(int error) {
                // Root errors reach this listener as 0 whatever their code, so a root response of
                // the wrong type is not told apart here.
                homeTabFeedFetchedListener.onHomeTabsFeedError(0);
            }
        });
    }

    /**
     * Callback for initLhsFeed, with the same codes as iHomeTabsFeedFetchedListener.
     */
    public interface iLHSFeedFetchedListener {
        public void onLHSFeedFetched(SectionFeedItems sectionFeedItems);

        public void onLHSFeedError(int error);
    }

    /**
     * Same flow as initHomeTabFeed, using the root feed's LHS URL and LHS epoch stamp.
     */
    public void initLhsFeed(final iLHSFeedFetchedListener lhsFeedFetchedListener) {
        initRootFeed(new iRootFeedFetched() {
            @Override
            public void onRootFeedFetched(RootFeedItems rootFeedItems) {
                String lhsFeedUrl = rootFeedItems.getLhsFeed();
                FeedParams feedParams = new FeedParams(lhsFeedUrl, SectionFeedItems.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {

                        SectionFeedItems lhsfeed = null;
                        if (response != null && response instanceof SectionFeedItems) {
                            lhsfeed = (SectionFeedItems) response;
                        }

                        if (lhsfeed != null) {
                            lhsFeedFetchedListener.onLHSFeedFetched(lhsfeed);
                        } else {
                            lhsFeedFetchedListener.onLHSFeedError(1);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        lhsFeedFetchedListener.onLHSFeedError(0);
                    }
                });
                feedParams.setShouldCache(true);
                feedParams.setUpdTime(rootFeedItems.getLhsEpochTime());
                FeedManager.getInstance().queueJob(feedParams);

            }

            @Override
            public void onRootFeedError(int error) {
                lhsFeedFetchedListener.onLHSFeedError(0);
            }
        });
    }

    /**
     * Lazy load from preferences; when deserialization gives null the field stays null and the
     * next call reads preferences again.
     */
    public MasterFeedItems getMasterFeedItems() {
        if (masterFeedItems == null) {
            String jsonMasterfeed = Utils.getStringPreferences(ETApplication.getInstance(), "master_feed_items");
            masterFeedItems = (MasterFeedItems) Serializer.deserialize(jsonMasterfeed);
        }
        return masterFeedItems;
    }

    /**
     * Same lazy pattern as getMasterFeedItems, backing every root-derived getter below.
     */
    public RootFeedItems getRootFeedItems() {
        if (mRootFeedItems == null) {
            String jsonrootfeed = Utils.getStringPreferences(ETApplication.getInstance(), "root_feed_items");
            mRootFeedItems = (RootFeedItems) Serializer.deserialize(jsonrootfeed);
        }
        return mRootFeedItems;
    }

    public CheckFeedItems getCheckFeedItems() {
        if (mCheckFeedItems == null) {
            String jsonCheckfeed = Utils.getStringPreferences(ETApplication.getInstance(), "check_feed_items");
            mCheckFeedItems = (CheckFeedItems) Serializer.deserialize(jsonCheckfeed);
        }
        return mCheckFeedItems;
    }

    /**
     * May return null, unlike getAdFeedItems; but once getAdFeedItems has put an empty placeholder
     * in the shared field, this returns that placeholder instead.
     */
    public AdFeedItems getAdFeedItemsFromPreference() {
        if (mAdFeedItems == null) {
            String jsonAdFeed = Utils.getStringPreferences(ETApplication.getInstance(), "ad_feed_items");
            mAdFeedItems = (AdFeedItems) Serializer.deserialize(jsonAdFeed);
        }
        return mAdFeedItems;
    }

    public AdFeedItems getAdFeedItems() {
        if (mAdFeedItems == null) {
            String jsonRootFeed = Utils.getStringPreferences(ETApplication.getInstance(), "ad_feed_items");
            mAdFeedItems = (AdFeedItems) Serializer.deserialize(jsonRootFeed);
        }
        // Never returns null: with nothing stored an empty AdFeedItems is cached, and it stays
        // until persistAdFeedItems clears the field.
        if (mAdFeedItems == null)
            mAdFeedItems = new AdFeedItems();
        return mAdFeedItems;
    }

    /**
     * Each URL getter below returns null when no root feed is stored in memory or preferences, and
     * otherwise whatever that feed holds, which may itself be null.
     */
    public String getETAudioUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getAudioFeed();
        }

        return url;
    }

    public String getShareFeedUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getShareFeed();
        }

        return url;
    }

    public String getNewsBriefFeedUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getNb();
        }

        return url;
    }

    public String getCheckFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getCheckFeed();
        }

        return url;
    }

    public String getAdFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getAdFeed();
        }

        return url;
    }

    public String getLhsFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getLhsFeed();
        }

        return url;
    }

    public String getTabsFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getTabsFeed();
        }

        return url;
    }

    public String getHomeFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getHomeFeed();
        }

        return url;
    }

    public String getStoryFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getStoryFeed();
        }

        return url;
    }

    /**
     * Returns the root feed's app version value, or null without a root feed.
     */
    public String getAppVer() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String storyFeedUrl = null;
        if (rootFeedItems != null) {
            storyFeedUrl = rootFeedItems.getAppVer();
        }

        return storyFeedUrl;
    }

    public String getSlideshowFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getSlideshowFeed();
        }

        return url;
    }

    public String getVideoFeed() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getVideoFeed();
        }

        return url;
    }

    public String getTopicFeedUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getTopicFeed();
        }

        return url;
    }

    public String getSearchFeedUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String url = null;
        if (rootFeedItems != null) {
            url = rootFeedItems.getSearchFeed();
        }

        return url;
    }

    public String getDailyBriefArchiveUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String dailyBriefArchiveUrl = null;
        if (rootFeedItems != null) {
            dailyBriefArchiveUrl = rootFeedItems.getDailyBriefArcu();
        }

        return dailyBriefArchiveUrl;
    }

    public String getMorningBriefUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String morningBrief = null;
        if (rootFeedItems != null) {
            morningBrief = rootFeedItems.getMorningBriefUrl();
        }

        return morningBrief;
    }

    public String getEveningBriefUrl() {

        RootFeedItems rootFeedItems = getRootFeedItems();
        String eveningBriefUrl = null;
        if (rootFeedItems != null) {
            eveningBriefUrl = rootFeedItems.getEveningBriefUrl();
        }

        return eveningBriefUrl;
    }

    public String getNotificationHubUrl() {

        RootFeedItems rootFeedItems = getRootFeedItems();
        String notificationHubUrl = null;
        if (rootFeedItems != null) {
            notificationHubUrl = rootFeedItems.getNotificationHubUrl();
        }

        return notificationHubUrl;
    }

    public String getSubscriptionSyncText() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String syncText = null;
        if (rootFeedItems != null) {
            syncText = rootFeedItems.getSubscriptionSyncText();
        }

        return syncText;
    }

    public String getSubscriptionSyncSuccessText() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String syncSuccessText = null;
        if (rootFeedItems != null) {
            syncSuccessText = rootFeedItems.getSubscriptionSyncSuccessText();
        }

        return syncSuccessText;
    }

    public String getBreakingNewsUrl() {

        RootFeedItems rootFeedItems = getRootFeedItems();
        String breakingNewsUrl = null;
        if (rootFeedItems != null) {
            breakingNewsUrl = rootFeedItems.getBreakingNewsUrl();
        }

        return breakingNewsUrl;
    }

    public String getQuickReadUrl() {

        RootFeedItems rootFeedItems = getRootFeedItems();
        String quickRead = null;
        if (rootFeedItems != null) {
            quickRead = rootFeedItems.getQuickReadUrl();
        }

        return quickRead;
    }

    public String getCommentListUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String commentList = null;
        if (rootFeedItems != null) {
            commentList = rootFeedItems.getCommentListUrl();
        }

        return commentList;
    }

    public String getCommentCountUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String countComment = null;
        if (rootFeedItems != null) {
            countComment = rootFeedItems.getCommentsCountUrl();
        }

        return countComment;
    }

    public String getPostCommentUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String postComment = null;
        if (rootFeedItems != null) {
            postComment = rootFeedItems.getCommentPostUrl();
        }

        return postComment;
    }

    /**
     * The splash getters need both a root feed and its splash block; if either is missing they
     * return null.
     */
    public String getSplashHeaderAdUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String headerAdUrl = null;
        if (rootFeedItems != null && rootFeedItems.getSplashAd() != null)
            headerAdUrl = rootFeedItems.getSplashAd().getHeaderAdUrl();
        return headerAdUrl;
    }

    public String getSplashFooterAdUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String footerAdUrl = null;
        if (rootFeedItems != null && rootFeedItems.getSplashAd() != null)
            footerAdUrl = rootFeedItems.getSplashAd().getFooterAdUrl();
        return footerAdUrl;
    }

    public String getSplashIntAdUrl() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String intAdUrl = null;
        if (rootFeedItems != null && rootFeedItems.getSplashAd() != null)
            intAdUrl = rootFeedItems.getSplashAd().getIntAdUrl();
        return intAdUrl;

    }

    public String getHeaderAdClick() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String headerAdClick = null;
        if (rootFeedItems != null && rootFeedItems.getSplashAd() != null)
            headerAdClick = rootFeedItems.getSplashAd().getHeaderAdClick();
        return headerAdClick;
    }

    public String getFooterAdClick() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String footerAdClick = null;
        if (rootFeedItems != null && rootFeedItems.getSplashAd() != null)
            footerAdClick = rootFeedItems.getSplashAd().getFooterAdClick();
        return footerAdClick;
    }

    public String getIntAdClick() {
        RootFeedItems rootFeedItems = getRootFeedItems();
        String intAdClick = null;
        if (rootFeedItems != null && rootFeedItems.getSplashAd() != null)
            intAdClick = rootFeedItems.getSplashAd().getIntAdClick();
        return intAdClick;
    }


    /**
     * Returns null when there is no check feed or no personalization block.
     */
    public CheckFeedItems.PersonalizationCheckFeedItems getPersonalizationCheckFeedItems() {
        CheckFeedItems checkFeedItems = getCheckFeedItems();
        if (checkFeedItems != null && checkFeedItems.getPersonalizationCheckFeedItems() != null) {
            return checkFeedItems.getPersonalizationCheckFeedItems();
        }

        return null;
    }

    public boolean isBrandwireEnabled() {
        CheckFeedItems checkFeedItems = getCheckFeedItems();
        if (checkFeedItems != null && checkFeedItems.getBrandwireCheckFeedItems() != null) {
            // Brandwire follows the same "1"/"true" rule as the ad switches.
            if ("1".equalsIgnoreCase(checkFeedItems.getBrandwireCheckFeedItems().getCallbw()) || "true".equalsIgnoreCase(checkFeedItems.getBrandwireCheckFeedItems().getCallbw()))
                return true;
        }

        return false;
    }

    public String getBrandwireUrl() {
        CheckFeedItems checkFeedItems = getCheckFeedItems();
        String url = null;
        if (checkFeedItems != null && checkFeedItems.getBrandwireCheckFeedItems() != null) {
            url = checkFeedItems.getBrandwireCheckFeedItems().getCallbwurl();
        }

        return url;
    }

    public boolean isChartBeatEnabled() {
        CheckFeedItems checkFeedItems = getCheckFeedItems();
        // Chartbeat is on only for "1" ignoring case; "true" leaves it off, unlike the ad flags.
        if (checkFeedItems != null && "1".equalsIgnoreCase(checkFeedItems.getChartbeat())) {
            return true;
        }

        return false;
    }

    public boolean isTimesPointEnabled() {
        CheckFeedItems checkFeedItems = getCheckFeedItems();
        // tpStatus uses the same "1"-only rule as chartbeat.
        return checkFeedItems != null && "1".equalsIgnoreCase(checkFeedItems.getTpStatus());
    }

    public String getLiveBlogNewCountFeedUrl(String lastId) {
        CheckFeedItems checkFeedItems = getCheckFeedItems();
        CheckFeedItems.LiveblogCheckFeedItem liveblogCheckFeedItem = checkFeedItems != null ? checkFeedItems.getLiveblogCheckFeedItem() : null;
        // Returns null unless both URL parts exist and are non-empty.
        if (checkFeedItems != null && liveblogCheckFeedItem != null && !TextUtils.isEmpty(liveblogCheckFeedItem.getLbcnt1()) && !TextUtils.isEmpty(liveblogCheckFeedItem.getLbcnt2())) {
            // Plain concatenation around lastId: parts "a/" and "/b" with lastId "42" give
            // "a/42/b"; a null lastId becomes the text "null".
            return liveblogCheckFeedItem.getLbcnt1() + lastId + liveblogCheckFeedItem.getLbcnt2();
        }

        return null;
    }


    public String getPersonalizationFeedUrl() {
        CheckFeedItems checkFeedItems = getCheckFeedItems();
        String personalizationFeedUrl = "https://users.feeds.example/";

        // Uses the check feed's cfp_feed when present and non-empty, otherwise the fixed default
        // above.
        if (checkFeedItems != null && checkFeedItems.getPersonalizationCheckFeedItems() != null && !TextUtils.isEmpty(checkFeedItems.getPersonalizationCheckFeedItems().getCfp_feed())) {
            personalizationFeedUrl = checkFeedItems.getPersonalizationCheckFeedItems().getCfp_feed();
        }

        return personalizationFeedUrl;
    }

    /**
     * Callback for initCheckFeed; 0 covers network and root failures, 1 a response that was not a
     * CheckFeedItems.
     */
    public interface iCheckFeedFetchedListener {
        public void onCheckedFeedFetched(CheckFeedItems checkFeed);

        public void onCheckedFeedError(int error);
    }

    public void initCheckFeed(final iCheckFeedFetchedListener checkFeedFetchedListener) {

        // Only a feed fetched in this instance short-circuits; one loaded from preferences does
        // not, so the first call per instance always goes through the root feed and the network
        // queue. A null listener is allowed on every path.
        if (checkFeedItems != null) {
            if (checkFeedFetchedListener != null)
                checkFeedFetchedListener.onCheckedFeedFetched(checkFeedItems);
        } else {
            initRootFeed(new iRootFeedFetched() {
                @Override
                public void onRootFeedFetched(RootFeedItems rootFeedItems) {
                    String checkFeedUrl = rootFeedItems.getCheckFeed();
                    FeedParams feedParams = new FeedParams(checkFeedUrl, CheckFeedItems.class, new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {

                            CheckFeedItems checkFeedItems = null;
                            if (response != null && response instanceof CheckFeedItems) {
                                checkFeedItems = (CheckFeedItems) response;
                                // Both check feed fields get the new feed: one serves
                                // getCheckFeedItems readers, the other skips future fetches.
                                mCheckFeedItems = checkFeedItems;
                                RootFeedManager.this.checkFeedItems = checkFeedItems;
                                persistCheckFeedItems(checkFeedItems);
                            }

                            if (checkFeedItems != null) {
                                if (checkFeedFetchedListener != null)
                                    checkFeedFetchedListener.onCheckedFeedFetched(checkFeedItems);
                            } else {
                                if (checkFeedFetchedListener != null)
                                    checkFeedFetchedListener.onCheckedFeedError(1);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (checkFeedFetchedListener != null)
                                checkFeedFetchedListener.onCheckedFeedError(0);
                        }
                    });
                    feedParams.setShouldCache(true);
                    feedParams.setUpdTime(rootFeedItems.getCheckEpochTime());
                    FeedManager.getInstance().queueJob(feedParams);
                }

                @Override
                public void onRootFeedError(int error) {
                    if (checkFeedFetchedListener != null)
                        checkFeedFetchedListener.onCheckedFeedError(0);
                }
            });
        }

    }


    /**
     * onMasterFeedFetchedFromCache is used when the network fetch failed but a stored master feed
     * exists; onMasterFeedError only when neither is available.
     */
    public interface iMasterFeedFetched {
        public void onMasterFeedFetched(MasterFeedItems masterFeedItems);

        public void onMasterFeedError(int error);

        public void onMasterFeedFetchedFromCache(MasterFeedItems masterFeedItems);
    }

    public void initMasterFeed(final iMasterFeedFetched masterFeedFetched) {

        String masterJSON = "https://feeds.example/masterfeed_app.cms?feedtype=etjson";
        String andver = String.valueOf(Utils.getVersionCode(ETApplication.getInstance()));
        // The URL gains res with the screen density name, then andver with the app version code,
        // then a fixed platform value; the base already contains "?", so res is joined with "&",
        // and the later parameters always use "&".
        if (!TextUtils.isEmpty(masterJSON)) {
            if (masterJSON.contains("?"))
                masterJSON += "&res=" + Utils.getDensityName(ETApplication.getInstance());
            else
                masterJSON += "?res=" + Utils.getDensityName(ETApplication.getInstance());
        }
        if (!TextUtils.isEmpty(andver))
            masterJSON += "&andver=" + andver;
        masterJSON += "&platform=androidgo";
        FeedParams feedParams = new FeedParams(masterJSON, MasterFeedItems.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                MasterFeedItems masterFeedItems = null;
                if (response != null && response instanceof MasterFeedItems) {
                    masterFeedItems = (MasterFeedItems) response;
                    // The outer field is assigned explicitly because the local variable of the
                    // same name shadows it.
                    RootFeedManager.this.masterFeedItems = masterFeedItems;
                    persistMasterFeedItems(masterFeedItems);
                }

                if (masterFeedItems != null) {
                    masterFeedFetched.onMasterFeedFetched(masterFeedItems);
                } else {
                    handleMasterFeedError(masterFeedFetched, 1);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("haptik","error is-->"+error.getMessage());
                handleMasterFeedError(masterFeedFetched, 0);
            }
        });
        // Master requests are queued with caching off and refresh on; the offline fallback comes
        // from handleMasterFeedError reading the preference copy.
        feedParams.setShouldCache(false);
        feedParams.isToBeRefreshed(true);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Shared by wrong-type and network failures; the error code reaches the listener only when no
     * master feed is stored in memory or preferences.
     */
    private void handleMasterFeedError(final iMasterFeedFetched masterFeedFetched, final int error) {
        MasterFeedItems masterFeedItems = getMasterFeedItems();
        if (masterFeedItems != null) {
            masterFeedFetched.onMasterFeedFetchedFromCache(masterFeedItems);
        } else {
            masterFeedFetched.onMasterFeedError(error);
        }
    }

    /**
     * Callback for initAdFeed; the listener may be null, and 0 covers network and root failures, 1
     * a response that was not an AdFeedItems.
     */
    public interface iAdFeedFetchedListener {
        public void onAdFeedFeteched(AdFeedItems adFeedModel);

        public void onAdFeedError(int error);
    }

    public boolean isAdFreeEnabled() {
        return false;
    }


    private void getHeaderFooterDefaultAdSizes(Context context) {

    }

    public void getHeaderFooterAdSizes(Context context) {

    }


    private void getDefaultMrecAdSizes(Context context) {


    }

    public void getMrecAdSizes(Context context) {

    }

    public void initAdFeed(final iAdFeedFetchedListener adFeedFetchedListener) {

        initRootFeed(new iRootFeedFetched() {
            @Override
            public void onRootFeedFetched(RootFeedItems rootFeedItems) {
                String adFeedUrl = rootFeedItems.getAdFeed();
                FeedParams feedParams = new FeedParams(adFeedUrl, AdFeedItems.class, new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {

                        AdFeedItems adFeedItems = null;
                        if (response != null && response instanceof AdFeedItems) {
                            adFeedItems = (AdFeedItems) response;
                            // Persisting clears the cached field, so the listener gets this
                            // response object while later getAdFeedItems calls rebuild a separate
                            // copy from preferences.
                            persistAdFeedItems(adFeedItems);
                        }

                        if (adFeedFetchedListener != null) {
                            if (adFeedItems != null) {
                                adFeedFetchedListener.onAdFeedFeteched(adFeedItems);
                            } else {
                                adFeedFetchedListener.onAdFeedError(1);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (adFeedFetchedListener != null)
                            adFeedFetchedListener.onAdFeedError(0);

                    }
                });
                // Ad requests combine refresh, caching and the root feed's ad epoch stamp.
                feedParams.isToBeRefreshed(true);
                feedParams.setShouldCache(true);
                feedParams.setUpdTime(rootFeedItems.getAdfEpochTime());
                FeedManager.getInstance().queueJob(feedParams);
            }

            @Override
            public void onRootFeedError(int error) {
                // As in the other dependent feeds, any root failure is reported as 0.
                if (adFeedFetchedListener != null)
                    adFeedFetchedListener.onAdFeedError(0);

            }
        });
    }


}
