/*
 * A MultiListWrapperView built from a section item and a row view class, which also keeps the
 * given context.
 */
package com.et.reader.views;

import android.content.Context;

import com.et.reader.models.SectionItem;

public class NewsListView extends MultiListWrapperView {

    public NewsListView(Context context,
                        SectionItem sectionItem, Class<?> pNewItemViewClass) {
        super(context, sectionItem, pNewItemViewClass);
        mContext = context;
    }

}
