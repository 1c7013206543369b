/*
 * Hosts a WebView that loads the address given at construction, with an optional top ad above it
 * and a progress bar that hides when a page finishes. hideAd must be called before initView to
 * have any effect, because initView inflates the layout, serves the ad and then loads the page.
 * Links clicked inside the page load in the same WebView. Addresses under two site prefixes get a
 * frmapp=yes query parameter, both for the first page and for each link.
 */
package com.et.reader.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.et.go.R;
import com.et.reader.manager.AdManager;
import com.et.reader.models.SectionItem;

/**
 * 
 * This class displays web-view content
 *
 */
public class CustomWebView extends BaseView{
	private Context mContext;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private LinearLayout llTopAd;
	/**
	 * Read only in initView; the default false means the top ad is served.
	 */
	private boolean hideAd;
	private String webUrl;
	private View viewReference = null;
	public CustomWebView(final Context pContext, final String pWebUrl) {
		super(pContext);
		this.mContext = pContext;
		this.webUrl = pWebUrl;
	}

	/**
	 * Pass true to hide the top ad else false
	 * @param pHideAd
	 */
	public void hideAd(boolean pHideAd){
		hideAd = pHideAd;
	}
	
	public void initView() {

		viewReference = mInflater.inflate(R.layout.view_custom_web, this, true);
		mProgressBar = (ProgressBar) viewReference.findViewById(R.id.progressBar);
		mWebView = (WebView) viewReference
				.findViewById(R.id.webView);
		llTopAd = (LinearLayout) viewReference.findViewById(R.id.custom_web_view_top_ad);
		//Check if Ads should be served
		if(!hideAd)
			serveTopAd(getSectionItem());
		setWebView();
	}

	/**
	 * Load WebView with given URL
	 */
	private void setWebView() {
		// JavaScript and DOM storage are enabled for every page this view loads.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// For example, a matching link ending in /page becomes /page?frmapp=yes, and
				// /page?id=1 becomes /page?id=1&frmapp=yes. Links that already contain frmapp=yes,
				// or that start with any other prefix, load unchanged.
				if(!TextUtils.isEmpty(url)) {
					if(url.startsWith("http://m.newsreader.example/") || url.startsWith("http://newsreader.example/")) {
						if (!url.contains("frmapp=yes")) {
							if (url.contains("?")) {
								url = url + "&frmapp=yes";
							} else {
								url = url + "?frmapp=yes";
							}
						}
					}
				}
				view.loadUrl(url);

				// Returning true after loadUrl keeps the navigation inside this WebView instead of
				// handing it to another app.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The bar is hidden after the first finished page and is not shown again for later
				// links.
				if(mProgressBar!=null)
					mProgressBar.setVisibility(View.GONE);
			}

		});	if(!TextUtils.isEmpty(webUrl)) {
			// Applies the same tagging rule as for clicked links to the starting address before it
			// is first loaded.
			if(webUrl.startsWith("http://m.newsreader.example/") || webUrl.startsWith("http://newsreader.example/")) {
				if (!webUrl.contains("frmapp=yes")) {
					if (webUrl.contains("?")) {
						webUrl = webUrl + "&frmapp=yes";
					} else {
						webUrl = webUrl + "?frmapp=yes";
					}
				}
			}
		}
		mWebView.loadUrl(webUrl);
	}
	
	
	private void serveTopAd(final SectionItem pSectionItem) {
		// No ad is served if the layout lacks the top ad container.
		if (llTopAd != null) {
			AdManager.getInstance().serveTopAd(mContext, pSectionItem, llTopAd);
		}
	}
}
