/*
 * Turns a NavigationControl describing the screen just shown into a property map for the
 * personalized notification manager. reportUiChanges drops null input, optionally logs the
 * control's fields, then calls reportForPersonalization. That method maps the screen's
 * BusinessObjectType to a page name, activity code and asset type, and splits the personalized
 * section path into at most four section levels. Only non-empty values are added to the map, apart
 * from assettype, which is always present.
 */
package com.et.reader.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.et.reader.models.NavigationControl;

import java.util.HashMap;

public class UIChangeReportManager {


    private static final   String  TAG                         = UIChangeReportManager.class.getName();
    /**
     * Compile-time switches. IS_DEBUGGABLE controls the Log.d dump and IS_REPORTING_ENABLED
     * controls whether the report is actually sent.
     */
    private static final boolean IS_DEBUGGABLE = true;
    private static final boolean IS_REPORTING_ENABLED = true;


    /**
     * Sends personalized notification tracking along with path and parameter information.
     */
    public static void reportUiChanges(Context context, NavigationControl navigationControl) {

        // A null control is ignored silently, so neither logging nor reporting happens.
        if(navigationControl == null) {
            return;
        }

        if (IS_DEBUGGABLE) {
            Log.d(TAG, "reportUiChanges...");
            Log.d(TAG, "parentSection = " + navigationControl.getParentSection());
            Log.d(TAG, "currentSection = " + navigationControl.getCurrentSection());
            Log.d(TAG, "PersonalisedParentSection = " + navigationControl.getPersonlisedParentSection());
            Log.d(TAG, "PersonalisedCurrentSection = " + navigationControl.getPersonlisedCurrentSection());
            Log.d(TAG, "assetId = " + navigationControl.getBusinessObjectId());
            Log.d(TAG, "assetType = " + navigationControl.getBusinessObjectType());
            Log.d(TAG, "--------------------------------------------------");
        }

        if (IS_REPORTING_ENABLED) {
            reportForPersonalization(context, navigationControl);
        }
    }

    private static void reportForPersonalization(Context context, NavigationControl navigationControl) {

        // The switch below needs a non-null type, because switching on a null enum reference
        // throws NullPointerException.
        BusinessObjectType businessObjectType = navigationControl.getBusinessObjectType();

        String parentSection = navigationControl.getParentSection();
        String currentSection = navigationControl.getCurrentSection();
        String personalizedParentSection = navigationControl.getPersonlisedParentSection();
        String personalizedCurrentSection = navigationControl.getPersonlisedCurrentSection();

        //other additional params
        String activityType = null;
        // These defaults are overwritten by every case of the switch, including default.
        String assetType = "3";

        // Each case replaces the navigation control's currentSection with a fixed page name,
        // except MOVERS, INDICES and LIST_YOUR_BUSINESS. Several types share a page name, such as
        // ARTICLESHOW, DAILYBRIEF and QUICKREAD all using "articleshow", or SEARCH and TOPIC both
        // using "topic".
        switch (businessObjectType) {

            case HOME:
                currentSection = "homepage";
                activityType = null;
                assetType = "3";
                break;

            case NEWSLIST:
                currentSection = "articleList";
                activityType = null;
                assetType = "3";
                break;

            case DAILYBRIEF:
                currentSection = "articleshow";
                activityType = null;
                assetType = "3";
                break;

            case ARTICLESHOW:
                currentSection = "articleshow";
                activityType = "2";
                assetType = "3";
                break;

            case MUTUALFUNDDETAIL:
                currentSection = "mutualfund";
                activityType = "9";
                assetType = "1";
                break;

            case STOCK:
                currentSection = "stocks";
                activityType = "3";
                assetType = "0";
                break;

            case WEBVIEW:
                currentSection = "webview";
                activityType = null;
                assetType = "3";
                break;

            case SLIDESHOWLIST:
                currentSection = "slideShow";
                activityType = null;
                assetType = "3";
                break;

            case QUICKREAD:
                currentSection = "articleshow";
                activityType = null;
                assetType = "3";
                break;

            case LIVEBLOG:
                currentSection = "liveblog";
                activityType = null;
                assetType = "3";
                break;

            case SETTINGS:
                currentSection = "settings";
                activityType = null;
                assetType = "3";
                break;

            case MOREAPPs:
                currentSection = "more_apps";
                activityType = null;
                assetType = "3";
                break;

            case SEARCH:
                currentSection = "topic";
                activityType = null;
                assetType = "3";
                break;

            case TOPIC:
                currentSection = "topic";
                activityType = null;
                assetType = "3";
                break;

            case BOOKMARKS:
                currentSection = "bookmark";
                activityType = null;
                assetType = "3";
                break;

            case HUB:
                currentSection = "notificationhub";
                activityType = null;
                assetType = "3";
                break;

            case MUTUALFUND:
                currentSection = "mutualfund";
                activityType = null;
                assetType = "1";
                break;

            case RECOMMENDAPP:
                currentSection = "recommended_apps";
                activityType = null;
                assetType = "3";
                break;

            case LIVETV:
                currentSection = "livetv";
                activityType = null;
                assetType = "3";
                break;

            // MOVERS, INDICES and LIST_YOUR_BUSINESS keep whatever currentSection the navigation
            // control supplied, so their pagename depends on the caller.
            case MOVERS:
                activityType = null;
                assetType = "3";
                break;

            case INDICES:
                activityType = null;
                assetType = "3";
                break;
            case LIST_YOUR_BUSINESS:
                activityType = null;
                assetType = "3";
                break;

            case FOREX:
                currentSection = "forex";
                activityType = null;
                assetType = "3";
                break;

            case COMMODITY:
                currentSection = "commodity";
                activityType = null;
                assetType = "3";
                break;

            case COMMODITYDETAIL:
                currentSection = "commodity";
                activityType = null;
                assetType = "5";
                break;

            case FEEDBACK:
                currentSection = "feedback";
                activityType = null;
                assetType = "3";
                break;

            case SHOWCASE:
                currentSection = "slideShow";
                activityType = null;
                assetType = "3";
                break;

            case PORTFOLIO:
                currentSection = "portfolio";
                activityType = null;
                assetType = "3";
                break;

            // Every constant in BusinessObjectType has its own case, so this runs only for a
            // constant that lacks one. It clears currentSection, so no pagename is sent.
            default:
                currentSection = null;
                activityType = null;
                assetType = "3";
                break;
        }

        String section1 = null;
        String section2 = null;
        String section3 = null;
        String section4 = null;

        // Path segments beyond the fourth are dropped. For example, ["markets","stocks"] sets
        // section1 and section2 and leaves section3 and section4 null.
        String[] sectionList = getSectionList(personalizedParentSection, personalizedCurrentSection);
        if (sectionList != null && sectionList.length > 0) {
            section1 = sectionList[0];
            if (sectionList.length > 1) {
                section2 = sectionList[1];
                if (sectionList.length > 2) {
                    section3 = sectionList[2];
                    if (sectionList.length > 3) {
                        section4 = sectionList[3];
                    }
                }
            }
        }

        String assetId = navigationControl.getBusinessObjectId();
        // assettype is always put. Each later key is added only when its value is non-empty, so
        // the receiver must accept missing keys.
        HashMap<String, String> prop = new HashMap<String, String>();
        prop.put("assettype", assetType);

        if (!TextUtils.isEmpty(assetId)) {
            prop.put("assetId", assetId);
        }

        if (!TextUtils.isEmpty(currentSection)) {
            prop.put("pagename", currentSection);
        }

        if (!TextUtils.isEmpty(section1)) {
            prop.put("section1", section1);
        }

        if (!TextUtils.isEmpty(section2)) {
            prop.put("section2", section2);
        }

        if (!TextUtils.isEmpty(section3)) {
            prop.put("section3", section3);
        }

        if (!TextUtils.isEmpty(section4)) {
            prop.put("section4", section4);
        }

        if (!TextUtils.isEmpty(activityType)) {
            prop.put("activity", activityType);
        }
        PersonalizedNotificationManager.getInstance().updatePersonalizedNotificationEvent(context, prop);
    }

