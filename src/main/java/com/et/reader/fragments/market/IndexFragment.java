/*
 * Shows a market index screen as swipeable tabs. onCreateView inflates the tab layout once and
 * reuses it. preparePager reads the "segment" argument to pick the tab titles and news feed, then
 * gives the pager a title listener and a view factory that builds each tab's view by position.
 * Selecting a page updates ChartBeat tracking, app indexing, the analytics screen name, ads and UI
 * change reports; preparePager does this itself for the first page. One shared mNavigationControl
 * is changed by nearly every step, and onRefresh passes a refresh to whichever tab is showing.
 */
package com.et.reader.fragments.market;

import android.content.Context;
import android.net.Uri;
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
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.NewsItemListModel;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.IndexFutureOptionsView;
import com.et.reader.views.MultiListWrapperView;
import com.et.reader.views.NewsListView;
import com.et.reader.views.OnRefreshGAListener;
import com.et.reader.views.video.IndexView;

public class IndexFragment extends MarketBaseFragment implements OnRefreshGAListener{

	private IndexView indexView;
	private String actionBarTitle = "Sensex";
	private IndexFutureOptionsView optionsView;
	private IndexFutureOptionsView indexFutureView;
	private MultiListWrapperView newsListView;
	private CustomViewPager mPager;
	private TabLayout mTabLayout;
	/**
	 * Page shown when the tabs are set up; while it is 0, preparePager also does the first-page
	 * tracking.
	 */
	private int mPagerPosition = 0;
	/**
	 * Tab titles; the view factory and onRefresh rely on this order: 0 overview, 1 news or
	 * futures, 2 options, 3 news.
	 */
	private String[] viewsSensex = { "Overview", "NEWS" };
	private String[] viewsNifty = { "Overview", "Future", "Options", "NEWS" };
	private String[] views;
	/**
	 * Passed to IndexView and used to choose the refresh event label; reset to "bse" when the
	 * argument is empty.
	 */
	private String segment = "bse";
	private String newsURl = "http://feeds.example//indexnewsfeed.cms?feedtype=etjson&concept=index+sensex";

