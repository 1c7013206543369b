package com.et.reader.util;

import android.util.Log;

import com.et.reader.models.ArticleGADimensions;
import com.et.reader.models.PropertiesModel;

/**
 * The app's wrapper around Segment analytics. The Segment SDK is not part of this build, so each
 * call builds the event's properties, as the SDK call would take them, and only logs the event.
 */
public class Segement {
    /**
     * The tag is spelled "Segment", unlike the class name, so logs filter under that name.
     */
    private static final String TAG = "Segment";

    public static void trackScreen(String screenName, ArticleGADimensions articleGADimensions) {
        // With null dimensions the screen is logged without a section.
        Log.d(TAG, "screen " + screenName
                + (articleGADimensions != null ? " section=" + articleGADimensions.sectionName : ""));
    }

    public static void updateReadEvent(String event, PropertiesModel propertiesModel) {
        // A null model still logs the event, with null properties.
        track(event, propertiesModel != null ? propertiesModel.getProperties() : null);
    }

    public static void updateSearchDataEvent(String event, PropertiesModel propertiesModel) {
        track(event, propertiesModel != null ? propertiesModel.getSearchDataEvent() : null);
    }

    public static void updateShareEvent(String event, PropertiesModel propertiesModel) {
        track(event, propertiesModel != null ? propertiesModel.getShareProperties() : null);
    }

    private static void track(String event, Object properties) {
        // The properties are logged through their toString.
        Log.d(TAG, "track " + event + " " + properties);
    }
}
