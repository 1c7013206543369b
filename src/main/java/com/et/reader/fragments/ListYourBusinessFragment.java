/*
 * Lets the user pick a business image from the gallery or the camera, then hands the result to a
 * details screen; the same layout can also show a thank-you page. onCreateView inflates the view
 * once and reuses it later, reads the deep-link flag from the arguments, and calls initUi. initUi
 * picks the CONTROL or THANKS layout from the PAGETYPE argument. Gallery and camera taps each
 * launch a chooser. onActivityResult passes the result to ListYourBusinessManager, and a non-null
 * object opens ListYourBusinessDetailsFragment with this fragment as its submit listener.
 */
package com.et.reader.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.AdManager;
import com.et.reader.manager.ListYourBusinessManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.SectionItem;

public class ListYourBusinessFragment extends NewsBaseFragment implements View.OnClickListener,
        ListYourBusinessDetailsFragment.OnSubmitSuccessfulListener {

    /**
     * Request code for the camera chooser; it comes back in onActivityResult and goes on to
     * ListYourBusinessManager with the result.
     */
    public static final int PICK_CAMERA_REQUEST = 24;
    /**
     * Request code for the gallery chooser; it must differ from PICK_CAMERA_REQUEST so the two
     * results can be told apart.
     */
    public static final int PICK_IMAGE_REQUEST = 23;
    private String actionBarTitle = null;
    /**
     * Selects the layout in initUi; starts as CONTROL and is replaced by the PAGETYPE argument or
     * by submitSuccessful.
     */
    private PageType mPageType = PageType.CONTROL;
    private Bundle bundle;
    /**
     * Taken from the IS_FROM_DEEPLINK argument in onCreateView and exposed through
     * getIsFromDeeplinking; it stays false when there are no arguments.
     */
    private boolean isFromDeepLinking = false;
    private LinearLayout llTopAd;
    private TextView heading;
    /**
     * is called from deep linking
     */
    public static final String IS_FROM_DEEPLINK = "isFromDeeplinking";
    /**
     * Argument key for a serialized PageType; initUi casts the stored value back to PageType.
     */
    public static final String PAGETYPE = "pagetype";
    public enum PageType{
        CONTROL , THANKS
    }

    /**
     * Toolbar title for setActionBar and the personalised section name in updateNavigationControl;
     * a non-empty section name replaces it.
     */
    private String mActionBarTitle = "List your business";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        bundle = getArguments();
        // Inflate only on the first call; later the kept view is first removed from its old
        // parent, because a view already attached to a parent cannot be added to another one.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_small_biz_choser, container,
                    false);
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }

        // initUi passes this title to setScreenName, so it must be set before initUi runs.
        if (TextUtils.isEmpty(actionBarTitle))
            actionBarTitle = "List your business";

        if(bundle!=null){
            isFromDeepLinking = bundle.getBoolean(IS_FROM_DEEPLINK , false);
        }
        initUi(mView);

        return mView;

    }


    private void initUi(View view){
        // Only a non-null serialized value replaces the current page type; otherwise the field
        // keeps its value.
        if(bundle!=null && bundle.getSerializable(PAGETYPE)!=null){
            mPageType = (PageType)bundle.getSerializable(PAGETYPE);
        }
        // Keeps the switch below from running on null, since a switch on a null enum throws a
        // NullPointerException.
        if(mPageType == null){
            mPageType = PageType.CONTROL;
        }
        heading = (TextView)view.findViewById(R.id.heading);
        llTopAd= (LinearLayout)view.findViewById(R.id.listing_top_ad);
        setScreenName(actionBarTitle);
        /**
         *  serving top ad 
         */
        serveTopAd(mSectionItem);

        //report ui changes
        UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        // THANKS hides the picker controls and shows a home button with the success message;
        // CONTROL shows the gallery and camera rows, sends their taps to onClick and shows the
        // banner heading.
        switch (mPageType){
            case THANKS :
                view.findViewById(R.id.controlView).setVisibility(View.GONE);
                view.findViewById(R.id.goToHome).setVisibility(View.VISIBLE);
                view.findViewById(R.id.goToHome).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes back to a new TabbedFragment through the hosting activity; mContext
                        // must be a BaseActivity, or the cast throws.
                        TabbedFragment tabbedFragment = new TabbedFragment();
                        ((BaseActivity) mContext).changeFragment(tabbedFragment,null,true);
                    }
                });
                setThanksMessage();
            break;
            case CONTROL :
                view.findViewById(R.id.controlView).setVisibility(View.VISIBLE);
                view.findViewById(R.id.goToHome).setVisibility(View.GONE);
                view.findViewById(R.id.llGallery).setOnClickListener(this);
                view.findViewById(R.id.llCamera).setOnClickListener(this);
                setBannerHeading();
            break;
        }
    }

    /**
     * To set the banner head line text
     */
    private void setBannerHeading(){
        String heading1 = getResources().getString(R.string.sme_banner_text1);
        String heading2 = getResources().getString(R.string.sme_banner_text2);
        // Joins the two strings with one space and styles each part on its own; e.g. with a
        // 4-character first part, characters 0 to 4 get the black style and the blue bold style
        // starts at 5, so the space at index 4 stays unstyled.
        String headingText = heading1 + " " + heading2;
        SpannableString headingSpan = new SpannableString(headingText);
        headingSpan.setSpan(new TextAppearanceSpan(mContext, R.style.text_black_normal_18), 0, heading1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headingSpan.setSpan(new TextAppearanceSpan(mContext, R.style.text_blue_bold_20), heading1.length()+1, headingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        heading.setText(headingSpan);
    }

    private void setThanksMessage(){
        String headingText = getResources().getString(R.string.smallbizsuccessful) ;
        SpannableString headingSpan = new SpannableString(headingText);
        // The whole success message gets a single black span.
        headingSpan.setSpan(new TextAppearanceSpan(mContext, R.style.text_black_normal_18), 0, headingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        heading.setText(headingSpan);
    }

    public boolean getIsFromDeeplinking(){
        return isFromDeepLinking;
    }

    @Override
    public void onClick(View v) {
        // Only the gallery and camera rows are handled; taps on any other id do nothing.
        switch (v.getId()) {
            case R.id.llGallery:
                startActivityForResultForAlbum();
                break;
            case R.id.llCamera:
                startActivityForResultForCamera();
                break;
            default:
                break;
        }
    }

    public void startActivityForResultForAlbum() {
        // Picks from the external image media store, wrapped in a chooser so the user can choose
        // the app; the result arrives with PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(
                Intent.createChooser(intent, "Select picture"),
                PICK_IMAGE_REQUEST);
    }

    public void startActivityForResultForCamera() {
        // The capture intent is wrapped in a chooser as well; its result arrives with
        // PICK_CAMERA_REQUEST.
        Intent target = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(
                Intent.createChooser(target, "Select picture"),
                PICK_CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager turns the request code, result code and intent into an object; when it
        // returns null, no details screen opens.
        Object object = ListYourBusinessManager.getInstance().onActivityResult(
                requestCode, resultCode, data);
        if (object != null) {
            callLYBDetailFragment(mContext, object);
        }
    }

    private void callLYBDetailFragment(Context context, Object object) {

        ListYourBusinessDetailsFragment lybFragment = new ListYourBusinessDetailsFragment();
        lybFragment.setNavigationControl(mNavigationControl);
        // Registers this fragment so that a successful submit on the details screen calls
        // submitSuccessful here.
        lybFragment.setSubmitSuccessfulListener(this);
        Bundle bundle = new Bundle();
        // The manager's object is cast to Parcelable and stored under "biz_bitmap"; a
        // non-Parcelable object would throw a ClassCastException at this cast.
        bundle.putParcelable("biz_bitmap",(Parcelable) object);
        lybFragment.setArguments(bundle);
        ((BaseActivity) context).changeFragment(lybFragment);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void setActionBar() {
        // After the base setup, turns the back button on and the logo off; the section name, when
        // present, replaces the default title.
        super.setActionBar(); 

        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        ((BaseActivity) mContext).setToolbarLogo(false);
        if(mSectionItem!=null && !TextUtils.isEmpty(mSectionItem.getName())) {
            mActionBarTitle = mSectionItem.getName() ;
        }
        ((BaseActivity) mContext).setToolbarTitle(mActionBarTitle);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.LIST_YOUR_BUSINESS);
        mNavigationControl.setPersonlisedCurrentSection(mActionBarTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void serveTopAd(SectionItem sectionItem){
        // Ads are served only when the layout has a top-ad container.
        if(llTopAd!=null)
            AdManager.getInstance().serveTopAd(mContext, sectionItem, llTopAd);
    }

    @Override
    public void submitSuccessful() {
        // Only changes the field; the thank-you layout appears when initUi next runs, unless a
        // PAGETYPE argument overrides it there.
        mPageType = PageType.THANKS;
    }

    @Override
    public void initUiFirstTime() {

    }

    @Override
    public void onRefresh() {

    }
}
