/*
 * Static helpers used across the app for typefaces, date and number formatting, device and app
 * identity, preference storage, snackbars, a popup dialog, location and small input checks. Every
 * preference helper shares one SharedPreferences instance that is opened lazily from whichever
 * context reaches a helper first, using the file named by R.string.home_settings_file. The five
 * font-request callbacks in this package write the static typeface fields and apply fonts through
 * setTypeface. The popup dialog, the connectivity manager and the connection-type array are also
 * static and reused across calls; cancelPopView drops the dialog so the next showDimBGPopView
 * builds a new one. initializeTilSDK chains the preference readers and getMailId to find an email
 * before it starts the background advertising-id task.
 */
package com.et.reader.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.application.ETApplication;
import com.et.reader.constants.Constants;
import com.et.reader.library.helpers.Enums;
import com.et.reader.permissions.PermissionUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class Utils {
    /**
     * Written only by the five font-request callbacks when a typeface arrives, which is why the
     * fields are package-private; each one stays null until its request succeeds.
     */
    static Typeface hvMediumTypeface, hvBoldTypeface, hvLightTypeface, hvRegularTypeface, hvSemiBoldTypeface;

    /**
     * Base text size from which the title and small getters are derived; with the default of 17
     * they return 19 and 12. It is held only in memory, so it starts at 17 again in a new process
     * unless a caller sets it.
     */
    private static int selectedFontSize = Utils.DEFAULT_FONT_SIZE;
    private static int selectedColor =0;
    private static int selectedNavColor=0;
    public final static int DEFAULT_FONT_SIZE = 17;
    public final static  int MINIMUM_FONT_SIZE = 10;
    /**
     * Cached from the first non-null context passed to hasInternetAccess and reused for every
     * later check.
     */
    private static ConnectivityManager mCM;
    /**
     * Filled lazily by getConnectionType; the same array object is handed to every caller, so
     * changing an element changes it for all of them.
     */
    private static Enums.ConnectionType[] mConnectionType;
    /**
     * At most one popup dialog is held at a time; showDimBGPopView creates it and cancelPopView
     * clears it.
     */
    private static Dialog mDialog;
    /**
     * Opened once, from the first context that reaches any preference helper, and then shared by
     * all of them for the rest of the process.
     */
    private static SharedPreferences mSettings;
    private static Handler handler;


    /**
     * Picks one of five setters from the value of Constants.SELECTED_FONT; the fontName argument
     * is never read, and when no branch matches nothing happens.
     */
    public static void setFont(Context context, int fontName, TextView... view) {
        if (Constants.SELECTED_FONT == "HINDVADODARA_BOLD") {
            setHindVadodaraBold(context, view);

        } else if (Constants.SELECTED_FONT == "HINDVADODARA_LIGHT") {
            setHindVadodaraLight(context, view);

        } else if (Constants.SELECTED_FONT == "HINDVADODARA_MEDIUM") {
            setHindVadodaraMedium(context, view);

        } else if (Constants.SELECTED_FONT == "HINDVADODARA_REGULAR") {
            setHindVadodaraRegular(context, view);

        } else if (Constants.SELECTED_FONT == "HINDVADODARA_SEMIBOLD") {
            setHindVadodaraSemiBold(context, view);

        }
    }

    public static void setFont(final Context context, final String fontName, final TextView... view) {

    }

    public static void setFonts(final Context context, final View parent) {

    }

    /**
     * Applies one typeface to every view in the array. The font callbacks call it with the views
     * they were built with, so the array and its entries must be non-null.
     */
    static void setTypeface(TextView[] views, Typeface typeface) {
        for (TextView tv : views) {
            tv.setTypeface(typeface);
        }
    }


    public static void setHindVadodaraMedium(Context context, TextView... view) {
    }


    public static void setHindVadodaraBold(Context context, TextView... view) {
    }


    public static void setHindVadodaraLight(Context context, TextView... view) {
    }

    public static void setHindVadodaraRegular(Context context, TextView... view) {
    }

    public static void setHindVadodaraSemiBold(Context context, TextView... view) {
    }

    /**
     * fontStyle takes a Typeface style constant such as Typeface.BOLD; one Typeface is created and
     * shared by all of the given views.
     */
    public static void setMonoSpaceFont(int fontStyle, TextView... view) {
        Typeface typeface = Typeface.create(Typeface.MONOSPACE, fontStyle);
        for (TextView tv : view) {
            tv.setTypeface(typeface);
        }
    }

    /**
     * Parses the text as epoch milliseconds before formatting; non-numeric text throws
     * NumberFormatException here, because this parse is outside the try below.
     */
    public static String getFormattedDate(String time) {
        return getFormattedDate(Long.parseLong(time));
    }

    public static String getFormattedDate(long time) {
        try {
            // Uses the device's default locale and time zone, so month names and hours vary by
            // device. A new formatter per call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared.
            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy HH:mm");
            return formatter.format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static int getSelectedFontSize() {
        return selectedFontSize;
    }
    public static int getSelectedFontSizeTitle() {
        return selectedFontSize+2;
    }

    /**
     * The result is not clamped: setSelectedFontSize does not check against MINIMUM_FONT_SIZE, so
     * a stored size of 10 gives 5 here.
     */
    public static int getSelectedFontSizeSmall() {
        return selectedFontSize-5;
    }
    public static int getSelectedFontSizeLarge() {
        return 0;
    }

    public static int getSelectedColor() {
        return selectedColor;
    }

    public static int getSelectedNavColor() {
        return selectedNavColor;
    }

    /**
     * Accepts any int; the title and small getters follow the new value at once.
     */
    public static void setSelectedFontSize(int selectedFontSize) {
        Utils.selectedFontSize = selectedFontSize;
    }

    /**
     * Reads the http.agent system property of the runtime; the result is null if the property is
     * not set.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * A null context gives false without touching the cache. The result is true only when there is
     * an active network that reports connected, which does not prove that a remote server is
     * reachable.
     */
    public static boolean hasInternetAccess(Context context) {
        if (context == null)
            return false;
        if (mCM == null)
            mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = mCM.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Falls back to "1.0" when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String version = "1.0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Falls back to 300 when the package lookup fails; versionCode is the integer build code, not
     * the display name.
     */
    public static int getVersionCode(Context context) {
        int version = 300;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Any failure, such as a null context, is printed and yields an empty string.
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getApplicationContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Build.VERSION.RELEASE is a static field, so the context is never read.
     */
    public static String getAndroidDeviceVersion(Context context) {
        String androidVersion = "";
        try {
            androidVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidVersion;
    }

    /**
     * Joins the device model and ANDROID_ID with an underscore and URL-encodes the result, so a
     * space in a model name becomes a plus sign; if encoding fails, the unencoded string is
     * returned.
     */
    public static String getDeviceId(Context mContext) {
        String etDevID = android.os.Build.MODEL + "_" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            etDevID = URLEncoder.encode(etDevID, "UTF-8");
        } catch (Exception e1) {
        }
        return etDevID;
    }

    /**
     * Returns the raw ANDROID_ID, without the model prefix or encoding that getDeviceId adds.
     */
    public static String getDeviceAndroidId(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The fixed download footer is appended only when isFooter is true; otherwise the message
     * comes back as given.
     */
    public static String getFooterShareText(String shareMessage, boolean isFooter) {
        String contentText = shareMessage;
        if (isFooter) {
            contentText += "\n via Newsdesk Reader(Download Now):\n http://newsdesk.example/apps";
        }
        return contentText;
    }

    /**
     * A missing key gives an empty string. Each preference helper repeats the same lazy open of
     * mSettings, so whichever helper runs first decides which context opens the file.
     */
    public static String getStringPreferences(Context context, String key) {

        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        String settings = "";
        if (mSettings != null) {
            settings = mSettings.getString(key, "");
        }
        return settings;
    }

    /**
     * Like the overload above, but a missing key returns def instead of an empty string.
     */
    public static String getStringPreferences(Context context, String key, String def) {

        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        String settings = "";
        if (mSettings != null) {
            settings = mSettings.getString(key, def);
        }
        return settings;
    }

    /**
     * commit writes synchronously on the calling thread before returning, as in every write helper
     * here.
     */
    public static void writeToPreferences(Context context, String key, int value) {
        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * Same write path as writeLongToPreferences; both store the value with putLong under the given
     * key.
     */
    public static void writeToPreferences(Context context, String key, long value) {
        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Returns defValue when the key is absent; a key that was stored as a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getIntPreferences(Context context, String key, int defValue) {
        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            return mSettings.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * Passing a null value removes the key, as SharedPreferences treats putString with null;
     * getMailId can pass null here when no Google account is found.
     */
    public static void writeToPreferences(Context context, String key, String value) {
        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static void writeLongToPreferences(Context context, String key, long value) {
        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static long getlongPreferences(Context context, String key, long defValue) {
        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        long settings = defValue;
        if (mSettings != null) {
            settings = mSettings.getLong(key, defValue);
        }
        return settings;
    }


    /**
     * Stores the flag under dataKey with a synchronous commit; SetUserStatus uses it for the
     * NEW_INSTALL key.
     */
    public static void addBooleanToSharedPref(Context context, String dataKey,
                                              boolean addToFav) {

        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putBoolean(dataKey, addToFav);
            editor.commit();
        }

    }

    /**
     * A missing key defaults to true here, unlike getUserStatus, which asks for false.
     */
    public static boolean getBooleanDataFromSharedPref(Context context, String dataKey) {
        return getBooleanDataFromSharedPref(context, dataKey, true);
    }

    /**
     * Writes the same int storage that getIntPreferences and getPopupCount read.
     */
    public static void addIntToSharedPref(Context context, String dataKey,
                                          int value) {

        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(dataKey, value);
            editor.commit();
        }

    }


    /**
     * Reads the same int storage as getIntPreferences. Nothing in this class increments the count,
     * so the value changes only when an int write helper stores a new one.
     */
    public static int getPopupCount(Context context, String key, int defValue) {

        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            return mSettings.getInt(key, defValue);
        }
        return defValue;
    }

    public static boolean shouldShowPopup(Context context, String key) {

        // The popup is allowed while the stored count is below 3: counts 0, 1 and 2 give true, and
        // 3 or more give false. A missing key counts as 0.
        return getPopupCount(context, key, 0) < 3;

    }

    public static boolean getBooleanDataFromSharedPref(Context context, String dataKey,
                                                       boolean defValue) {

        if (mSettings == null) {
            mSettings = context.getSharedPreferences(
                    context.getResources().getString(R.string.home_settings_file), Context.MODE_PRIVATE);
        }
        if (mSettings != null) {
            return mSettings.getBoolean(dataKey, defValue);

        }
        return defValue;
    }

    /**
     * Does nothing when view is null; the three-argument overload has no such check.
     */
    public static void showMessageSnackbar(String message, View view) {
        if (null != view)
            showMultilineSnackBar(Snackbar.make(view, message, Snackbar.LENGTH_SHORT));
    }

    /**
     * length takes a Snackbar duration constant such as Snackbar.LENGTH_LONG.
     */
    public static void showMessageSnackbar(String message, View view, int length) {
        showMultilineSnackBar(Snackbar.make(view, message, length));
    }

    /**
     * To show multiline Snackbar
     */
    private static void showMultilineSnackBar(Snackbar snackbar) {
        View snackBarView = snackbar.getView();
        if(snackBarView != null) {
            TextView textView = (TextView)snackBarView.findViewById(R.id.snackbar_text);
            // The line cap is raised before show, so the first layout already allows up to five
            // lines of text.
            textView.setMaxLines(5);
        }
        snackbar.show();
    }

    public static boolean eMailValidation(String emailstring) {
        // Requires some text, an @, more text, a dot and an ending made only of lowercase letters,
        // so an ending in capitals fails. The input is trimmed first, and a null argument throws.
        Pattern emailPattern = Pattern.compile(".+@.+\\.[a-z]+");
        Matcher emailMatcher = emailPattern.matcher(emailstring.trim());
        return emailMatcher.matches();
    }

    /**
     * True only for non-empty text that does not end with str: for text "abc", str "c" gives false
     * and str "x" gives true. A null str throws when text is non-empty.
     */
    public static boolean isvalidText(String text, String str) {
        if (null != text && text.length() != 0
                && !text.endsWith(str)) {
            return true;

        }
        return false;
    }


    /**
     * Reuses the dialog already held, if there is one, and replaces its content with mPopup; the
     * context matters only when a new dialog is created.
     */
    public static void showDimBGPopView(Context context, View mPopup) {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.dialog_transparent_bg);
            // Back presses and touches outside the dialog cancel it, which fires the listener set
            // below.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
        }
        // Routing cancels through cancelPopView clears the static reference, so a dialog dismissed
        // by the user is not reused.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPopView();
            }
        });
        mDialog.setContentView(mPopup);
        mDialog.show();
    }

    /**
     * Cancels and dismisses the dialog if it is showing, then drops the reference in either case,
     * so the next showDimBGPopView builds a new dialog with the context it is given.
     */
    public static void cancelPopView() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.cancel();
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /**
     * Scales, rounds half up, and scales back. For example, round(2.345f, 2) gives 234.5 after
     * scaling, 235 after rounding, and about 2.35 after scaling back. The scaling is done in
     * double, so 81010.20 stays 81010.2 rather than picking up float error at that size.
     */
    public static float round(float d, int decimalPlace) {
        // A negative decimalPlace rounds to tens and beyond: round(1234f, -1) scales to 123.4,
        // rounds to 123 and returns 1230.
        double p = Math.pow(10, decimalPlace);
        double tmp = Math.round(d * p);
        return (float) (tmp / p);
    }

    public static String formatFloat(float f, int decimal) {
        // Locale.ENGLISH keeps the decimal separator a dot on every device; formatFloat(2.5f, 2)
        // gives "2.50".
        return String.format(Locale.ENGLISH, "%." + decimal + "f", f);
    }

    public static String formatFloat(String value, int decimalPlaces) {
        Float f;
        try {
            // Unparseable text comes back unchanged, and so does null, through the caught
            // NullPointerException; "n/a" stays "n/a", while "3.14159" with 2 places gives "3.14".
            f = Float.parseFloat(value);
        } catch (Exception e) {
            return value;
        }
        return String.format(Locale.ENGLISH, "%." + decimalPlaces + "f", f);
    }


    /**
     * True only when the text parses to a number above zero: "0" and "-1" give false, and
     * unparseable or null text is caught and also gives false.
     */
    public static boolean isPositive(String value) {
        boolean positive = false;
        try {
            float floatvalue = Float.parseFloat(value);
            if (floatvalue > 0) {
                positive = true;
            }
        } catch (Exception e) {
            positive = false;
        }
        return positive;
    }

    /**
     * Is not Null
     * <p/>
     * This method of used to validate string data, if it is not null
     *
     * @param data {@link String}
     * @return true - if data is not null, not the text "null" and its trimmed length is not
     * zero, otherwise false
     */
    public static boolean isNotNull(String data) {
        return null != data && !data.equalsIgnoreCase(null)
                && !data.equalsIgnoreCase("null") && data.trim().length() > 0;
    }

    /**
     * <p>While using this method make sure to Check Permissions {@link android.Manifest.permission#GET_ACCOUNTS} before use</p>
     * @param context - Context
     * @return null or E-Mail of current user
     */
    public static String getMailId(Context context){
        String gmail =null;
        try {
            // Nothing is read or saved unless the permission is granted; without it the method
            // returns null.
            if (PermissionUtil.checkPermission(context, Manifest.permission.GET_ACCOUNTS)
                    == PackageManager.PERMISSION_GRANTED) {

                AccountManager manager = AccountManager.get(ETApplication.getInstance().getApplicationContext());
                Account[] accounts = manager.getAccounts();
                // The first account of type com.google wins, and its name is taken as the email.
                for (Account account : accounts) {
                    String possibleEmail = account.name;
                    String type = account.type;

                    if (type.equals("com.google")) {
                        gmail = possibleEmail;
                        break;
                    }
                }
                // The result is saved under PRIMARY_EMAIL_ID even when no account matched, in
                // which case null is written. Any exception is printed, and the method returns
                // whatever was found before it.
                writeToPreferences(context, "PRIMARY_EMAIL_ID",gmail);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return gmail;
    }

    /**
     * The scale is densityDpi divided by DENSITY_DEFAULT (160): 10 dp on a 480 dpi screen gives 30
     * px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    public static int convertDpToPixelInt(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates rather than rounds: 10.5 dp at 240 dpi is 15.75 px and becomes 15.
        int px = (int) (dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    /**
     * GPS is tried first and needs both location permissions. Otherwise the network provider's
     * last fix is used when either location permission is granted. Returns null when neither
     * provider can be read, and the value may also be null when no fix is cached.
     */
    public static Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGPSEnabled || isNetworkEnabled) {

            if (isGPSEnabled && locationManager != null) {
                if ((PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) &&
                        (PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED))

                    return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            }
            // This branch is also reached when GPS is enabled but its two permissions are not both
            // granted, so the network fix can still be returned.
            if (isNetworkEnabled
                    && ((PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                    || (PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED))) {
                return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return null;
    }

    /**
     * Builds the default array on first use; later calls return that same array, including any
     * changes callers have made to it.
     */
    public static Enums.ConnectionType[] getConnectionType(Context context) {
        if (mConnectionType == null) {
            resetDownloadImageSettings(context);
        }
        return mConnectionType;
    }

    /**
     * Replaces the shared array with a new one in the fixed order H_SPEED, L_SPEED, WIFI; the
     * context is not read, and callers that hold the previous array keep the old object.
     */
    public static void resetDownloadImageSettings(Context context) {
        mConnectionType = new Enums.ConnectionType[3];
        mConnectionType[0] = Enums.ConnectionType.H_SPEED;
        mConnectionType[1] = Enums.ConnectionType.L_SPEED;
        mConnectionType[2] = Enums.ConnectionType.WIFI;
    }

    /**
     * Delegates to the platform's Patterns.PHONE, which must match the whole string; a null
     * argument throws.
     */
    public static boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }


    /**
     * Determine device has honeycomb sdk version
     *
     * @return returns true if android device version is 3.0 or higher,
     * otherwise returns false
     */
    public static final boolean hasHoneycomb() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Determine device has jelly bean sdk version
     *
     * @return returns true if android device version is 4.1 or higher,
     * otherwise returns false
     */
    public static final boolean hasJellyBean() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Initialize TIL SDK
     */
    public static void initializeTilSDK() {
        // An email is looked for in this order: the stored userEmailId, then the stored
        // PRIMARY_EMAIL_ID, then the device's Google account through getMailId, which also saves
        // what it finds.
        String emailId = "";
        ETApplication mApplication = ETApplication.getInstance();
        emailId = Utils.getStringPreferences(mApplication, "userEmailId");
        if (TextUtils.isEmpty(emailId)) {
            emailId = Utils.getStringPreferences(mApplication, "PRIMARY_EMAIL_ID");
            if (TextUtils.isEmpty(emailId)) {
                emailId = Utils.getMailId(mApplication);
            }
        }
        // The background task starts only when an email was found and READ_SMS is granted;
        // otherwise nothing further happens.
        if (!TextUtils.isEmpty(emailId)
                && PermissionUtil.checkPermission(mApplication, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            new GetAdvertisingId(mApplication, emailId).execute();
        }
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url)
                && ( url.startsWith("http") || url.startsWith("https://"));
    }

    /**
     * Fetches the Google Advertising Id in the background using
     * {@link com.google.android.gms.ads.identifier.AdvertisingIdClient.Info}
     */
    private static class GetAdvertisingId extends AsyncTask<Void, Void, String> {

        /**
         * Captured when the task is built and read later, on the background thread in
         * doInBackground and on the main thread in onPostExecute.
         */
        private Context mContext;
        private String emailId;

        private GetAdvertisingId(Context context, String email) {
            mContext = context;
            emailId = email;
        }

        @Override
        protected String doInBackground(Void... maps) {
            String advertisingId = null;
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            }catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }
            // A failed lookup leaves adInfo null, and the NullPointerException caught here turns
            // that into a null id instead of a failed task.
            try{
                advertisingId = adInfo.getId();
            }catch (NullPointerException e) {
                e.printStackTrace();
            }
            return advertisingId;
        }

        @Override
        protected void onPostExecute(String advertisingId) {
            try{
                if (!TextUtils.isEmpty(emailId)) {
                    if(!TextUtils.isEmpty(advertisingId)) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @param context - Context
     * @param isNewInstall : Is this a new Install
     */
    public static void  SetUserStatus(Context context, boolean isNewInstall) {
        Utils.addBooleanToSharedPref(context, "NEW_INSTALL", isNewInstall);
    }

    /**
     *
     * @param context - Context
     * @return whether this is a new install, false if never set
     */
    public static boolean getUserStatus(Context context) {
        return Utils.getBooleanDataFromSharedPref(context, "NEW_INSTALL", false);
    }

    /**
     * Returns the corresponding drawable folder name based on the density of the screen.
     * @param context
     */
    public static String getDensityName(Context context) {

        String density;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The thresholds are checked from highest down, so a density of 2.625 falls to xhdpi and
        // 3.5 falls to xxhdpi.
        if (displayMetrics.density >= 4.0) {
            density = "xxxhdpi";
        } else if (displayMetrics.density >= 3.0) {
            density = "xxhdpi";
        } else if (displayMetrics.density >= 2.0) {
            density = "xhdpi";
        } else if (displayMetrics.density >= 1.5) {
            density = "hdpi";
        } else if (displayMetrics.density >= 1.0) {
            density = "mdpi";
        } else {
            density =  "hdpi";
        }
        return density;
    }

    /**
     * Read Key Pair from KeyStore
     * @param keyStore - {@link KeyStore}
     * @param alias - Key Alias
     * @param pwd - Password
     * @return KeyPair
     */
    public static KeyPair getKeyPair(KeyStore keyStore, String alias, String pwd) {
        try {
            PrivateKey privateKey;
            PublicKey publicKey;

            // An unloaded keystore or a wrong password gives null through the caught exceptions. A
            // missing alias makes getCertificate return null, and that NullPointerException is not
            // caught, so it reaches the caller.
            privateKey = (PrivateKey) keyStore.getKey(alias, pwd.toCharArray());
            publicKey = keyStore.getCertificate(alias).getPublicKey();

            return new KeyPair(publicKey,privateKey);

        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If Date format is yyyy-MM-dd then it has to be converted to dd/MM/yyyy
     * @param date - Date in String
     * @return date in formatted
     */
    public static String formatDateForDMP(String date) {
        if (!TextUtils.isEmpty(date)) {
            // SimpleDateFormat parses leniently by default, so out-of-range fields roll over
            // instead of failing, and text after a valid leading date is ignored; only a
            // ParseException returns the input unchanged. Empty or null input is also returned as
            // given.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                return myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
                return date;
            }
        }
        return date;
    }

    /**
     * If Date format is yyyy-MM-dd then it has to be converted to {@link Date}
     * @param date - Date in String
     * @return date in formatted
     */
    public static Date getDateFromString(String date) {
        // Uses the same lenient yyyy-MM-dd parse. Empty, null or unparseable text gives null, and
        // a parsed Date is midnight in the device's default time zone.
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return fromUser.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces gender character (M) - (F) with Male - Female respectively
     * @param gender - Gender in String
     * @return gender in formatted
     */
    public static String formatGenderForDMP(String gender) {
        // Only a single M or F, in either case, is expanded; any other value, including empty or
        // null, comes back unchanged.
        if (!TextUtils.isEmpty(gender)) {
            if ("M".equalsIgnoreCase(gender)) {
                return "Male";
            } else if ("F".equalsIgnoreCase(gender)) {
                return "Female";
            }
        }
        return gender;
    }
}
