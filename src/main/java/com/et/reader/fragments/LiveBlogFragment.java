/*
 * Hosts a live blog: populateView swaps the inflated generic layout for a LiveBlogView built from
 * the msid, blog URL and video URL. Those setters must run before the first onCreateView, because
 * the values are read only while no view exists yet. onResume switches the theme to LIVEBLOG and
 * refreshes the blog count and the video view. onPause cancels the view's new-count timer. The
 * fragment also sets the analytics screen name, the chart-beat section and the navigation tags.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.views.LiveBlogView;

public class LiveBlogFragment extends BaseFragment {

    private String msid = null;
    private String liveblogUrl = null;
    private String mVideoURL;
    private String mActionBarTitle = "Live Blog";

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarTitle(mActionBarTitle);
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The data type is NEWS while the view is created; onResume switches it to LIVEBLOG before
        // calling super.
        mSelectedDataType = AppThemeChanger.DataType.NEWS;
        super.onCreateView(inflater,container,savedInstanceState);
        if (mView == null) {
            // This inflated layout is thrown away in populateView, which assigns the LiveBlogView
            // to mView.
            mView = inflater.inflate(R.layout.fragment_generic, null);
            populateView();
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        mSelectedDataType = AppThemeChanger.DataType.LIVEBLOG;
        AppThemeChanger.getInstance().setUserTheme((BaseActivity) mContext, mSelectedDataType);
        super.onResume();
        // instanceof is false for null and for the plain inflated layout, so the casts run only on
        // a LiveBlogView.
        if (mView != null && mView instanceof LiveBlogView) {
            ((LiveBlogView) mView).updateLiveBlogCount();
            ((LiveBlogView)mView).setVideoView();
        }
    }

    public void setLiveBlogMsid(String msid) {
        this.msid = msid;
    }

    public void setLiveBlogUrl(String url) {
        this.liveblogUrl = url;
    }

    /**
     * A null or empty URL is ignored, and any earlier value is kept.
     */
    public void setNewsItem(String mVideoURL){
        if(!TextUtils.isEmpty(mVideoURL))
            this.mVideoURL = mVideoURL;
    }

    private void populateView() {
        UrbanAirshipManager.getInstance().tag("liveblog");
        //report ui changes
        UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        LiveBlogView liveBlogView = new LiveBlogView(mContext, msid, liveblogUrl,mVideoURL);
        liveBlogView.setSectionItem(getSectionItem());
        liveBlogView.setNavigationControl(mNavigationControl);
        liveBlogView.initView();
        // mView becomes the LiveBlogView itself, which is what onResume and onPause check for and
        // cast.
        mView = liveBlogView;
        setGaValues();
        //chart beat
        ChartBeatManager.getInstance().setChartBeatSectionsOnly("home/liveblog", mContext);
    }

    /**
     * The screen name is "<parent>/liveblog", or "<parent>/liveblog/<msid>" when an msid is set;
     * e.g. parent "home" and msid "123" give "home/liveblog/123". Without a navigation control the
     * prefix is dropped, leaving "liveblog".
     */
    private void setGaValues(){

        String gaLiveBlog = "";
        if(mNavigationControl!=null)
            gaLiveBlog = mNavigationControl.getParentSection() +"/" ;

        gaLiveBlog = gaLiveBlog + "liveblog" ;
        if(TextUtils.isEmpty(msid))
            setScreenName(gaLiveBlog);
        else
            setScreenName(gaLiveBlog +"/"+ msid);

    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.LIVEBLOG);
        mNavigationControl.setCurrentSection(mActionBarTitle);
        mNavigationControl.setPersonlisedParentSection(mActionBarTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the count timer while paused; onResume updates the count again.
        if (mView != null && mView instanceof LiveBlogView) {
            ((LiveBlogView) mView).cancelNewCountTimer();
        }
    }

    @Override
    public void initUiFirstTime() {

    }

    @Override
    public void onRefresh() {

    }
}
