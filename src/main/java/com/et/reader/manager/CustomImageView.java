package com.et.reader.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Network image view that loads its picture through FeedManager, which binds it to the app's
 * image loader and tags it with the url.
 */
public class CustomImageView extends NetworkImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindImage(String url) {
        FeedManager.getInstance().bindImage(this, url);
    }

    public void bindImage(String url, ImageView.ScaleType scaleType) {
        // The scale type is set before binding so the image is shown with it from the start.
        setScaleType(scaleType);
        bindImage(url);
    }
}
