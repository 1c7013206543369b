/*
 * Market fragment whose refresh and first-time UI hooks do nothing.
 */
package com.et.reader.fragments.market;

public class CompanyFragment extends MarketBaseFragment {

    @Override
    public void onRefresh() {
    }

    @Override
    public void initUiFirstTime() {
    }
}