	@Override
	public void setActionBar() {
		super.setActionBar();
		((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
		// Uses the section name only when it is non-empty; otherwise the title stays at its last
		// value.
		if(mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getName())){
			actionBarTitle = mSectionItem.getName();
		}
		((BaseActivity) mContext).setToolbarTitle(actionBarTitle);	
	}

	@Override
	public String getActionBarTitle() {
		return actionBarTitle;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_refresh, menu);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is cached, so a recreated fragment detaches it from its old parent
		// before returning it, because a View can have only one parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tabs, null);
			mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
			setTabTheme(mTabLayout);
			Utils.setFonts(mContext, mTabLayout);
			mPager = (CustomViewPager) mView.findViewById(R.id.pagerTabs);
			// Must run after mTabLayout and mPager are assigned, since preparePager uses both.
			preparePager();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null)
				parent.removeView(mView);
		}
		return mView;
	}

	private void preparePager() {
		Bundle bundleExtras = getArguments();
		if(bundleExtras != null){
			segment = bundleExtras.getString("segment");
			// The match ignores case, so "NSE" gives four tabs and the nifty feed, while a null,
			// empty or other value gives two tabs.
			if ("nse".equalsIgnoreCase(segment)) {
				newsURl = "http://feeds.example//indexnewsfeed.cms?feedtype=etjson&concept=index+nifty";
				views = viewsNifty;
			} else {
				newsURl = "http://feeds.example//indexnewsfeed.cms?feedtype=etjson&concept=index+sensex";
				views = viewsSensex;
			}
			// An empty segment already took the two-tab branch above; this only restores the
			// default so later checks see "bse".
			if(TextUtils.isEmpty(segment)){
				segment = "bse";
				newsURl = "http://feeds.example//indexnewsfeed.cms?feedtype=etjson&concept=index+sensex";
			}
		}
		// Both listeners read views, so views must be set from the arguments before these calls;
		// setOnPageChangeListener reads views.length.
		setTitleChangeListener();
		setOnPageChangeListener();
		// Posted so it runs after the current layout pass; the page is chosen before
		// setupWithViewPager, and fonts are applied again because that call rebuilds the tabs.
		mTabLayout.post(new Runnable() {
			@Override
			public void run() {
				if (views != null
						&& mPagerPosition < views.length) {
					mPager.setCurrentItem(mPagerPosition);
				}
				mTabLayout.setupWithViewPager(mPager);
				Utils.setFonts(mContext, mTabLayout);

			}
		});
		
		if (mPagerPosition == 0) {
			setChartBeatSection(views[mPagerPosition], mContext);
			setGAValues(views[0]);
			initAppIndexing();
			// onPageChange dont work for first view . so updating naviagationControl here
			NavigationControl mNavigationControl = getNavigationControl(0);
			if (this.mNavigationControl != null) {
				this.mNavigationControl.setPersonlisedCurrentSection(views[0]);
				UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
			}
		}
	}
	
	private void initAppIndexing() {
		if (mSectionItem != null) {
			String uri = mSectionItem.getAi();
			String webUrl = mSectionItem.getWebUrl();
			boolean shouldReturn = TextUtils.isEmpty(uri)
					|| TextUtils.isEmpty(webUrl);
			// App indexing runs only when both the app URI and web URL exist; any earlier indexing
			// is ended first, so each tab switch restarts it.
			if (!shouldReturn) {
				endAppIndexing();
				appIndexTitle = mSectionItem.getDefaultName();
				appUri = Uri.parse(uri);
				webUri = Uri
						.parse(TextUtils.isEmpty(webUrl) ? "" : webUrl);
				startAppIndexing();
			}
		}
	}
	
	/**
	 * This method sets the google analytics value for listing screen.
	 * <br/>
	 * If the Google analytics value is empty then we send the parent section, or else the default section name, as screen name
	 * */
	private void setGAValues(String moduleName) {
		String ga = mSectionItem.getGA();
		if (TextUtils.isEmpty(ga)) {
			if (mNavigationControl != null && !TextUtils.isEmpty(mNavigationControl.getParentSection())) {
				ga = mNavigationControl.getParentSection();
			} else {
				ga = mSectionItem.getDefaultName();
			}
		}
		// Writes the chosen value back as the parent section, so a later call with an empty GA
		// reuses it. Example: empty GA and parent "Markets" give the screen name
		// "Markets/Overview".
		if(mNavigationControl != null) {
			mNavigationControl.setParentSection(ga);
		}
		setScreenName(ga + "/" + moduleName);
	}

	private void setTitleChangeListener() {

		mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {

			@Override
			public String onGetTitleCalled(int position) {
				// Titles are shown upper-cased, e.g. "Overview" becomes "OVERVIEW".
				return views[position].toUpperCase();
			}
		});

	}

	private void setOnPageChangeListener() {
		mTabLayout.setVisibility(View.VISIBLE);

		mPager.setAdapterParams(views.length, new CustomViewPager.OnGetViewCalledListner() {

			@Override
			public View onGetViewCalled(int position, ViewGroup parent) {
				// Views are built lazily per position, and the toolbar is expanded each time a
				// page view is created.
				View view = null;
				((BaseActivity) mContext).expandToolbar();
				if (position == 0) {
					indexView = new IndexView(mContext, segment,
							IndexFragment.this);
					indexView.setSectionItem(mSectionItem);
					indexView.setOnGARefreshListener(IndexFragment.this);
					indexView.setNavigationControl(mNavigationControl, "",
							views[position]);
					view = indexView;
				} else if (position == 1) {
					// Two titles means the two-tab layout, where position 1 is news rather than
					// futures.
					if (views.length == 2) {
						// for BSE/NEWS
						SectionItem newsModel = new SectionItem();
						newsModel.setName("News");
						newsModel.setDefaultName("News");
						newsModel.setDefaultUrl(newsURl);
						newsModel.setTemplateName("News");
						if (mSectionItem != null) {
							// The fragment's ads fill the news section only where its own ad
							// fields are empty.
							if (TextUtils.isEmpty(newsModel.getFooterAd())) {
								newsModel.setFooterAd(mSectionItem
										.getFooterAd());
							}
							if (TextUtils.isEmpty(newsModel.getHeaderAd())) {
								newsModel.setHeaderAd(mSectionItem
										.getHeaderAd());
							}
							if (TextUtils.isEmpty(newsModel
									.getInterstitialAd())) {
								newsModel.setInterstitialAd(mSectionItem
										.getInterstitialAd());
							}
						}
						String ga = mSectionItem.getGA();
						if (TextUtils.isEmpty(ga)) {
							if (mNavigationControl != null
									&& !TextUtils.isEmpty(mNavigationControl
											.getParentSection())) {
								ga = mNavigationControl.getParentSection();
							} else {
								ga = mSectionItem.getDefaultName();
							}
						}

						// The parent section becomes the GA value plus the tab title, e.g.
						// "Markets/NEWS", before the list view is created.
						mNavigationControl.setParentSection(ga + "/"
								+ views[position]);

						// Kept in a field so onRefresh can reach it.
						newsListView = new NewsListView(mContext, newsModel,
								NewsItemListModel.class);
						if (mNavigationControl != null) {
							mNavigationControl.setCurrentSection(views[position]);
						}
						newsListView.setNavigationControl(getNavigationControl(position),
								"", views[position]);
						newsListView.initView();
						view = newsListView;

					} else {
						indexFutureView = new IndexFutureOptionsView(mContext,
								IndexFutureOptionsView.VIEW_TYPE.FUTURE, IndexFragment.this);
						indexFutureView.setNavigationControl(
								getNavigationControl(
										position),
								"", views[position]);
						view = indexFutureView;

					}
				} else if (position == 2) {
					optionsView = new IndexFutureOptionsView(mContext,
							IndexFutureOptionsView.VIEW_TYPE.OPTIONS, IndexFragment.this);
					optionsView.setNavigationControl(
							getNavigationControl(position), "",
							views[position]);
					view = optionsView;
				} else if (position == 3) {
					// for NIFTY/NEWS
					SectionItem listingModule = new SectionItem();
					listingModule.setName("News");
					listingModule.setDefaultName("News");
					listingModule.setDefaultUrl(newsURl);
					listingModule.setTemplateName("News");
					listingModule.setFooterAd(mSectionItem.getFooterAd());
					listingModule.setHeaderAd(mSectionItem.getHeaderAd());
					listingModule.setInterstitialAd(mSectionItem
							.getInterstitialAd());
					final MultiListWrapperView newsListView = new NewsListView(
							mContext, listingModule, NewsItemListModel.class);
					// The local copy shadows the field, so the field is updated explicitly for
					// onRefresh case 3.
					IndexFragment.this.newsListView = newsListView;

					newsListView.setNavigationControl(
							getNavigationControl(position),
							"", views[position]);
					newsListView.initView();
					view = newsListView;
				}
				return view;
			}
		});

		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Selection updates run in order: ChartBeat, app indexing, then, only when a
				// navigation control exists, section, GA name, ads and the UI change report.
				setChartBeatSection(views[position], mContext);
				initAppIndexing();
				if (mNavigationControl != null) {
					mNavigationControl.setCurrentSection(views[position]);
					setGAValues(views[position]);
					refreshAdView();
					
					NavigationControl mNavigationControl = getNavigationControl(position);
					if (IndexFragment.this.mNavigationControl != null) {
						IndexFragment.this.mNavigationControl.setPersonlisedCurrentSection(views[position]);
						UIChangeReportManager.reportUiChanges(mContext, IndexFragment.this.mNavigationControl);
					}
				}
			}

		});

	}

	
	@Override
	public void onRefresh() {
		// The event label is "Nifty" for the nse segment and "Sensex" for everything else.
		setGoogleAnalyticsEvent("Refresh", "Click",
				"nse".equalsIgnoreCase(segment) ? "Nifty" : "Sensex");
		// Cases follow the factory's positions; case 1 checks views.length the same way to tell
		// news from futures.
		switch (mPager.getCurrentItem()) {
		case 0:
			if (indexView != null) {
				indexView.pullToRefresh(true);
			}
			break;
		case 1:
			if(views.length == 2) {
				if (newsListView != null) {
					newsListView.onPullToRefresh(true);
				}
			} else {
				if (indexFutureView != null) {
					// Futures and options reload by requesting data and then calling loadMore; the
					// news lists use pull-to-refresh.
					indexFutureView.requestData(false);
					indexFutureView.loadMore();
				}
			}
			break;
			
		case 2:
			
			if (optionsView != null) {
				optionsView.requestData(false);
				optionsView.loadMore();
			}
			break;
			
		case 3:
			if (newsListView != null) {
				newsListView.onPullToRefresh(true);
			}
			break;
		}
	}
	
	private NavigationControl getNavigationControl(int position) {
		// Creates the shared control on first use and returns the same instance for every
		// position, so every tab's view shares it and its current section is the last one set.
		if (mNavigationControl == null) {
			mNavigationControl = new NavigationControl();
		}
		mNavigationControl.setCurrentSection(views[position]);
		return mNavigationControl;
	}
	
	private void setChartBeatSection(final String currentSection,
			final Context context) {

		// Skips tracking for null, blank or the literal "null" section.
		if (currentSection == null || currentSection.equalsIgnoreCase("null")
				|| currentSection == "" || currentSection.trim().length() <= 0) {
			return;
		}
		String sectionString = "";
		String parent = mSectionItem.getParentSection();
		if (Utils.isNotNull(parent)) {
			String temp = parent;
			sectionString = sectionString + temp + "/";
		}
		// Builds a path such as parent "Markets", name "Sensex", section "NEWS" giving
		// "Markets/Sensex/NEWS"; with no parent it is "Sensex/NEWS".
		sectionString = sectionString + mSectionItem.getName()+"/";

		ChartBeatModel model = ChartBeatManager.getInstance()
				.getChartBeatValuesForSectionsOnly(sectionString+ currentSection);
		// The activity's view id is set from the model before the view is tracked.
		BaseActivity.setChartBeatViewId(model.getViewId());
		ChartBeatManager.getInstance().trackView(model, context);
	}
	
	@Override
	public void updateNavigationControl() {
		super.updateNavigationControl();
		// Runs after the base update, then marks the object as indices and copies the section's
		// personalised parent.
		mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.INDICES);
		if (mSectionItem != null) {
			mNavigationControl.setPersonlisedParentSection(mSectionItem.getPersonlisedSection());
		}
	}

	@Override
	public void refreshGa() {
		// Called back by IndexView as its GA refresh listener; recomputes the screen name for the
		// tab now showing.
		setGAValues(views[mPager.getCurrentItem()]);
	}
	
	@Override
	public void initUiFirstTime() {
	}
	
}
