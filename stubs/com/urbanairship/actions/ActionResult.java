/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.actions;

public class ActionResult {

    private ActionResult() {
    }

    public static ActionResult newEmptyResult() {
        return new ActionResult();
    }
}
