/*
 * Renders the header card of a slideshow: a headline, a line built from the item's getBl, getAg
 * and getDa values, five share icons and a bookmark toggle, all bound to one SlideshowItems
 * object. onCreateHolder builds a ThisViewHolder once and caches it on the item view under a keyed
 * tag; onGetViewCalled reads it back into mViewHolder and calls setViewData, which tags every icon
 * with the item. One shared click listener recovers the item from the tag and hands it either to
 * fetchShareItem, which picks a ShareManager call per share type, or to updateBookmarkStatus,
 * which flips the bookmark and its icon. mBookmarkManager is assigned only in setViewData, so a
 * bind must happen before a bookmark click is handled.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.manager.ShareManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.SlideshowItem;
import com.et.reader.models.SlideshowItems;
import com.et.reader.util.Utils;

public class ShowcaseHeaderItemView extends BaseItemView {

    /**
     * Holder of the row bound most recently; setViewData and getCardView reach the widgets only
     * through it, so each bind replaces it.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId;
    /**
     * Fetched again on every bind; updateBookmarkStatus uses it without a null check.
     */
    private BookmarkManager mBookmarkManager;

    public ShowcaseHeaderItemView(Context context) {
        super(context);
        mLayoutId = R.layout.view_item_showcase_header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int layoutType) {
        // The base class inflates mLayoutId into a CustomViewHolder; the findViewById lookups
        // happen once here and the result is cached on the item view, so later binds skip them.
        CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View consentView = viewHolder.itemView;
        ThisViewHolder holder = new ThisViewHolder(consentView);
        // onGetViewCalled reads the holder back with this same key, so the two ids must stay
        // identical.
        viewHolder.itemView.setTag(R.id.view_item_showcase_header_id, holder);
        return viewHolder;
    }


    @Override
    public View onGetViewCalled(View view, ViewGroup parent, Object object, Boolean selected) {
        View mView = view;
        ThisViewHolder holder;
        // A null view means there is nothing to recycle, so a fresh one is inflated from the same
        // layout.
        if (null == mView) {
            mView = super.getNewView(mLayoutId, parent);
        }
        holder = (ThisViewHolder) mView.getTag(R.id.view_item_showcase_header_id);
        mViewHolder = holder;

        BusinessObject businessObj = (BusinessObject) object;
        super.getPopulatedView(mView, parent, businessObj);
        // The plain tag carries the data object while the holder sits under the keyed tag, so the
        // two do not overwrite each other.
        mView.setTag(businessObj);
        setViewData(mView, businessObj, selected);
        return mView;
    }

    private void setViewData(View view, BusinessObject businessObj, Boolean selected) {
        // The shared click listener casts these tags back to SlideshowItems; a null item is stored
        // as well, which makes those clicks do nothing.
        SlideshowItems item = (SlideshowItems) businessObj;
        mViewHolder.ivShareWhatsapp.setTag(item);
        mViewHolder.ivShareFacebook.setTag(item);
        mViewHolder.ivShareMail.setTag(item);
        mViewHolder.ivShareSms.setTag(item);
        mViewHolder.ivShareTwitter.setTag(item);
        mViewHolder.ivBookmark.setTag(item);
        if (item != null && !TextUtils.isEmpty(item.getSlideName())) {
            mViewHolder.headline.setText(item.getSlideName());
            mViewHolder.headline.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.headline.setVisibility(View.GONE);
        }

        // Joins getBl, getAg and getDa into one line. For example, "A", "B" and "C" give "A - B |
        // C"; only getAg "B" gives "By B | "; only getDa "C" gives "C".
        StringBuilder stringBuilder = new StringBuilder();
        if (item != null) {
            if (!TextUtils.isEmpty(item.getAg()) && !TextUtils.isEmpty(item.getBl())) {
                stringBuilder.append(item.getBl()).append(" - ").
                        append(item.getAg()).append(" | ");
            } else if (!TextUtils.isEmpty(item.getAg())) {
                stringBuilder.append("By ").
                        append(item.getAg()).append(" | ");
            } else if (!TextUtils.isEmpty(item.getBl())) {
                stringBuilder.append("By ").
                        append(item.getBl()).append(" | ");
            }
            if (!TextUtils.isEmpty(item.getDa())) {
                stringBuilder.append(item.getDa());
            }
            // An empty builder hides the line. When item is null this whole block is skipped, so
            // the dateline keeps the text and visibility of the row's earlier bind.
            if (!TextUtils.isEmpty(stringBuilder)) {
                mViewHolder.dateline.setText(stringBuilder);
                mViewHolder.dateline.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.dateline.setVisibility(View.GONE);
            }
        }
        mBookmarkManager = BookmarkManager.getInstance();
        // The icon is chosen from the stored bookmark state on every bind, so a recycled row does
        // not show the previous item's state.
        mViewHolder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(mContext, mBookmarkManager.isBookmarked(item) ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_unfill));
    }

    /**
     * Caches the card's widgets and fonts; every icon gets the same listener, which tells them
     * apart by view id.
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView headline;
        TextView dateline;
        CardView cardView;
        ImageView ivShareWhatsapp;
        ImageView ivShareFacebook;
        ImageView ivShareTwitter;
        ImageView ivShareSms;
        ImageView ivShareMail;
        ImageView ivBookmark;

        public ThisViewHolder(View view) {
            headline = (TextView) view.findViewById(R.id.showcase_headline);
            dateline = (TextView) view.findViewById(R.id.showcase_dateline);
            cardView = (CardView) view.findViewById(R.id.card_preview_showcase_header);
            ivShareWhatsapp = (ImageView) view.findViewById(R.id.share_whatsapp);
            ivShareFacebook = (ImageView) view.findViewById(R.id.share_facebook);
            ivShareTwitter = (ImageView) view.findViewById(R.id.share_twitter);
            ivShareSms = (ImageView) view.findViewById(R.id.share_sms);
            ivShareMail = (ImageView) view.findViewById(R.id.share_mail);
            ivBookmark = (ImageView) view.findViewById(R.id.bookmark_slideshow);
            ivShareWhatsapp.setOnClickListener(shareClickListener);
            ivShareFacebook.setOnClickListener(shareClickListener);
            ivShareTwitter.setOnClickListener(shareClickListener);
            ivShareSms.setOnClickListener(shareClickListener);
            ivShareMail.setOnClickListener(shareClickListener);
            ivBookmark.setOnClickListener(shareClickListener);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", headline);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", dateline);
        }
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in setViewData; until then, or for a null item, the click is ignored.
            SlideshowItems item = (SlideshowItems) v.getTag();
            if (item != null) {
                switch (v.getId()) {
                    case R.id.share_facebook: {
                        fetchShareItem(item, "SHARETYPE_FACEBOOK");
                    }
                    break;
                    case R.id.share_whatsapp: {
                        fetchShareItem(item, "SHARETYPE_WHATSAPP");
                    }
                    break;
                    case R.id.share_twitter: {
                        fetchShareItem(item, "SHARETYPE_TWITTER");
                    }
                    break;
                    // The mail icon passes "SHARETYPE_GOOGLE_PLUS", which fetchShareItem sends to
                    // shareOnMail.
                    case R.id.share_mail: {
                        fetchShareItem(item, "SHARETYPE_GOOGLE_PLUS");
                    }
                    break;
                    case R.id.share_sms: {
                        fetchShareItem(item, "SHARETYPE_SMS");
                    }
                    break;
                    case R.id.bookmark_slideshow: {
                        updateBookmarkStatus(item, (ImageView) v);
                    }
                    break;
                }
            }
        }
    };

    /**
     * pageUrl is the parent section when a navigation control exists, otherwise null. Every branch
     * needs a non-empty slide name and web URL, and a type that matches no case does nothing.
     */
    public void fetchShareItem(SlideshowItems item, String shareType) {
        String pageUrl = null;
        if (null != mNavigationControl) {
            pageUrl = mNavigationControl.getParentSection();
        }
        switch (shareType) {
            case "SHARETYPE_FACEBOOK":
                // Facebook also needs an image: the first entry of getArrlistItem must be a
                // SlideshowItem with a non-empty image URL. The footer text is built from the
                // name, a newline and the URL.
                if (item.getArrlistItem() != null && item.getArrlistItem().size() > 0 && !TextUtils.isEmpty(((SlideshowItem) item.getArrlistItem().get(0)).getImageUrl()) && !TextUtils.isEmpty(item.getSlideName()) && !TextUtils.isEmpty(item.getWebUrl())) {
                    ShareManager.getInstance().shareWithFB(mContext, item.getWebUrl(), item.getSlideName(), Utils.getFooterShareText(item.getSlideName() + "\n" + item.getWebUrl(), true), ((SlideshowItem) item.getArrlistItem().get(0)).getImageUrl(), pageUrl, "On Slideshow");
                }
                break;
            case "SHARETYPE_SMS":
                if (!TextUtils.isEmpty(item.getSlideName()) && !TextUtils.isEmpty(item.getWebUrl()))
                    ShareManager.getInstance().shareOnSms(mContext, item.getSlideName(), item.getWebUrl(), pageUrl, "On Slideshow");
                break;
            case "SHARETYPE_GOOGLE_PLUS":
                if (!TextUtils.isEmpty(item.getSlideName()) && !TextUtils.isEmpty(item.getWebUrl()))
                    ShareManager.getInstance().shareOnMail(mContext, item.getSlideName(), item.getWebUrl(), "On Slideshow");
                break;
            case "SHARETYPE_WHATSAPP":
                if (!TextUtils.isEmpty(item.getSlideName()) && !TextUtils.isEmpty(item.getWebUrl()))
                    ShareManager.getInstance().shareOnWhatsapp(mContext, item.getSlideName(), item.getWebUrl(), true, pageUrl, "On Slideshow");
                break;
            case "SHARETYPE_TWITTER":
                if (!TextUtils.isEmpty(item.getSlideName()) && !TextUtils.isEmpty(item.getWebUrl()))
                    ShareManager.getInstance().shareOnTwitter(mContext, item.getSlideName(), item.getWebUrl(), true, pageUrl, "On Slideshow");
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the stored state. A bookmarked item is deleted and gets the unfilled icon; otherwise
     * a GA event is logged, the item is added and the icon is filled. A snackbar reports either
     * result.
     */
    public void updateBookmarkStatus(SlideshowItems item, ImageView ivBookmark) {
        if (item != null) {
            if (mBookmarkManager.isBookmarked(item)) {
                mBookmarkManager.deleteBookmark(item);
                ((BaseActivity) mContext).showSnackBar("Slideshow removed from bookmarks");
                ivBookmark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bookmark_unfill));
            } else {
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", "Click", "Bookmarks");
                mBookmarkManager.addBookmark(item);
                ((BaseActivity) mContext).showSnackBar("Slideshow saved for later");
                // The Lotame event needs both a BaseActivity context and a navigation control,
                // because its path ends with the parent section.
                if (mContext instanceof BaseActivity) { //lotame analytics
                    if (null != mNavigationControl) {
                        ((BaseActivity) mContext).sendLotameEvents("ua", "bkm:economictimes/" + mNavigationControl.getParentSection());
                    }
                }
                ivBookmark.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bookmark_fill));
            }
        }
    }

    /**
     * Returns the card of the last bound row, or null before any bind.
     */
    public CardView getCardView() {
        if (mViewHolder == null || mViewHolder.cardView == null) {
            return null;
        }
        return mViewHolder.cardView;
    }
}
