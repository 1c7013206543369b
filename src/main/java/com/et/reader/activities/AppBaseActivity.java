package com.et.reader.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.et.reader.manager.GoogleAnalyticsManager;

/**
 * Root of every activity in the app: keeps the activity as mContext and the applied theme, and
 * offers the GA screen call and opening a web address.
 */
public class AppBaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * Style resource id of the applied theme; BaseActivity sets it in setUserTheme.
     */
    protected int mTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate returns, so code that runs inside super.onCreate still
        // sees mContext as null.
        mContext = this;
    }

    public void setGoogleAnalyticsScreen(String screenName) {
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName);
    }

    /**
     * Opens the address in the device's browser. An empty address opens nothing.
     */
    public void openGenericChromeTab(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The intent names no component, so the system picks the app that handles the address's
        // scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
