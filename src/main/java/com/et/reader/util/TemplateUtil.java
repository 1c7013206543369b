/*
 * Turns a ViewTemplate into the item view that draws that row, through getItemViewByTemplate,
 * which looks in a per-instance map first and calls createItemView only on a miss. The constructor
 * used decides which optional collaborator is kept: the ad listener or the click listener given to
 * bookmark rows. setDfpAdUtil must run before the first MREC view is asked for, because that view
 * receives the value once, at creation, and is then reused. Any template without its own case gets
 * a NewsItemView.
 */
package com.et.reader.util;

import android.content.Context;
import android.view.View;

import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BigImageNewsItemView;
import com.et.reader.views.item.BlankItemView;
import com.et.reader.views.item.BookmarkNewsItemView;
import com.et.reader.views.item.BookmarkSlideShowItemView;
import com.et.reader.views.item.DfpAdView;
import com.et.reader.views.item.HomeETMarketsView;
import com.et.reader.views.item.HomeLiveBlogNewItemView;
import com.et.reader.views.item.HomeLiveCommentaryView;
import com.et.reader.views.item.MoreAppsItemView;
import com.et.reader.views.item.MultiMediaView;
import com.et.reader.views.item.NewsItemView;
import com.et.reader.views.item.NotificationHubItemView;
import com.et.reader.views.item.PanacheView;
import com.et.reader.views.item.PartnerView;
import com.et.reader.views.item.SectionHeaderItemView;
import com.et.reader.views.item.ShowcaseHeaderItemView;
import com.et.reader.views.item.ShowcaseItemView;
import com.et.reader.views.item.SlideItemView;
import com.et.reader.views.item.SlideshowGroupItemView;
import com.et.reader.views.item.TabbedHeaderItemView;
import com.et.reader.views.item.TopMutualFundView;
import com.et.reader.views.item.VideoItemView;
import com.et.reader.views.item.market.IFrameItemView;

import java.util.HashMap;

/**
 * Gives the row view for a template. One view is made per template and handed out again on
 * every later call, so all rows of a template share it and a list can reach the view it bound.
 */
public class TemplateUtil {

    private Context mContext;
    private OnAdProcessListner mOnAdProcessListner;
    private View.OnClickListener mOnClickListener;
    private DfpAdUtil mDfpAdUtil;
    private boolean mCounterIsToBeReset;
    /**
     * Keyed by template, so there is at most one view per template for each TemplateUtil; entries
     * are never removed here, so a view lives as long as this object.
     */
    private HashMap<ViewTemplate, BaseItemView> mItemViews = new HashMap<>();

    /**
     * Leaves both listeners null, so bookmark rows built through this instance get a null click
     * listener.
     */
    public TemplateUtil(Context context) {
        mContext = context;
    }

    public TemplateUtil(Context context, OnAdProcessListner onAdProcessListner) {
        this(context);
        mOnAdProcessListner = onAdProcessListner;
    }

    /**
     * The listener goes to the bookmark rows, which report their taps to the list.
     */
    public TemplateUtil(Context context, View.OnClickListener onClickListener) {
        this(context);
        mOnClickListener = onClickListener;
    }

    /**
     * Read only when an MREC view is first created; a later call does not reach a DfpAdView that
     * is already in the map.
     */
    public void setDfpAdUtil(DfpAdUtil dfpAdUtil) {
        mDfpAdUtil = dfpAdUtil;
    }

    /**
     * Marks that the list starts over. The flag and the ad listener belong to the Colombia ad
     * rows, whose SDK is not part of this build, so "col" rows are blank.
     */
    public void setCounterIsToBeReset(boolean counterIsToBeReset) {
        mCounterIsToBeReset = counterIsToBeReset;
    }

    /**
     * Lookup or create; for example, the first VIDEO call builds a VideoItemView and stores it,
     * and the second VIDEO call returns that same object. A null template finds nothing in the map
     * and then throws NullPointerException in the switch.
     */
    public BaseItemView getItemViewByTemplate(ViewTemplate template) {
        BaseItemView itemView = mItemViews.get(template);
        if (itemView == null) {
            itemView = createItemView(template);
            mItemViews.put(template, itemView);
        }
        return itemView;
    }

    private BaseItemView createItemView(ViewTemplate template) {
        switch (template) {
            case BIGIMAGE:
                return new BigImageNewsItemView(mContext);
            case LIVEBLOG:
                return new HomeLiveBlogNewItemView(mContext);
            case VIDEO:
                return new VideoItemView(mContext);
            case SLIDE:
                return new SlideItemView(mContext);
            case SHOWCASE:
                return new ShowcaseItemView(mContext);
            case SHOWCASEHEADER:
                return new ShowcaseHeaderItemView(mContext);
            case SECTIONHEADER:
                return new SectionHeaderItemView(mContext);
            case TABBEDHEADER:
                return new TabbedHeaderItemView(mContext);
            case NOTIFICATION:
                return new NotificationHubItemView(mContext);
            case MULTIMEDIA:
                return new MultiMediaView(mContext);
            // Both templates build the same class, but each is cached under its own key, so they
            // get two separate instances.
            case MOREAPPS:
            case RECOMMENDED_APPS:
                return new MoreAppsItemView(mContext);
            case PANACHE:
                return new PanacheView(mContext);
            case PARTNER:
                return new PartnerView(mContext);
            case SLIDESHOWGROUP:
                return new SlideshowGroupItemView(mContext);
            case ETMARKETS:
                return new HomeETMarketsView(mContext);
            case ET_AUDIO:
                return new HomeLiveCommentaryView(mContext);
            case TOPMUTUALFUNDS:
                return new TopMutualFundView(mContext);
            case IFRAME:
                return new IFrameItemView(mContext);
            case MREC:
                // Takes whatever mDfpAdUtil holds at this moment, which is null if setDfpAdUtil
                // has not been called.
                DfpAdView dfpAdView = new DfpAdView(mContext);
                dfpAdView.setDfpAdUtil(mDfpAdUtil);
                return dfpAdView;
            case COLUMBIA:
                return new BlankItemView(mContext);
            case BOOKMARKS_NEWS:
                return new BookmarkNewsItemView(mContext, mOnClickListener);
            case BOOKMARKS_SLIDESHOW:
                return new BookmarkSlideShowItemView(mContext, mOnClickListener);
            // These named cases and any template not listed above all end up with a plain
            // NewsItemView.
            case NEWS:
            case NOTTOMISSED:
            case HOME:
            case BRIEF:
            default:
                return new NewsItemView(mContext);
        }
    }

    /**
     * An implementation reaches this class only through the second constructor, which keeps it in
     * mOnAdProcessListner.
     */
    public interface OnAdProcessListner {
        void onAdSuccess(int adapterPosition);

        void onAdFailed();
    }
}
