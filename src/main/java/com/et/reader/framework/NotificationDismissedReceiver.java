/*
 * Broadcast receiver whose onReceive ignores the intent it is given and does nothing.
 */
package com.et.reader.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
