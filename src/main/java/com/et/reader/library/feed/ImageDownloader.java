package com.et.reader.library.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.et.reader.volley.VolleyUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking image download for work that runs off the main thread (widgets, notifications).
 */
public class ImageDownloader {
    private static final String TAG = "ImageDownloader";
    /**
     * Holds no state; the single instance only gives callers a shared entry point.
     */
    private static ImageDownloader mInstance;

    public static synchronized ImageDownloader getInstance() {
        if (mInstance == null) {
            mInstance = new ImageDownloader();
        }
        return mInstance;
    }

    /**
     * Downloads and decodes the image; null when the URL is empty, the server does not answer 200
     * or the body is not an image. The request goes through the same feed server setting as the
     * Volley queues.
     */
    public Bitmap downloadBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(VolleyUtils.rewriteUrl(url)).openConnection();
            // Blocks until the server answers. On the main thread Android throws
            // NetworkOnMainThreadException, which the catch turns into null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // BitmapFactory returns null for a body it cannot decode. The image is decoded at
                // full size.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Image download failed for " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a non-200 answer.
                connection.disconnect();
            }
        }
    }
}
