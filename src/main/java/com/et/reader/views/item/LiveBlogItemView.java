/*
 * Renders one live-blog entry as a list row, choosing which of the row's title, description,
 * quote-author, timestamp, image, play-icon and share views to show from the entry's type code.
 * onCreateHolder stores a ThisViewHolder on the inflated row, and onGetViewCalled reads it back
 * into the shared mViewHolder field before setViewData fills it, so setViewData must only run
 * after that lookup. Tapping the title opens an in-app story page when the link contains
 * "articleshow/", and otherwise opens the link in a browser tab. The share control sends the title
 * and link through a system chooser.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.Interfaces;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.LiveBlogModel;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;

/**
 * One instance binds many rows, and mViewHolder always points at the row bound last. The click
 * listeners therefore capture the link, title and video URL in final locals rather than reading
 * per-row state later.
 */
public class LiveBlogItemView extends BaseItemView {
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_item_live_blog;
    /**
     * Notified only after a story page is launched from an "articleshow/" link. When it is null,
     * that launch still happens and nothing else is notified.
     */
    private Interfaces.OnLiveBlogItemSelecteddListener onLiveBlogItemSelecteddListener;

    public void setOnLiveBlogItemSelecteddListener(
            Interfaces.OnLiveBlogItemSelecteddListener onLiveBlogItemSelecteddListener) {
        this.onLiveBlogItemSelecteddListener = onLiveBlogItemSelecteddListener;
    }

    public LiveBlogItemView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder is stored under the layout's id tag, which leaves the plain tag free for the
        // bound BusinessObject that onGetViewCalled sets.
        CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder sectionViewHolder = new ThisViewHolder(holder.itemView);
        holder.itemView.setTag(R.id.view_item_live_blog, sectionViewHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent,
            Object item, Boolean enableImageLoading) {
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        mViewHolder = (ThisViewHolder) convertView
                .getTag(R.id.view_item_live_blog);
        // setViewData casts this to LiveBlogModel.Lbcontent, so any other item type fails with a
        // ClassCastException.
        BusinessObject businessObject = (BusinessObject) item;
        convertView.setTag(businessObject);
        setViewData(businessObject);
        return convertView;
    }

