/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.push;

import com.urbanairship.push.notifications.NotificationFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the push settings in memory. No channel is ever registered, so the channel id stays null.
 */
public class PushManager {

    private NotificationFactory notificationFactory;
    private boolean userNotificationsEnabled;
    private boolean vibrateEnabled = true;
    private final Set<String> tags = new HashSet<>();

    public void setNotificationFactory(NotificationFactory factory) {
        notificationFactory = factory;
    }

    public String getChannelId() {
        return null;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    /**
     * A copy of the device tags; changes take effect through setTags.
     */
    public synchronized Set<String> getTags() {
        return new HashSet<>(tags);
    }

    public synchronized void setTags(Set<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }
}
