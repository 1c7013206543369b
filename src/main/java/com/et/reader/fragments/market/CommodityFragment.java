/*
 * Shows a two-tab commodity screen: tab 0 is a CommodityView overview and tab 1 a NewsListView,
 * both built on demand by the CustomViewPager's view callback. onCreateView inflates the layout
 * once and calls preparePager, which installs the title and view callbacks, then links the
 * TabLayout to the pager in a posted runnable. Every tab switch reports the tab through ChartBeat,
 * app indexing, GA and UIChangeReportManager, using mNavigationControl as shared state. The page
 * views are kept in fields so onRefresh can refresh whichever tab is showing.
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
import com.et.reader.models.NewsItemListModel;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;
import com.et.reader.views.CommodityView;
import com.et.reader.views.MultiListWrapperView;
import com.et.reader.views.NewsListView;

public class CommodityFragment extends MarketBaseFragment {

    /**
     * Unused in the shown code; the section that drives titles and tracking is the inherited
     * mSectionItem.
     */
    private SectionItem mLeftSectionItem;

    private TabLayout mTabLayout;

    private CustomViewPager mPager;

    private String actionBarTitle = "Commodity";

    /**
     * Kept so onRefresh can reach the overview page; null until the pager has asked for page 0.
     */
    private CommodityView commodityView;
    /**
     * Kept so onRefresh can reach the news page; null until the pager has asked for page 1.
     */
    private MultiListWrapperView newsListView;

    /**
     * Prefix "parent/name/" for ChartBeat section paths; stays null when there is no mSectionItem.
     */
    private String cbSectionParentName;

    /**
     * Tab shown first; preparePager selects it and reports it.
     */
    private int mPagerPosition = 0;

    /**
     * Tab titles, indexed by pager position; also used as the section names sent to navigation,
     * ChartBeat and GA.
     */
    private String[] tabItems = {"OVERVIEW", "NEWS"};

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
        // Falls back to the default "Commodity" title when the section has no name.
        if (mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getName()))
            actionBarTitle = mSectionItem.getName();
        ((BaseActivity) mContext).setToolbarTitle(actionBarTitle);
    }

    @Override
    public void onRefresh() {
        setGoogleAnalyticsEvent("Refresh", "Click",
                "Commodity");
        // Refreshes only the visible tab's view, which the pager must already have created.
        switch (mPager.getCurrentItem()) {
            case 0:
                commodityView.pullToRefresh(true, true, true);
                break;
            case 1:
                newsListView.onPullToRefresh(true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built once and kept across calls; on later calls it is detached from its old
        // parent, since a view with a parent cannot be added to another container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.portfolio_fragment_tabs, null);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
            setTabTheme(mTabLayout);
            Utils.setFonts(mContext, mTabLayout);
            mPager = (CustomViewPager) mView.findViewById(R.id.pagerTabs);
            preparePager();
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    private void preparePager() {
        if (mSectionItem != null) {
            // For example, parent "Markets" and name "Commodity" give "Markets/Commodity/", and
            // tab 0 then reports "Markets/Commodity/OVERVIEW".
            cbSectionParentName = mSectionItem.getParentSection() + "/" + mSectionItem.getName() + "/";
        }
        setTitleChangeListener();
        setOnPageChangeListener();
        // The two listeners above are already installed when this deferred block runs, so the
        // TabLayout can read titles and page count when it is linked to the pager.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {

                mPager.setCurrentItem(mPagerPosition);
                mTabLayout.setupWithViewPager(mPager);
                Utils.setFonts(mContext, mTabLayout);
            }
        });

        // Selecting a pager's current page 0 does not fire onPageSelected, so the first tab's
        // ChartBeat and section reporting is done here directly.
        if (mPagerPosition == 0) {
            setChartBeatSection(cbSectionParentName + tabItems[mPagerPosition], mContext);

            if (mNavigationControl != null) {
                mNavigationControl.setCurrentSection(tabItems[0]);
                if (mNavigationControl != null) {
                    mNavigationControl.setPersonlisedCurrentSection(tabItems[0]);
                    UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
                }
            }
        }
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
        // Registers two pages, one per tab title; each page's view is built the first time the
        // pager asks for that position.
        mPager.setAdapterParams(tabItems.length, new CustomViewPager.OnGetViewCalledListner() {
            @Override
            public View onGetViewCalled(final int position, ViewGroup container) {
                final View view;
                // Updates the current section to the page being built, and sets the parent section
                // from the section's GA name when one exists.
                if (mNavigationControl != null) {
                    mNavigationControl.setCurrentSection(tabItems[position]);
                    if (mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getGA()))
                        mNavigationControl.setParentSection(mSectionItem.getGA());
                    else
                        mNavigationControl.setParentSection(mNavigationControl.getParentSection());
                }

                if (position == 0) {
                    // Overview page; the instance is stored so onRefresh can call pullToRefresh on
                    // it.
                    commodityView = new CommodityView(mContext);
                    commodityView.setNavigationControl(mNavigationControl, "", tabItems[position]);
                    commodityView.setSectionItem(mSectionItem);
                    commodityView.initView();
                    view = commodityView;
                } else if (position == 1) {
                    // The news tab uses its own SectionItem with a fixed feed URL, rather than the
                    // fragment's section.
                    SectionItem section = new SectionItem();
                    section.setName("News");
                    section.setDefaultName("News");
                    section.setDefaultUrl("http://feeds.example//newslisting_topnewsfeed/6287777.cms?feedtype=etjson");
                    section.setTemplateName("News");
                    // Copies the header, footer and interstitial ads from the fragment's section
                    // into any of these fields the news section does not set.
                    if (mSectionItem != null) {
                        if (TextUtils.isEmpty(section.getFooterAd()))
                            section.setFooterAd(mSectionItem.getFooterAd());
                        if (TextUtils.isEmpty(section.getHeaderAd()))
                            section.setHeaderAd(mSectionItem.getHeaderAd());
                        if (TextUtils.isEmpty(section.getInterstitialAd()))
                            section.setInterstitialAd(mSectionItem.getInterstitialAd());
                    }

                    // News page; the instance is stored so onRefresh can refresh it.
                    newsListView = new NewsListView(mContext, section, NewsItemListModel.class);
                    newsListView.setNavigationControl(mNavigationControl, "", tabItems[position]);

                    if (mNavigationControl != null)
                        mNavigationControl.setActionBarTitle(tabItems[position]);
                    newsListView.initView();
                    view = newsListView;
                } else {
                    view = null;
                }
                return view;
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On each tab change, app indexing is restarted and the tab is reported to
                // ChartBeat as prefix plus tab title.
                initAppIndexing();
                setChartBeatSection(cbSectionParentName + tabItems[position], mContext);
                if (mNavigationControl != null) {
                    mNavigationControl.setCurrentSection(tabItems[position]);
                    // The GA screen name is set only for tabs after the overview; for example, on
                    // the news tab with GA name "commodity" it becomes "commodity/NEWS".
                    if (position != 0)
                        setGAValues(tabItems[position]);
                    // Ads are refreshed only when a navigation control exists.
                    refreshAdView();
                    if (mNavigationControl != null) {
                        mNavigationControl.setPersonlisedCurrentSection(tabItems[position]);
                        UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initAppIndexing() {
        // Needs a section item with both an app-index URL and a web URL; otherwise indexing is
        // left unchanged.
        if (mSectionItem == null)
            return;

        String aiUrl = mSectionItem.getAi();
        String webUrl = mSectionItem.getWebUrl();

        if (TextUtils.isEmpty(aiUrl) || TextUtils.isEmpty(webUrl))
            return;

        // Ends any running indexing before starting it again with this section's title and URIs.
        endAppIndexing();
        appIndexTitle = mSectionItem.getDefaultName();
        appUri = (Uri.parse(aiUrl));
        webUri = Uri.parse(TextUtils.isEmpty(webUrl) ? "" : webUrl);
        startAppIndexing();
    }

    private void setGAValues(String subSection){
        // Builds the GA screen name as "parentSection/subSection".
        String section = getGaParentSection();
        setScreenName(section + "/" + subSection);
    }

    /**
     * Uses the section's GA name if set, otherwise the navigation control's parent section, and
     * writes the choice back. A null mSectionItem counts as having no GA name.
     */
    private String getGaParentSection() {
        String parentSection = "";
        String gaSectionName = mSectionItem != null ? mSectionItem.getGA() : null;
        if (!TextUtils.isEmpty(gaSectionName))
            parentSection = gaSectionName;
        else if (mNavigationControl != null)
            parentSection = mNavigationControl.getParentSection();
        if (mNavigationControl != null) {
            mNavigationControl.setParentSection(parentSection);
        }
        return parentSection;
    }

    @Override
    public void initUiFirstTime() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setChartBeatSection(String section, Context context) {
        // Skips tracking when the path is null, blank or the literal text "null".
        if (section == null || section.equalsIgnoreCase("null") || section == "" || section.trim().length() <= 0)
            return;

        // The model's view id is stored on BaseActivity before the view is tracked.
        ChartBeatModel model = ChartBeatManager.getInstance().getChartBeatValuesForSectionsOnly(section);
        BaseActivity.setChartBeatViewId(model.getViewId());
        ChartBeatManager.getInstance().trackView(model, context);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        // Tags this screen as a commodity page for UI-change reporting, and copies the section's
        // personalised parent section when a section exists.
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.COMMODITY);
        if (mSectionItem != null)
            mNavigationControl.setPersonlisedParentSection(mSectionItem.getPersonlisedSection());
    }
}
