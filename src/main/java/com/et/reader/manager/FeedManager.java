/*
 * Sends feed requests and image loads through the shared queues, caches and image loaders held by
 * VolleyUtils. queueJob and queueJobMultipart copy a FeedParams onto a request and queue it; for
 * cache-only params they call getDataFromCache instead, which reads the entry stored under the
 * feed URL and parses it with Gson. The image methods either bind a URL to a view or hand the
 * bitmap to a callback. The cache helpers read or fill the CustomImageLoader memory cache and the
 * image queue's disk cache.
 */
package com.et.reader.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.application.ETApplication;
import com.et.reader.library.helpers.Enums;
import com.et.reader.library.util.ConnectionUtil;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;
import com.et.reader.volley.CustomImageLoader;
import com.et.reader.volley.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;

public class FeedManager {
    private static FeedManager mFeedManager;
    private final static String TAG = "FeedManager";

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops a
     * thread that waited on the lock from building a second instance.
     */
    public static FeedManager getInstance() {
        if (mFeedManager == null) {
            synchronized (FeedManager.class) {
                if (mFeedManager == null) {
                    mFeedManager = new FeedManager();
                }
            }
        }
        return mFeedManager;
    }

    /**
     * The URL doubles as the cache key, so getDataFromCache later finds the same entry. Cache-only
     * params never reach the network and are answered from the cache before this method returns.
     */
    public void queueJob(FeedParams feedParams) {
        if (!feedParams.isCacheOnly()) {
            FeedRequest feedRequest = new FeedRequest(feedParams.getMethod(), feedParams.getUrl(), feedParams.getClassName(),
                    feedParams.listener, feedParams.errorListener, feedParams.getNotModifiedListener());
            feedRequest.setShouldCache(feedParams.shouldCache());
            feedRequest.setRetrying(feedParams.isRetrying());
            feedRequest.setCachingTimeInMins(feedParams.getCachingTimeInMins());
            feedRequest.setUpdTime(feedParams.getUpdTime());
            feedRequest.setCacheKey(feedParams.getUrl());
            feedRequest.isToBeRefreshed(feedParams.getIsToBeRefreshed());
            feedRequest.setTag(feedParams.getTag());
            feedRequest.setPriority(feedParams.getPriority());
            // With the hash check on, a network answer whose hash key matches the cached copy is
            // marked not modified. It then goes to the not-modified listener when one is set.
            feedRequest.setHashKeyEnabled(feedParams.isHashKeyEnabled());
            feedRequest.setTitle(feedParams.getTitle());
            feedRequest.setParseType(feedParams.getParseType());
            VolleyUtils.getInstance().addToRequestQueue(feedRequest);
        } else {
            getDataFromCache(feedParams);
        }
    }

    /**
     * Decodes the cached bytes as UTF-8 and, when the target class is set and is not String,
     * parses them with Gson, leaving out static and protected fields. The result is cast to
     * BusinessObject and passed to the listener. Any parse failure, including a class that is not
     * a BusinessObject, reaches the error listener as a ParseError.
     */
    public void getDataFromCache(FeedParams feedParams) {
        Cache.Entry entry = VolleyUtils.getInstance().getRequestQueue().getCache().get
                (feedParams.getUrl());
        // Each of these cases ends with the listener receiving null, so callers must handle a null
        // response: a missing entry, a null or String target class, or an encoding failure.
        if (entry != null) {
            try {
                String json = new String(entry.data, "UTF-8");
                try {
                    if (feedParams.getClassName() != null && feedParams.getClassName() != String.class) {
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.PROTECTED).create();
                        // The cached bytes are parsed as they were stored. The prefix stripping
                        // and {data:...} wrapping that FeedRequest applies to network text are not
                        // done here, and no ArrayAdapterFactory is registered.
                        feedParams.listener.onResponse((BusinessObject) gson.fromJson(json, feedParams.getClassName()));
                        return;
                    }
                } catch (Exception e) {
                    feedParams.errorListener.onErrorResponse(new ParseError(e));
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // This runs only when neither a parsed object nor a parse error was delivered.
        feedParams.listener.onResponse(null);

    }

    /**
     * Removes each expired entry among the keys VolleyUtils tracks. It then calls clear on the
     * feed cache, which empties it of all entries.
     */
    public void clearCache() {
        Cache cache = VolleyUtils.getInstance().getRequestQueue().getCache();
        if (cache != null) {
            if (VolleyUtils.getInstance().getCacheKeys() != null) {
                for (String key : VolleyUtils.getInstance().getCacheKeys()) {
                    Cache.Entry entry = cache.get(key);
                    if (entry != null && entry.isExpired()) {
                        cache.remove(key);
                    }
                }
            }
            cache.clear();
        }
    }

    /**
     * Loads through the default image loader. Errors are only logged, so the view keeps whatever
     * it showed before.
     */
    public void bindImage(final ImageView imageView, final String imageURL) {
        ImageLoader imgLoader = VolleyUtils.getInstance().getImageLoader();
        imgLoader.get(imageURL, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e(TAG, "Image Load Error: " + e.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // Volley calls onResponse once straight away with a null bitmap when the image is
                // not yet cached, and again when it arrives, so only a non-null bitmap is set.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                }
            }
        });
    }

    /**
     * Uses the second image loader from VolleyUtils. The listener, which may be null, gets the
     * bitmap just before the view does.
     */
    public void bindImage(final ImageView imageView, final String imageURL, final OnImageLoadedListener listener) {
        ImageLoader imgLoader = VolleyUtils.getInstance().getImageLoader2();
        imgLoader.get(imageURL, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e(TAG, "Image Load Error: " + e.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                if (response.getBitmap() != null) {
                    if (listener != null)
                        listener.onImageLoaded(response.getBitmap());
                    imageView.setImageBitmap(response.getBitmap());
                }
            }
        });
    }

