package com.et.widget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.et.go.R;

import java.util.ArrayList;

/**
 * Supplies the rows of a widget collection view from a list of FeedData, reloaded from
 * DatabaseManager for this widget id.
 */
@SuppressLint("NewApi") public class NewsListProvider implements RemoteViewsService.RemoteViewsFactory {


    private ArrayList<FeedData> listItemList; //array list to store news items
    private Context mContext = null;
    private int appWidgetId;
    boolean hasData = false; //flag to be used for checking on status of stored data
    AppWidgetManager mgr;

    public NewsListProvider(Context context, Intent intent, ArrayList<FeedData> arrListOfnews) {
        this.mContext = context;

        //get application widget instance using context passed in the parameters of the constructor
        mgr = AppWidgetManager.getInstance(context);

        //get the widget id passed with the intent
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        //Initializing item list array with the list of news selected for display on widget
        if (arrListOfnews !=null) {
            // A shallow copy, so later changes to the caller's list do not change the rows. With a
            // null argument the field stays null until onDataSetChanged loads it, and getCount
            // would throw before that.
            this.listItemList = (ArrayList<FeedData>) arrListOfnews.clone();
        }

    }

    //Returns total number of items in the data set
    @Override
    public int getCount() {
        return listItemList.size();
    }


    @Override
    public void onCreate() {

    }

    //Creates and initializes new widget views
    @Override
    public RemoteViews getViewAt(int position) {

        //Create the view definition for a single widget row
        final RemoteViews rView = new RemoteViews(mContext.getPackageName(),
                R.layout.et_widget_listview_row);

        //Set the view for each headline
        rView.setTextViewText(R.id.tv_widget_newsItem, listItemList.get(position).getHeadLine());

        //Set the view for each timestamp
        rView.setTextViewText(R.id.tv_widget_newsItemTime, listItemList.get(position).getDateLine());

        // A stored path whose file will not decode leaves the image view as it is; only a null
        // path hides it.
        if (listItemList.get(position).getPhoto() != null) {
            Bitmap tmpBitmap;
            //set bitmap to Imageview
            tmpBitmap = BitmapFactory.decodeFile(listItemList.get(position).getPhoto());
            if (tmpBitmap != null) {
                rView.setImageViewBitmap(R.id.imgview_widget_newsItemImage,
                        tmpBitmap);
                rView.setViewVisibility(R.id.imgview_widget_newsItemImage, View.VISIBLE);
            }
        } else {
            rView.setViewVisibility(R.id.imgview_widget_newsItemImage, View.GONE);

        }

        //creating intent for on click listener
        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("NotificationScheme", "etandroidapp://articleshow/"+ listItemList.get(position).getId());
        rView.setOnClickFillInIntent(R.id.ll_widget_item, intent);
        return rView;
    }

    //Returns item id at specified position
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order does not
        // change.
        return position;
    }

    //Returns hasStableIds
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {

        // hasData is never set to true here, so every data change reloads the list from the
        // database.
        if (!hasData) {
            DatabaseManager.INSTANCE.init(mContext);

            listItemList = DatabaseManager.INSTANCE.getStoredListItems(appWidgetId);

        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }
}
