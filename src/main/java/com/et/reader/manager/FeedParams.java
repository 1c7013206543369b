package com.et.reader.manager;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Describes one feed job for FeedManager: the URL, the model class the JSON is parsed into, the
 * callbacks, and the caching settings that FeedManager copies onto the FeedRequest.
 */
public class FeedParams {

    /**
     * Called instead of the listener when the server or the feed's hash key says the feed has not
     * changed since the cached copy.
     */
    public interface NotModifiedListener<T> {
        public void onResponseNotModified(T response);
    }

    /**
     * Public, unlike the other settings.
     */
    public Response.Listener<Object> listener;
    public Response.ErrorListener errorListener;
    /**
     * Stays null when the four-argument constructor is used.
     */
    private NotModifiedListener<Object> notModifiedListener;

    private String url;
    private Class<?> className;
    /**
     * GET unless changed.
     */
    private int method = Request.Method.GET;
    private boolean cacheOnly = false;
    /**
     * Volley's default: responses are cached unless a caller turns it off.
     */
    private boolean shouldCache = true;
    private boolean isToBeRefreshed = false;
    private boolean retrying = false;
    /**
     * Off by default; turns on the hash key comparison that can end in the NotModifiedListener.
     */
    private boolean hashKeyEnabled = false;
    /**
     * 0 means the cache time comes from the response headers.
     */
    private int cachingTimeInMins = 0;
    private String updTime;
    /**
     * Volley can cancel every queued request that carries the same tag at once.
     */
    private Object tag;
    /**
     * Volley serves higher-priority requests from its queue first.
     */
    private Request.Priority priority = Request.Priority.NORMAL;
    private String title;
    /**
     * JSON unless another parse type is set.
     */
    private FeedRequest.PARSE_TYPE parseType = FeedRequest.PARSE_TYPE.JSON;

    public FeedParams(String url, Class<?> className, Response.Listener<Object> listener,
                      Response.ErrorListener errorListener) {
        this.url = url;
        this.className = className;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public FeedParams(String url, Class<?> className, Response.Listener<Object> listener,
                      Response.ErrorListener errorListener, NotModifiedListener<Object> notModifiedListener) {
        this(url, className, listener, errorListener);
        this.notModifiedListener = notModifiedListener;
    }

    public String getUrl() {
        return url;
    }

    public Class<?> getClassName() {
        return className;
    }

    public int getMethod() {
        return method;
    }

    public NotModifiedListener<Object> getNotModifiedListener() {
        return notModifiedListener;
    }

    public boolean isCacheOnly() {
        return cacheOnly;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /**
     * Sets whether the feed must come from the network even when a cached copy is still valid.
     */
    public void isToBeRefreshed(boolean isToBeRefreshed) {
        this.isToBeRefreshed = isToBeRefreshed;
    }

    public boolean getIsToBeRefreshed() {
        return isToBeRefreshed;
    }

    public boolean isRetrying() {
        return retrying;
    }

    public void setRetrying(boolean retrying) {
        this.retrying = retrying;
    }

    public boolean isHashKeyEnabled() {
        return hashKeyEnabled;
    }

    public void setHashKeyEnabled(boolean hashKeyEnabled) {
        this.hashKeyEnabled = hashKeyEnabled;
    }

    public int getCachingTimeInMins() {
        return cachingTimeInMins;
    }

    public void setCachingTimeInMins(int cachingTimeInMins) {
        this.cachingTimeInMins = cachingTimeInMins;
    }

    /**
     * The feed's update time as published by its parent feed. A cached copy stored under another
     * update time is fetched again.
     */
    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Request.Priority getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public FeedRequest.PARSE_TYPE getParseType() {
        return parseType;
    }
}
