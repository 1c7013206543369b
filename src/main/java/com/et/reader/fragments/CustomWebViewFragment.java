/*
 * Shows one web page in a CustomWebView, which replaces the inflated generic layout as the
 * fragment's root view. The URL comes from setWebUrl or, failing that, from the section item's
 * default URL. populateView runs only on first creation: it builds the web view, sets the
 * analytics screen name, reports the UI change and starts app indexing. For that reason setWebUrl,
 * hideAd and setSubscriptionPage must be called before onCreateView.
 */
package com.et.reader.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.views.CustomWebView;

/**
 * The Class CustomWebViewFragment is responsible for custom web view.
 */
public class CustomWebViewFragment extends NewsBaseFragment {
	/**
	 * When true, pressing back also switches the activity to a TabbedFragment.
	 */
	private boolean isSubscriptionPage;
	private String mWebUrl;
	private String mActionBarTitle;
	private boolean hideAd;

	public void setSubscriptionPage(boolean isFromSubscription) {
		isSubscriptionPage = isFromSubscription;
	}

	/**
	 * view needs to be called when first time view is being created
	 * and other time only parent needs to be refereshed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		super.onCreateView(inflater, container, bundle);
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_generic, container, false);
			populateView();
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	/**
	 * Indexing restarts only when the section has both an indexing URI and a web URL; any running
	 * session is ended first.
	 */
	private void initAppIndexing() {
		if (null != mSectionItem) {
			String aiTitle = mSectionItem.getAi();
			String webUrl = mSectionItem.getWebUrl();
			if (!TextUtils.isEmpty(aiTitle) && !TextUtils.isEmpty(webUrl)) {
				endAppIndexing();
				appIndexTitle = mSectionItem.getDefaultName();
				appUri = Uri.parse(aiTitle);
				webUri = Uri.parse(TextUtils.isEmpty(webUrl) ? "" : webUrl);
				startAppIndexing();
			}
		}
	}

	public void setActionBarTitle(String mActionBarTitle) {
		this.mActionBarTitle = mActionBarTitle;
	}

	private void populateView() {
		if (TextUtils.isEmpty(mWebUrl) && getSectionItem() != null) {
			mWebUrl = getSectionItem().getDefaultUrl();
		}
		// With no URL, the inflated generic layout stays as the fragment's view.
		if (!TextUtils.isEmpty(mWebUrl)) {
			CustomWebView customView = new CustomWebView(mContext, mWebUrl);
			customView.setSectionItem(getSectionItem());
			customView.hideAd(hideAd);
			customView.initView();
			setGAValues();
			UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
			mView = customView;
		}
		initAppIndexing();
	}

	private void setGAValues() {
		String ga = "";
		if (!(mSectionItem == null || TextUtils.isEmpty(mSectionItem.getGA()))) {
			ga = mSectionItem.getGA();
		} else if (mNavigationControl != null) {
			ga = mNavigationControl.getParentSection();
		}
		// The screen name is built from the section's GA value, or else the parent section; GA
		// "news" with URL "u" gives "news/webview/u", and with neither the name starts with
		// "/webview/".
		setScreenName(ga + "/webview/" + mWebUrl);

	}

	public void setWebUrl(String weburl) {
		this.mWebUrl = weburl;
	}

	/**
	 * A non-empty argument wins; otherwise the navigation's current section is used, and if both
	 * are empty the old title is kept.
	 */
	public void setActionBar(String strActionbarTitle) {
		if (!TextUtils.isEmpty(strActionbarTitle)) {
			this.mActionBarTitle = strActionbarTitle;
		} else if (null != mNavigationControl && !TextUtils.isEmpty(mNavigationControl.getCurrentSection())) {
			this.mActionBarTitle = mNavigationControl.getCurrentSection();
		}
	}

	@Override
	public void setActionBar() {
		super.setActionBar();
		((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
		String default_title = "";
		if (mNavigationControl != null) {
			default_title = mNavigationControl.getCurrentSection();
		}
		// The section item's name takes precedence over the navigation's current section.
		String title = (mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getName())) ? mSectionItem.getName() : default_title;
		((BaseActivity) mContext).setToolbarTitle(title);
	}

	@Override
	public void initUiFirstTime() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void updateNavigationControl() {
		super.updateNavigationControl();
		mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.WEBVIEW);
		mNavigationControl.setExtraParam1(mWebUrl);
		// The title stored by the setActionBar overloads becomes the navigation's current section.
		mNavigationControl.setCurrentSection(mActionBarTitle);
		if (mSectionItem != null) {
			mNavigationControl.setPersonlisedCurrentSection(mSectionItem.getPersonlisedSection());
		}
	}

	@Override
	public boolean showFooterAd() {
		// The footer ad shows unless hideAd was set to true.
		return !hideAd;
	}

	public void hideAd(boolean hideAd) {
		this.hideAd = hideAd;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(isSubscriptionPage){
			((BaseActivity)mContext).changeFragment(new TabbedFragment(), null,true);
		}
	}
}
