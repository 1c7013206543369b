/*
 * Base for market screens that sets the selected data type to market data before the base view is
 * created, and on resume applies the market theme to the activity before the base resume runs.
 */
package com.et.reader.fragments.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.manager.AppThemeChanger;

public class MarketBaseFragment extends BaseFragment {
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

   

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base call so the base view creation sees market data as the type.
        mSelectedDataType = AppThemeChanger.DataType.MARKET_DATA;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onRefresh() {

    }

    
    @Override
    public void onResume() {
        mSelectedDataType = AppThemeChanger.DataType.MARKET_DATA;
        // Theme is applied before super.onResume so the base resume already runs under the market
        // theme.
        AppThemeChanger.getInstance().setUserTheme((BaseActivity) mContext, mSelectedDataType);
        super.onResume();
    }

    @Override
    public void initUiFirstTime() {

    }


}
