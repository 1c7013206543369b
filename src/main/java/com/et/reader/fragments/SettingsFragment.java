/*
 * Shows and applies the user's settings. On first creation, initThemeGroup checks the radio button
 * for the stored theme number. It then listens for a different choice, which it stores before
 * AppThemeChanger restarts the screen. initSwitches sets the notification and widget switches from
 * their managers' current state and forwards every flip back to them. Later creations reuse the
 * built view after detaching it.
 */
package com.et.reader.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.DeviceResourceManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.newswidget.NewsWidgetManager;
import com.et.reader.urbanairship.UrbanAirshipManager;

/**
 * Settings: the app theme (default, night, sepia), push notifications and the news widget.
 * Choosing another theme stores it and restarts the home screen with it.
 */
public class SettingsFragment extends NewsBaseFragment {
    /**
     * Stored values of "SETTINGS_THEME_NEW", as AppThemeChanger reads them.
     */
    private static final int THEME_DEFAULT = 0;
    /**
     * Any other stored number is shown as the default theme.
     */
    private static final int THEME_NIGHT = 1;
    private static final int THEME_SEPIA = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_settings, container, false);
            initThemeGroup();
            initSwitches();
            setScreenName("settings");
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    private void initThemeGroup() {
        RadioGroup themeGroup = (RadioGroup) mView.findViewById(R.id.theme_group);
        // Read once when the view is built; the listener compares every new choice with this
        // captured value.
        final int selectedTheme = DeviceResourceManager.getInstance().getIntFromSharedPref("SETTINGS_THEME_NEW", THEME_DEFAULT);
        // Example: a stored 2 checks sepia, and a stored 7 falls to default.
        switch (selectedTheme) {
            case THEME_NIGHT:
                themeGroup.check(R.id.theme_night);
                break;
            case THEME_SEPIA:
                themeGroup.check(R.id.theme_sepia);
                break;
            default:
                themeGroup.check(R.id.theme_default);
                break;
        }
        // Attached after the initial check so that setting the stored choice does not look like a
        // user change and restart the screen.
        themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than night or sepia maps to THEME_DEFAULT.
                int theme = THEME_DEFAULT;
                if (checkedId == R.id.theme_night) {
                    theme = THEME_NIGHT;
                } else if (checkedId == R.id.theme_sepia) {
                    theme = THEME_SEPIA;
                }
                // Picking the already stored theme does nothing. Example: stored 1, user taps
                // night, 1 equals 1, so there is no write and no restart.
                if (theme != selectedTheme) {
                    // Written before resetTheme and changeToTheme, which read this value, so the
                    // restarted screen gets the new theme.
                    DeviceResourceManager.getInstance().writeIntToSharedPref("SETTINGS_THEME_NEW", theme);
                    AppThemeChanger.resetTheme();
                    setGoogleAnalyticsEvent("Settings", "Theme", String.valueOf(theme));
                    AppThemeChanger.changeToTheme((Activity) mContext);
                }
            }
        });
    }

    private void initSwitches() {
        CompoundButton notificationSwitch = (CompoundButton) mView.findViewById(R.id.notification_switch);
        // Set before the listener is attached, so showing the current state does not call
        // enableUserNotifications.
        notificationSwitch.setChecked(UrbanAirshipManager.getInstance().isUserNotificationsEnabled(mContext));
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every flip is forwarded immediately, with no confirmation step.
                UrbanAirshipManager.getInstance().enableUserNotifications(mContext, isChecked);
            }
        });

        CompoundButton newsWidgetSwitch = (CompoundButton) mView.findViewById(R.id.news_widget_switch);
        newsWidgetSwitch.setChecked(NewsWidgetManager.getInstance(mContext).isNewsWidgetEnabledInSettings());
        newsWidgetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The widget is enabled or disabled through its manager; the switch itself stores
                // nothing.
                if (isChecked) {
                    NewsWidgetManager.getInstance(mContext).enableNewsWidget();
                } else {
                    NewsWidgetManager.getInstance(mContext).disableNewsWidget();
                }
            }
        });
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        ((BaseActivity) mContext).setToolbarTitle("Settings");
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.SETTINGS);
    }
}
