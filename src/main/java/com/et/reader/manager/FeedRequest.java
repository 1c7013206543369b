package com.et.reader.manager;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.et.reader.application.ETApplication;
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
            "calenderspread(", "premiumdiscount(", "var otherCommodityData=", "marketlivedata("};
    private String title;
    public static enum PARSE_TYPE {JSON, JSOUP, STRING,RSS};
    private PARSE_TYPE parse_type = PARSE_TYPE.JSON;

    private Response.Listener<Object> listener;
    private Response.Listener<Object> responseNotModified;
    private String mCacheKey;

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
                       Response.Listener<Object> listener, Response.ErrorListener errorListener, Response.Listener<Object> responseNotModified) {
        super(method, url, errorListener);
        this.className = className;
        this.listener = listener;
        this.responseNotModified = responseNotModified;
    }
    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        String reponseString;
        try {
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
                return Response.success(new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.PROTECTED).registerTypeAdapterFactory(new ArrayAdapterFactory()).create().fromJson(reponseString,className),HttpHeaderParser.parseCacheHeaders(response));
            }
            else{
                return Response.success(reponseString,HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        return Response.error(new ParseError(e));
        }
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

    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }
    @Override
    public void deliverResponseNotModified(Object response) {
        super.deliverResponseNotModified(response);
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
