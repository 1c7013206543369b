/*
 * Builds and posts push notifications from a NotificationModel. getNotification chooses a layout
 * by platform level and content: a custom collapsed view below Jelly Bean, otherwise a big-text
 * layout, or a big-picture layout when the image URL yields a bitmap. Each variant passes through
 * sendPendingIntent, which saves the message in shared preferences under a running counter. It
 * also attaches an intent that opens SplashActivity with that key and a deep-link scheme.
 * generateNotification then posts the result under an id taken from the clock.
 */
package com.et.reader.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.et.go.R;
import com.et.reader.activities.SplashActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.library.feed.ImageDownloader;
import com.et.reader.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationIntegrator {
    /**
     * Width-to-height ratio used by getScaledBitmap: a screen 1080 pixels wide gives a height of
     * 1080 / 1.8 = 600 pixels.
     */
    private static final float DEFAULT_ASPECT_RATIO = 1.8f;
    private static final String LOG_TAG = NotificationIntegrator.class.getName();
    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static NotificationIntegrator mInstance;
    /**
     * Stays null unless it is assigned, and while it is null setNotificationTextColor leaves the
     * text color alone.
     */
    private static Integer NOTIFICATION_TEXT_COLOR;

    public static NotificationIntegrator getInstance() {
        if (mInstance == null){
            mInstance = new  NotificationIntegrator();
        }

        return mInstance;
    }

    /**
     * Returns null when the model is null or its message is empty. When an image URL is present,
     * the bitmap is downloaded here before the build starts, and a null result falls back to the
     * big-text layout.
     */
    public Notification getNotification(Context context,NotificationModel model) {
        Notification notification = null;

        if (model != null && !TextUtils.isEmpty(model.getMessage())){
            long time = System.currentTimeMillis();
            // The millisecond clock is truncated to an int to serve as the PendingIntent request
            // code, so notifications built at different moments get separate PendingIntents.
            int requestCode = (int) System.currentTimeMillis();
            if (isBelowJellyBean()) {
                notification = createNotificationForICS(context,model, R.drawable.app_icon,time, requestCode);
            } else {
                if (TextUtils.isEmpty(model.getImageUrl())) {
                    notification = createNotificationForJBAndAbove(context,model,R.drawable.app_icon,time,requestCode);
                } else {
                    Bitmap bitmap = ImageDownloader.getInstance().downloadBitmap(model.getImageUrl());
                    if (bitmap == null) {
                        notification = createNotificationForJBAndAbove(context, model, R.drawable.app_icon, time, requestCode);
                    } else {
                        notification = createPictureNotificationForJBAndAbove(context,model,bitmap,R.drawable.app_icon,time,requestCode);
                    }
                }
            }
        }
        return notification;
    }

    public void generateNotification(Context context,NotificationModel model){

        Notification toSend = getNotification(context,model);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The cast applies before %, so the id is the truncated clock modulo 1000000 and lies
        // between -999999 and 999999; it is computed separately from the request code used inside
        // getNotification.
        int requestCode = (int) System.currentTimeMillis() % 1000000;
        // Nothing is posted when getNotification returned null.
        if (toSend != null) {
            notificationManager.notify(requestCode, toSend);
        }
    }



    /**
     * Create notification for ICS
     */
    @SuppressWarnings("deprecation")
    private Notification buildNotificationForICS(Context context,String message, int icon,
                                                 long when) {
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(context,ETApplication.channaleID)
                .setSmallIcon(icon)
                .setWhen(when)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(message);

        return builder.build();
    }

    /**
     * buildNotificationForJBAndAbove
     */

    @SuppressWarnings("deprecation")
    private NotificationCompat.Builder buildNotificationForJBAndAbove(Context context,String message, int icon,
                                                                      long when) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,ETApplication.channaleID);
        // The large icon is taken from the app icon drawable; the cast requires that drawable to
        // be a BitmapDrawable, or a ClassCastException is thrown.
        Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.app_icon)).getBitmap();
        builder.setWhen(when)
                .setSmallIcon(icon)
                .setLargeIcon(bitmap)
                .setWhen(when)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(message);
        return builder;
    }

    private Notification createNotificationForICS(Context context,NotificationModel model, int icon, long when,
                                                  int requestCode) {
        RemoteViews views = generateCollapsedView(context, model.getMessage());
        Notification notification = buildNotificationForICS(context,model.getMessage(), icon, when);
        notification = sendPendingIntent(context, requestCode, model, notification);
        // contentView is set after the build and after sendPendingIntent, so the custom collapsed
        // view replaces the layout the builder produced.
        notification.contentView = views;
        return notification;
    }

    private Notification createNotificationForJBAndAbove(Context context,NotificationModel model, int icon, long when,
                                                         int requestCode) {
        // Both custom views are built first, and the expanded one also wires its share button.
        RemoteViews bigTextNotification = generateExpandedView(context, model, when, requestCode);
        RemoteViews collapsedView = generateCollapsedView(context, model.getMessage());

        NotificationCompat.Builder builder = buildNotificationForJBAndAbove(context,model.getMessage(), icon, when);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(model.getMessage());
        builder.setStyle(bigTextStyle);
        builder.setPriority(Notification.PRIORITY_MAX);
        Notification notification = builder.build();

        notification = sendPendingIntent(context, requestCode, model, notification);
        notification.contentView = collapsedView;

        if (isJellyBeanAndAbove()) {
            // The custom expanded layout is attached only on API 16 and up.
            notification.bigContentView = bigTextNotification;
        }

        return notification;
    }

    private Notification createPictureNotificationForJBAndAbove(Context context,NotificationModel model, Bitmap imageBitmap,
                                                                int icon,long when,int requestCode) {
        RemoteViews bigTextNotification = generatePictureView(context,model, when, requestCode, imageBitmap);
        RemoteViews collapsedView = generateCollapsedView(context, model.getMessage());
        NotificationCompat.Builder builder = buildNotificationForJBAndAbove(context,model.getMessage(), icon, when);;
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // The big-picture style is given no picture; the image seen when expanded comes from the
        // custom view that is set as bigContentView below.
        builder.setStyle(bigPictureStyle);
        builder.setPriority(Notification.PRIORITY_MAX);

        Notification notification = builder.build();

        notification = sendPendingIntent(context, requestCode, model, notification);
        notification.contentView = collapsedView;

        if (isJellyBeanAndAbove()) {
            notification.bigContentView = bigTextNotification;
        }

        return notification;
    }

    /**
     * generateCollapsedView
     */
    private RemoteViews generateCollapsedView(Context context, String message) {
        // The collapsed layout shows only the app icon and the message; both branches set the same
        // icon.
        RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification_ics_layout);

        if (isLollypopAndAbove()){
            collapsedView.setImageViewResource(R.id.icon,R.drawable.app_icon);
        } else {
            collapsedView.setImageViewResource(R.id.icon,R.drawable.app_icon);
        }

        collapsedView.setTextViewText(R.id.message, message);
        return collapsedView;
    }

    /**
     * generate the expanded view for the notification
     */
    private RemoteViews generateExpandedView(Context context,NotificationModel model, long time, int requestCode) {
        RemoteViews bigTextNotification = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification_layout);
        setDataForJBAndAbove(context,model.getMessage(), bigTextNotification, time);

        setShareButtonListener(bigTextNotification,model.getShareUrl(),model.getMessage(), context);
        return bigTextNotification;
    }

    private RemoteViews generatePictureView(Context context,NotificationModel model, long time, int requestCode, Bitmap bitmapImage) {
        RemoteViews bigTextNotification = new RemoteViews(context.getPackageName(),
                R.layout.custom_big_picture_notification_style_1);
        setDataForJBAndAbove(context,model.getMessage(), bigTextNotification, time);

        // The downloaded bitmap is set on the picture view as it was received, without scaling.
        bigTextNotification.setImageViewBitmap(R.id.picture_view, bitmapImage);

        setShareButtonListener(bigTextNotification, model.getShareUrl(),model.getMessage(), context);
        return bigTextNotification;
    }

    /**
     * Stores the payload, attaches the launch intent and sets the default flags.
     */
    private Notification sendPendingIntent(Context context, int requestCode, NotificationModel model,
                                           Notification notification) {
        Intent intent = null;
        // The counter persists in preferences and goes up by one on each call. The first
        // notification stores its message under SETTINGS_NOTIFICATION_PAYLOAD_1, the next under
        // _2, and so on; this method removes no key.
        int notificationCount = Utils.getIntPreferences(context,
                "SETTINGS_NOTIFICATION_COUNT" , 0);
        notificationCount++;

        Utils.writeToPreferences(context, "SETTINGS_NOTIFICATION_COUNT", notificationCount);

        String notificationId = "SETTINGS_NOTIFICATION_PAYLOAD_" + notificationCount;
        Utils.writeToPreferences(context, notificationId, model.getMessage());

        // The intent carries the preference key rather than the message text.
        intent = new Intent(context, SplashActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing SplashActivity at the top of the
        // task, so the extras reach it through onNewIntent instead of a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("NotificationId", notificationId);
        intent.putExtra("notificationtime",new java.util.Date().getTime());
        if (!TextUtils.isEmpty(model.getDeepLinkURL())) {
            intent.putExtra("NotificationScheme", "etandroidapp://"+model.getDeepLinkURL());
        } else {
            intent.putExtra("NotificationScheme","etandroidapp://");
        }

        // With flags 0, an existing PendingIntent with the same request code and an equal intent
        // is returned with its old extras, which is why each notification needs its own request
        // code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode,
                intent, 0);

        notification.contentIntent = pendingIntent;
        notification.flags |= 0x00000010;

        // OR-ing keeps any defaults that were already set and adds lights, sound and vibration.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        return notification;
    }

    /**
     * setShareButtonListener
     */
    private void setShareButtonListener(RemoteViews bigTextNotification,final String shareUrl,final String message,
                                        final Context context) {
        // The share request code is the truncated clock modulo 1001072, computed apart from the
        // content intent's code; the cast again applies before %.
        int requestCode = (int) System.currentTimeMillis() % 1001072;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // The message must not be null, since it is trimmed first. A non-empty share URL goes on
        // its own line after it, and the whole text then passes through Utils.getFooterShareText.
        String _message = message.trim();
        if (!TextUtils.isEmpty(shareUrl))
            _message = _message + "\n" + shareUrl;
        String shareMsg = Utils.getFooterShareText(_message, false);
        share.putExtra(Intent.EXTRA_TEXT, shareMsg);
        // Wrapping the intent in a chooser means a tap on the share area always offers a choice of
        // target.
        bigTextNotification.setOnClickPendingIntent(R.id.share_container ,PendingIntent
                .getActivity(context, requestCode,
                        Intent.createChooser(share, "Share..."), 0));
    }

    private void setDataForJBAndAbove(Context context,String message, RemoteViews customLayout,long time) {
        if (isLollypopAndAbove()){
            customLayout.setImageViewResource(R.id.icon,R.drawable.app_icon);
        } else {
            customLayout.setImageViewResource(R.id.icon,R.drawable.app_icon);
        }

        setShareBtns(customLayout, View.VISIBLE);
        // Formats the time on a 12-hour clock with an AM/PM marker in the default locale, so 14:05
        // becomes "02:05 PM".
        String currentTime = new SimpleDateFormat("hh:mm aa").format(new Date(time));
        customLayout.setTextViewText(R.id.current_time, currentTime);
        customLayout.setTextViewText(R.id.title, context.getResources().getString(R.string.app_name));
        customLayout.setTextViewText(R.id.message, message);
    }

    private void setShareBtns(RemoteViews customLayout, int visibility) {
        customLayout.setViewVisibility(R.id.share_container, visibility);

    }

    /**
     * JELLY_BEAN is API 16, the same boundary that isJellyBeanAndAbove tests numerically.
     */
    private boolean isBelowJellyBean() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    private boolean isJellyBeanAndAbove() {
        return Build.VERSION.SDK_INT >= 16;
    }

    private boolean isKitkatAndAbove() {
        return Build.VERSION.SDK_INT >= 19;
    }

    private boolean isLollypopAndAbove() {
        return Build.VERSION.SDK_INT >= 21;
    }

    private int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth(Context context) {
        // From API 13 the width is read through Display.getSize; older levels use the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } else {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            return display.getWidth(); // deprecated
        }
    }

    /**
     * Scales the bitmap to the full screen width at the default ratio, with filtering on: a width
     * of 720 gives 720 / 1.8 = 400, and the int cast drops any fraction.
     */
    private Bitmap getScaledBitmap(Context context, Bitmap imageBitmap) {
        int imageWidth = getScreenWidth(context);
        int imageHeight = (int) (imageWidth / DEFAULT_ASPECT_RATIO);
        imageBitmap = Bitmap.createScaledBitmap(imageBitmap, imageWidth, imageHeight, true);
        return imageBitmap;
    }

    private void setNotificationTextColor(RemoteViews remoteViews) {
        if (NOTIFICATION_TEXT_COLOR != null) {
            remoteViews.setTextColor(R.id.message, NOTIFICATION_TEXT_COLOR);
        }
    }
}
