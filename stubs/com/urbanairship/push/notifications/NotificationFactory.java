/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;

import com.urbanairship.push.PushMessage;

/**
 * Builds the notification shown for a push.
 */
public abstract class NotificationFactory {

    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract Notification createNotification(PushMessage message, int notificationId);

    public int getNextId(PushMessage message) {
        // Fixed 0 here; the SDK generates new ids.
        return 0;
    }
}
