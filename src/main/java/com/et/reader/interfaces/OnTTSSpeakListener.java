/*
 * Callback receiving the ImageView and NewsItem involved in a speak request.
 */
package com.et.reader.interfaces;

import android.widget.ImageView;

import com.et.reader.models.NewsItem;

public interface OnTTSSpeakListener {
    public void onSpeak(ImageView view, NewsItem NI);
}
