/*
 * Routes a menu section selection to a screen and loads the section feed. handleSectionClicked
 * copies the parent's name and any missing ad ids onto the chosen subsection. It then picks a
 * fragment, or a direct action such as starting live video, feedback or app sharing, from the
 * subsection's template. For a fragment it reports a ChartBeat view and passes the fragment to the
 * hosting BaseActivity. The singleton's isCBCallFromLeftMenu flag and mNavigationControl are
 * shared between the branch that sets them and setChartBeatForLeftMenu and changeLHSFragment,
 * which read them. fetchSections queues a feed request through FeedManager and reports the outcome
 * to a listener.
 */
package com.et.reader.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.reader.activities.AppBaseActivity;
import com.et.reader.activities.BaseActivity;
import com.et.reader.activities.VideoViewActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.BookmarkFragment;
import com.et.reader.fragments.DailyBriefFragment;
import com.et.reader.fragments.ListYourBusinessFragment;
import com.et.reader.fragments.MoreAppsFragment;
import com.et.reader.fragments.NewsListFragment;
import com.et.reader.fragments.NotificationHubFragment;
import com.et.reader.fragments.SettingsFragment;
import com.et.reader.fragments.SlideshowFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.fragments.market.CommodityFragment;
import com.et.reader.fragments.market.ForexFragment;
import com.et.reader.fragments.market.IndexFragment;
import com.et.reader.fragments.market.MoversFragment;
import com.et.reader.fragments.market.MutualFundFragment;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.SectionFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;

