/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.actions;

public abstract class Action {

    public static final int SITUATION_PUSH_RECEIVED = 1;

    public boolean acceptsArguments(ActionArguments arguments) {
        return true;
    }

    public abstract ActionResult perform(ActionArguments arguments);
}
