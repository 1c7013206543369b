/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;

/**
 * Would load and parse the manifest at a url. Nothing is loaded here, so a load ends in an error.
 */
public class ManifestFetcher<T> {

    private final String manifestUri;

    /**
     * The data source and parser are ignored; the real fetcher loads and parses with them.
     */
    public ManifestFetcher(String manifestUri, UriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.manifestUri = manifestUri;
    }

    /**
     * Tells the callback on the looper's thread that the manifest could not be loaded.
     */
    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        new Handler(callbackLooper).post(new Runnable() {
            @Override
            public void run() {
                callback.onSingleManifestError(new IOException("No network in this ExoPlayer stand-in: " + manifestUri));
            }
        });
    }

    public interface ManifestCallback<T> {

        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }
}
