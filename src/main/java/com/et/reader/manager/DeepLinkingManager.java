/*
 * Turns an incoming link string, whether it comes from an intent's data URI, a notification extra
 * or a direct call, into a NavigationControl that names a screen and its parameters, and then
 * opens that screen. The public entry points store their inputs in fields of the shared instance
 * and call the private router. The router matches the path against the scheme constants in a fixed
 * order and passes a menu id and extra parameters to a launchHomeScreen overload. That overload
 * fills the control, copies the analytics category, source and label onto it, and calls
 * launchHome. launchHome either swaps a fragment inside a running ETActivity or starts that
 * activity with the control as an extra, then clears the per-request fields. checkSource picks the
 * analytics source first, and the router can refine it from the part of the path before the
 * matched scheme.
 */
package com.et.reader.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.PropertiesModel;
import com.et.reader.newswidget.NewsWidgetManager;

import java.io.Serializable;

/**
 * All routing state lives on the one instance, so each request's fields must be set and used
 * before the next request starts; launchHome clears the control, the business object and the stack
 * flag, while deeplinkSource and isFromAppIndexing carry over to later requests.
 */
public class DeepLinkingManager {

	private static DeepLinkingManager	mInstance						= null;
	/**
	 * Control for the current request: either supplied by the caller or created by a
	 * launchHomeScreen overload, and set back to null by launchHome after each launch.
	 */
	private NavigationControl			mNavigationControl				= null;
	/**
	 * Link being routed; the entry points set it, and so do checkSource's helpers as a side
	 * effect.
	 */
	private String						mUriPath						= null;
	private static final String			TAG								= DeepLinkingManager.class.getName();
	/**
	 * When true, launchHome starts ETActivity through an intent even if the context already is
	 * one; it is reset to false after every launch.
	 */
	private boolean						mClearStack						= false;
	/**
	 * Optional payload attached to the control on launch; the commodity and currency routes are
	 * taken only when it is set.
	 */
	private BusinessObject				mBusinessObject					= null;
	private static final String			DEEPLINKING_SOURCE_GOOGLEPLUS	= "GooglePlus";
	private static final String			DEEPLINKING_SOURCE_FACEBOOK		= "Facebook";
	private static final String			DEEPLINKING_SOURCE_TWITTER		= "Twitter";
	private static final String			DEEPLINKING_SOURCE_HTTP			= "Http";
	private static final String			DEEPLINKING_SOURCE_NOTIFICATION	= "Notification";

	/**
	 * Markers that the router looks for with contains or endsWith; where a branch splits on a
	 * marker, the text after it becomes the screen parameter, so changing one changes both which
	 * links match and how they are split.
	 */
	public static final String			SCHEME_ARTICLESHOW				= "articleshow/";
	public static final String			SCHEME_ARTICLE					= "article/";
	public static final String			SCHEME_QUICKREAD				= "quickread/";
	public static final String			SCHEME_NEWSWIDGET				= "newswidget/";
	public static final String			SCHEME_NEWSWIDGET_WIFI			= "newswidgetwifi/";
	public static final String			SCHEME_NEWSWIDGET_OFFLINE		= "newswidgetoffline/";
	public static final String			SCHEME_DAILYBRIEF				= "dailybrief/";
	public static final String			SCHEME_NEWSBRIEF				= "newsbrief/";
	public static final String			SCHEME_CARDSCANNER				= "cardscanner";
	public static final String			SCHEME_COMPANY_DETAIL			= "companydetail/";
	public static final String			SCHEME_LOGIN					= "login";
	public static final String			SCHEME_ETNOW_AUDIO				= "etnowaudio";
	public static final String			SCHEME_LIVETV					= "/livetv";
	public static final String			SCHEME_PORTFOLIO				= "portfolio";
	public static final String			SCHEME_SETTINGS					= "/settings";
	public static final String			SCHEME_SHOWCASE					= "slideshowlink/";
	public static final String			SCHEME_COMMODITY				= "marketdata/commodity";
	public static final String			SCHEME_CURRENCY					= "marketdata/currency";

