/*
 * Drives a home-screen widget with two tabs, a news list and a markets panel, and keeps the active
 * tab in the static pos (0 news, 1 markets). Tab and refresh broadcasts each build a fresh
 * RemoteViews for the large layout and show a spinner in place of the refresh button. They push
 * that view through pushWidgetUpdate, which re-attaches every click handler before updating all
 * instances. The news tab is filled by starting RemoteFetchService and, on DATA_FETCHED,
 * rebuilding the list with a WidgetService adapter. The markets tab is filled by loadFeedData,
 * whose callback appends one row per benchmark via setMarketdata into the shared remoteViews field
 * and pushes again.
 */
package com.et.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.SplashActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.Commodity;
import com.et.reader.models.ETMarketBenchmarkItems;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.models.RightNavigationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class ETWidgetProviderLarge extends AppWidgetProvider {
    /**
     * Broadcast action sent by the header refresh button; onReceive reloads whichever tab pos
     * names.
     */
    private static final String REFRESH = "com.et.widget.intent.action.LARGE_REFRESH";
    /**
     * Action that makes onReceive tell every instance's news list that its data changed and then
     * rebuild the list with its adapter.
     */
    public static final String DATA_FETCHED = "com.et.widget.intent.action.DATA_FETCHED";
    /**
     * Action sent by the left footer tab; it selects the news list and sets pos to 0.
     */
    public static final String LEFT_MOV = "com.et.widget.intent.action.LARGE_LEFT";

    /**
     * Active tab, 0 for news and 1 for markets, read by the REFRESH branch. It is static so it
     * outlives the receiver object the system creates for each broadcast. It lives only as long as
     * the process, and a new process starts it at 0, the news tab.
     */
    static int pos;
    private static final String MARKETS_URL = "http://mobile.feeds.example/homepagedatanew.json";
    private ArrayList<RightNavigationItem> mArrListRightNavigationItems;
    /**
     * Views that loadFeedData and setMarketdata write into. Only the RIGHT_MOV branch and the
     * markets REFRESH branch assign it before loadFeedData runs, and the response callbacks later
     * push this same object.
     */
    private RemoteViews remoteViews;
    private final String NEWS_NAME = "TOP STORIES";
    private final String MARKET_NAME = "MARKETS";
    private Date date;
    /**
     * Set on every onReceive so the feed callbacks have a context for their toasts.
     */
    private Context mContext;
    private int[] appWidgetIds;
    /**
     * Action sent by the right footer tab; it selects the markets panel and sets pos to 1.
     */
    private static final String RIGHT_MOV = "com.et.widget.intent.action.LARGE_RIGHT";

    /**
     * Starts one news fetch per widget id, then pushes a layout stamped with the current time.
     * That push also carries the tab and refresh click handlers, which every later full update
     * needs again.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        this.appWidgetIds = appWidgetIds;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.et_appwidgetlayoutlarge);
        topNews(context, appWidgetIds);
        remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime,lastUpdated());
        remoteViews.setImageViewResource(R.id.b_widget_header_refresh,R.drawable.ic_menu_refresh);
        pushWidgetUpdate(context, remoteViews);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Rebuilds the large layout with its news list bound to WidgetService, swaps the spinner back
     * to the refresh button and pushes it to every instance. It returns the same views so
     * launchListView can target one widget id.
     */
    private RemoteViews updateWidgetListView(Context mContext, int appWidgetId) {
        //which layout to show on widget
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.et_appwidgetlayoutlarge);
        //RemoteViews Service needed to provide adapter for ListView
        Intent svcIntent = new Intent(mContext, WidgetService.class);
        //passing app widget id to that RemoteViews Service
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        //setting a unique Uri to the intent
        svcIntent.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));
        //setting adapter to listview of the widget
        remoteViews.setRemoteAdapter(R.id.lv_widget_news, svcIntent);
        // Loading is over once the adapter is set, so the spinner is hidden and the refresh button
        // is shown again.
        remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.GONE);
        remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime,lastUpdated());
        remoteViews.setImageViewResource(R.id.b_widget_header_refresh,R.drawable.ic_menu_refresh);
        // pushWidgetUpdate updates through the provider's ComponentName, so this reaches all
        // instances, not just appWidgetId.
        pushWidgetUpdate(mContext, remoteViews);
        return remoteViews;
    }


    /**
     * Handles deletion, the two footer tabs, DATA_FETCHED and REFRESH, then hands the intent to
     * the base class.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        mContext = context;
        // Cleared at the start of each broadcast; branches that do not load market data never
        // assign it.
        remoteViews = null;
        // A deletion broadcast is forwarded to onDeleted only when it carries a real widget id
        // rather than INVALID_APPWIDGET_ID.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            final int appWidgetId = intent.getExtras().getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.onDeleted(context, new int[]{appWidgetId});
            }
        } else if (action.equals(RIGHT_MOV)) {
            // Markets tab: hide the list, show the markets container, set the right tab white with
            // its active indicator, and dim the left tab.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.et_appwidgetlayoutlarge);
            remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.GONE);
            remoteViews.setViewVisibility(R.id.lv_widget_news, View.GONE);
            remoteViews.setViewVisibility(R.id.ll_widget_markets, View.VISIBLE);
            remoteViews.setTextColor(R.id.imgview_widget_footer_rightmov, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextColor(R.id.imgview_widget_footer_leftmov, ContextCompat.getColor(context, R.color.widgetnonactivetab));
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_rightmovindicatoractive, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_rightmovindicatornonactive, View.GONE);
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_leftmovindicatornonactive, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_leftmovindicatoractive, View.GONE);
            remoteViews.setTextViewText(R.id.tv_widget_header_title, MARKET_NAME);
            // Recording the tab here lets a later REFRESH reload markets rather than news.
            pos = 1;
            remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime,lastUpdated());
            remoteViews.setImageViewResource(R.id.b_widget_header_refresh,R.drawable.ic_menu_refresh);
            // The feed listeners run when the response arrives. The push just below shows the
            // spinner meanwhile, and the callback later pushes the same remoteViews with the
            // market rows added.
            loadFeedData(context);
            pushWidgetUpdate(context, remoteViews);
        } else if (action.equals(LEFT_MOV)) {
            // News tab: the current widget ids are read from the manager, since this broadcast
            // carries none.
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, ETWidgetProviderLarge.class);
            int[] appWidgetIds = gm.getAppWidgetIds(thisWidget);
            // A local that shadows the remoteViews field, so the field stays null in this branch;
            // nothing here calls loadFeedData.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.et_appwidgetlayoutlarge);
            remoteViews.setViewVisibility(R.id.lv_widget_news, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ll_widget_markets, View.GONE);
            // Recording the tab here lets a later REFRESH reload news.
            pos = 0;
            remoteViews.setTextViewText(R.id.tv_widget_header_title, NEWS_NAME);
            remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.GONE);
            remoteViews.setTextColor(R.id.imgview_widget_footer_rightmov, ContextCompat.getColor(context, R.color.widgetnonactivetab));
            remoteViews.setTextColor(R.id.imgview_widget_footer_leftmov, ContextCompat.getColor(context, R.color.white));
            remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime,lastUpdated());
            remoteViews.setImageViewResource(R.id.b_widget_header_refresh,R.drawable.ic_menu_refresh);
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_rightmovindicatoractive, View.GONE);
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_rightmovindicatornonactive, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_leftmovindicatornonactive, View.GONE);
            remoteViews.setViewVisibility(R.id.imgview_widget_footer_leftmovindicatoractive, View.VISIBLE);
            // pushWidgetUpdate attaches the click handlers again; the list gets its adapter back
            // from the full update that follows the fetch (DATA_FETCHED).
            pushWidgetUpdate(context, remoteViews);
            Intent intentService = new Intent(context, RemoteFetchService.class);
            // Only the first id in the array is passed to the fetch service, so a single fetch
            // serves the list refresh for all instances.
            intentService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
            context.startService(intentService);
        } else if (action.equals(DATA_FETCHED)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, ETWidgetProviderLarge.class);
            // Makes every instance's news list reload its items from the adapter before the list
            // layout is rebuilt below.
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.lv_widget_news);
            launchListView(context, intent);
        } else if (action.equals(REFRESH)) {
            // The reload follows the stored tab; a pos other than 0 or 1 leaves the widget
            // unchanged.
            if (pos == 1) {
                // Same view setup as RIGHT_MOV, except the markets and list visibility is left for
                // the feed callback to set.
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.et_appwidgetlayoutlarge);
                remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.GONE);
                remoteViews.setTextColor(R.id.imgview_widget_footer_rightmov, ContextCompat.getColor(context, R.color.white));
                remoteViews.setTextColor(R.id.imgview_widget_footer_leftmov, ContextCompat.getColor(context, R.color.widgetnonactivetab));
                remoteViews.setViewVisibility(R.id.imgview_widget_footer_rightmovindicatoractive, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.imgview_widget_footer_rightmovindicatornonactive, View.GONE);
                remoteViews.setViewVisibility(R.id.imgview_widget_footer_leftmovindicatornonactive, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.imgview_widget_footer_leftmovindicatoractive, View.GONE);
                remoteViews.setTextViewText(R.id.tv_widget_header_title, MARKET_NAME);
                remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime,lastUpdated());
                remoteViews.setImageViewResource(R.id.b_widget_header_refresh,R.drawable.ic_menu_refresh);
                loadFeedData(context);
                pushWidgetUpdate(context, remoteViews);
            } else if (pos == 0) {
                // Same steps as LEFT_MOV, so the fetch service again receives only the first
                // widget id.
                AppWidgetManager gm = AppWidgetManager.getInstance(context);
                ComponentName thisWidget = new ComponentName(context, ETWidgetProviderLarge.class);
                int[] appWidgetIds = gm.getAppWidgetIds(thisWidget);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.et_appwidgetlayoutlarge);
                remoteViews.setViewVisibility(R.id.lv_widget_news, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_widget_header_title, NEWS_NAME);
                remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.GONE);
                remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime,lastUpdated());
                remoteViews.setImageViewResource(R.id.b_widget_header_refresh,R.drawable.ic_menu_refresh);
                pushWidgetUpdate(context, remoteViews);
                Intent intentService = new Intent(context, RemoteFetchService.class);
                intentService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
                context.startService(intentService);
            }
        }
        // The base class routes the standard widget actions, such as APPWIDGET_UPDATE to onUpdate.
        // The custom actions handled above have no handler there.
        super.onReceive(context, intent);
    }


    /**
     * Broadcast back to this provider with LEFT_MOV; attached to the left footer tab.
     */
    private PendingIntent buildButtonPendingIntentLeft(Context context) {

        // initiate widget update request
        Intent intent = new Intent(context, ETWidgetProviderLarge.class);
        intent.setAction(LEFT_MOV);
        // All three button intents use request code 0. They still get separate PendingIntents
        // because their actions differ, and actions count in Intent matching.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Broadcast back to this provider with RIGHT_MOV; attached to the right footer tab.
     */
    private PendingIntent buildButtonPendingIntentRight(Context context) {

        // initiate widget update request
        Intent intent = new Intent(context, ETWidgetProviderLarge.class);
        intent.setAction(RIGHT_MOV);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Broadcast back to this provider with REFRESH; attached to the header refresh button.
     */
    private PendingIntent buildButtonPendingIntentRefresh(Context context) {

        // initiate widget update request
        Intent intent = new Intent(context, ETWidgetProviderLarge.class);
        intent.setAction(REFRESH);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens SplashActivity with IsFromETWidget set to true. It is installed as the news list's
     * click template, so list-item clicks merge their fill-in data into it.
     */
    private PendingIntent buildPendingIntentLaunchApp(Context context) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("IsFromETWidget", true);
        return PendingIntent.getActivity(context, 10, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Intent for one market row: it opens SplashActivity with the row's scheme URL and an optional
     * Serializable payload.
     */
    private PendingIntent buildPendingIntentMarket(Context context, String url, int pos, Serializable deeplinkBundleData) {

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("NotificationScheme", url);
        intent.putExtra("DeeplinkBundleData", deeplinkBundleData);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The row index is the request code. The four row intents differ only in extras, which
        // Intent matching ignores, so a shared request code would make them share one
        // PendingIntent.
        return PendingIntent.getActivity(context, pos, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Every full update replaces the widget's views, so each push re-attaches the two tab
     * handlers, the refresh handler and the list click template. It then applies the views to all
     * instances of this provider through its ComponentName.
     */
    public void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.imgview_widget_footer_leftmov, buildButtonPendingIntentLeft(context));
        remoteViews.setOnClickPendingIntent(R.id.imgview_widget_footer_rightmov, buildButtonPendingIntentRight(context));
        remoteViews.setOnClickPendingIntent(R.id.b_widget_header_refresh, buildButtonPendingIntentRefresh(context));
        remoteViews.setPendingIntentTemplate(R.id.lv_widget_news, buildPendingIntentLaunchApp(context));
        ComponentName myWidget = new ComponentName(context, ETWidgetProviderLarge.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }

    /**
     * Requests the benchmark feed and, in its listeners, fills the markets container of the
     * remoteViews field. The caller must have assigned that field first, because the callbacks
     * dereference it.
     */
    private void loadFeedData(final Context context) {
        FeedParams feedParams = new FeedParams("http://quotes.feeds.example/homepagedatanew.json", ETMarketBenchmarkItems.class,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // A null response takes the outer else branch: it shows the network toast
                        // and changes no rows.
                        if (response != null) {
                            // Row updates happen only if the response parses as
                            // ETMarketBenchmarkItems with a non-null inner item; any other result
                            // shows the data-unavailable toast.
                            if (response instanceof ETMarketBenchmarkItems
                                    && ((ETMarketBenchmarkItems) response).getETMarketBenchmarkItems() != null) {
                                final ETMarketBenchmarkItems etMarketBenchmarkItems = (ETMarketBenchmarkItems) response;
                                ETMarketBenchmarkItems.BenchMarkItem benchMarkItem = etMarketBenchmarkItems.getETMarketBenchmarkItems();
                                ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem marketBenchmarkItem;
                                String marketname, marketnetchange, marketprice, marketchange;
                                if (benchMarkItem != null) {
                                    // Clears whatever the markets container holds in the freshly
                                    // inflated layout, so only the rows appended below are shown.
                                    remoteViews.removeAllViews(R.id.ll_widget_markets);
                                }
                                // Sensex becomes row 0 and Nifty row 1. Each one's name, price and
                                // change come from the fallback helpers below, and any benchmark
                                // that is absent is skipped with no gap.
                                if (benchMarkItem != null && benchMarkItem.getSensex() != null) {
                                    marketBenchmarkItem = benchMarkItem.getSensex();

                                    marketname = getMarketName(marketBenchmarkItem);
                                    marketprice = getMarketPrice(marketBenchmarkItem);
                                    marketchange = getMarketChange(marketBenchmarkItem);
                                    setMarketdata(marketname, marketprice, marketchange, context, 0, null);
                                }
                                if (benchMarkItem != null && benchMarkItem.getNifty() != null) {
                                    marketBenchmarkItem = benchMarkItem.getNifty();

                                    marketname = getMarketName(marketBenchmarkItem);
                                    marketprice = getMarketPrice(marketBenchmarkItem);
                                    marketchange = getMarketChange(marketBenchmarkItem);
                                    setMarketdata(marketname, marketprice, marketchange, context, 1, null);
                                }
                                // Gold reads its name, price and change straight from the
                                // Commodity fields and passes the item along as the row's deeplink
                                // payload.
                                if (benchMarkItem != null && benchMarkItem.getGold() != null) {
                                    final Commodity commodityItem = benchMarkItem.getGold();
                                    marketnetchange = commodityItem.getNetChange();
                                    setMarketdata(commodityItem.getCommodityName2(),
                                            commodityItem.getLastTradedPrice(),
                                            marketnetchange, context, 2, commodityItem);
                                }
                                // USD/INR uses the pair name, spot rate and change, and the item
                                // itself rides along as the row's deeplink payload.
                                if (benchMarkItem != null && benchMarkItem.getUsdinr() != null) {
                                    final ForexCurrencyItem forexCurrencyItem = benchMarkItem.getUsdinr();
                                    marketnetchange = forexCurrencyItem.getChange();
                                    setMarketdata(forexCurrencyItem.getCurrencyPairName(),
                                            forexCurrencyItem.getSpotRate(),
                                            marketnetchange, context, 3, forexCurrencyItem);
                                }
                                // After the rows are added, the markets panel replaces the list
                                // and the spinner gives way to the refresh button before the views
                                // are pushed.
                                remoteViews.setViewVisibility(R.id.ll_widget_markets, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.lv_widget_news, View.GONE);
                                remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.GONE);
                                remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.VISIBLE);
                                pushWidgetUpdate(context, ETWidgetProviderLarge.this.remoteViews);
                            } else {
                                // These visibility changes are not pushed in this branch; the push
                                // after the if-else sends them.
                                remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.GONE);
                                remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.VISIBLE);
                                Toast.makeText(mContext, "Data not available. Please try later.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "Network error has occured. Please try later.", Toast.LENGTH_SHORT).show();
                        }
                        // Runs on every response path, so the spinner is hidden even when no data
                        // came back. These changes are pushed here.
                        remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.GONE);
                        remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.VISIBLE);
                        pushWidgetUpdate(context, remoteViews);
                    }
                },
                new Response.ErrorListener() {
                    // Error path for a failed request, kept separate from a response that arrives
                    // with a null or unusable body.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error shows a toast and swaps the spinner back to the refresh button.
                        Toast.makeText(mContext, "Network error has occured. Please try later.", Toast.LENGTH_SHORT).show();
                        remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.GONE);
                        remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.VISIBLE);
                        pushWidgetUpdate(context, remoteViews);
                    }
                });
        // Caching is enabled and a refresh is requested before FeedManager queues the request.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(true);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Takes the first non-empty of index name, commodity name and plain name, else "". For
     * example, an empty index name with a commodity name set returns the commodity name.
     */
    private String getMarketName(ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem marketBenchmarkItem) {
        String marketname = "";
        if (!TextUtils.isEmpty(marketBenchmarkItem.getIndexName())) {
            marketname = marketBenchmarkItem.getIndexName();
        } else if (!TextUtils.isEmpty(marketBenchmarkItem.getCommodityName())) {
            marketname = marketBenchmarkItem.getCommodityName();
        } else if (!TextUtils.isEmpty(marketBenchmarkItem.getName())) {
            marketname = marketBenchmarkItem.getName();
        }
        return marketname;
    }

    /**
     * Takes the first non-empty of current index value, last traded price and bid price, else "".
     */
    private String getMarketPrice(ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem marketBenchmarkItem) {
        String marketprice = "";
        if (!TextUtils.isEmpty(marketBenchmarkItem.getCurrentIndexValue())) {
            marketprice = marketBenchmarkItem.getCurrentIndexValue();
        } else if (!TextUtils.isEmpty(marketBenchmarkItem.getLastTradedPrice())) {
            marketprice = marketBenchmarkItem.getLastTradedPrice();
        } else if (!TextUtils.isEmpty(marketBenchmarkItem.getBidprice())) {
            marketprice = marketBenchmarkItem.getBidprice();
        }
        return marketprice;
    }

    /**
     * Takes the net change, falling back to the forex net change, else "".
     */
    private String getMarketChange(ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem marketBenchmarkItem) {
        String marketchange = "";
        if (!TextUtils.isEmpty(marketBenchmarkItem.getNetChange())) {
            marketchange = marketBenchmarkItem.getNetChange();
        } else if (!TextUtils.isEmpty(marketBenchmarkItem.getForexNetChange())) {
            marketchange = marketBenchmarkItem.getForexNetChange();
        }
        return marketchange;
    }

    /**
     * Inflates one market row, colors it by the sign of the change and appends it to the markets
     * container of the remoteViews field. The pos parameter shadows the static tab field and is
     * the row index, 0 to 3.
     */
    private void setMarketdata(String marketname, String marketprice, String key, Context context, int pos, Serializable deeplinkBundleData) {
        //one market row for the markets panel
        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.et_widget_market_layout);
        // An empty name becomes MARKET_NAME, so the empty check on the next line never fires for
        // the name.
        marketname = TextUtils.isEmpty(marketname) ? MARKET_NAME : marketname;
        remoteView.setTextViewText(R.id.tv_widget_marketname, TextUtils.isEmpty(marketname) ? "" : marketname);
        remoteView.setTextViewText(R.id.tv_widget_marketprice, TextUtils.isEmpty(marketprice) ? "" : marketprice);
        // marketprice is reused here to hold the change text shown in the row; the price has
        // already been written above.
        marketprice = !TextUtils.isEmpty(key) ? key : "";

        remoteView.setTextViewText(R.id.tv_widget_marketchange, marketprice);

        double percentage = 0;
        boolean d = false;
        try {
            // The change text is parsed as a number. A null throws NullPointerException and text
            // like "n/a" throws NumberFormatException, and both leave d false.
            percentage = Float.parseFloat(key);
            d = true;
        } catch (Exception e) {
            // change is not a number: keep the default colors
        }
        // With a parsed value, 0 or more (for example "+1.25" or "0") turns price and change green
        // with an up arrow. A value like "-3.4" turns them red with a down arrow; unparsed text
        // keeps the layout's colors and image.
        if (d) {
            if (percentage >= 0) {
                remoteView.setTextColor(R.id.tv_widget_marketprice, ContextCompat.getColor(context, R.color.green));
                remoteView.setTextColor(R.id.tv_widget_marketchange, ContextCompat.getColor(context, R.color.green));
                remoteView.setImageViewResource(R.id.imgview_widget_marketchangeimage, R.drawable.arrow_up);
            } else {
                remoteView.setTextColor(R.id.tv_widget_marketprice, ContextCompat.getColor(context, R.color.red));
                remoteView.setTextColor(R.id.tv_widget_marketchange, ContextCompat.getColor(context, R.color.red));
                remoteView.setImageViewResource(R.id.imgview_widget_marketchangeimage, R.drawable.arrow_down);
            }
        }
        // The row index picks the scheme URL: 0 Sensex, 1 Nifty, 2 commodity, 3 currency, and any
        // other index falls back to the home URL.
        String url = "etandroidapp://home";
        if (pos == 0) {
            url = "etandroidapp://marketdata/sensex/";
        } else if (pos == 1) {
            url = "etandroidapp://marketdata/nifty/";
        } else if (pos == 2) {
            url = "etandroidapp://marketdata/commodity/";
        } else if (pos == 3) {
            url = "etandroidapp://marketdata/currency/";
        }

        remoteView.setOnClickPendingIntent(R.id.llMarketItemContainer, buildPendingIntentMarket(context, url, pos, deeplinkBundleData));
        // Rows are appended in call order, so the panel shows them in the order loadFeedData adds
        // them.
        remoteViews.addView(R.id.ll_widget_markets, remoteView);
    }

    /**
     * Starts RemoteFetchService once for each widget id, each with its own EXTRA_APPWIDGET_ID.
     */
    private void topNews(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, RemoteFetchService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            context.startService(intent);
        }
    }

    /**
     * Called for DATA_FETCHED: rebuilds the list layout with its adapter, which
     * updateWidgetListView pushes to all instances, then updates the single widget id the
     * broadcast carries.
     */
    private void launchListView(Context context, Intent intent) {

        String action = intent.getAction();
        // A broadcast without the extra gives INVALID_APPWIDGET_ID.
        int appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        // Get the AppWidgetManager instance
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);

        // Get the layout for the Widget and attach an on-click listener
        // to the button
        RemoteViews views = updateWidgetListView(context,
                appWidgetId);


        // Remove all views
        views.removeAllViews(appWidgetId);

        // Update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Formats the refresh stamp from the deprecated Date getters without zero padding. getMonth
     * counts from 0, so 1 is added, and getYear counts years since 1900, so 1900 is added to get
     * the four-digit year.
     */
    private String lastUpdated() {
        date = new Date(System.currentTimeMillis());
        return ("Last Updated:" + date.getDate() + "/" + (date.getMonth() + 1) + "/" + (date.getYear() + 1900));
    }

}
