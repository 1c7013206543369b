/*
 * Shows one mutual fund scheme as a three-tab pager (factsheet, performance, portfolio), and each
 * tab's view is built by a CustomViewPager callback when the pager asks for it. The scheme id, and
 * optionally the scheme name, must be set through setSchemeId before the view is created. Each tab
 * view gets the id when it is built, and the name goes into the screen name. onCreateView inflates
 * the layout once and returns the cached view after that. preparePager wires the title and view
 * callbacks, binds the tabs after layout and reports the first tab, and each later page selection
 * updates the navigation control, screen name, ChartBeat section and ads.
 */
package com.et.reader.fragments.market;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.MutualFundFactsheetView;
import com.et.reader.views.MutualFundPerformanceView;
import com.et.reader.views.MutualFundPortfolioView;

public class MutualFundDetailFragment extends MarketBaseFragment {

	private String actionBarTitle = "Mutual Funds";
	private String mSchemeId = null;
	private TabLayout mTabLayout;
	private CustomViewPager mPager;
	private int mPagerPosition = 0;
	/**
	 * Tab titles, also used as the section names for analytics. The array length sets the page
	 * count, but onGetViewCalled only builds positions 0 to 2, so a new entry needs a matching
	 * branch there.
	 */
	private String[] tabItems = { "FACTSHEET", "PERFORMANCE", "PORTFOLIO" };
	private String mSchemeName;

	public void setSchemeId(String schemeId) {

		mSchemeId = schemeId;

	}

	public void setSchemeId(String schemeId, String schemeName) {

		mSchemeId = schemeId;
		mSchemeName = schemeName;
	}

	public void setActionBarTitle(String title) {

		actionBarTitle = title;
	}

	@Override
	public void setActionBar() {
		super.setActionBar();
		((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
		((BaseActivity) mContext).setToolbarTitle(actionBarTitle);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The inflated view is cached in the fragment. When it is reused, it is first removed from
		// its previous parent, because a view can have only one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.portfolio_fragment_tabs, null);

			mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
			setTabTheme(mTabLayout);
			Utils.setFonts(mContext, mTabLayout);

			mPager = (CustomViewPager) mView.findViewById(R.id.pagerTabs);
			preparePager();

		} else {
			// Reuse the existing view: detach it from its old parent first
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}

		return mView;
	}

	@Override
	public void initUiFirstTime() {
	}

	@Override
	public void onRefresh() {
	}

	private void preparePager() {

		// This runs once for each inflation of the layout, not on each tab change.
		UrbanAirshipManager.getInstance().tag("mutualfund.read");

		setTitleChangeListener();

		setOnPageChangeListener();

		// This is posted so that it runs after the tab layout is attached. The current item is set
		// before setupWithViewPager so the selected tab matches the pager. Fonts are applied again
		// because setupWithViewPager rebuilds the tabs from the adapter.
		mTabLayout.post(new Runnable() {
			@Override
			public void run() {
				mPager.setCurrentItem(mPagerPosition);
				mTabLayout.setupWithViewPager(mPager);
				Utils.setFonts(mContext, mTabLayout);
			}
		});

		// Selecting the page that is already current fires no onPageSelected, so the first tab is
		// reported here. Nothing is reported without a navigation control.
		if (mPagerPosition == 0 && mNavigationControl != null) {
			mNavigationControl.setCurrentSection(tabItems[0]);
			setGAValues(tabItems[0]);
			if (mNavigationControl != null) {
				mNavigationControl
						.setPersonlisedCurrentSection(tabItems[0]);
				UIChangeReportManager.reportUiChanges(mContext,
						mNavigationControl);
			}
		}

	}

	/**
	 * Builds the screen name as parent/mutualfund/[name/]tab. For example, navigation parent
	 * "markets", scheme "X" and tab "PERFORMANCE" give "markets/mutualfund/X/PERFORMANCE". With no
	 * navigation control and no name, the result is "mutualfund/mutualfund/PERFORMANCE".
	 */
	private void setGAValues(String subSection) {

		String parentSection = "";

		if (mNavigationControl != null) {
			parentSection = mNavigationControl.getParentSection() + "/";
		} else {
			parentSection = "mutualfund/";
		}

		setScreenName(parentSection + "mutualfund/"
				+ (TextUtils.isEmpty(mSchemeName) ? "" : mSchemeName + "/")
				+ subSection);

		// This is also chartbeat event
		ChartBeatManager.getInstance().setChartBeatSectionsNTitle(
				"mutualfunddetails", mSchemeId + "/" + subSection, mContext);
	}

	private void setTitleChangeListener() {
		mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {

			@Override
			public String onGetTitleCalled(int position) {
				return tabItems[position];
			}
		});
	}

	private void setOnPageChangeListener() {

		// A new view is built each time the pager asks for a position. The view receives the
		// navigation control, section item and scheme id before initView.
		mPager.setAdapterParams(tabItems.length, new CustomViewPager.OnGetViewCalledListner() {

			@Override
			public View onGetViewCalled(int position, ViewGroup collection) {
				BaseView baseView = null;

				if (position == 0) {
					MutualFundFactsheetView mutualFundFactsheetView = new MutualFundFactsheetView(
							mContext);
					baseView = mutualFundFactsheetView;

					mutualFundFactsheetView
							.setNavigationControl(mNavigationControl);
					mutualFundFactsheetView.setSectionItem(getSectionItem());
					mutualFundFactsheetView.setSchemeId(mSchemeId);

					mutualFundFactsheetView.initView();

				} else if (position == 1) {
					MutualFundPerformanceView mutualFundPerformanceView = new MutualFundPerformanceView(
							mContext);
					baseView = mutualFundPerformanceView;

					mutualFundPerformanceView
							.setNavigationControl(mNavigationControl);
					mutualFundPerformanceView.setSectionItem(getSectionItem());
					mutualFundPerformanceView.setSchemeId(mSchemeId);

					mutualFundPerformanceView.initView();

				} else if (position == 2) {
					MutualFundPortfolioView mutualFundPortfolioView = new MutualFundPortfolioView(
							mContext);
					baseView = mutualFundPortfolioView;

					mutualFundPortfolioView
							.setNavigationControl(mNavigationControl);
					mutualFundPortfolioView.setSectionItem(getSectionItem());
					mutualFundPortfolioView.setSchemeId(mSchemeId);

					mutualFundPortfolioView.initView();

				}

				// This stays null for any position outside 0 to 2.
				return baseView;
			}
		});

		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {

				// When there is no navigation control, the screen name, ChartBeat section and ads
				// are not updated for the new tab.
				if (mNavigationControl != null) {
					mNavigationControl
							.setCurrentSection(tabItems[position]);
					setGAValues(tabItems[position]);
					refreshAdView();
					if (mNavigationControl != null) {
						mNavigationControl
								.setPersonlisedCurrentSection(tabItems[position]);
						UIChangeReportManager.reportUiChanges(mContext,
								mNavigationControl);
					}

				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void updateNavigationControl() {
		super.updateNavigationControl();

		// This relies on the super call leaving mNavigationControl non-null.
		mNavigationControl
				.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.MUTUALFUNDDETAIL);
	}

}
