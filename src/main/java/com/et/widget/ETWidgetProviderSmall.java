/*
 * Drives a two-tab home-screen widget that shows either two top news stories or two market
 * benchmark rows. onUpdate and onReceive each build a fresh RemoteViews into the remoteViews
 * field, set the tab styling and a loading state, then queue a feed request through FeedManager.
 * The response callbacks fill that same field and call pushWidgetUpdate, which reattaches the tab
 * and refresh click handlers and pushes the layout to every instance of this provider. The static
 * pos remembers the open tab for the refresh action. News images arrive later through
 * FetchLogoTask, which pushes again once its downloads finish.
 */
package com.et.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.SplashActivity;
import com.et.reader.library.feed.ImageDownloader;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.ETMarketBenchmarkItems;
import com.et.reader.models.ETMarketBenchmarkItems.BenchMarkItem;
import com.et.reader.models.ETMarketBenchmarkItems.BenchMarkItem.ETMarketBenchmarkItem;
import com.et.reader.models.MultiNewsItem;
import com.et.reader.models.NewsItem;
import com.et.reader.models.RightNavigationItem;

import java.util.ArrayList;
import java.util.Date;

public class ETWidgetProviderSmall extends AppWidgetProvider {

    private static final String TOP_NEWS_URL = "http://feeds.example//topnewsfeed_widget.cms?feedtype=etjson";

	private static final String MARKETS_URL = "http://mobilefeeds.example/homepagedatanew.json";
    /**
     * Header titles for the two tabs; MARKET_NAME also stands in for a market row whose name
     * fields are all empty.
     */
    private final String NEWS_NAME = "TOP STORIES";
    private final String MARKET_NAME = "MARKETS";
    /**
     * Open tab: 0 for news, 1 for markets. It is static, so it survives from one broadcast to the
     * next while the instance fields do not, and REFRESH reads it to pick which feed to reload.
     * Its default of 0 means refresh reloads news until the markets tab has been chosen.
     */
    static int pos;
	/**
	 * Custom actions carried by the tab and refresh click intents and handled in onReceive.
	 */
	private static final String LEFT_MOV = "com.et.widget.intent.action.SMALL_LEFT";
	private static final String RIGHT_MOV = "com.et.widget.intent.action.SMALL_RIGHT";
	private static final String REFRESH = "com.et.widget.intent.action.SMALL_REFRESH";
	/**
	 * Overwritten by lastUpdated on every call.
	 */
	private   Date date;

	/**
	 * ids of the widgets passed to the last update
	 */
	private int[] appWidgetIds;

	/**
	 * use default constructor
	 */
	public ETWidgetProviderSmall() {

		super();
	}

	/**
	 * updates widget
	 */
	@SuppressLint("NewApi")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Kept for the topNews call in the LEFT_MOV branch; topNews itself does not read the ids.
		this.appWidgetIds = appWidgetIds;
		
