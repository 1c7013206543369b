package com.et.reader.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.et.reader.models.ChartBeatModel;

/**
 * The app's wrapper around ChartBeat tracking. The ChartBeat SDK is not part of this build, so the
 * wrapper keeps the tracker state and the last view and interaction it was given, and logs them.
 */
public class ChartBeatManager {
    private static final String TAG = "ChartBeatManager";
    /**
     * Single shared tracker state for the whole app.
     */
    private static ChartBeatManager mInstance;

    private boolean mTrackerInitialized = false;
    private ChartBeatModel mCurrentView;
    private String mLastInteractedViewId;

    public static synchronized ChartBeatManager getInstance() {
        if (mInstance == null) {
            mInstance = new ChartBeatManager();
        }
        return mInstance;
    }

    public boolean isChartBeatInitialized() {
        return mTrackerInitialized;
    }

    /**
     * The context is not used; this only marks the tracker as started.
     */
    public void initChartBeatTracker(Context context) {
        mTrackerInitialized = true;
    }

    public void stopTracker() {
        // Clears the current view but keeps the last interacted view id.
        mTrackerInitialized = false;
        mCurrentView = null;
    }

    public void userInteracted(String viewId) {
        mLastInteractedViewId = viewId;
        Log.d(TAG, "userInteracted " + viewId);
    }

    /**
     * A null model is ignored.
     */
    public void trackView(ChartBeatModel model, Context context) {
        if (model == null) {
            return;
        }
        // Each tracked view replaces the previous one.
        mCurrentView = model;
        Log.d(TAG, "trackView " + model.getViewId() + " sections=" + model.getSections() + " title=" + model.getTitle());
    }

    /**
     * An article view: the article URL is its view id and title.
     */
    public ChartBeatModel getChartBeatValues(String url) {
        // An article view has no sections.
        return new ChartBeatModel(url, url, null);
    }

    /**
     * A section view: the section path is its view id, title and section.
     */
    public ChartBeatModel getChartBeatValuesForSectionsOnly(String sectionPath) {
        return new ChartBeatModel(sectionPath, sectionPath, sectionPath);
    }

    /**
     * A view of the given type ("slideshow"...) at a URL, filed under the type and name.
     */
    public ChartBeatModel getChartBeatValuesWithSectionNUrl(String url, String name, String type) {
        // For example, name "budget" and type "slideshow" file the view under "slideshow/budget",
        // with the url as its view id.
        return new ChartBeatModel(url, name, type + "/" + name);
    }

    public void setChartBeatSectionsNTitle(String sections, String title, Context context) {
        // For example, sections "markets" and title "Sensex" give the view id "markets/Sensex". A
        // null part becomes the text "null".
        trackView(new ChartBeatModel(sections + "/" + title, title, sections), context);
    }

    public void setChartBeatSectionsOnly(String sections, Context context) {
        trackView(getChartBeatValuesForSectionsOnly(sections), context);
    }

    /**
     * Builds the ChartBeat section path "prefix/name" from a menu or section name, in lower case
     * without spaces; for example ("Share App", "lhs") gives "lhs/shareapp". An empty name gives null.
     */
    public String changeChartBeatSectionName(String name, String prefix) {
        // Checking the trimmed name also rejects names that are all spaces.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return null;
        }
        // The prefix is not checked; a null prefix becomes the text "null". Only spaces are
        // removed, not other whitespace.
        return prefix + "/" + name.trim().toLowerCase().replace(" ", "");
    }
}
