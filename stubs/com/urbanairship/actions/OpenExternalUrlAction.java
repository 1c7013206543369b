/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.actions;

/**
 * Only the name the action is registered under; the action itself is not stood in.
 */
public class OpenExternalUrlAction {

    public static final String DEFAULT_REGISTRY_NAME = "open_external_url_action";
}
