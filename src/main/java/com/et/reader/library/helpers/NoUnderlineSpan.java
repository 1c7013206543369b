/*
 * A span that turns underlining off in the text paint at draw time, so the text it covers is drawn
 * without an underline.
 */
package com.et.reader.library.helpers;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {

    public NoUnderlineSpan() {
    }

    public NoUnderlineSpan(Parcel parcel) {
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
    }
}
