/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.analytics;

public class CustomEvent {

    private final String eventName;

    private CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    String getEventName() {
        return eventName;
    }

    public static class Builder {

        private final String eventName;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public CustomEvent create() {
            return new CustomEvent(eventName);
        }
    }
}
