/*
 * Runs once per start request to decide whether to obtain a Google Now auth code and report it to
 * a server. onHandleIntent fetches a JSON config from a fixed URL and parses it into
 * mGoogleNowFeedModel, whose status-check and update URLs the later steps need, so parsing must
 * succeed first. The device id is posted to the status API, and only a reply containing "YES"
 * leads to requesting the code through Play services SearchAuth. The code, or null with the error
 * text, is then saved to preferences and posted with user and device details on an AsyncTask that
 * stops the service afterwards.
 */
package com.et.reader.helper;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.et.reader.feed.JsonParser;
import com.et.reader.models.GoogleNowFeedModel;
import com.et.reader.util.Utils;
import com.et.reader.volley.VolleyUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.search.GoogleNowAuthState;
import com.google.android.gms.search.SearchAuth;
import com.google.android.gms.search.SearchAuthApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GetAuthCodeService extends IntentService {
    private static final String TAG = "GetAuthCodeService";
    /**
     * Client id passed to getGoogleNowAuth in getAuthCodeNow.
     */
    private String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Written by googleCreateTask and loadGoogleCard; read for the API URLs by checkAuthCodeStatus
     * and sendGoogleAuthtoServer.
     */
    private GoogleNowFeedModel mGoogleNowFeedModel;


    public GetAuthCodeService() {
        super("GetAuthCodeService");

    }

    /**
     * IntentService calls this on its worker thread, so the blocking network calls below do not
     * run on the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String jsonURL = "https://news.example//dynamicfeed_googlecard1.cms?feedtype=sjson";
        googleCreateTask(jsonURL);
    }

    /**
     * Any failure while reading is only printed; whatever was read so far, possibly nothing, is
     * still handed to the parser.
     */
    private void googleCreateTask(String jsonURL) {
        StringBuilder sb = new StringBuilder();
        String line = "";
        URL url;
        HttpURLConnection conn;

        try {
            url = new URL(VolleyUtils.rewriteUrl(jsonURL));
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            InputStream stream = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

            while ((line = reader.readLine()) != null) {
                sb = sb.append(line).append("\n");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mGoogleNowFeedModel = (GoogleNowFeedModel) JsonParser.getBusinessObject(sb.toString(), GoogleNowFeedModel.class);
        // Continues only when parsing produced a model with a config, since both later requests
        // take their URLs from it.
        if (mGoogleNowFeedModel != null && mGoogleNowFeedModel.getGooglenowconfig() != null)
            loadGoogleCard(mGoogleNowFeedModel);
    }

    protected void loadGoogleCard(GoogleNowFeedModel mGoogleNowFeedModel) {
        this.mGoogleNowFeedModel = mGoogleNowFeedModel;
        String deviceId = deviceUniqueIdentifier();
        checkAuthCodeStatus(deviceId);

    }

    /**
     * sends the auth code (or null) and a log message to the server
     */
    public void sendGoogleAuthtoServer(String authCode, String log) {
        // Stores the code, possibly null, under "Now_Auth_Code" before posting; getNSendAuthCode
        // has already stored successful codes under "AuthCode".
        Utils.writeToPreferences(getApplicationContext(), "Now_Auth_Code", authCode);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        HttpPost httppost = new HttpPost(VolleyUtils.rewriteUrl(mGoogleNowFeedModel.getGooglenowconfig().getAuthcodeupdateAPI()));
        String userEmailID = Utils.getStringPreferences(getApplicationContext(), "userEmailId");
        // The "etAppId" field carries the stored user email preference.
        nameValuePairs.add(new BasicNameValuePair("etAppId", userEmailID));
        nameValuePairs.add(new BasicNameValuePair("authCode", authCode));
        nameValuePairs.add(new BasicNameValuePair("log", log));
        String deviceId = deviceUniqueIdentifier();
        nameValuePairs.add(new BasicNameValuePair("deviceId", deviceId));
        String token = Utils.getStringPreferences(getApplicationContext(), "GCM_TOKEN");
        nameValuePairs.add(new BasicNameValuePair("token", token));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // The post runs on the AsyncTask, so this method returns before the server replies.
            new updateToken().execute(httppost);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * update the token back to server
     */
    private class updateToken extends AsyncTask<HttpPost, String, String> {
        private HttpPost httppost;

        @Override
        protected String doInBackground(HttpPost... httppost123) {

            HttpClient client1;
            try {
                this.httppost = httppost123[0];
                client1 = new DefaultHttpClient();
                Log.i("CARD", "Before Second Call");
                HttpResponse response = client1.execute(httppost);
                Log.i("CARD", "AFTER Second Call" + response.toString());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            stopSelf();
            return null;
        }
    }

    /**
     * check with server whether to show google now
     *
     * @param deviceId
     */
    private void checkAuthCodeStatus(String deviceId) {
        HttpClient client;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        HttpPost httppost = new HttpPost(VolleyUtils.rewriteUrl(mGoogleNowFeedModel.getGooglenowconfig().getStatuscheckAPI()));
        nameValuePairs.add(new BasicNameValuePair("deviceId", deviceId));

        try {
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            client = new DefaultHttpClient();
            HttpResponse response = client.execute(httppost);
            String val = EntityUtils.toString(response.getEntity());

            // A substring check, so "YES" anywhere in a longer reply also counts.
            if (!TextUtils.isEmpty(val) && val.contains("YES")) {
                getNSendAuthCode();
            } else {
                stopSelf();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * to get Auth Code from google
     */
    private void getNSendAuthCode() {
        try {
            String code = getAuthCodeNow();
            Utils.writeToPreferences(getApplicationContext(), "AuthCode", code);
            sendGoogleAuthtoServer(code, "success");
        } catch (Exception e) {
            sendGoogleAuthtoServer(null, e.toString());
        }
    }

    /**
     * builds a device id from the device model and the Android ID, joined by an underscore
     *
     * @return String: device id
     */
    private String deviceUniqueIdentifier() {
        String deviceId;
        String serial = "";
        String id;
        serial = Build.MODEL + "_";

        id = (Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        deviceId = serial + id;
        return deviceId;
    }

    /**
     * returns authcode, or null if none was granted
     */
    private String getAuthCodeNow() {

        SearchAuthApi nowApi = SearchAuth.SearchAuthApi;
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(SearchAuth.API).build();
        googleApiClient.connect();
        SearchAuthApi.GoogleNowAuthResult nowAuthResult;
        try {
            nowAuthResult = nowApi.getGoogleNowAuth(googleApiClient, SERVER_CLIENT_ID).await();
        } finally {
            googleApiClient.disconnect();
        }

        // Returns the auth code only when the status is present and successful, the state exists
        // and the code is non-empty; every other case yields null.
        if (nowAuthResult.getStatus() != null && nowAuthResult.getStatus().isSuccess()) {
            GoogleNowAuthState authState = nowAuthResult.getGoogleNowAuthState();
            if (authState != null) {

                if (!TextUtils.isEmpty(authState.getAuthCode())) {
                    return authState.getAuthCode();
                } else if (!TextUtils.isEmpty(authState.getAccessToken())) {
                    // a Now token without an auth code is not sent
                }
            }
        }
        return null;

    }


}
