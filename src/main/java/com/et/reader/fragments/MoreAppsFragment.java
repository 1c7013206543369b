/*
 * Shows a list of apps for a section whose template is "MoreApps" or "Recommended App", and the
 * template decides which model class the list parses. The generic layout is inflated and filled
 * once, then reused on later calls. The toolbar title comes from the section name, and the
 * navigation tag follows the same template test.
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
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.MoreAppsModel;
import com.et.reader.models.RecommendedAppsModel;
import com.et.reader.views.GenericListWrapperView;

public class MoreAppsFragment extends NewsBaseFragment {


    /**
     * Empty by default, so the toolbar title stays blank unless the section has a name.
     */
    private String mTitle = "";

    /**
     * parent ll
     */
    private LinearLayout llParent = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         super.onCreateView(inflater, container, savedInstanceState);


        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_generic, container,
                    false);
            // Container for the list; it must be looked up before populateView adds to it.
            llParent = (LinearLayout) mView
                    .findViewById(R.id.llParent);
            populateView();
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }

        return mView;
    }

    private void populateView() {
        loadMoreAppPage();

    }


    private void loadMoreAppPage() {
        // The template match ignores case; any other template leaves this null, so nothing is
        // shown or reported. mSectionItem must be non-null, since getTemplate is called on it with
        // no check.
        Class<?> template = null;
        if ("MoreApps".equalsIgnoreCase(mSectionItem.getTemplate())) {
            template = MoreAppsModel.class;
        }else if ( "Recommended App".equalsIgnoreCase(mSectionItem.getTemplate())){
            template = RecommendedAppsModel.class;
        }
        if (template != null) {
            setScreenName(mSectionItem.getDefaultName());
            //report ui changes
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
            GenericListWrapperView mGenericList = new GenericListWrapperView(mContext, mSectionItem, template);
            mGenericList.initView();
            // Cleared first so the container holds only this one list.
            llParent.removeAllViews();
            llParent.addView(mGenericList);
        }

    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(false);
        if(null!=mSectionItem && !TextUtils.isEmpty(mSectionItem.getName()))
            mTitle = mSectionItem.getName();
        ((BaseActivity) mContext).setToolbarTitle(mTitle);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        // Uses the same template test as loadMoreAppPage; the personalised section is set whenever
        // a section exists, whatever its template.
        if (mSectionItem != null && "MoreApps".equalsIgnoreCase(mSectionItem.getTemplate())) {
            mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.MOREAPPs);
        }else if (mSectionItem != null && "Recommended App".equalsIgnoreCase(mSectionItem.getTemplate())) {
            mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.RECOMMENDAPP);
        }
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
