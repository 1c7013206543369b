/*
 * Shows an index chart inside a list item by loading a web chart in a WebView. The chart URL is
 * built from indexId and the selected period: 2365 maps to SENSEX on BSE, 2369 to NSE, and any
 * other id loads nothing. On each bind, onGetViewCalled fetches the stored holder and creates the
 * intro popup helper, then setViewData loads the chart, schedules a one-time walkthrough popup and
 * wires the period selector to reload. Clicking the short view logs an analytics event and reveals
 * the full view; the full-screen icon opens the last built URL in a browser tab. The fields
 * periodicity, smallUrl, mViewHolder and generalizedPopupWindowHelper are shared by these steps
 * and their callbacks.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.helper.GeneralizedPopupWindowHelper;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;
import com.et.reader.views.PeriodCompoundButton;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class IndexGraphItemView extends BaseItemView {
	private int mLayoutId = R.layout.view_index_graph_item;
	private ThisViewHolder mViewHolder;
	/**
	 * Last URL built by loadGraph, which showLargeView reuses so full screen shows the same
	 * period. It stays null until a supported index has been loaded.
	 */
	private String smallUrl;
	/**
	 * Period code put into the URL. The selector changes it, and it survives rebinds of this
	 * object.
	 */
	private String periodicity = "1D";
	/**
	 * Defaults to the id that loadGraph maps to SENSEX.
	 */
	private int indexId = 2365;
	private GeneralizedPopupWindowHelper generalizedPopupWindowHelper;
	/**
	 * Used only for the analytics label: "bse" in any case gives "Sensex", and anything else, null
	 * included, gives "Nifty".
	 */
	private String segment;

	public IndexGraphItemView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * Chains to the two-argument constructor with no attributes, then overrides the defaults.
	 */
	public IndexGraphItemView(Context context, String segment, int indexId) {
		this(context, null);
		this.indexId = indexId;
		this.segment = segment;
	}

	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder mainViewHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
		View view = mainViewHolder.itemView;
		ThisViewHolder viewHolder = new ThisViewHolder(view);
		mainViewHolder.itemView.setTag(R.id.view_stock_graph_item, viewHolder);
		return mainViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object obj, Boolean useLoginDName) {
		View view = null;
		if (convertView == null) {
			view = super.getNewView(mLayoutId, parent);
		} else {
			view = convertView;
		}
		mViewHolder = (ThisViewHolder) view.getTag(R.id.view_stock_graph_item);
		BusinessObject bse = (BusinessObject) obj;
		super.getPopulatedView(view, parent, bse);
		// The full-screen icon's listener is set once in the holder constructor; the short view's
		// listener is set on each bind here.
		mViewHolder.shortView.setOnClickListener(this);
		view.setTag(bse);

		// A new helper is made on every bind, anchored to the full-screen icon. The layout
		// callback reads this field when it fires, so it shows the most recent helper.
		generalizedPopupWindowHelper = new GeneralizedPopupWindowHelper(mContext, getResources().getString(R.string.intro_tech_chart_text_half),
				getResources().getString(R.string.intro_tech_chart_text_bottom), R.drawable.ic_info_intro_popup, mViewHolder.fullScreenIcon,
				view, false, GeneralizedPopupWindowHelper.ALIGNMENT.CENTER, R.drawable.ic_intro_next_story_popup_final);

		setViewData(bse, useLoginDName);

		return view;
	}

	private void setViewData(BusinessObject bse, Boolean useLoginDName) {
		loadGraph();

		//Walkthrough processing
		if (indexId == 2365) {
			handleWalkthroughPopups("IS_SENSEX_WALKTHROUGH");
		} else if (indexId == 2369) {
			handleWalkthroughPopups("IS_NIFTY_WALKTHROUGH");
		}

		// The listener is replaced on each bind. Positions 0 to 5 map to 1D, 5D, 1M, 3M, 6M and
		// 1Y; for example, position 2 sets "1M", and any other position falls back to "1D".
		mViewHolder.graph_period_group.setOnCheckChangedListener(new PeriodCompoundButton.OnCheckChangedListener() {
			@Override
			public void onCheckChanged(int selectedPosition) {


				switch (selectedPosition) {
					case 0:
						periodicity = "1D";
						break;
					case 1:
						periodicity = "5D";
						break;
					case 2:
						periodicity = "1M";
						break;
					case 3:
						periodicity = "3M";
						break;
					case 4:
						periodicity = "6M";
						break;
					case 5:
						periodicity = "1Y";
						break;
					default:
						periodicity = "1D";
						break;
				}


				// Rebuilds the URL with the new period and reloads the WebView.
				loadGraph();
			}
		});
	}

	private void handleWalkthroughPopups(final String sharedPrefDataKey) {
		// Waits for a layout pass so the icon has a real position before the popup anchors to it.
		mViewHolder.fullScreenIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so the preference check runs once
				// per registration. Versions before Jelly Bean only offer the older method name.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					mViewHolder.fullScreenIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					mViewHolder.fullScreenIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				// A true flag means the walkthrough is still due; writing false afterwards keeps
				// it from showing again for that key.
				if (Utils.getBooleanDataFromSharedPref(mContext, sharedPrefDataKey)) {
					generalizedPopupWindowHelper.showPopup();
					Utils.addBooleanToSharedPref(mContext, sharedPrefDataKey, false);
				}

			}
		});
	}

	private void loadGraph() {
		String symbol = "";
		String exchange = "";
		String bseUrl = "http://m.markets.example/chart.cms?chart_type=mountain&dont_save=true&no_menu=1&ga_hit=true&pc_switch=false&symbol={symbol}&exchange={exchange}&periodicity=day&right_align=true&symbol_label=false&default_period={default_period}";
		if (indexId == 2365) {
			symbol = "SENSEX";
			exchange = "BSE";
		} else if (indexId == 2369) {
			// The space is already percent-encoded because the value is put straight into the
			// query string.
			symbol = "NSE%20INDEX";
			exchange = "NSE";
		} else {
			return;
		}

		String newUrl = new String(bseUrl);

		// For example, indexId 2369 with periodicity "5D" yields symbol=NSE%20INDEX, exchange=NSE
		// and default_period=5D.
		smallUrl = newUrl.replace("{symbol}", symbol).replace("{exchange}", exchange).replace("{default_period}", periodicity);

		// Offline, the WebView is hidden, but smallUrl has already been updated for the
		// full-screen button.
		if (Utils.hasInternetAccess(mContext)) {
			mViewHolder.webView.setVisibility(View.VISIBLE);
			mViewHolder.webView.removeAllViews();
			WebSettings webSettings = mViewHolder.webView.getSettings();
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(false);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setDefaultTextEncodingName("UTF-8");
			mViewHolder.webView.setWebChromeClient(new WebChromeClient() {
			});
			// The WebView is hidden while a page starts and shown again when it finishes, which
			// also hides the progress bar.
			mViewHolder.webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					view.setVisibility(View.GONE);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					mViewHolder.progressBar.setVisibility(View.GONE);
					mViewHolder.webView.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
				}
			});
			try {
				mViewHolder.webView.loadUrl(smallUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mViewHolder.webView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both clickable views route here, so the view id decides the action.
		switch (v.getId()) {
			case R.id.fullScreenIcon:
				showLargeView();
				break;

			case R.id.shortView:
				GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Graph", "Click", "bse".equalsIgnoreCase(segment) ? "Sensex" : "Nifty");
				showFullView();
				break;
		}
	}

	private class ThisViewHolder extends BaseViewHolder {

		PeriodCompoundButton graph_period_group;
		WebView webView;
		ProgressBar progressBar;
		ImageView fullScreenIcon;
		LinearLayout fullView;
		LinearLayout shortView;
		TextView research_market_trend;

		public ThisViewHolder(View view) {
			graph_period_group = (PeriodCompoundButton) view.findViewById(R.id.graph_period_group);
			webView = (WebView) view.findViewById(R.id.webView);
			progressBar = (ProgressBar) view.findViewById(R.id.progress_loader);
			fullScreenIcon = (ImageView) view.findViewById(R.id.fullScreenIcon);
			fullView = (LinearLayout) view.findViewById(R.id.fullView);
			shortView = (LinearLayout) view.findViewById(R.id.shortView);
			research_market_trend = (TextView) view.findViewById(R.id.research_market_trend);
			fullScreenIcon.setOnClickListener(IndexGraphItemView.this);
		}
	}

	/**
	 * Swaps the compact chart for the expanded layout and hides the research link; nothing in this
	 * class switches back.
	 */
	private void showFullView() {
		mViewHolder.shortView.setVisibility(View.GONE);
		mViewHolder.research_market_trend.setVisibility(View.GONE);
		mViewHolder.fullView.setVisibility(View.VISIBLE);
	}

	private void showLargeView() {
		// An empty URL means no supported index has been loaded, so there is nothing to open.
		if (!TextUtils.isEmpty(smallUrl)) {
			((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(null, mContext, mNavigationControl, smallUrl);
		}

	}

}
