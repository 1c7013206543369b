/*
 * Displays one zoomable image with an optional caption and offers sharing it as text. The image
 * URL must be set through setImageUrlForDetail before onCreateView, because bindImage reads it
 * only when the layout is first inflated. The caption and subject come from the "image_caption"
 * and "image_subject" arguments. Choosing the share menu item builds a plain-text send intent from
 * the subject, the URL and the caption.
 */
package com.et.reader.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.et.reader.views.TouchImageView;

public class ImageDetailFragment extends NewsBaseFragment {

    /**
     * This context is set from getContext in onCreateView and is later cast to BaseActivity for
     * toolbar and progress-bar calls.
     */
    private Context mContext;
    private String mImageURL;
    private TouchImageView mImageDetailView;
    private String body;
    private String subject;
    private TextView tvHeadLine;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments are read on every onCreateView, even when the cached view is reused.
        if(getArguments()!=null){
        	Bundle b = getArguments();
        	body = b.getString("image_caption");
        	subject = b.getString("image_subject");
         }

		mContext = getContext();
		if (mView == null) {
			// The layout is inflated with a null parent, so no layout parameters from the
			// container are applied.
			mView = inflater.inflate(R.layout.fragment_image_detail, null);
			mImageDetailView = (TouchImageView)mView.findViewById(R.id.imageview_detail);
			tvHeadLine = (TextView) mView.findViewById(R.id.tv_story_headline);
			bindImage(mImageURL);
		} else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		
		return mView;
    }

    @Override
    public void initUiFirstTime() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_share, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The share menu also contains a search item, which is hidden on this screen.
        searchItem.setVisible(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.share) {
            share();
        }
        // The share item is handled here, and the event is then still passed to super, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void share() {
        super.share();
        // Sharing happens only when both the image URL and the subject are non-empty; otherwise
        // nothing is sent.
        if(!TextUtils.isEmpty(mImageURL) && !TextUtils.isEmpty(subject)){
            try {
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", "Central", "Channel");
                if (mContext instanceof BaseActivity && mNavigationControl != null ) {
                    ((BaseActivity) mContext).sendLotameEvents("ua", "share:economictimes/" + mNavigationControl.getParentSection());
                }
                UrbanAirshipManager.getInstance().tag("share");

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                // For example, subject "S", URL "U" and body "B" give "S\n\nU\n\nB". An empty body
                // gives just "S\n\nU" before the text is passed through getFooterShareText.
                String caption = subject + "\n\n" + mImageURL +(!TextUtils.isEmpty(body)? "\n\n" + body:"");
                caption = Utils.getFooterShareText(caption, false);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, caption);
                startActivity(Intent.createChooser(shareIntent, "Insert share chooser title here"));
            } catch (Exception e) {
            }

        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void setActionBar() {
        ((BaseActivity)mContext).setToolbarBackButtonEnabled(true);
        ((BaseActivity)mContext).setToolbarTitle("");
    }

    /**
     * The progress bar is shown before loading starts and is hidden by the listener once the image
     * has loaded. The caption text view is filled only when the body is non-empty.
     */
    private void bindImage(String url){
		super.setScreenName("imagedetail");
    	((BaseActivity)mContext).showProgressBar();
		mImageDetailView.bindImage(url , new FeedManager.OnImageLoadedListener() {
			@Override
			public void onImageLoaded(Bitmap bitmap) {
				((BaseActivity)mContext).hideProgressBar();
			}
		});
    	if(!TextUtils.isEmpty(body)){
    		tvHeadLine.setText(body);
    		Utils.setFont(mContext,"HINDVADODARA_REGULAR",new TextView[]{tvHeadLine});
    	}
    	
        }

	/**
	 * This must be called before the view is first created, because later calls do not rebind the
	 * image.
	 */
	public void setImageUrlForDetail(String str) {
		mImageURL = str;
	}
}