    /**
     * Follows the same cache-only split as queueJob. The request carries the given body plus only
     * the method, URL, target class, listeners, caching flag, tag, priority and parse type.
     */
    public void queueJobMultipart(FeedParams feedParams, String mutilpartBody) {

        if (!feedParams.isCacheOnly()) {
            MultipartFeedRequest feedRequest = new MultipartFeedRequest(feedParams.getMethod(), feedParams.getUrl(), feedParams.getClassName(),
                    feedParams.listener, feedParams.errorListener);
            feedRequest.setBody(mutilpartBody);
            feedRequest.setShouldCache(feedParams.shouldCache());
            feedRequest.setTag(feedParams.getTag());
            feedRequest.setPriority(feedParams.getPriority());
            feedRequest.setParseType(feedParams.getParseType());
            VolleyUtils.getInstance().addToRequestQueue(feedRequest);
        } else {
            getDataFromCache(feedParams);
        }
    }

    /**
     * The URL is stored on the view under R.id.volley_image_url_tag_id before setImageUrl, so code
     * reading that tag can tell which image the view was asked to show.
     */
    public void bindImage(NetworkImageView imageView, String serviceURL) {
        ImageLoader imageLoader = VolleyUtils.getInstance().getImageLoader();
        imageView.setTag(R.id.volley_image_url_tag_id, serviceURL);
        imageView.setImageUrl(serviceURL, imageLoader);
    }

    /* Drops the cached copies of the image so that it is loaded again from the network, tags the
    view with the url and sets the url on the view.
     */
    public void bindImageFromNetwork(NetworkImageView imageView, String serviceURL, int resizeWidth, int resizeHeight, ImageView.ScaleType scaleType) {
        ImageLoader imageLoader = VolleyUtils.getInstance().getImageLoader();
        imageView.setTag(R.id.volley_image_url_tag_id, serviceURL);
        ((CustomImageLoader) imageLoader).clearMemoryCache(serviceURL, resizeWidth, resizeHeight, scaleType);
        VolleyUtils.getInstance().getImageRequestQueue().getCache().invalidate(serviceURL, true);
        VolleyUtils.getInstance().getImageRequestQueue().getCache().remove(serviceURL);
        imageView.setImageUrl(serviceURL, imageLoader);
    }

    /**
     * Uses the defaults: the cache may be read and forceLargeBitmap is false, so the app's data
     * save mode alone sets the loader flag.
     */
    public void getBitmap(final String url, final Interfaces.OnBitmapRetrieved onBitmapRetrieved) {
        getBitmap(url, onBitmapRetrieved, true, false);
    }

    public void getBitmap(final String url, final Interfaces.OnBitmapRetrieved onBitmapRetrieved, boolean shouldFetchFromCache) {
        getBitmap(url, onBitmapRetrieved, shouldFetchFromCache, false);
    }

