/*
 * Receives Airship notification-open callbacks. When the push bundle holds a non-empty
 * personalized category, it passes that category with its action and label to
 * PersonalizedNotificationManager. It then tells the SDK true when the push carries at least one
 * action, and false otherwise or when the info or message is missing.
 */
package com.et.reader.urbanairship;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.et.reader.manager.PersonalizedNotificationManager;
import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

public class IntentReceiver extends AirshipReceiver {

    /**
     * Registration failures are ignored.
     */
    @Override
    protected void onChannelRegistrationFailed(Context context) {
    }


    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        if (notificationInfo != null) {
            if (notificationInfo.getMessage() != null) {
                boolean shouldInvokeAirshipActionsOnNotification = true;
                PushMessage notification = notificationInfo.getMessage();
                Bundle bundle = notification.getPushBundle();
                String category = bundle.getString(UrbanAirshipManager.PERSONALIZED_CATEGORY);
                // Only a non-empty category triggers reporting; action and label are passed as
                // read and may be null.
                if(!TextUtils.isEmpty(category))
                {
                    String action = bundle.getString(UrbanAirshipManager.PERSONALIZED_ACTION);
                    String label = bundle.getString(UrbanAirshipManager.PERSONALIZED_LABEL);
                    PersonalizedNotificationManager.getInstance().sendPersonalizedPushNotificationCategory(context, category, action, label);
                }

                // For example, a push with one action returns true and one with none returns
                // false.
                int actionCount = notification.getActions().size();
                if (actionCount > 0)
                    return shouldInvokeAirshipActionsOnNotification;
                else
                    return !shouldInvokeAirshipActionsOnNotification;

            }
        }
        return false;
    }
}
