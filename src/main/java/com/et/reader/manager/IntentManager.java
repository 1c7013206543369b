package com.et.reader.manager;

import android.content.Context;
import android.content.Intent;

import com.et.go.R;
import com.et.reader.util.Utils;

/**
 * Builds and starts the app's own outgoing intents.
 */
public class IntentManager {
    private static IntentManager mInstance;

    public static synchronized IntentManager getInstance() {
        if (mInstance == null) {
            mInstance = new IntentManager();
        }
        return mInstance;
    }

    /**
     * Opens the share chooser with a message that invites to download the app, with the same
     * download footer as shared stories.
     */
    public void openShareAppIntent(Context context) {
        // Plain text lets any app that accepts shared text take the message.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String appName = context.getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Utils.getFooterShareText(appName, true));
        // The chooser appears every time rather than reusing a default app. No
        // FLAG_ACTIVITY_NEW_TASK is set, so the context has to be an Activity.
        context.startActivity(Intent.createChooser(shareIntent, "Share " + appName));
    }
}
