/*
 * Keeps app-level service configuration in static strings that setAppConfigs fills from string
 * resources looked up by name in the running package, so one codebase can carry different
 * per-build values. Callers should run setAppConfigs before reading the fields.
 */
package com.et.reader.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds constants related to this app.
 */
public class AppConstants {

    public static String GOOGLE_ANALYTICS_ID = "";
    public static String PUSH_SENDER_ID = "";
    public static String PUSH_NOTIFIER_CLASS_NAME = "";
    public static String HOCKEY_APP_ID = "";

    /**
     * Sets app specific configs from string resources, where present.
     * @param context Context.
     */
    public static void setAppConfigs(Context context) {
        Resources resources = context.getResources();
        String pkgName = context.getPackageName();

        // getIdentifier returns 0 when no resource has that name, so each lookup is guarded and a
        // missing resource leaves its field at its earlier value.
        int resId = resources.getIdentifier("google_analytics_id", "string", pkgName);
        if (resId != 0) {
            GOOGLE_ANALYTICS_ID = resources.getString(resId);
        }
        resId = resources.getIdentifier("push_sender_id", "string", pkgName);
        if (resId != 0) {
            // Plus signs are dropped, so a resource value "+123" is stored as "123".
            PUSH_SENDER_ID = resources.getString(resId).replace("+", "");
        }
        resId = resources.getIdentifier("push_notifier_class_name", "string", pkgName);
        if (resId != 0) {
            PUSH_NOTIFIER_CLASS_NAME = resources.getString(resId);
        }
        resId = resources.getIdentifier("hockey_app_id", "string", pkgName);
        if (resId != 0) {
            HOCKEY_APP_ID = resources.getString(resId);
        }
    }
}
