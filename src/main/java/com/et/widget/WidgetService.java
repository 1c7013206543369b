package com.et.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Supplies the large widget's news list. The rows come from DatabaseManager for the widget id in
 * the intent.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The intent carries the widget id whose rows the factory reads.
        return new NewsListProvider(getApplicationContext(), intent, null);
    }
}
