package com.et.reader.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.et.reader.library.helpers.Enums;

/**
 * Classifies the current connection for the image download settings.
 */
public class ConnectionUtil {

    /**
     * WIFI for Wi-Fi and Ethernet, L_SPEED for 2G mobile data (GPRS, EDGE, CDMA, 1xRTT, iDEN) and
     * for no connection, H_SPEED for any other mobile data.
     */
    public static Enums.ConnectionType getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // A network that is still connecting counts as no connection, so it also gets L_SPEED.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return Enums.ConnectionType.L_SPEED;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return Enums.ConnectionType.WIFI;
        }
        // Only types other than Wi-Fi and Ethernet reach here. Any subtype not listed below,
        // including unknown ones, counts as H_SPEED.
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return Enums.ConnectionType.L_SPEED;
            default:
                return Enums.ConnectionType.H_SPEED;
        }
    }
}
