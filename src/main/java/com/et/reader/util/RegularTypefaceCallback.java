/*
 * Completes a font request for a set of views: a retrieved typeface is saved in
 * Utils.hvRegularTypeface and applied to every TextView held since construction, while a failed
 * request only reaches the superclass handler.
 */
package com.et.reader.util;

import android.graphics.Typeface;
import android.support.v4.provider.FontsContractCompat;
import android.widget.TextView;

final class RegularTypefaceCallback extends FontsContractCompat.FontRequestCallback {
    final TextView[] views;
    RegularTypefaceCallback(final TextView[] views) {
        this.views = views;
    }

    public void onTypefaceRetrieved(Typeface typeface) {
        super.onTypefaceRetrieved(typeface);
        Utils.hvRegularTypeface = typeface;
        Utils.setTypeface(views, typeface);
    }
    public void onTypefaceRequestFailed(int reason) {
        super.onTypefaceRequestFailed(reason);
    }
}
