package com.et.reader.constants;

import android.util.Log;

/**
 * App-wide constants and the debug log used across the app.
 */
public class Constants {

    private static final String TAG = "ETReader";

    /**
     * Font applied by Utils.setFont(Context, int, TextView...). It is compared by reference with
     * the font-name literals there, so it must stay one of those literals.
     */
    public static final String SELECTED_FONT = "HINDVADODARA_REGULAR";

    // Placeholder tokens of the global currency URL template; they must match the template exactly.
    public static final String CONTINENT = "<CONTINENT>";
    public static final String CURRENCYCODE = "<CURRENCYCODE>";
    public static final String PERIOD = "<PERIOD>";

    public static final String PERCENTAGE = "%";

    // Choices offered by the global currency header. The continent and currency values are sent in
    // the URL as they are; the day names are mapped to a period by ForexCurrencyView.
    public static final String[] ARR_CONTINENT = {"Asia", "Europe", "America", "Africa", "Australia"};
    public static final String[] ARR_CURRENCYCODE = {"USD", "INR", "EUR", "GBP", "JPY"};
    public static final String[] ARR_DAYS = {"Day", "Week", "Month", "Year"};

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log.d throws on a null message.
        Log.d(tag, String.valueOf(msg));
    }
}