    private void setViewData(BusinessObject businessObject) {
        LiveBlogModel.Lbcontent bo = (LiveBlogModel.Lbcontent) businessObject;

        boolean isvalid;
        // URLUtil accepts only absolute links with a known scheme. A site-relative link such as
        // "/x/articleshow/123.cms" fails that check, is prefixed with a fixed host below, and is
        // then treated as valid. Null links, blank links and the literal text "null" stay invalid.
        String url = bo.getHoverridLink();
        isvalid = URLUtil.isValidUrl(url);
        if (!isvalid) {
            // relative links are resolved against the site host
            if(null != url && !url.trim().equalsIgnoreCase("null") && url.trim().length() != 0 && url.startsWith("/")){
                url = "http://news.example"+ url;
                isvalid = true;
            }
        }

        final String hoverLink = url;
        final String title = bo.getTitle();
        final String videoUrl = bo.getVideoUrl();

        // The title is disabled for invalid links, and disabling is what blocks taps. The later
        // setOnClickListener call makes the view clickable again, so setClickable(false) alone
        // would not block them.
        if (!isvalid) {
            mViewHolder.mTextView.setClickable(false);
            mViewHolder.mTextView.setTextColor(Color.parseColor("#1B1B1B"));
            mViewHolder.mTextView.setEnabled(false);
        } else {
            mViewHolder.mTextView.setTextColor(Color.parseColor("#05499A"));
            mViewHolder.mTextView.setClickable(true);
            mViewHolder.mTextView.setEnabled(true);
        }
        // This test uses the link after the relative rewrite, so a non-empty link that is still
        // invalid keeps the share control visible.
        if("null".equalsIgnoreCase(url) || TextUtils.isEmpty(url)){
            mViewHolder.mShare.setVisibility(View.GONE);
        }else{
            mViewHolder.mShare.setVisibility(View.VISIBLE);
            mViewHolder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Records a "share" tag with the push-messaging manager before building
                        // the send intent.
                        UrbanAirshipManager.getInstance().tag("share");
                        Intent sharingIntent = new Intent(
                                Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                title);
                        // The shared body is the title, a newline and the link, passed through
                        // Utils.getFooterShareText with false.
                        sharingIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT, Utils.getFooterShareText(title
                                        + "\n" + hoverLink, false));
                        mContext.startActivity(Intent
                                .createChooser(
                                        sharingIntent,
                                        "Insert share chooser title here"));
                    } catch (Exception e) {
                   }
                }
            });
        }
        // When the title is empty the text is cleared, so a recycled row does not keep showing
        // the previous entry's title.
        if(!TextUtils.isEmpty(bo.getTitle())) {
            // The title is parsed as HTML, so entities and inline tags in the feed render as
            // formatted text.
            mViewHolder.mTextView
                    .setText(Html.fromHtml(bo.getTitle()));
        } else {
            mViewHolder.mTextView.setText("");
        }
        mViewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, ".../articleshow/12345.cms" splits into [".../", "12345.cms"], and
                // stripping ".cms" gives the id "12345". A link that ends right after
                // "articleshow/" splits into a single element because split drops trailing empty
                // strings, so the tap does nothing.
                if (hoverLink.contains("articleshow/")) {
                    String[] splittedData = hoverLink.split("articleshow/");
                    if (splittedData != null && splittedData.length > 1) {
                        String id = splittedData[1];
                        id = id.replace(".cms", "");

                        launchStoryPage(id, title);

                        if (onLiveBlogItemSelecteddListener != null) {
                            onLiveBlogItemSelecteddListener.onLiveBlogItemSelected();

                        }
                    }
                } else {
                    ((BaseActivity)mContext).getCurrentFragment().openGenericChromeTab(null, mContext, mNavigationControl, hoverLink);
                }

            }
        });

        // Type "t" is a text entry, so the image and play icon are hidden and only the timestamp
        // is set.
        if ("t".equalsIgnoreCase(bo.getType())) {
            String visibleDate = bo.getShortDateTime();
            mViewHolder.mTimeLine.setText(visibleDate);
            mViewHolder.mImageView.setVisibility(View.GONE);
            mViewHolder.imgViewPlay.setVisibility(View.GONE);

            // When there is no quote author text (empty, or the literal "null") or no title, the
            // plain description is shown. Otherwise the entry is drawn as a quote with an author
            // line.
            if("null".equalsIgnoreCase(bo.getLbmdescrptionXML()) || TextUtils.isEmpty(bo.getTitle())){
                mViewHolder.mAuthorNames.setVisibility(View.GONE);
                mViewHolder.mDescription.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bo.getSmallDesc())) {
                    mViewHolder.mDescription.setText(Html.fromHtml(bo.getSmallDesc()));
                }
            }else{
                String dataWithColon =  bo.getTitle();
                SpannableString spannableString =  new SpannableString(dataWithColon);
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, dataWithColon.length(), 0);
                // This replaces the title set earlier. For example, the title Markets rally
                // becomes the HTML <i>"Markets rally"</i>, an italic quoted line.
                mViewHolder.mTextView.setText(Html.fromHtml("<i>\"" + dataWithColon + "\"</i>"));
                mViewHolder.mDescription.setVisibility(View.GONE);
                mViewHolder.mAuthorNames.setVisibility(View.VISIBLE);
                mViewHolder.mAuthorNames.setText(Html.fromHtml(bo.getLbmdescrptionXML()));
            }

        } else {
            // Only the "t" branch uses the author line, so every other type hides it. A type other
            // than "t", "m" or "v" changes nothing else, and the remaining views keep their
            // earlier state.
            mViewHolder.mAuthorNames.setVisibility(View.GONE);
            // Type "m" is an image entry, and its description view is hidden.
            if("m".equalsIgnoreCase(bo.getType())) {
                mViewHolder.mImageView.setVisibility(View.VISIBLE);
                mViewHolder.imgViewPlay.setVisibility(View.GONE);
                mViewHolder.mDescription.setVisibility(View.GONE);

                String visibleDate = bo.getShortDateTime();
                mViewHolder.mTimeLine.setText(visibleDate);

                mViewHolder.mDescription
                        .setMovementMethod(LinkMovementMethod.getInstance());

                if (!TextUtils.isEmpty(bo.getSmallDesc())) {
                    mViewHolder.mDescription.setText(Html.fromHtml(bo.getSmallDesc()));
                }

                if (!TextUtils.isEmpty(bo.getImgUrl())) {
                    mViewHolder.mImageView.setVisibility(View.VISIBLE);
                    mViewHolder.mImageView
                            .setImageResource(R.drawable.place_holder_notification);
                    mViewHolder.mImageView.bindImage("http://" + bo.getImgUrl());
                } else {
                    mViewHolder.mImageView.setVisibility(View.GONE);
                }
                // Clears a video tap handler that a recycled "v" row may have left on the image.
                mViewHolder.mImageView.setOnClickListener(null);
            } else if ("v".equalsIgnoreCase(bo.getType())) {
                mViewHolder.mImageView.setVisibility(View.VISIBLE);
                mViewHolder.imgViewPlay.setVisibility(View.VISIBLE);
                String visibleDate = bo.getShortDateTime();
                mViewHolder.mTimeLine.setText(visibleDate);
                if (!TextUtils.isEmpty(bo.getVideoImgUrl())) {
                    mViewHolder.mImageView.setVisibility(View.VISIBLE);
                    mViewHolder.mImageView
                            .setImageResource(R.drawable.place_holder_notification);
                    mViewHolder.mImageView.bindImage(bo.getVideoImgUrl());
                    mViewHolder.imgViewPlay.bringToFront();
                } else {
                    mViewHolder.mImageView.setVisibility(View.GONE);
                }

                // Tapping the thumbnail hands videoUrl to any app that can view it. An empty URL
                // makes the tap do nothing.
                mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(videoUrl)) {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(videoUrl));
                            ((BaseActivity) mContext).startActivity(intent);
                        }
                    }
                });
            }
        }

    }

    /**
     * Sets the article id on the shared navigation control when there is one and on the new
     * fragment, then swaps the fragment in. mContext must be a BaseActivity or the cast throws.
     */
    private void launchStoryPage(String id, String headline) {
        StoryPageFragment fragment = new StoryPageFragment();

        if (null != mNavigationControl) {
            mNavigationControl.setBusinessObjectId(id);
        }
        fragment.setNavigationControl(mNavigationControl);
        fragment.setClickedNewsItemId(id);

        ((BaseActivity) mContext).changeFragment(fragment);
    }

    /**
     * Caches the row's child views so binding skips repeated lookups. Its constructor runs once
     * per inflated row, which is where the share icon and fonts are applied.
     */
    private class ThisViewHolder {
        private TextView mAuthorNames;
        private TextView mTextView;
        private TextView mTimeLine;
        private CustomImageView mImageView;
        private ImageView imgViewPlay;
        private TextView mDescription;
        private TextView mShare;

        public ThisViewHolder(View v) {
            mTextView = (TextView) v.findViewById(R.id.lb_text_view);
            mDescription = (TextView) v.findViewById(R.id.tv_description);
            mAuthorNames = (TextView) v.findViewById(R.id.tv_quote_author_names);
            mTimeLine = (TextView) v.findViewById(R.id.lb_time_line);
            mShare = (TextView) v.findViewById(R.id.lb_share);
            mImageView = (CustomImageView) v.findViewById(R.id.lb_image_view);
            imgViewPlay = (ImageView) v.findViewById(R.id.imgViewPlay);
            // The arguments are left, top, right and bottom, so the share icon sits to the right
            // of the text.
            mShare.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_blue, 0);

            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{
                    mTextView
            });
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{
                    mDescription
            });
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{
                    mAuthorNames
            });
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{
                    mTimeLine
            });
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{
                    mShare
            });
        }
    }
}
