/*
 * Defines callback hooks for push messages and registration that do nothing, in overloads that
 * take plain strings, a NotificationModel or an Intent; subclasses override the ones they need,
 * and calls to the others have no effect.
 */
package com.et.reader.pushnotification;

import android.content.Context;
import android.content.Intent;

public class BaseNotification {

    public void onMessageRecieved(Context context, String title,
                                  String message, String deeplinkUrl) {

    }

    public void onRegistered(String registrationId){

    }

    public void onRegistered(Context context,String registrationId){

    }
    public void onMessageRecieved(Context context, NotificationModel model) {

    }

    public void onMessageRecieved(Context context,
                                  Intent intent) {

    }

    public void onMessageRecieved(Context context, String title, String message) {
    }
}
