package com.et.reader.manager;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.et.reader.application.ETApplication;
import com.et.reader.library.helpers.Enums;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * A request that strips script wrappers from the body, wraps non-object bodies, and parses the
 * result with Gson into className, or returns it as a string.
 */
public class FeedRequest extends Request<Object> {
    /**
     * Static, so setHeaderParams on any instance replaces the headers sent by every FeedRequest.
     */
    private static Map<String, String> headerParams = new HashMap<String, String>();
    private Request.Priority priority = Request.Priority.NORMAL;
    private boolean retrying = false;
    static String __VIEWSTATE;
    static String __CALLBACKID = "__Page";
    /**
     * These prefixes are removed wherever they occur in the body, not only at its start.
     */
    private static final String[] NON_JSON_CHAR = {"var etmarketcompanydata=", "var etmarketdata=", "var mcxlivedata=",
            "calenderspread(", "premiumdiscount(", "var otherCommodityData=", "marketlivedata(", "jQu("};
    private String title;
    public static enum PARSE_TYPE {JSON, JSOUP, STRING,RSS};
    private PARSE_TYPE parse_type = PARSE_TYPE.JSON;

    private Response.Listener<Object> listener;
    private FeedParams.NotModifiedListener<Object> responseNotModified;
    private String mCacheKey;
    /**
     * Stored with each cache entry: the update time the feed was fetched under.
     */
    private static final String HEADER_UPD_TIME = "X-Feed-Upd-Time";
    private int cachingTimeInMins;
    private String updTime;
    private boolean toBeRefreshed;
    private boolean hashKeyEnabled;
    private Cache mCache;

    public boolean isRetrying() {
        return retrying;
    }

    public void setRetrying(boolean retrying) {
        this.retrying = retrying;
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        FeedRequest.headerParams = headerParams;
    }
    @Override
    public RetryPolicy getRetryPolicy() {
        // A new policy object is returned on every call.
        return new CustomRetryPolicy();
    }

    private Class<?> className;

