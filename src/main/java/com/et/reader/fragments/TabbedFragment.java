/*
 * Shows a tab strip over a pager of section pages, in one of two modes: home tabs from the root
 * feed, or the level-3 sub-sections of a drawer section. setNewsSection switches to the level-3
 * mode and must run before onCreateView, because the mode is only read by fetchData when the
 * layout is first inflated. Both fetch paths fill mSectionList and then call preparePager.
 * preparePager wires the pager's title and page-view callbacks and then posts the selection of the
 * starting tab. Page selection updates mSectionItem, analytics, ads and the daily-brief state;
 * failures show an inline error view whose retry button re-runs fetchData.
 */
package com.et.reader.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.SectionManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.NewsItemListModel;
import com.et.reader.models.SectionFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SlideshowGroupListItemModel;
import com.et.reader.models.SlideshowItemListModel;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.CustomWebView;
import com.et.reader.views.DailyBriefView;
import com.et.reader.views.HomeListView;
import com.et.reader.views.NewsListView;
import com.et.reader.views.ShowcaseListWrapperView;
import com.et.reader.views.SlideshowGroupListWrapperView;

import java.util.ArrayList;

public class TabbedFragment extends NewsBaseFragment {
    /**
     * Sections backing the pages; a list index equals a pager position. Null until a feed arrives
     * or setNewsSection takes over the drawer section's own list.
     */
    private ArrayList<SectionItem> mSectionList = null;
    private TabLayout mTabLayout;
    private CustomViewPager mPager;
    /**
     * Tab selected when the pager is first prepared: the matched sub-section index from
     * setNewsSection, or 0 after setHomePage.
     */
    private int mPagerPosition = 0;
    /**
     * Drawer section whose sub-sections fill the tabs in level-3 mode; it also supplies fallback
     * ad slots, the toolbar title and the ChartBeat prefix.
     */
    private SectionItem mLeftSectionItem = null;
    /**
     * Pending quick-read popup; it is shown at most once, on the home fetch, and then both values
     * are cleared.
     */
    private boolean toShowQuickRead = true;
    private String quickReadUrl = null;
    /**
     * Holds the most recently built Brief-template page, whichever position it belongs to.
     */
    private DailyBriefView dailyBriefView;
    /**
     * True while the selected page uses the Brief template; only onPageSelected changes it.
     */
    private boolean isDailyBriefView = false;

    public boolean isDailyBriefView() {
        return isDailyBriefView;
    }

    /**
     * Cached layout, so a fragment whose view is re-created reuses it and does not fetch again.
     */
    private View mView = null;
    /**
     * Compared with the ViewType constants using ==, which works because only those constants are
     * ever assigned here.
     */
    private String mViewType = ViewType.HOME_TAB;
    /**
     * Drawer section name used as the ChartBeat prefix; it stays empty when setNewsSection found
     * no sub-sections.
     */
    private String NEWS_L3_TAB_PARENT_SECTION = "";

    //errorview
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;

