/*
 * Shows a daily news brief by wrapping a DailyBriefView built from a default feed URL, an optional
 * archive URL and a heading. The caller sets these through setvalues or setBriefType before the
 * view is created, because populateView reads the fields only once, when the view is first built.
 * Non-empty values on mSectionItem then override them. After that the same view is kept: onResume
 * refreshes its bookmark state, and both destroy callbacks stop any speech it is playing.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.views.DailyBriefView;

public class DailyBriefFragment extends NewsBaseFragment {

    private DailyBriefView dailyBriefView;
    private String defaultUrl;
    private String archieveUrl;
    private String actionBarHeading;
    private String briefType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built only once. On later calls the cached view is detached from its old
        // parent, because a view can have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_generic, container, false);
            // populateView sets mView to the DailyBriefView, so the fragment_generic layout
            // inflated just above is replaced rather than shown.
            populateView();
        } else {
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
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity)mContext).setToolbarBackButtonEnabled(false);
        // The section name takes priority when it is non-empty. For example, a heading of "Morning
        // Brief" with a section named "Markets" gives the title "Markets".
        String title = actionBarHeading;
        if (mSectionItem != null) {
            if (!TextUtils.isEmpty(mSectionItem.getName())) {
                title = mSectionItem.getName();
            }
        }
        ((BaseActivity)mContext).setToolbarTitle(title);
    }



    @Override
    public void onRefresh() {
    }


    /**
     * Each section-item value overrides the earlier value only when it is non-empty. An empty
     * value keeps whatever setvalues or setBriefType stored.
     */
    private void populateView() {
        if (mSectionItem != null) {
                if (!TextUtils.isEmpty(mSectionItem.getDefaultUrl())) {
                    defaultUrl = mSectionItem.getDefaultUrl();
                }
                if (!TextUtils.isEmpty(mSectionItem.getArchieveUrl())) {
                    archieveUrl = mSectionItem.getArchieveUrl();
                }
                  if (!TextUtils.isEmpty( mSectionItem.getDefaultName())) {
                    actionBarHeading = mSectionItem.getDefaultName();
                }
        }

        // The four-argument constructor is used only when an archive URL exists. The "eb" branch
        // of setBriefType sets none, so it reaches the three-argument form unless setvalues or the
        // section item supplied an archive URL.
        if (!TextUtils.isEmpty(archieveUrl)) {
            dailyBriefView = new DailyBriefView(mContext, defaultUrl, archieveUrl, actionBarHeading);

        } else {
            dailyBriefView = new DailyBriefView(mContext, defaultUrl, actionBarHeading);
        }

        dailyBriefView.setNavigationControl(mNavigationControl, "");
        dailyBriefView.initView();
        mView = dailyBriefView;

    }

    public void setvalues(String defaultUrl, String archieveUrl, String actionBarHeading) {
        this.defaultUrl = defaultUrl;
        this.archieveUrl = archieveUrl;
        this.actionBarHeading = actionBarHeading;
    }


    /**
     * The type is matched case-insensitively; briefName is used only outside the "mb" and "eb"
     * cases. For example, type "markets" with name "abc" gives the heading "Markets" and the news
     * brief feed URL with "abc" appended. The "eb" case leaves archieveUrl as it was.
     */
    public void setBriefType(String briefType, String briefName) {
        this.briefType = briefType;
        if ("mb".equalsIgnoreCase(this.briefType)){
            this.actionBarHeading= "Morning Brief";
            this.archieveUrl= RootFeedManager.getInstance().getDailyBriefArchiveUrl();
            this.defaultUrl= RootFeedManager.getInstance().getMorningBriefUrl();
        } else if ("eb".equalsIgnoreCase(this.briefType)){
            this.actionBarHeading= "Evening Brief";
            this.defaultUrl= RootFeedManager.getInstance().getEveningBriefUrl();
        } else {
            this.actionBarHeading= (briefType.substring(0,1).toUpperCase())+(briefType.substring(1));
            this.defaultUrl= RootFeedManager.getInstance().getNewsBriefFeedUrl()+briefName;
        }




    }



    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)mContext).removeBottomAds();
        // The view is still null if onCreateView has not run yet.
        if (dailyBriefView != null) {
            dailyBriefView.updateBookmarkStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Speech is stopped both when the view is torn down and when the fragment is destroyed.
        if (dailyBriefView != null) {
            dailyBriefView.stopSpeech(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dailyBriefView != null) {
            dailyBriefView.stopSpeech(true);
        }
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.DAILYBRIEF);
        // Section tracking uses the section item's default name when a section item exists, and
        // otherwise falls back to the heading chosen in setBriefType or setvalues.
        if (mSectionItem != null) {
            mNavigationControl.setPersonlisedCurrentSection(mSectionItem.getDefaultName());
            mNavigationControl.setCurrentSection(mSectionItem.getDefaultName());
        } else {
            mNavigationControl.setPersonlisedCurrentSection(actionBarHeading);
            mNavigationControl.setCurrentSection(actionBarHeading);
        }
    }
}
