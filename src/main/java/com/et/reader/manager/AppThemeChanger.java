/*
 * Applies the user's colour theme and screen-specific colours to activities, tab bars and
 * radio-button strips. The theme choice is an integer in the SETTINGS_THEME_NEW preference: 1 for
 * dark, 2 for sepia and anything else for default, mapped to style resource ids. getCurrentTheme
 * caches that style id in a static field until resetTheme clears it. setUserTheme and setTabTheme
 * pick toolbar, status-bar and tab colours from the screen's DataType, and the static helpers
 * restyle and centre the checked item of a RadioGroup.
 */
package com.et.reader.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.activities.ETActivity;
import com.et.reader.util.Utils;

public class AppThemeChanger {

    private static AppThemeChanger mInstance;

    /**
     * Creates the instance on the first call; the theme cache is static, so it is shared
     * regardless of instance.
     */
    public static AppThemeChanger getInstance() {
        return mInstance == null ? mInstance = new AppThemeChanger() : mInstance;
    }

    public static final int DEFAULT_THEME = R.style.DefaultTheme;
    public static final int DARK_THEME = R.style.NightModeTheme;
    public static final int SEPIA_THEME = R.style.SepiaTheme;

    public enum DataType {
        NEWS,
        MARKET_DATA,
        PORTFOLIO,
        LIVEBLOG,
        QUICKREAD,
    }

    /**
     * Cached style resource id, or -1 meaning the preference has not been read yet.
     */
    private static int theme = -1;

