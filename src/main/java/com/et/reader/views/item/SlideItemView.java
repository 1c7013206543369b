/*
 * Shows a news item as a slide-style row with an image, a bold headline and a relative timestamp,
 * and handles taps on the row or its share icon. onCreateHolder stores a ThisViewHolder under the
 * R.id.view_item_slide tag, and onGetViewCalled reads it back from that tag into mViewHolder.
 * onGetViewCalled then tags the row and the share icon with the item so onClick can recover it.
 * setViewData fills the widgets through the freshly assigned mViewHolder. A tap on the share icon
 * sends a plain-text share intent; any other tap opens a ShowCaseFragment when the item has a
 * slideshow URL.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.models.SectionItem;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SlideItemView extends BaseItemView implements View.OnClickListener {

	/**
	 * Holds the holder of the row bound most recently and is reassigned on every onGetViewCalled,
	 * so setViewData must run only after that assignment.
	 */
	private ThisViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_slide;

	public SlideItemView(Context activity) {
		super(activity);

	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View view = customViewHolder.itemView;
		ThisViewHolder viewHolder = new ThisViewHolder(view);
		// Keying the holder by a resource id keeps it apart from the plain tag slot, which
		// onGetViewCalled later fills with the bound item.
		customViewHolder.itemView.setTag(R.id.view_item_slide, viewHolder);
		return customViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isDayTheme) {
		if (convertView == null)
			convertView = super.getNewView(mLayoutId, parent);
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_slide);
		BusinessObject obj = (BusinessObject) item;
		super.getPopulatedView(convertView, parent, obj);
		// The row and the share icon both carry the item as their plain tag because onClick reads
		// the item from whichever view was tapped.
		convertView.setTag(obj);
		convertView.setOnClickListener(this);
		mViewHolder.ivShare.setOnClickListener(this);
		mViewHolder.ivShare.setTag(obj);
		setViewData(obj, isDayTheme);
		return convertView;
	}

	private void setViewData(BusinessObject item, Boolean isDayTheme) {
		// The cast assumes every item bound here is a NewsItem; any other BusinessObject subclass
		// throws ClassCastException.
		NewsItem obj = (NewsItem) item;
		// A recycled row may have had its image hidden earlier, so each branch sets visibility
		// explicitly. GONE also removes the space the image would take.
		if (!TextUtils.isEmpty(obj.getIm())) {
			mViewHolder.imgView.setVisibility(View.VISIBLE);
			mViewHolder.imgView.bindImage(obj.getIm(), ImageView.ScaleType.CENTER_CROP);
		} else
			mViewHolder.imgView.setVisibility(View.GONE);

		// Passing the current typeface keeps the family set in the holder and only adds the bold
		// style.
		mViewHolder.headline.setTypeface(mViewHolder.headline.getTypeface(), Typeface.BOLD);
		mViewHolder.headline.setText(obj.getHl());

		String time = parseTime(obj.getDa());
		// If the date string is empty, the time line keeps its old text, which on a recycled row
		// is the previous item's time.
		if (!TextUtils.isEmpty(time))
			mViewHolder.timeLine.setText(time);
	}

	/**
	 * Parses dates like "dd MMM, yyyy, hh.mma z" and returns an age label. For example, 3 h 20 min
	 * ago gives diffDays 0 and diffHours 3, so the result is "03 hrs ago". 90 min ago gives "01 hr
	 * ago". 2 days ago gives the weekday and time, such as "Tue, 04:15 PM". 7 days or more gives
	 * only the date.
	 */
	private String parseTime(String strDate) {
		try {
			final long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy, hh.mma z");
			Date strDateCalc = sdf.parse(strDate);

			long calcTimeInMillis = strDateCalc.getTime();
			// 24*60*60*1000 = 86400000
			long diff = currentTimeInMillis - calcTimeInMillis;
			// A date that is now or in the future returns the original text rather than a zero or
			// negative age.
			if (diff <= 0)
				return strDate;

			// Minutes and hours are remainders within the next larger unit, so 125 minutes gives
			// diffHours 2 and diffMinutes 5; only whole days carry no remainder.
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);

			// Pads to two digits, so 5 minutes prints as "05 mins ago".
			DecimalFormat formatter = new DecimalFormat("00");

			if (diffDays >= 7L) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, yyyy");
				String strCalcTime = sdf2.format(new Date(calcTimeInMillis));
				return strCalcTime;
			} else if (diffDays > 0L) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("EEE, hh:mm aa");
				String strCalcTime = sdf2.format(new Date(calcTimeInMillis));
				return strCalcTime;
			} else if (diffHours > 1L) {
				return formatter.format(diffHours) + " hrs ago";
			} else if (diffHours > 0L) {
				return formatter.format(diffHours) + " hr ago";
			} else if (diffMinutes > 1L) {
				return formatter.format(diffMinutes) + " mins ago";
			} else if (diffMinutes > 0L) {
				return formatter.format(diffMinutes) + " min ago";
			} else {
				// Reached only when the age is under one minute.
				return strDate;
			}
		} catch (Exception e) {
			// Any exception from parsing or formatting returns the input unchanged.
			return strDate;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// onGetViewCalled tagged both the row and the share icon with the item, so this is the
		// NewsItem whichever one was tapped.
		NewsItem obj = (NewsItem) v.getTag();
		if (id == R.id.iv_share) {
			final String url = obj.getWu();
			String title = obj.getHl();
			final String keyWords = obj.getCaption();

			// Sharing needs both a web URL and a headline; if either is missing, the tap does
			// nothing.
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
				try {
					GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", "Central", "Channel");

					// The section event is sent only when the context is a BaseActivity and
					// navigation control exists, because its label comes from the parent section.
					if (mContext instanceof BaseActivity && mNavigationControl != null) {
						((BaseActivity) mContext).sendLotameEvents("ua", "share:economictimes/" + mNavigationControl.getParentSection());
					}

					UrbanAirshipManager.getInstance().tag("share");

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);

					// The body is the headline, a blank line and the URL, followed by another
					// blank line and the caption only when a caption exists.
					String shareBody = title + "\n\n" + url + (!TextUtils.isEmpty(keyWords) ? "\n\n" + keyWords : "");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Utils.getFooterShareText(shareBody, false));
					mContext.startActivity(Intent.createChooser(sharingIntent, "Insert share chooser title here"));
				} catch (Exception e) {

				}

			}
		} else if (!TextUtils.isEmpty(obj.getSlideShowUrl())) {
			// Non-share taps do something only when the item has a slideshow URL.
			ShowCaseFragment slideShowFragment = new ShowCaseFragment();

			SectionItem sectionItem = new SectionItem();
			sectionItem.setName(obj.getHl());
			sectionItem.setDefaultName(obj.getHl());
			sectionItem.setTemplateName("Slide");
			sectionItem.setDefaultUrl(obj.getSlideShowUrl());
			if (mNavigationControl != null) {
				mNavigationControl.setBusinessObject(sectionItem);
				slideShowFragment.setNavigationControl(mNavigationControl);
			}

			// Assumes the context is a BaseActivity with a current fragment. Each ad slot the new
			// SectionItem leaves empty takes the value from the section being viewed.
			SectionItem currentSectionItem = ((BaseActivity) mContext).getCurrentFragment().getSectionItem();
			if (currentSectionItem != null) {
				if (TextUtils.isEmpty(sectionItem.getFooterAd()))
					sectionItem.setFooterAd(currentSectionItem.getFooterAd());
				if (TextUtils.isEmpty(sectionItem.getHeaderAd()))
					sectionItem.setHeaderAd(currentSectionItem.getHeaderAd());
				if (TextUtils.isEmpty(sectionItem.getInterstitialAd()))
					sectionItem.setInterstitialAd(currentSectionItem.getInterstitialAd());
			}

			slideShowFragment.setSectionItem(sectionItem);

			((BaseActivity) mContext).changeFragment(slideShowFragment);
		}
	}

	/**
	 * Looks up the row's widgets once and applies their fonts, so binding only has to set content.
	 */
	private class ThisViewHolder extends BaseViewHolder {
		TextView headline;
		TextView timeLine;

		CustomImageView imgView;

		TextView view_slide_show;

		ImageView ivShare;

		public ThisViewHolder(View itemView) {
			headline = (TextView) itemView.findViewById(R.id.headline);
			timeLine = (TextView) itemView.findViewById(R.id.time_line);
			imgView = (CustomImageView) itemView.findViewById(R.id.imgView);
			view_slide_show = (TextView) itemView.findViewById(R.id.view_slide_show);
			ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
			// Raises the share icon above its overlapping siblings so it is drawn on top of them.
			ivShare.bringToFront();

			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] { headline });
			Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[] { view_slide_show });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { timeLine });
		}
	}
}
