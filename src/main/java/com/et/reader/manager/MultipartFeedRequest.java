/*
 * Carries a preset string body for a Volley request. setBody stores the text, first adding the
 * inherited __VIEWSTATE and __CALLBACKID fields when __VIEWSTATE is non-empty. getBody and
 * getBodyContentType then hand the body to Volley with a form content type, unless setContentType
 * replaces it. setBody must run before the request is sent.
 */
package com.et.reader.manager;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;

import java.net.URLEncoder;

public class MultipartFeedRequest extends FeedRequest {
    private String encodingType = "application/x-www-form-urlencoded; charset=UTF-8";
    private String body;

    /**
     * @param method Method type for the request (GET, POST etc)
     * @param url    URL of the request to make
     * @param classT javabean class
     */
    public MultipartFeedRequest(int method, String url, Class<?> classT,
                                Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(method, url, classT, listener, errorListener);
    }

    public void setBody(String body) {
        if (!TextUtils.isEmpty(__VIEWSTATE)) {
            body += "&__VIEWSTATE=" + URLEncoder.encode(__VIEWSTATE)
                    + "&__CALLBACKID=" + URLEncoder.encode(__CALLBACKID);
        }
        Log.d("Test", "body is {" + body + "}");
        // Strips every literal space after encoding. URLEncoder already turns spaces into "+", so
        // this only affects text that was not encoded.
        body = body.replaceAll(" ", "");

        this.body = body;
    }

    public void setContentType(String encodingType) {
        this.encodingType = encodingType;
    }

    @Override
    public byte[] getBody() {
        // getBytes uses the platform default charset, and the URL-encoded body consists of plain
        // ASCII characters.
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return encodingType;
    }
}
