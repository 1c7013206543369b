/*
 * Binds notification hub entries to list rows and routes taps on them. A row is inflated with its
 * holder stored under a view-tag key. Each bind fetches that holder into the shared mViewHolder
 * field, tags the row and its share buttons with the entry, and fills in the image, headline,
 * relative time and colours. Taps read the entry back from the tapped view's tag: the row body
 * opens the entry's deep link or web URL, and a share icon passes its view id to the share
 * dispatcher. mViewHolder is reassigned on every bind, so it must be set before setViewData runs.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.manager.ShareManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NotificationHubModel;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationHubItemView extends BaseItemView implements View.OnClickListener
{
	/**
	 * Holder of the row most recently bound; every bind overwrites it, so it points at the right
	 * row only during that bind.
	 */
	private NotificationHubViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_notification_hub;

	public NotificationHubItemView(Context mContext)
	{
		super(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent, int type)
	{
		// The holder is stored on the item view under a key, and onGetViewCalled reads it back, so
		// both places must use view_item_notification_hub_id.
		BaseItemView.CustomViewHolder parentViewHolder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId,  parent);
		NotificationHubViewHolder newViewHolder = new NotificationHubViewHolder(parentViewHolder.itemView);
		parentViewHolder.itemView.setTag(R.id.view_item_notification_hub_id, newViewHolder);
		return parentViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object entity, Boolean isScrolling)
	{
		if (convertView == null)
		{
			// Only a fresh view is inflated here; a recycled convertView already carries its
			// holder tag from when it was created.
			convertView = super.getNewView(mLayoutId, parent);
		}

		mViewHolder = (NotificationHubViewHolder) convertView.getTag(R.id.view_item_notification_hub_id);

		BusinessObject businessObject = (BusinessObject) entity;
		super.getPopulatedView(convertView, parent, businessObject);

		// onClick later casts this tag back to a NotificationItem, so the entity bound here must
		// be of that type.
		convertView.setTag(businessObject);
		convertView.setOnClickListener(this);
		setViewData(businessObject, isScrolling);
		return convertView;
	}

	private void setViewData(final BusinessObject businessObject, final Boolean isScrolling)
	{
		// The cast assumes the list only feeds NotificationItem entries to this view; any other
		// BusinessObject type throws ClassCastException.
		final NotificationHubModel.NotificationItem newsItem = (NotificationHubModel.NotificationItem) businessObject;
		if (null != newsItem)
		{
			// Tags and listeners are set before the data so that a recycled row points at its
			// current entry, not at the one it showed before.
			InitUI(newsItem);
			updateData(newsItem, isScrolling);
		}
	}

	private void updateData(NotificationHubModel.NotificationItem newsItem, boolean isScrolling)
	{
		if (!TextUtils.isEmpty(newsItem.getImageUrl()))
		{
			mViewHolder.articleImageView.setVisibility(View.VISIBLE);
			mViewHolder.articleImageView.bindImage(newsItem.getImageUrl());
		}
		else
		{
			// GONE removes the image slot entirely, so the rest of the row takes its space when
			// there is no image URL.
			mViewHolder.articleImageView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(newsItem.getAppText()))
		{
			// With empty text, a recycled row keeps whatever headline it showed before.
			mViewHolder.mHeadline.setText(newsItem.getAppText());
		}

		if (!TextUtils.isEmpty(newsItem.getTimeStamp()))
		{
			String timeline = parseTime(newsItem.getTimeStamp());
			if (!TextUtils.isEmpty(timeline))
			{
				mViewHolder.mDateline.setVisibility(View.VISIBLE);
				mViewHolder.mDateline.setText(timeline);
			}
			else
			{
				// INVISIBLE hides the dateline but keeps its space in the layout.
				mViewHolder.mDateline.setVisibility(View.INVISIBLE);
			}
		}

		// Entries with neither a deep link nor a web URL have nowhere to open and get the light
		// dot and light text colours; any link gives the dark styling.
		if (TextUtils.isEmpty(newsItem.getDeepLinkUrl()) && TextUtils.isEmpty(newsItem.getWebUrl()))
		{
			mViewHolder.mDotView.setBackgroundResource(R.drawable.shape_light_dot_view_notification_hub);
			mViewHolder.mDateline.setTextColor(ContextCompat.getColor(mContext, R.color.notification_timeline_light));
			mViewHolder.mHeadline.setTextColor(ContextCompat.getColor(mContext, R.color.notification_timeline_light));
		}
		else
		{
			mViewHolder.mDotView.setBackgroundResource(R.drawable.shape_dark_dot_view_notification_hub);
			mViewHolder.mDateline.setTextColor(ContextCompat.getColor(mContext, R.color.notification_timeline_dark));
			mViewHolder.mHeadline.setTextColor(ContextCompat.getColor(mContext, R.color.notification_timeline_dark));
		}

		if (!TextUtils.isEmpty(newsItem.getWebUrl()))
		{
			mViewHolder.fbShare.setVisibility(View.GONE);
			mViewHolder.gPlusShare.setVisibility(View.GONE);
		}
		else
		{
			mViewHolder.fbShare.setVisibility(View.GONE);
			mViewHolder.gPlusShare.setVisibility(View.GONE);
		}
	}

	/**
	 * Points every tappable child at the current entry and at this view as listener; onClick
	 * relies on these tags to find the entry.
	 */
	private void InitUI(NotificationHubModel.NotificationItem newsItem)
	{
		mViewHolder.mViewLayout.setTag(newsItem);
		mViewHolder.fbShare.setTag(newsItem);
		mViewHolder.gPlusShare.setTag(newsItem);
		mViewHolder.twitterShare.setTag(newsItem);
		mViewHolder.whatsAppShare.setTag(newsItem);
		mViewHolder.mailShare.setTag(newsItem);
		mViewHolder.smsShare.setTag(newsItem);

		mViewHolder.mViewLayout.setOnClickListener(this);
		mViewHolder.fbShare.setOnClickListener(this);
		mViewHolder.gPlusShare.setOnClickListener(this);
		mViewHolder.twitterShare.setOnClickListener(this);
		mViewHolder.whatsAppShare.setOnClickListener(this);
		mViewHolder.mailShare.setOnClickListener(this);
		mViewHolder.smsShare.setOnClickListener(this);
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp, with its last two characters dropped before
	 * parsing, into a label relative to now. Example: 3 h 25 min ago gives diffSeconds 12300,
	 * diffHours 3 and diffDays 0, so "03 hrs ago". 90 minutes gives "01 hr ago". One to six days
	 * gives a weekday and 12-hour time such as "Mon, 04:30 PM", and seven or more days gives an
	 * absolute date.
	 */
	private String parseTime(String time)
	{
		// Returned unchanged when the time is in the future, under a minute old, or fails to
		// parse.
		String dateSpan = "0 min ago";
		try
		{
			long currentTimeInMills = Calendar.getInstance().getTimeInMillis();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long articltTimeInMills = format.parse(time.substring(0, time.length()-2)).getTime();
			long timeDiffInMilis = currentTimeInMills - articltTimeInMills;
			if (timeDiffInMilis > 0)
			{
				long diffSeconds = timeDiffInMilis / 1000;
				// The modulo keeps only the minutes within the hour and the hours within the day;
				// each is consulted only when the larger units are zero.
				long diffMinutes = diffSeconds / 60 % 60;
				long diffHours = diffSeconds / (60 * 60) % 24;
				long diffDays = diffSeconds / (60 * 60 * 24);
				// The "00" pattern pads to two digits, so 5 becomes "05".
				DecimalFormat switchNumberPlaces = new DecimalFormat("00");
				if (diffDays >= 7)
				{
					format = new SimpleDateFormat("dd MMM, yyyy");
					Date newDate = new Date(articltTimeInMills);
					dateSpan = format.format(newDate);
				}
				else if (diffDays > 0)
				{
					format = new SimpleDateFormat("EEE, hh:mm aa");
					Date newDate = new Date(articltTimeInMills);
					dateSpan = format.format(newDate);
				}
				else
				{
					if (diffHours > 1)
					{
						dateSpan = switchNumberPlaces.format(diffHours) + " hrs ago";
					}
					else if (diffHours > 0)
					{
						dateSpan = switchNumberPlaces.format(diffHours) + " hr ago";
					}
					else
					{
						// Minute diff
						if (diffMinutes > 1)
						{
							dateSpan = switchNumberPlaces.format(diffMinutes) + " mins ago";
						}
						else if (diffMinutes > 0)
						{
							dateSpan = switchNumberPlaces.format(diffMinutes) + " min ago";
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// do nothing
		}
		// A string shorter than two characters, or one not matching the pattern, throws inside the
		// try and is caught, so the default label comes back.
		return dateSpan;
	}

	@Override
	public void onClick(View view)
	{
		// Each clickable view was tagged with the entry in InitUI or onGetViewCalled; the cast
		// fails if a view carries any other tag.
		NotificationHubModel.NotificationItem newsItem = (NotificationHubModel.NotificationItem) view.getTag();
		String deepLinkUrl = newsItem.getDeepLinkUrl();
		String webUrl = newsItem.getWebUrl();

		// Ids outside these cases are ignored.
		switch (view.getId())
		{
			case R.id.notification_hub_item_parent:
			{
				deepLinkHandle(deepLinkUrl, webUrl);
				break;
			}

			case R.id.notification_hub_item_share_fb:
			case R.id.notification_hub_item_share_gplus:
			case R.id.notification_hub_item_share_mail:
			case R.id.notification_hub_item_share_sms:
			case R.id.notification_hub_item_share_twitter:
			case R.id.notification_hub_item_share_whatsapp:
			{
				shareArticle(view.getId(), newsItem.getAppText(), newsItem.getWebUrl(), newsItem.getImageUrl());
				break;
			}
		}
	}

	private void deepLinkHandle(String deepLinkUrl, String webUrl)
	{
		// Set parent section nm
		if (null != mNavigationControl)
		{
			// shareArticle reads this value back through getParentSection for its analytics event.
			mNavigationControl.setParentSection("notificationhub");
		}

		// The deep link takes precedence; the web URL is used only when the deep link is empty.
		if (TextUtils.isEmpty(deepLinkUrl))
		{
			deepLinkUrl = webUrl;
		}

		if (!TextUtils.isEmpty(deepLinkUrl))
		{
			if (!deepLinkUrl.startsWith("etandroidapp://"))
			{
				deepLinkUrl = "etandroidapp://"+deepLinkUrl;
			}
			DeepLinkingManager.getInstance().handleDeepLinkingSupport(mContext, deepLinkUrl, mNavigationControl);
		}
	}

	/**
	 * onClick passes the entry's web URL as deepLinkUrl, so that is the link every share target
	 * receives.
	 */
	private void shareArticle(int id, String title, String deepLinkUrl, String imageUrl)
	{
		// The analytics event is sent only when the context is a BaseActivity and navigation
		// control exists, and it carries the current parent section.
		if (mContext instanceof BaseActivity && null != mNavigationControl)
		{
			((BaseActivity) mContext).sendLotameEvents("ua", "share:economictimes/"+ mNavigationControl.getParentSection());
		}
		UrbanAirshipManager.getInstance().tag("share");
		switch (id)
		{
			case R.id.notification_hub_item_share_fb:
			{
				// Facebook also receives a footer text built from the title, a newline and the
				// link.
				ShareManager.getInstance().shareWithFB(mContext, deepLinkUrl, title, Utils.getFooterShareText(title + "\n" + deepLinkUrl, true), imageUrl, "notificationhub");
				break;
			}

			case R.id.notification_hub_item_share_gplus:
			{
				ShareManager.getInstance().shareOnGplus(mContext, title, deepLinkUrl);
				break;
			}

			case R.id.notification_hub_item_share_twitter:
			{
				ShareManager.getInstance().shareOnTwitter(mContext, title, deepLinkUrl, true, "notificationhub");
				break;
			}

			case R.id.notification_hub_item_share_whatsapp:
			{
				ShareManager.getInstance().shareOnWhatsapp(mContext, title, deepLinkUrl, true, "notificationhub");
				break;
			}

			case R.id.notification_hub_item_share_mail:
			{
				ShareManager.getInstance().shareOnMail(mContext, title, deepLinkUrl, "notificationhub");
				break;
			}

			case R.id.notification_hub_item_share_sms:
			{
				ShareManager.getInstance().shareOnSms(mContext, title, deepLinkUrl, "notificationhub");
				break;
			}
		}
	}

	/**
	 * Looks up the row's child views once, so later binds avoid repeated findViewById calls, and
	 * applies the fonts when the holder is created.
	 */
	private class NotificationHubViewHolder extends BaseViewHolder
	{
		private RelativeLayout mViewLayout;
		private CustomImageView articleImageView;
		private TextView mHeadline;
		private TextView mDateline;
		private ImageView fbShare, gPlusShare, twitterShare, whatsAppShare, mailShare, smsShare;
		private View mDotView;

		public NotificationHubViewHolder(View view)
		{
			mViewLayout = (RelativeLayout)view.findViewById(R.id.notification_hub_item_parent);
			articleImageView = (CustomImageView)view.findViewById(R.id.notification_hub_item_image);
			mHeadline = (TextView)view.findViewById(R.id.notification_hub_item_headline);
			mDateline = (TextView)view.findViewById(R.id.notification_hub_item_dateline);
			fbShare = (ImageView)view.findViewById(R.id.notification_hub_item_share_fb);
			gPlusShare = (ImageView)view.findViewById(R.id.notification_hub_item_share_gplus);
			twitterShare = (ImageView)view.findViewById(R.id.notification_hub_item_share_twitter);
			whatsAppShare = (ImageView)view.findViewById(R.id.notification_hub_item_share_whatsapp);
			mailShare = (ImageView)view.findViewById(R.id.notification_hub_item_share_mail);
			smsShare = (ImageView)view.findViewById(R.id.notification_hub_item_share_sms);

			mDotView = view.findViewById(R.id.notification_hub_dot_view);

			Utils.setFont(mContext, "HINDVADODARA_REGULAR", mHeadline);
			Utils.setFont(mContext, "HINDVADODARA_LIGHT", mDateline);
		}
	}
}
