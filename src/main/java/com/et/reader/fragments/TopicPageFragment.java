/*
 * Shows topic search results as swipeable tabs, one per section returned by the topic feed.
 * onCreateView inflates the layout once and calls fetchData, which reads the root feed, appends
 * the query to its topic feed URL and hands it to fetchTopicPage. That queues a cached
 * SectionFeedItems request; a non-empty section list goes to preparePager, which fills in default
 * ads, installs the title and page listeners, and reports the first tab. Every failure path ends
 * in showErrorView, whose retry button calls fetchData again. mSectionList and mQuery are shared
 * by all these callbacks, and setQuery has to run before the view is first created.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.NewsItemListModel;
import com.et.reader.models.RootFeedItems;
import com.et.reader.models.SectionFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;
import com.et.reader.views.NewsListView;

import java.util.ArrayList;

public class TopicPageFragment extends NewsBaseFragment {

    /**
     * Stays null until a topic response arrives and is replaced by each successful fetch. The
     * pager callbacks index into it by position, so its size must match the page count passed to
     * setAdapterParams.
     */
    private ArrayList<SectionItem> mSectionList = null;
    /**
     * Nothing in this class assigns a new value, so it stays 0: the first tab is selected, and the
     * first-tab reporting block in preparePager runs whenever a navigation control is present.
     */
    private int mPagerPosition = 0; // tab to show first
    private CustomViewPager mPager;
    private TabLayout mTabLayout;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;
    /**
     * The raw topic query. It is used in the feed URL, the toolbar title, the GA and ChartBeat
     * names and the app-indexing URIs.
     */
    private String mQuery;

    public TopicPageFragment() {

    }

    /**
     * Must be called before onCreateView, because fetchData reads mQuery as soon as the view is
     * first inflated.
     */
    public void setQuery(String query) {
        this.mQuery = query;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The view is inflated only once per fragment instance. On later calls the retained view
		// is detached from its old parent so it can be re-added, and no new fetch starts, so the
		// pager keeps its pages.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tabs, null);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
            setTabTheme(mTabLayout);
            Utils.setFonts(mContext, mTabLayout);
            mPager = (CustomViewPager) mView.findViewById(R.id.pagerTabs);
            llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
            llNoInternet.setVisibility(View.GONE);
            tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvErrorMessage});
            buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
            // Retry goes through onClickListener, which calls fetchData again.
            buttonTryAgain.setOnClickListener(onClickListener);
            fetchData();
        } else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}

		return mView;
	}

    /**
     * Fetch the root feed
     */
    private void fetchData() {
        // Needed on retry, because showErrorView hid the tabs and pager and showed the error
        // panel.
        llNoInternet.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.VISIBLE);

        ((BaseActivity) mContext).showProgressBar();
        RootFeedManager.getInstance().initRootFeed(new RootFeedManager.iRootFeedFetched() {

            @Override
            public void onRootFeedFetched(RootFeedItems obj) {
                String topicFeed = obj.getTopicFeed();
                if (!TextUtils.isEmpty(topicFeed)) {
                    // The topic feed URL is used as a prefix: the query is URL-encoded (decoded
                    // first, so a query already encoded in a deep link is not encoded twice) and
                    // appended with no separator, so feed "…/topic?q=" and query "gold" fetch
                    // "…/topic?q=gold". If the root feed has no topic feed, nothing is fetched and
                    // the progress bar stays shown.
                    topicFeed = topicFeed + Uri.encode(Uri.decode(mQuery));
                    fetchTopicPage(topicFeed);
                }
            }

            @Override
            public void onRootFeedError(int errorCode) {
                ((BaseActivity) mContext).hideProgressBar();
                showErrorView(true);
            }
        });
    }

    /**
     * Fetch the data for the topic page
     */

    private void fetchTopicPage(String topicFeed) {
        // Requests the topic feed parsed as SectionFeedItems; both the success and error paths
        // hide the progress bar shown in fetchData.
        FeedParams feedParam = new FeedParams(topicFeed, SectionFeedItems.class,
                new Response.Listener<Object>() {

                    @Override
                    public void onResponse(Object response) {
                        ((BaseActivity) mContext).hideProgressBar();
                        // A null response or one of another type counts as "no content" (false),
                        // not as a network failure.
                        if (response != null && response instanceof SectionFeedItems) {
                            SectionFeedItems sectionFeedItems = (SectionFeedItems) response;
                            mSectionList = sectionFeedItems
                                    .getSectionList();
                            // An empty or missing section list shows "No content available" with
                            // no retry button, unless the device is offline.
                            if (mSectionList != null && mSectionList.size() > 0) {
                                preparePager();
                            } else {
                                showErrorView(false);
                            }
                        } else {
                            ((BaseActivity) mContext).hideProgressBar();
                            showErrorView(false);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((BaseActivity) mContext).hideProgressBar();
                        showErrorView(true);
                    }

                });
        // Marks the request as cacheable for FeedManager.
        feedParam.setShouldCache(true);
        FeedManager.getInstance().queueJob(feedParam);
    }

    /**
     * show error view when no internet connection or no content available
     */
    private void showErrorView(boolean isTryAgainEnable) {
        // The offline check takes precedence over the flag. For example, isTryAgainEnable false
        // with no connection still shows the no-internet message with a retry button. Only an
        // online "no content" result hides the button.
        mPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        llNoInternet.setVisibility(View.VISIBLE);
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else if(isTryAgainEnable){
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        }else {
            buttonTryAgain.setVisibility(View.GONE);
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
        }
    }

    /**
     * Only the try-again button's id is handled; clicks from any other view are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.button_try_again:
                    fetchData();
                    break;
            }
        }
    };

    /**
     * An empty query is replaced by a single space in mQuery itself, not just in the title, so any
     * later use of mQuery (feed URL, GA and ChartBeat names, indexing URIs) sees " ".
     */
    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        if (TextUtils.isEmpty(mQuery)) {
            mQuery = " ";
        }
        ((BaseActivity) mContext).setToolbarTitle(mQuery);
    }

    /**
     * set the page data to the page view and listeners to the pager
     */
    private void preparePager() {
        // Each section inherits the parent section's footer, header and interstitial ads only
        // where its own value is empty; sections with their own ads keep them. Nothing is
        // inherited when mSectionItem is null.
        if (mSectionItem != null) {
            for (int i = 0; i < mSectionList.size(); i++) {
                if (TextUtils.isEmpty(mSectionList.get(i).getFooterAd())) {
                    mSectionList.get(i).setFooterAd(mSectionItem.getFooterAd());
                }
                if (TextUtils.isEmpty(mSectionList.get(i).getHeaderAd())) {
                    mSectionList.get(i).setHeaderAd(mSectionItem.getHeaderAd());
                }
                if (TextUtils.isEmpty(mSectionList.get(i).getInterstitialAd())) {
                    mSectionList.get(i).setInterstitialAd(mSectionItem.getInterstitialAd());
                }
            }
        }
        // The adapter has to be set first, by setOnPageChangeListener through setAdapterParams.
        // The posted runnable then selects the start tab and binds the TabLayout, which reads
        // titles through the title listener.
        setTitleChangeListener();
        setOnPageChangeListener();
        topicPageStartAppIndexing();
        mTabLayout.post(new Runnable() {

            @Override
            public void run() {
                // The bounds check guards against a start position beyond the number of sections.
                if (mSectionList != null
                        && mPagerPosition < mSectionList.size())
                    mPager.setCurrentItem(mPagerPosition);

                mTabLayout.setupWithViewPager(mPager);
                Utils.setFonts(mContext, mTabLayout);
            }
        });

        // Applies to the tab shown first the same section, GA and ChartBeat reporting that
        // onPageSelected applies to later tabs; refreshAdView is not called here.
        if (mPagerPosition == 0 && mNavigationControl != null) {
            mNavigationControl.setCurrentSection(mSectionList
                    .get(0).getDefaultName());
            setGAValues(0);
            // Report UI changes
            if (mNavigationControl != null) {
                mNavigationControl.setPersonlisedCurrentSection(mSectionList
                        .get(0).getDefaultName());
                UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
            }
            // With query "gold" and first section name "Latest", the ChartBeat title is
            // "search/gold/Latest".
            ChartBeatManager.getInstance().setChartBeatSectionsNTitle("search/text",
                    "search/" + this.mQuery + "/" + mSectionList.get(0).getName(),
                    mContext);
        }
    }

    /**
     * Sets ga values.
     *
     * @param position the position
     */
    private void setGAValues(int position) {
        // The screen name is the parent section followed by the section's GA value. Without a GA
        // value it is built from the query. For example, no navigation control, empty GA, query
        // "gold" and default name "news" give "topic/gold/news". A position outside the list
        // leaves sec empty.
        String nc = "";
        String sec = "";
        if (mSectionList != null && mSectionList.size() > position && mSectionList.get(position) != null) {
            SectionItem mSection = mSectionList.get(position);
            if (!TextUtils.isEmpty(mSection.getGA())) {
                sec = mSection.getGA();
            } else {
                sec = "topic/" + mQuery + "/" + mSectionList.get(position).getDefaultName();
            }
        }

        if (mNavigationControl != null) {
            nc = mNavigationControl.getParentSection();
        }
		String screenname = nc + sec;
        setScreenName(screenname);

	}

    @Override
    public void onRefresh() {
    }

    /**
     * Sets the title change listener. The title of the tab
     */
    private void setTitleChangeListener() {
        // Tab labels are the section names in upper case, looked up by position in mSectionList.
        mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {

            @Override
            public String onGetTitleCalled(int position) {
                return mSectionList.get(position).getName().toUpperCase();
            }
        });
    }

    /**
     * page change listeners to fire chartbeat and GA.
     */
    private void setOnPageChangeListener() {
        mTabLayout.setVisibility(View.VISIBLE);

        // Pages are built on demand by position. Only sections whose template is "News" (any case)
        // get a NewsListView; any other template gets an empty placeholder View.
        mPager.setAdapterParams(mSectionList.size(),
                new CustomViewPager.OnGetViewCalledListner() {

                    @Override
                    public View onGetViewCalled(int position, ViewGroup container) {
                        ((BaseActivity) mContext).expandToolbar();
                        SectionItem mSectionItem = mSectionList.get(position);
                        View view = null;
                        if ("News".equalsIgnoreCase(mSectionItem
                                .getTemplate())) {
                            NewsListView newsListView = new NewsListView(
                                    mContext, mSectionItem,
                                    NewsItemListModel.class);
                            view = newsListView;
                            // Building a page also sets the current section, so the navigation
                            // control reflects the page built most recently, which need not be the
                            // visible one. onPageSelected sets it again for the tab actually
                            // chosen.
                            if (mNavigationControl != null) {
                                mNavigationControl.setCurrentSection(mSectionList
                                        .get(position).getDefaultName());
                            }

                            newsListView.setNavigationControl(mNavigationControl,
                                    "",
                                    mSectionList.get(position)
                                            .getDefaultName());
                            newsListView.initView();

                        } else {
                            view = new View(mContext);
                        }
                        view.setTag(position);
                        return view;

                    }
                });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // All tab-change reporting (section, GA screen name, ad refresh, UI change report,
                // ChartBeat) depends on a navigation control; without one, a tab switch reports
                // nothing.
                if (mNavigationControl != null) {
                    mNavigationControl.setCurrentSection(mSectionList.get(
                            position).getDefaultName());
                    setGAValues(position);
                    refreshAdView(mSectionList.get(position));

                    // Report UI changes
                    if (mNavigationControl != null) {
                        mNavigationControl.setPersonlisedCurrentSection(mSectionList
                                .get(position).getDefaultName());
                        UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
                    }
                    ChartBeatManager.getInstance().setChartBeatSectionsNTitle("search/text",
                            "search/" + TopicPageFragment.this.mQuery + "/" + mSectionList.get(position).getName(),
                            mContext);
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
    
    /**
     * Tags reports from this screen as TOPIC and copies the parent section into the personalised
     * parent section. It relies on super leaving mNavigationControl non-null.
     */
    @Override
	public void updateNavigationControl() {
		super.updateNavigationControl();
		mNavigationControl
				.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.TOPIC);
		mNavigationControl.setPersonlisedParentSection(mNavigationControl
				.getParentSection());
	}
    
    /**
     * Runs only while isAppIndexStart is false. The raw query is appended to both URIs and to the
     * title, without the encoding used for the feed URL.
     */
    private void topicPageStartAppIndexing() {
	if (!isAppIndexStart) {
	    appIndexTitle = mQuery
		    + ":  Latest News &amp; Videos, Photos about factory production  | Daily Ledger";
	    appUri = Uri.parse("/tp/" + mQuery);
	    webUri = Uri.parse("http://news.example/topic/" + mQuery);

	    startAppIndexing();
	}

    }
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Ends the app indexing that topicPageStartAppIndexing starts once the pager is prepared.
		endAppIndexing();
	}

    /**
     * Left empty because all first-time setup happens in onCreateView.
     */
    @Override
    public void initUiFirstTime() {

    }
}
