/*
 * Forex market screen with three tabs (currency rates, a currency converter and a news list) held
 * in a custom view pager that builds each tab's view on demand through callbacks. The inflated
 * layout is kept in mView and reused when the fragment's view is recreated. Selecting a page
 * updates the shared navigation control, GA screen name, ChartBeat section, app indexing, Urban
 * Airship tag and refresh-menu visibility. onRefresh sends a pull-to-refresh to whichever tab is
 * current.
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
import android.view.MenuItem;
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
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.MultiListWrapperView;
import com.et.reader.views.NewsListView;
import com.et.reader.views.OnRefreshGAListener;
import com.et.reader.views.item.market.ForexConverterView;
import com.et.reader.views.item.market.ForexCurrencyView;

public class ForexFragment extends MarketBaseFragment implements OnRefreshGAListener {
    private TabLayout mTabLayout;
    private CustomViewPager mPager;
    /**
     * Toolbar title used when the section item has no non-empty name.
     */
    private String actionBarTitle = "Forex";
    /**
     * Initial tab index; only tab 0 gets its tracking set up directly in preparePager.
     */
    private int mPagerPosition = 0;
    /**
     * Set in onCreateOptionsMenu; onPageSelected shows or hides it per tab.
     */
    private MenuItem menuItem;

    /**
     * Order is significant: each index is the pager position used by the view factory, onRefresh,
     * menu visibility and every section or screen name.
     */
    private String[] tabItems = {"CURRENCY", "CONVERTER", "NEWS"};
    private MultiListWrapperView newsListView;
    private ForexCurrencyView forexCurrency;
    private ForexConverterView forexConverter;
    /**
     * Prefix for ChartBeat section names, e.g. parent "Markets" and name "Forex" give
     * "Markets/Forex/", then "Markets/Forex/CURRENCY" for tab 0.
     */
    private String cbSectionParentName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Layout and pager are built only once; later calls reuse the same view tree.
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_forex, null);

            mTabLayout = (TabLayout) mView.findViewById(R.id.forex_frag_tab);
            setTabTheme(mTabLayout);

            Utils.setFonts(mContext, mTabLayout);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            mPager = (CustomViewPager) mView.findViewById(R.id.forex_pager);
            preparePager();

        } else {
            // A reused view must be detached from its old parent before it is returned, or Android
            // throws when the new container adds it.
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }

        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
        menuItem = menu.findItem(R.id.action_refresh);
    }

    private void preparePager() {
        if (mSectionItem != null)
            cbSectionParentName = mSectionItem.getParentSection() + "/" + mSectionItem.getName() + "/";

        UrbanAirshipManager.getInstance().tag("Forex.read");

        setTitleChangeListener();
        setOnPageChangeListener();
        // Posted so it runs after the tab layout is attached; setupWithViewPager rebuilds the tabs
        // from the pager titles, so fonts are applied again afterwards.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(mPagerPosition);
                mTabLayout.setupWithViewPager(mPager);
                Utils.setFonts(mContext, mTabLayout);
            }
        });

        // A pager starting on page 0 does not call onPageSelected for it, so the first tab's
        // tracking is done here instead.
        if (mPagerPosition == 0) {
            initAppIndexing();
            setChartBeatSection(cbSectionParentName + tabItems[mPagerPosition], mContext);
            if (null != mNavigationControl) {
                mNavigationControl.setCurrentSection(tabItems[0]);
                setGAValues(tabItems[0]);
                if (null != mNavigationControl) {
                    mNavigationControl.setPersonlisedCurrentSection(tabItems[0]);
                    com.et.reader.manager.UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
                }
            }
        }
    }

    private void setTitleChangeListener() {
        // Tab titles come from tabItems by position.
        mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {
            @Override
            public String onGetTitleCalled(int position) {
                return tabItems[position];
            }
        });
    }

    private void setOnPageChangeListener() {

        // Pager gets a page count of three and a factory called per position; any other position
        // yields null.
        mPager.setAdapterParams(tabItems.length, new CustomViewPager.OnGetViewCalledListner() {
            @Override
            public View onGetViewCalled(int position, ViewGroup container) {
                BaseView view = null;

                if (position == 0) {
                    // Kept in a field so onRefresh can reach the latest instance; this fragment
                    // receives its GA refresh requests.
                    forexCurrency = new ForexCurrencyView(mContext);
                    forexCurrency.setOnGARefreshListener(ForexFragment.this);
                    forexCurrency.setNavigationControl(mNavigationControl, "", tabItems[position]);
                    forexCurrency.setSectionItem(mSectionItem);
                    forexCurrency.initView();
                    view = forexCurrency;
                } else if (position == 1) {
                    forexConverter = new ForexConverterView(mContext);
                    forexConverter.setNavigationControl(mNavigationControl, "", tabItems[position]);
                    forexConverter.setSectionItem(mSectionItem);
                    forexConverter.initView();
                    view = forexConverter;
                } else if (position == 2) {
                    // The news tab gets its own section item with a fixed feed, so it does not
                    // depend on the fragment's section.
                    SectionItem sectionItem = new SectionItem();
                    sectionItem.setName("News");
                    sectionItem.setDefaultName("News");
                    sectionItem.setDefaultUrl("http://news.example//newslisting_topnewsfeed/6287752.cms?feedtype=etjson");
                    sectionItem.setTemplateName("News");

                    // Ad slots are copied from the fragment's section only where the news item has
                    // none.
                    if (mSectionItem != null) {
                        if (TextUtils.isEmpty(sectionItem.getFooterAd()))
                            sectionItem.setFooterAd(mSectionItem.getFooterAd());
                        if (TextUtils.isEmpty(sectionItem.getHeaderAd()))
                            sectionItem.setHeaderAd(mSectionItem.getHeaderAd());
                        if (TextUtils.isEmpty(sectionItem.getInterstitialAd()))
                            sectionItem.setInterstitialAd(mSectionItem.getInterstitialAd());
                    }

                    newsListView = new NewsListView(mContext, sectionItem, NewsItemListModel.class);
                    newsListView.setNavigationControl(mNavigationControl, "", tabItems[position]);
                    newsListView.initView();
                    view = newsListView;
                }

                return view;
            }

        });

        // Every page change re-runs the same tracking steps that preparePager runs for tab 0.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                setChartBeatSection(cbSectionParentName + tabItems[position], mContext);

                initAppIndexing();
                if (null != mNavigationControl) {
                    mNavigationControl.setCurrentSection(tabItems[position]);
                    setGAValues(tabItems[position]);
                    refreshAdView();
                    if (null != mNavigationControl) {
                        mNavigationControl.setPersonlisedCurrentSection(tabItems[position]);
                        com.et.reader.manager.UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
                    }
                }

                if (position == 0) {
                    menuItem.setVisible(true);
                    UrbanAirshipManager.getInstance().tag("Forex.read");
                } else if (position == 1) {
                    // Converter hides refresh because onRefresh has no case for position 1.
                    menuItem.setVisible(false);
                    UrbanAirshipManager.getInstance().tag("Forex.convertor.read");
                } else if (position == 2) {
                    menuItem.setVisible(true);
                    UrbanAirshipManager.getInstance().tag("Forex.news.read");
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

    /**
     * Runs only when the section has both an app-indexing URI and a web URL; the previous session
     * is ended before the new one starts, so each page selection restarts indexing.
     */
    private void initAppIndexing() {
       if(mSectionItem!=null){
           String ai = mSectionItem.getAi();
           String webUrl = mSectionItem.getWebUrl();
           if (!TextUtils.isEmpty(ai) && !TextUtils.isEmpty(webUrl)) {
               endAppIndexing();
               appIndexTitle = mSectionItem.getDefaultName();
               appUri = Uri.parse(ai);
               webUri = Uri.parse(TextUtils.isEmpty(webUrl) ? "" : webUrl);
               startAppIndexing();
           }
       }
    }

    /**
     * A missing mSectionItem is treated as having no GA value. A
     * non-empty GA value from the section takes precedence over the navigation control's parent
     * section, e.g. "Markets" and "NEWS" give the screen name "Markets/NEWS".
     */
    private void setGAValues(String section) {

        String parentSection = "";
        final String pageType = mSectionItem != null ? mSectionItem.getGA() : null;
        if (!TextUtils.isEmpty(pageType)) {
            parentSection = pageType;
        } else if (null != mNavigationControl) {
            parentSection = mNavigationControl.getParentSection();
        }

        if (null != mNavigationControl) {
            // Writing the chosen parent back makes later calls with an empty GA value reuse it.
            mNavigationControl.setParentSection(parentSection);
        }

        setScreenName(parentSection + "/" + section);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
        if (mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getName())) {
            actionBarTitle = mSectionItem.getName();
        }
        ((BaseActivity) mContext).setToolbarTitle(actionBarTitle);
    }

    @Override
    public void onRefresh() {
        // Only currency (0) and news (2) support refresh; a tab not yet built leaves its field
        // null and nothing happens.
        switch (mPager.getCurrentItem()) {
            case 0:
                if (forexCurrency != null)
                    forexCurrency.onPullToRefresh(true);
                break;
            case 2:
                if (newsListView != null)
                    newsListView.onPullToRefresh(true);
        }
    }

    private void setChartBeatSection(String sectionName, Context context) {
        // Skips null, the literal text "null", and empty or whitespace-only names.
        if (sectionName != null && !sectionName.equalsIgnoreCase("null") &&
                sectionName != "" && sectionName.trim().length() > 0) {

            ChartBeatModel chartBeatModel = ChartBeatManager.getInstance().getChartBeatValuesForSectionsOnly(sectionName);
            // View id is stored on BaseActivity before the view is tracked.
            BaseActivity.setChartBeatViewId(chartBeatModel.getViewId());
            ChartBeatManager.getInstance().trackView(chartBeatModel, context);
        }
    }

    @Override
    public void initUiFirstTime() {

    }

    @Override
    public void refreshGa() {
        // Called back by the currency view; mPager is null until onCreateView has built the
        // layout, so the call is ignored before then.
        if (mPager != null)
            setGAValues(tabItems[mPager.getCurrentItem()]);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        // Tags the navigation control as forex so UI change reports carry that type.
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.FOREX);
        if (mSectionItem != null)
            mNavigationControl.setPersonlisedParentSection(mSectionItem.getPersonlisedSection());
    }
}
