/*
 * Enlarges a TextView's font according to the stored "fontSize" preference.
 */
package com.et.reader.manager;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.et.reader.util.Utils;

public class TextChangeManager {

    private static TextChangeManager mTextChangeManager;

    public static TextChangeManager getInstance() {
        if (mTextChangeManager == null) {
            mTextChangeManager = new TextChangeManager();
        }
        return mTextChangeManager;
    }

    public void updateTextSize(Context context, TextView textView) {
        // 0 leaves the size unchanged, 1 (also the default) adds 2dp converted to pixels, and 2
        // adds 4dp. Any other stored value falls through unchanged.
        int mCurrentTextSize = Utils.getIntPreferences(context, "fontSize", 1);
        float textSize = textView.getTextSize();
        switch (mCurrentTextSize) {
            case 0:
                break;

            case 1:
                textSize = textSize + Utils.convertDpToPixel(2f, context);
                break;

            case 2:
                textSize = textSize + Utils.convertDpToPixel(4f, context);
                break;
        }
        // The new size is the view's current pixel size plus the offset, so calling this again on
        // the same view enlarges it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

}