    /**
     * Switches to level-3 mode. It first copies each of the parent's five ad slots onto every
     * sub-section whose slot is empty, then looks for the sub-section matching sectionItem.
     * Example: sub-sections with default names A, B, C and a sectionItem named "b" give
     * mPagerPosition 1, and mSectionList becomes the parent's list. With no match, mSectionList
     * keeps its previous value, so a null list makes fetchL3NewsTabSections load from the network.
     */
    public void setNewsSection(SectionItem leftSecionItem, SectionItem sectionItem) {
        mViewType = ViewType.NEWS_L3_TAB;
        mLeftSectionItem = leftSecionItem;
        mPagerPosition = 0;

        try {
            if (mLeftSectionItem != null &&
                    mLeftSectionItem.getSectionItems() != null &&
                    mLeftSectionItem.getSectionItems().size() > 0) {
                NEWS_L3_TAB_PARENT_SECTION = mLeftSectionItem.getName();
                for (int i = 0; i < mLeftSectionItem.getSectionItems().size(); i++) {
                    // This is the parent's own list, so the setters below change the shared
                    // SectionItem objects and not copies.
                    ArrayList<SectionItem> list = mLeftSectionItem.getSectionItems();
                    if (TextUtils.isEmpty(list.get(i).getFooterAd())) {
                        list.get(i).setFooterAd(mLeftSectionItem.getFooterAd());
                    }
                    if (TextUtils.isEmpty(list.get(i).getHeaderAd())) {
                        list.get(i).setHeaderAd(mLeftSectionItem.getHeaderAd());
                    }
                    if (TextUtils.isEmpty(list.get(i).getInterstitialAd())) {
                        list.get(i).setInterstitialAd(mLeftSectionItem.getInterstitialAd());
                    }
                    if (TextUtils.isEmpty(list.get(i).getStoryAd())) {
                        list.get(i).setStoryAd(mLeftSectionItem.getStoryAd());
                    }
                    if (TextUtils.isEmpty(list.get(i).getVideoStoryAd())) {
                        list.get(i).setVideoStoryAd(mLeftSectionItem.getVideoStoryAd());
                    }
                }

                // The section list is only taken over when the selected item is among the sub-sections
                for (int i = 0; i < mLeftSectionItem.getSectionItems().size(); i++) {
                    // The match ignores case. Any exception in this block, such as a null default
                    // name, leaves the position at 0.
                    if (mLeftSectionItem.getSectionItems().get(i).getDefaultName()
                            .equalsIgnoreCase(sectionItem.getDefaultName())) {
                        mPagerPosition = i;
                        mSectionList = mLeftSectionItem.getSectionItems();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            mPagerPosition = 0;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The cached view may still be attached to a previous container. An Android view can have
        // only one parent, so it is detached before being returned again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tabs, null);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
            mPager = (CustomViewPager) mView.findViewById(R.id.pagerTabs);

            setTabTheme(mTabLayout);

            // Tabs, pager and error view start hidden; each fetch path decides what to show.
            mTabLayout.setVisibility(View.GONE);
            mPager.setVisibility(View.GONE);
            llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
            llNoInternet.setVisibility(View.GONE);
            tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvErrorMessage});
            buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
            buttonTryAgain.setOnClickListener(onClickListener);

            // Data is fetched only on first inflation; a re-attached view keeps its pages.
            fetchData();
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    private void fetchData() {
        // Reference comparison against the ViewType constants.
        if (mViewType == ViewType.HOME_TAB) {
            fetchHomeSections();
        } else if (mViewType == ViewType.NEWS_L3_TAB) {
            fetchL3NewsTabSections();
        }
    }

    /**
     * Picks one of three states. With no connection, or when the API failed, it shows an alert and
     * a retry button. With an empty but successful result, it shows "No content available" with no
     * retry, because retrying would give the same list.
     */
    private void showErrorView(boolean isApiFailure) {
        mPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        llNoInternet.setVisibility(View.VISIBLE);

        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            if (isApiFailure) {
                buttonTryAgain.setVisibility(View.VISIBLE);
                tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
            } else {
                buttonTryAgain.setVisibility(View.GONE);
                tvErrorMessage.setText("No content available");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
            }
        }
    }

    private void fetchL3NewsTabSections() {
        llNoInternet.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);

        // A list already taken over in setNewsSection builds the pager with no network call.
        // Otherwise mLeftSectionItem must be non-null for the fetch below.
        if (mSectionList != null &&
                mSectionList.size() > 0) {
            preparePager();
        } else {
            ((BaseActivity) mContext).showProgressBar();
            // Fallback ChartBeat prefix, e.g. parent section "news" and default name "economy"
            // give "news/economy".
            cbL3ParentSection = mLeftSectionItem.getParentSection() + "/" + mLeftSectionItem.getDefaultName();
            SectionManager.getInstance().fetchSections(mLeftSectionItem.getSectionLevel3(),
                    new SectionManager.iSectionFetchedListener() {
                        @Override
                        public void onSectionsFeedFetched(SectionFeedItems sectionFeedItems) {
                            ((BaseActivity) mContext).hideProgressBar();
                            ArrayList<SectionItem> sectionList = sectionFeedItems.getSectionList();
                            // A new list holding the feed's items. The ad setters below still
                            // change those shared item objects, filling empty slots from the
                            // drawer section the same way setNewsSection does.
                            mSectionList = new ArrayList<SectionItem>();
                            mSectionList.addAll(sectionList);
                            for (int index = 0; index < mSectionList.size(); index++) {
                                if (TextUtils.isEmpty(mSectionList.get(index).getFooterAd())) {
                                    mSectionList.get(index).setFooterAd(mLeftSectionItem.getFooterAd());
                                }
                                if (TextUtils.isEmpty(mSectionList.get(index).getHeaderAd())) {
                                    mSectionList.get(index).setHeaderAd(mLeftSectionItem.getHeaderAd());
                                }
                                if (TextUtils.isEmpty(mSectionList.get(index).getInterstitialAd())) {
                                    mSectionList.get(index).setInterstitialAd(mLeftSectionItem.getInterstitialAd());
                                }
                                if (TextUtils.isEmpty(mSectionList.get(index).getStoryAd())) {
                                    mSectionList.get(index).setStoryAd(mLeftSectionItem.getStoryAd());
                                }
                                if (TextUtils.isEmpty(mSectionList.get(index).getVideoStoryAd())) {
                                    mSectionList.get(index).setVideoStoryAd(mLeftSectionItem.getVideoStoryAd());
                                }
                            }
                            preparePager();
                        }

                        @Override
                        public void onSectionsFeedError(int errorCode) {
                            // Any fetch error counts as an API failure, so the retry button is
                            // offered unless there is no connection at all.
                            showErrorView(true);
                            ((BaseActivity) mContext).hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both modes disable the back button; only the home tabs show the logo.
        if (isHomeFragment()) {
            ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
            ((BaseActivity) mContext).setToolbarLogo(true);
        } else {
            ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
        }
        if (isDailyBriefView()) {
            // Pages carry their position as a tag (set in onGetViewCalled), so the current page
            // can be found and its bookmark state refreshed. The check is skipped when the first
            // page is current.
            if (mPager != null && mPager.getCurrentItem() > 0) {
                View view = mPager.findViewWithTag(mPager.getCurrentItem());
                if (view != null && view instanceof DailyBriefView) {
                    DailyBriefView dailyBriefView = (DailyBriefView) view;
                    dailyBriefView.updateBookmarkStatus();
                }
            }
        }
    }

    @Override
    public void setActionBar() {
        super.setActionBar();

        // Home shows the literal title "ET"; level-3 mode shows the drawer section's name, or an
        // empty title when there is none.
        if (isHomeFragment()) {
            ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
            ((BaseActivity) mContext).setToolbarLogo(false);
            ((BaseActivity) mContext).setToolbarTitle("ET");
        } else {
            ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
            String navigationDrawerDefaultName = "";
            if (mLeftSectionItem != null &&
                    !TextUtils.isEmpty(mLeftSectionItem.getName())) {
                navigationDrawerDefaultName = mLeftSectionItem.getName();
            }
            ((BaseActivity) mContext).setToolbarTitle(navigationDrawerDefaultName);
        }
    }

    public boolean isHomeFragment() {
        return mViewType == ViewType.HOME_TAB;
    }

    /**
     * The progress bar is shown before the async request, and both callbacks hide it again.
     */
    private void fetchHomeSections() {
        llNoInternet.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);
        ((BaseActivity) mContext).showProgressBar();

        RootFeedManager.getInstance().initHomeTabFeed(new RootFeedManager.iHomeTabsFeedFetchedListener() {

            @Override
            public void onHomeTabsFeedFetched(SectionFeedItems sectionFeedItems) {
                ((BaseActivity) mContext).hideProgressBar();
                ArrayList<SectionItem> sectionList = sectionFeedItems.getSectionList();
                mSectionList = new ArrayList<SectionItem>();
                mSectionList.addAll(sectionList);
                // Tabs are hidden when there are fewer than two sections; homePageStartIndexing
                // runs before pages are built, while mSectionItem is still whatever the base class
                // holds.
                setPagerVisibility();
                homePageStartIndexing();
                preparePager();
            }

            @Override
            public void onHomeTabsFeedError(int errorCode) {
                ((BaseActivity) mContext).hideProgressBar();
                showErrorView(true);
            }
        });

        // Runs right after the request starts, not when it completes. The flags are cleared so a
        // retry via fetchData does not open the popup again.
        if (toShowQuickRead) {
            if (!TextUtils.isEmpty(quickReadUrl)) {
                QuickReadFragment quickreadfragment = new QuickReadFragment();
                quickreadfragment.setSectionName(getString(R.string.notification));
                quickreadfragment.setNavigationControl(mNavigationControl);
                quickreadfragment.setQuickReadUrl(mContext, quickReadUrl);
                quickreadfragment.show(((BaseActivity) mContext).getSupportFragmentManager(),
                        "quick_read");
                toShowQuickRead =  false;
                quickReadUrl = null;
            }
        }

        // The pending custom-tab URL is opened once; only the flag is cleared, so the URL itself
        // stays set.
        if (toShowWebView) {
            if (!TextUtils.isEmpty(webViewUrl)) {
                ((BaseActivity) mContext).getCurrentFragment().openGenericChromeTab(mSectionItem, mContext, mNavigationControl, webViewUrl);
                toShowWebView = false;
            }
        }
    }

    /**
     * True only while a quick-read popup is requested and has not yet been shown.
     */
    public boolean isQuickReadVisible() {
        if (toShowQuickRead && !TextUtils.isEmpty(quickReadUrl))
            return true;
        else
            return false;
    }

    /**
     * Callbacks and the adapter are set right away. Selection, analytics and tab setup are posted
     * to run later on the UI thread, after the tab layout's pending work.
     */
    private void preparePager() {

        Utils.setFonts(mContext, mTabLayout);
        setTitleChangeListener();
        setOnPageChangeListener();
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // An empty list from a successful fetch ends here in the no-content state.
                if (mSectionList == null || mSectionList.isEmpty()) {
                    showErrorView(false);
                    return;
                }

                // A stored position beyond the list is ignored and the pager stays where it is.
                if (mSectionList != null && mPagerPosition < mSectionList.size()) {
                    mPager.setCurrentItem(mPagerPosition);
                }

                // ViewPager does not report selecting the page it already shows, so the first
                // page's section, ChartBeat, Apsalar, GA and UI-change reports are sent here
                // instead of in onPageSelected.
                if (mPagerPosition == 0) {
                    mSectionItem = mSectionList.get(mPagerPosition);
                    ConfigureChartBeatSections(mPagerPosition);
                    ((BaseActivity) mContext).sendApsalarEvent(mSectionItem.getDefaultName());
                    NavigationControl navigationControl = getNavigationControl(mPagerPosition);
                    setGAValues(0);
                    if (navigationControl != null) {
                        navigationControl.setPersonlisedCurrentSection(mSectionItem.getPersonlisedSection());
                        UIChangeReportManager.reportUiChanges(mContext, navigationControl);
                    }
                }

                // Tabs are linked only after the starting page is chosen, and fonts are applied
                // again because setupWithViewPager rebuilds the tabs.
                mTabLayout.setupWithViewPager(mPager);
                Utils.setFonts(mContext, mTabLayout);
            }
        });
    }

    /**
     * Screen name is the section's GA value, else "tabs/" plus its default name; e.g. "markets"
     * with no GA gives "tabs/markets". An out-of-range position or a null item gives an empty
     * name.
     */
    private void setGAValues(int position) {
        String gaName = "";
        if (mSectionList != null && mSectionList.size() > position && mSectionList.get(position) != null) {
            SectionItem sectionItem = mSectionList.get(position);
            gaName = (!TextUtils.isEmpty(sectionItem.getGA()))?sectionItem.getGA():"tabs/"+mSectionList.get(position).getDefaultName();
        }
        setScreenName(gaName);
    }

    private void setTitleChangeListener() {
        mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {
            @Override
            public String onGetTitleCalled(int positon) {
                // Tab titles are the section names in upper case.
                String sectionName = mSectionList.get(positon).getName().toUpperCase();
                return sectionName;
            }
        });
    }

