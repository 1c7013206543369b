/*
 * Shows the notifications hub list. When the section already has a default URL the hub loads at
 * once. Otherwise the root feed is fetched behind a progress bar, and on success a section is
 * built from the feed's hub URL and loaded. loadHubPage sets the analytics name, marks the list as
 * the notification hub and replaces the container's contents with it.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.NotificationHubModel;
import com.et.reader.models.RootFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.views.MultiListWrapperView;

public class NotificationHubFragment extends NewsBaseFragment {

	/**
	 * parent ll
	 */
	private LinearLayout llParent = null;

	/**
	 * Name for the section built from the root feed, and the toolbar title when the section has no
	 * name.
	 */
	private String mTitle = "Notifications Hub";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_generic, container, false);
			// Looked up before populateView, because loadHubPage adds into it, possibly later from
			// the feed callback.
			llParent = (LinearLayout) mView.findViewById(R.id.llParent);
			populateView();
		} else {
			if (mView.getParent() != null)
				((ViewGroup) mView.getParent()).removeView(mView);
		}

		return  mView;
	}

	private void populateView() {
				if (mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getDefaultUrl()))
					loadHubPage();
				else {
					((BaseActivity)mContext).showProgressBar();
                    // The progress bar is hidden on both success and error; on error nothing loads
                    // and the container stays empty.
                    RootFeedManager.getInstance().initRootFeed(new RootFeedManager.iRootFeedFetched() {

						@Override
						public void onRootFeedFetched(RootFeedItems response) {
                                ((BaseActivity)mContext).hideProgressBar();
                                String mUrl= response.getNotificationHubUrl();
                                // The built section replaces mSectionItem, so later setActionBar
                                // and updateNavigationControl calls see this title and URL.
                                mSectionItem = new SectionItem();
                                mSectionItem.setName(mTitle);
                                mSectionItem.setDefaultUrl(mUrl);
                                mSectionItem.setTemplateName("Notification");
                                loadHubPage();
						}

						@Override
                        public void onRootFeedError(int responseCode) {
                            ((BaseActivity)mContext).hideProgressBar();
						}
					});

				}
	}

	private void loadHubPage() {
		MultiListWrapperView multiList = new MultiListWrapperView(mContext, mSectionItem, NotificationHubModel.class);

		//report ui changes
		UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
		setGaValues();
		multiList.setNavigationControl(mNavigationControl);
		multiList.isNotificationHub(true);
		multiList.initView();

		// Cleared so that repeated loads do not stack lists.
		llParent.removeAllViews();

		llParent.addView(multiList);
	}

	/**
	 * Uses the section's GA value, or "notificationhub" when it is empty, and stores the same
	 * value as the parent section; mNavigationControl is used here with no null check.
	 */
	private void setGaValues() {
		String ga_name = "";
		if(mSectionItem!=null && !TextUtils.isEmpty(mSectionItem.getGA()))
			ga_name = mSectionItem.getGA() ;
		else
			ga_name = "notificationhub" ;

		setScreenName(ga_name);
		mNavigationControl.setParentSection(ga_name);
	}

	@Override
	public void setActionBar() {
		super.setActionBar();

		// actionbar specific
		((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        if(mSectionItem!=null && !TextUtils.isEmpty(mSectionItem.getName()))
            mTitle = mSectionItem.getName();
        ((BaseActivity) mContext).setToolbarTitle(mTitle);
	}


	@Override
	public void updateNavigationControl() {
		super.updateNavigationControl();
		mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.HUB);

		// With no section the fallback name matches mTitle's default.
		if(mSectionItem!=null)
			mNavigationControl.setPersonlisedCurrentSection(mSectionItem.getPersonlisedSection());
		else mNavigationControl.setPersonlisedCurrentSection("Notifications Hub");
	}

	@Override
	public void onResume() {
		super.onResume();
	}
    @Override
    public void initUiFirstTime() {

    }

    @Override
    public void onRefresh() {

    }
}
