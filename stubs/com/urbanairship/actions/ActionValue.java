/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.actions;

public class ActionValue {

    private final String value;

    private ActionValue(String value) {
        this.value = value;
    }

    public static ActionValue wrap(String value) {
        return new ActionValue(value);
    }

    /**
     * The value as a string, or null when there is none.
     */
    public String getString() {
        return value;
    }
}