public class SectionManager {
    /**
     * Created lazily by getInstance; all callers going through getInstance share this one instance
     * and its mutable fields.
     */
    public static SectionManager mInstance;
    /**
     * handleSectionClicked sets this false for templates such as Home, News, Slideshow, Brief,
     * Settings and the market indexes. It sets it back to true only after a fragment has been
     * shown, so the LiveTv early return leaves it as it was.
     */
    public boolean isCBCallFromLeftMenu = true;  // when false, ChartBeat tracking for the left menu is skipped

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SectionManager getInstance() {
        if (mInstance == null) {
            mInstance = new SectionManager();
        }
        return mInstance;
    }
/**
 * Replaced with a new NavigationControl at the start of each handleSectionClicked call;
 * changeLHSFragment reuses whichever one was made last and sees null before the first call.
 */
private NavigationControl mNavigationControl=null;
    /**
     * subSection must be non-null because its template is read at once; sectionItem may be null,
     * which selects the no-parent paths below.
     */
    public void handleSectionClicked(Context context,
                                     SectionItem sectionItem,
                                     SectionItem subSection) {
        mNavigationControl=new NavigationControl();
        BaseFragment mFragment = null;
        boolean isTabbedFragment = false;
        String template = subSection.getTemplate();
        // pass parent section name and missing ad ids down to the sub section
        if (sectionItem != null && Utils.isNotNull(sectionItem.getName())) {
                subSection.setParentSection(sectionItem.getName());
                if (TextUtils.isEmpty(subSection.getHeaderAd())) {
                    subSection.setHeaderAd(sectionItem.getHeaderAd());
                }
                if (TextUtils.isEmpty(subSection.getFooterAd())) {
                    subSection.setFooterAd(sectionItem.getFooterAd());
                }
                if (TextUtils.isEmpty(subSection.getInterstitialAd())) {
                    subSection.setInterstitialAd(sectionItem.getInterstitialAd());
                }
                if (TextUtils.isEmpty(subSection.getVideoStoryAd())) {
                    subSection.setVideoStoryAd(sectionItem.getVideoStoryAd());
                }
                if (TextUtils.isEmpty(subSection.getStoryAd())) {
                    subSection.setStoryAd(sectionItem.getStoryAd());
                }
        }

        // A missing template falls back to News, so a subsection without one opens the news
        // screens.
        if (TextUtils.isEmpty(template)){
            template = "News";
        }

        // Template matching ignores case. A template not listed here leaves mFragment null, so no
        // fragment, tag or ChartBeat call follows.
        if ("Home".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            mFragment = new TabbedFragment();
            isTabbedFragment = true;
        } else if ("News".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            // A non-empty level-3 value lets the subsection drive the tabs alone. Otherwise a
            // parent is combined with the subsection, and with no parent a plain news list is
            // used.
            if (!TextUtils.isEmpty(subSection.getSectionLevel3())) {
                mFragment = new TabbedFragment();
                ((TabbedFragment) mFragment).setNewsSection(subSection,null);
            } else if (sectionItem != null ) {
                mFragment = new TabbedFragment();
                ((TabbedFragment) mFragment).setNewsSection(sectionItem, subSection);
            }else{
                mFragment = new NewsListFragment();
            }

        } else if ("Slideshow".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            mFragment = new SlideshowFragment();

        } else if ("web".equalsIgnoreCase(template)) {
            mFragment = new TabbedFragment();
            // The custom web tab is opened only when a default URL exists; otherwise the
            // TabbedFragment is shown without that call.
            if (!TextUtils.isEmpty(subSection.getDefaultUrl())) {
                ((TabbedFragment) mFragment).showWebViewCustomTab(subSection.getDefaultUrl(), true);
            }
            isTabbedFragment = true;

        }
        else if ("Brief".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            mFragment = new DailyBriefFragment();

        }
        else if ("Notification".equalsIgnoreCase(template)) {
            mFragment = new NotificationHubFragment();

        }
        else if ("LiveTv".equalsIgnoreCase(template)) {

            // The UI change is reported with the subsection's deep link as parent section before
            // the video screen starts.
            if (mNavigationControl != null) {
                mNavigationControl.setParentSection(subSection.getDeepLink());
                mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.LIVETV);
                mNavigationControl.setPersonlisedCurrentSection(subSection.getPersonlisedSection());
                UIChangeReportManager.reportUiChanges(context, mNavigationControl);
            }
            // The Lotame event is sent only when the context is a BaseActivity.
            if (context instanceof BaseActivity){
                ((BaseActivity)context).sendLotameEvents("ua", "vid:Live:ET Now LIVE");
            }

            // The player gets the stream URL, the navigation control and a live flag. The return
            // skips the shared fragment block, including the flag reset at its end.
            Intent videoViewIntent = new Intent(context, VideoViewActivity.class);
            videoViewIntent.putExtra("VideoUrl",subSection.getDefaultUrl());
            videoViewIntent.putExtra("navigationIntent", mNavigationControl);
            videoViewIntent.putExtra("IsLiveTV",true);
            context.startActivity(videoViewIntent);
            ((BaseActivity)context).closeDrawer();
            return;
        }

