/*
 * Builds and updates the ongoing notification that keeps ETMarketRadioService in the foreground
 * while the radio plays. buildNotification must run first: it creates the collapsed RemoteViews
 * layout, fills its two text lines, wires its buttons to PendingIntents that send player commands
 * back to the service, and calls startForeground. goToIdleState then only changes the play button
 * icon on the stored views and reposts under the same notification ID, so it does nothing until
 * buildNotification has run. Tapping the notification body opens SplashActivity, while its buttons
 * start the service with a command extra built by retreivePlaybackActions.
 */
package com.et.reader.framework;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.et.go.R;
import com.et.reader.activities.SplashActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.util.Utils;

@SuppressLint("NewApi")
public class NotificationHelper {
    /**
     * Owning service, used as the Context for the views, intents and PendingIntents, and as the
     * target of startForeground.
     */
    private final ETMarketRadioService mService;
    private final NotificationManager mNotificationManager;
    /**
     * Collapsed layout, created anew on every buildNotification call and edited in place by
     * goToIdleState.
     */
    private RemoteViews mNotificationTemplate;
    /**
     * Expanded layout; goToIdleState touches it only when it is non-null.
     */
    private RemoteViews mExpandedView;
    /**
     * Stays null until buildNotification runs, which is how goToIdleState tells that there is
     * nothing to update yet.
     */
    private Notification mNotification = null;

