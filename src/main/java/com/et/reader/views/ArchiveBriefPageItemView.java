/*
 * Lists archived daily-brief dates as tappable labels and opens the brief for a tapped date.
 * Populating the view binds the progress bar and date container, then queues a request for
 * archiveUrl through FeedManager, so setArchiveUrl has to be called first. A successful
 * ArchiveBriefItems response hides the progress bar, stores the items and lays them out in centred
 * rows of four. A tap notifies the optional listener and switches the activity to a
 * DailyBriefFragment for that item's du and date.
 */
package com.et.reader.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.DailyBriefFragment;
import com.et.reader.interfaces.OnArchiveBriefClickListener;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.ArchiveBriefItems;
import com.et.reader.models.BusinessObject;
import com.et.reader.views.item.BaseItemView;

import java.util.ArrayList;

public class ArchiveBriefPageItemView extends BaseItemView {

	private String archiveUrl;

	private Context mContext;

	private String ActionBarTitle;
	
	private View mView;
	
	private LinearLayout mLLDates;

	private ProgressBar mProgressBar = null;
	
	private ArrayList<ArchiveBriefItems.ArchiveBriefItem> mArrlistItems = null;
	
	private OnArchiveBriefClickListener onArchiveBriefClickListener;
	
	
	public void setArchiveUrl(String url) {
		archiveUrl = url;
	}

	public ArchiveBriefPageItemView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View getPopulatedView(View view, ViewGroup parent, BusinessObject bo) {
		mView = view;
		if (mView == null) {
			mView = super.getNewView(R.layout.view_item_archive_page, parent);
		}
		
		
		// Runs on every call, for a reused view too, so each population queues a fresh feed
		// request and rebuilds the dates when it answers.
		initViews();
		return mView;
	}
	
	
	private void initViews(){
		mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
		mLLDates = (LinearLayout) mView.findViewById(R.id.date_container);
		
		loadArchiveDates();
	}

	
	private void loadArchiveDates() {

		FeedParams feedParams = new FeedParams(archiveUrl,
				ArchiveBriefItems.class, new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {

						// The progress bar is hidden on a successful ArchiveBriefItems
						// response; the error listener hides it on an error.
						if (response != null
								&& response instanceof ArchiveBriefItems) {

							mProgressBar.setVisibility(View.GONE);
							ArchiveBriefItems archiveNews = (ArchiveBriefItems) response;

							if (archiveNews != null
									&& archiveNews.getArrListItems() != null) {

								mArrlistItems = archiveNews.getArrListItems();
								populateDates();
								
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mProgressBar.setVisibility(View.GONE);
					}

				});
		// The job completes later, so the callbacks act on whichever progress bar and container
		// the latest initViews bound.
		FeedManager.getInstance().queueJob(feedParams);

	}
	
	
	public void setOnArchiveItemClickListener(
			OnArchiveBriefClickListener listener) {

		// A null listener is ignored, which keeps any listener set earlier.
		if (listener != null) {

			onArchiveBriefClickListener = listener;
		}
	}

	
	
	private void populateDates(){

		if (mArrlistItems != null && mArrlistItems.size() > 0) {
		
			LinearLayout linearParent;
			
			mLLDates.setVisibility(View.VISIBLE);
			// Clearing first stops a second response from appending a duplicate set of rows.
			mLLDates.removeAllViews();
			
			linearParent = new LinearLayout(mContext);
			getResources();
			LayoutParams linearParentParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			linearParent.setLayoutParams(linearParentParams);
			linearParent.setGravity(Gravity.CENTER_HORIZONTAL);

			linearParent.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < mArrlistItems.size(); j++) {

				
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.archieve_page_text_view, null);
				
				
				TextView mTxtDate = (TextView) view
						.findViewById(R.id.archieve_page_text);

				mTxtDate.setId((int) j);

				mTxtDate.setTag(mArrlistItems.get(j).getDu());
				
				mTxtDate.setText(setSpannableTextView(mArrlistItems.get(j).getDate()));
				// The tag ends up holding the whole item, which the click handler casts back to
				// ArchiveBriefItem to read its du and date.
				mTxtDate.setTag(mArrlistItems.get(j));

				mTxtDate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (onArchiveBriefClickListener != null) {

							onArchiveBriefClickListener.onArchiveItemClick();

						}
						// The view's context must be a BaseActivity, because the tap casts it to
						// switch fragments.
						DailyBriefFragment mDailyBriefFragment = new DailyBriefFragment();

						ArchiveBriefItems.ArchiveBriefItem mItem = (ArchiveBriefItems.ArchiveBriefItem) view.getTag();
						mDailyBriefFragment.setvalues(mItem.getDu(), null,
								mItem.getDate());
						((BaseActivity) mContext)
								.changeFragment(mDailyBriefFragment);

					}

				});

				// Every four dates start a new row
				if ((j % 4) == 0 && j != 0) {
					// Rows fill four at a time. Indices 0 to 3 go in the first row; at index 4
					// that full row is attached and a new one starts with item 4. So 10 dates give
					// rows of 4, 4 and 2.
					mLLDates.addView(linearParent);
					linearParent = new LinearLayout(mContext);
					// Each new row gets the same params, orientation and centring as the first.
					linearParent.setLayoutParams(linearParentParams);
					linearParent.setOrientation(LinearLayout.HORIZONTAL);
					linearParent.setGravity(Gravity.CENTER_HORIZONTAL);
					linearParent.addView(view);
				} else {
					
					linearParent.addView(view);
					
				}
			}

			// The last row, full or not, is attached only here; with four or fewer dates it is the
			// only row.
			mLLDates.addView(linearParent);

		}
		
	}

	
	
	/**
	 * data must be non-null, since it is upper-cased at once.
	 */
	private SpannableString setSpannableTextView(String data){
		String mStrUpperData = data.toUpperCase();
		
		String mArrStrData[] = mStrUpperData.split(" ");
		SpannableString spannableString;
		String firstPart;
		
		
		
		// Each space becomes one newline, so the lengths and offsets taken from the split still
		// match the new string.
		mStrUpperData = mStrUpperData.replace(" ","\n");

		spannableString = new SpannableString(mStrUpperData);
		
		if(mArrStrData != null && mArrStrData.length > 1){
			
			firstPart = mArrStrData[0];
			
			spannableString.setSpan( new TextAppearanceSpan(mContext, R.style.text_black_bold_22), 0, firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			// For "12 Mar 2016" the text is "12\nMAR\n2016". "12" spans 0 to 2 in bold 22, and 3
			// to the end is normal 12, which leaves the newline at index 2 unstyled.
			spannableString.setSpan( new TextAppearanceSpan(mContext, R.style.text_black_normal_12), firstPart.length()+1, mStrUpperData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		}else{
			// With no space in the date the whole string is set normal 16.
			spannableString.setSpan( new TextAppearanceSpan(mContext, R.style.text_black_normal_16), 0, mStrUpperData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		}
		
		return spannableString;
		
	}

}