    /**
     * Finishes the current activity and starts a fresh ETActivity with NEW_TASK and CLEAR_TOP.
     */
    public static void changeToTheme(Activity activity) {
        activity.finish();
        Intent intent = new Intent(activity, ETActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Reads the preference on every call instead of using the cache. It must run before the
     * activity inflates its views, since setTheme only affects views created afterwards.
     */
    public static void onActivityCreateSetTheme(Activity activity) {
        int selectedTheme = DeviceResourceManager.getInstance().getIntFromSharedPref("SETTINGS_THEME_NEW", 0);
        switch (selectedTheme) {
            case 1:
                activity.setTheme(DARK_THEME);
                break;
            case 2:
                activity.setTheme(SEPIA_THEME);
                break;
            default:
                activity.setTheme(DEFAULT_THEME);
                break;
        }
    }

    /**
     * Call this after the preference changes; otherwise getCurrentTheme keeps returning the old
     * style.
     */
    public static void resetTheme() {
        theme = -1;
    }

    public static int getCurrentTheme(Context context) {
        int selectedTheme = theme;
        // Only a -1 cache triggers a preference read. For example, a stored 2 caches SEPIA_THEME,
        // and later calls return it without reading again.
        if (selectedTheme == -1) {
            selectedTheme = DeviceResourceManager.getInstance().getIntFromSharedPref("SETTINGS_THEME_NEW", 0);
            switch (selectedTheme) {
                case 1:
                    selectedTheme = DARK_THEME;

                    break;
                case 2:
                    selectedTheme = SEPIA_THEME;
                    break;
                default:
                    selectedTheme = DEFAULT_THEME;
                    break;
            }
            theme = selectedTheme;
            return theme;
        }
        return theme;
    }

    public void setTabTheme(Context context, TabLayout tabLayout, DataType type) {

        // LIVEBLOG and QUICKREAD have no case here and get the same black and white scheme as
        // NEWS.
        switch (type) {

            case NEWS:
                tabLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, android.R.color.white));
                tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.tab_unselected_news_text),
                        ContextCompat.getColor(context, android.R.color.white));
                break;
            case MARKET_DATA:
                tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_actionbar_bg));
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.tab_selected_market_text));
                tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.tab_unselected_market_text),
                        ContextCompat.getColor(context, R.color.tab_selected_market_text));
                break;
            case PORTFOLIO:
                tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_actionbar_bg));
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, android.R.color.white));
                tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.tab_unselected_portfolio_text),
                        ContextCompat.getColor(context, android.R.color.white));
                break;

            default:
                tabLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
                tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, android.R.color.white));
                tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.tab_unselected_news_text),
                        ContextCompat.getColor(context, android.R.color.white));
                break;
        }
    }

    public void setUserTheme(BaseActivity activity, DataType type) {
        // This local shadows the static theme field and holds the resolved style id.
        int theme = getCurrentTheme(activity);
        Resources resources = activity.getResources();

        // On Lollipop and later the status bar first gets the theme's colour, but the DataType
        // switch below sets it again on the same versions, so the type colour is the one left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (theme == DEFAULT_THEME) {
                activity.getWindow().setStatusBarColor(resources.getColor(R.color.black_statusbar));
            }
            if (theme == DARK_THEME) {
                activity.getWindow().setStatusBarColor(resources.getColor(R.color.statusbar_dark));
            }
            if (theme == SEPIA_THEME) {
                activity.getWindow().setStatusBarColor(resources.getColor(R.color.statusbar_sepia));
            }
        }

        int actionBgColor;
        int statusBarColor;

        // QUICKREAD falls to the default black toolbar and black status bar.
        switch (type) {
            case NEWS:
                actionBgColor = ContextCompat.getColor(activity, android.R.color.black);
                statusBarColor = ContextCompat.getColor(activity, R.color.black_statusbar);
                break;
            case MARKET_DATA:
                actionBgColor = ContextCompat.getColor(activity, R.color.blue_actionbar_bg);
                statusBarColor = ContextCompat.getColor(activity, R.color.blue_statusbar);
                break;
            case PORTFOLIO:
                actionBgColor = ContextCompat.getColor(activity, R.color.yellow_actionbar_bg);
                statusBarColor = ContextCompat.getColor(activity, R.color.yellow_statusbar);
                break;
            case LIVEBLOG:
                actionBgColor = ContextCompat.getColor(activity, R.color.liveblog_actionbar_bg);
                statusBarColor = ContextCompat.getColor(activity, R.color.liveblog_statusbar);
                break;

            default:
                actionBgColor = ContextCompat.getColor(activity, android.R.color.black);
                statusBarColor = ContextCompat.getColor(activity, R.color.black_statusbar);
                break;
        }

        activity.getToolbar().setBackgroundColor(actionBgColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
        activity.setTheme(theme);
    }

    public static void setRadioGroupStyle(Context context, RadioGroup rg, int checkedRadioId) {

        // Every child is cast to RadioButton, so the group must contain only RadioButtons. Each
        // gets the regular font before the checked one is made bold.
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rg.getChildAt(i);
            if (radioButton != null) {
                Utils.setFont(context, "HINDVADODARA_REGULAR", new TextView[]{radioButton});
            }
        }

        // An id not found in the group leaves all buttons in the regular font.
        RadioButton checkedRadioButton = (RadioButton) rg.findViewById(checkedRadioId);
        if (checkedRadioButton != null) {
            Utils.setFont(context, "HINDVADODARA_BOLD", new TextView[]{checkedRadioButton});
        }
    }

    public static void moveHorizontalScrollViewToCenter(RadioGroup radioGroup, int checkedRadioId, HorizontalScrollView
            horizontalScrollView) {

        View checkedRadioButton = radioGroup.findViewById(checkedRadioId);

        if (checkedRadioButton != null) {
            RadioButton radioButton = (RadioButton) checkedRadioButton;

            // Centres the checked button on the display: its left edge minus half the screen width
            // plus half its own width. For example, left 500, screen 1080 and button 200 give 500
            // - 540 + 100 = 60. The screen width is used, so the result centres on the display
            // rather than on the scroll view when the two differ.
            final int scrollX = (checkedRadioButton.getLeft() - (AppThemeChanger.getScreenWidth() / 2))
                    + (radioButton.getWidth() / 2);
            horizontalScrollView.smoothScrollTo(scrollX, 0);
        }
    }

    public static int getScreenWidth() {
        // Uses the system resources' display metrics, which need no Context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
