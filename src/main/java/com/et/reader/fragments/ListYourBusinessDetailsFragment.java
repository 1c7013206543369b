/*
 * Collects a business listing from a form with a name, a mobile number and an optional photo, and
 * uploads it. The photo comes either from the "biz_bitmap" argument or from a gallery or camera
 * result handled in onActivityResult. In both cases ListYourBusinessManager turns it into the
 * bitmap field. On submit the code checks for network access, validates the input, then uploads
 * while a progress dialog is shown. Success hides the dialog, notifies the registered listener and
 * navigates back; failure shows a toast.
 */
package com.et.reader.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.ListYourBusinessManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.util.Utils;

public class ListYourBusinessDetailsFragment extends NewsBaseFragment implements View.OnClickListener{

    private TextView mSubmit;
    private EditText tvName,tvMobile;
    /**
     * This holds the bitmap returned by the most recent conversion, which may be null. It is
     * passed as-is to the upload.
     */
    private Bitmap bitmap;
    private RelativeLayout rlImgView;
    private ImageView imgView;
    private String sectionName = "";
    private ProgressDialog mProgressDialog = null;
    /**
     * The listener is set through setSubmitSuccessfulListener and may be null, in which case
     * success only navigates back.
     */
    OnSubmitSuccessfulListener submitSuccessfulListener;
    /**
     * The title is also used as the screen name and current section in initUi. setActionBar
     * replaces it with the section name when that name is non-empty.
     */
    private String mActionBarTitle ="List your business";//default Value
    private Bundle bundle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_small_biz_detail, container, false);
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        // initUi runs on every onCreateView, including when the cached view is reused. It rebinds
        // the click listeners and reapplies the argument image.
        initUi(mView);
        return mView;

    }

    private void initUi(View view){

        bundle = getArguments();
        Parcelable bitmapUri = null;
        if(bundle != null){
            bitmapUri = bundle.getParcelable("biz_bitmap");
        }
        imgView = (ImageView)view.findViewById(R.id.imgView);
        mSubmit = (TextView) view.findViewById(R.id.submit_button);
        tvName = (EditText)view.findViewById(R.id.name_edittext);
        tvMobile = (EditText)view.findViewById(R.id.mobile_edittext);
        rlImgView = (RelativeLayout) view.findViewById(R.id.rlImgView);
        mSubmit.setOnClickListener(this);
        rlImgView.setOnClickListener(this);
        // This uses whatever the title holds at this moment: the default, or the section name if
        // setActionBar has already run.
        mNavigationControl.setCurrentSection(mActionBarTitle);
        setScreenName(mActionBarTitle);
        UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        setBitmapToImageView(bitmapUri);
    }

    private void setBitmapToImageView(Object bitmapUri){
        // A null value, for example when there is no argument, leaves the bitmap field and the
        // image unchanged.
        if(bitmapUri==null) return;
        bitmap = ListYourBusinessManager.getInstance().getBitmapFromUri(mContext,bitmapUri);
        if(bitmap != null && imgView!=null)imgView.setImageBitmap(bitmap);
    }
    @Override
    public void initUiFirstTime() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.submit_button :
                // Network access is checked before validation. When offline, only a toast is shown
                // and nothing is validated or sent.
                if(!Utils.hasInternetAccess(mContext)) {
                    Toast.makeText(mContext, "No network available", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = tvName.getText().toString();
                String mobile = tvMobile.getText().toString();
                // If the manager reports the input invalid, the method returns without showing the
                // dialog or uploading.
                if(!ListYourBusinessManager.getInstance().isDataValid(getActivity(),name, mobile)) return;
                // The dialog is shown with cancel set to false, so it cannot be dismissed while
                // the upload runs.
                showProgressDialog(false, "Uploading data...");
                ListYourBusinessManager.getInstance().uploadImage(getActivity(), name, mobile, bitmap, new ListYourBusinessManager.ImageUploadListener() {
                    @Override
                    public void onSuccess() {
                        // The listener is notified while this screen is still shown, and only then
                        // does onBackPressed leave it.
                        hideProgressDialog();
                        ((BaseActivity)mContext).hideSoftKeyBoard();
                        if(submitSuccessfulListener!=null)
                            submitSuccessfulListener.submitSuccessful();
                        ((BaseActivity)mContext).onBackPressed();
                    }

                    @Override
                    public void onFailure() {
                        hideProgressDialog();
                        Toast.makeText(mContext,"Some error occurred",Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            case R.id.rlImgView:
                try{
                    // A full-screen translucent dialog offers a gallery or a camera choice. Each
                    // choice dismisses the dialog and starts a chooser with its own request code.
                    // The result arrives in onActivityResult, and any exception while building the
                    // dialog is ignored.
                    final Dialog dialog = new Dialog(mContext,android.R.style
                    .Theme_Translucent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_photo_options);
                    dialog.setCancelable(true);

                    dialog.findViewById(R.id.llGallery).setOnClickListener
                            (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(dialog!=null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select picture"),
                                    ListYourBusinessManager.PICK_IMAGE_REQUEST);
                        }
                    });

                    dialog.findViewById(R.id.llCamera).setOnClickListener
                            (new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(dialog!=null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                            startActivityForResult(Intent.createChooser(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                                    "Select picture"), ListYourBusinessManager.PICK_CAMERA_REQUEST);
                        }
                    });

                    if(!dialog.isShowing()){
                        dialog.show();
                    }

                } catch (Exception e){

                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The manager maps the request code, the result code and the data to an image source. A
        // null return leaves the current image unchanged.
        Object bitmapUri = ListYourBusinessManager.getInstance().onActivityResult(requestCode, resultCode, data);
        setBitmapToImageView(bitmapUri);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity)mContext).setToolbarBackButtonEnabled(true);
        ((BaseActivity)mContext).setToolbarLogo(false);
        if (mSectionItem != null) {
            if (!TextUtils.isEmpty(mSectionItem.getName())) {
                mActionBarTitle = mSectionItem.getName();
            }
        }
        ((BaseActivity)mContext).setToolbarTitle(mActionBarTitle);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.LIST_YOUR_BUSINESS);
        mNavigationControl.setCurrentSection(mActionBarTitle);
    }

    public interface OnSubmitSuccessfulListener{
        public void submitSuccessful();
    }

    /**
     * Each call creates a new dialog and first dismisses one that is still showing. A tab is
     * appended to the text, so "Uploading data..." is shown as "Uploading data...\t". Exceptions
     * thrown while showing the dialog are ignored.
     */
    public void showProgressDialog(Boolean cancel, String txt) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(mContext, "", txt + "\t", true, cancel);
            } else {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = ProgressDialog.show(mContext, "", txt + "\t", true, cancel);
                } else {
                    mProgressDialog = ProgressDialog.show(mContext, "", txt + "\t", true, cancel);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * An IllegalArgumentException from dismiss is ignored, and the dialog reference is kept either
     * way.
     */
    public void hideProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * The listener is called after a successful upload and before the screen navigates back.
     */
    public void setSubmitSuccessfulListener(OnSubmitSuccessfulListener onSubmitSuccessfulListener){
        this.submitSuccessfulListener = onSubmitSuccessfulListener;
    }
}