    /**
     * Checks whether the current connection type is among those Utils returns. If it is, the flag
     * is false; otherwise, including for an empty array, it is true. The flag goes to getBitmap as
     * forceLargeBitmap, with the cache allowed.
     */
    public void getLargeBitmap(final String url, final Interfaces.OnBitmapRetrieved onBitmapRetrieved) {
        Enums.ConnectionType[] isDataSaveAllowedOnTypes = Utils.getConnectionType(ETApplication.getInstance());
        Enums.ConnectionType currentConnectionType = ConnectionUtil.getConnectionType(ETApplication.getInstance());
        boolean isDataSave = true;
        for (Enums.ConnectionType connectionType : isDataSaveAllowedOnTypes) {
            if (connectionType == currentConnectionType) {
                isDataSave = false;
                break;
            }
        }
        getBitmap(url, onBitmapRetrieved, true, isDataSave);
    }

    /**
     * Returns Bitmap in the listener provided , your are advised to update your cache as well if you get a bitap
     *
     * @param url                  Url from which the bitmap is to be fetched
     * @param onBitmapRetrieved    Listener which returns error as well as bitmap in onSucessfulResponse
     * @param shouldFetchFromCache While Fetching the bitmap should we refer Cache or not
     * @param forceLargeBitmap     Forces the app to ignore data saving mode and get the large Bitmap
     */
    public void getBitmap(final String url, final Interfaces.OnBitmapRetrieved onBitmapRetrieved, boolean shouldFetchFromCache, boolean forceLargeBitmap) {
        CustomImageLoader imgLoader = VolleyUtils.getInstance().getImageLoader();
        boolean dataSaveMode = forceLargeBitmap || ETApplication.getInstance().isAppInDataSaveMode();
        // Width and height of 0 with CENTER_INSIDE are handed to CustomImageLoader.get together
        // with the flag and shouldFetchFromCache. Errors are logged and forwarded, and the
        // callback, which may be null, only receives non-null bitmaps.
        imgLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Log.e(TAG, "Image Load Error: " + e.getMessage());
                if (onBitmapRetrieved != null)
                    onBitmapRetrieved.onErrorResponse(e);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                if (response.getBitmap() != null) {
                    if (onBitmapRetrieved != null) {
                        onBitmapRetrieved.onSuccessfulResponse(response.getBitmap());
                    }
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, dataSaveMode, shouldFetchFromCache);
    }

    /**
     * Puts the bitmap in the memory cache under the URL only when it is non-null and nothing is
     * cached there yet, so an existing cached bitmap is never replaced.
     */
    public void updateImageCache(String bigImageUrl, Bitmap bitmap) {
        ImageLoader imgLoader = VolleyUtils.getInstance().getImageLoader();
        if (bitmap != null) {
            Bitmap cacheBitmap = ((CustomImageLoader) imgLoader).getBitmapFromCache(bigImageUrl);
            if (cacheBitmap == null) {
                ((CustomImageLoader) imgLoader).updateMemoryCache(bigImageUrl, bitmap);
            }
        }
    }

    /**
     * Called by the three-argument bindImage with each non-null bitmap.
     */
    public interface OnImageLoadedListener {
        public void onImageLoaded(Bitmap bitmap);
    }

    /**
     * Treats the argument as a file path. Decoding uses RGB_565, two bytes per pixel instead of
     * four, with no alpha. A missing file, an out-of-memory error or any other exception returns
     * null. An undecodable file also yields null, with a warning logged.
     */
    public static Bitmap getBitmapFromDisk(String url) {
        Bitmap bmp = null;
        try {
            File imgFile = new File(url);
            if (!imgFile.exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = BitmapFactory.decodeFile(url, options);
            if (bmp == null) {
                Log.w(TAG, "Fetching failed from Disc.Url is " + url);
            }
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            Log.w(TAG, "EXCEPTION:Error : " + e.getMessage());
            return null;
        }
        return bmp;
    }

    /**
     * Reads only the CustomImageLoader memory cache; a null result means no bitmap was found
     * there, as updateImageCache also assumes.
     */
    public Bitmap getBitmapFromCache(String url) {
        ImageLoader imgLoader = VolleyUtils.getInstance().getImageLoader();
        Bitmap bitmap = ((CustomImageLoader) imgLoader).getBitmapFromCache(url);
        return bitmap;
    }

    /**
     * Holds one bitmap. Its accessors are private, so only code inside FeedManager can reach them.
     */
    public class BitmapResponse {
        private Bitmap bmp;

        private Bitmap getBmp() {
            return bmp;
        }

        private void setBmp(Bitmap bmp) {
            this.bmp = bmp;
        }
    }
}