        else if ("Bookmarks".equalsIgnoreCase(template)) {
            mFragment = new BookmarkFragment();

        }
        else if ("MoreApps".equalsIgnoreCase(template)) {
            mFragment = new MoreAppsFragment();

        } else if ("Recommended App".equalsIgnoreCase(template)) {
            mFragment = new MoreAppsFragment();

        }
        else if ("Feedback".equalsIgnoreCase(template)) {
            // Feedback shows no fragment: it reports the UI change, sets the analytics screen on
            // the AppBaseActivity context, opens the HelpShift conversation and tracks "feedback"
            // if the flag is still true.
            if (mNavigationControl != null) {
                mNavigationControl.setParentSection(subSection.getDeepLink());
                mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.FEEDBACK);
                mNavigationControl.setPersonlisedCurrentSection(subSection.getPersonlisedSection());
                UIChangeReportManager.reportUiChanges(context, mNavigationControl);
            }
            ((AppBaseActivity) context).setGoogleAnalyticsScreen("feedback");
            SDKManager.getInstance().getShowConversationsForHelpShift(context);
            setChartBeatForLeftMenu("feedback", context);


        } else if ("Share APP".equalsIgnoreCase(template)) {

            // Only launches the share intent and tracks it; mFragment stays null.
            IntentManager.getInstance().openShareAppIntent(context);
            setChartBeatForLeftMenu("share app", context);
        }
        else if ("Settings".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            mFragment = new SettingsFragment();

        }
        else if ("smallbiz".equalsIgnoreCase(template)) {
            // The argument marks this entry as coming from the menu rather than from a deep link.
            mFragment = new ListYourBusinessFragment();
            Bundle args = new Bundle();
            args.putBoolean("isFromDeeplinking", false);
            mFragment.setArguments(args);
        }
        else if ("Sensex".equalsIgnoreCase(template)) {
            // Sensex and Nifty share IndexFragment and differ only by the segment argument, "bse"
            // or "nse".
            isCBCallFromLeftMenu = false;
            mFragment = new IndexFragment();
            Bundle args = new Bundle();
            args.putString("segment", "bse");
            mFragment.setArguments(args);
        } else if ("Nifty".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            mFragment = new IndexFragment();
            Bundle args = new Bundle();
            args.putString("segment", "nse");
            mFragment.setArguments(args);
        } else if ("Forex".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            mFragment = new ForexFragment();
        } else if ("Commodity".equalsIgnoreCase(template)) {
            isCBCallFromLeftMenu = false;
            mFragment = new CommodityFragment();
        } else if ("Mutual Fund".equalsIgnoreCase(template)) {
            mFragment = new MutualFundFragment();
        }
        else if ("Gainers".equalsIgnoreCase(template)) {
            // Gainers, Losers and Movers share MoversFragment; the segment argument carries the
            // template name.
            mFragment = new MoversFragment();
            Bundle args = new Bundle();
            args.putString("segment", "Gainers");
            mFragment.setArguments(args);
        } else if ("Losers".equalsIgnoreCase(template)) {
            mFragment = new MoversFragment();
            Bundle args = new Bundle();
            args.putString("segment", "Losers");
            mFragment.setArguments(args);
        }
        else if ("Movers".equalsIgnoreCase(template)) {
            mFragment = new MoversFragment();
            Bundle args = new Bundle();
            args.putString("segment", "Movers");
            mFragment.setArguments(args);
        }


        // The steps below run only when a fragment was chosen.
        if (mFragment != null) {
            if (subSection != null) {
                // The fragment tag joins the template and default name, e.g. "News" + "Markets"
                // gives "NewsMarkets".
                template = template + subSection.getDefaultName();
            }


            // With both names it becomes "Markets/Stocks". If the parent has a name but the child
            // does not, it stays empty. With no named parent it is the child's name alone.
            String cbSection = "";

            if (sectionItem != null && Utils.isNotNull(sectionItem.getName())) {
                if (subSection != null && Utils.isNotNull(subSection.getName())) {
                    cbSection = sectionItem.getName() + "/" + subSection.getName();
                }

            } else if (subSection != null && subSection.getName() != null) {
                cbSection = subSection.getName();
            }


            // For templates that cleared the flag above, this call computes the section but
            // records no view.
            setChartBeatForLeftMenu(cbSection, context);

            if (mNavigationControl != null) {

                // Mirrors the News branch: the parent's deep link is used when a parent exists and
                // no level-3 value is set, otherwise the subsection's own link.
                if (sectionItem != null && TextUtils.isEmpty(subSection.getSectionLevel3())) {
                    mNavigationControl.setParentSection(sectionItem.getDeepLink());
                } else {
                    mNavigationControl.setParentSection(subSection.getDeepLink());
                }
                mNavigationControl.setFromLeftMenu(true);

            }
            mFragment.setNavigationControl(mNavigationControl);
            mFragment.setSectionItem(subSection);
            ((BaseActivity) context).changeFragment(mFragment, template, isTabbedFragment);
            // Restores the default so the next selection starts with tracking enabled.
            isCBCallFromLeftMenu = true;


        }
    }

    /**
     * Works like the tail of handleSectionClicked with the roles swapped: sectionItem is the item
     * shown and subSectionItem is its parent. mFragment and sectionItem must be non-null because
     * both are dereferenced.
     */
    private void changeLHSFragment(SectionItem sectionItem,
                                   SectionItem subSectionItem, Context context, BaseFragment mFragment, String tagFrag) {

        BaseFragment mCurFragment = mFragment;
        String tag = tagFrag;


        if (sectionItem != null) {
            tag = tag + sectionItem.getDefaultName();
        }


        String cbSection = "";


        // The name is built child first here, e.g. "Stocks/Markets", and stays empty when only the
        // parent item has a name.
        if (subSectionItem != null && Utils.isNotNull(subSectionItem.getName())) {
            if (sectionItem != null && Utils.isNotNull(sectionItem.getName())) {
                cbSection = subSectionItem.getName() + "/" + sectionItem.getName();
            }
        } else if (sectionItem != null && sectionItem.getName() != null) {
            cbSection = sectionItem.getName();
        }


        setChartBeatForLeftMenu(cbSection, context);

        if (mNavigationControl != null) {

            // The parent's deep link is used unless there is no parent or the shown item has a
            // level-3 value.
            if (subSectionItem != null && TextUtils.isEmpty(sectionItem.getSectionLevel3())) {
                mNavigationControl.setParentSection(subSectionItem.getDeepLink());
            } else {
                mNavigationControl.setParentSection(sectionItem.getDeepLink());
            }
            mNavigationControl.setPersonlisedParentSection(sectionItem.getPersonlisedSection());
            mNavigationControl.setFromLeftMenu(true);

        }
        // The navigation control is the one created by the last handleSectionClicked call, or null
        // if none ran.
        mFragment.setNavigationControl(mNavigationControl);
        mFragment.setSectionItem(sectionItem);

        ((BaseActivity) context).changeFragment(mCurFragment, tag, false);

        isCBCallFromLeftMenu = true;

    }

    /**
     * Maps the name through ChartBeatManager with the "lhs" source. It tracks only when the mapped
     * name passes Utils.isNotNull and the flag is true, storing the view id statically on
     * BaseActivity before sending the view.
     */
    private void setChartBeatForLeftMenu(String sectionName, Context context) {
        String cbSection = ChartBeatManager.getInstance().changeChartBeatSectionName(sectionName, "lhs");
        if (Utils.isNotNull(cbSection)) {
            if(isCBCallFromLeftMenu) {
                ChartBeatModel cbModel = ChartBeatManager.getInstance().getChartBeatValuesForSectionsOnly(cbSection);
                String viewId = cbModel.getViewId();
                BaseActivity.setChartBeatViewId(viewId);
                ChartBeatManager.getInstance().trackView(cbModel, context);
            }
        }
    }

    /**
     * Asynchronous: the request is queued and the listener is called later from the Volley
     * callbacks; a null listener makes the result be dropped.
     */
    public void fetchSections(final String url, final iSectionFetchedListener listener) {

        FeedParams feedParams = new FeedParams(url, SectionFeedItems.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(final Object response) {
                SectionFeedItems mList = null;
                // Any response that is not a SectionFeedItems, including null, is reported as
                // error code 1.
                if (response != null && response instanceof SectionFeedItems) {
                    mList = (SectionFeedItems) response;
                }
                if (null != listener) {
                    if (mList != null) {
                        listener.onSectionsFeedFetched(mList);
                    } else {
                        // response missing or of an unexpected type
                        listener.onSectionsFeedError(1);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Network or parse failures reported by Volley use error code 0, which tells them
                // apart from the wrong-type case.
                if (null != listener) {
                    listener.onSectionsFeedError(0);
                }

            }
        });
        FeedManager.getInstance().queueJob(feedParams);

    }


    /**
     * When a listener is given, each fetch calls exactly one of these methods: the feed on
     * success, or error code 0 or 1 otherwise.
     */
    public interface iSectionFetchedListener {
        void onSectionsFeedFetched(SectionFeedItems feedItems);

        void onSectionsFeedError(int errorCode);
    }
}
