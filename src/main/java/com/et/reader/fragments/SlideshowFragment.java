/*
 * Shows slideshow categories as tabs: one feed request returns a section list, and each section
 * becomes a page of a CustomViewPager. Pages whose template is "slide" get a
 * SlideshowGroupListWrapperView. fetchData loads the list from mSectionItem's default URL, so
 * mSectionItem must be set before onCreateView. preparePager then copies the parent's ads into
 * sections that lack them and wires the title, page and tab listeners. Each page shown reports
 * ChartBeat, the screen name and a UI change. Failures replace the pager and tabs with an error
 * panel whose retry button calls fetchData again.
 */
package com.et.reader.fragments;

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
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.SectionFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SlideshowGroupListItemModel;
import com.et.reader.util.Utils;
import com.et.reader.views.SlideshowGroupListWrapperView;

import java.util.ArrayList;

public class SlideshowFragment extends NewsBaseFragment {
    /**
     * Sections from the latest successful response. Every pager, title and page listener indexes
     * this list directly by position.
     */
    private ArrayList<SectionItem> mSectionList = null;
    private CustomViewPager mPager;
    private TabLayout mTabLayout;
    /**
     * Page to select when the tabs are attached. Starts at 0.
     */
    private int mPagerPosition = 0;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_try_again:
                    fetchData();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_tabs, null);
            mTabLayout = ((TabLayout) mView.findViewById(R.id.tabs));
            setTabTheme(mTabLayout);
            Utils.setFonts(mContext, mTabLayout);
            mPager = (CustomViewPager) mView.findViewById(R.id.pagerTabs);
            llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
            // The error panel stays hidden until showErrorView reveals it.
            llNoInternet.setVisibility(View.GONE);

            tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",tvErrorMessage);

            buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
            buttonTryAgain.setOnClickListener(onClickListener);


            fetchData();
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    /**
     * Restores the pager and tabs before each request, so a retry from the error state brings back
     * the normal layout while loading.
     */
    private void fetchData() {
        llNoInternet.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);

        ((BaseActivity) mContext).showProgressBar();
        FeedParams feedParams = new FeedParams(mSectionItem.getDefaultUrl(), SectionFeedItems.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                ((BaseActivity) mContext).hideProgressBar();
                // A response that is not SectionFeedItems, or that holds no sections, counts as
                // "no content" (false). Only a Volley error below passes true.
                if (object != null && object instanceof SectionFeedItems) {
                    SectionFeedItems sectionFeedItems = (SectionFeedItems) object;
                    mSectionList = sectionFeedItems.getSectionList();
                    if (mSectionList != null && mSectionList.size() > 0) {
                        preparePager();
                    } else {
                        showErrorView(false);
                    }
                } else {
                    showErrorView(false);
                    ((BaseActivity) mContext).hideProgressBar();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showErrorView(true);
                ((BaseActivity) mContext).hideProgressBar();
            }
        });
        feedParams.setShouldCache(true);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Connectivity is checked first: when offline, the no-internet message and retry button appear
     * whatever isErrorContent is. When online, a request error offers retry, while an empty
     * response shows "No content available" with the retry button hidden.
     */
    private void showErrorView(boolean isErrorContent) {
        mPager.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        llNoInternet.setVisibility(View.VISIBLE);
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else if (isErrorContent) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            buttonTryAgain.setVisibility(View.GONE);
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
        }
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
        // Falls back to "Slideshows" when the section item has no name.
        String title = "Slideshows";
        if (mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getName()))
            title = mSectionItem.getName();
        ((BaseActivity) mContext).setToolbarTitle(title);
    }

    private void preparePager() {
        if (mSectionItem != null) {
            // A section takes the parent's footer, header or interstitial ad only where its own
            // value is empty, so existing ads are never overwritten.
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

        setTitleChangeListener();
        setOnPageChangeListener();
        // Runs later on the UI queue, after the adapter has been set by setOnPageChangeListener,
        // so the tabs are built from a pager that already has its page count and titles.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Guards against a stored position beyond the current list.
                if (null != mSectionList && mPagerPosition < mSectionList.size())
                    mPager.setCurrentItem(mPagerPosition);
                mTabLayout.setupWithViewPager(mPager);
                //Apply the custom font to all the tabs.
                Utils.setFonts(mContext, mTabLayout);
            }
        });
        // ViewPager does not call onPageSelected for the page shown at setup, so analytics for the
        // first tab are reported here. Example: a first section named "News" gives viewId
        // "slideshow/NEWS".
        if (mPagerPosition == 0) {
            String viewId = "slideshow" + "/" + mSectionList.get(0).getName().toUpperCase();
            setChartBeatForSlideShowTabItem(viewId);
            setGAValues(0);
            if (mNavigationControl != null)
                UIChangeReportManager.reportUiChanges(mContext, getNavigationControl(0));
        }
    }

    /**
     * Uses the section's GA value when present, otherwise "slideshows/" plus its default name
     * without upper-casing. For example, default name "Sports" gives "slideshows/Sports". An
     * out-of-range position or a null item sets an empty screen name.
     */
    private void setGAValues(int position) {
        String gaName = "";
        if (mSectionList != null && mSectionList.size() > position) {
            SectionItem item = mSectionList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getGA())) {
                    gaName = item.getGA();
                } else {
                    gaName = "slideshows" + "/" + mSectionList.get(position).getDefaultName();
                }
            }
        }
        setScreenName(gaName);
    }

    private void setTitleChangeListener() {
        mPager.setTitleChangeListner(new CustomViewPager.OnGetTitleCalledListner() {
            @Override
            public String onGetTitleCalled(int position) {
                // Tab titles are upper-cased section names.
                String tabName = mSectionList.get(position).getName();
                return tabName.toUpperCase();
            }
        });
    }

    private void setOnPageChangeListener() {
        mTabLayout.setVisibility(View.VISIBLE);
        // The page count is fixed from the list size at this point, and page views are created on
        // demand through the callback.
        mPager.setAdapterParams(mSectionList.size(), new CustomViewPager.OnGetViewCalledListner() {
            @Override
            public View onGetViewCalled(int position, ViewGroup container) {
                ((BaseActivity) mContext).expandToolbar();
                View view;
                SectionItem sectionItem = mSectionList.get(position);
                // The template match ignores case. Other templates get an empty placeholder View
                // so that page positions still match the tabs.
                if ("slide".equalsIgnoreCase(sectionItem.getTemplate())) {
                    SlideshowGroupListWrapperView listWrapperView = new SlideshowGroupListWrapperView(mContext, sectionItem, SlideshowGroupListItemModel.class);
                    view = listWrapperView;
                    listWrapperView.setNavigationControl(getNavigationControl(position), mSectionList.get(position).getPersonlisedSection());
                    listWrapperView.setSectionItem(mSectionList.get(position));
                    listWrapperView.initView();
                } else {
                    view = new View(mContext);
                }

                // The page is tagged with its position so it can be found by index later.
                view.setTag(position);
                return view;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection reports the ChartBeat view id, refreshes ads for that section,
                // and updates the screen name and UI change report.
                String viewId = "slideshow" + "/" + mSectionList.get(position).getName().toUpperCase();
                setChartBeatForSlideShowTabItem(viewId);
                refreshAdView(mSectionList.get(position));

                setGAValues(position);
                if (mNavigationControl != null)
                    UIChangeReportManager.reportUiChanges(mContext, getNavigationControl(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Returns the fragment's own mNavigationControl modified in place, not a copy. Each call
     * overwrites its current and parent sections for the given position, so the object reflects
     * only the most recent position asked for.
     */
    public NavigationControl getNavigationControl(int position) {
        NavigationControl navControl = mNavigationControl;
        if (null != mSectionList && mSectionList.size() > position && null != mSectionList.get(position)) {
            navControl.setCurrentSection(mSectionList.get(position).getDefaultName());
            navControl.setPersonlisedCurrentSection(mSectionList.get(position).getDefaultName());
        }
        if (null != mSectionList && mSectionList.size() > position && null != mSectionList.get(position)) {
            String parentSection = mSectionList.get(position).getGA();
            // The parent section is the section's GA value when non-empty, otherwise its default
            // name.
            navControl.setParentSection((TextUtils.isEmpty(parentSection)) ? mSectionList.get(position).getDefaultName() : parentSection);
        }
        return navControl;
    }

    /**
     * Looks up ChartBeat values for the section-only view id, stores the resulting view id on
     * BaseActivity, then tracks the view.
     */
    private void setChartBeatForSlideShowTabItem(String sectionName) {
        ChartBeatModel chartBeatModel = ChartBeatManager.getInstance().getChartBeatValuesForSectionsOnly(sectionName);
        BaseActivity.setChartBeatViewId(chartBeatModel.getViewId());
        ChartBeatManager.getInstance().trackView(chartBeatModel, mContext);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        // Marks this screen as a slideshow list and passes the personalised section of the parent
        // item on as the parent.
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.SLIDESHOWLIST);
        if (mSectionItem != null)
            mNavigationControl.setPersonlisedParentSection(mSectionItem.getPersonlisedSection());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initUiFirstTime() {

    }

}
