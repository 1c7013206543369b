/*
 * Shows a CommodityCategoryView inside the generic layout and keeps one inflated view across view
 * recreations. setCategoryHead must be called before onCreateView, because populateView passes the
 * heading to the view only once and setActionBar uses it as the toolbar title. Refresh requests go
 * to the hosted view.
 */
package com.et.reader.fragments.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.views.CommodityCategoryView;

public class CommodityCategoryFragment extends MarketBaseFragment {

	private CommodityCategoryView commodityCategoryView;
	private String mCategoryHead;

	public void setCategoryHead(String mCategoryHead) {
		this.mCategoryHead = mCategoryHead;
	}

	@Override
	public void onRefresh() {
		// Refresh can arrive before onCreateView has built the view, so a null view ignores it.
		if (commodityCategoryView != null)
			commodityCategoryView.onRefreshCalled();

	}

	private String actionBarTitle = "Commodity Category";
	private LinearLayout llParent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is reused, so a view that is still attached must be detached first;
		// returning a view that has a parent would make the container's addView throw
		// IllegalStateException.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_generic, null);
			populateView();
		} else {
			ViewGroup parentViewGroup = (ViewGroup) mView.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(mView);
			}
		}

		return mView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_refresh, menu);
	}

	@Override
	public void initUiFirstTime() {
	}

	private void populateView() {
		UrbanAirshipManager.getInstance().tag("commodity.category.read");
		llParent = (LinearLayout) mView.findViewById(R.id.llParent);

		// Clears the container so the layout holds exactly one category view.
		llParent.removeAllViews();
		commodityCategoryView = new CommodityCategoryView(mContext);
		commodityCategoryView.setCommodityHead(mCategoryHead);
		commodityCategoryView.initView();
		llParent.addView(commodityCategoryView);
	}

	@Override
	public void setActionBar() {
		super.setActionBar();
		((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
		// A null or empty heading leaves the default title "Commodity Category".
		if (!TextUtils.isEmpty(mCategoryHead))
			actionBarTitle = mCategoryHead;
		((BaseActivity) mContext).setToolbarTitle(actionBarTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
