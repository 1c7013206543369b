package com.et.reader.volley;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

/**
 * Volley's ImageLoader with a memory cache that the app can read, fill and clear, and a get that
 * knows about data-save mode and forced reloads.
 *
 * Memory cache keys are Volley's own ("#W" width "#H" height "#S" scale type ordinal, then the
 * URL). A URL alone stands for the full-size bitmap, the one that get(url, listener) loads.
 */
public class CustomImageLoader extends ImageLoader {

    private final RequestQueue mRequestQueue;
    private final BitmapLruCache mBitmapCache;

    public CustomImageLoader(RequestQueue requestQueue) {
        this(requestQueue, new BitmapLruCache());
    }

    private CustomImageLoader(RequestQueue requestQueue, BitmapLruCache bitmapCache) {
        super(requestQueue, bitmapCache);
        mRequestQueue = requestQueue;
        mBitmapCache = bitmapCache;
    }

    /**
     * Drops the memory-cached bitmap of this URL at this size, so the next load decodes it again.
     */
    public void clearMemoryCache(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        mBitmapCache.remove(getCacheKey(url, maxWidth, maxHeight, scaleType));
    }

    public Bitmap getBitmapFromCache(String url) {
        return mBitmapCache.getBitmap(getCacheKey(url, 0, 0, ImageView.ScaleType.CENTER_INSIDE));
    }

    public void updateMemoryCache(String url, Bitmap bitmap) {
        mBitmapCache.putBitmap(getCacheKey(url, 0, 0, ImageView.ScaleType.CENTER_INSIDE), bitmap);
    }

    /**
     * Like get(url, listener, maxWidth, maxHeight, scaleType), with two more settings.
     * shouldFetchFromCache false drops the cached copies (memory and disk) first, so the image is
     * downloaded again. In dataSaveMode nothing is downloaded: the image comes from the memory
     * cache or the disk cache, and when neither has it the listener gets a response without a
     * bitmap.
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight,
                              ImageView.ScaleType scaleType, boolean dataSaveMode, boolean shouldFetchFromCache) {
        CachedImageRequest request = new CachedImageRequest(requestUrl, maxWidth, maxHeight, scaleType);
        String diskCacheKey = request.getCacheKey();
        if (!shouldFetchFromCache) {
            clearMemoryCache(requestUrl, maxWidth, maxHeight, scaleType);
            mRequestQueue.getCache().remove(diskCacheKey);
        }
        if (dataSaveMode && !isCached(requestUrl, maxWidth, maxHeight, scaleType)) {
            Bitmap bitmap = null;
            Cache.Entry entry = mRequestQueue.getCache().get(diskCacheKey);
            if (entry != null) {
                bitmap = request.decode(entry.data);
            }
            if (bitmap != null) {
                mBitmapCache.putBitmap(getCacheKey(requestUrl, maxWidth, maxHeight, scaleType), bitmap);
            }
            ImageContainer container = new ImageContainer(bitmap, requestUrl, null, imageListener);
            imageListener.onResponse(container, true);
            return container;
        }
        return get(requestUrl, imageListener, maxWidth, maxHeight, scaleType);
    }

    private static String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return new StringBuilder(url.length() + 12).append("#W").append(maxWidth)
                .append("#H").append(maxHeight).append("#S").append(scaleType.ordinal()).append(url)
                .toString();
    }

    /**
     * Decodes a disk-cached image as Volley's ImageRequest does, so it fits the requested size like
     * the bitmap a download gives.
     */
    private static class CachedImageRequest extends ImageRequest {

        CachedImageRequest(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
            super(url, null, maxWidth, maxHeight, scaleType, null, null);
        }

        Bitmap decode(byte[] data) {
            return parseNetworkResponse(new NetworkResponse(data)).result;
        }
    }

    /**
     * Bitmap memory cache sized in bytes: an eighth of the memory the app may use.
     */
    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {

        BitmapLruCache() {
            super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