		// A new RemoteViews on each update, so no settings from an earlier layout carry over; the
		// click handlers are added later in pushWidgetUpdate.
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.et_appwidgetlayoutsmall);
		// Add layout elements here
		remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime, lastUpdated());
		
		remoteViews.setImageViewResource(R.id.b_widget_header_refresh, R.drawable.ic_menu_refresh);
        // topNews only queues the news fetch and pushes the current views; its callback later
        // writes the stories into this same remoteViews object.
        topNews(context, appWidgetIds);
		pushWidgetUpdate(context, remoteViews);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Set at the start of every onReceive; the Toasts in the feed callbacks use this field rather
	 * than their captured context.
	 */
	private Context mContext;

	/**
	 * Layout under construction for the current broadcast. Feed callbacks and FetchLogoTask write
	 * into whatever object this field holds when they run, so replacing it before a response
	 * arrives sends their changes to the new object.
	 */
	private RemoteViews remoteViews;

	private ArrayList<RightNavigationItem> mArrListRightNavigationItems;
	@SuppressLint({ "NewApi", "Override" })
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		mContext = context;
		// Cleared so no layout from an earlier action in this instance is reused; each handled
		// action below builds its own, and for deletion or unhandled actions it stays null.
		remoteViews = null;
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {

			// INVALID_APPWIDGET_ID is the default when the extra is absent, in which case
			// onDeleted is skipped.
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
		} else if (action.equals(RIGHT_MOV)) {
			// Markets tab: shows the progress bar in place of the refresh button until
			// marketNews's callback swaps them back, swaps the two content containers and marks
			// the right tab active by colour and indicator.
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.et_appwidgetlayoutsmall);	
			remoteViews.setViewVisibility(
					R.id.p_progressBar_widget, View.VISIBLE);
			remoteViews.setViewVisibility(
					R.id.b_widget_header_refresh, View.GONE);
			remoteViews
			.setViewVisibility(R.id.ll_widget_news, View.GONE);
			remoteViews
			.setViewVisibility(R.id.ll_widget_markets, View.VISIBLE);

			remoteViews.setTextColor(R.id.imgview_widget_footer_rightmov,
					ContextCompat.getColor(context, R.color.white));
			remoteViews.setTextColor(R.id.imgview_widget_footer_leftmov,
					ContextCompat.getColor(context, R.color.widgetnonactivetab));

		remoteViews
				.setViewVisibility(
						R.id.imgview_widget_footer_rightmovindicatoractive,
						View.VISIBLE);
		remoteViews
		.setViewVisibility(
				R.id.imgview_widget_footer_rightmovindicatornonactive,
						View.GONE);
		remoteViews
		.setViewVisibility(
				R.id.imgview_widget_footer_leftmovindicatornonactive,
						View.VISIBLE);

		remoteViews
			.setViewVisibility(
					R.id.imgview_widget_footer_leftmovindicatoractive,
							View.GONE);
		remoteViews.setTextViewText(R.id.tv_widget_header_title,
					MARKET_NAME);
		
		// marketNews only queues the request; the rows are added to this remoteViews when the
		// response arrives, after the push below.
		marketNews(context);

		remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime, lastUpdated());
		remoteViews.setImageViewResource(R.id.b_widget_header_refresh, R.drawable.ic_menu_refresh);
		// Pushes the loading state now; the callback pushes again once data or an error comes
		// back.
		pushWidgetUpdate(context, remoteViews);

		// Recorded so a later REFRESH reloads markets.
		pos =1;
		} else if (action.equals(LEFT_MOV)) {
			// News tab: mirrors the markets branch with containers, colours and indicators
			// swapped. It sets no refresh time here, and topNews pushes the views itself.
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.et_appwidgetlayoutsmall);
			
			remoteViews.setViewVisibility(
					R.id.p_progressBar_widget, View.VISIBLE);
			remoteViews.setViewVisibility(
					R.id.b_widget_header_refresh, View.GONE);
			remoteViews
			.setViewVisibility(R.id.ll_widget_news, View.VISIBLE);
			remoteViews
			.setViewVisibility(R.id.ll_widget_markets, View.GONE);

			remoteViews.setTextColor(R.id.imgview_widget_footer_rightmov,
					ContextCompat.getColor(context, R.color.widgetnonactivetab));
			remoteViews.setTextColor(R.id.imgview_widget_footer_leftmov,
					ContextCompat.getColor(context, R.color.white));

		remoteViews
				.setViewVisibility(
						R.id.imgview_widget_footer_rightmovindicatoractive,
						View.GONE);
		remoteViews
		.setViewVisibility(
				R.id.imgview_widget_footer_rightmovindicatornonactive,
						View.VISIBLE);
		remoteViews
		.setViewVisibility(
				R.id.imgview_widget_footer_leftmovindicatornonactive,
						View.GONE);

		remoteViews
			.setViewVisibility(
					R.id.imgview_widget_footer_leftmovindicatoractive,
							View.VISIBLE);
		remoteViews.setTextViewText(R.id.tv_widget_header_title,
				NEWS_NAME);
		topNews(context, appWidgetIds);
		// Recorded so a later REFRESH reloads news.
		pos=0;
		} else if (action.equals(REFRESH)) {
			// Rebuilds the layout for the tab recorded in pos. The markets branch restores the
			// full tab styling; the news branch sets only the loading state and container
			// visibility on the new layout.
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.et_appwidgetlayoutsmall);
			//refresh functionality 
			if (pos == 1 ) {
				remoteViews.setViewVisibility(
						R.id.p_progressBar_widget, View.VISIBLE);
				remoteViews.setViewVisibility(
						R.id.b_widget_header_refresh, View.GONE);
				remoteViews
				.setViewVisibility(R.id.ll_widget_news, View.GONE);
				remoteViews
				.setViewVisibility(R.id.ll_widget_markets, View.VISIBLE);
				remoteViews.setTextColor(R.id.imgview_widget_footer_rightmov,
						ContextCompat.getColor(context, R.color.white));
				remoteViews.setTextColor(R.id.imgview_widget_footer_leftmov,
						ContextCompat.getColor(context, R.color.widgetnonactivetab));
				remoteViews.setViewVisibility(
						R.id.imgview_widget_footer_rightmovindicatoractive, View.VISIBLE);
				remoteViews.setViewVisibility(
						R.id.imgview_widget_footer_rightmovindicatornonactive, View.GONE);
				remoteViews.setViewVisibility(
						R.id.imgview_widget_footer_leftmovindicatornonactive, View.VISIBLE);
				remoteViews.setViewVisibility(
						R.id.imgview_widget_footer_leftmovindicatoractive, View.GONE);
				remoteViews.setTextViewText(R.id.tv_widget_header_title,
						MARKET_NAME);
				// Set before the request is built so marketNews passes true to
				// FeedParams.isToBeRefreshed; the response callback resets it to false.
				isToBeRefresh  = true;
				marketNews(context);
				remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime, lastUpdated());
				remoteViews.setImageViewResource(R.id.b_widget_header_refresh, R.drawable.ic_menu_refresh);
				pushWidgetUpdate(context, remoteViews);

		
			} else if ( pos ==0 ) {
				
				remoteViews.setViewVisibility(
						R.id.p_progressBar_widget, View.VISIBLE);
				remoteViews.setViewVisibility(
						R.id.b_widget_header_refresh, View.GONE);
				remoteViews
				.setViewVisibility(R.id.ll_widget_news, View.VISIBLE);
				remoteViews
				.setViewVisibility(R.id.ll_widget_markets, View.GONE);
				
				// Same as the markets branch, for the news request.
				isToBeRefresh  = true;
				topNews(context, appWidgetIds);
				remoteViews.setTextViewText(R.id.tv_widget_header_refreshtime, lastUpdated());
				remoteViews.setImageViewResource(R.id.b_widget_header_refresh, R.drawable.ic_menu_refresh);
				pushWidgetUpdate(context, remoteViews);
		}
		} 
		// super.onReceive dispatches the standard widget broadcasts, such as updates to onUpdate;
		// the custom actions above pass through it unhandled.
		super.onReceive(context, intent);
	}

	/**
	 * The three button intents share request code 0 and differ only in action, which is enough for
	 * the system to keep them as separate PendingIntents.
	 */
	private PendingIntent buildButtonPendingIntentLeft(Context context) {
		Intent intent = new Intent();
		intent.setAction(LEFT_MOV);
		PendingIntent pendingINtent = null;
		pendingINtent = PendingIntent.getBroadcast(context, 0, intent, 0x08000000);

		return pendingINtent;
	}
	private PendingIntent buildButtonPendingIntentRight(Context context) {
		Intent intent = new Intent();
		intent.setAction(RIGHT_MOV);
		PendingIntent pendingINtent = null;
		pendingINtent = PendingIntent.getBroadcast(context, 0, intent, 0x08000000);

		return pendingINtent;
	}
	private PendingIntent buildButtonPendingIntentRefresh(Context context) {
		Intent intent = new Intent();
		intent.setAction(REFRESH);
		PendingIntent pendingINtent = null;
		pendingINtent = PendingIntent.getBroadcast(context, 0, intent, 0x08000000);

		return pendingINtent;
	}
	
	
	/**
	 * Opens SplashActivity with a deep-link scheme in the extras. Extras do not make
	 * PendingIntents distinct, so position serves as request code: 0 and 1 for the sensex and
	 * nifty rows, 3 and 4 for the two news slots, and each keeps its own link.
	 */
	private PendingIntent buildPendingIntentLaunchApp(Context context,
			int position, String notificationScheme) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra("NotificationScheme", notificationScheme);
		intent.putExtra("IsFromETWidget", true);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				position, intent, 0x08000000);
		return pendingIntent;
	}
	/**
	 * Click handlers are set on every push because each broadcast starts from a new RemoteViews.
	 * The update goes by ComponentName, so every placed instance of this widget gets the same
	 * views, whatever ids onUpdate received.
	 */
	@SuppressLint("NewApi")
	public void pushWidgetUpdate(Context context, RemoteViews remoteViews) {

		remoteViews.setOnClickPendingIntent(R.id.imgview_widget_footer_leftmov,
				buildButtonPendingIntentLeft(context));
		remoteViews.setOnClickPendingIntent(R.id.imgview_widget_footer_rightmov,
				buildButtonPendingIntentRight(context));
		remoteViews.setOnClickPendingIntent(R.id.b_widget_header_refresh,
				buildButtonPendingIntentRefresh(context));
		
		ComponentName myWidget = new ComponentName(context,
				ETWidgetProviderSmall.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);

	}

	/**
	 * Queues the benchmark request with caching on. isToBeRefresh is read when the request is
	 * built, so a caller that wants a refreshed fetch must set it before calling.
	 */
	private void marketNews(final Context context) {

		
		FeedParams tempFeedParam = new FeedParams("http://marketfeeds.example/homepagedatanew.json",
				ETMarketBenchmarkItems.class, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// Reset so later requests go out with false unless REFRESH sets it again.
				isToBeRefresh  = false;
				if (response != null) {

					if (response instanceof ETMarketBenchmarkItems
							&& ((ETMarketBenchmarkItems) response)
									.getETMarketBenchmarkItems() != null) {
						ETMarketBenchmarkItems marketBenchmarkItems = (ETMarketBenchmarkItems) response;

						BenchMarkItem mBenchMarkItem = marketBenchmarkItems
								.getETMarketBenchmarkItems();
						if (mBenchMarkItem != null) {
							// Clears rows from an earlier response before the two rows are
							// appended, so repeated answers on the same views do not stack rows.
							remoteViews
									.removeAllViews(R.id.ll_widget_markets);
						}

						String vMarketName, vMarketPrice, vMarketChange;

						// Sensex goes in as index 0 and nifty as index 1; setMarketdata uses the
						// index to pick both the deep link and the request code. A missing entry
						// just leaves its row out.
						if (mBenchMarkItem != null
								&& mBenchMarkItem.getSensex() != null) {
							ETMarketBenchmarkItem item = mBenchMarkItem
									.getSensex();
							vMarketName = getMarketName(item);
							vMarketPrice = getMarketPrice(item);
							vMarketChange = getMarketChange(item);
							setMarketdata(vMarketName, vMarketPrice,
									vMarketChange, context, 0);
						}
						if (mBenchMarkItem != null
								&& mBenchMarkItem.getNifty() != null) {
							ETMarketBenchmarkItem item = mBenchMarkItem
									.getNifty();
							vMarketName = getMarketName(item);
							vMarketPrice = getMarketPrice(item);
							vMarketChange = getMarketChange(item);
							setMarketdata(vMarketName, vMarketPrice,
									vMarketChange, context, 1);
						}

						remoteViews.setViewVisibility(
								R.id.p_progressBar_widget, View.GONE);
						remoteViews.setViewVisibility(
								R.id.b_widget_header_refresh, View.VISIBLE);
						// The success path pushes here; the reset below pushes again on every
						// path, so failures also restore the refresh button.
						pushWidgetUpdate(context, remoteViews);
					} else {

						remoteViews.setViewVisibility(
								R.id.p_progressBar_widget, View.GONE);
						remoteViews.setViewVisibility(
								R.id.b_widget_header_refresh, View.VISIBLE);

						Toast.makeText(mContext,
								"Data not available. Please try later.",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(mContext,
							"Network error has occured. Please try later.",
							Toast.LENGTH_SHORT).show();

				}
				// Repeats the visibility reset on every path and pushes it, so failures also
				// restore the refresh button.
				remoteViews
						.setViewVisibility(
								R.id.p_progressBar_widget, View.GONE);
				remoteViews
						.setViewVisibility(
								R.id.b_widget_header_refresh, View.VISIBLE);
				pushWidgetUpdate(context, remoteViews);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a transport error: show a toast and put the refresh button back in place of
				// the progress bar.
				Toast.makeText(mContext,
						"Network error has occured. Please try later.",
						Toast.LENGTH_SHORT).show();
				remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.GONE);
				remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.VISIBLE);
				pushWidgetUpdate(context, remoteViews);

			}
		});
		tempFeedParam.setShouldCache(true);
		tempFeedParam.isToBeRefreshed(isToBeRefresh);

		FeedManager.getInstance().queueJob(tempFeedParam);

	}

	
	/**
	 * Returns the first non-empty of index name, commodity name and plain name, or an empty
	 * string, for which setMarketdata shows MARKET_NAME.
	 */
	private String getMarketName(ETMarketBenchmarkItem item) {
		String vName = "";
		if (!TextUtils.isEmpty(item.getIndexName())) {
			vName = item.getIndexName();
		} else if (!TextUtils.isEmpty(item.getCommodityName())) {
			vName = item.getCommodityName();
		} else if (!TextUtils.isEmpty(item.getName())) {
			vName = item.getName();
		}
		return vName;
	}
	
	/**
	 * Same fallback order for price: current index value, then last traded price, then bid price,
	 * else empty.
	 */
	private String getMarketPrice(ETMarketBenchmarkItem item) {
		String vPrice = "";
		if (!TextUtils.isEmpty(item.getCurrentIndexValue())) {
			vPrice = item.getCurrentIndexValue();
		} else if (!TextUtils.isEmpty(item.getLastTradedPrice())) {
			vPrice = item.getLastTradedPrice();
		} else if (!TextUtils.isEmpty(item.getBidprice())) {
			vPrice = item.getBidprice();
		}
		
		return vPrice;

	}

	/**
	 * Net change, else forex net change, else empty; setMarketdata parses the result to pick
	 * colours.
	 */
	private String getMarketChange(ETMarketBenchmarkItem item) {
		String vChange = "";
		if (!TextUtils.isEmpty(item.getNetChange())) {
			vChange = item.getNetChange();
		} else if (!TextUtils.isEmpty(item.getForexNetChange())) {
			vChange = item.getForexNetChange();
		}
		
		return vChange;
	}
	
	
	/**
	 * Builds one market row from its own layout and appends it to ll_widget_markets on
	 * remoteViews; marketNews clears that container first.
	 */
	private void setMarketdata(String vMarketName, String vMarketPrice,
			String vMarketPercentageGain, Context context, int vIndexValue) {

		RemoteViews mMarketRemoteView = new RemoteViews(context.getPackageName(),
				R.layout.et_widget_market_layout);
		
		mMarketRemoteView.setTextViewText(R.id.tv_widget_marketname,TextUtils.isEmpty(vMarketName) ?MARKET_NAME:vMarketName);
		mMarketRemoteView.setTextViewText(R.id.tv_widget_marketprice, TextUtils.isEmpty(vMarketPrice)? "":vMarketPrice);
			mMarketRemoteView.setTextViewText(R.id.tv_widget_marketchange,TextUtils.isEmpty(vMarketPercentageGain)? "":vMarketPercentageGain);
		// Colour follows the sign of the change string: "0.45" or "0" gives green with an up
		// arrow, "-1.2" red with a down arrow. An empty, null or non-numeric string makes
		// parseFloat throw, so the row keeps the layout's default colours and image.
		float vData = 0;
		boolean isvData = true;
		try {
			vData = Float.parseFloat(vMarketPercentageGain);
			
		} catch (Exception e) {
			isvData = false;
		}
		if (isvData ) {
			if (vData >= 0) {
				mMarketRemoteView
						.setTextColor(
								R.id.tv_widget_marketprice,
								ContextCompat.getColor(context, R.color.green));

				mMarketRemoteView
						.setTextColor(
								R.id.tv_widget_marketchange,
								ContextCompat.getColor(context, R.color.green));

				mMarketRemoteView
				.setImageViewResource(
								R.id.imgview_widget_marketchangeimage,
								R.drawable.arrow_up);
			} else {
				mMarketRemoteView
						.setTextColor(
								R.id.tv_widget_marketprice,
								ContextCompat.getColor(context, R.color.red));

				mMarketRemoteView
						.setTextColor(
								R.id.tv_widget_marketchange,
								ContextCompat.getColor(context, R.color.red));

				mMarketRemoteView
				.setImageViewResource(
								R.id.imgview_widget_marketchangeimage,
								R.drawable.arrow_down);
			}
		}
		// Index 0 links to the sensex page and any other index to nifty; the index is also the
		// request code, so the two rows' intents stay distinct.
		mMarketRemoteView.setOnClickPendingIntent(R.id.llMarketItemContainer,
				buildPendingIntentLaunchApp(context, vIndexValue ,
					(vIndexValue==0)?"etandroidapp://marketdata/sensex/":"etandroidapp://marketdata/nifty/") );
		remoteViews.addView(R.id.ll_widget_markets, mMarketRemoteView);

	}

	/**
	 * True only between a REFRESH action and the callback of the request it starts.
	 */
	private boolean isToBeRefresh = false;
	/**
	 * Queues the cached news request. Its callback fills up to two story slots and hands the image
	 * URLs to FetchLogoTask, whose completion does the success push.
	 */
	private void topNews(final Context context, final int[] appWidgetIds) {
		FeedParams tempFeedParam = new FeedParams(TOP_NEWS_URL,
				MultiNewsItem.class, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object arg0) {
				isToBeRefresh  = false;
				if (arg0 != null) {
					String vURL = null;
					if (arg0 instanceof MultiNewsItem) {
						MultiNewsItem tempMultiNewsItem = (MultiNewsItem) arg0;

						// i counts the filled slots, index walks the feed items
						int i = 0;
						int index = 0;
						String vImgFirst = null, vImgSecond = null;
						// Stops once two slots are filled or the list ends. Items with no image
						// URL are skipped, so for items [no image, A, B, C] A fills slot one at
						// index 1 and B slot two at index 2. With fewer than two usable items the
						// unfilled slot keeps its layout text and its image URL stays null.
						while (i < 2 && index < tempMultiNewsItem.getArrlistItem().size()) {
							NewsItem tempNewsItem = (NewsItem) tempMultiNewsItem
									.getArrlistItem().get(index);

							if (tempMultiNewsItem != null
									&& !TextUtils.isEmpty(tempNewsItem.getIm())) {
								if (i == 0) {
									remoteViews
											.setTextViewText(
													R.id.tv_widget_newsItemFirst,
													tempNewsItem.getHl());
                                    vImgFirst = tempNewsItem.getIm();
									// The date line is kept in vURL and shown as the slot's time
									// text.
									vURL = tempNewsItem.getDa();
									remoteViews
											.setTextViewText(
													R.id.tv_widget_newsItemTimeFirst,
													vURL);

									// Request code 3 for the first slot and 4 for the second keeps
									// their article links apart.
									remoteViews
											.setOnClickPendingIntent(
													R.id.news_item_1,
													buildPendingIntentLaunchApp(
															context,
															3,
															"etandroidapp://articleshow/"
																	+ tempNewsItem
																			.getId()));
								} else {
									remoteViews
											.setTextViewText(
													R.id.tv_widget_newsItemSecond,
													tempNewsItem.getHl());
                                    vImgSecond = tempNewsItem.getIm();
									vURL = tempNewsItem.getDa();
									remoteViews
											.setTextViewText(
													R.id.tv_widget_newsItemTimeSecond,
													vURL);
									remoteViews
											.setOnClickPendingIntent(
													R.id.news_item_2,
													buildPendingIntentLaunchApp(
															context,
															4,
															"etandroidapp://articleshow/"
																	+ tempNewsItem
																			.getId()));
								}
								i++;
							}
							index++;
						}

						getNewsImage(vImgFirst , vImgSecond,context);
					} else {

						Toast.makeText(mContext,
								"Network error has occured. Please try later.",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(mContext,
							"Network error has occured. Please try later.",
							Toast.LENGTH_SHORT).show();

				}
				remoteViews
				.setViewVisibility(
						R.id.p_progressBar_widget, View.GONE);
				remoteViews
				.setViewVisibility(
						R.id.b_widget_header_refresh, View.VISIBLE);
				// After a MultiNewsItem the push is left to FetchLogoTask, which carries these
				// visibility changes with it; otherwise push now.
				if (!(arg0 instanceof MultiNewsItem)) {
					pushWidgetUpdate(context, remoteViews);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(mContext,
						"Network error has occured. Please try later.",
						Toast.LENGTH_SHORT).show();
				remoteViews.setViewVisibility(R.id.p_progressBar_widget, View.GONE);
				remoteViews.setViewVisibility(R.id.b_widget_header_refresh, View.VISIBLE);
				pushWidgetUpdate(context, remoteViews);

			}
		});

		tempFeedParam.setShouldCache(true);
		tempFeedParam.isToBeRefreshed(isToBeRefresh);
		FeedManager.getInstance().queueJob(tempFeedParam);
		// Pushes the current state immediately, before the feed answers. On success the callback
		// leaves the redraw to FetchLogoTask; on failure it pushes itself.
		pushWidgetUpdate(context, remoteViews);
	}
	/**
	 * Either URL may be null; both go straight to ImageDownloader on the worker thread.
	 */
	public void getNewsImage(String imageUrlFirst ,String imageUrlSecond,Context context){
        FetchLogoTask fetchLogoTask = new FetchLogoTask(context);

        fetchLogoTask.execute(imageUrlFirst,imageUrlSecond);
    }
		    /**
		     * Downloads the two news images in the background; onPostExecute, on the UI thread, sets
		     * them with the text the callback set and pushes. A missing URL or failed download leaves
		     * that bitmap null.
		     */
		    public class FetchLogoTask extends AsyncTask<String, Void, Void> {
		        /**
		         * Non-static, so it reaches the outer remoteViews field and pushWidgetUpdate.
		         */
		        private Context context;
		        Bitmap bmpFirst = null;
		        Bitmap bmpSecond = null;
		        public FetchLogoTask(Context context) {
		            this.context = context;
		            }
		        @Override
		        protected Void doInBackground(String... params) {
		            // Runs off the UI thread; params[0] and params[1] are the first and second
		            // slot URLs, in that order.
		            bmpFirst = ImageDownloader.getInstance().downloadBitmap(params[0]);
		            bmpSecond = ImageDownloader.getInstance().downloadBitmap(params[1]);
		            return null;
		            }

					@Override
		            protected void onPostExecute(Void result) {
		                // Reads the outer remoteViews as it is at this moment, which is the object
		                // topNews filled.
		                remoteViews.setImageViewBitmap( R.id.imgview_widget_newsItemImageFirst, bmpFirst);
		                remoteViews.setImageViewBitmap( R.id.imgview_widget_newsItemImageSecond, bmpSecond);
		                pushWidgetUpdate(context, remoteViews);

		            }
		            }



	/**
	 * Builds "Last Updated:day/month/year" from Date getters: getMonth counts from 0, hence +1,
	 * and getYear counts from 1900, hence +1900. Values are not zero-padded.
	 */
	private String lastUpdated() {
		date = new Date(System.currentTimeMillis());
		String date_timestamp = "Last Updated:" + date.getDate() + "/"
				+ (date.getMonth() + 1) + "/" + (date.getYear() + 1900);
		return date_timestamp;
	}
}
