/*
 * Shows one Commodity in a two-tab pager, with an overview page and a news page. The caller sets
 * the commodity with setCommodityDetailItem before the view is created and before setActionBar,
 * which dereferences it. onCreateView inflates once, and preparePager registers titles and a page
 * factory with CustomViewPager before posting tab setup. Selecting a page updates the navigation
 * section, the screen name from setGAValues and the ads. onRefresh and refreshGa act on whichever
 * page is current.
 */
package com.et.reader.fragments.market;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.Commodity;
import com.et.reader.models.NewsItemListModel;
import com.et.reader.models.SectionItem;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.et.reader.views.CommodityDetailView;
import com.et.reader.views.MultiListWrapperView;
import com.et.reader.views.NewsListView;
import com.et.reader.views.OnRefreshGAListener;

public class CommodityDetailFragment extends MarketBaseFragment implements OnRefreshGAListener {

	private TabLayout mTabLayout;
	private CustomViewPager mPager;
	private Commodity mCommodityDetailItem;
	private String actionBarTitle = "Commodity";
	private CommodityDetailView commodityDetailView;
	/**
	 * Index of the tab shown first; preparePager reports analytics itself only when this is 0.
	 */
	private int mPagerPosition = 0;
	private MultiListWrapperView newsListView;
	/**
	 * Positions 0 and 1 here match the pages built in onGetViewCalled, and the labels double as
	 * section and analytics names.
	 */
	private String[] tabItems = new String[] { "OVERVIEW", "NEWS" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflation happens once; on later calls the cached view is detached from its old parent
		// so it can be added again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tabs, null);
			mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
			setTabTheme(mTabLayout);
			Utils.setFonts(mContext, mTabLayout);
			mPager = (CustomViewPager) mView.findViewById(R.id.pagerTabs);
			preparePager();
		} else {
			ViewGroup parentViewGroup = (ViewGroup) mView.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(mView);
			}
		}

		return mView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_refresh, menu);
	}

	@Override
	public void initUiFirstTime() {
	}

	public void setCommodityDetailItem(Commodity mCommodityDetailItem) {
		this.mCommodityDetailItem = mCommodityDetailItem;
	}

	@Override
	public String getActionBarTitle() {
		return actionBarTitle;
	}

	@Override
	public void setActionBar() {
		super.setActionBar();
		((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
		// Falls back to "Commodity" when the commodity has no display name.
		if (!TextUtils.isEmpty(mCommodityDetailItem.getShowCommodityName()))
			actionBarTitle = mCommodityDetailItem.getShowCommodityName();
		((BaseActivity) mContext).setToolbarTitle(actionBarTitle);
	}

	private void preparePager() {
		
		UrbanAirshipManager.getInstance().tag("commodity.read");
		setTitleChangeListener();
		setOnPageChangeListener();
		
		// Deferred until the tab layout has been laid out; by then setAdapterParams has given the
		// pager its pages, so setupWithViewPager can build tabs from the titles. Fonts are applied
		// again because those tabs are new views.
		mTabLayout.post(new Runnable() {
			@Override
			public void run() {
				mPager.setCurrentItem(mPagerPosition);
				mTabLayout.setupWithViewPager(mPager);
				Utils.setFonts(mContext, mTabLayout);
			}
		});
		// Choosing page 0 while already on page 0 does not fire onPageSelected, so the first tab's
		// section and analytics are reported here.
		if (mPagerPosition == 0 && mNavigationControl != null) {
			mNavigationControl.setCurrentSection(tabItems[0]);
			setGAValues(tabItems[0]);
			if (mNavigationControl != null) {
				mNavigationControl.setPersonlisedCurrentSection(tabItems[0]);
				UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
			}
		}
	}

	/**
	 * Builds the screen name as parent/name/tab; with no parent section and a commodity shown as
	 * Gold on the news tab, this gives "commoditydetail/Gold/NEWS".
	 */
	private void setGAValues(String tabName) {
		String parentName = "commoditydetail";
		String symbolName2 = "";
		if (mNavigationControl != null && !TextUtils.isEmpty(mNavigationControl.getParentSection()))
			parentName = mNavigationControl.getParentSection();

		if (mCommodityDetailItem != null)
			symbolName2 = mCommodityDetailItem.getShowCommodityName();
		setScreenName(parentName + "/" + symbolName2 + "/" + tabName);
		ChartBeatManager.getInstance().setChartBeatSectionsNTitle("commoditydetails", symbolName2 + "/" + tabName,
				mContext);
	}

	
	  private void setTitleChangeListener()
	  { mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {
	 
	  @Override 
	  public String onGetTitleCalled(int position) { 
		  return tabItems[position]; 
	  } }); }
	 

	private void setOnPageChangeListener() {
		// The page count is tabItems.length (2); pages are built on request, and any other
		// position yields null.
		mPager.setAdapterParams(tabItems.length, new CustomViewPager.OnGetViewCalledListner() {

			@Override
			public View onGetViewCalled(int position, ViewGroup container) {
				View view = null;
				if (position == 0) {
					commodityDetailView = new CommodityDetailView(mContext, mCommodityDetailItem);
					commodityDetailView.setOnGARefreshListener(CommodityDetailFragment.this);
					String parentName = "";

					// Adds a name prefix such as "Gold/", giving a section path like
					// parent/Gold/OVERVIEW, or Gold/OVERVIEW without navigation control.
					if (mCommodityDetailItem != null
							&& !TextUtils.isEmpty(mCommodityDetailItem.getShowCommodityName()))
						parentName = mCommodityDetailItem.getShowCommodityName() + "/";
					if (mNavigationControl != null)
						commodityDetailView.setNavigationControl(mNavigationControl,
								mNavigationControl.getParentSection() + "/" + parentName + tabItems[0], tabItems[0]);
					else
						commodityDetailView.setNavigationControl(mNavigationControl, parentName
								+ tabItems[0], tabItems[0]);

					commodityDetailView.setSectionItem(mSectionItem);
					commodityDetailView.initView();
					view = commodityDetailView;
				} else if (position == 1) {
					// A fresh section item drives the news list; the feed keyword is
					// getCommodityName2 when it is non-empty, otherwise the symbol, placed into
					// the <symbol> slot.
					SectionItem sectionItem = new SectionItem();
					sectionItem.setName(mCommodityDetailItem.getSymbol());
					sectionItem.setDefaultName("News");
					if (!TextUtils.isEmpty(mCommodityDetailItem.getCommodityName2())) {
						sectionItem
								.setDefaultUrl("http://news.example//commoditynewsfeed.cms?feedtype=etjson&keyword=<symbol>".replace(
										"<symbol>",
										mCommodityDetailItem.getCommodityName2()));
					} else {
						sectionItem
								.setDefaultUrl("http://news.example//commoditynewsfeed.cms?feedtype=etjson&keyword=<symbol>".replace(
										"<symbol>", mCommodityDetailItem.getSymbol()));
					}

					sectionItem.setTemplateName("News");
					// Copies the fragment's header, footer and interstitial ads, each only into a
					// slot that is still empty.
					if (mSectionItem != null) {
						if (TextUtils.isEmpty(sectionItem.getFooterAd()))
							sectionItem.setFooterAd(mSectionItem.getFooterAd());

						if (TextUtils.isEmpty(sectionItem.getHeaderAd()))
							sectionItem.setHeaderAd(mSectionItem.getHeaderAd());

						if (TextUtils.isEmpty(sectionItem.getInterstitialAd()))
							sectionItem.setInterstitialAd(mSectionItem.getInterstitialAd());
					}
					newsListView = new NewsListView(mContext, sectionItem,
							NewsItemListModel.class);
					String parentName = ""; 
					if (mCommodityDetailItem != null
							&& !TextUtils.isEmpty(mCommodityDetailItem.getShowCommodityName()))
						parentName = mCommodityDetailItem.getShowCommodityName() + "/";

					// Building the news page switches the action bar title to "NEWS".
					if (mNavigationControl != null)
						mNavigationControl.setActionBarTitle(tabItems[position]);
					if (mNavigationControl != null)
						newsListView.setNavigationControl(mNavigationControl, mNavigationControl.getParentSection()
								+ "/" + parentName + tabItems[1], tabItems[1]);
					else
						newsListView.setNavigationControl(mNavigationControl, parentName
								+ tabItems[1], tabItems[1]);

					newsListView.initView();
					view = newsListView;
				}
				return view;
			}

		});
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Without navigation control, selection updates nothing, including the ad refresh.
				if (mNavigationControl != null) {
					mNavigationControl.setCurrentSection(tabItems[position]);
					setGAValues(tabItems[position]);
					refreshAdView();
					if (mNavigationControl != null) {
						mNavigationControl.setPersonlisedCurrentSection(tabItems[position]);
						UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onRefresh() {
		setGoogleAnalyticsEvent("Refresh", "Click", "Commodity Details");
		// Refreshes the view that was stored when the current page was built, using the page
		// index.
		switch (mPager.getCurrentItem()) {
		case 0:
			commodityDetailView.pullToRefresh(true, true, true);
			break;
		case 1:
			newsListView.onPullToRefresh(true);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void updateNavigationControl() {
		super.updateNavigationControl();
		// Needs mNavigationControl to be non-null after the superclass update.
		mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.COMMODITYDETAIL);

	}

	@Override
	public void refreshGa() {
		// Called back by CommodityDetailView through OnRefreshGAListener; it reports analytics
		// again for the current tab.
		if (mPager != null) {
			setGAValues(tabItems[mPager.getCurrentItem()]);
		}
	}
}
