/*
 * Lazily created single instance whose only job is starting GetAuthCodeService with the given
 * context; each startGoogleNowSession call sends another start request.
 */
package com.et.reader.helper;

import android.content.Context;
import android.content.Intent;

public class GoogleNowHelper {

    private static GoogleNowHelper mGoogleNowHelper;

    private GoogleNowHelper() {

    }

    public static GoogleNowHelper getInstance() {
        if (mGoogleNowHelper == null) {
            mGoogleNowHelper = new GoogleNowHelper();
        }
        return mGoogleNowHelper;
    }


    public void startGoogleNowSession(Context context) {
        startAuthService(context);
    }

    private void startAuthService(Context context) {
        Intent startServiceIntent = new Intent(context, GetAuthCodeService.class);
        context.startService(startServiceIntent);
    }

}
