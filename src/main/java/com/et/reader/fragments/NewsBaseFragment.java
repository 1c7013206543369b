/*
 * Base for news screens: it sets the theme data type to NEWS before the base view is created. On
 * every resume it sets NEWS again and applies the theme to the hosting BaseActivity before
 * super.onResume runs. Subclasses get this by calling the super methods.
 */
package com.et.reader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.AppThemeChanger;

public class NewsBaseFragment extends BaseFragment{


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSelectedDataType = AppThemeChanger.DataType.NEWS;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        mSelectedDataType = AppThemeChanger.DataType.NEWS;
        AppThemeChanger.getInstance().setUserTheme((BaseActivity) mContext, mSelectedDataType);
        super.onResume();
    }

    @Override
    public void initUiFirstTime() {

    }

    @Override
    public void onRefresh() {

    }
}
