/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.push.PushMessage;

/**
 * Hands the broadcasts it is registered for to the callbacks: an opened notification to
 * onNotificationOpened, a failed channel update to onChannelRegistrationFailed.
 */
public class AirshipReceiver extends BroadcastReceiver {

    private static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";
    private static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";
    private static final String EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE";
    private static final String EXTRA_ERROR = "com.urbanairship.push.EXTRA_ERROR";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Bundle pushBundle = intent.getBundleExtra(EXTRA_PUSH_MESSAGE_BUNDLE);
            PushMessage message = pushBundle == null ? null : new PushMessage(pushBundle);
            // This stub ignores the return value; the real receiver launches the app's launch
            // activity when it is false.
            onNotificationOpened(context, new NotificationInfo(message));
        } else if (ACTION_CHANNEL_UPDATED.equals(intent.getAction()) && intent.getBooleanExtra(EXTRA_ERROR, false)) {
            onChannelRegistrationFailed(context);
        }
    }

    protected void onChannelRegistrationFailed(Context context) {
    }

    /**
     * @return true when the app handled the open itself.
     */
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }

    public static class NotificationInfo {

        private final PushMessage message;

        public NotificationInfo(PushMessage message) {
            this.message = message;
        }

        public PushMessage getMessage() {
            return message;
        }
    }
}
