/*
 * Drives a list-your-business form: it opens a gallery or camera chooser under its own request
 * code, turns the result the host activity passes back into a Bitmap, checks the name and mobile
 * fields, and posts all three as a URL-encoded form through the shared Volley queue. The host must
 * forward its onActivityResult arguments to onActivityResult here, hand the returned Uri or Bundle
 * to getBitmapFromUri, and call isDataValid before uploadImage. getInstance creates one instance
 * on first use and returns it on every later call.
 */
package com.et.reader.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.reader.volley.VolleyUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class ListYourBusinessManager {

    public static final String BIZ_BITMAP = "biz_bitmap";
    /**
     * Request codes link each launch to its result: gallery picks use 23 and camera captures use
     * 24, and onActivityResult matches on these same values.
     */
    public static final int PICK_IMAGE_REQUEST = 23;
    public static final int PICK_CAMERA_REQUEST = 24;
    private static ListYourBusinessManager mInstance;
    private static final String IMAGE_POST_URL = "http://admin.bizportal.example/smedb/uploadbusinessCard.html";
    boolean isPosted = false;

    public static ListYourBusinessManager getInstance() {
        if (null == mInstance) {
            mInstance = new ListYourBusinessManager();
        }
        return mInstance;
    }

    /**
     * Returns the gallery Uri for a successful request 23, the extras Bundle for a successful
     * request 24, and null for a cancelled result, any other request code, or missing data. The
     * Object it returns is meant to be passed straight to getBitmapFromUri.
     */
    public Object onActivityResult(int requestCode, int resultCode, Intent data) {
        // When an Image is picked
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
                && null != data && null != data.getData()) {
            return data.getData();
        } else if (requestCode == PICK_CAMERA_REQUEST && resultCode == Activity.RESULT_OK
                && null != data && null != data.getExtras()) {
            return data.getExtras();
        }
        return null;
    }

    /**
     * Accepts the Object from onActivityResult. A Uri is decoded through the content resolver, and
     * a Bundle yields its "data" extra, which for a camera capture without an output file is a
     * small thumbnail. Null, any other type, or a failed read returns null.
     */
    public Bitmap getBitmapFromUri(Context context, Object object) {
        Bitmap bitmap = null;
        try {
            if (object instanceof Uri) {
                bitmap = MediaStore.Images.Media.getBitmap(
                        context.getContentResolver(), (Uri) object);

            } else if (object instanceof Bundle) {
                bitmap = (Bitmap) ((Bundle) object).get("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void startActivityForResultForAlbum(Activity activity) {
        // Pick from the external image gallery
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(intent, "Select picture");
        // The chooser is started for result, so the picked image arrives in the host activity's
        // onActivityResult under PICK_IMAGE_REQUEST.
        activity.startActivityForResult(chooserIntent, PICK_IMAGE_REQUEST);
    }

    public void startActivityForResultForCamera(Activity activity) {
        //use standard intent to capture an image
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        //we will handle the returned data in onActivityResult
        Intent intent = Intent.createChooser(captureIntent, "Select picture");
        // No output file is set on the capture intent, so the camera returns its picture only as
        // the "data" extra that getBitmapFromUri reads.
        activity.startActivityForResult(intent, PICK_CAMERA_REQUEST);
    }

    /**
     * Runs three checks in order and stops at the first failure, showing one toast: an empty name,
     * then an empty mobile, then a mobile whose trimmed length is not exactly 10. Only the length
     * is checked, so "98765 4321" keeps its inner space, counts 10 characters and passes. Both
     * strings must be non-null, because trim is called on them.
     */
    public boolean isDataValid(Context context, String name, String mobile) {
        boolean isDataValid = true;
        if (TextUtils.isEmpty(name.trim())) {
            isDataValid = false;
            Toast.makeText(context, "Please enter name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile.trim())) {
            isDataValid = false;
            Toast.makeText(context, "Please enter mobile",
                    Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(mobile.trim())
                && (mobile.trim().length() != 10)) {
            isDataValid = false;
            Toast.makeText(context, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
        }
        return isDataValid;
    }

    /**
     * Posts the name, mobile and the JPEG image (Base64, empty without a bitmap) as a form to
     * IMAGE_POST_URL, uncached; any answer calls onSuccess and an error calls onFailure.
     */
    public void uploadImage(final Context context, String name, String mobile, final Bitmap bitmap, final ImageUploadListener listener) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        if (bitmap != null) {
            // JPEG at quality 90 into memory. The bytes are later Base64-encoded with NO_WRAP, so
            // no line breaks enter the form value.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, image);
        }
        MultipartFeedRequest feedRequest = new MultipartFeedRequest(Request.Method.POST, IMAGE_POST_URL, String.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        listener.onSuccess();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailure();
                    }
                });
        // Each value is trimmed and URL-encoded, so a space becomes "+" and an "&" or "=" inside a
        // name cannot split the fields. setBody then appends any view-state fields and strips the
        // remaining literal spaces.
        feedRequest.setBody("name=" + URLEncoder.encode(name.trim()) + "&mobile=" + URLEncoder.encode(mobile.trim())
                + "&image=" + URLEncoder.encode(Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP)));
        feedRequest.setShouldCache(false);
        // The request is queued asynchronously, and the listener is invoked later from the Volley
        // callbacks, so it must not be null.
        VolleyUtils.getInstance().addToRequestQueue(feedRequest);
    }

    /**
     * Implemented by the caller of uploadImage. One of its two methods is called from the Volley
     * response or error callback.
     */
    public interface ImageUploadListener {
        public void onSuccess();

        public void onFailure();
    }
}
