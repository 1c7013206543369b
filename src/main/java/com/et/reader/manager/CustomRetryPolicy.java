package com.et.reader.manager;

import com.android.volley.DefaultRetryPolicy;

/**
 * Retry policy of feed requests: a longer timeout than Volley's default and no retry.
 * FeedRequest hands out a new policy on every call, so a policy that allowed retries would never
 * run out of them; with none allowed, a timeout ends the request with an error.
 */
public class CustomRetryPolicy extends DefaultRetryPolicy {

    /**
     * 15 seconds per attempt. With no retries this is the whole wait, and the backoff multiplier
     * has no effect.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final int MAX_RETRIES = 0;
    private static final float BACKOFF_MULT = 1f;

    public CustomRetryPolicy() {
        super(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT);
    }
}
