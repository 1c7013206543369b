/*
 * Binds a video news row, showing its image, a bold headline and a short posting time, and handles
 * taps on the row. A row is built either through onCreateHolder or through onGetViewCalled with a
 * null convertView. Both paths store a ThisViewHolder on the view under R.id.view_item_video.
 * onGetViewCalled then reads that holder into mViewHolder before setViewData fills it. The row and
 * its share icon both carry the bound item as their plain tag, so onClick tells them apart by view
 * id: the share icon opens a text share chooser, and the row opens VideoViewActivity after
 * recording an analytics screen.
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
import com.et.reader.activities.VideoViewActivity;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoItemView extends BaseItemView implements View.OnClickListener {
    /**
     * Holder of the row most recently bound. setViewData reads it, so onGetViewCalled must assign
     * it before any data is set.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId;

    public VideoItemView(Context context) {
        super(context);
        mLayoutId = R.layout.view_item_video;

    }

    @SuppressWarnings("deprecation")
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);

        ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
        // This keyed tag is separate from the plain tag that later holds the bound item, so both
        // can live on the same view.
        holder.itemView.setTag(R.id.view_item_video, thisViewHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, final Object object, Boolean isHeightCalculated) {
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
            convertView.setTag(R.id.view_item_video, new ThisViewHolder(convertView));
        }

        // This relies on the holder stored under the same key, either by onCreateHolder or by the
        // null-convertView branch above.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_video);
        BusinessObject bo = (BusinessObject) object;
        super.getPopulatedView(convertView, parent, bo);
        // The plain tag carries the item to onClick, while the holder stays under its keyed tag.
        convertView.setTag(bo);
        convertView.setOnClickListener(this);
        // The share icon gets the same listener and the same item as the row, and onClick
        // separates them by the icon's id.
        mViewHolder.ivShare.setOnClickListener(this);
        mViewHolder.ivShare.setTag(bo);
        setViewData(bo, isHeightCalculated);
        return convertView;
    }

    /**
     * Image and headline are hidden or cleared when empty, so a recycled row does not keep the
     * previous item's image or headline.
     */
    private void setViewData(BusinessObject bo, Boolean isHeightCalculated) {
        NewsItem newsItem = (NewsItem) bo;
        if (!TextUtils.isEmpty(newsItem.getIm())) {
            mViewHolder.imgView.setVisibility(View.VISIBLE);
            mViewHolder.imgView.bindImage(newsItem.getIm(), ImageView.ScaleType.CENTER_CROP);
        } else {
            mViewHolder.imgView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(newsItem.getHl())) {
            // Adds bold style on top of whatever typeface the holder's Utils.setFont call applied.
            mViewHolder.headline.setTypeface(mViewHolder.headline.getTypeface(), Typeface.BOLD);
            mViewHolder.headline.setText(newsItem.getHl());
        } else {
            mViewHolder.headline.setText("");
        }
        // parseTime can hand back its input unchanged, so the time view is written only when some
        // non-empty text comes back.
        String parsedTime = parseTime(newsItem.getDa());
        if (!TextUtils.isEmpty(parsedTime)) {
            mViewHolder.timeLine.setText(parsedTime);
        }
    }

    /**
     * Turns a posting time into short relative text. Parsing uses the device default locale, so
     * month names and AM/PM in the input must match that locale. Future times, unparseable input
     * and ages under one minute come back as the input string. Examples: an age of 2 h 5 min gives
     * "02 hrs ago", 1 h 30 min gives "01 hr ago", 45 min gives "45 mins ago", 3 days gives weekday
     * and clock time, and 7 days or more gives day, month and year.
     */
    private String parseTime(String dateTime) {
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy, hh.mma z");
            Date da = sdf.parse(dateTime);
            long itemDateInMillis = da.getTime();

            long diff = currentTime - itemDateInMillis;

            if (diff <= 0) {
                return dateTime;
            }

            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;

            // These remainders are only reached when days is 0. Hours is then below 24, so
            // diffHours equals hours and diffMinutes is the minutes past the whole hour.
            long diffMinutes = minutes % 60;
            long diffHours = hours % 24;

            DecimalFormat formatter = new DecimalFormat("00");

            // The checks run from the largest unit down, so the first band that matches decides
            // the format.
            if (days >= 7) {
                SimpleDateFormat tempSdf = new SimpleDateFormat("dd MMM, yyyy");
                return tempSdf.format(new Date(itemDateInMillis));
            } else if (days > 0) {
                SimpleDateFormat tempSdf = new SimpleDateFormat("EEE, hh:mm aa");
                return tempSdf.format(new Date(itemDateInMillis));

            } else if (diffHours > 1) {
                return formatter.format(diffHours) + " hrs ago";
            } else if (diffHours > 0) {
                return formatter.format(diffHours) + " hr ago";
            } else if (diffMinutes > 1) {
                return formatter.format(diffMinutes) + " mins ago";
            } else if (diffMinutes > 0) {
                return formatter.format(diffMinutes) + " min ago";
            } else return dateTime;

        } catch (Exception e) {
            return dateTime;
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first, then the view id decides between sharing and opening the
        // video.
        super.onClick(v);
        int id = v.getId();
        NewsItem item = (NewsItem) v.getTag();

        if (id == R.id.iv_share) {
            String shareUrl = item.getWu();
            String headline = item.getHl();
            String caption = item.getCaption();

            // A share needs both a web URL and a headline; without either, the tap does nothing.
            if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(headline))
                return;

            try {
                // The analytics event, the Lotame event and the "share" tag are all sent before
                // the chooser opens. All of this sits inside the try, so a failure at any step
                // ends the tap with no share.
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", "Central", "Channel");
                if (mContext instanceof BaseActivity) {
                    if (mNavigationControl != null)
                        ((BaseActivity) mContext).sendLotameEvents("ua", "share:economictimes/" + mNavigationControl.getParentSection());
                }
                UrbanAirshipManager.getInstance().tag("share");

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, headline);
                // The share body is the headline, a blank line and the web URL. A blank line and
                // the caption are added only when a caption exists. The whole string then goes
                // through Utils.getFooterShareText with false.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Utils.getFooterShareText(headline + "\n\n" + shareUrl + (TextUtils.isEmpty(caption) ? "" : ("\n\n" + caption)), false));
                mContext.startActivity(Intent.createChooser(sharingIntent, "Insert share chooser title here"));
            } catch (Exception e) {
                // Failed to create or send a share intent. Nothing to do
            }
        } else {
            // A row tap does nothing when the item has no video URL. Otherwise the analytics
            // screen is recorded before the video activity opens, with the navigation control
            // passed along as an extra.
            if (!TextUtils.isEmpty(item.getVideoUrl())) {
                setGAValues(item);
                Intent videoViewIntent = new Intent(mContext, VideoViewActivity.class);
                videoViewIntent.putExtra("VideoDetailUrl", item.getVideoUrl());
                videoViewIntent.putExtra("navigationIntent", mNavigationControl);
                mContext.startActivity(videoViewIntent);
            }
        }
    }

    /**
     * Builds the analytics screen name in two parts. The first part is the parent section, plus
     * "/" and the current section when that is non-empty; it stays empty without a navigation
     * control. The second part is the item's ga value or, when that is empty, "videoshow/"
     * followed by "/" and the web URL when one exists. The two parts are joined with no separator.
     */
    private void setGAValues(BusinessObject businessObject) {
        String gaScreen = "";
        String gaObjectScreen = "";
        if (mNavigationControl != null) {
            String section = mNavigationControl.getCurrentSection();
            gaScreen = mNavigationControl.getParentSection() + (TextUtils.isEmpty(section) ? "" : ("/" + section));
        }

        if (businessObject != null && businessObject instanceof NewsItem) {
            NewsItem item = (NewsItem) businessObject;
            gaObjectScreen = TextUtils.isEmpty(item.getGa()) ? ("videoshow/" + (TextUtils.isEmpty(item.getWu()) ? "" : ("/" + item.getWu()))) : item.getGa();
        }
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(gaScreen + gaObjectScreen);
    }

    /**
     * Looks up the row's child views and applies their fonts once, so each rebind only sets data.
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView headline;
        TextView timeLine;
        TextView watch_now;
        CustomImageView imgView;
        ImageView ivShare;


        public ThisViewHolder(View view) {
            headline = (TextView) view.findViewById(R.id.headline);
            timeLine = (TextView) view.findViewById(R.id.time_line);
            imgView = (CustomImageView) view.findViewById(R.id.imgView);
            watch_now = (TextView) view.findViewById(R.id.watch_now);
            ivShare = (ImageView) view.findViewById(R.id.iv_share);
            // bringToFront moves the share icon to the end of its parent's child order. It is then
            // drawn over overlapping siblings and receives touches before them.
            ivShare.bringToFront();
            Utils.setFont(VideoItemView.this.mContext, "HINDVADODARA_BOLD", new TextView[]{headline});
            Utils.setFont(VideoItemView.this.mContext, "HINDVADODARA_MEDIUM", new TextView[]{watch_now});
            Utils.setFont(VideoItemView.this.mContext, "HINDVADODARA_REGULAR", new TextView[]{timeLine});


        }
    }
}
