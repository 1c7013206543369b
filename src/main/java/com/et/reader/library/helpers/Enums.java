/*
 * Holds two constant sets: response outcomes and connection kinds.
 */
package com.et.reader.library.helpers;

public class Enums {

    public enum ResponseType {NETWORK, CACHE, NOT_MODIFIED, CACHE_NOT_EXPIRED}

    public enum ConnectionType {WIFI, H_SPEED, L_SPEED}
}
