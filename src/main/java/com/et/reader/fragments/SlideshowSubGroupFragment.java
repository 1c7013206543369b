/*
 * Shows one slideshow group as a list, built straight from the inherited section item with no feed
 * request or tabs of its own. On first creation it inflates the generic layout, then populateView
 * replaces mView with a SlideshowGroupListWrapperView, so the returned view is the wrapper rather
 * than the inflated layout. Without a section item, the inflated layout is returned empty.
 * updateNavigationControl moves the current section into the parent slot and makes this group's
 * default name the current section.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.SlideshowGroupListItemModel;
import com.et.reader.views.SlideshowGroupListWrapperView;

public class SlideshowSubGroupFragment extends NewsBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (null == mView) {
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
		((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
		// The title stays empty when the section item has no name.
		String title = "";
		if(mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getName()))
			title = mSectionItem.getName();
		((BaseActivity) mContext).setToolbarTitle(title);
	}

	private void populateView() {
		if(null == mSectionItem)
			return;
		setGAValues();
		UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
		SlideshowGroupListWrapperView listWrapperView = new SlideshowGroupListWrapperView(mContext, mSectionItem, SlideshowGroupListItemModel.class);
		listWrapperView.setNavigationControl(mNavigationControl);		
		listWrapperView.initView();
		// Replacing mView means later onCreateView calls detach and return the wrapper itself.
		mView = listWrapperView;
	}
	
	private void setGAValues(){
		// For example, default name "Gallery" gives "slideshows/Gallery", and a null section item
		// gives "slideshows/".
		String gaName = "slideshows" + "/" + ((mSectionItem != null) ? mSectionItem.getDefaultName() : "");
		setScreenName(gaName);
	}

	@Override
	public void updateNavigationControl() {
		super.updateNavigationControl();
		// The parent must be copied before the current section is overwritten on the next line, or
		// both would hold this group's name.
		mNavigationControl.setParentSection(mNavigationControl.getCurrentSection());
		if(mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getDefaultName()))
			mNavigationControl.setCurrentSection(mSectionItem.getDefaultName());
		mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.SLIDESHOWLIST);

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void initUiFirstTime() {

	}
}
