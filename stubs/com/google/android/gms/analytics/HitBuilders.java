/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of the parameter maps that Tracker.send takes.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> map = new HashMap<>();

        public ScreenViewBuilder() {
            map.put("&t", "screenview");
        }

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            map.put("&cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class EventBuilder {

        private final Map<String, String> map = new HashMap<>();

        public EventBuilder() {
            map.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            map.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            map.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }
}