	public static final String			SCHEME_HUB						= "/hub";
	public static final String			SCHEME_INDICES					= "/indices/";
	public static final String			SCHEME_STOCKS					= "/stocks/";
	public static final String			SCHEME_TOPIC					= "/topic/";
	public static final String			SCHEME_LIVETV_VIDEO				= "/livetvvideo.cms";
	public static final String			SCHEME_LIVEBLOG					= "/liveblog/";
	public static final String			SCHEME_LB						= "/lb/";
	public static final String			SCHEME_TP						= "/tp/";
	public static final String			SCHEME_MUTUALFUND				= "mfdetail/";

	// Portfolio
	public static final String			SCHEME_PORTFOLIO_DOMAIN			= "etportfolio.economictimes.indiatimes.com";
	// Tickers
	public static final String			SCHEME_NIFTY_50_COM				= "nifty_50_companies";
	public static final String			SCHEME_SENSEX_30_COM			= "sensex_30_companies";
	public static final String			SCHEME_NIFTY					= "nifty";
	public static final String			SCHEME_SENSEX					= "sensex";

	public static final String			SCHEME_COMPANY					= "company/";
	private String						deeplinkCategory				= "Deeplink";
	/**
	 * Analytics source; it starts empty and is not cleared after a launch, so a later request that
	 * sets no source reuses the previous one.
	 */
	private String						deeplinkSource					= "";
	private String						deeplinkLabel					= null;
	// indicate wether the intent is made from App indexing or not
	private boolean						isFromAppIndexing				= false;

	/**
	 * Lazily creates the single shared instance; every caller works on the same fields.
	 */
	public static DeepLinkingManager getInstance() {
		if (mInstance == null) {
			mInstance = new DeepLinkingManager();
		}

		return mInstance;
	}

	/**
	 * Entry point for a launching intent: prefers the data URI, then the NotificationScheme extra
	 * (with a BusinessObject taken from DeeplinkBundleData when present), and otherwise routes
	 * with no path, which opens home.
	 */
	public boolean handleDeepLinkingSupport(Context context, Intent intent) {
		// Cleared first because checkSource's helpers write mUriPath as they test the intent, and
		// a stale path from an earlier request must not be routed.
		mUriPath = null;
		checkSource(intent);

		// Search for notification
		Uri uri = intent.getData();
		Bundle bundle = intent.getExtras();

		if (null != uri) {
			String scheme = uri.toString();

			return handleDeepLinkingSupport(context, scheme);
		} else if (null != bundle && !TextUtils.isEmpty(bundle.getString("NotificationScheme"))) {
			Serializable object = intent.getSerializableExtra("DeeplinkBundleData");

			if (object != null && object instanceof BusinessObject) {
				return handleDeepLinkingSupport(context, bundle.getString("NotificationScheme"),
						(BusinessObject) object);
			} else {
				return handleDeepLinkingSupport(context, bundle.getString("NotificationScheme"));
			}

		}

		// Here the intent has neither a URI nor a notification scheme, so checkSource's helpers
		// have left mUriPath null and the router takes its empty-path branch straight to
		// launchHome.
		return handleDeepLinkingSupport(context);
	}

	public boolean handleDeepLinkingSupport(Context context, String uriPath) {
		mUriPath = uriPath;
		return handleDeepLinkingSupport(context);
	}

	/**
	 * Reuses the caller's control, so its other settings survive; only the menu id, parameters and
	 * analytics values are overwritten.
	 */
	public boolean handleDeepLinkingSupport(Context context, String uriPath, NavigationControl navigationControl) {
		return handleDeepLinkingSupport(context, uriPath, navigationControl, false);
	}

	public boolean handleDeepLinkingSupport(Context context, String uriPath, NavigationControl navigationControl,
			boolean clearStack) {
		mClearStack = clearStack;
		mUriPath = uriPath;
		mNavigationControl = navigationControl;
		return handleDeepLinkingSupport(context);
	}