    public FeedRequest(int method, String url, Class<?> className,
                       Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.className = className;
        this.listener = listener;
    }
    public FeedRequest(int method, String url, Class<?> className,
                       Response.Listener<Object> listener, Response.ErrorListener errorListener, FeedParams.NotModifiedListener<Object> responseNotModified) {
        super(method, url, errorListener);
        this.className = className;
        this.listener = listener;
        this.responseNotModified = responseNotModified;
    }
    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            Object result = parseResponse(response);
            setResponseType(result, response);
            return Response.success(result, buildCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        return Response.error(new ParseError(e));
        }
    }

    private Object parseResponse(NetworkResponse response) throws UnsupportedEncodingException {
        String reponseString;
        // The charset comes from the response headers.
        reponseString = updateResponseToJson(new String(response.data, HttpHeaderParser
                .parseCharset(response.headers)));
        if(!TextUtils.isEmpty(reponseString)) {
            reponseString = reponseString.trim();
            // A body that is not a JSON object is wrapped, for example "[1,2]" becomes
            // "{data:[1,2]}". An empty or null body is left as it is.
            if (!reponseString.startsWith("{")) {
                reponseString = "{data:" + reponseString + "}";
            }
        }
        if(className !=null && className != String.class){
            return new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.PROTECTED).registerTypeAdapterFactory(new ArrayAdapterFactory()).create().fromJson(reponseString,className);
        }
        else{
            return reponseString;
        }
    }

    /**
     * Marks where a parsed feed came from (Enums.ResponseType ordinal): CACHE_NOT_EXPIRED for a
     * cached copy that is still fresh, CACHE for a cached copy shown while the network copy is
     * fetched, NOT_MODIFIED for a network answer that is a 304 or, with the hash key check on,
     * has the same "updl" as the cached copy, and NETWORK otherwise.
     */
    private void setResponseType(Object result, NetworkResponse response) throws UnsupportedEncodingException {
        if (!(result instanceof BusinessObject)) {
            return;
        }
        BusinessObject businessObject = (BusinessObject) result;
        if (Thread.currentThread() instanceof CacheDispatcher) {
            Cache.Entry entry = mCache != null ? mCache.get(getCacheKey()) : null;
            businessObject.responseType = (entry != null && entry.refreshNeeded()
                    ? Enums.ResponseType.CACHE : Enums.ResponseType.CACHE_NOT_EXPIRED).ordinal();
        } else if (response.notModified || isHashKeyUnchanged(businessObject)) {
            businessObject.responseType = Enums.ResponseType.NOT_MODIFIED.ordinal();
        } else {
            businessObject.responseType = Enums.ResponseType.NETWORK.ordinal();
        }
    }

    private boolean isHashKeyUnchanged(BusinessObject businessObject) throws UnsupportedEncodingException {
        Cache.Entry cachedEntry = getCacheEntry();
        if (!hashKeyEnabled || cachedEntry == null || TextUtils.isEmpty(businessObject.getHashKey())) {
            return false;
        }
        Object cached = parseResponse(new NetworkResponse(cachedEntry.data, cachedEntry.responseHeaders));
        return cached instanceof BusinessObject && businessObject.getHashKey().equals(((BusinessObject) cached).getHashKey());
    }

    /**
     * The cache entry for the response. With a caching time the copy is fresh for that long; a
     * hash-checked feed keeps its copy after that, to show it while the network copy is fetched.
     * Without one, a feed with an update time stays fresh until that time changes, and any other
     * feed follows the response's cache headers.
     */
    private Cache.Entry buildCacheEntry(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            return null;
        }
        if (cachingTimeInMins > 0) {
            entry.softTtl = System.currentTimeMillis() + cachingTimeInMins * 60 * 1000L;
            entry.ttl = hashKeyEnabled ? Long.MAX_VALUE : entry.softTtl;
        } else if (!TextUtils.isEmpty(updTime)) {
            entry.softTtl = Long.MAX_VALUE;
            entry.ttl = Long.MAX_VALUE;
        }
        if (!TextUtils.isEmpty(updTime)) {
            entry.responseHeaders = new HashMap<String, String>(entry.responseHeaders);
            entry.responseHeaders.put(HEADER_UPD_TIME, updTime);
        }
        return entry;
    }

    /**
     * Runs when the request is added to the queue, before the cache is looked up. A refresh, or
     * an update time other than the one the cached copy was fetched under, expires the cached
     * copy, so the feed comes from the network; the copy stays for the 304 and hash checks.
     */
    @Override
    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        mCache = requestQueue.getCache();
        if (shouldCache() && getCacheKey() != null) {
            Cache.Entry entry = mCache.get(getCacheKey());
            if (entry != null && (toBeRefreshed || (!TextUtils.isEmpty(updTime)
                    && !updTime.equals(entry.responseHeaders.get(HEADER_UPD_TIME))))) {
                mCache.invalidate(getCacheKey(), true);
            }
        }
        return super.setRequestQueue(requestQueue);
    }

    /**
     * With a not-modified listener, a 304 that follows the cached copy is still parsed and handed
     * to that listener; Volley would drop it.
     */
    @Override
    public boolean hasHadResponseDelivered() {
        return super.hasHadResponseDelivered() && responseNotModified == null;
    }

    public void setCachingTimeInMins(int cachingTimeInMins) {
        this.cachingTimeInMins = cachingTimeInMins;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    /**
     * Sets whether the feed must come from the network even when the cached copy is fresh.
     */
    public void isToBeRefreshed(boolean toBeRefreshed) {
        this.toBeRefreshed = toBeRefreshed;
    }

    public void setHashKeyEnabled(boolean hashKeyEnabled) {
        this.hashKeyEnabled = hashKeyEnabled;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headerParams;
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        super.deliverError(error);
        // After the error reaches the listener, connectivity is checked again.
        Utils.hasInternetAccess(ETApplication.getInstance().getApplicationContext());
    }

    public void setParseType(PARSE_TYPE parse_type) {
        this.parse_type = parse_type;
    }

    /**
     * A not-modified feed goes to the not-modified listener when there is one.
     */
    @Override
    protected void deliverResponse(Object response) {
        if (responseNotModified != null && response instanceof BusinessObject
                && ((BusinessObject) response).responseType == Enums.ResponseType.NOT_MODIFIED.ordinal()) {
            deliverResponseNotModified(response);
        } else {
            listener.onResponse(response);
        }
    }
    public void deliverResponseNotModified(Object response) {
        responseNotModified.onResponseNotModified(response);
    }

    @Override
    public Request.Priority getPriority() {
        return priority;

    }

    public void setPriority(Request.Priority priority) {
        this.priority = priority;
    }
    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
    @Override
    public String getCacheKey() {
            // Null unless setCacheKey was called.
            return mCacheKey;
    }

    public void setCacheKey(String key) {
        mCacheKey = key;
    }
    private String updateResponseToJson(String response){
        String reponseString = response;
        if(!TextUtils.isEmpty(reponseString)) {
            reponseString = reponseString.trim();
            for(String item: NON_JSON_CHAR)
            {
                reponseString = reponseString.replace(item,"");
            }
            // Removes one trailing ")" left by a callback wrapper. For example,
            // "calenderspread({..})" becomes "{..}".
            if(reponseString.endsWith(")")){
                reponseString = reponseString.substring(0, reponseString.length() - 1);
            }
        }
        return reponseString;
    }
}
