/*
 * Shows the news list for the current section, built once when the view is first inflated and
 * reused afterwards. populateView sets the analytics name, reports UI changes, adds a NewsListView
 * for the section and tracks a chart-beat view. With no section the layout stays empty. The
 * toolbar title and navigation tags also come from the section.
 */
package com.et.reader.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.NewsItemListModel;
import com.et.reader.util.Utils;
import com.et.reader.views.MultiListWrapperView;
import com.et.reader.views.NewsListView;

public class NewsListFragment extends NewsBaseFragment {

	/**
	 * parent ll
	 */
	private LinearLayout llParent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_generic, container, false);
            populateView();
		} else {
			if (mView.getParent() != null)
				((ViewGroup) mView.getParent()).removeView(mView);
		}

		return mView;
	}

    @Override
	public void setActionBar() {
		super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
        // Default title, used when the section or its name is missing.
        String actionBarTitle = "News";
        if(mSectionItem!=null && !TextUtils.isEmpty(mSectionItem.getName()))
            actionBarTitle = mSectionItem.getName();
        ((BaseActivity) mContext).setToolbarTitle(actionBarTitle);
	}

	private void populateView() {
		// With no section nothing is loaded, and the inflated layout is returned empty.
		if (mSectionItem == null) {
            return;
		}
        llParent = (LinearLayout) mView.findViewById(R.id.llParent);
		// reset before repopulating
		llParent.removeAllViews();
		// Runs before the list is built, so the navigation control handed to NewsListView already
		// holds the updated parent section.
		setGAValues();
		//report ui changes
		UIChangeReportManager.reportUiChanges(mContext,mNavigationControl);
		MultiListWrapperView multiList = new NewsListView(mContext, mSectionItem, NewsItemListModel.class);
		multiList.setNavigationControl(mNavigationControl);
		multiList.initView();
		llParent.addView(multiList);
        setChartBeatSection(mSectionItem.getName(),mContext);
	}


	/**
	 * The screen name is the parent section plus the section's GA value, or "/" plus the section
	 * name when GA is empty; e.g. parent "home" and name "Markets" give "home/Markets". The result
	 * is then stored as the new parent section.
	 */
	private void setGAValues(){
		String gaName = "";
		String prifix = "";
		if(mNavigationControl!=null)
			prifix = mNavigationControl.getParentSection();
		if(mSectionItem!=null){
			if(!TextUtils.isEmpty(mSectionItem.getGA()))
				gaName = mSectionItem.getGA() ;
			else
				gaName = "/"+mSectionItem.getName();
		}
		setScreenName(prifix + gaName);
		if(mNavigationControl!=null)
			mNavigationControl.setParentSection(prifix+gaName);
	}

    private void setChartBeatSection(String sectionName,Context context){
        // The section name is mapped with "lhs"; a view is tracked only when Utils.isNotNull
        // accepts the mapped name.
        String section = ChartBeatManager.getInstance().changeChartBeatSectionName(sectionName, "lhs");
        if (Utils.isNotNull(section)) {
            ChartBeatModel model =ChartBeatManager.getInstance().getChartBeatValuesForSectionsOnly(section);
            // The model's view id is stored on BaseActivity before the view is tracked.
            BaseActivity.setChartBeatViewId(model.getViewId());
            ChartBeatManager.getInstance().trackView(model,context);
        }
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.NEWSLIST);
        // The current section takes the default name, while the personalised section takes the
        // section's personalised value.
        if(mSectionItem!=null)
            mNavigationControl.setCurrentSection(mSectionItem.getDefaultName());
        if(mSectionItem!=null)
            mNavigationControl.setPersonlisedCurrentSection(mSectionItem.getPersonlisedSection());

    }

    @Override
    public void initUiFirstTime() {

    }

    @Override
    public void onRefresh() {

    }
}