	/**
	 * The business object stays set until launchHome clears it, and it also enables the commodity
	 * and currency routes.
	 */
	public boolean handleDeepLinkingSupport(Context context, String uriPath, BusinessObject businessObject) {
		mUriPath = uriPath;
		mBusinessObject = businessObject;
		return handleDeepLinkingSupport(context);
	}

	/**
	 * Routes mUriPath to the matching screen.
	 * 
	 * @param context
	 *            : Current context of the caller
	 * @return : true if a known scheme was handled, otherwise false after
	 *         falling back to the web view or the home page.
	 */
	private boolean handleDeepLinkingSupport(Context context) {
		// Any exception during parsing or launching lands in the catch below, which opens the home
		// page.
		try {
			if (mUriPath != null) {
				// App links: the checks run in order and the first match wins, so a more general
				// marker placed earlier would capture links meant for a later branch.
				if (mUriPath.startsWith("etandroidapp://")) {
					if (mUriPath.startsWith("etandroidapp://http")
							|| mUriPath.startsWith("etandroidapp://w|http")
							|| mUriPath.startsWith("etandroidapp://https://")
							|| mUriPath.startsWith("etandroidapp://w|https://")) {
						// Web Page Launch Case
						launchHomeScreen(context, com.et.go.R.id.WebView, mUriPath.replace(
								"etandroidapp://", "").replace("w|", ""));
						return true;
					} else if (mUriPath.contains(SCHEME_ARTICLE)) {

						String[] uris = mUriPath.split(SCHEME_ARTICLE);

						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							launchHomeScreen(context, com.et.go.R.id.Article, uris[1], true);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_ARTICLESHOW)) {
						String[] uris = mUriPath.split(SCHEME_ARTICLESHOW);
						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							launchHomeScreen(context, com.et.go.R.id.ArticleShow, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_QUICKREAD)) {
						String[] uris = mUriPath.split(SCHEME_QUICKREAD);
						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							launchHomeScreen(context, com.et.go.R.id.QuickRead, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_NEWSWIDGET)) {
						String[] uris = mUriPath.split(SCHEME_NEWSWIDGET);
						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							// Overrides the source taken from the prefix just above, so widget
							// notification reads are always reported as notificationwidget.
							deeplinkSource = "notificationwidget";
							launchHomeScreen(context, com.et.go.R.id.NewsWidget, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_NEWSWIDGET_WIFI)) {
						String[] uris = mUriPath.split(SCHEME_NEWSWIDGET_WIFI);
						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							// Tells the widget manager that the wifi notification was read before
							// the screen opens.
							NewsWidgetManager.getInstance(context).handleWifiNotificationRead();
							launchHomeScreen(context, com.et.go.R.id.NewsWidgetWifi, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_NEWSWIDGET_OFFLINE)) {
						String[] uris = mUriPath.split(SCHEME_NEWSWIDGET_OFFLINE);
						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							launchHomeScreen(context, com.et.go.R.id.NewsWidgetOffline, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_DAILYBRIEF)) {
						// Unlike the article and company branches, this one does not use the
						// prefix as source, so deeplinkSource keeps its earlier value; the same
						// holds for the tp, topic, mutual fund, live blog and slideshow branches.
						String[] uris = mUriPath.split(SCHEME_DAILYBRIEF);
						if (uris != null && uris.length >= 2) {
							launchHomeScreen(context, com.et.go.R.id.DailyBrief, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_NEWSBRIEF)) {
						String[] uris = mUriPath.split(SCHEME_NEWSBRIEF);
						if (uris != null && uris.length >= 2) {
							// article code and category id
							String[] splits = uris[1].split("/", 2);
							launchHomeScreen(context, com.et.go.R.id.DailyBrief, splits[0], splits[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_CARDSCANNER)) {
						// Matched anywhere in the path, and no parameter is taken.
						launchHomeScreen(context, com.et.go.R.id.CardScanner);
						return true;
					} else if (mUriPath.contains(SCHEME_TP)) {
						String[] uris = mUriPath.split(SCHEME_TP);
						if (uris != null && uris.length >= 2) {
							/**
							 * boolean value passing is to indicate wether
							 * intent is made from SCHEME_TP or NOT
							 */
							launchHomeScreen(context, com.et.go.R.id.TP, uris[1], true);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_TOPIC)) {
						String[] uris = mUriPath.split(SCHEME_TOPIC);
						if (uris != null && uris.length >= 2) {
							launchHomeScreen(context, com.et.go.R.id.TopicPage, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_MUTUALFUND)) {
						String[] uris = mUriPath.split(SCHEME_MUTUALFUND);
						if (uris != null && uris.length >= 2) {
							launchHomeScreen(context, com.et.go.R.id.MutualFundDetail, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_LB)) {
						String[] uris = mUriPath.split(SCHEME_LB);
						if (uris != null && uris.length >= 2) {
							// The short /lb/ form and the /liveblog/ form both open the live blog
							// with the text after the marker.
							launchHomeScreen(context, com.et.go.R.id.LiveBlog, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_LIVEBLOG)) {
						String[] uris = mUriPath.split(SCHEME_LIVEBLOG);
						if (uris != null && uris.length >= 2) {
							launchHomeScreen(context, com.et.go.R.id.LiveBlog, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_COMPANY)) {
						String[] uris = mUriPath.split(SCHEME_COMPANY);
						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							launchHomeScreen(context, com.et.go.R.id.Company, uris[1], true);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_COMPANY_DETAIL)) {
						String[] uris = mUriPath.split(SCHEME_COMPANY_DETAIL);
						if (uris != null && uris.length >= 2) {
							setDeepLinkSource(uris[0]);
							launchHomeScreen(context, com.et.go.R.id.CompanyDetail, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_LOGIN)) {
						// This is a contains check, so any app link containing login that reached
						// this point opens the login screen.
						launchHomeScreen(context, com.et.go.R.id.Login);
						return true;
					} else if (mUriPath.contains(SCHEME_ETNOW_AUDIO)) {
						launchHomeScreen(context, com.et.go.R.id.EtNowAudio);
						return true;
					} else if (mUriPath.endsWith(SCHEME_LIVETV)) {
						// Matches only a link that ends in /livetv; one with more text after it
						// goes on to the later checks.
						launchHomeScreen(context, com.et.go.R.id.LiveTvPage);
						return true;
					} else if (mUriPath.contains(SCHEME_PORTFOLIO)) {
						launchHomeScreen(context, com.et.go.R.id.Portfolio);
						return true;
					} else if (mUriPath.contains(SCHEME_SETTINGS)) {
						launchHomeScreen(context, com.et.go.R.id.Settings);
						return true;
					} else if (mUriPath.contains(SCHEME_SHOWCASE)) {
						String[] uris = mUriPath.split(SCHEME_SHOWCASE);
						if (uris != null && uris.length >= 2) {
							launchHomeScreen(context, com.et.go.R.id.Slideshow, uris[1]);
							return true;
						}
					} else if (mUriPath.contains(SCHEME_COMMODITY) && mBusinessObject != null) {
						// Reached only when a BusinessObject came with the request, through the
						// notification extra or the BusinessObject overload; otherwise such a link
						// drops to the catch-all branch below.
						launchHomeScreen(context, com.et.go.R.id.Commodity);
						return true;
					} else if (mUriPath.contains(SCHEME_CURRENCY) && mBusinessObject != null) {
						launchHomeScreen(context, com.et.go.R.id.Currency);
						return true;
					} else {
						launchHomeScreen(context, com.et.go.R.id.LHSNavigation,
								mUriPath.replace("etandroidapp://", ""));
						return true;
					}
				} else if (mUriPath.contains(SCHEME_TOPIC)) {
					// Links without the app scheme, such as shared web addresses, are matched by
					// path segment.
					String[] uris = mUriPath.split(SCHEME_TOPIC);
					if (uris != null && uris.length >= 2) {
						launchHomeScreen(context, com.et.go.R.id.TopicPage, uris[1]);
						return true;
					}
				} else if (mUriPath.contains(SCHEME_ARTICLESHOW)) {
					String[] uris = mUriPath.split(SCHEME_ARTICLESHOW);
					if (uris != null && uris.length >= 2 && !TextUtils.isEmpty(uris[1])) {
						// Cuts off the page suffix, so 12345.cms yields 12345 as the article id.
						String[] suffixSplit = uris[1].split(".cms");
						if (suffixSplit != null && suffixSplit.length >= 0) {
							launchHomeScreen(context, com.et.go.R.id.ArticleShow, suffixSplit[0]);
							return true;
						}
					}
				} else if (mUriPath.contains(SCHEME_STOCKS)) {
					String[] uris = mUriPath.split(SCHEME_STOCKS);
					if (uris != null && uris.length >= 2) {
						// For /stocks/companyid-13554.cms the company detail screen receives
						// 13554.
						launchHomeScreen(context, com.et.go.R.id.CompanyDetail,
								uris[1].replace("companyid-", "").replace(".cms", ""));
						return true;
					}
				} else if (mUriPath.endsWith(SCHEME_LIVETV) || mUriPath.endsWith(SCHEME_LIVETV_VIDEO)) {
					// Both the /livetv and /livetvvideo.cms endings open the live TV page.
					launchHomeScreen(context, com.et.go.R.id.LiveTvPage);
					return true;
				} else if (mUriPath.contains(SCHEME_INDICES)) {
					String[] uris = mUriPath.split(SCHEME_INDICES);
					if (uris != null && uris.length >= 2) {
						// Only the Sensex 30 and Nifty 50 company lists are recognised; other
						// index pages fall through to the web view.
						if (uris[1].contains(SCHEME_SENSEX_30_COM)) {
							launchHomeScreen(context, com.et.go.R.id.SensexPage, SCHEME_SENSEX);
							return true;
						} else if (uris[1].contains(SCHEME_NIFTY_50_COM)) {
							launchHomeScreen(context, com.et.go.R.id.NiftyPage, SCHEME_NIFTY);
							return true;
						}
					}

				} else if (mUriPath.contains(SCHEME_PORTFOLIO) || mUriPath.contains(SCHEME_PORTFOLIO_DOMAIN)) {
					// Portfolio web links, matched either by the word or by the domain, open the
					// portfolio screen with portfolio as its parameter.
					launchHomeScreen(context, com.et.go.R.id.Portfolio, SCHEME_PORTFOLIO);
					return true;
				}
			}

			// Reached when no branch returned: a null or empty path opens home with whatever
			// control is set, and any other path opens raw in the web view; false tells the caller
			// that no scheme matched.
			if (TextUtils.isEmpty(mUriPath)) {
				launchHome(context);
			} else {
				launchHomeScreen(context, com.et.go.R.id.WebView, mUriPath);
			}
			return false;
		} catch (Exception e) {
			// Replaces any partly built control with a fresh HomePage one.
			launchHomeScreen(context);
			return false;
		}
	}

	/**
	 * Builds a new HomePage control and drops any caller-supplied one, so the exception path
	 * always lands on home.
	 */
	private void launchHomeScreen(Context context) {
		mNavigationControl = new NavigationControl();
		mNavigationControl.setMenuId(com.et.go.R.id.HomePage);
		setDeeplinkGAValues();
		launchHome(context);
	}

	/**
	 * Copies the analytics category, source and label onto the current control, and leaves it
	 * alone when the control is null.
	 */
	private void setDeeplinkGAValues() {
		if (mNavigationControl != null) {
			mNavigationControl.setDeeplinkCategory(deeplinkCategory);
			mNavigationControl.setDeeplinkSource(deeplinkSource);
			mNavigationControl.setDeeplinkLabel(deeplinkLabel);

		}
		
		PropertiesModel model = new PropertiesModel();
	}

	/**
	 * Sets only the menu id; the business object, if any, is attached after the analytics values
	 * so it is carried into the launch.
	 */
	private void launchHomeScreen(Context context, int menuId) {
		if (null == mNavigationControl) {
			mNavigationControl = new NavigationControl();
		}

		mNavigationControl.setMenuId(menuId);
		setDeeplinkGAValues();

		if (mBusinessObject != null) {
			mNavigationControl.setBusinessObject(mBusinessObject);
		}
		launchHome(context);
	}

	/**
	 * When no control exists, the app-indexing flag is reset to false; when a caller supplied one,
	 * the flag left by an earlier boolean-overload launch is kept and copied onto the control.
	 */
	private void launchHomeScreen(Context context, int menuId, String extraParam1) {
		if (null == mNavigationControl) {
			isFromAppIndexing = false;
		}
		if (null == mNavigationControl) {
			mNavigationControl = new NavigationControl();
		}

		mNavigationControl.setMenuId(menuId);
		mNavigationControl.setExtraParam1(extraParam1);
		/**
		 * boolean value passing is to indicate wether intent is made from APP
		 * indexing or NOT
		 */
		mNavigationControl.setFromAppIndexing(isFromAppIndexing);
		setDeeplinkGAValues();
		if (mBusinessObject != null) {
			mNavigationControl.setBusinessObject(mBusinessObject);
		}
		launchHome(context);
	}

	/**
	 * Works like the one-parameter form but adds a second parameter, which the news brief route
	 * uses for the category id.
	 */
	private void launchHomeScreen(Context context, int menuId, String extraParam1, String extraParam2) {
		if (null == mNavigationControl) {
			isFromAppIndexing = false;
		}
		if (null == mNavigationControl) {
			mNavigationControl = new NavigationControl();
		}

		mNavigationControl.setMenuId(menuId);
		mNavigationControl.setExtraParam1(extraParam1);
		mNavigationControl.setExtraParam2(extraParam2);
		mNavigationControl.setFromAppIndexing(isFromAppIndexing);
		setDeeplinkGAValues();
		if (mBusinessObject != null) {
			mNavigationControl.setBusinessObject(mBusinessObject);
		}
		launchHome(context);
	}

	/**
	 * Stores the flag so that later launches reusing a caller's control inherit it; unlike the
	 * other parameter overloads, this one does not attach mBusinessObject.
	 */
	private void launchHomeScreen(Context context, int menuId, String extraParam11, boolean indexingfromTp) {
		// remembered for later launches that reuse the current navigation control
		isFromAppIndexing = indexingfromTp;

		if (null == mNavigationControl) {
			mNavigationControl = new NavigationControl();
		}

		mNavigationControl.setMenuId(menuId);
		/**
		 * boolean value passing is to indicate wether intent is made from APP
		 * indexing or NOT
		 */
		mNavigationControl.setFromAppIndexing(indexingfromTp);
		mNavigationControl.setExtraParam1(extraParam11);
		setDeeplinkGAValues();
		launchHome(context);
	}

	/**
	 * Inside a running ETActivity, unless a cleared stack was requested, the fragment for the
	 * control is placed directly, and a null fragment means nothing is shown. Otherwise ETActivity
	 * is started by its action string with the control under the DeeplinkBundle extra.
	 */
	private void launchHome(Context context) {
		if (context instanceof ETActivity && !mClearStack) {
			ETActivity activity = (ETActivity) context;
			BaseFragment basefragment = activity.retrieveFragmentFromNavigationControl(mNavigationControl, false);
			if (null != basefragment) {
				basefragment.setNavigationControl(mNavigationControl);
				if (mNavigationControl != null && mNavigationControl.getMenuId() == com.et.go.R.id.HomePage) {
					// The home page uses the three-argument form of changeFragment; every other
					// screen uses the single-argument form.
					activity.changeFragment(basefragment, null, true);
				} else {
					activity.changeFragment(basefragment);
				}

			}

		} else {
			Intent i = new Intent("com.et.go.ETActivity");
			// CLEAR_TOP brings an existing ETActivity forward and drops the activities above it.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("DeeplinkBundle", mNavigationControl);
			context.startActivity(i);
		}
		// Per-request state is cleared after every launch so the next request starts fresh;
		// deeplinkSource and isFromAppIndexing are left as they are.
		mClearStack = false;
		mNavigationControl = null;
		mBusinessObject = null;
	}

	private void setDeepLinkSource(String sourceDeeplinkUrl) {
		sourceDeeplinkUrl = sourceDeeplinkUrl.replaceAll("etandroidapp://", "");
		if (!TextUtils.isEmpty(sourceDeeplinkUrl)) {
			if (sourceDeeplinkUrl.endsWith("/")) {
				deeplinkSource = sourceDeeplinkUrl.substring(0, sourceDeeplinkUrl.length() - 1);
			} else {
				deeplinkSource = sourceDeeplinkUrl;
			}
		}

	}

	/**
	 * Picks the analytics source from the intent; a widget click keeps the current value, and the
	 * value also stays unchanged when no test matches.
	 */
	private void checkSource(Intent intent) {
		Bundle bundle = intent.getExtras();
		boolean widgetClick = false;
		if (bundle != null && bundle.getBoolean("IsFromETWidget", false)) {
			widgetClick = true;
		}
		if (widgetClick) {
			// widget launches keep the current source
		} else {
			// The Google+, Facebook and Twitter checks always return false, so the first test that
			// can match is the web-link check.
			if (isLaunchedFromGooglePlus(intent)) {
				deeplinkSource = DEEPLINKING_SOURCE_GOOGLEPLUS;
			} else if (isLaunchedFromFB(intent)) {
				deeplinkSource = DEEPLINKING_SOURCE_FACEBOOK;
			} else if (isLaunchedFromTwitter(intent)) {
				deeplinkSource = DEEPLINKING_SOURCE_TWITTER;
			} else if (isLaunchedFromHttp(intent)) {
				deeplinkSource = DEEPLINKING_SOURCE_HTTP;
			} else if (isLaunchedFromNotification(intent)) {
				deeplinkSource = DEEPLINKING_SOURCE_NOTIFICATION;
			} else if (Intent.ACTION_MAIN.equalsIgnoreCase(intent.getAction())) {
				// A launcher start that passed none of the tests above is recorded as App Icon.
				deeplinkSource = "App Icon";
			}
		}
	}

	private boolean isLaunchedFromGooglePlus(Intent intent) {
		return false;
	}

	private boolean isLaunchedFromFB(Intent intent) {
		return false;
	}

	private boolean isLaunchedFromTwitter(Intent intent) {
		return false;
	}

	/**
	 * Also writes the intent's URI into mUriPath; that is the same string the caller routes next
	 * when a URI is present.
	 */
	private boolean isLaunchedFromHttp(Intent intent) {
		Uri uri = intent.getData();

		if (null == uri) {
			return false;
		}
		mUriPath = uri.toString();
		return mUriPath != null && (mUriPath.startsWith("http") || mUriPath.startsWith("https://"));
	}

	private boolean isLaunchedFromNotification(Intent intent) {
		Uri uri = intent.getData();
		Bundle bundle = intent.getExtras();

		if (null == uri) {
			if (bundle != null && !TextUtils.isEmpty(bundle.getString("NotificationScheme"))) {
				mUriPath = bundle.getString("NotificationScheme");
			}
		} else {
			mUriPath = uri.toString();
		}
		return mUriPath != null && mUriPath.startsWith("etandroidapp://");
	}

}
