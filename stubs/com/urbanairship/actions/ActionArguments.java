/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.actions;

public class ActionArguments {

    private final int situation;
    private final ActionValue value;

    public ActionArguments(int situation, ActionValue value) {
        this.situation = situation;
        this.value = value == null ? ActionValue.wrap(null) : value;
    }

    public ActionValue getValue() {
        return value;
    }

    public int getSituation() {
        return situation;
    }
}