    /**
     * Joins the parent and current personalized sections, strips "lhs/" and "tabs/"
     * and splits the result on "/". Returns null when both sections are empty.
     */
    private static String[] getSectionList(String personalizedParentSection, String personalizedCurrentSection) {

        // Worked example: parent "lhs/markets" and current "stocks" give "lhs/markets/stocks".
        // Removing "lhs/" leaves "markets/stocks", which splits into ["markets","stocks"].
        String personalizedSection = "";
        if (!TextUtils.isEmpty(personalizedParentSection)) {
            personalizedSection = personalizedParentSection + "/";
        }

        // A current section equal to the parent, ignoring case, is not added twice. Parent
        // "markets" with current "Markets" gives "markets/", and split drops the trailing empty
        // string, so the result is ["markets"].
        if (!TextUtils.isEmpty(personalizedCurrentSection) && !personalizedCurrentSection.equalsIgnoreCase
                (personalizedParentSection)) {
            personalizedSection = personalizedSection + personalizedCurrentSection;
        }

        if (!TextUtils.isEmpty(personalizedSection)) {
            // The replace calls remove every occurrence of "lhs/" and "tabs/" anywhere in the
            // joined string, not only at the start.
            personalizedSection = personalizedSection.replace("lhs/", "");
            personalizedSection = personalizedSection.replace("tabs/", "");
            return personalizedSection.toString().split("/");
        }
        return null;
    }



    /**
     * The constants are the screen kinds that reportForPersonalization maps to page names. Adding
     * a constant without a matching case in that switch sends it to the default branch, which
     * sends no pagename.
     */
    public static enum BusinessObjectType {

        HOME,
        NEWSLIST,
        DAILYBRIEF,
        ARTICLESHOW,
        WEBVIEW,
        SETTINGS,
        BOOKMARKS,
        LIST_YOUR_BUSINESS,
        LIVEBLOG,
        MOREAPPs,
        RECOMMENDAPP,
        HUB,
        QUICKREAD,
        SEARCH,
        SHOWCASE,
        TOPIC,
        COMMODITY,
        MUTUALFUND,
        FOREX,
        INDICES,
        STOCK,
        MOVERS,
        SLIDESHOWLIST,
        MUTUALFUNDDETAIL,
        COMMODITYDETAIL,
        FEEDBACK,
        LIVETV,
        PORTFOLIO
    }
}
