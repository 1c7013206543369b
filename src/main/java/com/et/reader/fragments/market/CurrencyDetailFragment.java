/*
 * Shows the detail screen for one currency spot pair: a single CurrencyDetailView inside the
 * llParent container of the generic layout. The pair name must be set through
 * setCurrencySpotPairName before onCreateView, because populateView passes it to the view and to
 * ChartBeat, and setActionBar uses it as the title. The view is built once per fragment, and
 * refresh is forwarded to it.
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
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.views.CurrencyDetailView;

public class CurrencyDetailFragment extends MarketBaseFragment {

    private String actionBarTitle = "Forex";
    private CurrencyDetailView currencyDetailView;
    /**
     * Null until set by the caller; this also leaves the default "Forex" title in place.
     */
    private String mCurrencySpotPairName = null;
    private LinearLayout llParent = null;

    public void setCurrencySpotPairName(String name) {
        mCurrencySpotPairName = name;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout and detail view are built once; on later calls the kept view is detached from
        // its old parent so it can be returned again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_generic, null);
            populateView();
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    private void populateView() {
        UrbanAirshipManager.getInstance().tag("Forex.read");
        llParent = (LinearLayout) mView.findViewById(R.id.llParent);
        // The container is cleared so it holds only the new detail view.
        llParent.removeAllViews();

        currencyDetailView = new CurrencyDetailView(mContext);
        currencyDetailView.setSectionItem(getSectionItem());
        currencyDetailView.initView(mCurrencySpotPairName);
        llParent.addView(currencyDetailView);
        // Reports the screen to ChartBeat under section "currencydetails", titled with the pair
        // name.
        ChartBeatManager.getInstance().setChartBeatSectionsNTitle("currencydetails",
                mCurrencySpotPairName, mContext);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);

        // An empty or null pair name keeps the default "Forex" title.
        if (!TextUtils.isEmpty(mCurrencySpotPairName))
            actionBarTitle = mCurrencySpotPairName;
        ((BaseActivity) mContext).setToolbarTitle(actionBarTitle);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Relies on populateView having created currencyDetailView, so onCreateView must run
        // first.
        currencyDetailView.pullToRefresh(true, true, true);
    }

    @Override
    public String getActionBarTitle() {
        return actionBarTitle;
    }
}