    public NotificationHelper(ETMarketRadioService service) {
        mService = service;
        mNotificationManager = (NotificationManager) mService
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Builds the notification and puts the service in the foreground with it
    public void buildNotification() {
        // A fresh RemoteViews on each call, so text and click intents set on an earlier template
        // are not carried over.
        mNotificationTemplate = new RemoteViews(mService.getPackageName(),
                R.layout.notification_template_base);
        initCollapsedLayout("The Economic Times", "ET Now - Live Radio");
        // Honeycomb and above use the compat builder, older versions a plain Notification
        if (Utils.hasHoneycomb()) {
            // Priority 0 is the default level; setContent makes the custom template the whole
            // visible body instead of a standard title and text.
            mNotification = new NotificationCompat.Builder(mService, ETApplication.channaleID)
                    .setSmallIcon(R.drawable.et_transpent_icon).setContentIntent(getPendingIntent())
                    .setPriority(0)
                    .setContent(mNotificationTemplate).build();
            // Click intents and the starting pause icon are set on the same RemoteViews object
            // handed to setContent, before startForeground posts the notification under
            // NOTIFICATION_ID_NOW_PLAYING.
            initPlaybackActions();
            mService.startForeground(PlayerConstants.NOTIFICATION_ID_NOW_PLAYING,
                    mNotification);
        } else {
            // Older path fills the raw Notification fields directly; FLAG_ONGOING_EVENT keeps the
            // user from clearing it, and only the collapse button is wired, to STOP, with no
            // action on the play button.
            mNotification = new Notification();
            mNotification.contentView = mNotificationTemplate;
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            mNotification.icon = R.drawable.et_transpent_icon;
            mNotification.contentIntent = getPendingIntent();
            mNotificationTemplate.setOnClickPendingIntent(
                    R.id.notification_base_collapse,
                    retreivePlaybackActions(4));
            mService.startForeground(PlayerConstants.NOTIFICATION_ID_NOW_PLAYING,
                    mNotification);
        }
    }

    /**
     * Sets the play button icon from isPlaying (true shows the play drawable, false the pause
     * drawable) and reposts under the same ID, which replaces the posted notification rather than
     * adding a second one.
     */
    public void goToIdleState(boolean isPlaying) {
        if (mNotification == null || mNotificationManager == null) {
            return;
        }
        if (Utils.hasHoneycomb()) {
            if (mNotificationTemplate != null) {
                mNotificationTemplate.setImageViewResource(
                        R.id.notification_base_play,
                        isPlaying ? R.drawable.ic_action_play
                                : R.drawable.ic_action_pause);
            }
        }
        // The expanded view is updated only on Jelly Bean and above, and only once it has been
        // created.
        if (Utils.hasJellyBean()) {
            if (mExpandedView != null)
                if (Utils.hasJellyBean()) {
                    mExpandedView.setImageViewResource(
                            R.id.notification_expanded_base_play,
                            isPlaying ? R.drawable.ic_action_play
                                    : R.drawable.ic_action_pause);

                }
        }
        // Any exception from notify is caught and discarded, so it never reaches the caller.
        try {
            mNotificationManager.notify(
                    PlayerConstants.NOTIFICATION_ID_NOW_PLAYING, mNotification);
        } catch (Exception e) {
        }
    }

    /**
     * Builds an intent shaped like a launcher start, ACTION_MAIN plus CATEGORY_LAUNCHER, for
     * SplashActivity; FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras,
     * and request code 0 keeps it apart from the playback intents, which use 1 to 4.
     */
    private PendingIntent getPendingIntent() {
        Intent openUI = new Intent(mService, SplashActivity.class);
        openUI.setAction(Intent.ACTION_MAIN);
        openUI.addCategory(Intent.CATEGORY_LAUNCHER);
        return PendingIntent.getActivity(mService.getApplicationContext(), 0,
                openUI, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The play button sends PLAY_PAUSE (case 1) and the collapse button sends STOP (case 4); the
     * icon starts as the pause drawable.
     */
    private void initPlaybackActions() {
        mNotificationTemplate.setOnClickPendingIntent(
                R.id.notification_base_play, retreivePlaybackActions(1));
        mNotificationTemplate.setOnClickPendingIntent(
                R.id.notification_base_collapse, retreivePlaybackActions(4));
        mNotificationTemplate.setImageViewResource(
                R.id.notification_base_play, R.drawable.ic_action_pause);
    }

    /**
     * Maps 1 to PLAY_PAUSE, 2 to PLAY_NEXT, 3 to PLAY_PREVIOUS and 4 to STOP, each an explicit
     * intent to ETMarketRadioService; any other value returns null. which is also the request
     * code, because PendingIntents whose intents differ only in extras would otherwise match and
     * share one set of extras, so STOP could fire as PLAY_PAUSE.
     */
    private final PendingIntent retreivePlaybackActions(final int which) {
        Intent action;
        switch (which) {

            case 1:
                // PLAY_PAUSE
                action = new Intent(mService, ETMarketRadioService.class);
                // PLAY_PAUSE also carries MEDIA_BUTTON_TAP as its argument, the same extras
                // PlayerCommandsManager.playPause sends for that reason.
                action.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND,
                        PlayerConstants.PlayerCommands.PLAY_PAUSE.toInt());
                action.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND_ARG,
                        PlayerConstants.PauseReasons.MEDIA_BUTTON_TAP.toInt());
                return PendingIntent.getService(mService, 1, action, 0);
            case 2:
                // NEXT
                action = new Intent(mService, ETMarketRadioService.class);
                action.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND, PlayerConstants.PlayerCommands.PLAY_NEXT.toInt());
                return PendingIntent.getService(mService, 2, action, 0);
            case 3:
                // PREVIOUS
                action = new Intent(mService, ETMarketRadioService.class);
                action.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND, PlayerConstants.PlayerCommands.PLAY_PREVIOUS.toInt());
                return PendingIntent.getService(mService, 3, action, 0);
            case 4:
                // STOP
                action = new Intent(mService, ETMarketRadioService.class);
                action.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND, PlayerConstants.PlayerCommands.STOP.toInt());
                return PendingIntent.getService(mService, 4, action, 0);
            default:
                break;
        }
        return null;
    }

    /**
     * Sets the two text lines of the collapsed layout, so mNotificationTemplate must already exist
     * when this runs.
     */
    private void initCollapsedLayout(String title, String artist) {
        mNotificationTemplate.setTextViewText(R.id.notification_base_line_one,
                title);
        mNotificationTemplate.setTextViewText(R.id.notification_base_line_two,
                artist);
    }

    /**
     * Fills fixed text and an image on mExpandedView, which must already be assigned or this
     * throws NullPointerException.
     */
    private void initExpandedLayout() {
        mExpandedView.setTextViewText(
                R.id.notification_expanded_base_line_one, "ET Market");
        mExpandedView.setTextViewText(
                R.id.notification_expanded_base_line_three,
                "Times Now radio");
        mExpandedView.setImageViewResource(
                R.id.notification_expanded_base_image,
                R.drawable.ic_action_share);
    }

    /**
     * Wires the expanded layout's play and collapse buttons to PLAY_PAUSE and STOP, the same way
     * initPlaybackActions wires the collapsed ones.
     */
    private void initExpandedPlaybackActions() {
        mExpandedView.setOnClickPendingIntent(
                R.id.notification_expanded_base_play,
                retreivePlaybackActions(1));
        mExpandedView.setOnClickPendingIntent(
                R.id.notification_expanded_base_collapse,
                retreivePlaybackActions(4));

        mExpandedView.setImageViewResource(R.id.notification_expanded_base_play,
                R.drawable.ic_action_pause);
    }

}
