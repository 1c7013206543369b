/*
 * Lists mutual funds in tabs by primary objective: Equity, Debt, Hybrid and Commodities. Each tab
 * is a MutualFundView built by the pager callback for its objective and the current section item.
 * onCreateView inflates the layout once and reuses the cached view after that. preparePager
 * computes the ChartBeat prefix from the section item, wires the callbacks, binds the tabs after
 * layout and reports the first tab. Each page selection restarts app indexing, tracks ChartBeat,
 * and updates the navigation control, screen name and ads. The toolbar title is the section item's
 * name when it has one.
 */
package com.et.reader.fragments.market;

import android.content.Context;
import android.net.Uri;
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
import com.et.reader.models.ChartBeatModel;
import com.et.reader.util.Utils;
import com.et.reader.views.MutualFundView;

public class MutualFundFragment extends MarketBaseFragment {

	private String actionBarTitle = "Mutual Fund";

	private TabLayout mTabLayout;
	private CustomViewPager mPager;
	private int mPagerPosition = 0;

	/**
	 * Array order fixes tab positions. Each entry is passed to MutualFundView as its objective and
	 * shown in uppercase as the tab title.
	 */
	private String[] primaryObjectives = { "Equity", "Debt", "Hybrid",
			"Commodities" };

	/**
	 * Set as parent/name/, for example "markets/Mutual Funds/". The objective is appended to it,
	 * giving "markets/Mutual Funds/Equity".
	 */
	private String cbSectionParentName;

	@Override
	public void setActionBar() {
		super.setActionBar();
		((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
		if (mSectionItem != null
				&& !TextUtils.isEmpty(mSectionItem.getName())) {
			actionBarTitle = mSectionItem.getName();
		}

		((BaseActivity) mContext).setToolbarTitle(actionBarTitle);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tabs, null);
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

		if (mSectionItem != null) {
			cbSectionParentName = mSectionItem.getParentSection() + "/"
					+ mSectionItem.getName() + "/";
		}

		setTitleChangeListener();

		setOnPageChangeListener();

		mTabLayout.post(new Runnable() {
			@Override
			public void run() {
				// The bounds check keeps setCurrentItem from receiving a position past the last
				// objective.
				if (primaryObjectives != null
						&& mPagerPosition < primaryObjectives.length) {
					mPager.setCurrentItem(mPagerPosition);
				}
				mTabLayout.setupWithViewPager(mPager);
				Utils.setFonts(mContext, mTabLayout);
			}
		});

		// The first page gets no onPageSelected call when it is shown, so its indexing, ChartBeat
		// and analytics are done here.
		if (mPagerPosition == 0) {

			initAppIndexing();
			setChartBeatSection(cbSectionParentName
					+ primaryObjectives[mPagerPosition], mContext);

			if (mNavigationControl != null) {
				mNavigationControl.setCurrentSection(primaryObjectives[0]);
				setGAValues(primaryObjectives[0]);
				if (mNavigationControl != null) {
					mNavigationControl
							.setPersonlisedCurrentSection(primaryObjectives[0]);
					UIChangeReportManager.reportUiChanges(mContext,
							mNavigationControl);
				}
			}
		}

	}

	private void setTitleChangeListener() {
		mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {

			@Override
			public String onGetTitleCalled(int position) {
				return primaryObjectives[position].toUpperCase();
			}
		});
	}

	/**
	 * Indexing starts only when both the ai and web URL values are non-empty. The previous session
	 * is ended first because this runs on every page selection with the same section-level URIs.
	 */
	private void initAppIndexing() {
		if (mSectionItem != null) {

			String ai = mSectionItem.getAi();
			String webUrl = mSectionItem.getWebUrl();

			if (!TextUtils.isEmpty(ai) && !TextUtils.isEmpty(webUrl)) {

				endAppIndexing();
				
				appIndexTitle = mSectionItem.getDefaultName();
				appUri = Uri.parse(ai);
				webUri = Uri.parse((TextUtils.isEmpty(webUrl) ? "" : webUrl));
				startAppIndexing();
			}
		}
	}

	private void setOnPageChangeListener() {

		mTabLayout.setVisibility(View.VISIBLE);

		mPager.setAdapterParams(primaryObjectives.length,
				new CustomViewPager.OnGetViewCalledListner() {

					@Override
					public View onGetViewCalled(int position,
												ViewGroup collection) {

						((BaseActivity)mContext).expandToolbar();
						MutualFundView mutualFundView = new MutualFundView(
								mContext, primaryObjectives[position], mSectionItem);
						mutualFundView.setNavigationControl(mNavigationControl,"",primaryObjectives[position]);
						// Tags the view with its position.
						mutualFundView.setTag(position);
						return mutualFundView;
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

				initAppIndexing();
				setChartBeatSection(cbSectionParentName
						+ primaryObjectives[position], mContext);

				if (mNavigationControl != null) {
					mNavigationControl
							.setCurrentSection(primaryObjectives[position]);
					setGAValues(primaryObjectives[position]);
					refreshAdView();
					if (mNavigationControl != null) {
						mNavigationControl
								.setPersonlisedCurrentSection(primaryObjectives[position]);
						UIChangeReportManager.reportUiChanges(mContext,
								mNavigationControl);
					}
				}

			}
		});

	}

	/**
	 * The section's GA value wins over the navigation parent and is written back as the navigation
	 * parent. Without a section item the navigation parent is used.
	 */
	private void setGAValues(String subSection) {

		// For example, GA value "mf" and tab "Debt" give the screen name "mf/Debt" and set the
		// navigation parent to "mf". With neither value available, the result is "/Debt".
		String parentSection = "";

		// Prefer the section's GA value as parent section, else the navigation's
		String ga = mSectionItem != null ? mSectionItem.getGA() : null;
		if (!TextUtils.isEmpty(ga)) {
			parentSection = ga;
		} else {
			if (mNavigationControl != null) {
				parentSection = mNavigationControl.getParentSection();
			}
		}

		if (mNavigationControl != null) {
			mNavigationControl.setParentSection(parentSection);
		}

		setScreenName(parentSection + "/" + subSection);

	}

	/**
	 * Skips null names, the literal text "null" in any case, and names that are blank after
	 * trimming. Otherwise the ChartBeat view id is stored on BaseActivity before the view is
	 * tracked.
	 */
	private void setChartBeatSection(String sectionName, Context context) {

		if (sectionName != null && !sectionName.equalsIgnoreCase("null")
				&& sectionName != ""
				&& sectionName.trim().length() > 0) {

			ChartBeatModel chartBeatModel = ChartBeatManager.getInstance()
					.getChartBeatValuesForSectionsOnly(sectionName);

			BaseActivity.setChartBeatViewId(chartBeatModel.getViewId());
			ChartBeatManager.getInstance().trackView(chartBeatModel, context);
		}

	}

	@Override
	public void updateNavigationControl() {
		super.updateNavigationControl();

		// This relies on the super call leaving mNavigationControl non-null. The personalised
		// parent is set only when a section item exists.
		mNavigationControl
				.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.MUTUALFUND);

		if (mSectionItem != null) {
			mNavigationControl.setPersonlisedParentSection(mSectionItem
					.getPersonlisedSection());
		}
	}

}