    private void setPagerVisibility() {
        if (mSectionList != null && mSectionList.size() < 2) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setOnPageChangeListener() {
        setPagerVisibility();
        // Page factory: the template string chooses the view class, matched without regard to
        // case. Each view gets the shared navigation control, the section's GA value and its
        // personalised-section value before initView.
        mPager.setAdapterParams(mSectionList.size(), new CustomViewPager.OnGetViewCalledListner() {
            @Override
            public View onGetViewCalled(int position, ViewGroup parent) {
                ((BaseActivity) mContext).expandToolbar();
                SectionItem sectionItem = mSectionList.get(position);
                String template = sectionItem.getTemplate();
                NavigationControl navigationControl = getNavigationControl(position);

                BaseView baseView;

                if ("News".equalsIgnoreCase(template)) {
                    baseView = new NewsListView(mContext, sectionItem, NewsItemListModel.class);
                    ((NewsListView) baseView).setNavigationControl(navigationControl, mSectionList.get(position).getGA(), mSectionList.get(position).getPersonlisedSection());
                    ((NewsListView) baseView).initView();
                } else if ("Home".equalsIgnoreCase(template)) {
                    baseView = new HomeListView(mContext, sectionItem, NewsItemListModel.class);
                    ((HomeListView) baseView).setNavigationControl(navigationControl, mSectionList.get(position).getGA(), mSectionList.get(position).getPersonlisedSection());
                    ((HomeListView) baseView).initView();
                } else if ("web".equalsIgnoreCase(template)) {
                    baseView = new CustomWebView(mContext, sectionItem.getDefaultUrl());
                    ((CustomWebView) baseView).setSectionItem(mSectionList.get(position));
                    ((CustomWebView) baseView).setNavigationControl(navigationControl, mSectionList.get(position).getGA(), mSectionList.get(position).getPersonlisedSection());
                    ((CustomWebView) baseView).initView();
                } else if ("Brief".equalsIgnoreCase(template)) {
                    // Replaces the field on every build, so it always points to the last Brief
                    // page created.
                    dailyBriefView = new DailyBriefView(mContext,
                            sectionItem.getDefaultUrl(),
                            sectionItem.getDefaultName());
                    dailyBriefView.isHomeTabbed(true);
                    dailyBriefView.setNavigationControl(navigationControl, mSectionList.get(position).getGA(), mSectionList.get(position).getPersonlisedSection());
                    dailyBriefView.initView();
                    baseView = dailyBriefView;

                } else if ("Slide".equalsIgnoreCase(template)) {
                    baseView = new ShowcaseListWrapperView(mContext, sectionItem, SlideshowItemListModel.class);
                    // getNavigationControl returns the fragment's single shared control, so this
                    // parent-section value (GA, else default name) also stays set for later pages.
                    navigationControl.setParentSection((!TextUtils.isEmpty(mSectionList.get(position).getGA()))?mSectionList.get(position).getGA():mSectionList.get(position).getDefaultName());
                    ((ShowcaseListWrapperView) baseView).setNavigationControl(navigationControl, mSectionList.get(position).getGA(), mSectionList.get(position).getPersonlisedSection());
                    ((ShowcaseListWrapperView) baseView).initView();
                } else if ("Slidelist".equalsIgnoreCase(template)) {
                    baseView = new SlideshowGroupListWrapperView(mContext, sectionItem, SlideshowGroupListItemModel.class);
                    ((SlideshowGroupListWrapperView) baseView).setNavigationControl(navigationControl, mSectionList.get(position).getGA(), mSectionList.get(position).getPersonlisedSection());
                    ((SlideshowGroupListWrapperView) baseView).initView();
                } else {
                    // Unknown templates get an empty view instead of failing.
                    baseView = new BaseView(mContext);
                }
                // The position tag is what onResume uses to find the current page.
                baseView.setTag(position);
                return baseView;
            }
        });

        // preparePager can run again after a retry, so old listeners are removed first to stop
        // duplicate analytics on each page change.
        mPager.clearOnPageChangeListeners();

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The current section is updated first, because app indexing, ChartBeat and
                // Apsalar below all read from it.
                mSectionItem = mSectionList.get(position);
                initAppIndexing();

                ConfigureChartBeatSections(position);
                ((BaseActivity) mContext).sendApsalarEvent(mSectionItem.getDefaultName());
                NavigationControl navigationControl = getNavigationControl(position);
                setGAValues(position);
                // Brief pages drop the current ad view and notify dailyBriefView. That field may
                // belong to another position if several Brief pages were built. refreshAdView
                // still runs for every page.
                if ("Brief".equalsIgnoreCase(mSectionItem.getTemplate())) {
                    removeAdView();
                    isDailyBriefView = true;
                    if (dailyBriefView != null) {
                        dailyBriefView.isDailyViewSelected();
                    }
                } else {
                    isDailyBriefView = false;
                }
                refreshAdView(mSectionList.get(position));
                if (navigationControl != null) {
                    navigationControl.setPersonlisedCurrentSection(mSectionItem.getPersonlisedSection());
                    UIChangeReportManager.reportUiChanges(mContext, navigationControl);
                }

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    /**
     * Indexing is restarted only when the section has both an app-index URI and a web URL;
     * otherwise the previous session is left running.
     */
    private void initAppIndexing() {
        if (mSectionItem != null) {
            String appIndex = mSectionItem.getAi();
            String webAppIndex = mSectionItem.getWebUrl();

            if (TextUtils.isEmpty(appIndex) || TextUtils.isEmpty(webAppIndex)) {
                return;
            }

            endAppIndexing();

            appIndexTitle = mSectionItem.getDefaultName();
            appUri = Uri.parse(appIndex);
            webUri = Uri.parse((TextUtils.isEmpty(webAppIndex)) ? "" : webAppIndex);
            startAppIndexing();
        }
    }

    /**
     * Lazily creates one control shared by the whole fragment and overwrites its current section
     * on every call. In home mode the action-bar title follows the section too.
     */
    private NavigationControl getNavigationControl(int position) {
        if (mNavigationControl == null) {
            mNavigationControl = new NavigationControl();
        }
        if (isHomeFragment()) {
            mNavigationControl.setActionBarTitle(mSectionList.get(position).getDefaultName());
        }
        mNavigationControl.setCurrentSection(mSectionList.get(position).getDefaultName());
        return mNavigationControl;
    }

    /**
     * Builds the ChartBeat section path: home gives e.g. "home/Markets". Level-3 mode gives drawer
     * name plus tab name, else the fetched parent path plus tab name. Any other mode uses the
     * section's own parent section.
     */
    private void ConfigureChartBeatSections(int positon) {
        SectionItem selectedSection = mSectionList.get(positon);
        String cbSectionName = "";
        if (isHomeFragment()) {
            cbSectionName = "home/" + selectedSection.getName();
        } else if (mViewType == ViewType.NEWS_L3_TAB) {
            if (Utils.isNotNull(NEWS_L3_TAB_PARENT_SECTION)) {
                cbSectionName = NEWS_L3_TAB_PARENT_SECTION + "/" + selectedSection.getName();
            } else if (Utils.isNotNull(cbL3ParentSection)) {
                cbSectionName = cbL3ParentSection + "/" + selectedSection.getName();
            }
        } else if (selectedSection != null &&
                Utils.isNotNull(selectedSection.getParentSection())) {
            cbSectionName = selectedSection.getParentSection() + "/" + selectedSection.getName();
        }

        if (Utils.isNotNull(cbSectionName)) {
            setChartBeatForTabItems(cbSectionName);
        }
    }

    private void setChartBeatForTabItems(String cbSectionName) {

        // Rejects null, the literal text "null", empty and blank names before looking up ChartBeat
        // values.
        if (cbSectionName != null && !cbSectionName.equalsIgnoreCase("null") && cbSectionName != "" && cbSectionName.trim().length() > 0) {
            ChartBeatModel hcModelTab = ChartBeatManager.getInstance().getChartBeatValuesForSectionsOnly(cbSectionName);
            BaseActivity.setChartBeatViewId(hcModelTab.getViewId());
            ChartBeatManager.getInstance().trackView(hcModelTab, mContext);

        }
    }

    private void homePageStartIndexing() {
        // isAppIndexStart comes from the base class; indexing here only starts when no session is
        // already running.
        if (!isAppIndexStart) {
            initAppIndexing();
        }
    }

    @Override
    public void onDestroyView() {
        // Speech on a daily-brief page and the app-index session are tied to this view and end
        // with it.
        super.onDestroyView();
        stopSpeech();
        endAppIndexing();
    }

    /**
     * Must be called before the home fetch runs, since fetchHomeSections is the only reader.
     */
    public void showQuickReadFragment(String url, boolean toShow) {
        quickReadUrl = url;
        toShowQuickRead = toShow;
    }
    private String webViewUrl = null;
    private boolean toShowWebView = true;
    /**
     * Same pattern for a custom-tab URL, which fetchHomeSections opens once.
     */
    public void showWebViewCustomTab(String url,boolean toShow){
        webViewUrl = url;
        toShowWebView = toShow;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the retry button is handled; it reruns whichever fetch path matches the mode.
            switch (v.getId()) {
                case R.id.button_try_again:
                    fetchData();
                    break;
            }
        }
    };
    /**
     * Parent path set only when level-3 sections are fetched from the network.
     */
    String cbL3ParentSection = "";

    private static final class ViewType {
        static final String HOME_TAB = "HOME_TAB";
        static final String NEWS_L3_TAB = "NEWS_L3_TAB";
    }

    @Override
    public void initUiFirstTime() {

    }

    /**
     * Home mode tags reports as HOME and defaults an empty parent section to "Home"; level-3 mode
     * reports as NEWSLIST.
     */
    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        if (isHomeFragment()) {
            mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.HOME);
            if(TextUtils.isEmpty(mNavigationControl.getParentSection())) {
                mNavigationControl.setParentSection("Home");
            }
        }else{
            mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.NEWSLIST);
        }
    }

    @Override
    public void onRefresh() {
    }

    private void stopSpeech() {
        // A null dailyBriefView means no Brief page was ever built, so there is no speech to stop.
        if (dailyBriefView != null) {
            dailyBriefView.stopSpeech(true);
        }
    }

    public void setHomePage() {
        // Without a pager nothing changes, including mPagerPosition.
        if(mPager != null) {
            mPager.setCurrentItem(0);
            mPagerPosition = 0;
        }
    }

}
