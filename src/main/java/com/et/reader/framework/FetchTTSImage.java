/*
 * Fetches story images on a single background thread, keeps up to ten bitmaps in memory keyed by
 * URL, and hands each result to a listener on the main thread. There is one shared instance; each
 * getInstance call with a non-null listener replaces the listener, and requests run one at a time
 * in submission order.
 */
package com.et.reader.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import com.et.reader.library.feed.ImageDownloader;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FetchTTSImage {
    private ExecutorService executorService;
    /**
     * LruCache's default sizeOf counts one per entry, so this limits the number of bitmaps, not
     * their bytes.
     */
    private final int CACHE_SIZE = 10;
    private LruCache<String, Bitmap> bitmapLruCache;
    private static FetchTTSImage fetchTTSImage;
    /**
     * A weak reference does not keep the listener alive; once it is collected, results are
     * dropped.
     */
    private WeakReference<OnImageLoaderListener> imageLoaderListener;


    private FetchTTSImage(OnImageLoaderListener imageLoaderListener) {
        this.imageLoaderListener = new WeakReference<>(imageLoaderListener);
        bitmapLruCache = new LruCache<>(CACHE_SIZE);
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * The listener passed by the latest caller receives results; a null argument keeps the current
     * listener.
     */
    public static FetchTTSImage getInstance(OnImageLoaderListener imageLoaderListener) {
        // The first caller creates the instance inside a class lock; later calls reuse it.
        if (fetchTTSImage == null) {
            synchronized (FetchTTSImage.class) {
                if (fetchTTSImage == null) {
                    fetchTTSImage = new FetchTTSImage(imageLoaderListener);
                }
            }
        }
        if (imageLoaderListener != null) {
            fetchTTSImage.imageLoaderListener = new WeakReference<>(imageLoaderListener);
        }
        return fetchTTSImage;
    }

    private Bitmap getBitmapFromCache(String sImage){
        return bitmapLruCache.get(sImage);
    }

    public void downloadBitmap(final String imageUrl, final String id) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap fromCache = getBitmapFromCache(imageUrl);
                // On a cache miss the image is downloaded and cached; a failed download gives null.
                final Bitmap cached = fromCache != null ? fromCache : ImageDownloader.getInstance().downloadBitmap(imageUrl);
                // A cached bitmap is not stored again, and a null one is never stored.
                if (fromCache == null)
                    updateImageCache(imageUrl, cached);

                // The result is posted even when it is null so the listener can show a fallback,
                // and the id is passed through so the listener can match it to its request.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(imageLoaderListener != null && imageLoaderListener.get() != null)
                            imageLoaderListener.get().updateImage(cached, id);
                    }
                });
            }
        });
    }

    private void updateImageCache(String sImage, Bitmap bImage){
        // Skipping null means a failed URL is downloaded again on the next request, and an
        // existing entry is never overwritten.
        if(bImage != null){
            if(bitmapLruCache.get(sImage) == null){
                bitmapLruCache.put(sImage, bImage);
            }
        }
    }
}
