/*
 * Groups callback interfaces for story lists, single stories, live blog selection, slideshows,
 * subscriptions, bitmaps and generic data, each reporting a result or an error code.
 */
package com.et.reader.manager;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.SingleNewsItem;

import java.util.ArrayList;

public class Interfaces {

	public interface OnStoryFetchedListener {

        public void onStoriesFetchedSuccess(ArrayList<BusinessObject> response);

        public void onStoriesFetchedFailure(int errorCode);
    }
	
	public interface OnSingleStoryFetchedListener {

		public void onStoryFetchedSuccess(SingleNewsItem response);

		public void onStoryFetchedFailure(int errorCode);
	}
	
	public interface OnLiveBlogItemSelecteddListener {

		public void onLiveBlogItemSelected();
	}

    public interface OnSlideShowFetechedListener  {
    public void onSlideShowFetchedSuccess(BusinessObject slideShow);
    }

    public interface ISubscriptionFetchListener {
        public void onSubscriptionFetched();
    }

    /**
     * FeedManager.getBitmap calls onSuccessfulResponse only with a non-null bitmap and forwards
     * every Volley error to onErrorResponse.
     */
    public interface OnBitmapRetrieved {
        public void onSuccessfulResponse(Bitmap bitmap);
        public void onErrorResponse(VolleyError error);
    }
    public interface IDataRetrievalListener {
         void onDataRetrieved(Object data);
    }
}
