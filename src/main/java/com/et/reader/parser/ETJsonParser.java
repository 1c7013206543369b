/*
 * Collects static helpers built on JsonParser. They cover compact number formatting with K, L or
 * Lacs and Cr suffixes, a blocking HTTP GET, JSON extraction for forex and right-navigation
 * responses, and a date picker that keeps a TextView in sync. NumbertoModel uses putDotAtIndex to
 * move the decimal point and trim decimals. setDateSelector, UpdateDate and ConvertToDate work
 * together: the TextView holds zero-padded dd-MM-yyyy text, the picker opens from it, and every
 * accepted date is written back through UpdateDate, which also notifies the listener.
 */
package com.et.reader.parser;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.JsonParser;
import com.et.reader.models.ForexExchangeResults;
import com.et.reader.models.RightNavigationItem;
import com.et.reader.volley.VolleyUtils;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ETJsonParser extends JsonParser {

    /**
     * Formats a decimal string. Without an exponent, the dot position picks the scale: up to 3
     * integer digits stay unscaled, 4-5 become K, 6-7 L and more Cr, each by moving the dot left
     * and keeping up to two decimals. Example: "12345.67" has its dot at 5, so putDotAtIndex(...,
     * 2) gives "12.34" and the result is "12.34 K". A string with neither dot nor exponent comes
     * back unchanged plus a trailing space.
     */
    public static String NumbertoModel(String value) {
        String negative = "";
        String enumeration = "";
        try {
            // Only a leading '-' counts as a sign, and only that first character is dropped.
            if (value.startsWith("-")) {
                negative = "-";
                value = value.substring(1);
            }

            int iScore = value.indexOf('E');
            int index = value.indexOf('.');

            if (iScore == -1) {
                if (index != -1) {
                    if (index < 4) {
                        // Two decimals are kept when more than two follow the dot, otherwise the
                        // substring keeps one: "12.3456" becomes "12.34" and "12.3" stays "12.3".
                        if (value.length() > index + 3)
                            value = value.substring(0, index + 3);
                        else
                            value = value.substring(0, index + 2);
                    } else if (index < 6) {
                        index = index - 3;
                        value = putDotAtIndex(value, index);
                        enumeration = "K";
                    } else if (index < 8) {
                        index = index - 5;
                        value = putDotAtIndex(value, index);
                        enumeration = "L";
                    } else {
                        index = index - 7;
                        value = putDotAtIndex(value, index);
                        enumeration = "Cr";
                    }
                }
            } else {
                // With an exponent, the mantissa is padded with zeros and the dot moved by
                // putDotAtIndex to index + exponent + 1, where index is the dot's place in the
                // original string; the scale is then picked again, using "Lacs" and a shift of 8
                // for Cr in this branch.
                int exponent = Integer.parseInt(value.substring(iScore + 1));
                if (exponent > 0) {
                    String dot = value.substring(0, iScore);
                    int length = dot.length();
                    while (dot.length() < length + exponent + 1) {
                        dot += "0";
                    }
                    value = putDotAtIndex(dot, index + exponent + 1);
                    index = value.indexOf('.');
                    if (index < 4) {
                        value = value.substring(0, index + 1);
                    } else if (index < 6) {
                        index = index - 3;
                        enumeration = "K";
                        value = putDotAtIndex(value, index);
                    } else if (index < 8) {
                        index = index - 5;
                        enumeration = "Lacs";
                        value = putDotAtIndex(value, index);
                    } else {
                        index = index - 8;
                        enumeration = "Cr";
                        value = putDotAtIndex(value, index);
                    }
                } else {
                    // A zero or negative exponent is expanded by BigDecimal and cut to one digit
                    // after the dot: "1.5E-3" becomes "0.0015" and then "0.0".
                    String plain = new BigDecimal(value).toPlainString();
                    value = plain.substring(0, plain.indexOf('.') + 2);
                }
            }

            // A result starting with the dot gets a leading zero.
            if (value.indexOf('.') == 0) {
                value = "0" + value;
            }
            // The suffix always follows a space, so unscaled results end with a space.
            return negative + value + " " + enumeration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception on the way, such as a null input, an unparseable exponent or an
        // out-of-range substring, yields "NA".
        return "NA";
    }

    /**
     * Drops every dot, inserts one after index digits, then keeps two decimals if more than three
     * characters follow the new dot, otherwise only the digits and the dot. Example: "1234.5" at
     * index 1 becomes "1.2345" then "1.23"; "123" at index 1 becomes "1.23" then "1.".
     * Out-of-range indexes are swallowed, leaving what the last successful step produced.
     */
    public static String putDotAtIndex(String value, int index) {
        String second = value.replace(".", "");
        String first = "";
        try {
            first = second.substring(index);
        } catch (Exception ignored) {
        }
        try {
            second = second.substring(0, index) + "." + first;
        } catch (Exception ignored) {
        }
        if (second.length() > (index + 4)) {
            try {
                second = second.substring(0, index + 3);
            } catch (Exception ignored) {
            }
        } else {
            try {
                second = second.substring(0, index + 1);
            } catch (Exception ignored) {
            }
        }
        return second;
    }


    /**
     * @param s url
     */
    public static String httpCall(String s) {
        // A null or empty URL is returned as is, with no request.
        if (TextUtils.isEmpty(s))
            return s;

        // Only spaces are escaped before the URL goes through VolleyUtils.rewriteUrl.
        s = s.replace(" ", "%20");
        StringBuilder builder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(VolleyUtils.rewriteUrl(s));
        try {
            // The request runs synchronously on the calling thread, so this must not be called on
            // Android's main thread.
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                // Lines are joined without separators, so line breaks in the body are lost.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A non-200 status or an I/O failure gives an empty string rather than null.
        return builder.toString();
    }

    public static ForexExchangeResults parseForexExchangeResults(String response) {
        String s;
        com.google.gson.JsonParser jsonParser = new com.google.gson.JsonParser();
        try {
            // Reads the CONVERSION member of the top-level RESPONSE object and wraps it under a
            // ForexExchangeResults key; malformed JSON or a missing RESPONSE object is caught and
            // yields null.
            s = "{" + "ForexExchangeResults" + ": " + jsonParser.parse(response).getAsJsonObject().getAsJsonObject("RESPONSE")
                    .get("CONVERSION") + "}";
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        } catch(NullPointerException ne) {
            ne.printStackTrace();
            return null;
        }
        return null;
    }

    public static String setDateSelector(final Context mContext, final TextView txtCalendarDate, ImageView dateButton, final OnTextDateChangedLisener onDateChanged) {

        // Today's date is captured once, when the selector is set up.
        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR); // current year
        final int mMonth = c.get(Calendar.MONTH); // current month
        final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // An empty field is filled with today right away, which also calls the listener.
        if (TextUtils.isEmpty(txtCalendarDate.getText().toString())) {
            UpdateDate(mDay, mMonth, mYear, txtCalendarDate, onDateChanged);
        }

        final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            // callback method to get date from date picker
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                final Calendar c = Calendar.getInstance();
                int currentyear = c.get(Calendar.YEAR); // current year
                int currentmonth = c.get(Calendar.MONTH); // current month
                int currentday = c.get(Calendar.DAY_OF_MONTH); // current day
                // Both dates are built in the same way with a 1-based month, so the comparison
                // stays consistent. A ParseException leaves a null date, and after() then throws.
                String sdate0 = currentday < 10
                        ? "0" + currentday
                        : currentday + "";
                String smonth0 = (currentmonth + 1) < 10
                        ? "0" + (currentmonth + 1)
                        : (currentmonth + 1) + "";
                String threedate = sdate0 + "/" + smonth0 + "/" + currentyear;

                String sdate = selectedDay < 10
                        ? "0" + selectedDay
                        : selectedDay + "";
                String smonth = (selectedMonth + 1) < 10
                        ? "0" + (selectedMonth + 1)
                        : (selectedMonth + 1) + "";
                String twodate = sdate + "/" + smonth + "/" + selectedYear;
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date firstDate = null;
                Date secondDate = null;
                try {
                    firstDate = dateFormat.parse(threedate);
                    secondDate = dateFormat.parse(twodate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Future dates are refused with a snackbar, which needs mContext to be a
                // BaseActivity; today itself is accepted because after() is strict.
                if (secondDate.after(firstDate))
                    ((BaseActivity) mContext).showSnackBar("Future dates are not allowed");
                else
                    UpdateDate(selectedDay, selectedMonth, selectedYear, txtCalendarDate, onDateChanged);
            }
        };

        // Button listener to show date picker dialog
        dateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int day = mDay;
                int month = mMonth;
                int year = mYear;
                // The field is split on '-' as day-month-year, matching the dd-MM-yyyy text
                // UpdateDate writes; a failure part way keeps the values already parsed and
                // today's for the rest.
                if (!TextUtils.isEmpty(txtCalendarDate.getText().toString())) {
                    try {
                        String[] split = txtCalendarDate.getText().toString().split("-");
                        day = Integer.parseInt(split[0]);
                        month = Integer.parseInt(split[1]);
                        year = Integer.parseInt(split[2]);
                    } catch (Exception ignored) {
                    }
                }
                // The 1-based month parsed from the field is turned into the 0-based month
                // DatePickerDialog takes.
                new DatePickerDialog(mContext, mDateSetListener, year, month - 1, day).show();
            }
        });
        // Returns null; results reach the caller through the TextView and the listener.
        return null;
    }

    public static void UpdateDate(int day, int month, int year, TextView txtCalendarDate, OnTextDateChangedLisener onDateChanged) {
        // month is 0-based, as from Calendar or DatePicker, and is shifted by one; the text is
        // unpadded with a trailing space, so day 5, month 0 gives "5-1-" followed by the year and
        // a space.
        String a = day + "-" + (month + 1) + "-" + year + " ";
        // The TextView gets the zero-padded form from ConvertToDate, while the listener receives
        // the raw unpadded string.
        txtCalendarDate.setText(ConvertToDate(a));
        onDateChanged.onDateChanged(a);
    }

    public static String ConvertToDate(String date) {
        date = date.trim();
        // Parses and reformats with the same pattern, turning "5-1-" plus a year into "05-01-"
        // plus that year; unparseable text returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date date1;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return new StringBuilder(sdf.format(date1)).toString();

    }

    /**
     * Receives the unpadded day-month-year string built by UpdateDate, trailing space included.
     */
    public interface OnTextDateChangedLisener {
        void onDateChanged(String date);
    }

    public static ArrayList<RightNavigationItem> parseRightNavigationItems(String s) {
        try {
            // Drops everything up to the first '{', and the two lastIndexOf cuts remove the outer
            // closing brace and the last element's, so splitting on "}," leaves every element
            // without its closing brace. Example: {"x":[{"a":1},{"b":2}]} splits into "x":[{"a":1
            // and {"b":2.
            s = s.substring(s.indexOf("{") + 1);
            s = s.substring(0, s.lastIndexOf("}"));
            s = s.substring(0, s.lastIndexOf("}"));

            String[] aStrings = s.split("\\},");
            ArrayList<RightNavigationItem> rightNavigationItems = new ArrayList<>();

            for (String string : aStrings) {
                // Each piece is cut from its first '{' and closed again before getBusinessObject
                // maps it; a flat element shape is assumed, since a nested object followed by a
                // comma would split an element.
                string = string.substring(string.indexOf("{"));
                string = string + "}";
                RightNavigationItem rightNavigationItem = (RightNavigationItem) getBusinessObject(string, RightNavigationItem.class);
                rightNavigationItems.add(rightNavigationItem);
            }

            // Only the first five items are kept.
            while (rightNavigationItems.size() > 5) {
                rightNavigationItems.remove(5);
            }
            return rightNavigationItems;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including input without braces, returns null rather than a partial list.
        return null;

    }


}
