package com.et.reader.volley;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.et.reader.application.ETApplication;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Owns the app's Volley queues: one for feeds and one for images, each with its own disk cache,
 * and the image loaders on top of the image queue.
 *
 * Every request of both queues leaves the app through {@link #rewriteUrl(String)}: when the system
 * property "feed.server" is set (e.g. http://127.0.0.1:8089), scheme://host/path?query is sent to
 * feed.server/host/path?query instead; without it URLs are sent as they are.
 */
public class VolleyUtils {
    public static final String FEED_SERVER_PROPERTY = "feed.server";

    private static final String FEED_CACHE_DIR = "volley";
    private static final String IMAGE_CACHE_DIR = "volley_images";
    private static final int FEED_CACHE_BYTES = 10 * 1024 * 1024;
    private static final int IMAGE_CACHE_BYTES = 30 * 1024 * 1024;

    private static VolleyUtils mInstance;

    private final Context mContext;
    private RequestQueue mRequestQueue;
    private RequestQueue mImageRequestQueue;
    private CustomImageLoader mImageLoader;
    private CustomImageLoader mImageLoader2;
    /**
     * Keys written to the feed cache by this process; DiskBasedCache itself cannot list its keys.
     */
    private final Set<String> mCacheKeys = Collections.synchronizedSet(new HashSet<String>());

    private VolleyUtils(Context context) {
        // The application context, so this process-wide object holds no activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized VolleyUtils getInstance() {
        if (mInstance == null) {
            mInstance = new VolleyUtils(ETApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Turns scheme://host/path?query into feed.server/host/path?query when the "feed.server"
     * system property is set, and returns the URL unchanged otherwise. The property is read on
     * every call.
     */
    public static String rewriteUrl(String url) {
        String feedServer = System.getProperty(FEED_SERVER_PROPERTY);
        // A null URL or an unset or blank property leaves the URL unchanged.
        if (url == null || feedServer == null || feedServer.trim().length() == 0) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        feedServer = feedServer.trim();
        if (feedServer.endsWith("/")) {
            feedServer = feedServer.substring(0, feedServer.length() - 1);
        }
        return feedServer + "/" + url.substring(schemeEnd + 3);
    }

    private RequestQueue newRequestQueue(Cache cache) {
        // The rewrite applies only when a request is sent; requests and their cache keys keep the
        // original URL.
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return VolleyUtils.rewriteUrl(originalUrl);
            }
        });
        // The cache is read here, before the queue starts, so that requests added right away
        // (and FeedManager's cache-only jobs) already see the stored entries.
        cache.initialize();
        RequestQueue queue = new RequestQueue(cache, new BasicNetwork(stack));
        queue.start();
        return queue;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            File dir = new File(mContext.getCacheDir(), FEED_CACHE_DIR);
            // The overrides are synchronized like DiskBasedCache's own methods, so the key set
            // changes under the same lock as the cache.
            mRequestQueue = newRequestQueue(new DiskBasedCache(dir, FEED_CACHE_BYTES) {
                @Override
                public synchronized void put(String key, Entry entry) {
                    super.put(key, entry);
                    mCacheKeys.add(key);
                }

                @Override
                public synchronized void remove(String key) {
                    super.remove(key);
                    mCacheKeys.remove(key);
                }

                @Override
                public synchronized void clear() {
                    super.clear();
                    mCacheKeys.clear();
                }
            });
        }
        return mRequestQueue;
    }

    public synchronized RequestQueue getImageRequestQueue() {
        if (mImageRequestQueue == null) {
            File dir = new File(mContext.getCacheDir(), IMAGE_CACHE_DIR);
            // Image entries are not tracked in mCacheKeys.
            mImageRequestQueue = newRequestQueue(new DiskBasedCache(dir, IMAGE_CACHE_BYTES));
        }
        return mImageRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Only ever the feed queue.
        getRequestQueue().add(request);
    }

    /**
     * The keys of the feed cache entries written by this process.
     */
    public Set<String> getCacheKeys() {
        synchronized (mCacheKeys) {
            // A synchronized set must be locked while it is iterated; callers get a copy that
            // later writes do not change.
            return new HashSet<String>(mCacheKeys);
        }
    }

    /**
     * The loader used for views and bitmaps.
     */
    public synchronized CustomImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new CustomImageLoader(getImageRequestQueue());
        }
        return mImageLoader;
    }

    /**
     * A second loader on the same image queue, with a memory cache of its own.
     */
    public synchronized CustomImageLoader getImageLoader2() {
        if (mImageLoader2 == null) {
            mImageLoader2 = new CustomImageLoader(getImageRequestQueue());
        }
        return mImageLoader2;
    }

    public void cancelPendingRequests(Object tag) {
        // Only feed requests are cancelled, and a queue is not created just to cancel on it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
